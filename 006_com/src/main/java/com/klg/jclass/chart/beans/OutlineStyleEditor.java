/*
 * A property editor for a five-part outline style (width, color, line pattern, join and cap) held
 * in an OutlineStyleWrapper. makePropertyPanel builds one control per part. setValue stores the
 * wrapper, and switchValues pushes its fields into the controls. Every control reports back
 * through one of the listener methods, and all of these funnel into checkProperties, which writes
 * the changed part into the wrapper in place and fires an unnamed property change. setAsText and
 * getAsText convert the wrapper to and from comma-separated text in the order width, color,
 * pattern, join, cap.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.ColorEditorPanel;
import com.klg.jclass.chart.JCChartEnumMappings;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCSpinNumberBox;
import com.klg.jclass.util.swing.JCSwingTypeConverter;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

// OutlineStyle
public class OutlineStyleEditor extends BaseEditor
 implements ActionListener, FocusListener, PropertyChangeListener, JCValueListener {

	protected JCSpinNumberBox		sbWidth;	
	protected ColorEditorPanel		colorEditor;
	protected JComboBox	comboPattern;
	protected JComboBox	comboJoin;
	protected JComboBox	comboCap;
	
	/**
	 * Each array runs parallel to the display-string array given to its combo box, so combo index
	 * i stands for values[i]. Both switchValues and checkProperties rely on that shared order.
	 */
	protected int[]	patternValues	= JCChartEnumMappings.linePattern_values;
	protected int[] joinValues		= JCChartEnumMappings.lineJoin_values;
	protected int[]	capValues		= JCChartEnumMappings.lineCap_values;
	
	protected void setEnumArrays()
	{
	}
	

	/**
	 * Builds five rows, each a label followed by one control, inside a titled column panel.
	 */
	protected JPanel makePropertyPanel()
	{
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key164")));
		panel.setLayout(new JCColumnLayout(0));
		
		// One layout and one constraints object serve all five rows. Only the controls get these
		// constraints: REMAINDER ends the row after the control, and weightx lets it take the
		// spare width. The labels keep the default constraints.
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 15, 5, 10);
		
		JPanel p1 = new JPanel();
		p1.setLayout(gridBag);
		p1.add(new JLabel ("Width: "));
		sbWidth = new JCSpinNumberBox();
		// The spinner accepts widths from 0 to 10000, and checkProperties also clamps negative
		// widths to 0.
		sbWidth.setValueRange(new Integer(0), new Integer(10000));
		sbWidth.addValueListener(this);
		gridBag.setConstraints(sbWidth, gbc);
		p1.add(sbWidth);
		panel.add(p1);

		JPanel p2 = new JPanel();
		p2.setLayout(gridBag);
		p2.add(new JLabel (JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key206") + ": "));
		colorEditor = new ColorEditorPanel();
		colorEditor.addPropertyChangeListener(this);
		gridBag.setConstraints(colorEditor, gbc);
		p2.add(colorEditor);
		panel.add(p2);

		JPanel p3 = new JPanel();
		p3.setLayout(gridBag);
		comboPattern = new JComboBox(JCChartEnumMappings.linePattern_i18n_strings);
		comboPattern.addActionListener(this);
		p3.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key207") + ": "));
		gridBag.setConstraints(comboPattern, gbc);
		p3.add(comboPattern);
		panel.add(p3);

		JPanel p4 = new JPanel();
		p4.setLayout(gridBag);
		comboJoin = new JComboBox(JCChartEnumMappings.lineJoin_i18n_strings);
		comboJoin.addActionListener(this);
		p4.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key297") + ": "));
		gridBag.setConstraints(comboJoin, gbc);
		p4.add(comboJoin);
		panel.add(p4);

		JPanel p5 = new JPanel();
		p5.setLayout(gridBag);
		comboCap = new JComboBox(JCChartEnumMappings.lineCap_i18n_strings);
		comboCap.addActionListener(this);
		p5.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key298") + ": "));
		gridBag.setConstraints(comboCap, gbc);
		p5.add(comboCap);
		panel.add(p5);

		// The panel is added to this editor's center region as well as being returned.
		add("Center", panel);
		return panel;
	}

	
	/**
	 * The wrapper being edited. setValue keeps the caller's object itself, so control changes are
	 * written straight into that object.
	 */
	OutlineStyleWrapper wrap = null;	

	public void setValue(Object value)  {
		if(value != null) {
			try {
				// A value of another type is ignored here and the previous wrapper stays. A
				// default wrapper is created only when none was ever set.
				wrap = (OutlineStyleWrapper)value;
			} catch (ClassCastException e) {
			}
		}
		if (wrap == null) 
			wrap = new OutlineStyleWrapper();
		switchValues();
	}

	/**
	 * Each control is null-checked because the controls exist only after makePropertyPanel has
	 * run. Setting a control may call back into checkProperties, but the wrapper already holds
	 * that value, so no change event results.
	 */
	protected void switchValues()
	{
		if(wrap == null)
			return;
		
		if (sbWidth != null)
			sbWidth.setValue(new Integer(wrap.width));
					
		if (colorEditor != null) 
			colorEditor.setValue(wrap.color);

		// A value that is not found in its array gives -1, and that combo keeps its current
		// selection.
		int index = -1;
				
		if (comboPattern != null)
		{
			index = indexOf(patternValues, wrap.pattern);
			if (index >= 0)
				comboPattern.setSelectedIndex(index);
		}
		
		if (comboJoin != null)
		{
			index = indexOf(joinValues, wrap.join);
			if (index >= 0)
				comboJoin.setSelectedIndex(index);
		}
		
		if (comboCap != null)
		{
			index = indexOf(capValues, wrap.cap);
			if (index >= 0)
				comboCap.setSelectedIndex(index);
		}
	}	

	/**
	 * A linear search that returns the first match, or -1. For example, value 3 in {0,3,3} gives
	 * 1.
	 */
	protected int indexOf(int[] valueArray, int value)
	{
		for (int i=0; i < valueArray.length; i++)
			if (value == valueArray[i])
				return i;
		return -1;
	}


	public Object getValue() {
		return wrap;
	}

	/**
	 * The text must split into exactly five tokens. Any token that fails to convert becomes an
	 * IllegalArgumentException. On success the new wrapper is loaded into the controls and
	 * listeners are notified.
	 */
	public void setAsText(String text) throws IllegalArgumentException {
		Vector paramVector = BeanTextParser.parse(text);
		if(paramVector.size() != 5) {		// width, color, pattern, join, cap
			throw new IllegalArgumentException();
		}

		OutlineStyleWrapper setWrapper = null;
		try {
			setWrapper = new OutlineStyleWrapper(	 
										Integer.parseInt((String)	paramVector.elementAt(0)),
										JCSwingTypeConverter.toColor(	(String) paramVector.elementAt(1)),
										Integer.parseInt((String)	paramVector.elementAt(2)),
										Integer.parseInt((String)	paramVector.elementAt(3)),
										Integer.parseInt((String)	paramVector.elementAt(4))
										);					
			setValue(setWrapper);
			// The old and new values are both null, and PropertyChangeSupport suppresses an event
			// only when old and new are equal and non-null, so this event always reaches
			// listeners.
			support.firePropertyChange("", null,  null);
		} catch(Exception e) {
			throw new IllegalArgumentException();
		}
	}

	public String getAsText() {
		if(wrap != null)
			return (wrap.toString());
		return null; 
	}
	
	
	public String getJavaInitializationString() {
		// Places the comma-separated text from the wrapper's toString between the constructor's
		// parentheses; that text lists the fields in the constructor's argument order.
		return new String("new com.klg.jclass.chart.beans.OutlineStyleWrapper(" + wrap + ")");
	}


	/**
	 * The width becomes at least 400 and the height grows by 450. For example, a base size of 300
	 * by 120 becomes 400 by 570.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();
		dim.width = Math.max(dim.width, 400);
		dim.height += 450;
		return dim;
	}

	

	/************************* JCValueListener interface *************************/
	public void valueChanging(JCValueEvent ev)  {
	}

	/**
	 * Only spinner events are acted on; sbWidth is the only spinner this class creates.
	 */
	public void valueChanged(JCValueEvent ev)  {
		Object src = ev.getSource();
		if (src instanceof JCSpinNumberBox)
			checkProperties(src);
	}

	
	/************************ FocusListener interface ************************/
	public void focusGained(FocusEvent ev)  {
	}

	public void focusLost(FocusEvent ev)  {
		Object src = ev.getSource();
		if (src instanceof JCSpinNumberBox)
			checkProperties(src);
	}	


	/************************ ActionListener interface ************************/
	public void actionPerformed(ActionEvent ev) {
		Object src = ev.getSource();
		if (src instanceof JComboBox)
			checkProperties(src);
	}


	/*********************** PropertyChangeListener interface **********************/
	public void propertyChange(PropertyChangeEvent ev)  {
		Object src = ev.getSource();
		if (src instanceof ColorEditorPanel)
			checkProperties(src);
	}


	/**
	 * Finds which part changed by comparing src with each control. It fires only when the
	 * wrapper's value actually differs, which keeps switchValues reloads from echoing back as
	 * changes.
	 */
	public void checkProperties(Object src)
	{
		try {
			if (src == sbWidth)
			{
				int width = sbWidth.getValue().intValue();
				// A negative width is reset to 0 in both the wrapper and the spinner display, so
				// -5 shows and stores 0.
				if (width < 0)
				{			// fix illegal values
					width = 0;
					sbWidth.setValue(new Integer(width));
				}
				
				if (wrap.width != width)
				{
					wrap.width = width;
					support.firePropertyChange("", null, null);
				}
			}
			
			else if (src == comboPattern)
			{
				// An index of -1 means nothing is selected and is skipped. Any other index picks
				// the value at the same position in the parallel array.
				int index = comboPattern.getSelectedIndex();
				if (index >= 0)
				{
					int selectedPattern = patternValues[index];
					if (wrap.pattern != selectedPattern)
					{
						wrap.pattern = selectedPattern;
						support.firePropertyChange("", null, null);
					}
				}
			}
			
			else if (src == comboJoin)
			{
				int index = comboJoin.getSelectedIndex();
				if (index >= 0)
				{
					int selectedJoin = joinValues[index];
					if (wrap.join != selectedJoin)
					{
						wrap.join = selectedJoin;
						support.firePropertyChange("", null, null);
					}
				}
			}

			else if (src == comboCap)
			{
				int index = comboCap.getSelectedIndex();
				if (index >= 0)
				{
					int selectedCap = capValues[index];
					if (wrap.cap != selectedCap)
					{
						wrap.cap = selectedCap;
						support.firePropertyChange("", null, null);
					}
				}
			}
			
			else if (src == colorEditor)
			{
				Color newColor = (Color)colorEditor.getValue();
				// A null-aware comparison: a null new color counts as a change only if the
				// wrapper's color was non-null.
				if (newColor == null ? wrap.color != null : newColor.equals(wrap.color) == false)
				{
					wrap.color = newColor;
					support.firePropertyChange("", null, null);
				}
			}
		}
		catch (Exception ex)
		{
			// Any failure, such as a control firing before setValue has supplied a wrapper, is
			// printed and swallowed, so listener callbacks never throw.
			ex.printStackTrace();
		}
	}
}
