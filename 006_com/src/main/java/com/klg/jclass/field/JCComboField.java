package com.klg.jclass.field;

import com.klg.jclass.field.validate.AbstractValidator;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;

/**
 * <code>JCComboField</code> is a sub-type of <code>JComboBox</code>
 * that implements the JClass Field Interface.  The functionality of
 * this component is completely provided by the <code>Field</code>
 * class.
 *
 * <p>Most users will only be changing the properties mentioned below, but to be
 * powerful when necessary, many properties of the internal
 * JComboBox are left accessible. Some of the JComboBox methods are
 * overridden to keep the editor field consistent with the <code>Field</code>:
 * <b> setUI, addActionListener & removeActionListener </b>
 *
 * <p><b>DataProperties</b>
 * <blockquote>
 * Every JCComboField can be bound to a DataProperty object.  The DataProperty
 * propagates all of the JCField property values such as background, foreground,
 * nullmask, required, etc to all UI components that are registered via the
 * DataProperty.
 *
 * <p>For more information, refer to the <a href=DataProperties.html>
 * <CODE>com.klg.jclass.field.DataProperties</CODE></a> class description.
 * </blockquote>
 */
public class JCComboField
extends JComboBox
implements JCFieldComponent
{
	//----------------------------------------------------------
	//	Implementation Variables
	//----------------------------------------------------------
	/**
	 * The <code>Field</code> that contains all of the functionality for the
	 * <code>JCComboField</code>.
	 */
	protected Field field = null;

	/**
	 * Reference to the combo box text field.
	 */
	transient JTextField text;

	/**
	 * The indication of validating a required or non-required field.
	 */
	protected boolean required = true;

	/**
	 * Original pick list.
	 */
	protected ListModel original_picklist = null;

	/**
	 * The status of the auto complete feature.
	 */
	boolean autoComplete = false;

	/**
	 * The status of the pull down feature.
	 */
	boolean autoSuggest = false;

	/**
	 * The status of the refine feature.
	 */
	boolean autoRefinement = false;

	/**
	 * The status of the auto append feature.
	 */
	boolean autoAppend = true;

	/**
	 * References the list of specific characters being used for auto completion.
	 */
	protected String[] prefixList = null;

	public static final String version = JCVersion.getVersionString();


	//----------------------------------------------------------
	//	Constructors
	//----------------------------------------------------------
	/**
	 * Construct a <code>JCComboField</code>.
	 * See <code>JComboBox()</code> for information on the intial values.
	 */
	public JCComboField()
	{
		// Initializers of this class's fields run only after super() returns. Anything JComboBox
		// calls back into during super(), such as setUI, setBackground or
		// addPropertyChangeListener, therefore sees field as null, which is why those overrides
		// check for null.
		super();

		// always editable
		setEditable(true);

		// allow access to the combo's textfield.
		text = getTextFieldEditor();


		// Must run before any use of field below and before the chaining constructors touch it.
		// The Field is built around this component with no validator.
		createField(null);

		// JComboBox is itself a ListDataListener, so list change events that Field fires reach
		// this combo. setTemporaryPickList relies on this when it calls field.fireContentsChanged.
		field.addListDataListener(this);

	}

	/**
 	 * Construct a <code>JCComboField</code> using a validation scheme
 	 * based on the selected class.  For more information on all classes
 	 * supported see <code>Field.setClass</code>.
 	 *
 	 */
	public JCComboField(Class c)
	{
		this();
		// Runs after this() has created the Field.
		field.setClass(c);
	}


    /**
     * Creates a <code>JCComboField</code> using a
     * specified validator.
     *
     * @see Field
     * @see JCValidator
     */
	public JCComboField(Class c, JCValidator v)
	{
		this();
		// These constructors go to Field directly rather than through setValidator, so
		// original_picklist stays null until setValidator or setPickList is called on this
		// component. The validator is installed before the class is applied.
		field.setValidator(v);
		field.setClass(c);
	}

    /**
 	* Creates a <code>JCComboField</code> using a specified ValueModel.
 	*
 	* @see Field
 	* @see JCValueModel
 	*/
	public JCComboField(JCValueModel m)
	{
		// Runs after this() has created the Field.
		this();
		field.setValueModel(m);
	}

    /**
 	 * Creates a <code>JCComboField</code> using a specified validator and
 	 * ValueModel.
 	 *
 	 * @see Field
 	 * @see JCValidator
 	 */
	public JCComboField(JCValueModel m, JCValidator v)
	{
		this();
		field.setValidator(v);
		field.setValueModel(m);
	}


	/**
	 * Add a listener for property change events
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// Both registrations are needed: super covers the combo's own properties and field covers
		// the Field's. Field is null when JComboBox's constructor registers listeners, so those
		// reach only super.
		super.addPropertyChangeListener(listener);
		if (field != null)
		{
			field.addPropertyChangeListener(listener);
		}
	}

    /**
 	 * Add a listener to the list that's notified each time a change to the value
	 * occurs.
 	 */
	public void addValueListener(JCValueListener listener)
	{
		// Safe to use without a null check only after construction, once createField has run.
		field.addValueListener(listener);
	}

     /**
 	 * Remove a listener for value change events.
 	 */
	public void removeValueListener(JCValueListener listener)
	{
		field.removeValueListener(listener);
	}

     /**
      *  Remove a PropertyChangeListener.
      */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		// Mirrors addPropertyChangeListener: listeners added while field was null were never given
		// to the Field.
		super.removePropertyChangeListener(listener);
		if (field != null)
		{
			field.removePropertyChangeListener(listener);
		}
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
	 * This copies the current properties and adds the component's listeners
	 * to the new data properties object.
 	 */
	public void setDataProperties(DataProperties dp)
	{
		field.setDataProperties(dp);
	}

    /**
     * Replaces the Field outright. It is called from the no-argument constructor and again from
     * setUI whenever a UI change happens after construction.
     */
    protected void createField(JCValidator validator)
    {
        field = new Field(this, validator);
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
	 * The component is made displayable first, then the Field is notified.
	 */
	public void addNotify()
	{
		super.addNotify();
		field.addNotify();
	}

	/**
	 *  Set the background color of this component. When the state of the field is
	 *  invalid, the superclass will not be set
	 *  to the new background color passed in.
	 */
	public void setBackground(Color background)
	{
		// Colors that Field applies itself, flagged by internalBackgroundChange, go straight
		// through. A caller's color is recorded as validBackground, but the display is changed
		// only while getState() is not 3. Otherwise the color currently on screen stays until
		// Field uses validBackground.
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
	 *  Set the foreground color of this component. When the state of the field is
	 * invalid, the superclass will not be set
	 * to the new foreground color passed in.
	 */
	public void setForeground(Color foreground)
	{
		// Same rule as setBackground, using internalForegroundChange and validForeground.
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
 	* Gets the editor component used to edit/display the text while the component
	* has the focus.
 	* <p>
 	*/
	protected JTextField getTextFieldEditor()
	{
		// Assumes the combo's editor component is a JTextField; any other editor component makes
		// this cast throw ClassCastException.
		return (JTextField)getEditor().getEditorComponent();
	}

    /**
 	* Gets the Object contained with the value model. The returned
	* object value and type is dependant on the <code>ValueModel</code> and
	* necessarily the same as shown on the screen.
 	*/
	public Object getValue()
	{
		return field.getValue();
	}

     /**
 	* Sets the Object contained with the value model. This method deals directly with
	* the objects handed to it, not the text representation of that object to be displayed.
 	* <p>Example:
 	* <blockquote>
 	*	Integer my_int = new Integer(365);<br>
 	*	myField.setValue(my_int);<br>
 	*	System.out.println(myField.getValue());
 	* </blockquote>
 	*/
	public void setValue(Object value)
	{
		field.setValue(value);
	}

    /**
 	* Gets the value model used to store and save the data .
 	* <p>
 	*/
	public JCValueModel getValueModel()
	{
		return field.getValueModel();
	}

    /**
 	* Sets the value model used to store and save the data.
 	* <p>
 	*/
	public void setValueModel(JCValueModel model)
	{
		field.setValueModel(model);
	}

    /**
 	* Gets the validator used to validate the data entered into this field.
 	* <p>
 	*/
	public JCValidator getValidator()
	{
		return field.getValidator();
	}

    /**
 	* Sets the validator used to validate the data entered into this field.
 	* <p>
 	*/
	public void setValidator(JCValidator v)
	{
		field.setValidator(v);
		// Keeps the restorable pick list in step with the new validator; a null validator leaves
		// no original pick list.
		original_picklist = (v == null ? null : v.getPickList());
	}

	/**
	 * Gets an object that encapsulates what to do when the field enters the
	 * <code>INVALID_STATE</code>.
	 */
	public JCInvalidInfo getInvalidInfo()
	{
		return field.getInvalidInfo();
	}

    /**
 	* Sets an object that describes what to do when the field enters the
	* <code>INVALID_STATE</code>.
 	* <p>
 	*/
	public void setInvalidInfo(JCInvalidInfo info)
	{
		field.setInvalidInfo(info);
	}

    /**
 	* Gets the current state of the <code>Field</code> and its
	* underlying components such as the editor text field.
 	* <p>
 	* @see #ACTIVE_STATE
 	* @see #MODIFIED_STATE
 	* @see #INVALID_STATE
 	* @see #ACCEPTED_STATE
 	*/
	public int getState()
	{
		return field.getState();
	}

    /**
 	* Gets the boolean indicating if the entire selection should be performed when
	* the tab or enter key is pressed while this field has the focus.
 	* <p>
	* <dl>
	* <dt>Note:
	* <dd>   This descibes how the text in the editor field is selected after pressing
	* 		the tab or enter key and <b>not</b> whether the field loses focus
	* 		or accept is triggered.
	* </dl>
 	*
 	* @return <code>true</code> if the entire text will be selected after pressing the
	* tab or enter key, <code>false</code> if not.
 	*/
	public boolean getSelectOnEnter()
	{
	   return field.getSelectOnEnter();
	}

    /**
 	* Sets the boolean indicating if the entire selection of the text in the editor field is to
	* be performed when the tab or enter key is pressed.
 	* <p>
	* <dl>
	* <dt>Note:
	* <dd>   This descibes how the text in the editor field is selected after pressing
	* 		the tab or enter key and <b>not</b> whether the field loses focus
	* 		or accept is triggered.
	* </dl>
 	*
 	* @param value is <code>true</code> if the entire text will be selected after
	* pressing the tab or enter key, <code>false</code> if not.
 	*/
	public void setSelectOnEnter(boolean value)
	{
	   field.setSelectOnEnter(value);
	}

	/**
	 * This method simulates the pressing of the enter key causing the value of
	 * the field and contents of the editor text field to be accepted resulting
	 * in the field entering the <code>ACCEPTED_STATE</code> or invalidated if
	 * the contents are unacceptable.
	 * <p>
	 * @see #getState
	 *
	 */
	public void commitEdit()
	{
	    field.commitEdit();
	}

    /**
 	* Gets whether this field is required or not. That is, when this field needs
 	* to have a value in the editor text field for it to be valid.
 	* <p>
	* @return <code>true</code> if this field required that contents not be null,
	* <code>false</code> if this field is not required and null contents will be accepted as valid.
 	* @see #setRequired
 	*/
 	public boolean isRequired()
	{
		return required;
	}

    /**
 	* Gets the list of strings to display in the pick list. The pick list provides a list
	* of valid strings for the editor text field. The domain for the contents
	* of the editor text fields will be modified to those contained in this list.
	* This picklist will be used to searched for potential auto-complete suggestions and
	* displayed in the poup list in situations where the popup list feature is defined.
 	*/
	public ListModel getPickList()
	{
		// Returns null when there is no validator, because the pick list lives in the validator.
		JCValidator v = field.getValidator();
		if (v == null)
		{
			return null;
		}
		return v.getPickList();
	}

	/**
	 * The list recorded by setPickList or setValidator, which restoreOriginalPickList puts back.
	 */
	protected ListModel getOriginalPickList()
	{
		return original_picklist;
	}

	/**
	 * Sets the list of strings to display in the pick list. The pick list provides a list
	 * of valid strings for the editor text field. The domain for the contents
	 * of the editor text fields will be modified to those contained in this list.
	 * This picklist will be used to searched for potential auto-complete suggestions and
	 * displayed in the popup pick list in situations where the popup pick list feature is defined.
 	* <p>
 	*/
	public void setPickList(ListModel picklist)
	{
		// The list is installed first and then recorded as the original, so a later
		// restoreOriginalPickList returns to it. Without a validator the list is still recorded
		// even though nothing is shown.
		setTemporaryPickList(picklist);
		original_picklist = picklist;

	}

    /**
     * Sets a temporary list of strings to display in the pick list. The pick list provides a list
     * of strings displayed in the popup pick list as a reference to the user.
     * <p>
     */
	protected void setTemporaryPickList(ListModel picklist)
	{
		// With no validator the call does nothing and fires no event.
		JCValidator v = field.getValidator();
		if (v == null)
		{
			return;
		}
		v.setPickList(picklist);
		// The change range runs from 0 to the list size. For example, a 5-item list fires 0 to 5,
		// and a null list fires 0 to 0.
		field.fireContentsChanged(field, 0, picklist == null ? 0 : picklist.getSize());
	}

	/**
     * Restores the original list of strings to display in the pick list. The pick list provides a list
	 * of valid strings for the editor text field. The domain for the contents
	 * of the editor text fields will be modified to those contained in this list.
	 * This picklist will be used to searched for potential auto-complete suggestions and
	 * displayed in the poup list in situations where the popup list feature is defined.
 	* <p>
 	*/
	protected void restoreOriginalPickList()
	{
		// Puts back the list last given to setPickList or taken from the validator in
		// setValidator.
		setTemporaryPickList(original_picklist);
	}


	/**
	 * Sets the necessary parameters for auto completion.
	 * <p>
	 * @param autoComplete  Turns on/off the autocomplete feature.
	 * @param autoAppend Turns on/off the auto appending of the auto-complete suggestion.
	 * @param autoSuggest Turns on/off the auto suggestion list feature of the auto-complete suggestion.
	 * @param autoRefinement Turns on/off the auto refinement feature of the auto-complete suggestion;
	 *  only used when autoSuggest is on.
	 * @param prefixList A String array containing the list of prefix characters recognized for inserting a placeholder
	 *  character in the display. This value is <b>null</b> to indicate no prefix arrays need to be defined.
	 */
	public void setAutoComplete(boolean autoComplete, boolean autoAppend, boolean autoSuggest, boolean autoRefinement, String[] prefixList)
	{
		// Field's auto-complete mode is turned off only on a change from on to off. Repeated calls
		// with autoComplete false do nothing extra.
		if(this.autoComplete != autoComplete && !autoComplete)
			field.turnOffAutoCompleteMode();

		this.autoComplete = autoComplete;
		this.autoAppend =  autoAppend;
		this.autoSuggest = autoSuggest;
		// Refinement depends on suggestion. For example, autoSuggest false with autoRefinement
		// true stores autoRefinement as false.
		this.autoRefinement = (!autoSuggest ?  false : autoRefinement);
		// The array is kept by reference, so later changes to the caller's array are seen here.
		this.prefixList = prefixList;

	}

	/**
	 * Gets whether this field has auto-completions enabled.
	 * <p>
	 * @return  <b>true</b> if auto-completion is enabled and the entered partial
	 * text will be compared against the text contained in the pick list or domain.
	 * <b>false</b> if not auto-completions will be found and used.
	 */
	public boolean isAutoComplete()
	{
		return autoComplete;
	}

	/**
	 * Gets whether the pop up list for auto-completion displaying the suggested completions is enabled.
	 * <p>
	 * @return  <b>true</b> if the pop up list for auto-completion is enabled and will display the
	 * suggestions as the user types characters in the editor field.
	 * <b>false</b> if not pop up list will be used and the only suggestions will be
	 * auto appended in the editor field.
	 */
	public boolean isAutoSuggest()
	{
		return autoSuggest;
	}

	/**
	 * Gets whether the pick list or domain suggestions will be auto-appended.
	 * This parameter requires using an auto-completion suggestion to be appended in the current cursor position and the
	 * unappended portion of the suggestion will be highlighted.
 	* <p>
 	* @return returns <b>true</b> if the suggestions will be auto appended. <b>false</b> if the suggestions will
	* not be auto appended after the current cursor position.
 	*/
	public boolean isAutoAppend()
	{
		return autoAppend;
	}

	/**
	 * Gets whether the refinement search occurs for auto-completion and the suggestions displayed in the pop-up list.
	 * <p>
	 * @return  <b>true </b> if the refinement search is enabled.
	 * <b>false</b> if not.
	 */
	public boolean isAutoRefinement()
	{
		return autoRefinement;
	}

	/**
	 * Gets the list of prefixes to be used.
	 *
	 * @return an array containing the list of prefixes as strings allowed to be recognized
	 * for inserting a placeholder character in the display.
	 *
	 */
	public String[] getPrefixList()
	{
		return prefixList;
	}


    /**
 	* Sets whether this field is required or not. That is, when this field needs
 	* to have a value in the editor text field for it to be valid.
 	* <p>
	* @param value set to <code>true</code> if this field required that contents not be null,
	* set to <code>false</code> if this field is not required and null contents will be accepted as valid.
 	* @see #isRequired
 	*/
	public void setRequired(boolean value)
	{
		required = value;
	}

	/**
	 * Set the UI delegate and also reconfigure the editor field and
     * reregister it with the Field class in order to keep it consistent
     * with the new UI.
	 */
	public void setUI(ComboBoxUI ui)
	{
        // The new UI is installed first because it may supply a new editor; text is then re-read
        // from that editor.
        super.setUI(ui);
        text = getTextFieldEditor();

        // Field is null when JComboBox's constructor installs the first UI, so no Field is rebuilt
        // then.
        if (field != null) {
            // The value model, validator and original pick list are read from the old Field before
            // createField replaces it.
            JCValueModel model = field.getValueModel();
            JCValidator validator = field.getValidator();
            ListModel picklist = original_picklist;

            createField(null);

            setValidator(validator);
            original_picklist = picklist;
            setValueModel(model);
        }
	}

	/**
	 * Reset the UI to match the value returned by <code>UIManager.getUI(this)</code>
     * and reregister the editor field with the Field class in order to keep it consistent
     * with the new UI.
	 */
	public void updateUI()
	{
	    // Assumes the UI registered for this component is a ComboBoxUI.
	    setUI((ComboBoxUI)UIManager.getUI(this));
	}

    /**
 	* Registers the given ActionListener with the editor text field.
 	*/
     	public void addActionListener(ActionListener l)
     	{
     		// Listeners go to the editor text field currently in place, not to the combo. setUI
     		// replaces text and does not move them, so removal works only while the same editor is
     		// installed.
     		text.addActionListener(l);
     	}

	/**
	 *	remove the action listener from the editor text field
	 */
	public void removeActionListener(ActionListener l)
	{
	    text.removeActionListener(l);
	}

	/**
	 *	replaces the items of this combo box with the specified list of items.
	 */
	public void setItems(String[] items)
	{
		// An empty array just clears the combo, and a null array throws NullPointerException after
		// the clear. Duplicates are added as separate items.
		if(getItemCount() > 0)
			removeAllItems();
		for(int i = 0; i < items.length; i++)
			add(items[i]);
	}

	/**
	 *	adds the item to this combo box.
	 */
	public void add(String item)
	{
		// Overloads Container.add only for String arguments; Component arguments still reach the
		// container method.
		addItem(item);
	}


    /**
     * Overrides JComponent.setLocale() in order to reset the component's current value if
     * there is a JCValueModel associated with it. This is to update the display using new the
     * new Locale.
     * @param l a Locale object
     */
    public void setLocale(Locale l) {
        // Only an AbstractValidator receives the new locale; other validators keep formatting as
        // before.
        super.setLocale(l);

        if (field != null) {
            JCValidator v = getValidator();
            if (v instanceof AbstractValidator) {
                AbstractValidator av = (AbstractValidator) v;
                av.setLocale(l);
            }

            // Setting the model's current value again makes Field redisplay it under the new
            // locale. With no model nothing is redrawn.
            JCValueModel model = getValueModel();
            if (model != null)
                field.setValue(model.getValue());
        }
    }

}
