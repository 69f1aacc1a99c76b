package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.swing.AbstractSpinBox;
import com.klg.jclass.util.swing.JCSpinBoxEditor;
import com.klg.jclass.util.swing.JCSpinBoxRenderer;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Spin box whose value is edited and validated through a Field.
 */
public class JCSpinField extends AbstractSpinBox implements JCFieldComponent
{
	protected Field field;
	protected JTextField text;
	protected boolean required = true;

	/**
	 * JCSpinField constructor
	 */
	public JCSpinField()
	{
		// Overridden methods reached from the superclass constructor see field as null, which is
		// why several of them check for it.
		super();
		//must create new field editor and renderer
		setEditor(new FieldEditor());
		// The editor must be a JTextField, because it is cast to one just below; the renderer is
		// what shows the value when the box is not editable.
		setRenderer(new FieldRenderer());

		//must cast to JTextField because method getEditorComponent() 
		//  from AbstractSpinBox returns Component object
		text = (JTextField) editor.getEditorComponent();

		//the field is created with null validator
		createField(null);
	}


	/**
	 * JCSpinField constructor
	 *
	 * @param type of Class associated with this JCSpinField.
	 */
	public JCSpinField(Class type)
	{
		this();
		// this() has already created the field with no validator, so the class is applied to that
		// field.
		field.setClass(type);
	}


	/**
	 * JCSpinField constructor
	 *
	 * @param type of Class associated with this JCSpinField
	 * @param validator JCValidator associated with this JCSpinField
	 */
	public JCSpinField(Class type, JCValidator validator)
	{
		this();
		// The validator is given to the field before the class, on the field that this() created.
		field.setValidator(validator);
		field.setClass(type);
	}


	/**
	 * JCSpinField constructor
	 *
	 * @param model JCValueModel of this JCSpinField.
	 */
	public JCSpinField(JCValueModel model)
	{
		this();
		field.setValueModel(model);
	}


	/**
	 * JCSpinField constructor
	 *
	 * @param model JCValueModel of this JCSpinField
	 * @param validator JCValidator associated with this JCSpinField
	 */
	public JCSpinField(JCValueModel model, JCValidator validator)
	{
		this();
		field.setValidator(validator);
		field.setValueModel(model);
	}


	/***************************************\
	*       JCFieldComponent Methods        *
	\***************************************/

	/**
	 * Gets the DataProperties object associated with this JCSpinField.
	 *
	 * @return DataProperties object associated with this JCSpinField.
	 */
	public DataProperties getDataProperties()
	{
		return field.getDataProperties();
	}


	/**
	 * Sets the DataProperties object of this JCSpinField.
	 *
	 * @param data_props DataProperties object of this JCSpinField.
	 */
	public void setDataProperties(DataProperties data_props)
	{
		field.setDataProperties(data_props);
	}


	/**
	 * Adds a PropertyChangeListener to this JCSpinField.
	 * 
	 * @param listener PropertyChangeListener to be added.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// While the superclass constructor runs, field is still null, so listeners added then
		// reach only this component and not the field.
		super.addPropertyChangeListener(listener);
		if(field != null)
			field.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a PropertyChangeListener from this JCSpinField.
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
	 * Adds a JCValueListener to this JCSpinField.
	 *
	 * @param listener JCValueListener to be added.
	 */
	public void addValueListener(JCValueListener listener)
	{
		field.addValueListener(listener);
	}

	/**
	 * Removes a JCValueListener from this JCSpinField.
	 *
	 * @param listener JCValueListener to be removed.
	 */
	public void removeValueListener(JCValueListener listener)
	{
		field.removeValueListener(listener);
	}

	/**
	 * Creates the Field implementation.
	 *
	 * @param validator JCValidator to be associated with this JCSpinField.
	 */
	protected void createField(JCValidator validator)
	{
		// This is called from the no-arg constructor after text is assigned. An override therefore
		// sees text, but not the subclass's own initialized fields.
		field = new Field(this, validator);
	}


	/********************************************\
	*        JCComponent Methods                 *
	\********************************************/
	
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

	/**
	 * Every instance reports the same string, read once when the class loads.
	 */
	public static final String version = JCVersion.getVersionString();

	/**********************************************\
	*        Override Component Methods            *
	\**********************************************/
	
	/** 
	 * Return the preferred height of the spinField. Different for
	 * editor and renderer.
	 */
	protected int preferredHeightOfView()
	{
		int height;
		// Editable and read-only views are sized from different components, so the height changes
		// with the editable flag.
		if (isEditable())
		{
			//use the height of the editor
			height = editor.getEditorComponent().getPreferredSize().height;
		}
		else
		{
			// set the spin value by spinning up
			// only if value is null.
			if (getValue() == null)
				setValue(doSpin(true));

			// Read-only height is the rendered value's height plus the panel's top and bottom
			// insets, for example 16 + 2 + 2 = 20. When the value is null it is first replaced by
			// spinning up, so asking for the size can change the value.
			height  = renderer.getComponent(this, getValue()).getPreferredSize().height + 
				renderPanel.getInsets().top +
				renderPanel.getInsets().bottom;
		}
		return height;
	}
	

	/**
	 * Overriding setEditable allows checking the spin value when 
	 * the editable property changes
	 */
	public void setEditable(boolean aFlag)
	{
		// After the flag changes, a null value is replaced by the spin-up result. With no
		// validator doSpin returns null, so the value stays null.
		super.setEditable(aFlag);
		// set the spin value by spinning up
		// only if value is null.
		if (getValue() == null)
			setValue(doSpin(true));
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
	 * If field state is not invalid, set background to desired color.
	 * Otherwise, the color is only remembered as the valid background.
	 *
	 * @param col Color desired for background
	 */
	public void setBackground(Color col)
	{
		// When the field changes the color itself, the color is applied directly and not recorded.
		// A color set from outside is kept as validBackground so it can be restored later, and it
		// is shown now only when the state is not 3.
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
		// Same rule as setBackground: outside colors are kept in validForeground and are not shown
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
	 * Check to see if the spin buttons should be enabled or disabled.
	 */
	protected void checkArrowButtons()
	{
		//neither button is enabled if a validator is not present
		if (field == null || getValidator() == null)
		{
			// Without a validator there is nothing to compute spinability from, so both arrows are
			// disabled. The field null check comes first because getValidator reads field.
			setArrowEnabled(upArrow, false);
			setArrowEnabled(downArrow, false);
		}
		else
		{
			//if valid, check spinability on value, otherwise use default..
			int arrow_info;

			// An invalid or missing value is never asked about. Spinability comes from the
			// validator's default value instead.
			if (field.getState() == JCFieldComponent.INVALID_STATE || 
				field.getValue() == null)
			{
				//field invalid - use default value
				arrow_info = field.getValidator().calculateSpinability
					(field.getValidator().getDefaultValue());
			}
			else
			{
				//OK, field valid - proceed
				arrow_info = field.getValidator().calculateSpinability
					(field.getValue());
			}
	
			//set up spinbuttons accordingly: bit 1 is up, bit 2 is down
			if (upArrow != null)
				setArrowEnabled(upArrow,
					(arrow_info & 1) != 0);
			// The arrows are checked for null because this may run before they exist. Example:
			// arrow_info 3 enables both arrows, 1 only up, 2 only down, 0 neither.
			if (downArrow != null)
				setArrowEnabled(downArrow,
					(arrow_info & 2) != 0);
		}
	}	


	/**
	 * Spins the current value, or the default value if the current one
	 * is missing or invalid, and returns the result.
	 *
	 * @param spin_up Flag to spin up or down.
	 */
	protected Object doSpin(boolean spin_up)
	{
		// With no validator nothing is committed and null is returned.
		JCValidator validator = getValidator();
		if (validator == null)
			return null;

		Object newobj;
		// Committing first makes the text the user typed the value that gets spun, not an older
		// stored value.
		field.commitEdit();
		Object fieldVal = field.getValue();
		// A null or failing value is never spun; spinning starts from the validator's default
		// value.
		if (fieldVal == null || validator.validate(fieldVal) == false)
			fieldVal = validator.getDefaultValue();
			
		//infer correct subfield based on current selection if 
		//  the spin policy is SPIN_SUBFIELD
		if (validator instanceof AbstractValidator &&
			((AbstractValidator) validator).getSpinPolicy() == AbstractValidator.SPIN_SUBFIELD)
			validator.inferSubField(text.getSelectionStart(), text.getSelectionEnd());
			
		// The result is returned, not stored; the caller decides whether to set it as the value.
		if (spin_up)
			newobj = validator.spinUp(fieldVal);
		else			
			newobj = validator.spinDown(fieldVal);
		// Only a non-null spin result marks the field valid. A null result leaves the state as it
		// was.
		if (newobj != null)
			field.setStateValid();
		return newobj;
	}



	/**
	 * Determines the Object that results from spinning the value up.
	 *
	 */
	protected Object spinUp()
	{
		return doSpin(true);
	}


	/**
	 * Determines the Object that results from spinning the value down.
	 *
	 */
	protected Object spinDown()
	{
		return doSpin(false);
	}


	/**
	 * Intentionally does nothing.
	 */
	protected void processFocusLost(FocusEvent e)
	{
	}


	/*******************************\
	*   Field Access Stub Methods   *
	\*******************************/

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
	 * Gets the JCValueModel set to this JCFieldComponent.
	 *
	 * @return JCValueModel currently set to this JCFieldComponent.
	 */
	public JCValueModel getValueModel()
	{
		// Unlike most accessors here, this one tolerates a null field and returns null.
		if (field != null)
			return field.getValueModel();
		return null;
	}

	/**
	 * Sets the JCValueModel of this JCFieldComponent.
	 *
	 * @param value_model JCValueModel to set to this JCFieldComponent.
	 */
	public void setValueModel(JCValueModel value_model)
	{
		if (field != null)
			field.setValueModel(value_model);
	}

	/**
	 * Gets the JCValidator currently set to this JCSpinField.
	 *
	 * @return JCValidator currently set to this JCSpinField.
	 */
	public JCValidator getValidator()
	{
		return field.getValidator();
	}

	/**
	 * Sets the JCValidator of this JCSpinField.
	 *
	 * @param validator JCValidator to set to this JCSpinField.
	 */
	public void setValidator(JCValidator validator)
	{
		field.setValidator(validator);
	}

	/**
	 * Gets the JCInvalidInfo object of this JCSpinField.
	 *
	 * @return JCInvalidInfo object of this JCSpinField.
	 */
	public JCInvalidInfo getInvalidInfo()
	{
		return field.getInvalidInfo();
	}

	/**
	 * Sets the JCInvalidInfo object of this JCSpinField.
	 *
	 * @param info JCInvalidInfo object of this JCSpinField.
	 */
	public void setInvalidInfo(JCInvalidInfo info)
	{
		field.setInvalidInfo(info);
	}

	/**
	 * Gets the state of this JCSpinField.
	 *
	 * @return state of the JCSpinField
	 */
	public int getState()
	{
		return field.getState();
	}


	/**
	 * Gets the select on enter property of this JCSpinField.
	 *
	 * @return true if select on enter is enabled
	 */
	public boolean getSelectOnEnter()
	{
		return field.getSelectOnEnter();
	}


	/**
	 * Sets the select on enter property of this JCSpinField.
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


	//////////////////////////////////////////////////////////////
	//	Editor and Renderer implementation classes
	//////////////////////////////////////////////////////////////
	/**
	 * Inner class implementing the JCSpinBoxEditor interface to be set
	 * as this JCSpinField's Editor.
	 */
	class FieldEditor extends JTextField implements JCSpinBoxEditor
	{

		/**
		 * Returns the component to be used as a text editor.
		 *
		 * @return JTextField used as text editor.
		 */
		public Component getEditorComponent()
		{
			return this;
		}

		/**
		 * Sets the current item to be edited as the field's value.
		 *
		 * @param anObject item to be edited
		 */
		public void setItem(Object anObject)
		{
			// The spin box item and the field value are the same thing. Setting the item goes
			// straight through the field.
			field.setValue(anObject);
		}

		/**
		 * Returns the edited item, which is the field's value.
		 *
		 * @return Object representing the edited value 
		 */
		public Object getItem()
		{
			return field.getValue();
		}
	}


	/**
	 * Inner class implementing the JCSpinBoxRenderer interface.
	 */
	class FieldRenderer extends JLabel implements JCSpinBoxRenderer
	{

		/**
		 * Constructor for FieldRenderer.
		 */
		public FieldRenderer()
		{
			// JLabel is not opaque by default, so without this its background would not be
			// painted.
			setOpaque(true);
		}

		/**
		 * Returns this label, showing the formatted value, for rendering.
		 */
		public Component getComponent(AbstractSpinBox spinBox, Object Item)
		{
			// With no validator the text is not updated and keeps whatever the last call set.
			if (field != null && getValidator() != null)
				setText(getValidator().format(Item));
			return this;
		}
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
		// field is null while the superclass constructor runs, so only the component locale is set
		// then.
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
