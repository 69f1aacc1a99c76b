/*
 * Lists the thresholds of a ChartDataView as nodes in an outline tree under a title that counts
 * them, and passes the first threshold to the editor. The add button creates a threshold with
 * default start and end line styles and rebuilds the list; the remove button removes the selected
 * one and marks the view as changed.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCLineStyle;
import com.klg.jclass.chart.JCThreshold;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.List;

/** ThresholdPage - Customizer page for JCThreshold */
public class ThresholdPage extends OutlinedPropertyPage {
    
    private ChartDataView view = null;

    /**
     * Returned by getOutlineDesc() for the outlined base page to read.
     */
    protected static String thresholdOutline[] = {"ThresholdTabs", null};

    public String[] getOutlineDesc() { return thresholdOutline; }

    public void init() {
	    super.init();
	    // Adding is possible from the start; removing stays off until setObject() finds at least
	    // one threshold.
	    addButton.setEnabled(true);
	    removeButton.setEnabled(false);
    }

    public Object getObject() {
	    return view;
    }

    public void setObject(Object source) {
        if (source instanceof ChartDataView) {
            view = (ChartDataView)source;

            List thresholds = view.getThresholds();
            String threshold_String = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key334");
            String thresholds_String = JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key65");

            // Only a count of 1 takes the singular word; any other count, 0 included, takes the
            // plural, so 3 thresholds give 3, the plural word and a colon.
            String label = ""+thresholds.size()+" "+
                    ((thresholds.size() == 1)?threshold_String:thresholds_String)+":";

            title.setText(label);
            int i = 0;
            Iterator iter = thresholds.iterator();
            while (iter.hasNext()) {
                    JCThreshold thisThreshold =  (JCThreshold)iter.next();
                    String thresholdLabel = thisThreshold.getLabel();
                    // i is read before it is incremented, so positions start at 0, and an
                    // unlabeled threshold's name shows its position, e.g. the first unlabeled one
                    // at position 0 gets the singular word followed by 0.
                    if (thresholdLabel != null) {                   
                            setNode(tree.getRoot(), reduceText(thresholdLabel), i++,
                                    thisThreshold);
                    }
                    else
                            setNode(tree.getRoot(), threshold_String + " " + i, i++,
                                    thisThreshold);
            }
            // After the loop i equals the count, so this call targets the position just past the
            // last threshold, with null text and object.
            setNode(tree.getRoot(), null, i, null);
            initSelection(true);
            // The editor starts on the first threshold, or on null when there are none, and remove
            // is enabled only in the first case.
            if (thresholds.size() > 0) {
                    editor.setObject(thresholds.get(0));
                    removeButton.setEnabled(true);
            }
            else {
                    editor.setObject(null);
                    removeButton.setEnabled(false);
            }
        }
    }

    private void initThreshold(JCThreshold threshold) {
	    if (threshold != null) {                                    
		    threshold.setStartLineStyle(new JCLineStyle(1,
							   Color.black,
							   0));
		    threshold.setEndLineStyle(new JCLineStyle(1,
							 Color.black,
							 0));
	    }
    }
    public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() instanceof JButtonUserData) {
                    JButtonUserData button = (JButtonUserData)evt.getSource();
                    List thresholdList = view.getThresholds();
		
                    if (button == addButton) {
                            // The new threshold gets its line styles and is added to the view,
                            // then setObject() rebuilds the tree before the selection is moved.
                            JCThreshold threshold = new JCThreshold();
                            initThreshold(threshold);
                            view.addThreshold(threshold);
                            setObject();
                            tree.setSelectionRow(thresholdList.size());
                    }
                    else if (button == removeButton)
                    {
			    removeSelectedObject(thresholdList);
                            // The selected entry is removed through the view's threshold list, and
                            // the view is then flagged as changed.
                            view.setChanged(true, 3, true);
                    }
            }
    }

}
