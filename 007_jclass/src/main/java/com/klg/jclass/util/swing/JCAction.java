package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCLocaleManager;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The <code>JCAction</code> object is used for an abstract definition
 * that presently specifies command and GUI needs for multiple objects with
 * one single definition. This object allows you to specify such
 * things as the name, mnemonic, accelerator, and the actionPerformed()
 * event. Once created, these definitions can be handed off to a button,
 * menu item, or anywhere else so that you are able to centralize the access
 * of certain filters or commands. Call the applicable createXXX methods
 * to get a <code>javax.swing.JComponent</code> object you can place in the GUI.
 */
public abstract class JCAction implements Action, Serializable
{
/** Parameter name for a default value */
public static final String DEFAULT = "Default";
/** Parameter name for a name value */
public static final String NAME = "Name";
/** Parameter name for a short description string */
public static final String SHORT_DESCRIPTION = "ShortDescription";
/** Parameter name for a long description string */
public static final String LONG_DESCRIPTION = "LongDescription";
/** Parameter name for an icon object */
public static final String SMALL_ICON = "SmallIcon";
/** Parameter name for an accelerator */
public static final String ACCELERATOR = "Accelerator";
/** Parameter name for a mnemonic key */
public static final String MNEMONIC = "Mnemonic";

/**
 * When this is non-null and a locale manager exists, it is a resource key, and NAME, ACCELERATOR
 * and MNEMONIC are read from resources instead of from values.
 */
protected String name;
/**
 * Key/value pairs searched linearly; putValue keeps each key at most once.
 */
protected Vector values = new Vector(5);
protected boolean enabled = true;
protected PropertyChangeSupport property = new PropertyChangeSupport(this);

protected class Value implements Serializable
{
	protected String key;
	protected Object value;

	public Value(String key, Object value)
	{
		this.key = key;
		this.value = value;
	}
}
/**
 * Mirrors NAME, "enabled" and SMALL_ICON property changes onto the button. The "enabled" new value
 * must be a non-null Boolean.
 */
class ActionButton extends JButton implements PropertyChangeListener
{
	public ActionButton(String name)
	{
		super(name);
	}
	public void propertyChange(PropertyChangeEvent evt)
	{
		String property = evt.getPropertyName();

		if (property.equals(NAME))
		{
			String name = (String)evt.getNewValue();
			setText(name);
			repaint();
		}
		else if (property.equals("enabled"))
		{
			Boolean enabled = (Boolean)evt.getNewValue();
			setEnabled(enabled.booleanValue());
			repaint();
		}
		else if (evt.getPropertyName().equals(SMALL_ICON))
		{
			Icon icon = (Icon)evt.getNewValue();
			setIcon(icon);
			// A new icon can change the preferred size, so the layout is invalidated as well as
			// repainted.
			invalidate();
			repaint();
		}
	}
}
/**
 * Same property mirroring as ActionButton, applied to a JMenu.
 */
class ActionMenu extends JMenu implements PropertyChangeListener
{
	public ActionMenu(String name)
	{
		super(name);
	}
	public void propertyChange(PropertyChangeEvent evt)
	{
		String property = evt.getPropertyName();

		if (property.equals(NAME))
		{
			String name = (String)evt.getNewValue();
			setText(name);
			repaint();
		}
		else if (property.equals("enabled"))
		{
			Boolean enabled = (Boolean)evt.getNewValue();
			setEnabled(enabled.booleanValue());
			repaint();
		}
		else if (evt.getPropertyName().equals(SMALL_ICON))
		{
			Icon icon = (Icon)evt.getNewValue();
			setIcon(icon);
			invalidate();
			repaint();
		}

	}
}
/**
 * Same property mirroring as ActionButton, applied to a JMenuItem.
 */
class ActionMenuItem extends JMenuItem implements PropertyChangeListener
{
	public ActionMenuItem(String name)
	{
		super(name);
	}
	public void propertyChange(PropertyChangeEvent evt)
	{
		String property = evt.getPropertyName();

		if (property.equals(NAME))
		{
			String name = (String)evt.getNewValue();
			setText(name);
			repaint();
		}
		else if (property.equals("enabled"))
		{
			Boolean enabled = (Boolean)evt.getNewValue();
			setEnabled(enabled.booleanValue());
			repaint();
		}
		else if (evt.getPropertyName().equals(SMALL_ICON))
		{
			Icon icon = (Icon)evt.getNewValue();
			setIcon(icon);
			invalidate();
			repaint();
		}
	}
}

/**
 * Constructs a new action whose name is used as a resource key.
 */
public JCAction(String name)
{
	this.name = name;
}
/**
 * Constructs a new action that has the given name, mnemonic, and accelerator
 * properties
 * @param name the name of the action
 * @param mnemonic the mnemonic of the action
 * @param acc the KeyStroke for this action
 */
public JCAction(String name, int mnemonic, KeyStroke acc)
{
	// The int mnemonic is boxed so both constructors store the same Integer form.
	this(name, new Integer(mnemonic), acc);
}
/**
 * Constructs a new action that has the given name, mnemonic, and accelerator
 * properties
 * @param name the name of the action
 * @param mnemonic the mnemonic of the action
 * @param acc the KeyStroke for this action
 */
public JCAction(String name, Integer mnemonic, KeyStroke acc)
{
	// With a null name, getValue never consults resources. The given name is then the literal
	// display text, kept in values.
	this(null);

	putValue(NAME, name);
	putValue(MNEMONIC, mnemonic);
	putValue(ACCELERATOR, acc);
}
/**
* This method must be overridden to respond to this command, when an
* event occurs that should result in the execution of this action.
*/
public abstract void actionPerformed(ActionEvent e);
/**
* Add a PropertyChangeListener.
*
* @param listener  The PropertyChangeListener to be added
*/
public void addPropertyChangeListener(PropertyChangeListener listener)
{
	property.addPropertyChangeListener(listener);
}
/**
 * Creates a JButton from this action. This action will be brought over as
 * the object's listener, and the button's name will be set to this action's
 * name. This treats the mnemonic property of the button to be set by the
 * mnemonic property of this action.
 * @see #createButton(boolean)
 */
public JButton createButton()
{
	return( createButton(true) );
}
/**
 * Creates a JButton from this action. This action will be brought over as
 * the object's listener, and the button's name will be set to this action's
 * name.
 * @param setMn true if the mnemonic property should follow the mnemonic of
 * this action, false otherwise.
 */
public JButton createButton(boolean setMn)
{
	JButton b = new ActionButton((String)getValue(NAME));
	addPropertyChangeListener((ActionButton)b);

	b.addActionListener(this);
	b.setEnabled(isEnabled());

	if (setMn)
	{
		int m;
		try
		{
			// A missing mnemonic (null) or a non-Integer one throws here. The exception is
			// swallowed, and the button is returned without a mnemonic.
			m = ((Integer)getValue(MNEMONIC)).intValue();
			b.setMnemonic(m);
		}
		catch (Exception e) {}
	}

	return(b);
}
/**
 * Creates a JMenu from this action. This action will be brought over as
 * the object's listener, and the menu's name will be set to this action's
 * name. The mnemonic property of the menu will be retrieved from the
 * mnemonic property of this action.
 */
public JMenu createMenu()
{
	JMenu b = new JMenu((String)getValue(NAME));

	b.addActionListener(this);

	try
	{
		b.setMnemonic(((Integer)getValue(MNEMONIC)).intValue());
	}
	catch (Exception e) {}

	return(b);
}
/**
 * Creates a JMenuItem from this action. This action will be brought over as
 * the object's listener, and the menu item's name will be set to this action's
 * name. This sets the following properties of the new object:
 * <ul>
 * <li> name
 * <li> mnemonic
 * <li> accelerator
 * </ul>
 */
public JMenuItem createMenuItem()
{
	JMenuItem b = new ActionMenuItem((String)getValue(NAME));
	addPropertyChangeListener((ActionMenuItem)b);

	b.addActionListener(this);

	try
	{
		b.setMnemonic(((Integer)getValue(MNEMONIC)).intValue());
	}
	catch (Exception e) {}

	try
	{
		// A missing or wrong-typed accelerator is ignored, so the item simply has none.
		b.setAccelerator(((KeyStroke)getValue(ACCELERATOR)));
	}
	catch (Exception e) {}

	return(b);
}
/**
 * In resource mode, ACCELERATOR and MNEMONIC use keys built from name plus the constant. For
 * example, name "Open" reads "OpenAccelerator" and "OpenMnemonic". A null key throws
 * NullPointerException.
 */
public Object getValue(String key)
{
	JCLocaleManager lm = JCLocaleManager.getDefault();

	if (name != null && lm != null)
	{
		if (key.equals(NAME))
		{
			String name = null;
			try
			{
				// If the lookup throws or returns null, the raw resource key is used as the
				// display name.
				name = lm.getString(this.name);
			}
			catch (Exception e)
			{
				name = this.name;
			}
			if (name == null)
			{
				name = this.name;
			}
			return( name );
		}
		else if (key.equals(ACCELERATOR))
		{
			KeyStroke mn = null;
			try
			{
				mn = lm.getKeyStroke(name+ACCELERATOR);
			}
			catch (Exception e)
			{
			}

			// In resource mode a failed lookup returns null. Values stored with putValue for these
			// three keys are never returned.
			return( mn );
		}
		else if (key.equals(MNEMONIC))
		{
			Integer mn = null;
			try
			{
				mn = (Integer)lm.getObject(name+MNEMONIC);
			}
			catch (Exception e)
			{
				// A failed or wrong-typed mnemonic lookup yields -1 rather than null.
				mn = new Integer(-1);
			}

			return( mn );
		}
	}

	for (int i = 0; i < values.size(); i++)
	{
		Value v = (Value)values.elementAt(i);

		if (v.key.equals(key))
		{
			return(v.value);
		}
	}

	return(null);
}
public boolean isEnabled()
{
	return(enabled);
}
/**
 * Every change is announced, with old value null for a new key. PropertyChangeSupport skips the
 * event when old and new are equal and non-null.
 */
public void putValue(String key, Object value)
{
	for (int i = 0; i < values.size(); i++)
	{
		Value v = (Value)values.elementAt(i);

		if (v.key.equals(key))
		{
			// The event fires before the stored value is replaced, so a listener calling getValue
			// still sees the old value.
			property.firePropertyChange(key, v.value, value);
			v.value = value;
			return;
		}
	}

	property.firePropertyChange(key, null, value);

	Value v = new Value(key, value);
	values.addElement(v);
}
/**
* Remove a PropertyChangeListener.
*
* @param listener  The PropertyChangeListener to be removed
*/
public void removePropertyChangeListener(PropertyChangeListener listener)
{
	property.removePropertyChangeListener(listener);
}
/**
* Enable or disable the command this action defines.
* @param b If true, this action is enabled.
*/
public void setEnabled(boolean b) 
{
	// The event fires only on a real change. It uses the name "enabled", which the Action*
	// listeners check for. The state is set first, since Swing's buttons read isEnabled() when
	// told.
	if (enabled != b)
	{
		enabled = b;
		property.firePropertyChange("enabled", new Boolean(!b), 
			new Boolean(b));
	}
}
}
