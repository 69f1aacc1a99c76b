/*
 * Builds, on first request, a Swing tab for the data view selected in the parent DataViewEditor,
 * and writes user edits back to it. The tab edits chart type, zone method and four contour and
 * elevation flags. getEditor creates the controls once and registers this object as their action
 * listener, and every action is routed through handleChange into the data view. refreshEditor
 * copies the data view's current values into the controls, with the refreshing flag keeping those
 * updates from being written back. finalizeEditor detaches the listeners and drops the controls,
 * so change handling and refreshing do nothing until getEditor builds them again.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCContour;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * DataView - General info tab for 3D Chart Customizer
 * <ul>
 * <li>Chart Type (Surface, Bar, Scatter)
 * <li>ZoneMethod (Contour, Cell Average, Cell Corner)
 * <li>Contoured
 * <li>Zoned
 * <li>Meshed
 * <li>Transparent
 * </ul>
 */
public class DataViewGeneralEditor extends Chart3dPropertyEditor implements ActionListener {
    /**
     * Key passed to the superclass constructor; the same text is also used as a localization key
     * by getLocalizedString elsewhere in this tab.
     */
    private static String nameKey = "General";

    private boolean refreshing = false; // suppresses change handling while the editor is refreshed

    // Editor Panel Components:
    private Container content;
    private JComboBox chartTypeComboBox;
    private JComboBox zoneMethodComboBox;
    private JCheckBox isContouredCheckBox;
    private JCheckBox isZonedCheckBox;
    private JCheckBox isMeshedCheckBox;
    private JCheckBox isTransparentCheckBox;

    // Models for combo boxes
    private Object[] chartTypeModel;
    /**
     * Both model arrays are sorted once built, so combo box indexes follow sorted order and
     * refreshEditor can locate an entry by binary search.
     */
    private Object[] zoneMethodModel;

    /**
     * Creates a new DataViewGeneralEditor.
     */
    public DataViewGeneralEditor() {
        super(nameKey);
    }

    /**
     * Handles editor input.
     * @param e
     */
    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    /**
     * Called when this editor will no longer be used.
     */
    public void finalizeEditor() {
        // The controls exist only after getEditor has run, so content doubles as the "built" flag;
        // nulling it lets a later getEditor call rebuild everything.
        if (content != null) {
            chartTypeComboBox.removeActionListener(this);
            chartTypeComboBox = null;
            zoneMethodComboBox.removeActionListener(this);
            zoneMethodComboBox = null;
            isContouredCheckBox.removeActionListener(this);
            isContouredCheckBox = null;
            isZonedCheckBox.removeActionListener(this);
            isZonedCheckBox = null;
            isMeshedCheckBox.removeActionListener(this);
            isMeshedCheckBox = null;
            isTransparentCheckBox.removeActionListener(this);
            isTransparentCheckBox = null;
            content = null;
        }
    }

    /**
     * Returns the component that an access layer dialog can use for editing.
     */
    public Component getEditor() {
        // Lazy construction: repeated calls return the same container until finalizeEditor clears
        // it.
        if (content == null) {
            String chartType = getLocalizedString("Chart Type");
            JLabel chartTypeLabel = new JLabel(chartType);

            chartTypeModel = new ComboBoxEntry[] {
                             new ComboBoxEntry(JCChart3d.SCATTER,
                                               getLocalizedString("Scatter")),
                             new ComboBoxEntry(JCChart3d.SURFACE,
                                               getLocalizedString("Surface")),
                             new ComboBoxEntry(JCChart3d.BAR,
                                               getLocalizedString("Bar"))
                             };
            // Sorting here is required because Arrays.binarySearch in refreshEditor only gives a
            // meaningful index on an array sorted by the same ordering the search uses.
            Arrays.sort(chartTypeModel);

            // The combo box is built from the sorted array, so its item positions match the array
            // positions returned by binarySearch.
            chartTypeComboBox = createComboBox(chartTypeModel, this);

            String zoneMethod = getLocalizedString("Zone Method");
            JLabel zoneMethodLabel = new JLabel(zoneMethod);

            zoneMethodModel = new ComboBoxEntry[] {
                             new ComboBoxEntry(JCContour.ZONE_CONTOURS,
                                               getLocalizedString("Contour")),
                             new ComboBoxEntry(JCContour.ZONE_CELLS_AVERAGE,
                                               getLocalizedString("Cell Average")),
                             new ComboBoxEntry(JCContour.ZONE_CELLS_CORNER,
                                               getLocalizedString("Cell Corner"))
                            };
            Arrays.sort(zoneMethodModel);
            zoneMethodComboBox = createComboBox(zoneMethodModel, this);

            isContouredCheckBox = createCheckBox(getLocalizedString("Contoured"), this);
            isZonedCheckBox =     createCheckBox(getLocalizedString("Zoned"), this);
            isMeshedCheckBox =    createCheckBox(getLocalizedString("Meshed"), this);
            isTransparentCheckBox = createCheckBox(getLocalizedString("Transparent"), this);

            // Six rows with zero columns: the two labels sit in rows one and two, and the four
            // check boxes fill rows three to six.
            Container labelPanel = new JPanel(new GridLayout(6, 0, 5, 5));
            labelPanel.add(chartTypeLabel);
            labelPanel.add(zoneMethodLabel);
            labelPanel.add(isContouredCheckBox);
            labelPanel.add(isZonedCheckBox);
            labelPanel.add(isMeshedCheckBox);
            labelPanel.add(isTransparentCheckBox);

            // Same six-row grid as the label panel, so the two combo boxes line up beside the two
            // labels and the last four rows stay empty.
            Container editPanel = new JPanel(new GridLayout(6, 0, 5, 5));
            editPanel.add(chartTypeComboBox);
            editPanel.add(zoneMethodComboBox);

            JPanel p = createBorderPanel();
            p.setBorder(null);
            p.add(labelPanel, BorderLayout.WEST);
            p.add(editPanel);

            Container c = createPreferredSizePanel();
            c.add(p);

            content = Box.createVerticalBox();
            content.add(c);
        }
        return content;
    }

    /**
     * Handles the editor component change.
     */
    private void handleChange(Object source) {
        // Skips writes triggered while refreshEditor is pushing model values into the controls,
        // which would otherwise echo them back into the data view.
        if (refreshing) {
            return;
        }

        if (content != null) {
            Chart3dDataView dataview;
            // Assumes the parent editor is a DataViewEditor; the edit always targets whichever
            // data view is selected there at the moment of the event.
            dataview = ((DataViewEditor) getParent()).getSelectedDataView();

            // For example, ticking Meshed calls setMeshed(true) on the selected view's elevation
            // object.
            if (source == isMeshedCheckBox) {
                dataview.getElevation().setMeshed(isMeshedCheckBox.isSelected());
            } else if (source == isTransparentCheckBox) {
                dataview.getElevation().setTransparent(isTransparentCheckBox.isSelected());
            } else if (source == isContouredCheckBox) {
                dataview.getContour().setContoured(isContouredCheckBox.isSelected());
            } else if (source == isZonedCheckBox) {
                dataview.getContour().setZoned(isZonedCheckBox.isSelected());
            } else {
                // Any source that is not one of the four check boxes is treated as a combo box
                // whose selected item is a ComboBoxEntry.
                int value = ((ComboBoxEntry) ((JComboBox) source).getSelectedItem()).getConstant();
                if (source == chartTypeComboBox) {
                    dataview.setChartType(value);
                } else {
                    dataview.getContour().setZoneMethod(value);
                }
            }
        }
    }

    /**
     * Called when the editor state must refresh based on the currently selected objects.
     */
    public void refreshEditor() {
        if (content != null) {
            // Combo box selection changes fire action events, so the flag must be set before the
            // controls are updated.
            refreshing = true;

            Chart3dDataView dataview = ((DataViewEditor) getParent()).getSelectedDataView();

            // One probe entry is reused for both searches by changing its constant between them.
            MutableComboBoxEntry me = new MutableComboBoxEntry();

            me.setConstant(dataview.getChartType());
            // If the constant is not among the entries, binarySearch returns a negative value
            // rather than a valid index.
            chartTypeComboBox.setSelectedIndex(Arrays.binarySearch(chartTypeModel, me));

            me.setConstant(dataview.getContour().getZoneMethod());
            zoneMethodComboBox.setSelectedIndex(Arrays.binarySearch(zoneMethodModel, me));

            isContouredCheckBox.setSelected(dataview.getContour().isContoured());
            isZonedCheckBox.setSelected(dataview.getContour().isZoned());
            isTransparentCheckBox.setSelected(dataview.getElevation().isTransparent());
            isMeshedCheckBox.setSelected(dataview.getElevation().isMeshed());

            // Cleared only after every control is updated, so later user edits reach handleChange
            // again.
            refreshing = false;
        }
    }
}
