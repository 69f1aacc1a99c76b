/*
 * Builds a property panel that edits a JCStringValidator. setProperties copies a validator's
 * values into the fields and form controls. getValidatorInfo reads the controls back into those
 * fields and hands off to getInfo, which builds both a new validator and the Java source that
 * would recreate it. The mask row pairs a combo of predefined masks with a text field, and
 * itemStateChanged keeps the two in step. The pick list is edited in a modal dialog holding a
 * ListModelEditor; the constructor creates it once and the button's actionPerformed shows it.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ListModel;

public class StringValidatorEditor extends AbstractValidatorEditor implements ItemListener, ActionListener {

    // Properties for this validator
    protected String mask;
    protected javax.swing.ListModel picklist;
    protected boolean match_picklist;
    protected Integer num_match;
    protected String place_holder_chars;
    protected String valid_chars;
    protected String invalid_chars;
    protected boolean allow_null;
    protected String default_value;
    
    // The fields that handle the properties
    protected javax.swing.JTextField mask_field;
    protected javax.swing.JComboBox mask_combo;
    protected javax.swing.JTextField num_match_field;
    protected javax.swing.JTextField place_holder_field;
    protected javax.swing.JTextField invalid_char_field;
    protected javax.swing.JTextField valid_char_field;
    protected javax.swing.JButton picklist_button;
    protected ListModelEditor picklist_editor;
    protected javax.swing.JComboBox match_picklist_field;
    protected javax.swing.JComboBox allow_null_field;
    protected javax.swing.JTextField default_value_field;

    protected javax.swing.JDialog picklist_dialog=null;

    /**
     * The mask combo is filled from this array in the same order, so a combo index is also an
     * index here. Entry 0 has a null mask and stands for a mask the user types.
     */
    protected PredefinedMask predefined_masks[] = {
        new PredefinedMask("Custom", null),
        new PredefinedMask("Phone Number", "(@@@) @@@-@@@@"),
        new PredefinedMask("Business Phone Number", "(@@@) @@@-@@@@ x@@@@"),
        new PredefinedMask("Business Phone Number", "(@@@) @@@-@@@@ Ext @@@@"),
        new PredefinedMask("ZIP Code", "@@@@@"),
        new PredefinedMask("Postal Code", "U@U @U@"),
        new PredefinedMask("State", "UU")
    };

    protected class PredefinedMask {
	String name;
	String mask;

	public PredefinedMask(String name, String mask) {
	    this.name = name;
	    this.mask = mask;
	}
	
	/**
	 * The combo shows this text, for example "State [ UU ]"; the Custom entry shows only its name.
	 */
	public String toString() {
	    if (mask != null)
		return name + " [ "+ mask +" ]";
	    else
		return name;
	}

    }

    public StringValidatorEditor() {
        // Nine rows of label and control in two columns; the last row holds the mask panel built
        // below.
        setLayout(new JCGridLayout(9, 2, 5, 5));
        add(new javax.swing.JLabel("Num Mask Match:"));
        add(num_match_field = new javax.swing.JTextField(TEXTFIELD_SIZE));
        add(new javax.swing.JLabel("Place Holder Chars:"));
        add(place_holder_field = new javax.swing.JTextField());
        add(new javax.swing.JLabel("Valid Chars:"));
        add(valid_char_field = new javax.swing.JTextField());
        add(new javax.swing.JLabel("Invalid Chars:"));
        add(invalid_char_field = new javax.swing.JTextField());
        add(new javax.swing.JLabel("PickList: "));
        add(picklist_button = new javax.swing.JButton("Click here to edit..."));
        picklist_button.addActionListener(this);
        // The pick list editor must exist before setProperties or getValidatorInfo run, since both
        // use picklist_editor.
        createPickListDialog();
        add(new javax.swing.JLabel("Match PickList:"));
        add(match_picklist_field = new javax.swing.JComboBox(bool_vals));
        add(new javax.swing.JLabel("Allow Null:"));
        add(allow_null_field = new javax.swing.JComboBox(bool_vals));
        add(new javax.swing.JLabel("Default Value:"));
        add(default_value_field = new javax.swing.JTextField());
        add(new javax.swing.JLabel("Mask:"));

	javax.swing.JPanel panel = new javax.swing.JPanel();
	panel.setAlignmentX(0);
	panel.setAlignmentY(0);
	panel.setLayout(new JCGridLayout(2, 1, 0, 0));
	String mask_list[] = new String[predefined_masks.length];
	for (int i=0; i< predefined_masks.length ;i++) 
	    mask_list[i] = predefined_masks[i].toString();
	panel.add(mask_combo = new javax.swing.JComboBox(mask_list));
	panel.add(mask_field = new javax.swing.JTextField());
	mask_combo.addItemListener(this);
	add(panel);
    }

    /**
     * Picking a predefined mask copies its pattern into the text field and locks the field.
     * Picking Custom (index 0) clears the field and unlocks it for typing.
     */
    public void itemStateChanged(ItemEvent e) {
        int index = mask_combo.getSelectedIndex();

	if (index == 0) {
	    mask_field.setEditable(true);
	    mask_field.setText("");
	} else {
	    mask_field.setText(predefined_masks[index].mask);
	    mask_field.setEditable(false);
	}
    }
    
    public void setProperties(JCValidator validator) {
        JCStringValidator string_vp = (JCStringValidator)validator;

        mask = string_vp.getMask();
        picklist = string_vp.getPickList();
        match_picklist = string_vp.getMatchPickList();
        // The count is kept boxed in num_match so that getValidatorInfo and getInfo share the same
        // value.
        num_match = new Integer(string_vp.getNumMaskMatch());
        place_holder_chars = string_vp.getPlaceHolderChars();
        valid_chars = string_vp.getValidChars();
        invalid_chars = string_vp.getInvalidChars();
        allow_null = string_vp.getAllowNull();
	default_value= (String)string_vp.getDefaultValue();

        mask_field.setText(mask);
        picklist_editor.setValue(picklist);
        num_match_field.setText(num_match.toString());
        place_holder_field.setText(place_holder_chars);
        valid_char_field.setText(valid_chars);
        invalid_char_field.setText(invalid_chars);
	// Booleans map to combo index 1 for true and index 0 for false, and getValidatorInfo reads
	// them back the same way.
	if (match_picklist) match_picklist_field.setSelectedIndex(1);
	else match_picklist_field.setSelectedIndex(0);
	if (allow_null) allow_null_field.setSelectedIndex(1);
	else allow_null_field.setSelectedIndex(0);
	default_value_field.setText(default_value);
    }

    protected ValidatorInfo getValidatorInfo() {
        // This must run before getInfo, which reads only these fields, so that the built validator
        // and its source match the current controls.
        mask = mask_field.getText();

	String text = num_match_field.getText();

	// An empty count becomes -1. Otherwise the text is parsed, so "3" gives 3, and non-numeric
	// text makes Integer.valueOf throw NumberFormatException.
	if (text.length() == 0) {
	    num_match = new Integer(-1);
	} else 
	    num_match = Integer.valueOf(text);

        place_holder_chars = place_holder_field.getText();
        valid_chars = valid_char_field.getText();
        invalid_chars = invalid_char_field.getText();
        picklist = (ListModel)picklist_editor.getValue();
	if (match_picklist_field.getSelectedIndex() == 0)
	    match_picklist = false;
	else match_picklist = true;
	if (allow_null_field.getSelectedIndex() == 0)
	    allow_null = false;
	else allow_null = true;
	default_value = default_value_field.getText();
	if (default_value==null) default_value = "";
        return getInfo();
    }

    /**
     * Arguments follow the JCStringValidator constructor order, and string values are wrapped in
     * double quotes with their quotes and backslashes escaped. A mask of "UU" with an empty count
     * gives: new com.klg.jclass.field.validate.JCStringValidator(null, "UU", -1, ...
     */
    protected ValidatorInfo getInfo() {
        String init_string = "new com.klg.jclass.field.validate.JCStringValidator(null, " + "\""
            + escape(mask) + "\", " + num_match.intValue() + ", "
            + "\"" + escape(place_holder_chars) + "\", "
            + picklist_editor.getJavaInitializationString() + ", " + match_picklist
            + ", " + "\"" + escape(valid_chars) + "\", " + "\"" + escape(invalid_chars) + "\", "
            + allow_null + ", " + "\"" + escape(default_value) + "\")";
        // The live validator is built from the same fields as init_string, with null as the first
        // argument in both.
        JCStringValidator new_vp = new JCStringValidator(null, mask, num_match.intValue(),
            place_holder_chars, picklist, match_picklist,
            valid_chars, invalid_chars, allow_null, (Object) default_value);
        ValidatorInfo vi = new ValidatorInfo(new_vp, init_string);
        return vi;
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again; a"b\ becomes a\"b\\ .
     */
    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
    public void actionPerformed(ActionEvent e) {
        // The dialog is modal, so this call returns only after the user closes the pick list
        // editor.
        picklist_dialog.show();
    }

    public void createPickListDialog () {
        // The owner frame is looked up from the parent when the dialog is created. The dialog is
        // packed once around an editor whose items are Strings.
        picklist_dialog = new javax.swing.JDialog(javax.swing.JOptionPane
                                                  .getFrameForComponent(getParent()),
                                                  true);
        picklist_editor = new ListModelEditor(String.class);
        picklist_dialog.getContentPane().add(picklist_editor);
        picklist_dialog.pack();
    }
}
