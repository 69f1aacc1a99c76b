/*
 * Reuses the GeneralLineStylePage editors to edit the line style of a JCMarker, framed by a titled
 * border. setObject copies the marker's style into the inherited lineStyle and refreshes the
 * editors. updateChart writes lineStyle back to the marker and does nothing while no marker is
 * held.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCMarker;

import javax.swing.BorderFactory;

/**
 * Used to edit the line style of a given JCMarker.
 */
public class MarkerLineStylePage
    extends GeneralLineStylePage
{

    protected JCMarker marker = null;


    public void init() {
	super.init();

	setBorder(BorderFactory.createTitledBorder(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key101")));
    }

    protected void updateChart() {
	if (marker != null) {
	    marker.setLineStyle(lineStyle);
	}
    }

    public Object getObject() {
	return marker;
    }

    public void setObject(Object obj) {
	if (obj instanceof JCMarker) {
	    marker = (JCMarker)obj;
	    lineStyle = marker.getLineStyle();
	    
	    updatePropertyEditors(lineStyle);
	}
    }

    static public String getPageName() {
	return "MarkerLineStylePage";
    }

}
