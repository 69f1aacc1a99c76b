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

/**
* The <code>AxisOriginEditor</code> class is a property inspector 
* for customizing the origin value and the origin placement of 
* each chart axis.
*/
public class AxisOriginEditor extends RadioEditor
 implements ItemListener, ActionListener, FocusListener {

/**
 * @serial Data member containing the textfield for 
 *		   obtaining the origin value.
 */
    protected JTextField origin_tf;

/**
 * @serial Data member containing the combobox for
 *		   obtaining the placement value.
 */
    protected JComboBox placement_ch;

/**
 * @serial Data member which is the list that holds
 *		   enumerated names that are associated
 *		   to a set of hard-coded values.
 */
    protected String[] placement_names;

/**
 * @serial Data member which is the list that holds
 *		   hard-coded values that are associated with
 *		   a set of enumerated names.
 * @see com.klg.jclass.chart.JCChartEnumMappings
 */
    protected int[] placement_vals;

/**
 * Constructor for <code>AxisOriginEditor</code> class
 */
    public AxisOriginEditor() {
        super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

/**
 * This method sets up the internal enumerated name array 
 * and enumerated values array for this property inspector.
 *
   * @see com.klg.jclass.chart.JCChartEnumMappings
 */
    protected void setEnumArrays() {
            // The names are copied into a separate array, so changes to placement_names leave the
            // shared mapping untouched. placement_vals is not copied and refers to the shared
            // array.
            placement_names = new String[JCChartEnumMappings.originPlacement_i18n_strings.length];
            System.arraycopy(JCChartEnumMappings.originPlacement_i18n_strings, 0, placement_names, 0, JCChartEnumMappings.originPlacement_i18n_strings.length);
            placement_vals = JCChartEnumMappings.originPlacement_values;
    }

/**
 * Makes the property panel for the PropertyEditor.
 */
    protected JPanel makePropertyPanel() {
        // Panel used to invoke  a property panel for editing special 
        // origin values for each axis.
        JPanel p2 = new JPanel();
        p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key216")));
        p2.setLayout(new GridBagLayout());
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridwidth = 2;
        gbc2.gridx = GridBagConstraints.RELATIVE;
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.insets = new Insets(4, 4, 4, 4);
        placement_ch = new JComboBox();
        JLabel origin_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key217"));
        JLabel placement_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key218"));
        origin_tf = new JTextField(5);
        // This must run before the loop below reads placement_names.
        setEnumArrays();
        for (int i = 0; i < placement_names.length; i++) {
            placement_ch.addItem(placement_names[i]);
        }
        // The extra last item has index placement_vals.length. checkProperties treats that index
        // as marking the placement as default.
        placement_ch.addItem(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key219"));
        p2.add(origin_label, gbc2);
        p2.add(origin_tf, gbc2);
        gbc2.gridy = gbc2.gridy + 1;
        p2.add(placement_label, gbc2);
        p2.add(placement_ch, gbc2);
        add("Center", p2);
        // Listeners are attached only after the combobox is filled, so adding the items does not
        // call checkProperties.
        origin_tf.addActionListener(this);
        origin_tf.addFocusListener(this);
        placement_ch.addItemListener(this);
        return p2;
    }

    AxisOriginWrapper wrap = null;

/**
 * Displays property values.
 */
    public void setValue(Object value) {
        if (value != null) {
            try {
                wrap = (AxisOriginWrapper)value;
            } catch(ClassCastException e) {}
        } if (wrap == null) wrap = new AxisOriginWrapper(numOfRadios);
            switchValues(radioSel);
        return;
    }


    /**
 * Updates property values.
 */
    protected void switchValues(int sel) {
        if (sel < 0 || wrap == null) return;
            // Double.MAX_VALUE is shown as an empty field.
            if (wrap.origin[sel] != Double.MAX_VALUE) {
                origin_tf.setText("" + wrap.origin[sel]);
            } else {
                origin_tf.setText("");
            }
            int check_placement = -1;
            // A default placement is displayed as the extra last item. If no value matches, the
            // current selection is left unchanged.
            if (wrap.placement_isdef[sel] == true) {
                if (placement_ch.getSelectedIndex() != placement_ch.getItemCount() - 1) {
                    placement_ch.setSelectedIndex(placement_ch.getItemCount() - 1);
                }
            } else {
                check_placement = wrap.placement[sel];
            }
            for (int i = 0; i < placement_vals.length; i++) {
                if (check_placement == placement_vals[i]) {
                    // Skipping an unchanged index keeps a refresh from firing a selection event
                    // back into checkProperties.
                    if (placement_ch.getSelectedIndex() != i) {
                        placement_ch.setSelectedIndex(i);
                    }
                    break;
                }
            }
            // Placement can be chosen only while the origin is default. An explicit origin
            // disables the combobox.
            placement_ch.setEnabled(wrap.origin_isdef[sel]);
        return;
    }

    /** Returns the wrapped object that represents all the AxisOriginEditor values
     *
     * @return Object
     */    
    public Object getValue() {
        return wrap;
    }

/**
 * Sets property values as text.
 */
    public void setAsText(String text) throws IllegalArgumentException {
        Vector paramVector = BeanTextParser.parse(text);
        // The text must hold exactly two series: origin first, then placement.
        if (paramVector.size() != 2) throw new IllegalArgumentException();
        AxisOriginWrapper setWrapper = null;
        try {
            setWrapper = new AxisOriginWrapper((String)paramVector.elementAt(0), (String)paramVector.elementAt(1));
	    setValue(setWrapper);
	    support.firePropertyChange("", null, null);
        } catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

/**
 * Gets the property values as text.
 */
    public String getAsText() {
	if (wrap != null) return wrap.toString();
	else return null;
    }
    /**
 * Gets information concerning the initialization of the bean.
 */
    public String getJavaInitializationString() {
        return "new com.klg.jclass.chart.beans.AxisOriginWrapper(" + wrap + ")";       
    }

/**
 * Obtains the suggested size of the bean.
 */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // The width is at least 400, and 200 is added to the superclass's preferred height.
        dim.width = Math.max(dim.width, 400);
        dim.height += 200;
        return dim;
    }

    // event methods now:
/**
 * Handles a selection change in the placement combobox.
 */
    public void itemStateChanged(ItemEvent ev) {
        super.itemStateChanged(ev);
        Object src;
        // A selection change fires a DESELECTED event and then a SELECTED one. Ignoring the former
        // keeps one change from being handled twice.
        if (((src = ev.getSource()) instanceof JComboBox) &&
	   (ev.getStateChange() != ItemEvent.DESELECTED)) {
            checkProperties(src);
        }
    }

    public void focusGained(FocusEvent ev) { }
/**
 * Applies the origin value when the textfield loses focus.
 */
    public void focusLost(FocusEvent ev) {
	// Losing focus commits the text just as pressing Enter does, so an edit is kept when the user
	// tabs away.
	Object src = ev.getSource();
        checkProperties(src);
    }
/**
 * Applies the origin value when the textfield fires an action.
 */
    public void actionPerformed(ActionEvent ev) {
	Object src = ev.getSource();
        checkProperties(src);
    }
/**
 * Stores the value of the given source component in the
 * wrapper for the selected axis and refreshes the display.
 */
    public void checkProperties(Object src) {
        // Any exception here is discarded, and the display is then refreshed from whatever the
        // wrapper holds.
        try {
            if (src == origin_tf) {
 	        setDoubleIsDefProperty(origin_tf.getText(), wrap.origin, wrap.origin_isdef, this.radioSel);
                switchValues(this.radioSel);
            } else if (src == placement_ch) {
                int select = placement_ch.getSelectedIndex();
                // An index at or beyond placement_vals.length is the extra default item added in
                // makePropertyPanel.
                if (select >= placement_vals.length) {
                    // A change event fires only when the stored state actually changes.
                    if (wrap.placement_isdef[this.radioSel] != true) {
                        wrap.placement_isdef[this.radioSel] = true;
			support.firePropertyChange("", null, null);
                    }
                } else {
                    if (wrap.placement[this.radioSel] != placement_vals[select]) {
                        wrap.placement[this.radioSel] = placement_vals[select];
                        // Choosing a concrete placement clears the default flag for that axis.
                        wrap.placement_isdef[this.radioSel] = false;
			support.firePropertyChange("", null, null);
                    }
                }
            }
        } catch (Exception ex) { }
        switchValues(this.radioSel);
    }
}
