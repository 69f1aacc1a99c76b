/*
 * Page that edits three labelling settings of a JCAxis: numbering spacing, tick spacing and
 * precision, each paired with a use-default checkbox. init builds the controls and registers the
 * page as their listener; setObject copies the axis into them, so init must run first. Edits
 * return through propertyChanged for the field and checkbox editors, and through
 * adjustmentValueChanged for the precision scroll bar. Each handler calls one axis setter and then
 * setObject, which reloads every control from the axis.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCAxis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollBar;

public class LabelValuePage extends JPropertyPage implements AdjustmentListener
{
	private JDoubleEditor numField = null;
	private JBooleanEditor numDefault = null;
	private JDoubleEditor tickField = null;
	private JBooleanEditor tickDefault = null;
	private JSpinBox precisionField = null;
	private JBooleanEditor precisionDefault = null;

	/**
	 * Hides the inherited target. setObject below writes both this JCAxis field and the inherited
	 * one, which the inherited getObject() and setObject() see.
	 */
	private JCAxis target;

	public void init()
	{
		// super.init installed a one-cell grid, which is replaced below, and set the tooltip from
		// JPropertyPage's static title, so the tooltip is set again here.
		super.init();
		setToolTipText(getPageTitle());

		GridBagConstraints constraints = new GridBagConstraints();
		GridBagLayout gridbag = new GridBagLayout();

		setLayout(gridbag);
		setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		// These constraints are applied only to the checkboxes. Labels and editors take default
		// constraints, so each row is label, editor, then a checkbox that ends the row.
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.insets = new Insets(10, 10, 5, 10);
		constraints.weightx = 1.0;

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key269")+":"));
		numField = new JDoubleEditor(4);
		numField.addPropertyChangeListener(this);
		add(numField);
		numDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
		numDefault.addPropertyChangeListener(this);
		gridbag.setConstraints(numDefault,constraints);
		add(numDefault);

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key270")+":"));
		tickField = new JDoubleEditor(4);
		tickField.addPropertyChangeListener(this);
		add(tickField);
		tickDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
		tickDefault.addPropertyChangeListener(this);
		gridbag.setConstraints(tickDefault,constraints);
		add(tickDefault);

		add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key271")+":"));
		precisionField = new JSpinBox(4);
		precisionField.setMinimum(-6);
		precisionField.setMaximum(6);
		// The page listens only on the spin box's scroll bar, so text typed into its field does
		// not reach the axis through this page.
		precisionField.getScrollBar().addAdjustmentListener(this);
		add(precisionField);
		precisionDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
		precisionDefault.addPropertyChangeListener(this);
		gridbag.setConstraints(precisionDefault,constraints);
		add(precisionDefault);
	}
	
	public void setObject(Object source)
	{
		// Other source types are ignored and leave the previous axis in place. Both the JCAxis
		// field and the inherited target are written.
		if(source instanceof JCAxis)
		{
			target = (JCAxis)source;
			super.target = source;
			String _value = String.valueOf(target.getNumSpacing());
			// The editor is rewritten only when its text differs from the axis value.
			if(!_value.equals(numField.textField.getText()))
				numField.setValue(_value);
			boolean useDefault = target.getNumSpacingIsDefault();
			numDefault.setValue(new Boolean(useDefault));
			// When the axis uses its default, the checkbox shows as checked and is disabled; it is
			// enabled only while an explicit value is in force.
			numDefault.setEnabled(!useDefault);

			_value = String.valueOf(target.getTickSpacing());
			if(!_value.equals(tickField.textField.getText()))
				tickField.setValue(_value);
			useDefault = target.getTickSpacingIsDefault();
			tickDefault.setValue(new Boolean(useDefault));
			tickDefault.setEnabled(!useDefault);

			// precision
			useDefault = target.getPrecisionIsDefault();
			int precision = target.getPrecision();
			// setIntValue keeps the shown value within -6 to 6.
			if(precision != precisionField.getIntValue())
				precisionField.setIntValue(precision);
			precisionDefault.setValue(new Boolean(useDefault));
			precisionDefault.setEnabled(!useDefault);
		}
	}
	
	public void propertyChanged(Object source, Object value)
	{
		if(target == null)
			return;
		
		if(source == null)
			return;

		if(source instanceof JFieldEditor)
		{
			JFieldEditor field = (JFieldEditor)source;
			// Field editors deliver a Double and checkboxes a Boolean. A field that is neither
			// numField nor tickField only triggers the reload.
			Double val = (Double)value;
			if(field == numField)
				target.setNumSpacing(val);
			else if(field == tickField)
				target.setTickSpacing(val);
			// Reloading reads back everything the setter may have changed on the axis.
			setObject(target);
		}
		else if(source instanceof JBooleanEditor)
		{
			JBooleanEditor box = (JBooleanEditor)source;
			Boolean val = (Boolean)value;
			if(box == numDefault)
				target.setNumSpacingIsDefault(val.booleanValue());
			else if(box == tickDefault)
				target.setTickSpacingIsDefault(val.booleanValue());
			else if(box == precisionDefault)
				target.setPrecisionIsDefault(val.booleanValue());
			setObject(target);
		}
	}
	
	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		if(target == null)
			return;
		
		if(e == null)
			return;

		if(	e.getSource() instanceof JScrollBar &&
			e.getSource() == precisionField.getScrollBar())
		{
			// Passing the bar value through setIntValue updates the text as well. The axis then
			// receives the spin box's accepted value, so moving the bar to 3 calls
			// setPrecision(3).
			precisionField.setIntValue(e.getValue());
			target.setPrecision(precisionField.getIntValue());
			setObject(target);
		}
	}
	
	/**
	 * Standalone demo: it loads a custom frame by name, falling back to a plain JFrame. It calls
	 * init before setObject because setObject writes into controls that init creates. The frame is
	 * sized to the preferred size plus 200 by 100.
	 */
	public static void main(String[] args)
	{
		JFrame frame = null;

		try
		{
			Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)newclass.newInstance();
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			frame = new JFrame();
		}

		frame.setTitle(getPageTitle());
		LabelValuePage labelValuePage = new LabelValuePage();
		labelValuePage.setBackground(Color.lightGray);
		labelValuePage.init();
		labelValuePage.setObject(new JCAxis());
		frame.getContentPane().add(labelValuePage);
		frame.pack();
		Dimension bigness = labelValuePage.getPreferredSize();
		frame.setSize(bigness.width+200,bigness.height+100);
		frame.show();
	}

	public static String getPageTitle()
	{
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key272");
	}

	public static String getPageName()
	{
		return "LabelValuePage";
	}
}
