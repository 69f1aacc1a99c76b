package com.klg.jclass.field;

import com.klg.jclass.field.plaf.MetalPopupFieldUI;
import com.klg.jclass.field.plaf.MotifPopupFieldUI;
import com.klg.jclass.field.plaf.WindowsPopupFieldUI;
import com.klg.jclass.field.validate.JCPopupEvent;
import com.klg.jclass.field.validate.JCPopupListener;
import com.klg.jclass.field.validate.JCValidator;
import com.klg.jclass.field.validate.PopupFieldEditor;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.JCValueModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;

/**
 * <code>JCPopupField</code> is a sub-type of <code>JCComboField</code>
 * that implements the JCFieldComponent. The functionality of this component is
 * provided by the <code>Field</code> class.<p>
 * This <code>JCPopupField</code> deals with a basic popup editor
 * that can be added to this component as a renderer and editor. This
 * text component keeps all the editor functionality of a normal
 * <code>JCComboField</code> type of object, but instead of deploying
 * a list of strings in the popup, it allows
 * a different popup component to be deployed.
 * <p>

 */
public class JCPopupField
extends JCComboField
implements JCPopupListener, JCValueListener
{
	//----------------------------------------------------------
	//	Implementation Variables
	//----------------------------------------------------------
	/**
	 * Embedded <code>PopupFieldEditor</code> object.
	 */
	protected PopupFieldEditor popupEditor = null;


	//----------------------------------------------------------
	//	Constructors
	//----------------------------------------------------------
	/**
	 * Creates an instance of <code>JCPopupField</code> with no custom
	 * <code>JCValidator</code>.
	 */
	public JCPopupField() {
		// JComboBox's constructor calls updateUI, which reaches setUI here before popupEditor is
		// assigned. The first UI is therefore built with a null editor, and the popupEditor
		// initializer runs only after super() returns.
		super();
	}

	/**
	 * Constructs an editor with the default information based on
	 * default validator determined by the <code>Class</code>.
	 * <p>
	 * @param theClass Class to use for the default validator.
	 */
	public JCPopupField(Class theClass) {
		super(theClass);
	}

	/**
	 * Constructs an editor with default information based on a
	 * custom <code>JCValidator</code>.
	 * <p>
	 * @param validator Validator used to process input.
	 */
	public JCPopupField(Class theClass, JCValidator validator) {
		super( theClass, validator);
	}

	/**
	* Creates a <code>JCPopupField</code> using a specified ValueModel.
	*
	* @see Field
	* @see JCValueModel
	*/
	public JCPopupField(JCValueModel m)
	{
		super(m);
	}

	/**
	 * Creates a <code>JCPopupField</code> using a specified validator and
	 * ValueModel.
	 *
	 * @see Field
	 * @see JCValidator
	 */
	public JCPopupField(JCValueModel m, JCValidator v)
	{
		super(m,v);
	}


	/**
	 * Creates the popup field UI matching the current look and feel.
	 * Returns null if the UI cannot be created.
	 */
	protected ComboBoxUI inferLookAndFeelUI()
	{
		// Stays null when any reflective step fails; that null is then handed to JComboBox.setUI.
		ComboBoxUI currentUI = null;
		String lf = UIManager.getLookAndFeel().getID();

		String popupUIString = null;
		// Only the ids "Windows" and "Motif" are matched exactly; every other look and feel gets
		// the Metal class.
		if (lf.equals("Windows"))
		{
			popupUIString = "com.klg.jclass.field.plaf.WindowsPopupFieldUI";
		}
		else if (lf.equals("Motif"))
		{
			popupUIString = "com.klg.jclass.field.plaf.MotifPopupFieldUI";
		}
		else
		{
			popupUIString = "com.klg.jclass.field.plaf.MetalPopupFieldUI";
		}
		try
		{
			Class popupUIClass = Class.forName(popupUIString);

			// The chosen class must have a public constructor taking a PopupFieldEditor.
			Constructor popupUIConstructor = popupUIClass.getConstructor(new Class[] { PopupFieldEditor.class });
			currentUI = (ComboBoxUI)popupUIConstructor.newInstance(new Object[] { popupEditor });
		}
		catch(ExceptionInInitializerError ex)
		{
		}
		catch(LinkageError ex)
		{
		}
		catch(ClassNotFoundException ex)
		{
		}
		catch(InstantiationException ex)
		{
		}
		catch(IllegalAccessException ex)
		{
		}
		catch(IllegalArgumentException ex)
		{
		}
		catch(InvocationTargetException ex)
		{
		}
		catch(NoSuchMethodException ex)
		{
		}
		catch(SecurityException ex)
		{
		}
		// Every failure above is swallowed, so a null return is the only sign that no UI was
		// created.
		return currentUI;
	}


	/**
	 * Sets up the editor parameters and assigns it to this <code>JCPopupField</code>.
	 * <P>
	 * @param popup The <code>PopupFieldEditor</code> used in the component.
	 */
	public void setPopupEditor(PopupFieldEditor popup) {
		// Identical editors are ignored. Otherwise the listener is moved from the old editor to
		// the new one, so commit events come only from the current editor.
		if (popupEditor != popup) {
			if (popupEditor != null) {
				popupEditor.removePopupListener(this);
			}
			popupEditor = popup;
			if (popupEditor != null) {
				popupEditor.addPopupListener(this);

			}
			// The cast is chosen from the current look and feel id, so it assumes the installed ui
			// is the class inferLookAndFeelUI picks for that id. If the look and feel changed
			// without updateUI, the cast throws ClassCastException.
			String lf = UIManager.getLookAndFeel().getID();
			if (lf.equals("Windows"))
			{
				 ( (WindowsPopupFieldUI) (Object) ui).setPopupFieldEditor(popup);
			}
			else if (lf.equals("Motif"))
			{
				( (MotifPopupFieldUI) (Object) ui).setPopupFieldEditor(popup);
			}
			else
			{
				( (MetalPopupFieldUI)ui).setPopupFieldEditor(popup);
			}

		}
	}

	/**
	 * @return The popup component
	 */
	public PopupFieldEditor getPopupEditor() {
		return popupEditor;
	}


	/**
	 * Used to commit or accept the contents of the popup
	 * window to the text field.
	 */
	public void commit(JCPopupEvent e) {
		// The popup's accepted value goes through setValue, so the Field handles it like any other
		// value change.
		setValue(e.getNewValue());
	}



	/**
	 * Called when the value is changing on the model. Does nothing.
	 */
	public void valueChanging(JCValueEvent e) {
		// do nothing
	}

	/**
	 * Used to notify the popup editor when the value is changed on the model,
	 * such as by typing a new valid value into the JCComboField editor.
	 * A null value sets the popup editor to the current date and time.
	 */
	public void valueChanged(JCValueEvent e) {
		// With no popup editor nothing is updated. A null field value shows the current date and
		// time in the popup.
		if (popupEditor != null) {
			Object value = getValue();
			if( value != null )
				popupEditor.setValue(getValue());
			else
				popupEditor.setValue(Calendar.getInstance());
		}
	}


	/**
	 * Creates the UI appropriate to the current look and feel; the
	 * passed UI is ignored.
	 */
	public void setUI(ComboBoxUI ui)
	{
		// The argument is ignored; the UI always comes from the look and feel id and wraps the
		// current popupEditor.
		super.setUI(inferLookAndFeelUI());
	}

	/**
	 * Updates the ui.
	 */
	public void updateUI()
	{
		// The null is ignored by setUI, which builds its own UI.
		setUI(null);
	}

	/**
	 * @return  The formatted value of the field when the popup field is not
	 * editable. If the field is in editable mode, will always return null.
	 *
	 */
	public Object getSelectedItem()
	{	if( !isEditable())
			return getValidator().format(getValue());

		// Always null while editable. When not editable, the value is formatted by the validator,
		// which must then be non-null.
		return null;
	}

	/**
	 * Overrides setLocale() in order to pass the new Locale on to the
	 * popup editor as well.
	 * @param l a Locale object
	 */
	public void setLocale(Locale l)
	{
		// The combo field and its validator get the locale first, then the popup editor.
		super.setLocale(l);

		if (popupEditor != null)
		{
			popupEditor.setLocale(l);
		}
	}

}
