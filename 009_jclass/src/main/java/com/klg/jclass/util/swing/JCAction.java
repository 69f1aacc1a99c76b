package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCLocaleManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * JCAction implements the Action interface.
 * An Action is an object that can be added to a Button of some sort.

 
 * @see Action
 * @see JCLocaleManager
 

 */
public abstract class JCAction implements Action, java.io.Serializable {
    /** Default value for this action */
    public static final String DEFAULT = "Default";
    /** Name of this action */
    public static final String NAME = "Name";
    /** Short tip of this action */
    public static final String SHORT_DESCRIPTION = "ShortDescription";
    /** Long description of this action */
    public static final String LONG_DESCRIPTION = "LongDescription";
    /** Small icon for this action */
    public static final String SMALL_ICON = "SmallIcon";
    /** Accelerator key for this action */
    public static final String ACCELERATOR = "Accelerator";
    /** Mnemonic key for this action */
    public static final String MNEMONIC = "Mnemonic";

    /** 
     * Key/value properties of the action
     */
    protected Vector/*Value*/ values = new Vector/*Value*/(5);
    /**
     * Enable or disable the action
     */
    protected boolean enabled = true;
    /**
     * Events fired through this support carry this action as their source.
     */
    protected PropertyChangeSupport property = new PropertyChangeSupport(this);

    /** Name of this action. */
    protected String        name;

    /** Create an action with the given name, used as a key into the locale manager. **/
    public JCAction(String name) {
	// A non-null name makes getValue answer NAME, ACCELERATOR and MNEMONIC from the default locale
	// manager, ahead of anything stored with putValue.
	this.name = name;
    }

    /** Creates an action with the specified name, mnemonic, and accelerator. **/
    public JCAction(String name, Integer mnemonic, KeyStroke accelerator) {
	// A null name makes getValue skip the locale manager, so the three values stored below are the
	// ones returned.
	this(null); // do not use the locale manager since we have no name.
	putValue(NAME, name);
	putValue(MNEMONIC, mnemonic);
	putValue(ACCELERATOR, accelerator);
    }

    /** Creates an action with the specified name, mnemonic, and accelerator. **/
    public JCAction(String name, int mnemonic, KeyStroke accelerator) {
	// Boxing the int keeps the stored MNEMONIC an Integer, which is the type the create methods
	// cast to.
	this(name, new Integer(mnemonic), accelerator);
    }

    /**
     * Access a property
     */
    public Object getValue(String key){
	String label; Integer mnemonic; KeyStroke k;    
	JCLocaleManager li=JCLocaleManager.getDefault();
    
	// Locale lookups happen only when there is both a name and a default locale manager. Other
	// keys always fall through to the stored values.
	if(name==null || li == null) {
	    // do nothing
	} else if (key.equals(NAME)) {
	    // A failed or null lookup falls back to the raw name, so on this path NAME is never null.
	    // A NAME stored with putValue is not consulted here.
	    try { label = li.getString(name); } catch (Exception e) { label=name; }
	    if(label==null) { label=name; }
	    return label;
	} else if (key.equals(ACCELERATOR)) {
	    // The lookup key is the name with "Accelerator" appended, e.g. "Open" gives
	    // "OpenAccelerator". Any failure gives null.
	    try { k = li.getKeyStroke(name+ACCELERATOR); } catch (Exception e) { k=null; }
	    return k;
	} else if (key.equals(MNEMONIC)) {
	    // The lookup key is, e.g., "OpenMnemonic". A failed lookup, including a result that is not
	    // an Integer, gives -1.
	    try { mnemonic = (Integer)li.getObject(name+MNEMONIC); } catch (Exception e) { mnemonic=new Integer(-1); } 
	    return mnemonic;
	}
    
	// Linear search over the stored pairs. putValue keeps keys unique, so the first match is the
	// only one.
	for (int i = 0; i < values.size (); i++) {
	    Value value = (Value) values.elementAt(i);
	    if (value.key.equals(key)) {
		return value.value;
	    }
	}
	return null;
    }

    /**
     * Set a property
     */
    public void putValue(String key, Object v){
	// An existing key is updated in place, so each key is held at most once.
	for (int i = 0; i < values.size (); i++) {
	    Value value = (Value) values.elementAt(i);
	    
	    if (value.key.equals(key)) {
		// The event fires before the new value is stored. A listener that calls getValue during
		// the event still sees the old value.
		property.firePropertyChange(key, value.value, v);
		value.value = v;
		return;
	    }
	}
	// A key not seen before reports null as its old value.
	property.firePropertyChange(key, null, v);
	Value value = new Value(key, v);
	values.addElement(value);
    }

    /**
     * Enable or disable the action
     */
    public void setEnabled(boolean b){
	// Events fire only on a real change. The field is updated after the event, so isEnabled called
	// from a listener returns the old state.
	if(enabled != b) {
	    property.firePropertyChange("enabled", new Boolean(enabled),
					new Boolean(b));
	    enabled=b;
	}
    }

    /**
     * Is the action enabled
     */
    public boolean isEnabled(){
	return enabled;
    }

    /**
     * Register interest on state changes
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener){
	property.addPropertyChangeListener(listener);
    }

    /**
     * Forget about this property listener
     */
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener){
	property.removePropertyChangeListener(listener);
    }

    /**
     * The Value of an action property
     */
    protected class Value implements java.io.Serializable {
	protected String key;
	protected Object value;

	public Value(String key,Object value){
	    this.key=key;
	    this.value=value;
	}
    }

    /**
     * create a button from this action
     */
    public JButton createButton(boolean use_mnemonic){
	// The label comes from getValue(NAME), so it may be the localized string. The action itself is
	// the click listener.
	ActionButton button= new ActionButton((String)getValue(JCAction.NAME));
	addPropertyChangeListener((ActionButton)button);
	button.addActionListener(this);
	button.setEnabled(isEnabled());
	if(use_mnemonic) {
	    try {
		// A missing or non-Integer mnemonic makes the cast or intValue throw. The exception is
		// swallowed and the button has no mnemonic.
		button.setMnemonic(((Integer)getValue(JCAction.MNEMONIC)).intValue());
	    } catch (Exception e) { }
	}
	return button;
    }

    public JButton createButton(){
	return createButton(true);
    }

    /**
     * Make a Menu for this action.
     */
    public JMenu createMenu(){
	// The menu takes the same label and mnemonic rules as createButton. A mnemonic failure is
	// swallowed.
	JMenu menu= new JMenu((String)getValue(JCAction.NAME));
	menu.addActionListener(this);
	try {
	    menu.setMnemonic(((Integer)getValue(JCAction.MNEMONIC)).intValue());
	} catch (Exception e) { }
	return menu;
    }

    /**
     * "Name", "SmallIcon" and "enabled" match the NAME and SMALL_ICON keys and the name setEnabled
     * fires.
     */
    class ActionMenu extends JMenu implements PropertyChangeListener{
	public ActionMenu(String name){ super(name); }

	public void propertyChange(PropertyChangeEvent e){
	    String propertyName = e.getPropertyName();

	    if(e.getPropertyName().equals("Name")){
		String text = (String)e.getNewValue();
		setText(text);
		repaint();
	    } else if (propertyName.equals("enabled")) {
		Boolean enabledState = (Boolean)e.getNewValue();
		setEnabled(enabledState.booleanValue());
		repaint();
	    } else if(e.getPropertyName().equals("SmallIcon")){
		Icon icon = (Icon)e.getNewValue();
		setIcon(icon);
		// A new icon can change the preferred size, so layout is invalidated before the repaint.
		invalidate();
		repaint();
	    }
	}
    }

    /**
     * Make a MenuItem for this action.
     */
    public JMenuItem createMenuItem(){
	JMenuItem menuitem= new ActionMenuItem((String)getValue(JCAction.NAME));
	addPropertyChangeListener((ActionMenuItem)menuitem);
	menuitem.addActionListener(this);
	try {
	    menuitem.setMnemonic(((Integer)getValue(JCAction.MNEMONIC)).intValue());
	} catch (Exception e) { }
	try {
	    // A null accelerator clears it. A value that is not a KeyStroke throws, and the exception
	    // is swallowed.
	    menuitem.setAccelerator((KeyStroke)getValue(JCAction.ACCELERATOR));
	} catch (Exception e) { }
	return menuitem;
    }

    /**
     * Follows the same property rules as ActionMenu, applied to a menu item.
     */
    class ActionMenuItem extends JMenuItem implements PropertyChangeListener{
	public ActionMenuItem(String name){ super(name); }

	public void propertyChange(PropertyChangeEvent e){
	    String propertyName = e.getPropertyName();

	    if(e.getPropertyName().equals("Name")){
		String text = (String)e.getNewValue();
		setText(text);
		repaint();
	    } else if (propertyName.equals("enabled")) {
		Boolean enabledState = (Boolean)e.getNewValue();
		setEnabled(enabledState.booleanValue());
		repaint();
	    } else if(e.getPropertyName().equals("SmallIcon")){
		Icon icon = (Icon)e.getNewValue();
		setIcon(icon);
		invalidate();
		repaint();
	    }
	}
    }

    /**
     * Follows the same property rules as ActionMenu, applied to a button.
     */
    class ActionButton extends JButton implements PropertyChangeListener{
	public ActionButton(String name){ super(name); }

	public void propertyChange(PropertyChangeEvent e){
	    String propertyName = e.getPropertyName();

	    if(e.getPropertyName().equals("Name")){
		String text = (String)e.getNewValue();
		setText(text);
		repaint();
	    } else if (propertyName.equals("enabled")) {
		Boolean enabledState = (Boolean)e.getNewValue();
		setEnabled(enabledState.booleanValue());
		repaint();
	    } else if(e.getPropertyName().equals("SmallIcon")){
		Icon icon = (Icon)e.getNewValue();
		setIcon(icon);
		invalidate();
		repaint();
	    }
	}
    }
}
