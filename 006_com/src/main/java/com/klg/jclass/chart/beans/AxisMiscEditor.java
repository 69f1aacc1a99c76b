/*
 * Edits three on/off settings (showing, editable and logarithmic) with one checkbox each, for the
 * axis picked by the inherited radio selection. setValue installs an AxisMiscWrapper, and
 * switchValues copies the selected slot into the boxes. Each box change is written back into that
 * slot of wrap and announced as an unnamed property change.
 */
package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
  * A customizer class for setting multiple JCAxis objects's miscellaneous properties.
  */
public class AxisMiscEditor extends RadioEditor implements ItemListener
{
	public AxisMiscEditor()
	{
		super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
	}
	
	/**
	 * The three boxes sit side by side in a one-row grid. The panel is added to this editor here
	 * and is also returned.
	 */
	protected JPanel makePropertyPanel()
	{
		JPanel p2 = new JPanel();
		p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key210")));
		p2.setLayout(new GridLayout(1,3));
		show_cb  = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key191"));
		edit_cb  = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key211"));
		log_cb  = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key212"));
	
		p2.add(show_cb);
		p2.add(edit_cb);
		p2.add(log_cb);
			
		add("Center",p2);

		show_cb.addItemListener(this);
		edit_cb.addItemListener(this);
		log_cb.addItemListener(this);
		
		return p2;
	}
	
	/**
	 * Null until setValue runs.
	 */
	AxisMiscWrapper wrap = null;
	
	public void setValue(Object value)
	{
		if (value!=null) 
		{ 
			// A value of another type keeps the previous wrapper. A new one sized to numOfRadios
			// is made only when none exists.
			try { wrap = (AxisMiscWrapper) value; }
			catch (java.lang.ClassCastException e) {}
		}
		if (wrap==null) 
		{ 
			wrap = new AxisMiscWrapper(numOfRadios); 
		}
	
		switchValues(radioSel);
	}
	
	protected void switchValues(int sel)
	{
		if (sel>=0 && wrap!=null)
		{
			// setSelected runs only when the box differs from the slot. When it does run, the
			// resulting item event makes itemStateChanged store that state into wrap at radioSel
			// and fire a change.
			if (show_cb.isSelected() != wrap.showing[sel]) show_cb.setSelected(wrap.showing[sel]);
			if (edit_cb.isSelected() != wrap.editable[sel]) edit_cb.setSelected(wrap.editable[sel]);
			if (log_cb.isSelected() != wrap.logarithmic[sel]) log_cb.setSelected(wrap.logarithmic[sel]);
		}
	}
	
	public Object getValue() 
	{ return wrap; }
  
	public void setAsText(String text) throws IllegalArgumentException
	{
		Vector paramVector = BeanTextParser.parse(text);
	
		// The text must parse into exactly three parts, which are passed in order to the
		// three-string AxisMiscWrapper constructor. Any other count, or a failure while building
		// the wrapper, throws IllegalArgumentException.
		if (paramVector.size()==3)
		{
			AxisMiscWrapper setWrapper = null;
			
			try
			{
				setWrapper = new AxisMiscWrapper((String) paramVector.elementAt(0),(String) paramVector.elementAt(1),(String) paramVector.elementAt(2));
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
		// Embeds the wrapper's toString output as the constructor arguments.
		return "new com.klg.jclass.chart.beans.AxisMiscWrapper("+wrap+")";
	}

	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
	
		// The width is kept to at least 400 pixels, and the height grows by 200.
		dim.width = Math.max(dim.width, 400);
		dim.height += 200;
	
		return dim;
	}
	
	// checkboxes
	protected JCheckBox show_cb;
	protected JCheckBox edit_cb;
	protected JCheckBox log_cb;
	
	public void itemStateChanged(ItemEvent ev)
	{
		// The inherited handler runs first; after that, only checkbox sources are handled here.
		super.itemStateChanged(ev);
		
		Object src;
	
		if ((src = ev.getSource()) instanceof JCheckBox)
		{
			if (src == show_cb)
			{
				wrap.showing[radioSel] = show_cb.isSelected();
				support.firePropertyChange("",null,null);
			}
			else if (src == edit_cb)
			{
				wrap.editable[radioSel] = edit_cb.isSelected();
				support.firePropertyChange("",null,null);
			}
			else if (src == log_cb)
			{
				wrap.logarithmic[radioSel] = log_cb.isSelected();
				support.firePropertyChange("",null,null);
			}
		}
	}
}
