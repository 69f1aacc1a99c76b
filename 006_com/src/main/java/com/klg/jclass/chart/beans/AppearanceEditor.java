/*
 * Bean property editor that edits an AppearanceWrapper through a panel of background and
 * foreground color editors, a border editor and three checkboxes. makePropertyPanel builds the
 * widgets and registers this editor as their listener, and it must run before setValue, since
 * switchValues reads this_pn. setValue and setAsText install a wrapper and copy it into the
 * widgets. Widget events all go to checkProperties, which writes the changed field back into the
 * shared wrapper and fires an unnamed property change only when the value really differs.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.beans.BorderEditorPanel;
import com.klg.jclass.beans.ColorEditorPanel;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class AppearanceEditor extends BaseEditor
    implements ItemListener, ActionListener, FocusListener,
    PropertyChangeListener
{
    protected ColorEditorPanel backgroundEditor;
    protected ColorEditorPanel foregroundEditor;
    protected JCheckBox visible_cb;
    protected JCheckBox opaque_cb;
    protected JCheckBox axisbounding_cb;
    protected BorderEditorPanel borderEditor;

    protected JPanel this_pn;
    
    protected void setEnumArrays() {
    }
    
    protected JPanel makePropertyPanel() {

	// PROPERTY PANEL
	JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key184")));
	panel.setLayout(new JCColumnLayout(0));

	// Colors
	
	// BACKGROUND
	backgroundEditor  = new ColorEditorPanel();
	foregroundEditor = new ColorEditorPanel();
	JPanel colorsPanel = new JPanel();
	colorsPanel.setLayout(new GridLayout(2, 1));

	JPanel backgroundPanel = new JPanel();
	backgroundPanel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key185")));
	backgroundPanel.setLayout(new GridBagLayout());
	GridBagConstraints backgroundConstraints = new GridBagConstraints();
	backgroundConstraints.gridwidth = 2;
	backgroundConstraints.gridx = GridBagConstraints.RELATIVE;
	backgroundConstraints.gridy = 0;
	backgroundConstraints.anchor = GridBagConstraints.WEST;
	backgroundConstraints.insets = new Insets(4, 4, 4, 4);
	backgroundPanel.add(backgroundEditor, backgroundConstraints);
  
	JPanel foregroundPanel = new JPanel();
	foregroundPanel.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key187")));
	foregroundPanel.setLayout(new GridBagLayout());
	GridBagConstraints foregroundConstraints = new GridBagConstraints();
	foregroundConstraints.gridwidth = 2;
	foregroundConstraints.gridx = GridBagConstraints.RELATIVE;
	foregroundConstraints.gridy = 0;
	foregroundConstraints.anchor = GridBagConstraints.WEST;
	foregroundConstraints.insets = new Insets(4, 4, 4, 4);
	foregroundPanel.add(foregroundEditor, foregroundConstraints);

	colorsPanel.add(backgroundPanel);
	colorsPanel.add(foregroundPanel);

	panel.add(colorsPanel);

	// BORDER
        borderEditor = new BorderEditorPanel();
        borderEditor.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key188")));
	panel.add(borderEditor);

	JPanel checkPanel = new JPanel();
        visible_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key191"));
 	opaque_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key299"));
 	axisbounding_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key192"));

	checkPanel.setLayout(new GridBagLayout());
	GridBagConstraints checkConstraints = new GridBagConstraints();
	checkConstraints.gridwidth = 1;
	checkConstraints.gridx = GridBagConstraints.RELATIVE;
	checkConstraints.gridy = 0;
	checkConstraints.anchor = GridBagConstraints.WEST;
	checkConstraints.insets = new Insets(4, 4, 4, 4); 
	checkPanel.add(visible_cb, checkConstraints);
	checkConstraints.gridy++;
	checkPanel.add(opaque_cb, checkConstraints);
	checkConstraints.gridy++;
	checkPanel.add(axisbounding_cb, checkConstraints);
	panel.add(checkPanel);

	add("Center", panel);

	visible_cb.addItemListener(this);
	opaque_cb.addItemListener(this);
	axisbounding_cb.addItemListener(this);
	backgroundEditor.addPropertyChangeListener(this);
 	foregroundEditor.addPropertyChangeListener(this);
 	borderEditor.addPropertyChangeListener(this);

	this_pn = panel;

  	return panel;

    }

    /**
     * Holds the wrapper being edited. Widget events change it in place, and getValue returns this
     * same object.
     */
    AppearanceWrapper wrap = null;

    public void setValue(Object value) {
        // A value that is not an AppearanceWrapper fails the cast silently and keeps the earlier
        // wrapper. Only when none exists is a default one made.
        if (value != null) {
	    try {
		wrap = (AppearanceWrapper) value;
	    } catch (ClassCastException cce) {
	    }
	}

	if (wrap == null) {
	    wrap = new AppearanceWrapper();
	}
	switchValues();  
    }

    /**
     * Pushes wrap into the widgets and picks which controls to show by wrap.thisobj. Controls that
     * are hidden are forced to selected first, so their hidden state still reads as enabled.
     */
    protected void switchValues() {

	if (wrap == null) {
	    return;
	}

	Border border = this_pn.getBorder();
	if (border instanceof TitledBorder) {
	    ((TitledBorder) border).setTitle(wrap.prefix + " " + JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key184"));
	}
                
	// Only thisobj 0 or -1 lets the user toggle visibility. Any other value hides the checkbox and
	// leaves it selected.
	if (wrap.thisobj != 0 && wrap.thisobj != -1) {
	    if (!visible_cb.isSelected()) {
		// That panel doesn't currently support turning on/off this property
		visible_cb.setSelected(true);
	    }
	    visible_cb.setVisible(false);
	} else {
	    if (visible_cb.isSelected() != wrap.visible) {
		visible_cb.setSelected(wrap.visible);
	    }
	    visible_cb.setVisible(true);
	}

	// thisobj 1 shows axis bounding and hides border and opacity. Every other value does the
	// reverse.
	if (wrap.thisobj == 1) {
	    borderEditor.setVisible(false);
	    axisbounding_cb.setVisible(true);

	    if (axisbounding_cb.isSelected() != wrap.axisbounding) {
		axisbounding_cb.setSelected(wrap.axisbounding);
	    }
	    if (!opaque_cb.isSelected()) {
		opaque_cb.setSelected(true);
	    }
	    opaque_cb.setVisible(false);
	} else {
	    // There's no border for the plot area.
	    borderEditor.setVisible(true);
	    borderEditor.setValue(JCSwingTypeConverter.toBorder(wrap.border));
	    if (opaque_cb.isSelected() != wrap.opaque) {
		opaque_cb.setSelected(wrap.opaque);
	    }
	    opaque_cb.setVisible(true);
	    if (!axisbounding_cb.isSelected()) {
		axisbounding_cb.setSelected(true);
	    }
	    axisbounding_cb.setVisible(false);
	}

	backgroundEditor.setValue(wrap.background);	
  	foregroundEditor.setValue(wrap.foreground);

    }

    public Object getValue() {
	return wrap;
    }

    /**
     * Expects exactly six comma-separated fields, in the order toString writes them: background,
     * foreground, visible, opaque, border, axisbounding. Any failure while building or applying
     * the wrapper becomes an IllegalArgumentException.
     */
    public void setAsText(String text) throws IllegalArgumentException {
	Vector paramVector = BeanTextParser.parse(text);
	if (paramVector.size() != 6) {
	    throw new IllegalArgumentException();
	}

	AppearanceWrapper setWrapper = null;
	try {
	    setWrapper = new AppearanceWrapper((String)paramVector.elementAt(0),
					       (String)paramVector.elementAt(1), (Boolean.valueOf((String)paramVector.elementAt(2))).booleanValue(), 
					       (Boolean.valueOf((String)paramVector.elementAt(3))).booleanValue(), 
					       (String)paramVector.elementAt(4), (Boolean.valueOf((String)paramVector.elementAt(5))).booleanValue());
	    setValue(setWrapper);
	    support.firePropertyChange("", null, null);
            
	} catch (Exception e) {
	    throw new IllegalArgumentException();
	}
    }

    public String getAsText() {
	if (wrap != null) {
	    return wrap.toString();
	} else {
	    return null;
	}
    }

    public String getJavaInitializationString() {
	// toString on the wrapper yields the six constructor arguments, so this gives a complete
	// constructor expression.
	return "new com.klg.jclass.chart.beans.AppearanceWrapper(" + wrap +")";
    }

    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
	// Width is at least 400, and 450 is added to the height for the editor panel.
	dim.width = Math.max(dim.width, 400);
        dim.height += 450;
  	return dim;
    }

    public void itemStateChanged(ItemEvent ev) {
        Object src = ev.getSource();
	// A combo box fires both a deselect and a select for one change. Ignoring the deselect keeps
	// this to one update.
	if (src instanceof JComboBox) {
	    if (ev.getStateChange() == ItemEvent.DESELECTED) {
	        return;
	    }
	}
	checkProperties(src);
    }

    public void focusGained(FocusEvent ev) {
    }

    public void focusLost(FocusEvent ev) {
        Object src = ev.getSource();
	checkProperties(src);
    }

    public void actionPerformed(ActionEvent ev) {
        Object src = ev.getSource();
	checkProperties(src);
    }


    public void propertyChange(PropertyChangeEvent ev) {
        Object src = ev.getSource();
	checkProperties(src);
    }

    /**
     * Any exception here, such as a null wrap, is printed and does not propagate. No change event
     * fires in that case.
     */
    public void checkProperties(Object src) {
	try {
	    if (src == visible_cb) {
		if (wrap.visible != visible_cb.isSelected()) {
		    wrap.visible = visible_cb.isSelected();
		    support.firePropertyChange("", null, null);
		}
	    } else if (src == opaque_cb) {
		if (wrap.opaque != opaque_cb.isSelected()) {
		    wrap.opaque = opaque_cb.isSelected();
		    support.firePropertyChange("", null, null);
		}
	    } else if (src == axisbounding_cb) {
		// The change is taken only while the checkbox is enabled.
		if (axisbounding_cb.isEnabled() &&
		    wrap.axisbounding != axisbounding_cb.isSelected()) {
		    wrap.axisbounding = axisbounding_cb.isSelected();
		    support.firePropertyChange("", null, null);
		}

	    } else if (src == backgroundEditor) {
		Color newBG = (Color)backgroundEditor.getValue();
		// The comparison allows for null, so a color cleared to null counts as a change only if
		// the wrapper had a color.
		if (newBG == null ? wrap.background != null : !newBG.equals(wrap.background)) {
		    wrap.background = newBG;
		    support.firePropertyChange("", null, null);
		}
	    } else if (src == foregroundEditor) {
		Color newFG = (Color)foregroundEditor.getValue();
		if (newFG == null ? wrap.foreground != null : !newFG.equals(wrap.foreground)) {
		    wrap.foreground = newFG;
		    support.firePropertyChange("", null, null);
		}
	    } else if (src == borderEditor) {
		// The border is kept in the wrapper as its string form. A null result here makes equals
		// throw, and the catch below handles it.
		String newBorder = JCSwingTypeConverter.fromBorder((Border)borderEditor.getValue(), null);
		if (!newBorder.equals(wrap.border)) {
		    wrap.border = newBorder;
		    support.firePropertyChange("", null, null);
		}
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
}
