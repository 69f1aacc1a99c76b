/*
 * Pairs a numeric value with a ChartText label that an axis shows at that value. The public
 * constructors set the value and text directly. The package constructors build the text for an
 * axis: the axis label generator is used when present, otherwise the number is formatted to a
 * precision, or shown as a power of ten from an exponent. The text is then localized by the axis
 * number formatter and rotated by the axis annotation rotation. setParent attaches the label to
 * the axis and its chart.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * A reference label.  Depending on the type of axis this label
 * is associated with, this label may display the value that it is
 * associated with or a custom label.
 */
public class JCValueLabel implements Serializable {

    protected double value = 0;
    protected ChartText label = new ChartText();

    public ChartText getChartText() { return label;}
    public double getValue() { return value; }
    public void setValue(double nv) {
        if (value == nv)
            return;
        value = nv;
    }

    public String getText() {
        return label.getText();
    }
    public void setText(String t) {
        label.setText(t);
    }

    public JCValueLabel() {
	super();
        value = 0;
    }

    public JCValueLabel(double val, String lbl, JCAxis axis) {
	super();
        value = val;
	label = new ChartText(null, lbl, axis);
    }

    public JCValueLabel(double val, String lbl) {
	super();
        value = val;
	// updateParent is cleared while the text is set and restored right after.
	label.updateParent = false;
	label.setText(lbl);
	label.updateParent = true;
    }

    void setParent(JCAxis ax) {
	// The chart is copied from the axis only when the label has none, so an existing chart is
	// kept.
	if (label.parentChart == null) {
	    label.setParentChart(ax.getParentChart());
	}
	label.setParentAxis(ax);
	// Recalculate a label that has not been measured yet.
	if (label.getHeight() == 0) {
            label.setChanged(true, 2, false);
            label.recalc();
	}
    }

    JCValueLabel(JCAxis parent, double val, int prec) {
	super();
        value = val;
	JCChart c = (parent == null) ? null : parent.getParentChart();
	// A label generator on the axis takes precedence over the default number formatting.
	if ((parent != null) && (parent.labelGenerator != null)) {
	    setGeneratedLabel(c, val, prec, parent.labelGenerator, parent);
	} else {
	    String s = JCChartUtil.format(val, prec);
	    String text = null;
	    if (parent != null) {
	    	JCChartNumberFormat formatter = null;
		    formatter = parent.getNumberFormatter();
	    	text = formatter.localize(s);
	    	label = new ChartText(c, text, parent);
	    } else {
		    label = new ChartText(c, s, parent);
	    }
	    label.updateParent = false;
	    if (parent != null)
		label.setRotation(parent.annotationRotation);
	    label.updateParent = true;
	}
	if (parent != null)
	    setParent(parent);
    }

    JCValueLabel(JCAxis parent, int exponent, int prec) {
	super();
        // The value is ten to the exponent, for example exponent 3 gives 1000, while the text
        // comes from logFormat of the exponent itself.
        value = JCChartUtil.pow10(exponent);

	JCChart c = (parent == null) ? null : parent.getParentChart();
	if ((parent != null) && (parent.labelGenerator != null)) {
	    setGeneratedLabel(c, value, prec, parent.labelGenerator, parent);
	} else {
	    String s = JCChartUtil.logFormat(exponent);
	    String text = null;
	    if (parent != null) {
		JCChartNumberFormat formatter = null;
		formatter = parent.getNumberFormatter();
		text = formatter.localize(s);
		label = new ChartText(c, text, parent);
	    } else {
		label = new ChartText(c, s, parent);
	    }
	    label.updateParent = false;
	    if (parent != null)
		label.setRotation(parent.annotationRotation);
	    label.updateParent = true;
	}
	if (parent != null)
	    setParent(parent);
    }

    private void setGeneratedLabel(JCChart c, double value, int prec, JCLabelGenerator lg, JCAxis axis) {
	if (lg == null)
	    return;
	Object o = lg.makeLabel(value, prec);
	// A ChartText from the generator is used as is and only given the chart, without the axis
	// rotation.
	if (o instanceof ChartText) {
	    label = (ChartText)o;
	    label.setParentChart(c);
	} else {
	    // Any other result is turned into text, directly if it is a String and through toString
	    // otherwise.
	    String s = (o instanceof String) ? (String)o : o.toString();
	    label = new ChartText(c, s, axis);
	    label.updateParent = false;
	    if (axis != null)
		label.setRotation(axis.annotationRotation);
	    label.updateParent = true;
	}
    }

    @Override
    public String toString() {
	return label.getText();
    }
}
