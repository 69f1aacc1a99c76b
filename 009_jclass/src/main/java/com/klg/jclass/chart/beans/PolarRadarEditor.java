/*
 * Provides a Swing panel that edits a PolarRadarWrapper, which holds five polar/radar chart
 * settings: two numbers, an angle-unit code and two flags. setValue stores the wrapper and
 * switchValues copies its fields into the widgets. Edits flow back from the listener callbacks
 * through setSelectedValue, which writes the one changed field into the same wrapper and notifies
 * property listeners. setAsText and getAsText round-trip the five fields in the order that
 * PolarRadarWrapper.toString writes them.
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

public class PolarRadarEditor extends JPanel
		implements PropertyEditor, ItemListener, FocusListener, ActionListener
{
	/**
	 * Fires events with an empty property name and null old and new values; PropertyChangeSupport
	 * still delivers these, so listeners must re-read getValue.
	 */
	protected PropertyChangeSupport support = new PropertyChangeSupport(this);

	protected JTextField textOriginBase;
	protected JTextField textYAxisAngle;
	protected JComboBox comboAngleUnit;
	protected JCheckBox cbHalfRange;
	protected JCheckBox cbCircularGrid;
	/**
	 * Combo entries, index-aligned with angleUnits: entry i stands for code angleUnits[i].
	 */
	protected String[] strAngleUnit = {
		JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key180"),
		JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key181"),
		JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key182")
	};
	/**
	 * Angle-unit codes stored in the wrapper; getAngleUnitIndex and setSelectedValue map between
	 * these and combo positions.
	 */
	protected int[] angleUnits = {
		1,
		2,
		3
	};


	public PolarRadarEditor()
	{
		init();
	}

	protected void init()
	{
		setLayout(new BorderLayout());

		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		// textfields
		JPanel northPanel = new JPanel();
		// Three rows of label/widget pairs: origin base, y axis angle, angle unit.
		northPanel.setLayout(new GridLayout(3, 2));
		textOriginBase = new JTextField("", 5);
		textYAxisAngle = new JTextField("", 5);
		comboAngleUnit = new JComboBox();

		// Text fields commit on Enter (action) and on focus loss, so a value typed without
		// pressing Enter is still stored.
		textOriginBase.addActionListener(this);
		textOriginBase.addFocusListener(this);
		textYAxisAngle.addActionListener(this);
		textYAxisAngle.addFocusListener(this);
		comboAngleUnit.addActionListener(this);

		// labels
		northPanel.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key175"))); // origin base
		northPanel.add(textOriginBase);
		northPanel.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key176"))); // y axis angle
		northPanel.add(textYAxisAngle);
		northPanel.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key177"))); // angle unit
		for (int i = 0; i < strAngleUnit.length; i++) {
			comboAngleUnit.addItem(strAngleUnit[i]);
		}
		northPanel.add(comboAngleUnit);

		add("North", northPanel);

		JPanel southPanel = new JPanel();
		southPanel.setLayout(new GridLayout(2, 1));

		cbHalfRange = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key178"), false); // half range
		if (cbHalfRange != null) {
			cbHalfRange.addItemListener(this);
			southPanel.add(cbHalfRange);
		}
		cbCircularGrid = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key179"), false); // circular grid
		if (cbCircularGrid != null) {
			cbCircularGrid.addItemListener(this);
			southPanel.add(cbCircularGrid);
		}
		add("South", southPanel);
	}

	/**
	 * The edited wrapper, shared by reference with the caller of setValue, so edits change that
	 * object directly.
	 */
	PolarRadarWrapper wrap = null;

	public void setValue(Object value)
	{
		// A non-wrapper value is ignored and the previous wrapper is kept; a default wrapper is
		// created only when none exists yet.
		if (value != null) {
			try {
				wrap = (PolarRadarWrapper)value;
			} catch(ClassCastException cce) { }
		}

		if (wrap == null) {
			wrap = new PolarRadarWrapper();
		}

		// Refreshing the widgets can fire combo and checkbox events, which run setSelectedValue
		// and notify listeners with the values just loaded.
		switchValues();
	}

	// copies the values in the wrapper into the gui components.
	protected void switchValues()
	{
		if (wrap == null) {
			return;
		}
		textOriginBase.setText("" + wrap.originBase);
		textYAxisAngle.setText("" + wrap.yAxisAngle);
		// An unknown unit code gives index -1, which clears the combo selection; setSelectedValue
		// then leaves wrap.angleUnit unchanged.
		comboAngleUnit.setSelectedIndex(getAngleUnitIndex(wrap.angleUnit));

		cbHalfRange.setSelected(wrap.halfRange);
		cbCircularGrid.setSelected(wrap.circularGrid);
	}

	// returns -1 (no selection) for an unknown angle unit
	protected int getAngleUnitIndex(int angleUnit)
	{
		// Linear search; for example code 2 gives index 1, and code 7 gives -1.
		int index = -1;
		for (int i = 0; i < angleUnits.length; i++) {
			if (angleUnits[i] == angleUnit) {
				index = i;
				break;
			}
		}
		return index;
	}

	protected void setSelectedValue(Object src)
	{
		if (wrap == null) {
			return;
		}
		// Updates only the field tied to the event source.
		if (src == textOriginBase) {
			try {
				// Unparsable text leaves the old number in the wrapper while the field keeps
				// showing the bad text; the change event below still fires.
				wrap.originBase = (double)(Double.parseDouble(textOriginBase.getText()));
			} catch(NumberFormatException nfe) {}

		} else if (src == textYAxisAngle) {
			try {
				wrap.yAxisAngle = (double)(Double.parseDouble(textYAxisAngle.getText()));
			} catch(NumberFormatException nfe) {}

		} else if (src == comboAngleUnit) {
			int index = comboAngleUnit.getSelectedIndex();
			if (index >= 0 && index < angleUnits.length) {
				wrap.angleUnit =  angleUnits[index];
			}
		} else if (src == cbHalfRange) {
			wrap.halfRange = cbHalfRange.isSelected();

		} else if (src == cbCircularGrid) {
			wrap.circularGrid = cbCircularGrid.isSelected();
		}
		// Fires after every edit, even when nothing was stored.
		support.firePropertyChange("", null, null);
	}

	public Object getValue()
	{
		return wrap;
	}

	public void setAsText(String text)
			throws IllegalArgumentException
	{
		// Needs exactly five parsed parameters in toString order, for example
		// "0.0,90.0,1,false,true" for origin base, y axis angle, unit code, half range and
		// circular grid.
		Vector paramVector = BeanTextParser.parse(text);
		if (paramVector.size() != 5) {
			throw new IllegalArgumentException();
		}

		PolarRadarWrapper setWrapper = null;
		// Any parse or cast failure becomes a bare IllegalArgumentException and the current
		// wrapper is left untouched.
		try {
			setWrapper = new PolarRadarWrapper(
					Double.parseDouble((String)paramVector.elementAt(0)),
					Double.parseDouble((String)paramVector.elementAt(1)),
					Integer.parseInt((String)paramVector.elementAt(2)),
					Boolean.valueOf((String)paramVector.elementAt(3)).booleanValue(),
					Boolean.valueOf((String)paramVector.elementAt(4)).booleanValue());
			setValue(setWrapper);
			support.firePropertyChange("", null, null);

		} catch(Exception e) {
			throw new IllegalArgumentException();
		}
	}

	public String getAsText()
	{
		if (wrap != null) {
			return wrap.toString();
		} else {
			return null;
		}
	}

	public String[] getTags()
	{
		return null;
	}

	public String getJavaInitializationString()
	{
		// toString lists the fields in the five-argument constructor's order, so the result is a
		// valid constructor call.
		return "new com.klg.jclass.chart.beans.PolarRadarWrapper(" + wrap + ")";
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
		// Centers the text vertically by its ascent: with height 20 and ascent 12, vpad is 4 and
		// the baseline sits at box.y + 16.
		int vpad = (box.height - fm.getAscent()) / 2;
		gc.drawString(s, box.x, box.y + box.height - vpad);
	}

	public Component getCustomEditor() {
		return this;
	}

	public boolean supportsCustomEditor() {
		return true;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension (400, 300);
	}

	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		support.addPropertyChangeListener(l);

	}
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		support.removePropertyChangeListener(l);
	}

	/* FocusListener implementation */
    public void focusGained(FocusEvent ev) { }
    public void focusLost(FocusEvent ev)
    {
        // set value as well...
        Object src = ev.getSource();
        // Only text fields are committed on focus loss; this panel registers focus listeners only
        // on the two text fields.
        if (src instanceof JTextField) {
			setSelectedValue(src);			
		}
    }

    /* ItemListener implementation */
    public void itemStateChanged(ItemEvent ev)
    {
        Object src = ev.getSource();
        if (src instanceof JCheckBox) {
			setSelectedValue(src);
		}
    }

	/* ActionListener implementation */
    public void actionPerformed(ActionEvent ev)
	{
		Object src = ev.getSource();
		// Checkbox changes arrive through itemStateChanged instead.
		if (src instanceof JTextField || src instanceof JComboBox) {
			setSelectedValue(src);
		}
	}

}
