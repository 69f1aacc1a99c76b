package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The JCChartBeans PropertyEditor which allows the user to
 * rotate a graphical representation and set the depth,
 * elevation and rotation of the 3D view.
 */
public class View3DEditor extends JPanel
	implements PropertyEditor, ActionListener
{

    /** Initialize the support mechanisms */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);

    /** Text fields for depth, elevation and rotation */
    protected JTextField textDepth;
    protected JTextField textElevation;
    protected JTextField textRotation;
    protected JCheckBox cbDepth;

	/** Canvas drawing of cube */
    protected View3DCube cube;

    /** String representation of the current view */
    protected String selectedView;

    public View3DEditor()
    {
	init();
    }

    protected void init()
    {
	setLayout(new BorderLayout());
	setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

	JPanel p1 = new JPanel();
	p1.setLayout(new GridLayout(1,6));
	textDepth = new JTextField("", 5);
	textElevation = new JTextField("", 5);
	textRotation = new JTextField("", 5);
	textDepth.addActionListener(this);
	textElevation.addActionListener(this);
	textRotation.addActionListener(this);

	p1.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key158")));
	p1.add(textDepth);
	p1.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key159")));
	p1.add(textElevation);
	p1.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key160")));
	p1.add(textRotation);
	add("North", p1);

	JPanel p2 = new JPanel();
	p2.setLayout(new GridLayout(2,1));
	// A new expression is never null, so the check box is always added.
	if ((cbDepth = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key161"), false)) != null)
	    p2.add(cbDepth);
	p2.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key162")));
	add("South", p2);

	cube = new View3DCube(this);
	add("Center", cube);
    }

    /**
     * Called from outside to set the view
     */
    public void setValue(Object o)
    {
	// A non-String value throws ClassCastException. A null value makes the StringTokenizer throw
	// NullPointerException.
	setSelectedValue((String) o);
    }

    /**
     * Set the selected view from a string.
     * @param s String of view properties to set
     */
    protected void setSelectedValue(String s)
    {
	// The string is stored as given and is not clamped. The first three comma-separated tokens
	// fill depth, elevation and rotation, and extra tokens are ignored. A missing token clears its
	// field, e.g. "20,10" leaves rotation empty.
	selectedView = s;
	StringTokenizer st = new StringTokenizer(s, ",");
	for (int j = 0; j < 3; j++) {
	    String t = null;
	    if (st.hasMoreTokens())
		t = st.nextToken();
	    switch(j) {
	    case 0:
		textDepth.setText(t);
		break;
		
	    case 1:
		textElevation.setText(t);
		break;
		
	    case 2:
		    textRotation.setText(t);
		    break;

	    }
	}
	// Fires on every call, even when the value did not change.
	support.firePropertyChange("", null, null);
	cube.repaint();
    }

    /**
     * Set the selected view from text fields.
     * @param fromCube Flag indicating whether to adjust depth and angles
     *                 so that the view stays consistent.
     */
    protected void setSelectedValue(boolean fromCube)
    {
	int iDepth, iElevation, iRotation;
	try {
	    // Depth is clamped to 0..500, and elevation and rotation to -45..45. Empty or non-numeric
	    // text becomes 0, e.g. "600" gives 500 and "abc" gives 0.
	    iDepth = JCChartUtil.clamp(java.lang.Integer.parseInt(textDepth.getText()), 0, 500);
	}
	catch (java.lang.NumberFormatException e) {
	    iDepth = 0;
	}
	try {
	    iElevation = JCChartUtil.clamp(java.lang.Integer.parseInt(textElevation.getText()), -45, 45);
	}
	catch (java.lang.NumberFormatException e) {
	    iElevation = 0;
	}
	try {
	    iRotation = JCChartUtil.clamp(java.lang.Integer.parseInt(textRotation.getText()), -45, 45);
	}
	catch (java.lang.NumberFormatException e) {
	    iRotation = 0;
	}

	// Keeps depth and angles consistent. Depth with both angles 0 gets angles 5,5, e.g. "10,0,0"
	// becomes "10,5,5". Angles with zero depth get depth 5, e.g. "0,20,0" becomes "5,20,0".
	if (fromCube) {
	    if ((iDepth > 0) && (iElevation == 0) && (iRotation == 0)) {
		iElevation = 5;
		iRotation = 5;
	    }

	    if ((iDepth == 0) &&  ((iElevation != 0) || (iRotation != 0))) {
		iDepth = 5;
	    }
	}

	String s = java.lang.Integer.toString(iDepth) + "," + 
	    java.lang.Integer.toString(iElevation) + "," + 
	    java.lang.Integer.toString(iRotation);

	// Goes through the string path, so the fields show the clamped values, listeners are notified
	// and the cube repaints.
	setSelectedValue(s);
    }

    /**
     * Return the selected value
     */
    public Object getValue()
    {
	return selectedView;
    }

    /**
     * Set the view from text.
     * @param text String of view properties to set.
     * @exception IllegalArgumentException Thrown if unable to set view
     */
    public void setAsText(String text)
	throws IllegalArgumentException
    {
	setSelectedValue(text);
    }

    /**
     * Return the view string.
     */
    public String getAsText()
    {
	return selectedView;
    }

    /**
     * This editor has no tag values.
     */
    public String[] getTags()
    {
	return null;
    }

    /**
     * Return the Java initialization string for the current view.
     */
    public String getJavaInitializationString()
    {
	// Quotes the view string as a Java literal, e.g. "\"20,10,-5\"".
	return "\"" + selectedView + "\"";
    }

    /**
     * Return true since we can display the value
     */
    public boolean isPaintable()
    {
	return true;
    }

    /**
     * Paint a label for the value.
     */
    public void paintValue(Graphics gc, Rectangle box)
    {
	String s = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");
	if (s == null)
	    s = new String("");

	FontMetrics fm = gc.getFontMetrics();
	// Centers the text vertically by its ascent. For a box height of 20 and an ascent of 12, vpad
	// is 4 and the baseline is at box.y + 16.
	int vpad = (box.height - fm.getAscent()) / 2;
	gc.drawString(s, box.x, box.y + box.height - vpad);
    }

    /**
     * Return the Panel that does the editing.
     */
    public Component getCustomEditor()
    {
	return this;
    }

    /**
     * Return true since we have a custom editor.
     */
    public boolean supportsCustomEditor()
    {
	return true;
    }

    public Dimension getPreferredSize()
    {
        return new Dimension(400, 300);
    }

    /**
     * Add property change listener.
     * @param l Property change listener to add to listener list.
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
	support.addPropertyChangeListener(l);
    }

    /**
     * Remove property change listener.
     * @param l Property change listener to remove from listener list.
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
	support.removePropertyChangeListener(l);
    }

    /**
     * Action performed method.
     * @param ev Action event to capture.
     */
    public void actionPerformed(ActionEvent ev)
    {
	if (ev.getSource() instanceof JTextField) {
	    JTextField tf = (JTextField) ev.getSource();
	    if (tf == null)
		return;

	    // Pressing Enter in any field re-reads all three fields. Passing false skips the depth and
	    // angle adjustment, so only clamping applies.
	    setSelectedValue(false);
	}
    }
}
