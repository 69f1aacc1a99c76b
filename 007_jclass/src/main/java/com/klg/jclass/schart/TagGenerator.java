package com.klg.jclass.schart;

/**
 * The tag generator of a server chart (see JCServerChart.getTagGenerator); HTMLTagGenerator makes
 * HTML area tags.
 */
public interface TagGenerator extends ImageMapTagGenerator
{
}
