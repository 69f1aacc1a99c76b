/*
 * A JPanel that serves as its own custom property editor for polar and radar chart settings kept
 * in a PolarRadarWrapper. The constructor builds all controls at once. setValue stores the
 * wrapper, and switchValues copies its fields into the controls. The text fields, the angle-unit
 * combo and the two check boxes all route through setSelectedValue, which writes the edited field
 * into the wrapper and fires an unnamed property change. setAsText and getAsText use the order
 * origin base, Y-axis angle, angle unit, half range, circular grid.
 */
package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PolarRadarEditor extends JPanel implements PropertyEditor, ItemListener, FocusListener, ActionListener
{
	/**
	 * Holds the listeners added through addPropertyChangeListener. Events with an empty name and
	 * null old and new values are still delivered, because PropertyChangeSupport skips only equal
	 * non-null values.
	 */
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	
	// components for editing the settings
	protected JTextField	textOriginBase;
	protected JTextField	textYAxisAngle;
	protected JComboBox		comboAngleUnit;
	protected JCheckBox		cbHalfRange;		
	protected JCheckBox		cbCircularGrid;
	
	protected String[] strAngleUnit = {	JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key180"),
										JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key181"),
										JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key182") };
										
	// angle unit values, in the same order as strAngleUnit
	protected int[]	angleUnits = {	1, 2, 3 };


	public PolarRadarEditor()	{
		init();
	}

	protected void init() 
	{
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		
		JPanel p1 = new JPanel();
		// Three label-and-control pairs, filled row by row in the order they are added.
		p1.setLayout(new GridLayout(3, 2));
		
		textOriginBase	= new JTextField("", 5);
		textYAxisAngle	= new JTextField("", 5);
		comboAngleUnit	= new JComboBox();
		
		textOriginBase.addActionListener(this);
		textOriginBase.addFocusListener(this);
		
		textYAxisAngle.addActionListener(this);
		textYAxisAngle.addFocusListener(this);
		
		comboAngleUnit.addActionListener(this);
		
		p1.add (new JLabel (JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key175")));
		p1.add (textOriginBase);
		
		p1.add (new JLabel (JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key176")));
		p1.add (textYAxisAngle);
		
		p1.add (new JLabel (JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key177")));
		for (int i = 0; i < strAngleUnit.length; i++) {  
			comboAngleUnit.addItem(strAngleUnit[i]);
		}
		p1.add (comboAngleUnit);
		
		add("North", p1);
		
		JPanel p2 = new JPanel();
		p2.setLayout(new GridLayout(2, 1));		
		
		if ((cbHalfRange = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key178"), false)) != null)
		{
			cbHalfRange.addItemListener(this);
			p2.add(cbHalfRange);
		}
		
		if ((cbCircularGrid = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key179"), false)) != null)
		{
			cbCircularGrid.addItemListener(this);
			p2.add(cbCircularGrid);
		}
		
		add("South", p2);
	}

	
	/**
	 * The wrapper is kept by reference, so edits land in the caller's object.
	 */
	PolarRadarWrapper wrap = null;
														 
	public void setValue(Object value) {
		if(value != null) {
			try {
				// A value of another type is ignored and the previous wrapper stays.
				wrap = (PolarRadarWrapper)value;
			} catch (ClassCastException e) {}
		}
		
		if (wrap == null) 
			wrap = new PolarRadarWrapper();
		
		switchValues();
	}
	
	/**
	 * The controls need no null checks here because the constructor has already built them.
	 * Selecting the combo or the check boxes can fire their listeners. Each such callback goes
	 * through setSelectedValue, which notifies listeners even though the wrapper already matches.
	 */
	protected void switchValues() 
	{
		if(wrap == null) return;
		textOriginBase.setText("" + wrap.originBase);
		textYAxisAngle.setText("" + wrap.yAxisAngle);
		// getAngleUnitIndex returns Integer.MIN_VALUE for an unknown unit, and Math.max raises
		// that to -1, which clears the combo. For example, unit 2 gives index 1 and unit 7 gives
		// -1.
		comboAngleUnit.setSelectedIndex(Math.max(-1, getAngleUnitIndex(wrap.angleUnit)));
		cbHalfRange.setSelected(wrap.halfRange);
		cbCircularGrid.setSelected(wrap.circularGrid);
	}

	protected int getAngleUnitIndex(int angleUnit)
	{
		int index = Integer.MIN_VALUE;
		for (int i = 0; i < angleUnits.length; i++)
		{
			if (angleUnits[i] == angleUnit)
			{
				index = i;
				break;
			}
		}
		
		return index;
	}

	protected void setSelectedValue(Object src)
	{
		if (wrap == null)
			return;
			
		if (src == textOriginBase)
		{
			try {
				// Unparsable text leaves the wrapper value unchanged while the bad text stays in
				// the field. The change event below still fires.
				wrap.originBase = (Double.valueOf(textOriginBase.getText()).doubleValue());
			} catch (NumberFormatException e) {}
		}
		
		else if (src == textYAxisAngle)		
		{
			try {
				wrap.yAxisAngle = (Double.valueOf(textYAxisAngle.getText()).doubleValue());
			} catch (NumberFormatException e) {}
		}
		
		else if (src == comboAngleUnit)		
		{
			int index = comboAngleUnit.getSelectedIndex();
			// Skips -1, which means no selection, and any index beyond the value array.
			if (index >= 0	&& (index < angleUnits.length) )
				wrap.angleUnit = angleUnits[index];
		}
		
		else if (src == cbHalfRange)		
		{
			wrap.halfRange = cbHalfRange.isSelected();
		}
		
		else if (src == cbCircularGrid)		
		{
			wrap.circularGrid = cbCircularGrid.isSelected();
		}
		
		
		// Fires for every call that has a wrapper, including a failed parse or a source that
		// matches no branch.
		support.firePropertyChange("", null,  null);
	}

										
	public Object getValue() 
	{
		return wrap;
	}

	/**
	 * Exactly five tokens are required. The two numbers and the unit must parse, or an
	 * IllegalArgumentException is thrown. Boolean.valueOf reads any token other than "true", in
	 * any case, as false, so the last two tokens never fail.
	 */
	public void setAsText(String text) throws IllegalArgumentException 
	{
		Vector paramVector = BeanTextParser.parse(text);
		if(paramVector.size() != 5) 	// originBase, yAxisAngle, angleUnit, halfRange, circularGrid
		{		
			throw new IllegalArgumentException();
		}

		PolarRadarWrapper setWrapper = null;
		try {
			setWrapper = new PolarRadarWrapper(
										Double.parseDouble(		(String)	paramVector.elementAt(0)),
										Double.parseDouble(		(String)	paramVector.elementAt(1)),
										Integer.parseInt(		(String)	paramVector.elementAt(2)),
										Boolean.valueOf(		(String)	paramVector.elementAt(3)).booleanValue(),
										Boolean.valueOf(		(String)	paramVector.elementAt(4)).booleanValue()
										);													
			setValue(setWrapper);
			support.firePropertyChange("", null,  null);
		} catch(Exception e) {	
			throw new IllegalArgumentException();
		}
	}


	public String getAsText()	{
		if(wrap != null) {
			return (wrap.toString());
		}
		return null; 
	}
						
							
	/**
	 * Null tells callers that there is no fixed list of choices for this value.
	 */
	public String[] getTags()  {
		return null;
	}

	        
	public String getJavaInitializationString() {
		return new String("new com.klg.jclass.chart.beans.PolarRadarWrapper(" + wrap + ")");
	}


	public boolean isPaintable() 
	{
		return true;
	}


	/**
	 * Draws a fixed label rather than the current value, centered vertically. vpad is half the
	 * space left after the ascent, and the baseline sits vpad above the box bottom. For example, y
	 * 0, height 20 and ascent 12 give vpad 4 and a baseline at 16.
	 */
	public void paintValue(Graphics gc, Rectangle box) 
	{
		String s = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");
		if(s == null) s = new String("");
		FontMetrics fm = gc.getFontMetrics();
		int vpad = (box.height - fm.getAscent()) / 2;
	  
		gc.drawString(s, box.x, (box.y + box.height) - vpad);
	}


	public Component getCustomEditor() 
	{
		return this;
	}
	 

	public boolean supportsCustomEditor() 
	{
		return true;
	}


	/**
	 * A fixed size, whatever the content.
	 */
	public Dimension getPreferredSize()
	{
		return new Dimension(400, 300);
	}


	public void addPropertyChangeListener(PropertyChangeListener l) 
	{
		support.addPropertyChangeListener(l);
	}


	public void removePropertyChangeListener(PropertyChangeListener l) 
	{
		support.removePropertyChangeListener(l);
	}

	
	public void focusGained(FocusEvent ev)
	{
	}

	/**
	 * Text fields commit both on Enter, through actionPerformed, and on losing focus, so an edit
	 * is kept when the user tabs away.
	 */
	public void focusLost(FocusEvent ev)
	{
		Object src = ev.getSource();
		if (src instanceof JTextField)
			setSelectedValue(src);
	}

	
	public void itemStateChanged(ItemEvent ev)
	{
		Object src = ev.getSource();
		if (src instanceof JCheckBox)
			setSelectedValue(src);
	}


	public void actionPerformed(ActionEvent ev)
	{
		Object src = ev.getSource();
		if (src instanceof JTextField || src instanceof JComboBox)
			setSelectedValue(src);
	}
		

}
