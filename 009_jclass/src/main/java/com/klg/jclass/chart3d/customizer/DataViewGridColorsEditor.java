/*
 * Edits the list of grid colors of the data view selected in the parent DataViewEditor. getEditor
 * builds the panel once: a list backed by the inner GridColorsModel, Add and Remove buttons, and a
 * color chooser, all reporting to this object. Button clicks and color choices change the model,
 * and model change events plus color edits write the model's whole list back to the selected data
 * view through setGridColors. refreshEditor loads the view's list into the model with the
 * refreshing flag set, so the events that loading fires are not written back. finalizeEditor
 * detaches the listeners and drops the components, so a later getEditor builds them anew.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.Chart3dGridData;
import com.klg.jclass.chart3d.JCGridColor;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Editor for grid colors
 */
public class DataViewGridColorsEditor extends Chart3dPropertyEditor
                                      implements ActionListener, ListDataListener {
    /** The resource key for the name of this editor */
    private static final String nameKey = "Grid Colors";
    /**
     * The localized word that stands for the value -100 in both directions. Typed into the dialog
     * it becomes -100, and an x or y of -100 is shown in the list as this word.
     */
    private static String all = getLocalizedString("All");

    /**
     * Set while refreshEditor loads the model, so the list events it triggers are ignored rather
     * than pushed back to the data view.
     */
    private boolean refreshing = false;

    private Container content;
    private JList gridColorsList;
    private JButton addButton;
    private JButton removeButton;

    private GridColorsModel gridColorsModel;
    private JCColorChooser colorChooser;

    public DataViewGridColorsEditor() {
        super(nameKey);
    }
    
    /**
     * Builds the components only while content is null and returns the same container on later
     * calls. The other methods test content != null to know whether these fields exist.
     */
    public Component getEditor() {
        if (content == null) {
            // create GUI components
            String local = getLocalizedString("XY Grids");
            JLabel gridPointsLabel = new JLabel(local);
            local = getLocalizedString("Add");
            addButton = (JButton)createButton(local, this);
            local = getLocalizedString("Remove");
            removeButton = (JButton)createButton(local, this);

            gridColorsModel = new GridColorsModel();
            // Registering this object as list listener is what lets adds, removes and reloads of
            // the model reach handleGridColorChange.
            gridColorsModel.addListDataListener(this);
            gridColorsList = new JList(gridColorsModel);
            // The prototype value fixes the cell size from this string, so Swing does not measure
            // every entry.
            gridColorsList.setPrototypeCellValue("XXXXXXXXXXXX");
            // 20 and 30 are the ScrollPaneConstants values for a vertical and a horizontal
            // scrollbar shown as needed.
            JScrollPane sp = new JScrollPane(gridColorsList, 20, 30);
            // Alignment 0 lines the left edge up with the label and button panel in the vertical
            // BoxLayout.
            sp.setAlignmentX(0f);
            
            local = getLocalizedString("Grid Colors");
            colorChooser = getColorChooser();
            colorChooser.addActionListener(this);
            colorChooser.setBorder(BorderFactory.createTitledBorder(local));

            // build GUI hierarchy
            JPanel bp = new JPanel(new GridLayout(0,2,5,5));
            bp.add(addButton);
            bp.add(removeButton);
            bp.setAlignmentX(0f);

            JPanel masterPanel = new JPanel();
            masterPanel.setLayout(new BoxLayout(masterPanel, BoxLayout.Y_AXIS));
            masterPanel.add(gridPointsLabel);
            masterPanel.add(sp);
            masterPanel.add(Box.createVerticalStrut(5));
            masterPanel.add(bp);
            
            // create editor here
            content = createPreferredSizePanel();
            content.setLayout(new BoxLayout(content, BoxLayout.X_AXIS));                    
            content.add(masterPanel);
            content.add(Box.createHorizontalStrut(5));
            content.add(colorChooser);
        }
        return content;
    }
    
    /**
     * Removes this object from every source it was added to and nulls content. After that,
     * refreshEditor and actionPerformed do nothing until getEditor builds a fresh panel.
     */
    public void finalizeEditor() {
        if (content != null) {
            gridColorsModel.removeListDataListener(this);
            gridColorsModel = null;
            gridColorsList = null;

            addButton.removeActionListener(this);
            addButton = null;
            removeButton.removeActionListener(this);
            removeButton = null;
            colorChooser.removeActionListener(this);
            colorChooser = null;
            content = null;
        }
    }
    
    /**
     * The controls are enabled only when the view's elevation data is Chart3dGridData. Otherwise
     * they are disabled, and the model keeps its previous entries.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;             
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();
            
            // enable/disable components
            boolean enabled = (dataView.getElevationData() instanceof Chart3dGridData);
            gridColorsList.setEnabled(enabled);
            addButton.setEnabled(enabled);
            removeButton.setEnabled(enabled);
            colorChooser.setEnabled(enabled);
            if (!enabled) return;

            Chart3dGridData grid = (Chart3dGridData)dataView.getElevationData();
            // The model keeps the list object it is given, not a copy. Replacing it fires removal
            // and addition events, which handleGridColorChange ignores because refreshing is still
            // true here.
            gridColorsModel.setGridColors(dataView.getGridColors());

            refreshing = false;
        }
    }
    
    /**
     * All three list events lead to the same write-back, so any change to the model replaces the
     * data view's grid colors with the model's list.
     */
    public void contentsChanged(ListDataEvent e) {
        handleGridColorChange();
    }
    
    public void intervalAdded(ListDataEvent e) {
        handleGridColorChange();
    }
    
    public void intervalRemoved(ListDataEvent e) {
        handleGridColorChange();
    }
    
    /**
     * Dispatches on the event source. The buttons change the model, which fires list events. A
     * color choice changes an entry in place and writes back directly.
     */
    public void actionPerformed(ActionEvent evt) {
        if (refreshing) return;
        if (content != null) {
            DataViewEditor parent = (DataViewEditor)getParent();
            Chart3dDataView dataView = parent.getSelectedDataView();

            // check if the grid coloring data was changed
            Object source = evt.getSource();
            if (source == addButton) {
                // The dialog returns a new entry colored with the chooser's current color, or null
                // on Cancel or on unparsable input. A null result adds nothing.
                JCGridColor newGridColor = showGridValueDialog(addButton, "Add", null);
                if (newGridColor != null) {
                    gridColorsModel.add(newGridColor);
                }
            } else if (source == removeButton) {
                // -1 means nothing is selected, and then Remove does nothing.
                if (gridColorsList.getSelectedIndex() != -1) {
                    gridColorsModel.remove(gridColorsList.getSelectedIndex());
                }
            } else if (source == colorChooser) {
                int sel = gridColorsList.getSelectedIndex();
                if (sel != -1) {
                    Color color = colorChooser.getColor();
                    // Changing an entry's color in place fires no list event, so the next line
                    // calls the write-back explicitly.
                    gridColorsModel.getGridColorAt(sel).setColor(color);
                    handleGridColorChange();
                }
            }
        }
    }
    
    /**
     * Pushes the model's entire list to the currently selected data view. Nothing is sent while
     * refreshing.
     */
    private void handleGridColorChange() {
        if (refreshing) return;
        DataViewEditor parent = (DataViewEditor)getParent();
        Chart3dDataView dataView = parent.getSelectedDataView();
        dataView.setGridColors(gridColorsModel.getGridColors());
    }

    /**
     * Shows a modal OK/Cancel dialog with X and Y fields, prefilled from orig when given. On OK, a
     * field matching the All word (ignoring case) becomes -100; anything else goes through
     * parseIntegerInput. A null parse ends with null. With orig null it returns a new JCGridColor
     * in the chooser's color; otherwise it updates orig's x and y in place and returns null.
     * Example: the All word for X and 3 for Y gives x -100, y 3.
     */
    private JCGridColor showGridValueDialog(Component source, String title, JCGridColor orig) {
        String local = getLocalizedString("X");
        JLabel xLabel = new JLabel(local);
        local = getLocalizedString("Y");
        JLabel yLabel = new JLabel(local);
        JPanel labelPanel = new JPanel(new GridLayout(2, 0, 5, 5));
        labelPanel.add(xLabel);
        labelPanel.add(yLabel);

        JTextField xField = new JTextField(8);
        JTextField yField = new JTextField(8);
        if (orig != null) {
            xField.setText(String.valueOf(orig.getX()));
            yField.setText(String.valueOf(orig.getY()));
        }
         
        JPanel fieldPanel = new JPanel(new GridLayout(2, 0, 5, 5));
        fieldPanel.add(xField);
        fieldPanel.add(yField);
        
        JPanel pref = createPreferredSizePanel();
        pref.add(labelPanel, BorderLayout.WEST);
        pref.add(fieldPanel);

        // The title is used as a resource key and localized. The null options give the standard OK
        // and Cancel buttons.
        int val = JOptionPane.showOptionDialog(
            source, pref, getLocalizedString(title), 
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE,
            null, null, null
        );

        if (val == JOptionPane.OK_OPTION) {
            Integer x=null, y=null;
            if (xField.getText().equalsIgnoreCase(all)) {
                x = new Integer(-100);
            } else {
                x = parseIntegerInput(xField);
            }
            
            // A null from parseIntegerInput ends the dialog without a result, and Y is not
            // examined.
            if (x == null) return null;
            
            if (yField.getText().equalsIgnoreCase(all)) {
                y = new Integer(-100);
            } else {
                y = parseIntegerInput(yField);
            }
            
            if (y == null) return null;
            
            if (y != null) {
                if (orig != null) {
                    orig.setX(x.intValue());
                    orig.setY(y.intValue());
                } else {
                    return new JCGridColor(x.intValue(), y.intValue(), colorChooser.getColor());
                }
            }
        }
        return null;
    }
    
    
    // --- Inner Classes --------------------------------------------------//
    private static class GridColorsModel extends AbstractListModel {
        /**
         * Holds JCGridColor entries. setGridColors replaces it by reference, so this same object
         * is what getGridColors hands to the data view.
         */
        private ArrayList gridColors = new ArrayList();

        public GridColorsModel() {}
        
        /**
         * Fires the removal for the old range before swapping, while getSize still reports the old
         * count. Null becomes an empty list. Example: 3 old entries and 2 new ones give removed
         * 0..2, then added 0..1.
         */
        public void setGridColors(ArrayList colors) {
            if (getSize() > 0) {
                fireIntervalRemoved(this, 0, getSize() - 1);
            }
            if (colors == null) colors = new ArrayList();

            gridColors = colors;
            if (getSize() > 0) {
                fireIntervalAdded(this, 0, getSize() - 1);
            }
        }

        public ArrayList getGridColors() {
            return gridColors;
        }
        
        /**
         * Returns the display string, not the entry itself; use getGridColorAt to get the
         * JCGridColor.
         */
        public Object getElementAt(int i) {
            return toString((JCGridColor)gridColors.get(i));
        }
        
        public JCGridColor getGridColorAt(int i) {
            return (JCGridColor)gridColors.get(i);
        }

        public int getSize() {
            if (gridColors == null) return 0;
            return gridColors.size();
        }
        
        /**
         * The index must be valid, or ArrayList throws. The caller checks for -1 first.
         */
        public void remove(int idx) {
            gridColors.remove(idx);
            fireIntervalRemoved(this, idx, idx);
        }
        
        /**
         * Appends at the end and reports the single new index size-1. A null argument is ignored.
         */
        public void add(JCGridColor obj) {
            if (obj != null) {
                gridColors.add(obj);
                int idx = getSize() - 1;
                fireIntervalAdded(this, idx, idx);
            }
        }
        
        /**
         * Formats an entry as "x,y", with -100 replaced by the All word. For example, x -100 and y
         * 4 give the All word, a comma and 4. A null entry gives an empty string.
         */
        private String toString(JCGridColor gridColor) {
            if (gridColor == null) return "";

            int x = gridColor.getX();
            int y = gridColor.getY();
            String xs = (x == -100 ? all : String.valueOf(x));
            String ys = (y == -100 ? all : String.valueOf(y));
            return (xs + "," + ys);
        }
    }    
}
