/*
 * Swing property editor for JCLongValidator, and the base for narrower whole-number editors. A
 * ten-row grid holds max, min, increment, display pattern, three true/false choices and a default
 * value, while the picklist and display list are edited in modal dialogs opened by two buttons.
 * setProperties copies a validator into the instance fields and widgets. getValidatorInfo parses
 * the widgets back, using defaults for empty input, then hands off to getInfo, which builds a new
 * validator and matching Java source from the same fields. Both dialogs are created in the
 * constructor, before any other method uses their editors.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.beans.StringListEditor;
import com.klg.jclass.field.validate.JCLongValidator;
import com.klg.jclass.field.validate.JCValidator;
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

/**
 * Custom property editor for JCLongValidator
 **/
public class LongValidatorEditor extends   AbstractValidatorEditor
			               implements ActionListener {

    /**
     * Parsed state shared by getValidatorInfo and getInfo. getInfo reads only these fields and the
     * two list editors, never the text widgets.
     */
    protected Number max;
    protected Number min;

    protected ListModel picklist;
    protected boolean match_picklist;
    protected String[] display_list;
    protected Number increment;
    protected String display_pattern;
    protected boolean allow_null;
    protected boolean currency;
    protected Number default_value;

    protected JTextField max_field;
    protected JTextField min_field;

    protected JButton picklist_button;
    protected JDialog picklist_dialog;
    protected ListModelEditor picklist_editor;

    protected JComboBox match_picklist_field;

    protected JButton display_list_button;
    protected JDialog display_list_dialog;
    protected StringListEditor display_list_editor;

    protected JTextField increment_field;
    protected JTextField display_pattern_field;
    protected JComboBox allow_null_field;
    protected JComboBox currency_field;
    protected JTextField default_value_field;


    public LongValidatorEditor() {

	// Ten rows of label and widget pairs, one per property, in the order they are added below.
	setLayout(new JCGridLayout(10, 2, 5, 5));

	add(new JLabel("Max:"));
	add(max_field = new JTextField(TEXTFIELD_SIZE));
	add(new JLabel("Min:"));
	add(min_field = new JTextField());
	add(new JLabel("PickList:"));
	add(picklist_button = new JButton("Click here to edit..."));
	picklist_button.addActionListener(this);
	createPickListDialog();

	add(new JLabel("Display List:"));
	add(display_list_button = new JButton("Click here to edit..."));
	display_list_button.addActionListener(this);
	createDisplayListDialog();
	
	add(new JLabel("Increment:"));
	add(increment_field = new JTextField());
	add(new JLabel("Display Pattern:"));
	add(display_pattern_field = new JTextField());
	add(new JLabel("Match PickList:"));
	// Index 0 of bool_vals is read as false and index 1 as true, in both directions of the copy.
	add(match_picklist_field = new JComboBox(bool_vals));
	add(new JLabel("Allow Null:"));
	add(allow_null_field = new JComboBox(bool_vals));
	add(new JLabel("Currency:"));
	add(currency_field = new JComboBox(bool_vals));
	add(new JLabel("Default Value:"));
	add(default_value_field = new JTextField());
    }

    /**
     * Requires a JCLongValidator whose max, min and increment are non-null, since their toString()
     * fills the fields. A null default value leaves the default field empty.
     */
    public void setProperties(JCValidator vp) {

	JCLongValidator long_vp = (JCLongValidator)vp;
	
	max = (Number)long_vp.getMax();
	min = (Number)long_vp.getMin();

	picklist = long_vp.getPickList();
	match_picklist = long_vp.getMatchPickList();
	display_list = long_vp.getDisplayList();
	increment = long_vp.getIncrement();
	display_pattern = long_vp.getDisplayPattern();
	allow_null = long_vp.getAllowNull();
	currency = long_vp.isCurrency();
	default_value = (Number)long_vp.getDefaultValue();
	
	max_field.setText(max.toString());
	min_field.setText(min.toString());
	picklist_editor.setValue(picklist);
	display_list_editor.setValue(display_list);
	increment_field.setText(increment.toString());
	display_pattern_field.setText(display_pattern);
	if(match_picklist)
	    match_picklist_field.setSelectedIndex(1);
	else
	    match_picklist_field.setSelectedIndex(0);
	if(allow_null)
	    allow_null_field.setSelectedIndex(1);
	else
	    allow_null_field.setSelectedIndex(0);
	if(currency)
	    currency_field.setSelectedIndex(1);
	else
	    currency_field.setSelectedIndex(0);
	if(default_value != null)
	    default_value_field.setText(default_value.toString());
	else
	    default_value_field.setText("");
    }

    protected AbstractValidatorEditor.ValidatorInfo getValidatorInfo() {

	String text = max_field.getText();
	
	// Empty max and min mean the whole long range. Typed text goes through new Long(text), so
	// "1e3" or "12a" throws NumberFormatException before anything is built.
	if(text.length() == 0)
	    max = new Long(Long.MAX_VALUE);
	else
	    max = new Long(text);
	
	text = min_field.getText();
	if(text.length() == 0)
	    min = new Long(Long.MIN_VALUE);
	else
            min = new Long(text);

	picklist = (ListModel)picklist_editor.getValue();
	if(match_picklist_field.getSelectedIndex() == 0)
	    match_picklist = false;
	else
	    match_picklist = true;
	
	// The display list editor's value is an Object array, copied here into a String array.
	display_list = convertObjectToStringArray(display_list_editor.getValue());
	
	text = increment_field.getText();
	if(text.length() == 0)
	    increment = new Long(1);
	else
            increment = new Long(text);

	display_pattern = display_pattern_field.getText();

	if(allow_null_field.getSelectedIndex() == 0)
	    allow_null = false;
	else
	    allow_null = true;
	
	if(currency_field.getSelectedIndex() == 0)
	    currency = false;
	else
	    currency = true;

	text = default_value_field.getText();
	// An empty default becomes 0, so a validator with no default comes back with default 0 after a
	// round trip.
	if(text.length() == 0)
	    default_value = new Long(0);
	else
	    default_value = new Long(text);

	// getInfo can be overridden, so narrower editors reuse this parsing and change only how the
	// result is built.
	return getInfo();
    }

    protected AbstractValidatorEditor.ValidatorInfo getInfo() {
	// Numbers are written as string arguments, so the extremes need no literal suffix; an empty
	// min becomes new Long("-9223372036854775808"). An empty picklist yields null from its editor,
	// which is written as the literal null.
	String init_string = "new com.klg.jclass.field.validate.JCLongValidator(null, new Long(\""+min.longValue()+"\"), new Long(\""+max.longValue()+"\"), "
	    + picklist_editor.getJavaInitializationString()+", "+match_picklist+", "
	    + display_list_editor.getJavaInitializationString()+", new Long(\""+increment.longValue()+"\"), \""+display_pattern+"\", "+allow_null
	    +","+currency+", false, null, new Long(\""+default_value.longValue()+"\")"+")";


	JCLongValidator new_vp = new JCLongValidator(null, min, max, picklist,
					   match_picklist, display_list, increment,
					   display_pattern, allow_null, currency,
					   false, null, default_value);

	AbstractValidatorEditor.ValidatorInfo vi = new AbstractValidatorEditor.ValidatorInfo(new_vp, init_string);
	return vi;
    }



    public void actionPerformed(ActionEvent e) {
	// Any source other than the picklist button opens the display list dialog. Both dialogs are
	// modal.
	if(e.getSource() == picklist_button) 
	    picklist_dialog.show();
	else
	    display_list_dialog.show();
    }
    

    public void createPickListDialog() {

	picklist_dialog = new JDialog(JOptionPane.getFrameForComponent(getParent()),
				      true);
	// Items are parsed as Long, so picklist entries must be whole numbers.
	picklist_editor = new ListModelEditor(Long.class);
	picklist_dialog.getContentPane().add(picklist_editor);
	picklist_dialog.pack();
    }

    public void createDisplayListDialog() {

	display_list_dialog = new JDialog(JOptionPane.getFrameForComponent(getParent()),
				      true);
	display_list_editor = new StringListEditor();
	display_list_dialog.getContentPane().add(display_list_editor);
	display_list_dialog.pack();
    }


    /**
     * Null stays null. Otherwise each element is cast to String into a new array of the same
     * length, so a non-String element throws ClassCastException.
     */
    public String[] convertObjectToStringArray(Object value) {
	Object[] array = (Object[])value;
	if(array == null) {
	    return null;
	}

	String[] string_array = new String[array.length];
	for(int i=0; i < array.length; i++) {
	    string_array[i] = (String)array[i];
	}
	return string_array;
    }
}
