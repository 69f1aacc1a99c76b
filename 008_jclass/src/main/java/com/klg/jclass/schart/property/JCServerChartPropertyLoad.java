package com.klg.jclass.schart.property;

/**
 * Where PropertyLoadFactory looks first for a server chart's loader; being abstract, it sends the
 * lookup on to the loader of the input's type (html.JCServerChartHTMLPropertyLoad,
 * xml.JCServerChartXMLPropertyLoad).
 */
public abstract class JCServerChartPropertyLoad extends com.klg.jclass.chart.property.JCChartPropertyLoad
{
}
