/*
 * Edits the display, pixel offset and placement of a table's row and column labels, using check
 * boxes, text fields and combo boxes. Each control change is written into tableView at once and
 * followed by a "labelLayout" property change carrying the layout read back from tableView.
 * updateLabelLayout copies tableView's settings back into the controls. Action events go to both
 * the check box and text handlers, focus loss goes to the text handler, and combo changes go to
 * the item handler. Each handler returns without firing unless the event came from one of its own
 * controls.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.SelectionModel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An editor for the Label Layout properties.
 */
public class LabelLayoutEditor extends TablePropertyEditor
implements ActionListener, FocusListener, ItemListener {
    protected JCheckBox rowLabelDisplay;
    protected JCheckBox columnLabelDisplay;
    protected JTextField rowLabelOffset;
    protected JTextField columnLabelOffset;
    protected JComboBox columnLabelPlacement;
    protected JComboBox rowLabelPlacement;
    protected static final String LEFT = "Left";
    protected static final String RIGHT = "Right";
    protected static final String TOP = "Top";
    protected static final String BOTTOM = "Bottom";
    
    /**
     * Row label placement codes: 2 is "Left" and 4 is "Right". They are used with toString and
     * toIntValue to move between the code in tableView and the combo label.
     */
    protected static EnumString[] EnumRowPosition = {
      new EnumString(2, LEFT),   
      new EnumString(4, RIGHT),   
      };
      
    /**
     * Column label placement codes: 1 is "Top" and 3 is "Bottom".
     */
    protected static EnumString [] EnumColPosition = {
        new EnumString(1, TOP), 
        new EnumString(3, BOTTOM), 
    };

    /**
     * Default constructor
     */
    public LabelLayoutEditor() {
        super(0);
    }

    public void setValue(Object value) {
        if (value == null) {
            return;
        }
        // The table is set before the refresh so the controls show the new layout.
        tableView.setLabelLayout((LabelLayoutWrapper)value);
        updateLabelLayout();
        super.setValue(value);
    }

    public Object getValue() {
        // The value is not stored in this editor; it is read from the table on each call.
        return tableView.getLabelLayout();
    }

    public String getJavaInitializationString() {
        return tableView.getLabelLayout().getJavaInitializationString();
    }

    public String getAsText() {
        return getValue().toString();
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // Both handlers run because the check boxes and the offset fields all send action events
        // here; the event source decides which one acts.
        textChanged(e);
        checkChanged(e);
    }

    public void focusGained(FocusEvent e) {    
    }

    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        // Losing focus commits a typed offset even if Enter was never pressed.
        textChanged(e);
    }

    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        itemChanged(e);
    }


    protected void init() {
        super.init(false);
    	// Selection is switched off in the preview table after the base init.
    	tableView.setSelectionPolicy(SelectionModel.SELECT_NONE);
    }

    protected JComponent makePropertyPanel() {
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        // Each add goes to the next column of the row in gridy. The constraints object is reused
        // because GridBagLayout copies it on each add.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(4,4,4,4);

        rowLabelDisplay = new JCheckBox("Row label display");
        columnLabelDisplay = new JCheckBox("Column label display");

        GroupPanel p1 = new GroupPanel("Label Display");
        p1.setLayout(new GridBagLayout());

        p1.add(rowLabelDisplay, c);
        c.gridy++;
        p1.add(columnLabelDisplay, c);

        rowLabelOffset = new JTextField("0", 2);
        columnLabelOffset = new JTextField("0", 2);

        GroupPanel p2 = new GroupPanel("Labels Offset");
        p2.setLayout(new GridBagLayout());

        c.gridy = 0;
        p2.add(new JLabel("Row"), c);
        p2.add(rowLabelOffset, c);
        // The trailing label gives the offset's unit.
        p2.add(new JLabel("pixels  "), c);
        c.gridy++;
        p2.add(new JLabel("Column"), c);
        p2.add(columnLabelOffset, c);
        p2.add(new JLabel("pixels "), c);

        columnLabelPlacement = new JComboBox();
        columnLabelPlacement.addItem(TOP);
        columnLabelPlacement.addItem(BOTTOM);
        rowLabelPlacement = new JComboBox();
        rowLabelPlacement.addItem(LEFT);
        rowLabelPlacement.addItem(RIGHT);

        GroupPanel p3 = new GroupPanel("Labels Placement");
        p3.setLayout(new GridBagLayout());

        c.gridy = 0;
        p3.add(new JLabel("Row"), c);
        p3.add(rowLabelPlacement, c);
        c.gridy++;
        p3.add(new JLabel("Column"), c);
        p3.add(columnLabelPlacement, c);

        JPanel p = new JPanel();
        // The three groups are laid out left to right with a 10 pixel horizontal gap and a 6 pixel
        // vertical gap, and wrap to a new line when the panel is too narrow.
        p.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 6));
        p.add(p1);
        p.add(p2);
        p.add(p3);

        // The check boxes and offset fields share actionPerformed; only the offset fields also
        // listen for focus loss.
        rowLabelDisplay.addActionListener(this);
        columnLabelDisplay.addActionListener(this);

        rowLabelOffset.addActionListener(this);
        columnLabelOffset.addActionListener(this);

        rowLabelOffset.addFocusListener(this);
        columnLabelOffset.addFocusListener(this);

        rowLabelPlacement.addItemListener(this);
        columnLabelPlacement.addItemListener(this);

        return p;
    }

    protected void updatePropertyPanel(JCCellRange c) {
        updateLabelLayout();
        support.firePropertyChange("labelLayout", null, getValue());
    }

    /**
     * This refresh also sets the enabled state of the offset and placement controls to match
     * the label display settings of the table.
     */
    protected void updateLabelLayout() {
        // Example: with row labels shown and column labels hidden, the row offset and placement
        // stay enabled and both column controls are disabled, whatever values they hold.
        rowLabelDisplay.setSelected(tableView.isRowLabelDisplay());
        columnLabelDisplay.setSelected(tableView.isColumnLabelDisplay());
        rowLabelOffset.setEnabled(tableView.isRowLabelDisplay());
        rowLabelPlacement.setEnabled(tableView.isRowLabelDisplay());
        columnLabelOffset.setEnabled(tableView.isColumnLabelDisplay());
        columnLabelPlacement.setEnabled(tableView.isColumnLabelDisplay());
        columnLabelOffset.setText(""+tableView.getColumnLabelOffset());
        rowLabelOffset.setText(""+tableView.getRowLabelOffset());
        // Codes are shown through the tables, so a row placement of 4 selects "Right".
        setSelectedItem(rowLabelPlacement, toString(EnumRowPosition,tableView.getRowLabelPlacement()));
        setSelectedItem(columnLabelPlacement,toString(EnumColPosition,tableView.getColumnLabelPlacement()));
    }

    private void checkChanged(ActionEvent e) {
        Object o = e.getSource();

        if (o.equals(rowLabelDisplay)) {
            boolean rowDisplay = rowLabelDisplay.isSelected();
            tableView.setRowLabelDisplay(rowDisplay);
            // Turning display on or off also enables or disables that side's offset and placement
            // controls, matching updateLabelLayout.
            rowLabelOffset.setEnabled(rowDisplay);
            rowLabelPlacement.setEnabled(rowDisplay);
        }

        else if (o.equals(columnLabelDisplay)) {
            boolean columnDisplay = columnLabelDisplay.isSelected();
            tableView.setColumnLabelDisplay(columnDisplay);
            columnLabelOffset.setEnabled(columnDisplay);
            columnLabelPlacement.setEnabled(columnDisplay);
        } else {
            return;
        }
        support.firePropertyChange("labelLayout", null, getValue());
    }

    private void itemChanged(ItemEvent e) {
        Object o = e.getSource();

        if (o.equals(rowLabelPlacement)) {
            // The selected label is converted back to its code, so "Left" is stored as 2.
            tableView.setRowLabelPlacement(toIntValue(EnumRowPosition,(String)rowLabelPlacement.getSelectedItem()));
        }

        else if (o.equals(columnLabelPlacement)) {
            tableView.setColumnLabelPlacement(toIntValue(EnumColPosition,(String)columnLabelPlacement.getSelectedItem()));
        } else {
            return;
        }
        support.firePropertyChange("labelLayout", null, getValue());
    }

    private void textChanged(EventObject e) {
        Object o = e.getSource();

        if (o.equals(rowLabelOffset)) {
            // The field text is converted with getInt before it is stored in the table.
            tableView.setRowLabelOffset(getInt(rowLabelOffset.getText()));
        } else if (o.equals(columnLabelOffset)) {
            tableView.setColumnLabelOffset(getInt(columnLabelOffset.getText()));
        } else {
            return;
        }
        support.firePropertyChange("labelLayout", null, getValue());
    }
}
