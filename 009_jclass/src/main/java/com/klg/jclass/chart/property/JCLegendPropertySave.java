/*
 * Decides whether a chart legend differs from a reference legend and, if so, writes the differing
 * anchor and orientation values inside a legend block. setSource and setDefault pass their objects
 * on to the inherited component handling and also keep them here when they are JCLegend instances.
 * Both must be set before checking or saving. saveProperties writes the legend values first and
 * then, one tab level deeper, the inherited component properties and, when the parent is a
 * JCChart, its layout hints.
 */
package com.klg.jclass.chart.property;

import com.klg.jclass.chart.JCChart;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendEnumMappings;

import java.awt.Container;

import javax.swing.JComponent;

public class JCLegendPropertySave extends ComponentPropertySave {
    protected JCLegend legend = null;
    protected JCLegend defaultLegend = null;

    public void setSource(Object o) {
	super.setSource(o);
	// A non-legend object still reaches the superclass but leaves this field as it was, so a null
	// field makes checkProperties return false.
	if (o instanceof JCLegend)
	    legend = (JCLegend)o;
    }
    public void setDefault(Object def) {
	super.setDefault(def);
	if (def instanceof JCLegend)
	    defaultLegend = (JCLegend)def;
    }
    public boolean checkProperties(PropertyPersistorModel p) {
	if (legend == null || defaultLegend == null)
	    return false;
	boolean write = false;
	// Layout hints only count toward a change when the legend's parent is a JCChart; component
	// comes from the superclass.
	Container parent = component.getParent();
	if (parent!=null && 
	    parent instanceof JCChart && 
	    checkLayoutHints((JCChart)parent, (JComponent)component))
	    write = true;

	if (super.checkProperties(p) ||
		(legend.getAnchor() != defaultLegend.getAnchor()) ||
		(legend.getOrientation() != defaultLegend.getOrientation()))
	    write = true;
	return write;
    }
    public void saveProperties(PropertyPersistorModel p, String prefix, int tab) {
	if (legend ==null || defaultLegend == null) {
	    System.out.println("FAILURE: No legend set");
	    return;
	}
	// An unchanged legend produces no output at all, not even an empty legend block.
	if (! checkProperties(p))
	    return;

	int indent = p.writeBegin("legend", tab);

	String[] strings;
	int[] values;

	strings = JCLegendEnumMappings.anchor_strings;
	values = JCLegendEnumMappings.anchor_values;
	if (legend.getAnchor() != defaultLegend.getAnchor())
	    p.writeProperty(prefix, "anchor", indent, 
			    JCTypeConverter.fromEnum(legend.getAnchor(), strings, values));

	strings = JCLegendEnumMappings.orientation_strings;
	values = JCLegendEnumMappings.orientation_values;
	if (legend.getOrientation() != defaultLegend.getOrientation())
	    p.writeProperty(prefix, "orientation", indent, 
			    JCTypeConverter.fromEnum(legend.getOrientation(), strings, values));

	// The unnamed writeEnd follows the legend's own values; the nested component and layout-hint
	// sections come after it, and the named writeEnd at the end closes the block.
	p.writeEnd(null, tab, true, true);
	
	if (super.checkProperties(p))
	    super.saveProperties(p, prefix, tab + PropertySaveFactory.tabIncrement);
	
	Container parent = component.getParent();
	if (parent!=null && parent instanceof JCChart)
	    saveLayoutHints(p, (JCChart)parent, (JComponent)component, prefix, tab + PropertySaveFactory.tabIncrement);

	p.writeEnd("legend", tab, true, false);
    }
}
