package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.chart.JCChart;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.event.ChangeListener;

/**
 * Customizer Tabs for an axis.
 */
public class AxisTabs extends TabbedPropertyPage implements ChangeListener {
    protected JCAxis target = null;

    public void init() {
	super.init();
    }

    /**
     * Sets the object to be configured, to either a JCAxis or a JCChart.
     * If the object is a JCChart, then the first x-axis of its chart area
     * is used.
     * @param obj A JCChart or a JCAxis object.
     */
    public void setObject(Object obj) {
	// A chart replaces the target with its first x-axis, which may be null. Other object types
	// leave the previous target in place.
	if (obj instanceof JCChart) {
	    target = ((JCChart)obj).getChartArea().getXAxis(0);
	} else if (obj instanceof JCAxis)
	    target = (JCAxis)obj;
	// The current page is updated only when there is a target, including one kept from an earlier
	// call.
	if (target != null)
	    updateCurrentPage();
    }

    public Object getObject() {
	return target;
    }

    /**
     * Demo harness. No object is set, so the target stays null.
     */
    public static void main(String args[]) {
	JFrame f;

	try {
		Class c = Class.forName(
				"com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
		f = (JFrame)c.newInstance();
	} catch (Exception e) {
		System.out.println(e);
		f = new JFrame();
	}

	f.setTitle (JCustomizerBundle.string(
	    "com.klg.jclass.chart.customizer.Key43"));
	AxisTabs ct = new AxisTabs();
	ct.setBackground(Color.lightGray);
	ct.init();
	f.getContentPane().add(ct);

	f.pack();
	Dimension d = ct.getPreferredSize();
	f.setSize (d.width + 200, d.height + 100);
	f.show();
    }
}
