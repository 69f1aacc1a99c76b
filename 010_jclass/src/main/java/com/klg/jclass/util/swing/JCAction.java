/*
 * JCAction is an abstract Swing Action that keeps its properties as key/value pairs in a list and
 * reports every stored change and enable toggle through PropertyChangeSupport. When the action has
 * a non-null name and a default locale manager exists, the NAME, ACCELERATOR and MNEMONIC values
 * are looked up through the locale manager, keyed by that name, instead of being read from the
 * list. The create methods build Swing controls that use this action as their ActionListener. The
 * button and the menu item also listen for property changes, so later NAME, "enabled" and
 * SMALL_ICON changes update them.
 */
package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCLocaleManager;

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

public abstract class JCAction implements Action, Serializable {

    /**
     * Resource key for the locale lookups in getValue; when it is null, every key is answered from
     * the stored values.
     */
    protected String name;

    public static final String DEFAULT = "Default";
    public static final String NAME = "Name";
    public static final String SHORT_DESCRIPTION = "ShortDescription";
    public static final String LONG_DESCRIPTION = "LongDescription";
    public static final String SMALL_ICON = "SmallIcon";
    public static final String ACCELERATOR = "Accelerator";
    public static final String MNEMONIC = "Mnemonic";

    /**
     * Holds at most one entry per key, because putValue overwrites a matching entry instead of
     * adding a second one; lookups scan it in order.
     */
    protected Vector<Value> values = new Vector<Value>(5);

    protected boolean enabled = true;

    protected PropertyChangeSupport property = new PropertyChangeSupport(this);

    public JCAction(String name) {
        this.name = name;
    }

    public JCAction(String name, Integer mnemonic, KeyStroke accel){
        // Passing a null name turns off the locale lookups, so the three values stored below are
        // the ones getValue returns.
        this(null);
        putValue(NAME, name);
        putValue(MNEMONIC, mnemonic);
        putValue(ACCELERATOR, accel);
    }

    public JCAction(String name, int mnemonic, KeyStroke accel){
        this(name, new Integer(mnemonic), accel);
    }

    /**
     * With a name such as "open", NAME is read from key "open", ACCELERATOR from "openAccelerator"
     * and MNEMONIC from "openMnemonic". A failed NAME lookup falls back to the raw name. A failed
     * accelerator lookup gives null, and a failed mnemonic lookup gives -1. Any other key, or a
     * null name or manager, falls through to the stored list.
     */
    public Object getValue(String key) {
        JCLocaleManager lm = JCLocaleManager.getDefault();
        if(name != null && lm != null) {
            if(key.equals(NAME)) {
                String s;
                try {
                    s = (String)lm.getString(name);
                } catch(Exception e) {
                    s = name;
                }
                if(s == null) s = name;
                return s;
            } else if(key.equals(ACCELERATOR)) {
                KeyStroke k;
                try {
                    k = lm.getKeyStroke(name + "Accelerator");
                } catch(Exception e) {
                    k = null;
                }
                return k;
            } else if(key.equals(MNEMONIC)) {
                Integer o;
                try {
                    o = (Integer)lm.getObject(name + "Mnemonic");
                } catch(Exception e) {
                    o = new Integer(-1);
                }
                return o;
            }
        }
        for(Value object : values) {
            if(object.key.equals(key)) {
                return object.value;
            }
        }
        return null;
    }

    /**
     * The event is fired before the entry changes, so listeners run while getValue still returns
     * the old value; a new key reports null as its old value.
     */
    public void putValue(String key, Object value) {

        for(Value object : values) {
            if(object.key.equals(key)) {
                property.firePropertyChange(key, object.value, value);
                object.value = value;
                return;
            }
        }
        property.firePropertyChange(key, null, value);
        Value object = new Value(key, value);
        values.addElement(object);
    }

    /**
     * Listeners are notified only when the state really flips, and they see the previous value
     * because the field is assigned after firing.
     */
    public void setEnabled(boolean b){
        if(enabled != b) {
            property.firePropertyChange("enabled", Boolean.valueOf(enabled), Boolean.valueOf(b));
            enabled = b;
        }
    }

    public boolean isEnabled(){
        return enabled;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        property.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        property.removePropertyChangeListener(listener);
    }

    /**
     * The flag controls only whether the mnemonic is applied; no icon is set here. A missing or
     * non-Integer mnemonic makes the cast or unboxing throw, and that is ignored, leaving the
     * button without one.
     */
    public javax.swing.JButton createButton(boolean display_icon) {
        ActionButton button = new ActionButton((String)getValue(NAME));
        addPropertyChangeListener(button);
        button.addActionListener(this);
        button.setEnabled(isEnabled());
        if(display_icon) {
            try {
                button.setMnemonic(((Integer)getValue(MNEMONIC)).intValue());
            } catch(Exception e) {
            }
        }
        return button;
    }

    public javax.swing.JButton createButton() {
        return createButton(true);
    }

    /**
     * The menu is not added as a property listener, so it keeps the name and mnemonic it had at
     * creation.
     */
    public javax.swing.JMenu createMenu() {
        JMenu menu = new JMenu((String)getValue(NAME));
        menu.addActionListener(this);
        try {
            menu.setMnemonic(((Integer)getValue(MNEMONIC)).intValue());
        } catch(Exception e) {
        }
        return menu;
    }

    /**
     * Mnemonic and accelerator are applied in separate try blocks, so a failure in one still lets
     * the other be set.
     */
    public javax.swing.JMenuItem createMenuItem() {
        ActionMenuItem mi = new ActionMenuItem((String)getValue(NAME));
        addPropertyChangeListener(mi);
        mi.addActionListener(this);
        try {
            mi.setMnemonic(((Integer)getValue(MNEMONIC)).intValue());
        } catch(Exception e) {
        }
        try {
            mi.setAccelerator((KeyStroke)getValue(ACCELERATOR));
        } catch(Exception e) {
        }
        return mi;
    }

    /**
     * Mirrors action property events onto the menu. An icon change also invalidates the component
     * because its preferred size may change.
     */
    protected class ActionMenu extends JMenu implements PropertyChangeListener {
        public ActionMenu(String name) {
            super(name);
        }
        public void propertyChange(PropertyChangeEvent event) {
            String s = event.getPropertyName();
            if(event.getPropertyName().equals(NAME)) {
                setText((String)event.getNewValue());
				repaint();
            } else if(s.equals("enabled")) {
                setEnabled(((Boolean)event.getNewValue()).booleanValue());
                repaint();
            } else if(event.getPropertyName().equals(SMALL_ICON)) {
                setIcon((Icon)event.getNewValue());
                invalidate();
                repaint();
            }
        }

    }

    protected class ActionMenuItem extends JMenuItem implements PropertyChangeListener {
        public ActionMenuItem(String name) {
            super(name);
        }
        public void propertyChange(PropertyChangeEvent event) {
            String s = event.getPropertyName();
            if(event.getPropertyName().equals(NAME)) {
                setText((String)event.getNewValue());
                repaint();
            } else if(s.equals("enabled")) {
                setEnabled(((Boolean)event.getNewValue()).booleanValue());
                repaint();
            } else if(event.getPropertyName().equals(SMALL_ICON)) {
                setIcon((Icon)event.getNewValue());
                invalidate();
                repaint();
            }
        }
    }

    protected class ActionButton extends JButton implements PropertyChangeListener {

        public ActionButton(String name) {
            super(name);
        }

        public void propertyChange(PropertyChangeEvent event) {
            String s = event.getPropertyName();
            if(event.getPropertyName().equals(NAME)) {
                setText((String)event.getNewValue());
                repaint();
            } else if(s.equals("enabled")) {
                setEnabled(((Boolean)event.getNewValue()).booleanValue());
                repaint();
            } else if(event.getPropertyName().equals(SMALL_ICON)) {
                setIcon((Icon)event.getNewValue());
                invalidate();
                repaint();
            }
        }
    }

    /**
     * Mutable key/value pair stored in the values list; putValue updates its value in place.
     */
    protected class Value implements Serializable {

        protected String key;
        protected Object value;

        public Value(String key, Object value) {
            this.key = key;
            this.value = value;
        }

    }

}
