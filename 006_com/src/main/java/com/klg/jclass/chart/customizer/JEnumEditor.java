package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 * A property editor for combo boxes.  One or two arrays can be
 * passed in to the constructor to initialize the combo box.
 * Or, arrays of item names and object values can be passed in
 * by calling setItems()
 */
public class JEnumEditor extends JPropertyPage implements ItemListener,
						PropertyEditor
{
    /** The combo box we control */
    private JComboBox	comboBox = null;
    /** String to prepend to generated java code when using the combo box */
    private String	prepend = "";
    /** The possible strings the comboBox can contain */
    private String[]	strings;
    /** The possible enum values the comboBox can contain */
    private int[]	enumValues;
    /**
     * The possible object values the comboBox can contain.
     */
    private Object[]	itemValues = null;
    /** Setting objects as items */
    private boolean     settingObjectItems = false;


    /**
     * Create the widget with no items.
     */
    public JEnumEditor()
    {
	// Both arrays are null, so the combo box starts empty and stays empty until setItems(String[],
	// Object[]) is called.
	this(null, null);
    }

    /**
     * Creates a property editor for a combo box.<br>
     * The user of this editor should tie its internal
     * integers to the arrays passed in here.
     * @param items an array containing strings for the choices in the combo box
     * @param values an array containing the integer values associated with the strings
     */
    public JEnumEditor(String[] items, int[] values)
    {
	super.init();

	setToolTipText( getPageTitle() );
	setLayout( new GridLayout(1, 1) );
	comboBox = new JComboBox();

	strings	  = items;
	enumValues   = values;
        // itemValues starts out as the same array as the labels, so indexOf(Object) can match the
        // caller's own String instances by identity.
        itemValues = strings;
        
	// The combo box is filled only when both arrays are given; with just one of them it stays
	// empty.
	if ( items != null && values != null ) {
	    setItems(items);
        }

	// The listener is added after the initial fill, so building the items here fires no property
	// change.
	comboBox.addItemListener(this);
	add(comboBox);
    }

    /**
     * Sets the items of the combo box.
     * @param items an array containing strings for the choices in the combo box
     * @param values an array containing the object values associated with the strings
     */
    public void setItems(String[] items, Object[] values)
    {
        // removeAllItems() and addItem() raise item events; this flag makes itemStateChanged
        // ignore them so that refilling fires no property change.
        settingObjectItems = true;

        // If the items are not the same as the last set,
        // set them now.  Otherwise assume they are identical.
        if ( ! sameStrings(items) ) {
            strings = items;
            itemValues = values;
            
            if ( items != null && values != null ) {
                setItems(items);
            }
        }

        settingObjectItems = false;
    }

    public Object[] getItems()
    {
        return itemValues;
    }

    public Object getItem(int index)
    {
        Object item = null;

        // Returns null when no values are set or when index is at or past the end.
        if ( itemValues != null && index < itemValues.length ) {
            item = itemValues[index];
        }
        
        return item;
    }

    public JEnumEditor(String[] items, int[] values, String prepend)
    {
	this(items, values);

	this.prepend = prepend;
    }

    /**
     * Get the combo box contents to match value.
     * This calls indexOf() to choose which item to display.
     */
    public void setValue(Object value)
    {
        // A null value is ignored and the selection is left unchanged.
        if (value == null) return;

        /*
        This can be an integer which is the same as
        the selected index, or 
        can be an integer which comes from enumValues[],
            can be a string from strings[],
            or can be an object from itemValues[].
        */

        if (value instanceof Integer)
        {
            int val = ((Integer)value).intValue();
            // An enum value is looked up first, and only if it is absent is the number used as a
            // position. With enumValues {10,20,30}, 20 selects position 1, while 2 is not found
            // and selects position 2.
            int index = indexOf(val);

            /* if an enum value could not be found, treat
             * it as an index
             */
            if ( index < 0 ) {
                index = val;
            }

            int old_index = comboBox.getSelectedIndex();

            /* If this is a new index, set it.
             * Make sure there is an item there though.
             */
            if (  index != old_index ) {
                try {
                    // JComboBox rejects an out-of-range index with an exception. The catch then
                    // appends a placeholder label ending in the index and selects it, so the
                    // existing items keep their positions and the value maps to the placeholder.
                    comboBox.setSelectedIndex(index);
                } catch (Exception ex) {
                    int last = comboBox.getItemCount();
                    if ( enumValues != null && enumValues.length == last ) {
                        int[] grown = new int[last + 1];
                        System.arraycopy(enumValues, 0, grown, 0, last);
                        grown[last] = val;
                        enumValues = grown;
                    }
                    comboBox.addItem( new String(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key24") + index) );
                    comboBox.setSelectedIndex(last);
                }
            }
        }
        else if (value instanceof String)
        {
            String string_value = (String)value;
            // This matches the label text without regard to case. Strings never reach the Object
            // branch, so a String in itemValues is found only by its label.
            int index = indexOf(string_value);
            int old_index = comboBox.getSelectedIndex();

            /* If this is a new index, set it.
             * Make sure there is an item there though.
             */
            if (  index >= 0 &&
                  index != old_index )
            {
                comboBox.setSelectedIndex(index);
            }
        }
        else if (value instanceof Object)
        {
            Object object_value = (Object)value;
            // Objects are matched by identity against itemValues, not by equals().
            int index = indexOf(object_value);
            int old_index = comboBox.getSelectedIndex();

            /* If this is a new index, set it.
             * Make sure there is an item there though.
             */
            if (  index >= 0 &&
                  index != old_index )
            {
                comboBox.setSelectedIndex(index);
            }
        }
    }

    /** 
     * Get the index from the combo box.
     * This index is taken from the enumValues if set.
     */
    public Object getValue()
    {
	int selected = comboBox.getSelectedIndex();
        int index = -1;

        if ( enumValues != null ) {
            // The selected position is mapped through enumValues. With selection 1 and enumValues
            // {10,20,30}, the value is 20. With no selection, the value is -1.
            if ( selected >= 0 && selected < enumValues.length )
                index = enumValues[selected];
        } else {
            index = selected;
        }

	return new Integer( index );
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
	if (getValue() == null)
	    return "NULL";
	// The generated code is the prefix followed by the selected label, e.g. "Foo." + "Bar" gives
	// "Foo.Bar".
	return(prepend + getAsText());
    }

    public String getAsText()
    {
	// The cast holds because every item added here, including the placeholder, is a String.
	return

	    (String)comboBox.getSelectedItem();
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
	setValue(text);
    }

    public String[] getTags()
    {
	return strings;
    }

    public Component getCustomEditor()
    {
	return null;
    }

    public boolean supportsCustomEditor()
    {
	return false;
    }

    protected PropertyChangeSupport listeners = null;
    
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
	if (listeners == null)
	    return;
	listeners.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
	if (listeners == null) {
	    listeners = new PropertyChangeSupport(this);
        }
	listeners.addPropertyChangeListener(listener);
    }

    public void itemStateChanged(ItemEvent ev)
    {
        // Do nothing if initializing the items,
        // let the caller set the index later
        if ( settingObjectItems ) {
            return;
        }

        // A selection change raises DESELECTED for the old item and SELECTED for the new one.
        // Skipping DESELECTED gives one property change per selection.
        if ( ev.getStateChange() == ItemEvent.DESELECTED ) {
            return;
        }

        if (listeners != null) {
	    // The name is empty and the old value null, so PropertyChangeSupport never suppresses the
	    // event as unchanged.
	    listeners.firePropertyChange("", null, getValue());
        }
    }

    public int indexOf(int enumval)
    {
        if ( enumValues != null )
        {
            // Linear scan; with duplicate enum values the first position wins.
            for (int i = 0; i < enumValues.length; i++)
            {
                if (enumValues[i] == enumval)
                {
                    return i;
                }
            }
            return -1;
        }
        else
        {
            return -1;
        }
    }

    public int indexOf(String value)
    {
        // The search runs only when enumValues is set, and it reads as many combo entries as
        // enumValues has. Past the end getItemAt() yields null, which equalsIgnoreCase() counts as
        // no match.
        if ( enumValues != null ) 
        {
            for (int i = 0; i < enumValues.length; i++)
            {
                if (value.equalsIgnoreCase((String)comboBox.getItemAt(i)))
                {
                    return i;
                }
            }
            return -1;
        }
        else
        {
            return -1;
        }
    }

    public int indexOf(Object item)
    {
        if ( itemValues != null )
        {
            for (int i = 0; i < itemValues.length; i++)
            {
                if (itemValues[i] == item)
                {
                    return i;
                }
            }
            return -1;
        }
        else 
        {
            return -1;
        }
    }

    /**
     * Only the combo box is enabled or disabled, not this panel.
     */
    public void setEnabled(boolean enabled)
    {
        comboBox.setEnabled( enabled );
    }

    public boolean isEnabled()
    {
        return comboBox.isEnabled();
    }

    private void setItems(String[] items)
    {
        comboBox.removeAllItems();

        for (int i = 0; i < items.length; i++)
        {
            comboBox.addItem(new String(items[i]));
        }
    }

    private boolean sameStrings(String[] itemStrings)
    {
        if ( strings == null ) {
            return false;
        }

        // A length mismatch ends the loop before any element is compared. The comparison is
        // case-sensitive, unlike indexOf(String).
        boolean same = ( itemStrings.length == strings.length );

        for ( int i = 0; i < itemStrings.length && same; i++ )
        {
            if ( strings[i].compareTo( itemStrings[i] ) != 0 )
            {
                same = false;
            }
        }

        return same;
    }

    
    /**
     * Main method for testing the widget.
     */
    public static void main(String args[])
    {
	// This code does the following:
	//   Creates a Frame
	//   Adds the component to the frame
	//   packs the frame
	//   resize it so you can mess around with it.

	JFrame frame;

	// Loaded by name so the test frame is used when present; any failure falls back to a plain
	// JFrame.
	try {
	    Class customFrameClass =
		Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
	    frame = (JFrame)customFrameClass.newInstance();
	} catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle( getPageTitle() );
	JEnumEditor jEnumEditor = new JEnumEditor();
	jEnumEditor.setBackground( Color.lightGray );
	jEnumEditor.init();
	frame.getContentPane().add(jEnumEditor);
	frame.pack();
	Dimension bigness = jEnumEditor.getPreferredSize();
	frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();
    }

    public static String getPageTitle()
    {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key162");
    }

    public static String getPageName()
    {
        return "JEnumEditor";
    }
}
