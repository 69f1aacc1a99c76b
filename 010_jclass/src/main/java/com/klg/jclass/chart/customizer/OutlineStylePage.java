/*
 * Reuses the LineStylePage form to edit the outline colour, width, pattern, join and cap of a
 * ChartDataView instead of a chart style. setObject loads the view's outline values into the
 * inherited editors. propertyChanged writes each edit to the matching outline setter. Objects that
 * are not views are ignored, and edits are dropped while no view is held. A main method shows the
 * page alone in a frame.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Used to edit the outline style of a given ChartDataView.
 */
public class OutlineStylePage
    extends LineStylePage
{

    /**
     * The view being edited. It stays null until setObject receives a ChartDataView.
     */
    private ChartDataView view = null;

    /**
     * Set the component that will be modified by the customizer. Has to be
     * a ChartDataView object.
     */
    public void setObject(Object obj) {
	if ((obj != null) && (obj instanceof ChartDataView)) {
	    view = (ChartDataView)obj;

	    lineColor.setValue(view.getOutlineColor());
	    lineWidth.setValue(new Integer(view.getOutlineWidth()));

	    linePattern.setValue(new Integer(view.getOutlinePattern()));
	    lineJoin.setValue(new Integer(view.getOutlineJoin()));
	    lineCap.setValue(new Integer(view.getOutlineCap()));
	}
    }


    public Object getObject() {
	return view;
    }

    /**
     * Replaces the inherited version without calling it, so the superclass's chart style is never
     * touched from this page. The same casts apply: a Color for the colour editor and an Integer
     * for the rest.
     */
    public void propertyChanged(Object property, Object value) {
	if (value == null)
	    return;

	if (view != null) {
	    if (property == lineColor) {

		view.setOutlineColor((Color)value);

	    }  else if (property == lineWidth) {

		view.setOutlineWidth(((Integer)value).intValue());

	    } else if (property == linePattern) {

		view.setOutlinePattern(((Integer)value).intValue());

	    } else if (property == lineJoin) {

		view.setOutlineJoin(((Integer)value).intValue());

	    } else if (property == lineCap) {

		view.setOutlineCap(((Integer)value).intValue());

	    }
	}
    }


    /**
     * Same demo as LineStylePage: the custom frame if it loads, otherwise a plain JFrame, sized
     * 200 wider and 100 taller than the page prefers.
     */
    public static void main(String args[]) {
	JFrame frame;
	try {
	    Class   c = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame) c.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(OutlineStylePage.getPageTitle());
	OutlineStylePage outlineStylePage = new OutlineStylePage();
	outlineStylePage.setBackground(Color.lightGray);
	outlineStylePage.init();
	frame.getContentPane().add(outlineStylePage);
	frame.pack();
	Dimension bigness = outlineStylePage.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.setVisible(true);
    }

    /**
     * Uses its own bundle key, so the tooltip that init sets from getPageTitle still names the
     * inherited LineStylePage title.
     */
    static public String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key154");
    }

    static public String getPageName() {
	return "OutlineStylePage";
    }

}
