/*
 * Spinner made of a text field and a vertical scroll bar, stepping either an integer or a position
 * in a string list. In both modes value holds the accepted position. setValue keeps value, bar and
 * text in step, and setTextValue parses typed text and restores the last accepted value when
 * parsing fails. setMinimum and setMaximum pull value inside new bounds.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class JSpinBox extends JPanel {
	private JTextField textField = null;
	private JScrollBar scrollBar = null;

	private int minValue = 0;	// value for scrollbar
	private int maxValue = Integer.MAX_VALUE;
	private int value = 0;
	/**
	 * Visible amount of the scroll bar; a JScrollBar value tops out at maximum minus extent, which
	 * is why setMaximum adds it.
	 */
	private int extent = 1;
	private String[] strings = null;
  private boolean isStringsSpin = false;
 
  public JSpinBox() { this(0);}
  
	public JSpinBox(int start)
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		value = start;
		textField = new JTextField("", 5);
		textField.setText(String.valueOf(start));
		add(textField);
		
		scrollBar = new JScrollBar(JScrollBar.VERTICAL, start, extent, minValue, maxValue);
		scrollBar.setPreferredSize(new Dimension(20,25));
		// A negative unit increment reverses the step direction of the arrow buttons from the
		// scroll bar default.
		scrollBar.setUnitIncrement(-1);
		add(scrollBar);

	}

  public JSpinBox(String[] _strings)
  {
    strings = _strings;
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
    setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		value = 0;
		textField = new JTextField("", 10);
		textField.setText(strings[value]);
		add(textField);

		// A range of 0 to length with extent 1 gives bar values 0 to length minus 1, one per
		// string. The array must be non-empty, since strings[0] is read above.
		scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, strings.length);
    minValue = 0;
    maxValue = strings.length;
		scrollBar.setPreferredSize(new Dimension(20,25));
		scrollBar.setUnitIncrement(-1);
		add(scrollBar);

    isStringsSpin = true;
  }
  
	public JScrollBar getScrollBar() { return scrollBar; }
	
	public JTextField getTextField() { return textField; }

	public void setIntValue(int val)
	{
    setValue(val);
	}
	
	/**
	 * An unknown string maps to -1 and is turned into a NumberFormatException, so both modes share
	 * the restore path. In numeric mode with bounds -6 to 6, "abc" restores the previous text,
	 * while "3" sets value to 3.
	 */
	public void setTextValue(String stringValue)
	{
		try {
      
			int val = isStringsSpin? getStringIndex(stringValue) : Integer.valueOf(stringValue).intValue();
      if(isStringsSpin && val == -1) throw new NumberFormatException();
			setValue(val);
		} catch(NumberFormatException e) {
      if(!isStringsSpin)
        textField.setText(String.valueOf(value));
      else
        textField.setText(strings[value]);
			scrollBar.setValue(value);
		};
		
	}

	public int getIntValue() { return value; }
  
	public String getTextValue() { return textField.getText(); }
	
	/**
	 * Extent is added unless max is Integer.MAX_VALUE, where the sum would overflow. A max of 6
	 * gives a bar maximum of 7, so the bar can reach 6.
	 */
	public void setMaximum(int max)
	{
		maxValue = max;
    if(max != Integer.MAX_VALUE)
      scrollBar.setMaximum(max+extent);
    else
      scrollBar.setMaximum(max);
    if(maxValue < value)
    {
      value = maxValue;
      setIntValue(value);
    }
	}
	
	public int getMaximum() {return maxValue; }

	public void setMinimum(int min)
	{
		minValue = min;
		scrollBar.setMinimum(min);
    if(value < minValue)
    {
      value = minValue;
      setIntValue(value);
    }
	}
	
	public int getMinimum() { return minValue; }

	/**
	 * Only the text field is recoloured. The null check matters because the panel's own
	 * construction can call setBackground before textField is assigned.
	 */
	public void setBackground(Color color)
	{
		if(textField != null)
		{
			textField.setBackground(color);
		}
	}

  
	// local utilities
  
	private void setValue(int val)
	{
    // Out-of-range input shows the nearer bound in the bar and text but leaves value unchanged.
    if(val >= minValue && val <= maxValue)
    {
			value = val;
      scrollBar.setValue(value);
      if(!isStringsSpin)
        textField.setText(String.valueOf(value));
      else
        textField.setText(strings[value]);
    }
    else if(val < minValue)
    {
      scrollBar.setValue(minValue);
      if(!isStringsSpin)
        textField.setText(String.valueOf(minValue));
      else
        textField.setText(strings[minValue]);
    }
    else
    {
      scrollBar.setValue(maxValue);
      if(!isStringsSpin)
        textField.setText(String.valueOf(maxValue));
      else
        textField.setText(strings[maxValue]);
    }
	}
	
	private int getStringIndex(String s)
	{
    int index = -1;
    for(int i=0; i<strings.length; i++)
    {
      if(s.compareTo(strings[i]) == 0)
      {
        index = i;
        break;
      }
    }
    return index;
   }

}
