package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JTextField;

/**
 * Text field whose value is edited and validated through a Field.
 */
public class JCTextField extends JTextField implements JCFieldComponent
{
	protected Field field;
	protected boolean required = true;

	/**
	 * JCTextField constructor
	 */
	public JCTextField()
	{
		// Every constructor leads to (String, int), which is the only place the field is created.
		this(null, 0);
	}

	/**
	 * JCTextField constructor
	 *
	 * @param type of class associated with this JCTextField
	 */
	public JCTextField(Class type)
	{
		// this() has already created the field with no validator, so the class is applied to that
		// field.
		this();
		field.setClass(type);
	}

	/**
	 * JCTextField constructor
	 *
	 * @param type of class associated with this JCTextField
	 * @param validator JCValidator to be associated with this JCTextField
	 */
	public JCTextField(Class type, JCValidator validator)
	{
		this();
		// The validator is given to the field before the class.
		field.setValidator(validator);
		field.setClass(type);
	}

	/**
	 * JCTextField constructor
	 *
	 * @param model JCValueModel to be associated with this JCTextField
	 */
	public JCTextField(JCValueModel model)
	{
		this();
		field.setValueModel(model);
	}

	/**
	 * JCTextField constructor
	 *
	 * @param model JCValueModel to be associated with this JCTextField
	 * @param validator JCValidator to be associated with this JCTextField
	 */
	public JCTextField(JCValueModel model, JCValidator validator)
	{
		this();
		field.setValidator(validator);
		field.setValueModel(model);
	}

	/**
	 * JCTextField constructor
	 *
	 * @param text initial text of this JCTextField
	 */
	public JCTextField(String text)
	{
		this(text, 0);
	}

	/**
	 * JCTextField constructor
	 *
	 * @param columns Number of columns for this JCTextField
	 */
	public JCTextField(int columns)
	{
		this(null, columns);
	}

	/**
	 * JCTextField constructor
	 */
	public JCTextField(String text, int columns)
	{
		// Any overridden method reached from the JTextField constructor sees field as null, which
		// the null checks below allow for.
		super(text, columns);

		// The argument is ignored, because createField here always builds the field without a
		// validator.
		createField(null);
	}


	/**
	 * Gets the DataProperties object associated with this JCTextField.
	 *
	 * @return DataProperties object associated with this JCTextField.
	 */
	public DataProperties getDataProperties()
	{
		return field.getDataProperties();
	}


	/**
	 * Sets the DataProperties object of this JCTextField.
	 *
	 * @param data_props DataProperties object of this JCTextField.
	 */
	public void setDataProperties(DataProperties data_props)
	{
		field.setDataProperties(data_props);
	}


	/**
	 * Adds a PropertyChangeListener to this JCTextField.
	 *
	 * @param listener PropertyChangeListener to be added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		super.addPropertyChangeListener(listener);
		// Listeners added while the superclass constructor runs reach only this component, not the
		// field.
		if(field != null)
			field.addPropertyChangeListener(listener);
	}


	/**
	 * Removes a PropertyChangeListener from this JCTextField.
	 *
	 * @param listener PropertyChangeListener to be removed.
 	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
	    super.removePropertyChangeListener(listener);
	    if(field != null)
	    	field.removePropertyChangeListener(listener);
	}

	/**
	 * Adds a JCValueListener to this JCTextField.
	 *
	 * @param listener JCValueListener to be added.
	 */
	public void addValueListener(JCValueListener listener)
	{
		field.addValueListener(listener);
	}


	/**
	 * Removes a JCValueListener from this JCTextField.
	 *
	 * @param listener JCValueListener to be removed.
	 */
	public void removeValueListener(JCValueListener listener)
	{
		field.removeValueListener(listener);
	}


	/**
	 * Create and add internal resources upon opening.
	 */
	public void addNotify()
	{
		super.addNotify();
		field.addNotify();
	}


	/**
	 * Creates the Field implementation. The field is always created
	 * without a validator.
	 *
	 * @param validator not used.
	 */
	protected void createField(JCValidator validator)
	{
		// The validator parameter is never passed on. A validator can only arrive later through
		// setValidator.
		field = new Field(this, null);
	}


	/**
	 * Get the version information for this class.
	 */
	public String getAbout()
	{
		return version;
	}

	/**
	 * Set version information. The setAbout method is here for Java
	 * Beans; it does nothing.
	 */
	public synchronized void setAbout(String about)
	{
	}

	public static final String version = JCVersion.getVersionString();

	/**
	 * If field state is not invalid, set background to desired color.
	 * Otherwise, the color is only remembered as the valid background.
	 *
	 * @param col Color desired for background
	 */
	public void setBackground(Color col)
	{
		// When the field changes the color itself, the color is applied directly. A color set from
		// outside is kept as validBackground and is shown only when the state is not 3.
		if (field == null || field.internalBackgroundChange)
			super.setBackground(col);
		else
		{
			field.validBackground = col;
			if (field.getState() != JCFieldComponent.INVALID_STATE)
				super.setBackground(col);
		}
	}


	/**
	 * If field state is not invalid, set foreground to desired color.
	 * Otherwise, the color is only remembered as the valid foreground.
	 *
	 * @param col Color desired for foreground
	 */
	public void setForeground(Color col)
	{
		// Same rule as setBackground: outside colors are kept in validForeground and are hidden
		// while the state is 3.
		if (field == null || field.internalForegroundChange)
			super.setForeground(col);
		else
		{
			field.validForeground = col;
			if (field.getState() != JCFieldComponent.INVALID_STATE)
				super.setForeground(col);
		}
	}


	/**
	 * Gets the Object that this is editing.
	 *
	 * @return Object that this is editing.
	 */
	public Object getValue()
	{
		return field.getValue();
	}


	/**
	 * Sets the Object that this is editing.
	 *
	 * @param edit_obj Object that this is editing.
	 */
	public void setValue(Object edit_obj)
	{
		field.setValue(edit_obj);
	}


	/**
	 * Gets the JCValueModel set to this JCTextField.
	 *
	 * @return JCValueModel currently set to this JCTextField.
	 */
	public JCValueModel getValueModel()
	{
		// Unlike JCSpinField, there is no null check here; field is always set once construction
		// finishes.
		return field.getValueModel();
	}


	/**
	 * Sets the JCValueModel of this JCTextField.
	 *
	 * @param value_model JCValueModel to set to this JCTextField.
	 */
	public void setValueModel(JCValueModel value_model)
	{
		field.setValueModel(value_model);
	}


	/**
	 * Gets the JCValidator currently set to this JCTextField.
	 *
	 * @return JCValidator currently set to this JCTextField.
	 */
	public JCValidator getValidator()
	{
		return field.getValidator();
	}


	/**
	 * Sets the JCValidator of this JCTextField.
	 *
	 * @param validator JCValidator to set to this JCTextField.
	 */
	public void setValidator(JCValidator validator)
	{
		field.setValidator(validator);
	}


	/**
	 * Gets the JCInvalidInfo object of this JCTextField.
	 *
	 * @return JCInvalidInfo object of this JCTextField.
	 */
	public JCInvalidInfo getInvalidInfo()
	{
		return field.getInvalidInfo();
	}


	/**
	 * Sets the JCInvalidInfo object of this JCTextField.
	 *
	 * @param info JCInvalidInfo object of this JCTextField.
	 */
	public void setInvalidInfo(JCInvalidInfo info)
	{
		field.setInvalidInfo(info);
	}


	/**
	 * Gets the state of this JCTextField.
	 *
	 * @return state of the JCTextField
	 */
	public int getState()
	{
		return field.getState();
	}


	/**
	 * Gets the select on enter property of this JCTextField.
	 *
	 * @return true if select on enter is enabled
	 */
	public boolean getSelectOnEnter()
	{
		return field.getSelectOnEnter();
	}


	/**
	 * Sets the select on enter property of this JCTextField.
	 *
	 * @param select if true, then select on enter is enabled, false if disabled.
	 */
	public void setSelectOnEnter(boolean select)
	{
		field.setSelectOnEnter(select);
	}


	/**
	 * Pushes the contents contained in the text field into the
	 * model.
	 */
	public void commitEdit()
	{
		field.commitEdit();
	}


	/**
	 * Gets boolean indicating whether or not this is required.
	 * Note that this does not set any flags for validation checks.
	 *
	 * @return true if text is required, false if otherwise
	 */
	public boolean isRequired()
	{
		return required;
	}


	/**
	 * Sets flag indicating whether or not this is required.
	 * Note that this does not set any flags for validation checks.
	 *
	 * @param required true if text is required, false if otherwise
	 */
	public void setRequired(boolean required)
	{
		this.required = required;
	}


	/**
	 * Sets whether this JCTextField is editable and restores the
	 * field's valid background color.
	 *
	 * @param editable true if the text can be edited
	 */
   	public void setEditable(boolean editable)
	{
		// super.setBackground skips the override, so validBackground is not reassigned. The valid
		// color is not shown while the state is 3.
		super.setEditable(editable);
		if(field != null && field.getState() != JCFieldComponent.INVALID_STATE)
			super.setBackground(field.validBackground);		
	}


    /**
     * Sets the locale of this component. This is a bound property.
     * When the locale of this component is changed, we must make sure
     * the locale is set on the validator as well.
     *
     * @param loc Locale object.
     */
    public void setLocale(Locale loc)
    {
		super.setLocale(loc);
		if (field != null)
		{
			JCValidator validator = getValidator();
			// Only an AbstractValidator takes a locale; other validators keep their own.
			if (validator instanceof AbstractValidator)
			{
				AbstractValidator av = (AbstractValidator)validator;
				av.setLocale(loc);
			}

			// The model's current value is set again through the field, so it goes through the
			// validator after the locale has changed.
			JCValueModel model = getValueModel();
			if (model != null)
				field.setValue(model.getValue());
		}
    }
}
