package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * <code>JCLabelField</code> is a sub-type of <code>JLabel</code> that
 * implements the JClass Field Interface.  The functionality of this component is
 * the same of the <code>Field</code> class. Most of the methods defined
 * for the <code>JCLabelField</code> just call the same method defined in the <code>Field</code> class
 * and thus would apply the same behavior to this component.</p>
 * Most users will only be changing the properties mentioned below, but to be
 * powerful when necessary, many properties of JLabel are left accessible.
 *
 */
public class JCLabelField
extends JLabel
implements JCFieldComponent {
	//----------------------------------------------------------
	//	Implementation Variables
	//----------------------------------------------------------
	protected Field field;
	/**
	* The indication of validating a required or non-required field.
	*/
	protected boolean required = true;

	public static final String version = JCVersion.getVersionString();


	//----------------------------------------------------------
	//	Constructors
	//----------------------------------------------------------
	/**
	 * Constructs a <code>JCLabelField</code>.
	 * <p>
	 */
	public JCLabelField() {
		// JLabel's constructor runs while field is still null, so the text it sets is dropped by
		// setText below. Background and foreground changes made at that point go straight to the
		// label.
		super();
		// Every other constructor chains here, so field exists before they use it.
		createField(null);
		//  don't repaint where we're not opaque
         setOpaque(true);
	}

    /**
     * Construct a <code>JCLabelField</code> using a validation scheme
     * based on the selected class.  For more information on all classes
     * supported see <code>Field.setClass</code>.
     *
     */

	public JCLabelField(Class c)
	{
		this();
		// Runs after this() has created the Field.
		field.setClass(c);
	}


    /**
     * Creates a <code>JCLabelField</code> using a
     * specified validator.
     *
     * @see Field
     * @see JCValidator
     */
	public JCLabelField(Class c, JCValidator v)
	{
		this();
		// The validator is installed before the class is applied.
		field.setValidator(v);
		field.setClass(c);
	}

    /**
     * Creates a <code>JCLabelField</code> using a specified ValueModel.
     *
     * @see Field
     * @see JCValueModel
     */
	public JCLabelField(JCValueModel m)
	{
		this();
		field.setValueModel(m);
	}

    /**
     * Creates a <code>JCLabelField</code> using a specified validator and
     * ValueModel.
     *
     * @see Field
     * @see JCValidator
     */
	public JCLabelField(JCValueModel m, JCValidator v)
	{
		this();
		field.setValidator(v);
		field.setValueModel(m);
	}



     /**
     * Gets the data properties object holding data properties
     * and properties registered to it.
     */
	public DataProperties getDataProperties()
	{
		return field.getDataProperties();
	}

     /**
     * Sets the data properties object for this component.
     */
	public void setDataProperties(DataProperties dp)
	{
		field.setDataProperties(dp);
	}

	/**
	 * Add a listener for property change events
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// Listeners registered while field is null reach only the label's own support.
		super.addPropertyChangeListener(listener);
		if (field != null)
		{
			field.addPropertyChangeListener(listener);
		}
	}

     /**
     * Remove a listener for property change events.
     */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		super.removePropertyChangeListener(listener);
		if (field != null)
		{
			field.removePropertyChangeListener(listener);
		}
	}

     /**
     * Add a listener to the list that's notified each time a change to the value
	* occurs.
     */
	public void addValueListener(JCValueListener listener)
	{
		field.addValueListener(listener);
	}

     /**
     * Remove a listener for value change events.
     */
	public void removeValueListener(JCValueListener listener)
	{
		field.removeValueListener(listener);
	}

	public void addNotify()
	{
		super.addNotify();
		field.addNotify();
	}

	protected void createField(JCValidator validator)
	{
		// The label's Field always starts with no validator; one is applied later through
		// setValidator or setClass.
		field = new Field(this,null);
	}

    /**
     * Get the version for JClass Field
     */
	public String getAbout()
	{
		return version;
	}

	/**
	 * This method has no effect. Use <code>getAbout</code> for viewing the current version.
	 */
	public synchronized void setAbout(String s)
	{
	}

	/**
	 *  Set the background color of this component.
	 *
	 *  @see Component#setBackground
	 */
	public void setBackground(Color background)
	{
		// Same rule as JCComboField: a caller's color is recorded as validBackground, and the
		// display changes only while getState() is not 3.
		if (field == null || field.internalBackgroundChange)
		{
			super.setBackground(background);
			return;
		}
		field.validBackground = background;
		if (field.getState() != JCFieldComponent.INVALID_STATE)
		{
			super.setBackground(background);
		}
	}

	/**
	 *  Set the foreground color of this component.
	 *
	 *  @see Component#setForeground
	 */
	public void setForeground(Color foreground)
	{
		// Same rule for the foreground, using internalForegroundChange and validForeground.
		if (field == null || field.internalForegroundChange)
		{
			super.setForeground(foreground);
			return;
		}
		field.validForeground = foreground;
		if (field.getState() != JCFieldComponent.INVALID_STATE)
		{
			super.setForeground(foreground);
		}
	}

    /**
* Gets the Object contained with the value model. The returned
	* object value and type is dependant on the ValueModel and
	* necessarily the same as shown on the screen.
	*
* Returns the value model value which the <code>Field</code> is linked to.
* <p>
   */
	public Object getValue()
	{
		return field.getValue();
	}

     /**
     * Sets the value object value which the <code>Field</code> is linked
     * to.
    */
	public void setValue(Object value) {
		field.setValue(value);
	}

	/**
* Returns the value model that the <code>Field</code> is linked
* to.  The <code>ValueModel</code> also knows the <code>Class</code>
* of the field value.
* <p>
    */
	public JCValueModel getValueModel() {
		return field.getValueModel();
	}

     /**
     * Sets the value model which the <code>Field</code> is
     * linked to.
     */
	public void setValueModel(JCValueModel model) {
		field.setValueModel(model);
	}

    /**
     * Gets the validator used to validate the data entered into this field.
     */
	public JCValidator getValidator() {
		return field.getValidator();
	}

    /**
     * Sets the validator used to validate the data entered into this field.
     */
	public void setValidator(JCValidator validator) {
		field.setValidator(validator);
	}

    /**
	 * Gets an object that encapsulates what to do when the field enters the
	 * <code>INVALID_STATE</code>.
	*/
	public JCInvalidInfo getInvalidInfo() {
		return field.getInvalidInfo();
	}

    /**
    * Sets an object that encapsulates what to do when the field enters the
	* <code>INVALID_STATE</code>.
 	* <p>
    */
	public void setInvalidInfo(JCInvalidInfo info) {
		field.setInvalidInfo(info);
	}


    /**
	 * Gets the current state of the <code>Field</code> and its
	 * underlying components such as the editor text field.
	*/
	public int getState() {
		return field.getState();
	}

    /**
	 * Method not used for a label field. Returns false.
	*/
	public boolean getSelectOnEnter() {
	   // A label has no editor, so there is nothing to select.
	   return false;
	}

    /**
	 * Method not used for a label field.
	*/
	public void setSelectOnEnter(boolean value) {}

	/**
	 * Method not used for a label field.
	 * <p>
	 * @see #ACCEPTED_STATE
 	*/
	public void commitEdit() {}

	/**
	* Returns whether this field is required or not. That is, when this field needs
 	* to have a value in the editor text field for it to be valid.
 	* <p>
	* @return <code>true</code> if this field required that contents not be null,
	* <code>false</code> if this field is not required and null contents will be accepted as valid.
 	* @see #setRequired
 	*/
 	public boolean isRequired() {
		return required;
	}

	/**
	 * Sets whether this field is required or not. That is, when this field needs
 	* to have a value in the editor text field for it to be valid.
 	* <p>
	* @param value is <code>true</code> if this field required that contents not be null,
	* <code>false</code> if this field is not required and null contents will be accepted as valid.
 	* @see #isRequired
 	*/
	public void setRequired(boolean value)
	{
		required = value;
	}

	/**
	 * Set the displayed text of the label. The text is changed only
	 * when the <code>Field</code> allows text changes.
	 */
	public void setText(String text) {
		// Text is shown only when a Field exists and permits the change. Calls made during
		// construction, or while Field disallows changes, are silently dropped.
		if (field != null) {
			if( field.getAllowTextChange()) {
				 super.setText(text);
			}
		}
	}

    /**
     * Overrides JComponent.setLocale() in order to reset the component's current value if
     * there is a JCValueModel associated with it. This is to update the display using new the
     * new Locale.
     * @param l a Locale object
     */
    public void setLocale(Locale l) {
        // Only an AbstractValidator receives the new locale.
        super.setLocale(l);

        if (field != null) {
            JCValidator v = getValidator();
            if (v instanceof AbstractValidator) {
                AbstractValidator av = (AbstractValidator) v;
                av.setLocale(l);
            }

            // Setting the model's value again redisplays it under the new locale; with no model
            // nothing is redrawn.
            JCValueModel model = getValueModel();
            if (model != null)
                field.setValue(model.getValue());
        }
    }
}
