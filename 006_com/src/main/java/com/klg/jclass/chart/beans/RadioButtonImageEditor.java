/*
 * Edits an integer enum property through a grid of image radio buttons, one button per value.
 * Callers must run the public init with arrays indexed alike (images, strings, values) before
 * anything else, because that call builds the buttons and the radioButtons table that every lookup
 * walks. A click reaches itemStateChanged, and setValue arrives with a number. Both end in
 * setCurrentButton, which marks the chosen button and fires a change event. getValue maps the
 * current button's position back to values, and getJavaInitializationString turns that value into
 * prepend plus its text name.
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

public class RadioButtonImageEditor  extends    JPanel 
	implements PropertyEditor, ItemListener {

	/**
	 * images, strings and values are read by the same index as radioButtons, so each needs at
	 * least numImages entries.
	 */
	protected transient Image[]	images;
	protected	String[]			strings;
	protected	int[]				values;
	/**
	 * Text placed before the value's name in the generated initialization string.
	 */
	protected	String				prepend = "";

	protected	int					rows;
	protected	int					cols;
	protected int					numImages;

	/**
	 * When true, the value's name is upper-cased in the initialization string.
	 */
	protected boolean				upperCaseEnum	= true;

	private JPanel					orientPanel = null;
	/**
	 * Entry i is the button for values[i]; it stays null until init runs.
	 */
	private Object[]				radioButtons = null;
	/**
	 * Null until a button is chosen, and getValue then reports -1.
	 */
	private JRadioButton			currentButton = null;

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);


	/**
	 * The arrays are kept by reference, not copied, and the buttons are built at once from them.
	 */
	public void init(int numImages, String[] strings, int[] values, Image[] images, int rows, int cols, String prepend)
	{
		this.numImages = numImages;
		this.strings = strings;
		this.values	= values;
		this.images	= images;

		this.rows			= rows;
		this.cols			= cols;
		this.prepend	= prepend;

		init();
	}

	protected void init()
	{
		// A 1x1 grid lets the titled inner panel fill this editor.
		setLayout(new GridLayout(1, 1));
		setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
		orientPanel = new  JPanel();
		orientPanel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key174")));
		orientPanel.setLayout( new GridLayout( rows, cols ) );
		radioButtons = new Object[numImages];
		// The group keeps at most one button selected, so choosing one deselects the previous one.
		ButtonGroup orientBox = new ButtonGroup();
		for ( int i = 0; i < numImages; i++ ) 
		{
			JRadioButton radio = new JRadioButton(new ImageIcon(images[i]));
			radioButtons[i] = radio;
			orientBox.add(radio);
			orientPanel.add(radio);
			// Registering this editor routes user clicks to itemStateChanged.
			radio.addItemListener(this);
		}
		add(orientPanel);
	}

	public void setAsText(String text) throws IllegalArgumentException
	{
	}

	public String getAsText()
	{
		return "Click to edit ...";
	}

	public String[] getTags()
	{
		return null;
	}

	public String getJavaInitializationString()
	{
		if (getValue() == null)
		{
			return "NULL";
		}
		if (upperCaseEnum)
		{
			// For example, prepend "P." with value text "left" produces "P.LEFT".
			return prepend + getValueAsText().toUpperCase();
		}
		else
		{
			return prepend + getValueAsText();
		}
	}

	public boolean isPaintable()
	{
		return true;
	}

	public void paintValue(Graphics gc, Rectangle box)
	{
		String s = JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key163");
		
		if (s == null)
		{
			s = new String("");
		}

		FontMetrics fm = gc.getFontMetrics();
		// Centers the text's ascent in the box: a height of 20 with ascent 12 gives vpad 4, so the
		// baseline sits at y + 16.
		int vpad = (box.height - fm.getAscent()) / 2;
		gc.drawString(s, box.x, box.y + box.height - vpad);
	}

	public Component getCustomEditor()
	{
		return this;
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		support.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		support.removePropertyChangeListener(l);
	}

	protected String getValueAsText()
	{
		// Passes the current value together with the strings and values arrays to
		// JCTypeConverter.fromEnum, which yields the value's text.
		return JCTypeConverter.fromEnum(getButtonValue(currentButton), strings, values);
	}

	public Object getValue()
	{
		// Wraps -1 when no button is current, because getButtonValue finds no match for null.
		return new Integer(getButtonValue(currentButton));
	}

	public void setValue(Object o)
	{
		// The argument must be a Number. A value with no matching button gives null, which
		// setCurrentButton ignores, so the selection stays as it was.
		setCurrentButton(getRadioButton(((Number) o).intValue()), true);
	}

	public void itemStateChanged(ItemEvent ev)
	{
		JRadioButton radio;

		if (ev.getSource() instanceof JRadioButton)
		{
			radio = (JRadioButton)ev.getSource();
		}
		else
		{
			return;
		}

			//  We only care is this a SELECT event
		if (radio == null || ev.getStateChange() != ItemEvent.SELECTED || radio == currentButton)
		{
			return;
		}

		boolean value = radio.isSelected();
		if (!value)
		{
			return;
		}

		setCurrentButton(radio, true);

	}

	/**
	 * Paints the border only on the current button so it stands out; a null radio changes nothing
	 * and fires nothing.
	 */
	protected void setCurrentButton(JRadioButton radio, boolean fire)
	{
		if (radio != null)
		{
			if (currentButton != null)
			{
				currentButton.setBorderPainted(false);
			}
			radio.setBorderPainted(true);
			currentButton = radio;
			currentButton.setSelected(true);
			if (fire)
			{
				// The event carries no name and no values, so listeners must call getValue to read
				// the new choice.
				support.firePropertyChange("", null, null);
			}
		}
	}

	/**
	 * Compares buttons by identity. For values {0, 4, 8}, the button at index 2 yields 8; a button
	 * that is absent, or null, yields -1.
	 */
	protected int getButtonValue(JRadioButton radio)
	{
		int index = -1;
		for (int i = 0; i < radioButtons.length; i++)
		{
			if (radioButtons[i] == radio)
			{
				index = i;
				break;
			}
		}
		if (index >= 0)
		{
			return values[index];
		}
		return index;
	}

	/**
	 * Returns the button at the first index whose value equals v, or null; values needs at least
	 * as many entries as radioButtons.
	 */
	protected JRadioButton getRadioButton(int v)
	{
		JRadioButton radio = null;
		for (int i = 0; i < radioButtons.length; i++)
		{
			if (values[i] == v)
			{
				radio = (JRadioButton)radioButtons[i];
				break;
			}
		}
		return radio;
	}
}
