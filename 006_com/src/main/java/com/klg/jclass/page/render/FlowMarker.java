package com.klg.jclass.page.render;

/**
 * Marks a render that carries flow structure (a table, a rule, an image) for
 * markup output rather than drawing.
 * @see com.klg.jclass.page.Markup
 */
public interface FlowMarker {
}
