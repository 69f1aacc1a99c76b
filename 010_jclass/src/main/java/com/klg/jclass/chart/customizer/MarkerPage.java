/*
 * Lists the markers of a ChartDataView as nodes of the inherited outline tree and lets the user
 * add or remove markers. setObject rebuilds the heading with a marker count, adds one node per
 * marker and then a closing null node, and hands the first marker to the editor. actionPerformed
 * changes the view's marker list through the add and remove buttons, then refreshes or marks the
 * view.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCChartLabel;
import com.klg.jclass.chart.JCMarker;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

/**
 * Used to edit markers.
 */
public class MarkerPage
    extends OutlinedPropertyPage
{

    private ChartDataView view = null;

    protected static String[] markerOutline = {
	"MarkerTabs",
	null
    };

    public String[] getOutlineDesc() {
	return markerOutline;
    }

    public Object getObject() {
	return view;
    }

    public void init() {
	super.init();

	// Removal stays disabled until setObject finds at least one marker.
	addButton.setEnabled(true);
	removeButton.setEnabled(false);
    }

    public void setObject(Object obj) {
	if (obj instanceof ChartDataView) {
	    view = (ChartDataView)obj;

	    List markers = view.getMarkers();

	    
	    String marker_String = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key349");
	    String markers_String = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key66");

	    // The singular word is used only for a count of exactly 1. With 3 markers the heading is
	    // "3", a space, the plural bundle string and a colon.
	    String label =  "" +  markers.size() + " " + 
		(markers.size() == 1  ? marker_String : markers_String)
		+ ":";

	    title.setText(label);

	    int i = 0;
	    Iterator iter = markers.iterator();
	    while (iter.hasNext()) {
		JCMarker thisMarker = (JCMarker)iter.next();
		
		String markerLabel = thisMarker.getLabel();

		if (markerLabel != null) {
		    setNode(tree.getRoot(), reduceText(markerLabel), i, thisMarker);
		} else {
		    // Markers without a label are named by the singular string and their zero-based
		    // position, so the first unlabelled marker ends in " 0".
		    setNode(tree.getRoot(), marker_String + " " + i, i, thisMarker);
		}

		i++;
	    }
	    
	    // After the loop i equals the marker count, so this null node comes right after the last
	    // marker's node.
	    setNode(tree.getRoot(), null, i, null);

	    initSelection(true);

	    if (markers.size() > 0) {
		editor.setObject(markers.get(0));
		removeButton.setEnabled(true);
	    } else {
		editor.setObject(null);
		removeButton.setEnabled(false);
	    }

	}
    }

    public void actionPerformed(ActionEvent evt) {
	if (evt.getSource() instanceof JButtonUserData) {
	    JButtonUserData button = (JButtonUserData)evt.getSource();

	    List markerList = view.getMarkers();
	    if (button == addButton) {
		// A new marker gets a chart label whose component starts hidden.
		JCMarker marker = new JCMarker();
		JCChartLabel label = new JCChartLabel();
		label.getComponent().setVisible(false);
		marker.setChartLabel(label);
		view.addMarker(marker);
		setObject();
		// Selects the row numbered by the marker list's size. Tree rows run one ahead of marker
		// indices, as MarkerPropertyPage also assumes, so this row corresponds to the last marker.
		tree.setSelectionRow(markerList.size());

	    } else if (button == removeButton) {

                removeSelectedObject(markerList);

		// The view is flagged as changed only on removal; adding goes through addMarker.
		view.setChanged(true, 3, true);

	    }

	}
    }

}
