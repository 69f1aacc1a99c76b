package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCChart3dArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor listing the chart axes; its child editors edit the selected axis.
 */
public class AxesEditor extends Chart3dPropertyEditor implements ListSelectionListener {

    /**
     * Each child editor casts its parent to AxesEditor to find the axis it edits, so these classes
     * only work beneath this editor.
     */
    private static String[] children = new String[] {
        "com.klg.jclass.chart3d.customizer.AxisGeneralEditor",
        "com.klg.jclass.chart3d.customizer.AxisLimitsEditor",
        "com.klg.jclass.chart3d.customizer.AxisGridLinesEditor",
        "com.klg.jclass.chart3d.customizer.AxisGridStyleEditor",
        "com.klg.jclass.chart3d.customizer.AxisValueLabelsEditor",
        "com.klg.jclass.chart3d.customizer.AxisTitleEditor",
        "com.klg.jclass.chart3d.customizer.AxisAnnoFontEditor"
    };
    private static final String nameKey = "Axes";

    private Container content;
    private JList axesList;

    /**
     * The root object for the AxesEditor.
     */
    public AxesEditor() {
        super(nameKey, children);
    }

    /**
     * Create a AxesEditor attached to the specified parent.
     * @param parent The PropertyEditor composite that this PropertyEditor
     * is a child of.
     */
    public AxesEditor(PropertyEditor parent) {
        super(nameKey, parent, children);
    }

    /**
     * Get a Container that represents the PropertyEditor.
     * @return The Container (JPanel, Box, ...) which represents this
     * PropertyEditor.
     */
    public Component getEditor() {
        if (content == null) {

            // List order X, Y, Z must match the indices 0, 1 and 2 in getSelectedAxis.
            String[] axesModel = new String[] {
                getLocalizedString("X Axis"),
                getLocalizedString("Y Axis"),
                getLocalizedString("Z Axis")
            };

            axesList = createList(axesModel, this);
            // The cell width comes from this prototype instead of being measured for every entry.
            axesList.setPrototypeCellValue("XXXXXXXX");
            
            JPanel panel = createPreferredSizePanel();
            // Zero rows with one column: the components are stacked in a single column.
            panel.setLayout(new GridLayout(0, 1, 5, 5));
            panel.add(axesList);

            content = Box.createVerticalBox();
            content.add(panel);
        }
        return content;
    }

    /**
     * Handle changes coming from user interactions.
     * @param e The ListSelectionEvent to be handled.
     */
    public void valueChanged(ListSelectionEvent e) {
        // Child editors read the selected axis, so a new selection refreshes them all.
        refreshEditorTree();
    }

    /**
     * Get the selected axis based on the selected value in the axes List.
     * @return JCAxis The selected axis in the List.  If no selected exists,
     * this method returns null.
     */
    public JCAxis getSelectedAxis() {
        // Before getEditor has run there is no list, and null is returned.
        if (content != null) {
            JCChart3dArea area = getChart().getChart3dArea();

            int selection = axesList.getSelectedIndex();
            // The list index maps to axis ids 1 to 3. With no selection the index is -1 and null
            // is returned.
            switch (selection) {
                // X Axis.
                case 0:
                    return area.getAxis(1);

                // Y Axis.
                case 1:
                    return area.getAxis(2);

                // Z Axis.
                case 2:
                    return area.getAxis(3);
            }
        }
        return null;
    }

    /**
     * Finalize this Editor.  Finalizing the editor is used
     * to help resolve codependencies that lead to circular references.
     * If an Editor does not have code other than its component,
     * no overriding of the method is required.
     */
    public void finalizeEditor() {
        if (content != null) {
            // The listener is dropped before the references are cleared; a later getEditor call
            // builds a new list.
            axesList.removeListSelectionListener(this);
            axesList = null;
            content = null;
        }
    }

}
