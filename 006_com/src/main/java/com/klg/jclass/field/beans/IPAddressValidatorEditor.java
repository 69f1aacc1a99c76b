/*
 * Swing property editor for JCIPAddressValidator, with a min and a max for each of the four
 * address subfields plus picklist, increment, match, null and default settings. setProperties
 * copies a validator into the instance fields and then into the widgets. getValidatorInfo reads
 * the widgets back, filling empty inputs with defaults, and getInfo builds both a new validator
 * and Java source that recreates it. The picklist is edited in a modal dialog opened by a button,
 * so createPickListDialog must run before setProperties or getInfo uses picklist_editor.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCIPAddressValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.JCIPAddress;
import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.ListModel;

public class IPAddressValidatorEditor extends AbstractValidatorEditor
			               implements ActionListener {

    /**
     * Bounds for subfields 1 to 4, held between reading the widgets and building the validator.
     * Subfield n matches validator array index n minus one.
     */
    protected Number max1;
    protected Number min1;
    protected Number max2;
    protected Number min2;
    protected Number max3;
    protected Number min3;
    protected Number max4;
    protected Number min4;

    /**
     * The ListModel object taken from picklist_editor and passed as-is into the new validator.
     */
    protected ListModel picklist;
    protected boolean match_picklist;
    protected Integer increment;
    protected boolean allow_null;
    protected JCIPAddress default_value;

    /**
     * Text inputs for the bounds. An empty input means the full JCIPAddress range for that bound.
     */
    protected JTextField max_field1;
    protected JTextField min_field1;
    protected JTextField max_field2;
    protected JTextField min_field2;
    protected JTextField max_field3;
    protected JTextField min_field3;
    protected JTextField max_field4;
    protected JTextField min_field4;

    protected JButton picklist_button;
    protected JDialog picklist_dialog;
    protected ListModelEditor picklist_editor;

    protected JComboBox match_picklist_field;
    protected JTextField increment_field;
    protected JComboBox allow_null_field;
    protected JTextField default_value_field;

    
    public IPAddressValidatorEditor() {
	// Thirteen rows of label and widget pairs: eight bound rows, then picklist, increment, match
	// picklist, allow null and default value.
	setLayout(new JCGridLayout(13, 2, 5, 5));

	add(new JLabel("Max for subfield 1:"));
	add(max_field1 = new JTextField(TEXTFIELD_SIZE));
	add(new JLabel("Min for subfield 1:"));
	add(min_field1 = new JTextField());

	add(new JLabel("Max for subfield 2:"));
	add(max_field2 = new JTextField(TEXTFIELD_SIZE));
	add(new JLabel("Min for subfield 2:"));
	add(min_field2 = new JTextField());

	add(new JLabel("Max for subfield 3:"));
	add(max_field3 = new JTextField(TEXTFIELD_SIZE));
	add(new JLabel("Min for subfield 3:"));
	add(min_field3 = new JTextField());

	add(new JLabel("Max for subfield 4:"));
	add(max_field4 = new JTextField(TEXTFIELD_SIZE));
	add(new JLabel("Min for subfield 4:"));
	add(min_field4 = new JTextField());
	
	add(new JLabel("PickList:"));
	add(picklist_button = new JButton("Click here to edit..."));
	picklist_button.addActionListener(this);
	// Runs while getParent() is still null, so JOptionPane falls back to its shared root frame as
	// the dialog owner.
	createPickListDialog();

	add(new JLabel("Increment:"));
	add(increment_field = new JTextField());
	add(new JLabel("Match PickList:"));
	// Index 0 of bool_vals is read as false and index 1 as true, both here and when reading back.
	add(match_picklist_field = new JComboBox(bool_vals));
	add(new JLabel("Allow Null:"));
	add(allow_null_field = new JComboBox(bool_vals));
	add(new JLabel("Default Value:"));
	add(default_value_field = new JTextField());

    }


    /**
     * Expects a JCIPAddressValidator; any other type fails the cast. A null validator array, or a
     * null entry at indexes 0 to 3, gives that subfield the full JCIPAddress MIN_VALUE to
     * MAX_VALUE range.
     */
    public void setProperties(JCValidator vp) {

	JCIPAddressValidator ip_vp = (JCIPAddressValidator)vp;
	
	JCIntegerValidator[] validators = ip_vp.getValidators();
	if(validators == null || validators[0] == null) {
	    max1 = new Integer(JCIPAddress.MAX_VALUE);
	    min1 = new Integer(JCIPAddress.MIN_VALUE);
	} else {
	    max1 = (Number)validators[0].getMax();
	    min1 = (Number)validators[0].getMin();
	}
	if(validators == null || validators[1] == null) {
	    max2 = new Integer(JCIPAddress.MAX_VALUE);
	    min2 = new Integer(JCIPAddress.MIN_VALUE);
	} else {
	    max2 = (Number)validators[1].getMax();
	    min2 = (Number)validators[1].getMin();
	}
	if(validators == null || validators[2] == null) {
	    max3 = new Integer(JCIPAddress.MAX_VALUE);
	    min3 = new Integer(JCIPAddress.MIN_VALUE);
	} else {
	    max3 = (Number)validators[2].getMax();
	    min3 = (Number)validators[2].getMin();
	}
	if(validators == null || validators[3] == null) {
	    max4 = new Integer(JCIPAddress.MAX_VALUE);
	    min4 = new Integer(JCIPAddress.MIN_VALUE);
	} else {
	    max4 = (Number)validators[3].getMax();
	    min4 = (Number)validators[3].getMin();
	}
	
	picklist = ip_vp.getPickList();
	match_picklist = ip_vp.getMatchPickList();
	increment = ip_vp.getIncrement();
	allow_null = ip_vp.getAllowNull();
	default_value = (JCIPAddress)ip_vp.getDefaultValue();

	max_field1.setText(max1.toString());
	min_field1.setText(min1.toString());
	max_field2.setText(max2.toString());
	min_field2.setText(min2.toString());
	max_field3.setText(max3.toString());
	min_field3.setText(min3.toString());
	max_field4.setText(max4.toString());
	min_field4.setText(min4.toString());

	picklist_editor.setValue(picklist);
	// Requires a non-null increment from the validator, since its toString() fills the field.
	increment_field.setText(increment.toString());
	if(match_picklist)
	    match_picklist_field.setSelectedIndex(1);
	else
	    match_picklist_field.setSelectedIndex(0);
	if(allow_null)
	    allow_null_field.setSelectedIndex(1);
	else
	    allow_null_field.setSelectedIndex(0);
	// With no default, the field is emptied.
	if(default_value != null)
	    default_value_field.setText(default_value.toString());
	else
	    default_value_field.setText("");
    }

    /**
     * Parses every widget back into the fields. Empty text takes a default: the JCIPAddress bound,
     * increment 1, or address 0.0.0.0. Other text goes through new Integer(text), so input such as
     * "12a" throws NumberFormatException and nothing is built.
     */
    protected AbstractValidatorEditor.ValidatorInfo getValidatorInfo() {

	String text = max_field1.getText();
	if(text.length() == 0)
	    max1 = new Integer(JCIPAddress.MAX_VALUE);
	else
	    max1 = new Integer(text);
	text = min_field1.getText();
	if(text.length() == 0)
	    min1 = new Integer(JCIPAddress.MIN_VALUE);
	else
	    min1 = new Integer(text);
	text = max_field2.getText();
	if(text.length() == 0)
	    max2 = new Integer(JCIPAddress.MAX_VALUE);
	else
	    max2 = new Integer(text);
	text = min_field2.getText();
	if(text.length() == 0)
	    min2 = new Integer(JCIPAddress.MIN_VALUE);
	else
	    min2 = new Integer(text);
	text = max_field3.getText();
	if(text.length() == 0)
	    max3 = new Integer(JCIPAddress.MAX_VALUE);
	else
	    max3 = new Integer(text);
	text = min_field3.getText();
	if(text.length() == 0)
	    min3 = new Integer(JCIPAddress.MIN_VALUE);
	else
	    min3 = new Integer(text);
	text = max_field4.getText();
	if(text.length() == 0)
	    max4 = new Integer(JCIPAddress.MAX_VALUE);
	else
	    max4 = new Integer(text);
	text = min_field4.getText();
	if(text.length() == 0)
	    min4 = new Integer(JCIPAddress.MIN_VALUE);
	else
	    min4 = new Integer(text);

	// This is the model object held by the editor's list, not a copy.
	picklist = (ListModel)picklist_editor.getValue();
	if(match_picklist_field.getSelectedIndex() == 0)
	    match_picklist = false;
	else
	    match_picklist = true;
	
	text = increment_field.getText();
	if(text.length() == 0)
	    increment = new Integer(1);
	else
            increment = new Integer(text);
	
	if(allow_null_field.getSelectedIndex() == 0)
	    allow_null = false;
	else
	    allow_null = true;
	
	text = default_value_field.getText();
	// This branch is also reached after setProperties emptied the field for a missing default, so
	// a round trip turns no default into 0.0.0.0.
	if(text.length() == 0)
	    default_value = new JCIPAddress("0.0.0.0");
	else
	    default_value = new JCIPAddress(text);

	return getInfo();
    }

    protected AbstractValidatorEditor.ValidatorInfo getInfo() {
	// Numbers are written as string arguments, for example new Integer("255"). For an empty
	// picklist, getJavaInitializationString returns null, and concatenation writes it as the
	// literal null, which is a valid argument in the generated source.
	String init_string = "new com.klg.jclass.field.validate.JCIPAddressValidator(null, new Integer(\""+min1.intValue()+"\"), new Integer(\""+max1.intValue()+"\"), "
	    + "new Integer(\""+min2.intValue()+"\"), new Integer(\""+max2.intValue()+"\"), "
	    + "new Integer(\""+min3.intValue()+"\"), new Integer(\""+max3.intValue()+"\"), "
	    + "new Integer(\""+min4.intValue()+"\"), new Integer(\""+max4.intValue()+"\"), "
	    + picklist_editor.getJavaInitializationString()+", "+match_picklist+", "
	    + "new Integer(\""+increment.intValue()+"\")"+", "+allow_null+", "
	    + "new com.klg.jclass.util.JCIPAddress(\""+default_value.toString()+"\")"+")";


	// Arguments run min then max for each subfield, the reverse of the on-screen order, and match
	// the init string above.
	JCIPAddressValidator new_vp = new JCIPAddressValidator(null, min1, max1, min2, max2, min3, max3, min4, max4, picklist,
					   match_picklist, increment, allow_null, default_value);

	AbstractValidatorEditor.ValidatorInfo vi = new AbstractValidatorEditor.ValidatorInfo(new_vp, init_string);
	return vi;
    }



    /**
     * The picklist button is the only registered source, so every event opens the modal dialog,
     * which blocks until it is closed.
     */
    public void actionPerformed(ActionEvent e) {
	picklist_dialog.show();
    }
    

    public void createPickListDialog() {

	picklist_dialog = new JDialog(JOptionPane.getFrameForComponent(getParent()),
				      true);
	// Items are kept as String, so the generated source wraps each one in new
	// java.lang.String(...).
	picklist_editor = new ListModelEditor(String.class);
	picklist_dialog.getContentPane().add(picklist_editor);
	picklist_dialog.pack();
    }

}
