/*
 * Abstract base for property editors that show a titled row of text radio buttons above a panel
 * supplied by a subclass. The constructor copies the names and builds the whole UI, calling
 * makePropertyPanel along the way. A select event goes through itemStateChanged to switchItem,
 * which stores the button's index in radioSel and hands it to the subclass's switchValues. The
 * edited object is held as given by setValue and getValue. The set...Property helpers parse field
 * text into one slot of a caller's array, treat blank text as the default, and fire a nameless
 * change event only when the slot really changes.
 */
package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public abstract class RadioEditor extends JPanel implements
			PropertyEditor, ItemListener {

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	protected ButtonGroup radioG;
	protected JRadioButton radioB[];
	/**
	 * Index of the selected button, or -1 until a select event is handled.
	 */
	protected int radioSel = -1;
	protected int numOfRadios = 0;
	protected String radioNames[] = null;
	protected String radioTitle = null;
	protected String propertyTitle = null;


/** Constructor */
	public RadioEditor(String title, String names[]) {
		// names must hold at least one entry, because init selects radioB[0].
		numOfRadios = names.length;
		radioNames = new String[names.length];
		// Copies the names so later changes to the caller's array do not affect the labels.
		System.arraycopy(names, 0, radioNames, 0, names.length);
		radioTitle = title;
		init();
	}

	protected void init() {
		if (radioNames == null) return;
		setLayout(new BorderLayout());
		JPanel p1 = new JPanel();
		p1.setBorder(BorderFactory.createTitledBorder(radioTitle));
		// One row with one column per name.
		p1.setLayout(new GridLayout(1, radioNames.length));
		radioG = new ButtonGroup();
		radioB = new JRadioButton[radioNames.length];
		for (int i = 0; i < radioNames.length; i++) {
			radioB[i] = new JRadioButton(radioNames[i]);
			radioG.add(radioB[i]);
			p1.add(radioB[i]);
			radioB[i].addItemListener(this);
		}
		// The listeners are already attached, so this selection fires itemStateChanged and calls
		// switchValues(0) while the constructor is still running, before any subclass fields are
		// initialized.
		radioB[0].setSelected(true);
		add("North", p1);

		JPanel p2 = makePropertyPanel();
		// A subclass may return null to show only the radio row.
		if (p2 != null) {
			add("Center", p2);
		}
	}

	/**
	 * Called from the constructor through init, so it runs before the subclass's own field
	 * initializers.
	 */
	protected abstract JPanel makePropertyPanel();

	/**
	 * Holds whatever object setValue was given, without copying it.
	 */
	Object valueObj = null;

	public void setValue(Object value) {
		valueObj = value;
	}

	/**
	 * Matches by identity; a button that is not in radioB leaves radioSel unchanged and does not
	 * call switchValues.
	 */
	protected void switchItem(JRadioButton sel) {
		if (radioB == null) return;
		for (int i = 0; i < radioB.length; i++) {
			if (sel == radioB[i]) {
				radioSel = i;
				switchValues(radioSel);
				break;
			}
		}
	}

	protected abstract void switchValues(int sel);

	public Object getValue() {
		return valueObj;
	}

	public void setAsText(String text) throws IllegalArgumentException {
	}

	public String getAsText() {
		return "Click to edit...";
	}

	public String[] getTags() {
		return null;
	}

	public String getJavaInitializationString() {
		// A null value produces the text "null" in quotes, since StringBuilder appends null as
		// "null".
		return new StringBuilder("\"").append(valueObj).append("\"").toString();
	}

	public Dimension getPreferredSize() {
		// Asks for a width of 200 and leaves the height to the layout.
		return new Dimension(200,0);
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(java.awt.Graphics gc, java.awt.Rectangle box) {
		String s = JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key163");
		if (s == null)
			s = new String("");
		FontMetrics fm = gc.getFontMetrics();
		// Centers the text's ascent vertically in the box, the same way as the image editor.
		int vpad = (box.height - fm.getAscent())/2;
		gc.drawString(s, box.x, box.y + box.height - vpad);
	}

	public Component getCustomEditor() {
		return this;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	// =================================================================================
	// ItemListener support
	// =================================================================================
	public void itemStateChanged(ItemEvent ev) {
		Object	src;
		JRadioButton  thisRadio;

		if ( (src = ev.getSource()) instanceof JRadioButton) {
			thisRadio = (JRadioButton)src;

			//  We only care is this a SELECT event
			if ( ev.getStateChange() == ItemEvent.SELECTED ) {
				switchItem(thisRadio);
			}
		}
	}

	// =================================================================================
	// Property support methods
	// =================================================================================

	/** -- SetValue methods ------------------------------------------------- */

	public void setIntIsDefProperty(String sval, int propArray[],
									boolean propIsDefArray[], int idx) {
		// Null, empty or all-blank text means "use the default": the slot gets Integer.MAX_VALUE
		// as a marker and its flag becomes true, and an event fires only if the slot was not
		// already default.
		String s = checkForEmptyString(sval);
		if (s == null) {
			if (!propIsDefArray[idx])  {
				propIsDefArray[idx] = true;
				propArray[idx]    = Integer.MAX_VALUE;
				support.firePropertyChange("", null, null);
			}
			return;
		}

		// Text that is not an integer throws NumberFormatException and leaves both arrays
		// untouched; " 12 " is trimmed first and stored as 12.
		int val = Integer.valueOf(s).intValue();

		if (val != propArray[idx]) {
			propArray[idx]       = val;
			propIsDefArray[idx]  = false;
			support.firePropertyChange("", null, null);
		}
	}

	public void setIntProperty(String sval, int propArray[], int idx) {
		// Blank text resets the slot to 0.
		setIntProperty(sval, propArray, idx, 0);
	}

	public void setIntProperty(String sval, int propArray[], int idx, int def) {
		String s = checkForEmptyString(sval);
		int val;
		// With def 5, blank text stores 5, and "7" stores 7; either way nothing fires if the slot
		// already holds that value.
		if (s != null)
			val = Integer.valueOf(s).intValue();
		else
			val = def;

		if (val != propArray[idx]) {
			propArray[idx] = val;
			support.firePropertyChange("", null, null);
		}
	}

	public void setDoubleIsDefProperty(String sval, double propArray[],
									   boolean		propIsDefArray[], int idx) {
		String s = checkForEmptyString(sval);
		if (s == null) {
			if (!propIsDefArray[idx]) {
				propIsDefArray[idx] = true;
				// Double.MAX_VALUE marks a default slot, just as Integer.MAX_VALUE does in the
				// integer version.
				propArray[idx]    = Double.MAX_VALUE;
				support.firePropertyChange("", null, null);
			}
			return;
		}

		// Accepts any form Double.valueOf parses, such as "1e3"; other text throws
		// NumberFormatException.
		double val = Double.valueOf(s).doubleValue();

		if (val != propArray[idx])  {
			propArray[idx]    = val;
			propIsDefArray[idx]  = false;
			support.firePropertyChange("", null, null);
		}
	}

	public void setDoubleProperty(String sval, double propArray[], int idx) {
		// Blank text resets the slot to 0.0.
		setDoubleProperty(sval, propArray, idx, 0.0);
	}

	public void setDoubleProperty(String sval, double propArray[], int idx, double def) {
		String s = checkForEmptyString(sval);
		double val;
		if (s != null)
			val = Double.valueOf(s).doubleValue();
		else
			val = def;

		if (val != propArray[idx]) {
			propArray[idx] = val;
			support.firePropertyChange("", null, null);
		}
	}

	public void setStringIsDefProperty(String sval, String propArray[],
									   boolean propIsDefArray[], int idx) {
		String s = checkForEmptyString(sval);
		if (s == null) {
			if (!propIsDefArray[idx]) {
				propIsDefArray[idx] = true;
				// A default string slot holds the empty string rather than null.
				propArray[idx] = "";
				support.firePropertyChange("", null, null);
			}
			return;
		}

		// The call is made on s, which is non-null here, so a null in the slot simply counts as
		// different.
		if (!s.equals(propArray[idx])) {
			propArray[idx]     = s;
			propIsDefArray[idx]  = false;
			support.firePropertyChange("", null, null);
		}
	}

	// =================================================================================
	// Utility methods
	// =================================================================================

	public String checkForEmptyString(String str) {
		// Trims the text; null, empty or whitespace-only input gives null, so "  ab " becomes "ab"
		// and "   " becomes null.
		String s = (str == null)? null : str.trim();
		return ((s == null) || (s.length() == 0) ? null : s);
	}
}
