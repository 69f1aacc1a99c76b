/*
 * Shows a list of the chart's data views and acts as the parent of the data view sub-editors named
 * in children. Those sub-editors cast their parent to this class and call getSelectedDataView to
 * find the view they edit. Each new list selection calls refreshEditorTree, so the sub-editors
 * reload from the newly chosen view.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DataViewEditor
    extends Chart3dPropertyEditor
    implements ListSelectionListener
{
    /**
     * Fully qualified class names of the sub-editors, handed to the superclass with this editor as
     * their parent.
     */
    private static String[] children = { 
                "com.klg.jclass.chart3d.customizer.DataViewGeneralEditor",
                "com.klg.jclass.chart3d.customizer.DataViewTitleEditor",
                "com.klg.jclass.chart3d.customizer.DataViewContourLevelsEditor",
                "com.klg.jclass.chart3d.customizer.DataViewGridColorsEditor",
                "com.klg.jclass.chart3d.customizer.DataViewContourStylesEditor",
                "com.klg.jclass.chart3d.customizer.DataViewChartStyleEditor",
                "com.klg.jclass.chart3d.customizer.DataViewElevationEditor",
                "com.klg.jclass.chart3d.customizer.DataViewDataLabelsEditor"
              };

    private static final String nameKey = "Data View";

    // Containers
    /**
     * A container for all components managed by this editor.
     */
    private Container             content;
    
    // Components
    private JList                 dataViewList;
    
    public DataViewEditor() {
        super(nameKey, children);
    }

    public DataViewEditor(PropertyEditor parent) {
        super(nameKey, parent, children);
    }

    public Component getEditor() {
        if (content == null) {
        	// Construct the data view list.
        	int dataViewCount = getChart().getDataView().size();
        	String[] dataViewsAsStrings = new String[dataViewCount];
        	String local = getLocalizedString("Data View");
        	
        	for (int each = 0; each < dataViewCount; each++) {
        		dataViewsAsStrings[each] = local + " " + each;
        	}
        	
        	dataViewList = createList(dataViewsAsStrings, this);
        	dataViewList.setPrototypeCellValue("XXXXXXXXXXXX");
        	
        	JPanel panel = createPreferredSizePanel();
                panel.setLayout(new GridLayout(0, 1, 5, 5));
        	panel.add(dataViewList);

            // Create the container to hold the components
            content = createPreferredSizePanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(dataViewList);
        }
        return content;
    }
    
    public void valueChanged(ListSelectionEvent e) {
        refreshEditorTree();
    }
    
    public Chart3dDataView getSelectedDataView() {
        if (content != null) {
            // The list row index is passed unchanged to getDataView, because the rows were created
            // in data view order.
            int selection = dataViewList.getSelectedIndex();
            return getChart().getDataView(selection);
        }
        // Before getEditor has built the list there is no selection to report, so null is
        // returned.
        return null;
    }
    
    /**
     * Removes the selection listener and drops the components; getEditor rebuilds them on its next
     * call.
     */
    public void finalizeEditor() {
     	// Do all the de-referencing stuff here to
    	// allow quick garbage collection.
        if(content != null) {
            dataViewList.removeListSelectionListener(this);
            dataViewList = null;
            content = null;
        }
    }
}
