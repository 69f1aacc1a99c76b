/*
 * Property editor for an AxisOriginWrapper that edits one axis at a time: a text field holds the
 * numeric origin and a combo box holds the origin placement. The combo box lists the placement
 * names plus a trailing default entry. Enter, focus loss and combo selections all go to
 * checkProperties, which updates the selected slot of the wrapper, fires a change and calls
 * switchValues to reload the widgets from the wrapper. Text form needs two parameters, the origin
 * string and the placement string.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartEnumMappings;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AxisOriginEditor extends RadioEditor implements ItemListener, ActionListener, FocusListener {
    protected JTextField origin_tf;
    protected JComboBox placement_ch;
    /**
     * Parallel to placement_vals: combo index i below placement_vals.length stands for
     * placement_vals[i], and index placement_vals.length is the default entry.
     */
    protected String [] placement_names;
    protected int [] placement_vals;
    
    public AxisOriginEditor() {
        super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

    /**
     * The names are copied into a new array, while the values array is referenced directly.
     */
    protected void setEnumArrays() {
        placement_names = new String [JCChartEnumMappings.originPlacement_i18n_strings.length];
        System.arraycopy(JCChartEnumMappings.originPlacement_i18n_strings, 0, placement_names, 0, JCChartEnumMappings.originPlacement_i18n_strings.length);
        placement_vals = JCChartEnumMappings.originPlacement_values;
    }
    
    /**
     * gridx of -1 equals GridBagConstraints.RELATIVE, so each add is placed right of the previous
     * one in the current row: origin on row 0, placement on row 1.
     */
    protected JPanel makePropertyPanel() {
        JPanel p2 = new JPanel();
        p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key216")));
        p2.setLayout(new GridBagLayout());
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridwidth = 2;
        gbc2.gridx = -1;
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(4,4,4,4);
        
        placement_ch = new JComboBox();
        JLabel origin_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key217"));
        JLabel placement_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key218"));
        origin_tf = new JTextField(5);
        
        setEnumArrays();
        
        for(int i = 0; i < placement_names.length; i++) {
            placement_ch.addItem(placement_names[i]);
        }
        // Appended after all names, so its index equals placement_vals.length, which switchValues
        // and checkProperties both depend on.
        placement_ch.addItem(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key219"));
        
        p2.add(origin_label, gbc2);
        p2.add(origin_tf, gbc2);
        gbc2.gridy++;
        p2.add(placement_label, gbc2);
        p2.add(placement_ch, gbc2);
        add("Center", p2);
        
        // Listeners are attached only after the combo box is filled, so selecting the first added
        // item does not call checkProperties, possibly before any wrapper exists.
        origin_tf.addActionListener(this);
        origin_tf.addFocusListener(this);
        placement_ch.addItemListener(this);
        
        return p2;
    }
    
    /**
     * An origin of Double.MAX_VALUE is shown as an empty field; any other value is shown through
     * string concatenation, e.g. 2.5 becomes "2.5".
     */
    protected void switchValues(int sel) {
        if(sel >= 0
        && wrap != null) {
            if(wrap.origin[sel] != Double.MAX_VALUE) {
                origin_tf.setText(wrap.origin[sel] + "");
            }
            else {
                origin_tf.setText("");
            }
            int check_placement = -1;
            // A default placement selects the trailing default item. If no entry matches, the
            // combo box keeps its previous selection.
            if(wrap.placement_isdef[sel]) {
                if(placement_ch.getSelectedIndex() != placement_ch.getItemCount() - 1) {
                    placement_ch.setSelectedIndex(placement_ch.getItemCount() - 1);
                }
            }
            else {
                check_placement = wrap.placement[sel];
            }
            for(int i = 0; i < placement_vals.length; i++) {
                if(check_placement == placement_vals[i]) {
                    // Selection is changed only when it differs, since setSelectedIndex fires item
                    // events that call checkProperties, which calls switchValues again.
                    if(placement_ch.getSelectedIndex() != i) {
                        placement_ch.setSelectedIndex(i);
                    }
                    break;
                }
            }
            // The placement combo box is enabled only while the origin of the selected axis is the
            // default.
            placement_ch.setEnabled(wrap.origin_isdef[sel]);
        }
    }
    
    AxisOriginWrapper wrap = null;
    
    /**
     * A value of another type is ignored and the previous wrapper kept; a new one with numOfRadios
     * slots is created only when none is held.
     */
    public void setValue(Object value) {
        if(value != null) {
            try {
                wrap = (AxisOriginWrapper)value;
            }
            catch(ClassCastException e) {}
        }
        if(wrap == null) {
            wrap = new AxisOriginWrapper(numOfRadios);
        }
        switchValues(radioSel);
    }
    
    public Object getValue() {
        return wrap;
    }

    /**
     * Text must parse to exactly two parameters, origin then placement; any failure becomes a
     * plain IllegalArgumentException.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        Vector paramVector = BeanTextParser.parse(text);
        if(paramVector.size() != 2) {
            throw(new IllegalArgumentException());
        }
        AxisOriginWrapper setWrapper = null;
        try {
            setWrapper = new AxisOriginWrapper((String)paramVector.elementAt(0),
                                                (String)paramVector.elementAt(1));
            setValue(setWrapper);
            support.firePropertyChange("", null, null);
        }
        catch(Exception e) {
            throw(new IllegalArgumentException());
        }
    }
    
    public String getAsText() {
        if(wrap != null) {
            return wrap.toString();
        }
        else {
            return null;
        }
    }
    
    public String getJavaInitializationString() {
        return "new com.klg.jclass.chart.beans.AxisOriginWrapper("
            + wrap + ")";
    }
    
    //DIALOG STUFF
    public Dimension getPreferredSize() {
        // Width is at least 400 and height is 200 more than the inherited preferred height.
        Dimension dim = super.getPreferredSize();
        dim.width = Math.max(dim.width, 400);
        dim.height += 200;
        return dim;
    }
    
    /**
     * The event is first passed to RadioEditor. Only combo box events that are not deselections
     * reach checkProperties, because changing the selection also fires a DESELECTED event for the
     * old item.
     */
    public void itemStateChanged(ItemEvent ev) {
        super.itemStateChanged(ev);
        Object src;
        if((src = ev.getSource()) instanceof JComboBox) {
            if (ev.getStateChange() != ItemEvent.DESELECTED) {
                checkProperties(src);
            }
        }
    }
    
    public void focusGained(FocusEvent ev) {}
    
    /**
     * Losing focus commits the typed origin the same way pressing Enter does.
     */
    public void focusLost(FocusEvent ev) {
        Object src = ev.getSource();
        checkProperties(src);
    }
    
    public void actionPerformed(ActionEvent ev) {
        Object src = ev.getSource();
        checkProperties(src);
    }
    
    /**
     * Handles the text field by parsing it into the origin and default flag of the selected slot.
     * For the combo box, an index at or past placement_vals.length turns the placement into the
     * default, firing only if it was not default before. For example, with three values, index 3
     * is the default entry. Any other index stores that value and clears the default flag, firing
     * only when the stored value changes. Exceptions are swallowed and the final switchValues
     * reloads the widgets from the wrapper, so input that was not applied is replaced on screen.
     */
    public void checkProperties(Object src) {
        try {
            if(src == origin_tf) {
                setDoubleIsDefProperty(origin_tf.getText(), wrap.origin, wrap.origin_isdef, radioSel);
                switchValues(radioSel);
            }
            else if(src == placement_ch) {
                int select = placement_ch.getSelectedIndex();
                if(select >= placement_vals.length) {
                    if(!wrap.placement_isdef[radioSel]) {
                        wrap.placement_isdef[radioSel] = true;
                        support.firePropertyChange("", null, null);
                    }
                }
                else if(wrap.placement[radioSel] != placement_vals[select]){
                    wrap.placement[radioSel] = placement_vals[select];
                    wrap.placement_isdef[radioSel] = false;
                    support.firePropertyChange("", null, null);
                }
            }
        }
        catch(Exception e) {}
        switchValues(radioSel);
    }
}
