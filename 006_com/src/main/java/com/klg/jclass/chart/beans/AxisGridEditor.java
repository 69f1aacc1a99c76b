/*
 * Edits grid visibility, spacing, line width and line color for several axes, one axis at a time
 * as picked by the inherited radio selection. setValue installs an AxisGridWrapper, and
 * switchValues copies the selected slot into the widgets. Each widget event goes through
 * checkProperties, which writes that widget's value back into the same slot of wrap. The text form
 * round-trips through the wrapper's five-string constructor and its toString. The grid pattern is
 * carried in the wrapper but has no control here, so it passes through unchanged.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.ColorEditorPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
  * A customizer class for setting multiple JCAxis objects's grid properties.
  */
public class AxisGridEditor extends RadioEditor implements ItemListener, ActionListener, FocusListener, PropertyChangeListener
{
	public AxisGridEditor()
	{
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}
	
	/**
	 * This override is empty, but makePropertyPanel still calls it while building the panel.
	 */
	protected void setEnumArrays()
	{
	}
	
	protected JPanel makePropertyPanel()
	{
		JPanel p1 = new JPanel();
		p1.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key205")));
		p1.setLayout(new GridLayout(2,1));
		JPanel p2 = new JPanel();
		p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key198")));
		p2.setLayout(new FlowLayout());
		JPanel p3 = new JPanel();
		p3.setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		// Every component goes in row 0 with a RELATIVE x, so they line up left to right, each
		// spanning four cells and anchored west.
		gc.gridwidth  = 4;
		gc.gridx      = GridBagConstraints.RELATIVE;
		gc.gridy      = 0;
		gc.anchor     = GridBagConstraints.WEST;
		gc.insets     = new Insets(4,4,4,4);
		
		colorEditor = new ColorEditorPanel();
		setEnumArrays();
		
		JLabel color_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key206"));
		JLabel width_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key190"));
		width_tf  = new JTextField(5);
		showing_cb  = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key191"));
		JLabel spacing_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key208"));
		spacing_tf  = new JTextField(5);
		
		p2.add(color_label);
		p2.add(colorEditor);
		p2.add(width_label);
		p2.add(width_tf);
	
		p3.add(showing_cb,gc);
		p3.add(spacing_label,gc);
		p3.add(spacing_tf,gc);

		p1.add(p3);
		p1.add(p2);

		// The outer panel is added to this editor here and is also returned to the caller.
		add("Center",p1);

		showing_cb.addItemListener(this);
		spacing_tf.addActionListener(this);
		spacing_tf.addFocusListener(this);
		width_tf.addActionListener(this);
		width_tf.addFocusListener(this);
		colorEditor.addPropertyChangeListener(this);

		return p1;
	}
	
	/**
	 * Holds the values being edited; it stays null until setValue runs.
	 */
	AxisGridWrapper wrap = null;
	
	public void setValue(Object value)
	{
		if (value!=null) 
		{ 
			// A value of another type leaves the previous wrapper in place. A fresh wrapper sized
			// to numOfRadios is made only when there is none.
			try { wrap = (AxisGridWrapper) value; }
			catch (java.lang.ClassCastException e) {}
		}
		if (wrap==null) 
		{ 
			wrap = new AxisGridWrapper(numOfRadios); 
		}
	
		switchValues(radioSel);
	}
	
	protected void switchValues(int sel)
	{
		if (sel>=0 && wrap!=null)
		{
			// setSelected on a changed state raises an item event, so checkProperties runs and
			// stores the box's state into wrap at radioSel.
			if (showing_cb.isSelected() != wrap.showing[sel]) showing_cb.setSelected(wrap.showing[sel]);
			// Double.MAX_VALUE is shown as an empty field rather than as a number.
			if (wrap.spacing[sel]!=Double.MAX_VALUE) spacing_tf.setText(""+wrap.spacing[sel]); else spacing_tf.setText("");
			width_tf.setText(""+wrap.width[sel]);
			colorEditor.setValue(wrap.color[sel]);
		}
	}
	
	public Object getValue() 
	{ return wrap; }
  
	public void setAsText(String text) throws IllegalArgumentException
	{
		Vector paramVector = BeanTextParser.parse(text);
	
		// The parsed text must hold exactly five parts, in the order showing, spacing, pattern,
		// width, color. Any other count, or a failure while building the wrapper, becomes an
		// IllegalArgumentException.
		if (paramVector.size()==5)
		{
			AxisGridWrapper setWrapper = null;
			
			try
			{
				setWrapper = new AxisGridWrapper((String) paramVector.elementAt(0),(String) paramVector.elementAt(1),(String) paramVector.elementAt(2),(String) paramVector.elementAt(3),(String) paramVector.elementAt(4));
				setValue(setWrapper);
				support.firePropertyChange("",null,null);
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException();
			}
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
  
	public String getAsText()
	{
		if (wrap != null)
		{
			return wrap.toString();
		}
		else
		{
			return null;
		}
	}
  
	public String getJavaInitializationString()
	{
		// Embeds the output of wrap's toString, which is the five comma-separated series the
		// wrapper's string constructor accepts.
		return "new com.klg.jclass.chart.beans.AxisGridWrapper("+wrap+")";
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
	
		// The width is kept to at least 500 pixels, and 200 pixels are added to the height.
		dim.width = Math.max(dim.width, 500);
		dim.height += 200;
	
		return dim;
	}
	
  // colours
	protected ColorEditorPanel colorEditor;
	
	// check boxes
	protected JCheckBox showing_cb;
	
	// text fields
	protected JTextField spacing_tf;
	protected JTextField width_tf;
	
	
	public void itemStateChanged(ItemEvent ev)
	{
		super.itemStateChanged(ev);
		
		Object src;
	
		src = ev.getSource();
		            
		// IF THE SOURCE IS A COMBOBOX, AND DESELECTED THE CURRENT ITEM, RETURN 
		if (src instanceof JComboBox && ev.getStateChange() == ItemEvent.DESELECTED) return;
		
		checkProperties(src);
	}
	
	public void focusGained(FocusEvent ev)
	{
	}
	
	/**
	 * Leaving a text field commits its text, just as pressing Enter does through actionPerformed.
	 */
	public void focusLost(FocusEvent ev)
	{
		Object src = ev.getSource();
	
		checkProperties(src);
	}
	
	public void actionPerformed(ActionEvent ev)
	{
		Object src = ev.getSource();
	
		checkProperties(src);
	}
  
	public void propertyChange(PropertyChangeEvent ev)
	{
		Object src = ev.getSource();
	
		checkProperties(src);
	}
	
	public void checkProperties(Object src)
	{
		// Every write goes to the slot of the currently selected radio, radioSel. Any exception,
		// for example from a null wrap, is swallowed.
		try
		{
			if (src == showing_cb)
			{
				wrap.showing[radioSel] = showing_cb.isSelected();
				support.firePropertyChange("",null,null);
			}
			else if (src == spacing_tf)
			{			
				setDoubleIsDefProperty(spacing_tf.getText(), wrap.spacing, wrap.spacing_isdef, radioSel);
				// After storing, the widgets are refreshed from wrap, so the field shows the value
				// actually kept.
				switchValues(radioSel);
			}
			else if (src == width_tf)
			{			
				setIntProperty(width_tf.getText(), wrap.width, radioSel, wrap.width_def);
				switchValues(radioSel);
			}
			else if (src == colorEditor)
			{
				// The checkbox and color branches fire an unnamed change event themselves.
				wrap.color[radioSel] = (Color) colorEditor.getValue();
				support.firePropertyChange("",null,null);
			}
		}
		catch (Exception e) {}
	}
}
