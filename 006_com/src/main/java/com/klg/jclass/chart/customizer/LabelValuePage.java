/*
 * An axis page that edits a JCAxis's number spacing, tick spacing and precision, each with a
 * use-default checkbox. Editor changes reach propertyChanged, and precision scroll moves reach
 * adjustmentValueChanged. Both write into the axis and then call setObject, which reloads every
 * control from the axis. init must run before setObject, because setObject writes into the
 * controls that init creates.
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

/**
 *	JCAxis data value page for use with JClass Chart
 *
 */
public class LabelValuePage extends JPropertyPage
			implements AdjustmentListener {

	private JDoubleEditor numField = null;
	private JBooleanEditor numDefault = null;
	private JDoubleEditor tickField = null;
	private JBooleanEditor tickDefault = null;
	private JSpinBox precisionField = null;
	private JBooleanEditor precisionDefault = null;

	/**
	 * Hides the inherited Object target. setObject below writes both this JCAxis field and the inherited one.
	 */
	private JCAxis target;
public LabelValuePage() {
	super();
}

public void init() {
	super.init();
	setToolTipText(getPageTitle());

	GridBagConstraints constraints = new GridBagConstraints();
	GridBagLayout  gridbag = new GridBagLayout();
	setLayout(gridbag);
	setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	constraints.anchor = GridBagConstraints.WEST;
	constraints.gridwidth = GridBagConstraints.REMAINDER;
	constraints.insets = new Insets(10, 10, 5, 10);
	constraints.weightx = 1.0;

  	// Each row is a label, an editor and a default checkbox. Only the checkbox is given the
  	// REMAINDER constraints, which end the row; the label and the editor use the layout's default
  	// constraints.
  	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key269")+":"));
	numField = new JDoubleEditor(4);
	numField.addPropertyChangeListener(this);
	add(numField);
  	numDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
	numDefault.addPropertyChangeListener(this);
	gridbag.setConstraints(numDefault, constraints);
	add(numDefault);

  	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key270")+ ":"));
	tickField = new JDoubleEditor(4);
	tickField.addPropertyChangeListener(this);
	add(tickField);
  	tickDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
	tickDefault.addPropertyChangeListener(this);
	gridbag.setConstraints(tickDefault, constraints);
	add(tickDefault);

  	add(new JLabel(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key271")+":"));
	precisionField = new JSpinBox(4);
	// Precision spans -6 to 6 and is watched through its scroll bar, not through property change
	// events.
	precisionField.setMinimum(-6);
	precisionField.setMaximum(6);
	(precisionField.getScrollBar()).addAdjustmentListener(this);
	add(precisionField);
  	precisionDefault = new JBooleanEditor(JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key124"));
	precisionDefault.addPropertyChangeListener(this);
	gridbag.setConstraints(precisionDefault, constraints);
	add(precisionDefault);
}

	

	
	/**
	 * Sources that are not axes are ignored entirely. An axis is stored in both the JCAxis field
	 * and the inherited target, so getObject returns it too.
	 */
	public void setObject(Object source) {
	    if (source instanceof com.klg.jclass.chart.JCAxis) {
		target = (JCAxis) source;
		super.target = source;
	    } else {
		return;
	    }
	    String value = String.valueOf(target.getNumSpacing());
	    // The field is rewritten only when its text differs from the String.valueOf form of the
	    // axis value. For example, typed text 2 against a spacing of 2.0 differs, so the field is
	    // reset to 2.0.
	    if (!value.equals(numField.textField.getText()))
		numField.setValue(value);
	    boolean useDefault = target.getNumSpacingIsDefault();
 	    numDefault.setValue(new Boolean( useDefault));
	    // A box showing true is disabled, so the box can switch a value back to its default but
	    // cannot switch it away from the default.
	    numDefault.setEnabled(!useDefault);

	    value = String.valueOf(target.getTickSpacing());
	    if (!value.equals(tickField.textField.getText()))
		tickField.setValue(value);
	    useDefault = target.getTickSpacingIsDefault();
 	    tickDefault.setValue(new Boolean( useDefault));
	    tickDefault.setEnabled(!useDefault);
		
	    useDefault = target.getPrecisionIsDefault();
	    int precision = target.getPrecision();
	    // The spin box is set only when its value differs from the axis precision.
	    if (precision != precisionField.getIntValue())
		precisionField.setIntValue(precision);
 	    precisionDefault.setValue(new Boolean( useDefault));
	    precisionDefault.setEnabled(!useDefault);
	}

	
	/**
	 * The incoming value is cast by the kind of source: a Double from a field editor, a Boolean
	 * from a checkbox. After each write the whole page is reloaded from the axis.
	 */
	public void propertyChanged(Object source, Object val) {
	    if (target == null) {
		return;
	    }
	    if (source == null) {
		return;
	    }
	    if (source instanceof JFieldEditor) {
		JFieldEditor field = (JFieldEditor)source;
		Double value = (Double)val;
		if (field == numField) {
		    target.setNumSpacing(value.doubleValue());
		} else if (field == tickField) {
		    target.setTickSpacing(value.doubleValue());
		}
		setObject(target);
		
	    } else if (source instanceof JBooleanEditor) {
		JBooleanEditor box = (JBooleanEditor)source;
		Boolean value = (Boolean)val;
		if (box == numDefault) {
		    target.setNumSpacingIsDefault(value.booleanValue());
		} else if (box == tickDefault) {
		    target.setTickSpacingIsDefault(value.booleanValue());
		} else if (box == precisionDefault) {
		    target.setPrecisionIsDefault(value.booleanValue());
		}
		setObject(target);
	    }
	}
	
	
public void adjustmentValueChanged (AdjustmentEvent e) {
	if (target == null) {
	    return;
	}
	if (e == null) {
	    return;
	}
	Object source = e.getSource();
	/*
	 *	Ignore all except JScrollBar events
	 */
	if (source instanceof JScrollBar &&
	    source == precisionField.getScrollBar()) {
	    precisionField.setIntValue(e.getValue());
	    // The axis receives the spin box's value after setIntValue, not the raw event value.
	    target.setPrecision(precisionField.getIntValue());
	    setObject(target);
	}
	else {
	    return;
	}
}
	
public static void main(String[] args) {
	JFrame frame;
	Class newclass;
	try {
	    newclass = Class.forName("com.klg.jclass.chart.customizer."+"JCustomizerCustomFrame");
	    frame = (JFrame)newclass.newInstance();
	}
	catch (Exception ex) {
	    System.out.println(ex);
	    frame = new JFrame();
	}
	frame.setTitle(getPageTitle());
	LabelValuePage labelValuePage = new LabelValuePage();
        labelValuePage.setBackground(Color.lightGray);
	// init is called explicitly because the constructor does not call it, and setObject needs the
	// controls that init creates.
	labelValuePage.init();
	labelValuePage.setObject( new JCAxis());
        frame.getContentPane().add(labelValuePage);
        frame.pack();
	Dimension bigness = labelValuePage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
	frame.show();	
}

public static String getPageTitle() {
	return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key272");
}

public static String getPageName() {
	return "LabelValuePage";
}

}
