package com.klg.jclass.schart.property;

/**
 * Where PropertySaveFactory looks first for a server chart's saver; being abstract, it sends the
 * lookup on to the saver of the output's type (html.JCServerChartHTMLPropertySave,
 * xml.JCServerChartXMLPropertySave).
 */
public abstract class JCServerChartPropertySave extends com.klg.jclass.chart.property.JCChartPropertySave
{
}
