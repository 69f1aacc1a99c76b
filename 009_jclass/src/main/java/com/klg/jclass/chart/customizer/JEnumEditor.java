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
   * <code>JEnumEditor</code> is an enumerated type
   * editor that displays the current enumerated type value
   * in a dropdown menu.  It assumes that the user can provide
   * the enumerated type ordinal list and the string
   * representations.  For example, if the enumerated
   * type for a day of the week is:
   * <pre>
   * {"Sunday", "Monday", "Tuesday", ..., "Saturday"}
   * </pre>
   * one would create a JEnumEditor like:
   * <pre>
   * int[] ordinal_list = new int[]{0, 1, 2, 3, 4, 5, 6};
   * String[] choices = {"Sunday", "Monday", "Tuesday",
   * 			"Wednesday", "Thursday", "Friday", "Saturday"};
   * JEnumEditor enumEditor = new JEnumEditor(choices, ordinal_list);
   * </pre>
   */
public class JEnumEditor extends JPropertyPage implements ItemListener, PropertyEditor {
	private String[] strings;
	private int[] enumValues;
	private JComboBox comboBox = null;
	private String prepend = "";
	/**
	 * Starts out as the choices array itself, so indexOf(Object) matches those String instances by
	 * identity until setItems(String[], Object[]) replaces it.
	 */
	private Object[] itemValues = null;
	/**
	 * True while the combo box is being refilled. It stops itemStateChanged from firing events for
	 * items added or removed.
	 */
	private boolean settingObjectItems = false;
	public JEnumEditor() {
		this(null, null);
	}

	public JEnumEditor(String[] choices, int[] ordinal_values) {
		super.init();
		setToolTipText(getPageTitle());
		setLayout(new GridLayout(1, 1));
		comboBox = new JComboBox();
		strings = choices;
		enumValues = ordinal_values;
		itemValues = (Object[])strings;
		if(choices != null &&
		   ordinal_values != null) {

			setItems(strings);
		}
		comboBox.addItemListener(this);
		add(comboBox);

	}

	/**
	 * When the labels equal the current ones, the call does nothing, and the new item objects are
	 * discarded as well. The combo box is refilled only when both arrays are non-null.
	 */
	public void setItems(String[] choices, Object[] itemObjects) {
		settingObjectItems = true;
		if(!sameStrings(choices)) {
			strings = choices;
			itemValues = itemObjects;
			if(choices != null &&
		   	itemObjects != null) {
				setItems(strings);
			}
		}
		settingObjectItems = false;
	}

	public Object[] getItems() {
		return itemValues;
	}

	/**
	 * Returns null when no item objects are set or the index is past the end.
	 */
	public Object getItem(int index) {
		Object item = null;
		if(itemValues != null) {
			if(index < itemValues.length)
				item = itemValues[index];
		}
		return item;
	}

	public JEnumEditor(String[] choices, int[] ordinal_values, String prepend) {
		this(choices, ordinal_values);
		this.prepend = prepend;
	}

	/**
	 * An Integer is first looked up as an ordinal and, if not found, used as a position. With
	 * ordinals {0, 10, 20}, 10 selects position 1 and 2 selects position 2. A position outside the
	 * list appends a labelled entry for the value and selects it, so the other entries keep their
	 * positions.
	 */
	public void setValue(Object _object) {
		if (_object == null)
	   		return;
		if(_object instanceof Integer) {
			int val = ((Integer)_object).intValue();
			int index = indexOf(val);
			if(index < 0)
		    	index = val;
			int old = comboBox.getSelectedIndex();
			if(index != old) {
				try{
			    	comboBox.setSelectedIndex(index);
				}catch(Exception e) {
					int last = comboBox.getItemCount();
					if(enumValues != null && enumValues.length == last) {
						int[] grown = new int[last + 1];
						System.arraycopy(enumValues, 0, grown, 0, last);
						grown[last] = val;
						enumValues = grown;
					}
					comboBox.addItem(new String(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key24") + index));
			    	comboBox.setSelectedIndex(last);
				}
			}
		} else if(_object instanceof String) {
			int index = indexOf((String)_object);
			int old = comboBox.getSelectedIndex();
			if(index >= 0 && index != old) {
				comboBox.setSelectedIndex(index);
			}
		} else if(_object instanceof Object) {
			int index = indexOf(_object);
			int old = comboBox.getSelectedIndex();
			if(index >= 0 && index != old) {
				comboBox.setSelectedIndex(index);
			}
		}
	}

	/**
	 * Maps the selected position back to its ordinal. With ordinals {0, 10, 20}, position 1 gives
	 * 10. Without ordinals, the position itself is returned. With no selection, -1 is returned.
	 */
	public Object getValue() {
		int selected = comboBox.getSelectedIndex();
		int index = -1;
		if(enumValues != null) {
			if(selected >= 0 && selected < enumValues.length)
				index = enumValues[selected];
		} else index = selected;
		return new Integer(index);
	}

	public boolean isPaintable() {
		return false;
	}

	public void paintValue(Graphics gfx, Rectangle r) {}

	/**
	 * Prefix plus the displayed label. With the prefix "Day." and "Monday" selected, the result is
	 * "Day.Monday".
	 */
	public String getJavaInitializationString() {
		if (getValue()==null) {
			return "NULL";
		} else {
			return prepend + getAsText();
		}
	}

	public String getAsText() {
		return (String)comboBox.getSelectedItem();
	}

	public void setAsText(String text) throws IllegalArgumentException {
		setValue(text);
	}

	public String[] getTags() {
		return strings;
	}

	public Component getCustomEditor() {return null;}
	public boolean supportsCustomEditor() { return false; }

	 // Property Change support.
	protected PropertyChangeSupport listeners = null;

	public void removePropertyChangeListener(PropertyChangeListener l) {
		if(listeners == null)
	   		return;
		listeners.removePropertyChangeListener(l);
	 }

	public void addPropertyChangeListener(PropertyChangeListener l) {
	 	if(listeners == null)
	    	listeners = new PropertyChangeSupport(this);
	 	listeners.addPropertyChangeListener(l);
	 }

	/**
	 * Only selections are reported, with a null old value, and none while setItems(String[],
	 * Object[]) is refilling the list.
	 */
	public void itemStateChanged(ItemEvent e)  {
		if(settingObjectItems) return;
		if(e.getStateChange() == ItemEvent.DESELECTED) return;
		if(listeners != null) 
			listeners.firePropertyChange("", null, getValue());
	}

	public int indexOf(int _value) {
		if(enumValues == null) return -1;
        for (int i = 0; i < enumValues.length; i++) {
            if (enumValues[i] == _value) {
                return i;
			}
        }
        return -1;
    }

	/**
	 * Returns -1 whenever there is no ordinal list, even if labels are shown. Positions are taken
	 * from the combo box entries.
	 */
	public int indexOf(String _value) {
		if(enumValues == null) return -1;
        for (int i = 0; i < enumValues.length; i++) {
            if (_value.equalsIgnoreCase((String)comboBox.getItemAt(i))) {
                return i;
			}
        }
		return -1;
	}

	public int indexOf(Object _value) {
		if(itemValues == null) return -1;
        for (int i = 0; i < itemValues.length; i++) {
            if (itemValues[i] == _value) {
                return i;
			}
        }
		return -1;
	}

	/**
	 * Only the combo box is enabled or disabled; the panel's own state is untouched.
	 */
	public void setEnabled(boolean enabled) {
		comboBox.setEnabled(enabled);
	}

	public boolean isEnabled() {
		return comboBox.isEnabled();
	}

	/**
	 * Adds copies of the strings, so getAsText() returns a copy, not the array element.
	 */
	private void setItems(String[] items) {
		comboBox.removeAllItems();
		for(int i = 0; i < items.length; i++) {
			comboBox.addItem(new String(items[i]));
		}
	}

	/**
	 * Case-sensitive, element by element; with no current labels the result is always false.
	 */
	private boolean sameStrings(String[] items) {
		if(strings == null) return false;
		boolean same = items.length == strings.length;
		for(int i = 0; i < items.length && same == true; i++) {
			if(strings[i].compareTo(items[i]) != 0)
				same = false;
		}
		return same;
	}

	public static void main(String[] args) {
		JFrame frame;
		try {
			Class customFrameClass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)customFrameClass.newInstance();
		} catch (Exception e) {
			System.out.println(e);
			frame = new JFrame();
		}
		frame.setTitle(getPageTitle());
		JEnumEditor editor = new JEnumEditor();
		editor.setBackground(Color.lightGray);
		editor.init();
	 	frame.getContentPane().add(editor);
		frame.pack();
		Dimension d = editor.getPreferredSize();
		frame.setSize(d.width + 200, d.height + 100);
		frame.show();
	}


	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key162");
	}

	public static String getPageName() {
		return "JEnumEditor";
	}
}
