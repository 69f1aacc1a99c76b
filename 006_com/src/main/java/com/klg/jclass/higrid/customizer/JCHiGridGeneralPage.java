/*
 * Shows eighteen grid properties on one scrolling page: eleven booleans, two integers and five
 * enumerations, each with its own property editor and a labelled field. The constructor builds the
 * editors and fields in that fixed order. setBean reads the grid's values in the same order into
 * the editors and fields, and the initializing flag keeps those updates from going back out.
 * Otherwise propertyChange forwards every editor event through the page's support, so only user
 * edits reach the customizer.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.customizer.CustomizeEnumEditor;
import com.klg.jclass.datasource.customizer.CustomizePage;
import com.klg.jclass.datasource.customizer.CustomizeTextEditor;
import com.klg.jclass.higrid.HiGrid;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The general page of the grid bean customizers: the grid's own properties, each with a
 * property editor. The editors' change events are passed on as they are, so that the customizer
 * sets the property on the bean.
 */
public class JCHiGridGeneralPage extends CustomizePage implements PropertyChangeListener {

    /** The boolean properties, by the names the customizer knows them by. */
    static final String[] booleanNames = {
        "Allow Popup Menu", "Allow Row Selection", "Allow Sorting", "Batched",
        "Beep On Invalid", "Connections Visible", "Editable", "Level Indented",
        "Print Folders And Connections", "Rowtip Visible", "Sort Icons Visible" };

    /**
     * Both integer editors start at HiGrid.INITIAL_NODE_WIDTH in the constructor, including Edit
     * Status Width.
     */
    static final String[] integerNames = { "Node Width", "Edit Status Width" };

    /**
     * The order must match the enum editors created in the constructor, because each label is
     * chosen by index.
     */
    static final String[] enumNames = {
        "Folder Icon Style", "Horizontal Scrollbar Display", "Vertical Scrollbar Display",
        "Print Format", "Row Selection Mode" };

    /**
     * editors, fields and the values array in setBean are parallel: index i is the same property
     * in all three.
     */
    PropertyEditor[] editors;
    Component[] fields;
    /**
     * True only while setBean loads the grid's values, so the events those setValue calls raise
     * are not passed on.
     */
    boolean initializing = false;

    public JCHiGridGeneralPage() {
        super(LocaleBundle.string("General"));
        // 11 + 2 + 5 = 18 editors and fields.
        int n = booleanNames.length + integerNames.length + enumNames.length;
        editors = new PropertyEditor[n];
        int k = 0;
        for (int i = 0; i < booleanNames.length; i++) {
            editors[k] = new BooleanEditor(booleanNames[i]);
            // Sets the value on editors[k], then advances k to the next slot.
            editors[k++].setValue(Boolean.FALSE);
        }
        for (int i = 0; i < integerNames.length; i++) {
            editors[k] = new IntegerEditor(integerNames[i]);
            editors[k++].setValue(Integer.valueOf(HiGrid.INITIAL_NODE_WIDTH));
        }
        // Same order as enumNames; k runs from 13 to 17 here.
        editors[k++] = new FolderIconStyleEditor();
        editors[k++] = new HorizontalScrollbarDisplayEditor();
        editors[k++] = new VerticalScrollbarDisplayEditor();
        editors[k++] = new PrintFormatEditor();
        editors[k++] = new RowSelectionModeEditor();

        JPanel panel = new JPanel(new JCAlignLayout());
        fields = new Component[n];
        for (int i = 0; i < n; i++) {
            // Picks the label by index range: with 11 booleans and 2 integers, i = 12 gives "Edit
            // Status Width" and i = 13 gives "Folder Icon Style".
            String name = i < booleanNames.length ? booleanNames[i]
                : i < booleanNames.length + integerNames.length
                ? integerNames[i - booleanNames.length]
                : enumNames[i - booleanNames.length - integerNames.length];
            // Integer editors get a text field; the boolean and enum editors get a choice of their
            // tags.
            if (editors[i] instanceof IntegerEditor) {
                fields[i] = new CustomizeTextEditor(editors[i]);
            } else {
                // The enum editors were given no value, so a null value is replaced by the
                // editor's first tag before the field is built.
                if (editors[i].getValue() == null) {
                    editors[i].setAsText(editors[i].getTags()[0]);
                }
                fields[i] = new CustomizeEnumEditor(editors[i]);
            }
            // The listener is added only after the starting values are set, so those values are
            // never forwarded.
            editors[i].addPropertyChangeListener(this);
            panel.add(new JLabel(LocaleBundle.string(name)));
            panel.add(fields[i]);
        }
        setLayout(new BorderLayout());
        add(new JScrollPane(panel), BorderLayout.CENTER);
    }

    /**
     * Shows the grid's values; this sets nothing on the grid.
     */
    public void setBean(Object bean) {
        super.setBean(bean);
        // A bean that is not a HiGrid is still handed to the superclass, but the fields keep what
        // they showed.
        if (!(bean instanceof HiGrid)) {
            return;
        }
        HiGrid grid = (HiGrid) bean;
        // The order must match the editors array: 11 booleans, then node width and edit status
        // width, then the five enum codes.
        Object[] values = {
            Boolean.valueOf(grid.isAllowPopupMenu()), Boolean.valueOf(grid.isAllowRowSelection()),
            Boolean.valueOf(grid.isAllowSorting()), Boolean.valueOf(grid.isBatched()),
            Boolean.valueOf(grid.isBeepOnInvalid()), Boolean.valueOf(grid.isConnectionsVisible()),
            Boolean.valueOf(grid.isEditable()), Boolean.valueOf(grid.isLevelIndented()),
            Boolean.valueOf(grid.isPrintFoldersAndConnections()),
            Boolean.valueOf(grid.isRowtipVisible()), Boolean.valueOf(grid.isSortIconsVisible()),
            Integer.valueOf(grid.getNodeWidth()), Integer.valueOf(grid.getEditStatusWidth()),
            Integer.valueOf(grid.getFolderIconStyle()),
            Integer.valueOf(grid.getHorizontalScrollbarDisplay()),
            Integer.valueOf(grid.getVerticalScrollbarDisplay()),
            Integer.valueOf(grid.getPrintFormat()), Integer.valueOf(grid.getRowSelectionMode()) };
        // Raised before the loop and lowered after it, so no editor event from loading the grid is
        // forwarded.
        initializing = true;
        for (int i = 0; i < editors.length; i++) {
            editors[i].setValue(values[i]);
            // Any field that is not a JComboBox is cast to JTextField, so every field must be one
            // or the other.
            if (fields[i] instanceof JComboBox) {
                ((JComboBox) fields[i]).setSelectedItem(editors[i].getAsText());
            } else {
                ((JTextField) fields[i]).setText(editors[i].getAsText());
            }
        }
        initializing = false;
    }

    /**
     * Passes an editor's change on to the customizer, unless the page is showing the bean's
     * values.
     */
    public void propertyChange(PropertyChangeEvent e) {
        // While the page is loading a bean, the event is dropped.
        if (!initializing) {
            support.firePropertyChange(e);
        }
    }
}
