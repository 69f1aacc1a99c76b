/*
 * Provides a Swing property editor that shows one image radio button per choice in a rows-by-cols
 * grid and edits an int property. The arrays passed to init are index-aligned: button i shows
 * images[i] and stands for values[i], whose name is looked up through strings. The selected button
 * is tracked in currentButton; user clicks and setValue both go through setCurrentButton, which
 * highlights that button and notifies listeners.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.util.JCTypeConverter;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RadioButtonImageEditor extends JPanel
	implements PropertyEditor, ItemListener
{
	protected transient Image[] images;
	protected String[] strings;
	protected int[] values;
	protected String prepend = "";
	protected int rows;
	protected int cols;
	protected int numImages;
	/**
	 * When true, the looked-up name is upper-cased before prepend is added.
	 */
	protected boolean upperCaseEnum = true; // capitalize the enum name in initialization strings

	private JPanel orientPanel = null;
	/**
	 * Holds JRadioButton instances in the same order as values.
	 */
	private Object[] radioButtons = null;
	private JRadioButton currentButton = null;

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);


	/**
	 * Must run before any value method, because those methods read radioButtons, which stays null
	 * until init builds it. values and images need at least numImages entries.
	 */
	public void init(int numImages, String[] strings, int[] values, Image[] images,
		int rows, int cols, String prepend)
	{
		this.numImages = numImages;
		this.strings = strings;
		this.values = values;
		this.images = images;
		this.rows = rows;
		this.cols = cols;
		this.prepend = prepend;

		init();
	}

	protected void init()
	{
		setLayout(new GridLayout(1, 1));
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));

		orientPanel = new JPanel();
		orientPanel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key174"))); // orientation
		orientPanel.setLayout(new GridLayout(rows, cols));

		// The ButtonGroup keeps the buttons mutually exclusive.
		radioButtons = new Object[numImages];
		ButtonGroup orientBox = new ButtonGroup();

		for (int i = 0; i < numImages; i++) {
			JRadioButton radio = new JRadioButton(new ImageIcon(images[i]));
			radioButtons[i] = radio;
			orientBox.add(radio);
			orientPanel.add(radio);
			radio.addItemListener(this);
		}
		add(orientPanel);
	}

	/**
	 *  Methods of PropertyEditor
	 */
	public void setAsText(String text)
			throws IllegalArgumentException
	{

	}
	public String getAsText()
	{
		return "Click to edit ...";
	}
	public String[] getTags() { return null; }

	/**
	 * getValue always returns an Integer, so the result is prepend plus the name found for the
	 * current value.
	 */
	public String getJavaInitializationString()
	{
		if (getValue()==null) {
			return "NULL";
		}
		if (upperCaseEnum) {
			return prepend + getValueAsText().toUpperCase(); // capitalize string
		} else {
			return prepend + getValueAsText();
		}
	}

	public boolean isPaintable() {
		return true;
	}

	public void paintValue(Graphics gc, Rectangle box)
	{
		String s = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");
		if (s == null) {
			s = new String("");
		}
		FontMetrics fm = gc.getFontMetrics();
		int vpad = (box.height - fm.getAscent()) / 2;
		gc.drawString(s, box.x, box.y + box.height - vpad);
	}

	public Component getCustomEditor() { return this; }
	public boolean supportsCustomEditor() { return true; }

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	/**
	 *  Methods for obtaining/setting the selected value.
	 */
	protected String getValueAsText()
	{
		return JCTypeConverter.fromEnum(getButtonValue(currentButton), strings, values);
	}

	public Object getValue() {
		// Gives -1 when no button has been made current yet.
		return new Integer(getButtonValue(currentButton));
	}

	public void setValue(Object o) {
		// A value with no matching button leaves the selection unchanged and fires nothing; a null
		// or non-Number argument throws.
		setCurrentButton(getRadioButton(((Number)o).intValue()), true);
	}


	/* ItemListener implementation.  Sets the value to the one selected. */
	public void itemStateChanged(ItemEvent ev) {
		if (ev.getSource() instanceof JRadioButton) {
			JRadioButton radio = (JRadioButton) ev.getSource();
			// Code 1 is ItemEvent.SELECTED, so deselect events are dropped. An event from the
			// button that is already current is dropped too, which stops the setSelected call in
			// setCurrentButton from firing a second time.
			if (radio == null || ev.getStateChange() != 1 || radio == currentButton) {
				return;
			}
			boolean value = radio.isSelected();
			if (!value) {
				return;
			}
			setCurrentButton(radio, true);
		}
	}

	/**
	 * The painted border marks the current button, and the previous button's border is cleared.
	 */
	protected void setCurrentButton(JRadioButton radio, boolean fire) {
		if (radio != null) {
			if (currentButton != null) {
				currentButton.setBorderPainted(false);
			}
			radio.setBorderPainted(true);
			// currentButton is assigned before setSelected, so the item event this triggers finds
			// radio == currentButton and returns.
			currentButton = radio;
			currentButton.setSelected(true);
			if (fire) {
				support.firePropertyChange("", null, null);
			}
		}
	}

	/**
	 * Maps a button to values[i] through its position; a null or unknown button gives -1.
	 */
	protected int getButtonValue(JRadioButton radio)
	{
		int index = -1;
		for (int i = 0; i < radioButtons.length; i++) {
			if (radioButtons[i] == radio) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			return values[index];
		}
		return index;
	}

	/**
	 * Returns the first button whose value equals v, or null when none does.
	 */
	protected JRadioButton getRadioButton(int v)
	{
		JRadioButton radio = null;
		for (int i = 0; i < radioButtons.length; i++) {
			if (values[i] == v) {
				radio = (JRadioButton)radioButtons[i];
				break;
			}
		}
		return radio;
	}

}
