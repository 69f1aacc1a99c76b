/*
 * Edits a table's frozen row and column counts and where the frozen cells are placed, using text
 * fields and combo boxes built in makePropertyPanel. Each control writes its change straight into
 * tableView, and then a "frozenCellLayout" property change is fired with the layout read back from
 * tableView. updateFrozenCellLayout works the other way, copying tableView's counts and placements
 * into the controls. The property value is never stored here: setValue, getValue and the Java
 * initialization string all go through tableView. When selectionPolicy is 4 the row field and row
 * placement box are left out, and every row-side step checks that policy first.
 */
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.SelectionModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FrozenCellLayoutEditor extends TablePropertyEditor
implements ActionListener, ItemListener {
    protected JTextField textRow;
    protected JTextField textColumn;
    protected JComboBox columnPlacement;
    protected JComboBox rowPlacement;
    protected static final String LEFT = "Left";
    protected static final String RIGHT = "Right";
    protected static final String TOP = "Top";
    protected static final String BOTTOM = "Bottom";
    
    /**
     * Pairs each column placement code with the label shown in the columnPlacement box, so
     * toString and toIntValue can move between the code tableView holds and the text the user
     * picks: 2 is "Left" and 4 is "Right".
     */
    protected static EnumString[] EnumColPosition = {
        new EnumString(2, LEFT),   
        new EnumString(4, RIGHT),   
        };

    /**
     * Row placement codes for the rowPlacement box: 1 is "Top" and 3 is "Bottom".
     */
    protected static EnumString [] EnumRowPosition = {
            new EnumString(1, TOP), 
            new EnumString(3, BOTTOM), 
        };

    /**
     * Default constructor
     */
    public FrozenCellLayoutEditor(){
        // Policy 0 is not 4, so the row controls are built.
        super(0);
    }

    public FrozenCellLayoutEditor(int selectionPolicy){
        super(selectionPolicy);
    }

    public void setValue(Object value) {
        if (value == null) {
            return;
        }
        // The table is updated before the refresh at the end, so the controls show the new counts
        // and placements.
        tableView.setFrozenCellLayout((FrozenCellLayoutWrapper)value);
        super.setValue(value);
        updateFrozenCellLayout();
    }

    public Object getValue() {
        // Read from tableView on every call, so it reflects edits made in the panel since the last
        // setValue.
        return tableView.getFrozenCellLayout();
    }

    public String getJavaInitializationString() {
        return tableView.getFrozenCellLayout().getJavaInitializationString();
    }

    public String getAsText() {
        return getValue().toString();
    }


    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // Pressing Enter in a field reaches textChanged, which ignores any other source.
        textChanged(e);
    }

    public void focusGained(FocusEvent e) {    
    }


    public void focusLost(FocusEvent e) {
        super.focusLost(e);
        // Losing focus also commits the typed number, so a value left without pressing Enter still
        // reaches the table.
        textChanged(e);

    }

    public void itemStateChanged(ItemEvent e) {
        super.itemStateChanged(e);
        itemChanged(e);
    }


    protected void init() {
        super.init(false);
    	// Row and column selection is switched off in the preview table after the base init.
    	tableView.setSelectionPolicy(SelectionModel.SELECT_NONE);
    }

    protected JComponent makePropertyPanel() {
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        // With RELATIVE gridx, each add goes to the next column of the row in gridy. The same
        // constraints object is reused because GridBagLayout keeps its own copy on each add.
        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(4,4,4,4);

        textRow = new JTextField("0", 2);
        textColumn = new JTextField("0", 2);

        GroupPanel p1 = new GroupPanel("Frozen Cells");
        p1.setLayout(new GridBagLayout());
    	c.gridy = 0;
    	// row controls are left out for selection policy 4
    	if (selectionPolicy != 4) {
	        p1.add(new JLabel("Rows"), c);
	        p1.add(textRow, c);
    		textRow.addActionListener(this);
    		textRow.addFocusListener(this);
    		c.gridy++;
    	}
        p1.add(new JLabel("Columns"), c);
        p1.add(textColumn, c);

        GroupPanel p2 = new GroupPanel("Frozen Cells Placement");
        p2.setLayout(new GridBagLayout());
    	c.gridy = 0;
    	if (selectionPolicy != 4) {
	        rowPlacement = new JComboBox();
    	    rowPlacement.addItem(TOP);
        	rowPlacement.addItem(BOTTOM);
            // Starts disabled; it is enabled only when at least one row is frozen.
            rowPlacement.setEnabled(false);
	        p2.add(new JLabel("Row"), c);
    	    p2.add(rowPlacement, c);
	    	rowPlacement.addItemListener(this);
    		c.gridy++;
    	}
        columnPlacement = new JComboBox();
        columnPlacement.addItem(LEFT);
        columnPlacement.addItem(RIGHT);
        columnPlacement.setEnabled(false);
        p2.add(new JLabel("Column"), c);
        p2.add(columnPlacement, c);
        
        JPanel p = new JPanel();
        p.setLayout(new GridBagLayout());
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(2,2,2,2);
        c.gridx = GridBagConstraints.RELATIVE;
        // A weightx of 1.0 on both groups lets them share extra width side by side in one row.
        c.weightx = 1.0;
        p.add(p1,c);
        p.add(p2, c);
       
        textColumn.addActionListener(this);
        textColumn.addFocusListener(this);
        columnPlacement.addItemListener(this);

        return p;
    }

    protected void updatePropertyPanel(JCCellRange c) {
        updateFrozenCellLayout();
        support.firePropertyChange("frozenCellLayout", null, getValue());
    }

    protected void updateFrozenCellLayout() {
    
    	// Example: with 2 frozen rows and 0 frozen columns, the fields show "2" and "0", the row
    	// box is enabled and the column box is disabled.
    	int rows = tableView.getFrozenRows();
    	int columns = tableView.getFrozenColumns();
    	
        textRow.setText(""+rows);
        textColumn.setText(""+columns);
        columnPlacement.setEnabled(columns > 0);
        setSelectedItem(columnPlacement,toString(EnumColPosition,tableView.getFrozenColumnPlacement()));
	    // rowPlacement is never created under policy 4, so it is left untouched in that case.
	    if (selectionPolicy != 4) {
	        rowPlacement.setEnabled(rows > 0);
    	    setSelectedItem(rowPlacement,toString(EnumRowPosition,tableView.getFrozenRowPlacement()));
    	}
    }

    private void textChanged(EventObject e) {
        Object o = e.getSource();
        // Each handled source returns a value and fires; any other source returns early, so only
        // edits to these two fields notify listeners.
        if (o.equals(textRow)) {
        	int rows = getInt(textRow.getText());
            tableView.setFrozenRows(rows);
		    // The same guard as in updateFrozenCellLayout, because rowPlacement does not exist
		    // under policy 4.
		    if (selectionPolicy != 4) {
	        	rowPlacement.setEnabled(rows > 0);
    		}
        } else if (o.equals(textColumn)) {
        	int columns = getInt(textColumn.getText());
            tableView.setFrozenColumns(columns);
            columnPlacement.setEnabled(columns > 0);
        }  else {
            return;
        }
        support.firePropertyChange("frozenCellLayout", null, getValue());
    }

    private void itemChanged(ItemEvent e) {
        Object o = e.getSource();
        if (o.equals(columnPlacement)) {
            // The selected label is converted back to its code, so "Right" is stored as 4.
            tableView.setFrozenColumnPlacement(toIntValue(EnumColPosition,(String)columnPlacement.getSelectedItem()));
        }
  	    else if ((selectionPolicy != 4) && o.equals(rowPlacement)) {
        	String vert = (String)rowPlacement.getSelectedItem();
            tableView.setFrozenRowPlacement(toIntValue(EnumRowPosition,(String)rowPlacement.getSelectedItem()));
    	} else {
        	return;
        }
        support.firePropertyChange("frozenCellLayout", null, getValue());
    }

}
