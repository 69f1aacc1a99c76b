/*
 * Edits a date-time validator through an eight-row form plus a modal dialog that holds a string
 * list editor for the edit formats. setProperties copies a validator's settings into shared fields
 * and controls. getValidatorInfo reads the controls back into those fields, and getInfo turns them
 * into a new validator and Java source text that rebuilds it. The dialog is built once in the
 * constructor and reused each time the button is pressed.
 */
package com.klg.jclass.field.beans;

import com.klg.jclass.beans.StringListEditor;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.validate.JCDateTimeValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class DateTimeValidatorEditor extends AbstractValidatorEditor implements ActionListener  {

	public DateTimeValidatorEditor() {
		setLayout(new JCGridLayout(8, 2, 5, 5));
		add(new JLabel("Format:"));
		add(format_field = new JTextField(TEXTFIELD_SIZE));
		add(new JLabel("Place Holder Chars:"));
		add(place_holder_field = new JTextField());
		add(new JLabel("Edit Formats:"));
		edit_formats_button = new JButton("Click here to edit...");
		add(edit_formats_button);
		edit_formats_button.addActionListener(this);
		createEditFormatsDialog();
		add(new JLabel("Mask Input:"));
		add(mask_input_field = new JComboBox(bool_vals));
		add(new JLabel("Default Detail:"));
		String[] items = {"Full", "Long", "Medium", "Short"};
		add(default_detail_field = new JComboBox(items));
		add(new JLabel("Allow Null:"));
		add(allow_null_field = new JComboBox(bool_vals));
		add(new JLabel("Millennium Threshold"));
		// The threshold field starts at 0, the int field's default, because no validator has been
		// loaded yet.
		add(millenniumThreshold_field = new JTextField(millenniumThreshold + ""));
		add(new JLabel("Default Value:"));
		// The default-value popup edits a Calendar and checks input with its own
		// JCDateTimeValidator.
		default_value_field = new JCPopupField(Calendar.class, new JCDateTimeValidator());
		add(default_value_field);
	}

	public void setProperties(JCValidator vp) {
		JCDateTimeValidator dt_vp = (JCDateTimeValidator) vp;

		format = dt_vp.getFormat();
		place_holder_chars = dt_vp.getPlaceHolderChars();
		edit_formats = dt_vp.getEditFormats();
		mask_input = dt_vp.getMaskInput();
		default_detail = new Integer(dt_vp.getDefaultDetail());
		allow_null = dt_vp.getAllowNull();
		default_value = (Calendar) dt_vp.getDefaultValue();
		millenniumThreshold = dt_vp.getMilleniumThreshold();

		format_field.setText(format);
		place_holder_field.setText(place_holder_chars);
		edit_formats_editor.setValue(edit_formats);
		if(mask_input)
			mask_input_field.setSelectedIndex(1);
		else
			mask_input_field.setSelectedIndex(0);

		// The default detail is used directly as a combo index, so it must be 0 to 3 for Full,
		// Long, Medium or Short; any other value makes setSelectedIndex throw
		// IllegalArgumentException.
		default_detail_field.setSelectedIndex(default_detail.intValue());

		if(allow_null)
			allow_null_field.setSelectedIndex(1);
		else
			allow_null_field.setSelectedIndex(0);

		// A null default value is passed on as null. A clone is given to the popup so editing it
		// does not alter the validator's calendar.
		default_value_field.setValue(default_value == null ? null : default_value.clone());

		millenniumThreshold_field.setText(millenniumThreshold + "");
	}

	/**
	 * Copies an Object array element by element into a String array; a null array gives null, and
	 * any element that is not a String throws ClassCastException.
	 */
	public String[] convertObjectToStringArray(Object value) {
		Object[] array = (Object[]) value;
		if(array == null)
			return null;

		String[] string_array = new String[array.length];
		for(int i = 0; i < array.length; i++) {
			string_array[i] = (String) array[i];
		}
		return string_array;
	}

	protected ValidatorInfo getValidatorInfo() {
		format = format_field.getText();
		place_holder_chars = place_holder_field.getText();

		edit_formats = convertObjectToStringArray(edit_formats_editor.getValue());
		if(mask_input_field.getSelectedIndex() == 0)
			mask_input = false;
		else
			mask_input = true;

		default_detail = new Integer(default_detail_field.getSelectedIndex());

		if(allow_null_field.getSelectedIndex() == 0)
			allow_null = false;
		else
			allow_null = true;

		default_value = (Calendar) default_value_field.getValue();

		// An empty popup falls back to the current time, so getInfo always has a calendar to read.
		if (default_value == null) {
			default_value = Calendar.getInstance();
		}
		// The threshold is parsed from text, so an empty or non-numeric entry throws
		// NumberFormatException and no validator is produced.
		millenniumThreshold = new Integer(millenniumThreshold_field.getText());

		return getInfo();
	}

	protected ValidatorInfo getInfo() {
		// Year through second are read so the source text can rebuild the calendar with
		// GregorianCalendar. Calendar.MONTH counts from 0, as does that constructor's month
		// argument, so the month needs no adjustment.
		int year = default_value.get(Calendar.YEAR);
		int month = default_value.get(Calendar.MONTH);
		int date = default_value.get(Calendar.DAY_OF_MONTH);
		int hour = default_value.get(Calendar.HOUR_OF_DAY);
		int minute = default_value.get(Calendar.MINUTE);
		int second = default_value.get(Calendar.SECOND);

		// The arguments follow the constructor call below in order; the first argument is null,
		// and the list editor writes the edit formats.
		String init_string = new StringBuilder("new com.klg.jclass.field.validate.JCDateTimeValidator(null, ").
				append("\"").append(format).append("\", ").append("\"").append(place_holder_chars).append("\", ").
				append(edit_formats_editor.getJavaInitializationString()).append(", ").append(mask_input).append(", ").
				append(default_detail.intValue()).append(", ").append(allow_null).
				append(", new java.util.GregorianCalendar(").append(year).append(", ").
				append(month).append(", ").append(date).append(", ").
				append(hour).append(", ").append(minute).append(", ").
				append(second).append("), ").append(millenniumThreshold).append(")").toString();

		JCDateTimeValidator new_vp = new JCDateTimeValidator(null, format, place_holder_chars,
				edit_formats,
				mask_input, default_detail.intValue(), allow_null, default_value, millenniumThreshold);

		ValidatorInfo vi = new ValidatorInfo(new_vp, init_string);
		return vi;
	}

	public void actionPerformed(ActionEvent e) {
		// show the modal edit formats dialog
		edit_formats_dialog.show();
	}

	public void createEditFormatsDialog() {

		// Runs from the constructor before the panel is added anywhere, so getParent() is null and
		// JOptionPane.getFrameForComponent returns its shared root frame as the owner. The dialog
		// is modal, so show() in actionPerformed blocks until the dialog closes.
		edit_formats_dialog =
			new JDialog(
							JOptionPane.getFrameForComponent(
								DateTimeValidatorEditor.this.getParent()),
							true);
		edit_formats_editor = new StringListEditor();

		edit_formats_dialog.getContentPane().add(edit_formats_editor);
		edit_formats_dialog.pack();
	}

	protected String format;
	protected String place_holder_chars;
	protected String[] edit_formats;
	protected boolean mask_input;
	protected boolean allow_null;
	protected Integer default_detail;
	protected Calendar default_value;
	protected int millenniumThreshold;

	protected JTextField format_field;
	protected JTextField place_holder_field;
	protected JButton edit_formats_button;
	protected StringListEditor edit_formats_editor;
	protected JDialog edit_formats_dialog;
	protected JComboBox mask_input_field;
	protected JComboBox default_detail_field;
	protected JComboBox allow_null_field;
	protected JCPopupField default_value_field;
	protected JTextField millenniumThreshold_field;
}
