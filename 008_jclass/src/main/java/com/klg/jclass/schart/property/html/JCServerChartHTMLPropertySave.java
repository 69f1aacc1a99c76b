package com.klg.jclass.schart.property.html;

import com.klg.jclass.chart.property.html.JCChartHTMLPropertySave;

/**
 * Saves a JCServerChart as HTML parameters: those of a JCChart, its size included.
 */
public class JCServerChartHTMLPropertySave extends JCChartHTMLPropertySave {
}
