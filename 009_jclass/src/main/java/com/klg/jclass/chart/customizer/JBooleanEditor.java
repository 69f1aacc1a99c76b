/*
 * Check box that doubles as a java.beans PropertyEditor for boolean values. setValue and setAsText
 * accept a Boolean, an Integer or a text and set the selection, and the text form is produced by
 * getJavaInitializationString. Each change of selection, whether by the user or by setValue,
 * reaches itemStateChanged, which fires a property change with the new state to registered
 * listeners.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JCheckBox;

public class JBooleanEditor extends JCheckBox implements ItemListener, PropertyEditor
{
    public JBooleanEditor()
    {
        this(new String(""));
    }

    public JBooleanEditor(String label)
    {
        super(label, null);
        addItemListener(this);
    }

    public void	setValue(Object o)
    {
        boolean toggle;
        if( o instanceof Boolean )
        {
            toggle = ((Boolean)o).booleanValue();
            if( toggle != isSelected() )
                setSelected( toggle );
        }
        else if( o instanceof Integer)
        {
            int nToggle = ((Integer)o).intValue();
			// Any non-zero integer selects the box, e.g. -1 or 2.
			toggle = (nToggle == 0) ? false : true;
            if( toggle != isSelected() )
                setSelected( toggle );
        }
        else if( o instanceof String )
        {
            String strToggle = (String)o;

	        // Text is matched by substring: any occurrence of true or 1 selects, e.g. 10 or
	        // untrue; otherwise false or 0 clears; text with none of these leaves the state
	        // unchanged.
	        int indexTrue = strToggle.indexOf("true");
			int indexOne = strToggle.indexOf("1");

			if ((indexTrue<0) && (indexOne<0)) {
				int indexFalse = strToggle.indexOf("false");
				int indexZero = strToggle.indexOf("0");
				if ((indexFalse>=0) || (indexZero>=0)) {
					toggle = false;
					if( toggle != isSelected() )
						setSelected( toggle );
				}

			} else {
				toggle = true;
				if( toggle != isSelected() )
					setSelected( toggle );
			}
        }

    }

    public Object getValue()
    {
        return (Object)(new Boolean(isSelected()));
    }

    public boolean isPaintable()
    {
        return false;
    }

    public void paintValue(Graphics gfx, Rectangle box)
    {
    }

    public String getJavaInitializationString()
    {
        if (isSelected())
            return "true";
        else
            return "false";
    }
    

    /**
     * Return my state as text.
     */
    public String getAsText()
    {
        // Yields true or false, which setAsText reads back to the same state.
        return getJavaInitializationString();
    }

    /**
     * Set my value from a text string.
     */
    public void setAsText(String s) throws IllegalArgumentException
    {
        setValue(s);
    }

    /**
     * Return tag names, used when the GUI wants to present a pull-down list of
     * acceptible values.
     * <p>
     * JBooleanEditor does not allow this.
     */
    public String[] getTags()
    {
        return null;
    }

    /**
     * @see java.beans.PropertyEditor
     */
    public Component getCustomEditor()
    {
        return null;
    }

    /**
     * @see java.beans.PropertyEditor
     */
    public boolean supportsCustomEditor()
    {
        return false;
    }



	// **************** Property Change Support **************
	protected PropertyChangeSupport listeners = null;

    /**
     * Listener support is created on the first add, so removing before any add does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        if( listeners == null )
            return;
        listeners.removePropertyChangeListener( l );
    }

	public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if( listeners == null )
            listeners = new PropertyChangeSupport(this);
        listeners.addPropertyChangeListener(l);
    }
	// ************************************************** 

	public void itemStateChanged(ItemEvent e) 
    {
        // The old value is the negation of the new one since the event gives only the current
        // state; because old and new differ, PropertyChangeSupport always fires.
        JCheckBox source = (JCheckBox)e.getSource();
        boolean value=source.isSelected();
        // The event source is this editor and the property name is empty, so listeners such as the
        // pages above identify the box by source.
        if( listeners != null )
            listeners.firePropertyChange( "", new Boolean(!value),  new Boolean(value) );
    }
}
