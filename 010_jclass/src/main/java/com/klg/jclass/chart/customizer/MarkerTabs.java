/*
 * Replaces the inherited tabbed view with two pages side by side: marker properties on the west
 * and the marker line style in the centre. The tab manager is hidden. setObject passes the same
 * object to both pages, each of which checks its type. It keeps the object only if it is a
 * JCMarker and enables the whole panel only while a marker is held.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCMarker;
import com.klg.jclass.util.swing.JCSwingUtilities;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Used to edit markers.
 */
public class MarkerTabs
    extends DataViewTabs
{

    protected JCMarker marker = null;

    protected MarkerPropertyPage   markerPropertyPage = null;
    protected MarkerLineStylePage  markerLineStylePage = null;

    public void init() {
	super.init();

	tabManager.setVisible(false);

	setLayout(new BorderLayout());

	markerPropertyPage = new MarkerPropertyPage();
	markerPropertyPage.init();
	add("West", markerPropertyPage);

	markerLineStylePage = new MarkerLineStylePage();
	markerLineStylePage.init();
	// The left-aligned FlowLayout keeps the line style page at its preferred size instead of
	// letting the BorderLayout centre stretch it.
	JPanel subPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	subPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	subPanel.add(markerLineStylePage);
	add("Center", subPanel);
    }

    public String[][] getPages() {
	return markerPages;
    }

    public Object getObject() {
	return marker;
    }

    public void setObject(Object obj) {

	markerPropertyPage.setObject(obj);
	markerLineStylePage.setObject(obj);

	if (obj instanceof JCMarker) {
	    marker = (JCMarker)obj;
	} else {
	    marker = null;
	}

	
	// Disables every child component when there is no marker, so nothing can be edited against
	// null.
	JCSwingUtilities.setEnabled(this, marker != null);

	updateCurrentPage();
    }

    static public String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key348");
    }

    static public String getPageName() {
	return "MarkerTabs";
    }

}
