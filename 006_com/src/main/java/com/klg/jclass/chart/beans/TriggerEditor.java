/*
 * Property editor panel with one combo box for each modifier state (none, shift, control, alt,
 * meta) choosing a trigger action, plus a check box for the allow flag. makePropertyPanel builds
 * the controls from the action tables. setValue stores the edited TriggerWrapper, and switchValues
 * copies it into the controls. Item events go through checkProperties, which writes the choice
 * straight into that same wrapper and fires a property change.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartEnumMappings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The JCChartBeans PropertyEditor which allows the user to
 * choose the action bound to each mouse trigger modifier.
 */
public class TriggerEditor
    extends BaseEditor
    implements ItemListener, ActionListener, FocusListener
{

    protected JComboBox norm_ch, shift_ch, ctrl_ch, alt_ch, meta_ch;
    protected JCheckBox allow_cb;
    /**
     * Parallel arrays filled by setEnumArrays: action_names[i] is the label at combo position i,
     * and action_vals[i] is the action stored when that position is chosen.
     */
    protected String action_names[];
    protected int action_vals[];

    /**
     * Index of the entry whose action value is -1, recorded while the combos are filled; stays 0
     * when no such entry exists.
     */
    protected int nonePosition = 0;


    protected void setEnumArrays() {
	// Both arrays are one slot shorter than trigger_values, so the loop fills them exactly when a
	// single entry has the excluded value; kept entries stay in table order, packed by counter.
	action_names = new String[ JCChartEnumMappings.trigger_values.length - 1 ];
	action_vals = new int[ JCChartEnumMappings.trigger_values.length - 1 ];

	// every trigger action except the one with value 3 is offered
	int counter = 0;
	for ( int i = 0; i < JCChartEnumMappings.trigger_values.length; i++ ) {
	    if ( JCChartEnumMappings.trigger_values[i] != 3 ) {
		action_names[counter] = JCChartEnumMappings.trigger_i18n_strings[i];
		action_vals[counter] = JCChartEnumMappings.trigger_values[i];
		counter++;
	    }
	}
    }


    protected JPanel makePropertyPanel()
    {
	JPanel p2 = new JPanel();
        p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key273")));
        p2.setLayout(new BorderLayout());

	JPanel p3 = new JPanel();
	p3.setLayout(new GridBagLayout());
	GridBagConstraints gbc3 = new GridBagConstraints();
	// With gridwidth 2 and gridx RELATIVE, each add goes after the previous component on the
	// current row, so each row holds a label then its combo; gridy is bumped between rows.
	gbc3.gridwidth = 2;
	gbc3.gridx = GridBagConstraints.RELATIVE;
	gbc3.gridy = 0;
	gbc3.anchor = GridBagConstraints.CENTER;
	gbc3.insets = new Insets(4,4,4,4);

	norm_ch = new JComboBox();
	shift_ch = new JComboBox();
	ctrl_ch = new JComboBox();
	alt_ch = new JComboBox();
	meta_ch = new JComboBox();


	setEnumArrays();

	for(int i = 0; i < action_names.length; i++){
	    if(action_vals[i] == -1) nonePosition = i;

	    norm_ch.addItem(action_names[i]);
	    shift_ch.addItem(action_names[i]);
	    ctrl_ch.addItem(action_names[i]);
	    alt_ch.addItem(action_names[i]);
            meta_ch.addItem(action_names[i]);
	}

        String ctrl_string = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key277");
        String alt_string = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key278");
        String meta_string = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key279");

        JLabel modifier_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key274"));
        JLabel action_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key275"));

        JLabel none_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key215"));
        JLabel shift_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key276"));
        JLabel ctrl_label = new JLabel(ctrl_string);
        JLabel alt_label = new JLabel(alt_string);
        JLabel meta_label = new JLabel(meta_string);

	JPanel p4 = new JPanel();
        allow_cb = new JCheckBox(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key280"));

	p3.add(modifier_label, gbc3); p3.add(action_label, gbc3);
	gbc3.gridy ++;
	p3.add(none_label, gbc3); p3.add(norm_ch, gbc3);
	gbc3.gridy ++;
	p3.add(shift_label, gbc3); p3.add(shift_ch, gbc3);
	gbc3.gridy ++;
	p3.add(ctrl_label, gbc3); p3.add(ctrl_ch, gbc3);
	gbc3.gridy ++;
	p3.add(alt_label, gbc3); p3.add(alt_ch, gbc3);
	gbc3.gridy ++;
        p3.add(meta_label, gbc3); p3.add(meta_ch, gbc3);

	p2.add("Center",p3);

	p4.setLayout(new GridBagLayout());
	GridBagConstraints gbc4 = new GridBagConstraints();
	gbc4.gridwidth = 1;
	gbc4.gridx = GridBagConstraints.RELATIVE;
	gbc4.gridy = 0;
	gbc4.anchor = GridBagConstraints.CENTER;
	gbc4.insets = new Insets(4,4,4,4);
        p4.add(allow_cb,gbc4);
	p2.add("South",p4);

	add("Center",p2);

	// Listeners are attached only after the combos are filled, because adding the first item to an
	// empty combo selects it and that automatic selection would otherwise be routed through
	// checkProperties.
	norm_ch.addItemListener(this);
	shift_ch.addItemListener(this);
	ctrl_ch.addItemListener(this);
	alt_ch.addItemListener(this);
        meta_ch.addItemListener(this);
        allow_cb.addItemListener(this);

        return p2;
    }


    /**
     * The value being edited. Edits are written into this object in place, so getValue returns the
     * same instance passed to setValue, changed as the user works.
     */
    TriggerWrapper wrap = null;

    public void setValue(Object value)
    {
        // A null or non-TriggerWrapper value leaves the previous wrap in place; a default wrapper
        // is created only when none has been set yet.
        if (value != null) {
            try {
                wrap = (TriggerWrapper)value;
            }
            catch (ClassCastException e) { }
        }

        if (wrap == null){
            wrap = new TriggerWrapper();
        }

	switchValues();
    }


    /**
     * Update the controls from the trigger values.
     */
    protected void switchValues() {
	if(wrap == null) return;

	for (int i = 0; i < action_vals.length; i++) {
	    if (wrap.norm_action == action_vals[i]) {
		// Only a changed index is set, because setSelectedIndex fires an ItemEvent that flows back
		// through checkProperties and fires a property change. A value matching no entry leaves
		// that combo's selection as it was.
		if (norm_ch.getSelectedIndex() != i) {
		    norm_ch.setSelectedIndex(i);
		}
	    }

	    if (wrap.shift_action == action_vals[i]){
		if(shift_ch.getSelectedIndex() != i) {
		    shift_ch.setSelectedIndex(i);
		}
	    }

	    if (wrap.ctrl_action == action_vals[i]){
		if(ctrl_ch.getSelectedIndex() != i) {
		    ctrl_ch.setSelectedIndex(i);
		}
	    }

	    if (wrap.alt_action == action_vals[i]){
		if(alt_ch.getSelectedIndex() != i) {
		    alt_ch.setSelectedIndex(i);
		}
	    }

            if (wrap.meta_action == action_vals[i]){
                if(meta_ch.getSelectedIndex() != i) {
                    meta_ch.setSelectedIndex(i);
                }
            }
	}

        if (allow_cb.isSelected() != wrap.allow) {
            allow_cb.setSelected(wrap.allow);
        }
    }


    public Object getValue()
    {
	return wrap;
    }


    /**
     * Parse persistent string into values and reset the editor.
     *
     * @param text Input persistent object string.
     * @exception IllegalArgumentException Thrown if persistent string cannot be parsed
     *                                     into an instance of this object.
     */
    public void setAsText(String text)
	throws IllegalArgumentException
    {
	Vector paramVector = BeanTextParser.parse(text);

	// Requires exactly six fields, the layout TriggerWrapper.toString produces: five action names,
	// then the allow flag. Boolean.valueOf gives false for anything but a case-insensitive true.
	if( paramVector.size() != 6 )
	    throw new IllegalArgumentException();

	TriggerWrapper setWrapper = null;
	try {
	    setWrapper = new TriggerWrapper((String)paramVector.elementAt(0),
					    (String)paramVector.elementAt(1),
					    (String)paramVector.elementAt(2),
					    (String)paramVector.elementAt(3),
                                            (String)paramVector.elementAt(4),
                                            (Boolean.valueOf((String)paramVector.elementAt(5))).booleanValue());
	    setValue(setWrapper);
	    support.firePropertyChange("", null, null);
	} catch (Exception e){
	    throw new IllegalArgumentException();
	}
    }


    public String getAsText(){
	if (wrap != null){
	    return wrap.toString();
	}
	return null;
    }


    public String getJavaInitializationString()
    {
	// wrap's toString supplies the five quoted names and the boolean, so the generated expression
	// calls the six-argument constructor.
	return "new com.klg.jclass.chart.beans.TriggerWrapper(" + wrap + ")";
    }


    public Dimension getPreferredSize()
    {
	Dimension dim = super.getPreferredSize();
	// Width is raised to at least 300 and height grows by 350, so a base size of 200 by 100
	// becomes 300 by 450.
	dim.width = java.lang.Math.max(dim.width, 300);
	dim.height += 350;
	return dim;
    }


    /**
     * Capture ItemEvents from components.
     */
    public void itemStateChanged(ItemEvent ev){
	Object src = ev.getSource();

	if(src instanceof JComboBox){
	    // A combo change fires DESELECTED for the old item and SELECTED for the new one; ignoring
	    // the first handles each change once. Check-box events of both states pass, since
	    // checkProperties reads isSelected.
	    if(ev.getStateChange() == ItemEvent.DESELECTED) return;
	}

	checkProperties(src);
    }


    /**
     * This method exists to implement the FocusListener interface. It does
     * nothing.
     */
    public void focusGained(FocusEvent ev){
    }


    /**
     * This method implements the FocusListener interface. When a component
     * loses focus, its value is applied.
     */
    public void focusLost(FocusEvent ev){
	Object src = ev.getSource();

	checkProperties(src);
    }


    /**
     * Look for ActionEvents from the components and apply their values.
     */
    public void actionPerformed(ActionEvent ev){
	Object src = ev.getSource();

	checkProperties(src);
    }


    /**
     * Check for property change source and perform operation.
     * @param src Property change source
     */
    public void checkProperties(Object src)
    {
	// Only the control matching src is applied, and each branch fires one property change after
	// updating wrap; a selected index maps to an action through action_vals. Any exception, such
	// as index -1 when nothing is selected or a null wrap, is swallowed before firing, so that
	// edit is dropped.
	try {
	    if(src == norm_ch){
			wrap.norm_action = action_vals[norm_ch.getSelectedIndex()];
			support.firePropertyChange("", null, null);
	    }else if(src == shift_ch){
			wrap.shift_action = action_vals[shift_ch.getSelectedIndex()];
			support.firePropertyChange("", null, null);
	    }else if(src == ctrl_ch){
			wrap.ctrl_action = action_vals[ctrl_ch.getSelectedIndex()];
			support.firePropertyChange("", null, null);
	    }else if(src == alt_ch){
			wrap.alt_action = action_vals[alt_ch.getSelectedIndex()];
			support.firePropertyChange("", null, null);
		}else if(src == meta_ch){
			wrap.meta_action = action_vals[meta_ch.getSelectedIndex()];
			support.firePropertyChange("", null, null);
		}else if(src == allow_cb){
	            wrap.allow = allow_cb.isSelected();
	            support.firePropertyChange("", null, null);
	    }
	} catch (Exception ev){
	}
    }
}
