/*
 * Edits axis placement settings for one axis at a time through an AxisPlacementWrapper. It offers
 * a combo for the placement value with an extra default entry, a combo naming the related axis
 * with an extra entry that stands for -1, and a text field for the location. setValue or setAsText
 * installs a wrapper, and switchValues copies the slot for the selected radio index into the
 * controls. Every combo and field event goes to checkProperties, which writes the change into that
 * same wrapper, fires an unnamed property change and refreshes the controls. makePropertyPanel
 * must run before any refresh, because it creates the controls and the name and value arrays they
 * use.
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

/**
* A user interface for customizing <code>AxisPlacementWrapper</code>.
* @see AxisPlacementWrapper
* @see RadioEditor
*/

public class AxisPlacementEditor extends RadioEditor
    implements ItemListener,
               ActionListener,
               FocusListener
{

    // Placement Components:

    protected JComboBox placement_ch;
    /**
     * Holds the location of the selected axis; Enter or losing focus commits its text.
     */
    protected JTextField location_tf;

    protected JLabel paxis_lb;
    /**
     * Entry j names axis radio j, and the extra last entry, at index paxis_names.length, means a
     * paxis value of -1.
     */
    protected JComboBox paxis_ch;

    /**
     * Names and codes pair up by index: placement combo entry i stands for placement_vals[i], and
     * any index at or past placement_vals.length is the default entry.
     */
    protected String[] placement_names;
    protected int[] placement_vals;

    // corresponds with AXIS_RADIO_NAMES list
    protected String[] paxis_names;


    public AxisPlacementEditor () {
        super (MultiChart.AXIS_RADIO_TITLE,
               MultiChart.AXIS_RADIO_NAMES);
    }

    protected void setEnumArrays() {

        // The localized names are copied, but placement_vals shares the placement_values array
        // itself, so writing to it would change the shared mapping.
        placement_names = new String[JCChartEnumMappings.placement_i18n_strings.length];
        System.arraycopy(JCChartEnumMappings.placement_i18n_strings, 0, placement_names, 0, JCChartEnumMappings.placement_i18n_strings.length);
        placement_vals = JCChartEnumMappings.placement_values;

        // paxis_names is a copy of AXIS_RADIO_NAMES, so setPAxis finds a stored axis index j at
        // combo index j.
        paxis_names = new String[MultiChart.AXIS_RADIO_NAMES.length];
        System.arraycopy(MultiChart.AXIS_RADIO_NAMES, 0, paxis_names, 0, MultiChart.AXIS_RADIO_NAMES.length);

    }

    /**
     * Creates JPanel for Editing various properties.
     */

    protected JPanel makePropertyPanel () {
        JPanel p = new JPanel();
        p.setBorder (BorderFactory.createTitledBorder (JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key221")));
        p.setLayout (new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // Each row holds a label and its control side by side. gridx RELATIVE places them left to
        // right, and gridy is raised after each pair.
        gbc.gridwidth = 2;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = 0;
        gbc.anchor = gbc.WEST;
        gbc.insets = new Insets (4, 4, 4, 4);

        placement_ch = new JComboBox();
        paxis_ch = new JComboBox();

        // The name and value arrays must exist before the combos are filled from them.
        setEnumArrays();
        for (int j = 0; j < placement_names.length; j++) {
            placement_ch.addItem(placement_names[j]);
        }
        // This extra last entry stands for the default placement. checkProperties recognizes it by
        // an index of placement_vals.length or more.
        placement_ch.addItem(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key219"));

        for (int j = 0; j < paxis_names.length; j++) {
            paxis_ch.addItem(paxis_names[j]);
        }
        // This extra last entry stands for a paxis value of -1 in setPAxis and checkProperties.
        paxis_ch.addItem(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key215"));
        JLabel placement_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key222"));
        paxis_lb = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key223"));
        JLabel location_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key224"));
        location_tf = new JTextField (5);

        p.add (placement_label, gbc);
        p.add (placement_ch, gbc);
        gbc.gridy++;
        p.add (paxis_lb, gbc);
        p.add (paxis_ch, gbc);
        gbc.gridy++;
        p.add (location_label, gbc);
        p.add (location_tf, gbc);

        // Also puts the panel in this editor's center, besides returning it.
        add ("Center", p);

        // Listeners are attached only after filling, so the first-item selection that addItem
        // makes does not reach checkProperties while wrap may still be null.
        placement_ch.addItemListener(this);
        paxis_ch.addItemListener(this);
        location_tf.addActionListener(this);
        location_tf.addFocusListener(this);

	return p;
    }

    /**
     * The value being edited. checkProperties changes it in place, and getValue hands out this
     * same object.
     */
    AxisPlacementWrapper wrap = null;

    /**
    * Sets current Wrapper value.
    */

    public void setValue (Object o) {
        // cast to correct type and set properties
        if (o != null) {
            // A non-null object of another type is ignored and the earlier wrapper stays. A new
            // wrapper sized to numOfRadios is made only when none exists yet.
            try {
                wrap = (AxisPlacementWrapper) o;
            }
            catch (ClassCastException cce) {}
        }
	if (wrap == null) {
            wrap = new AxisPlacementWrapper(numOfRadios);
        }
	switchValues (radioSel);
    }

    protected void switchValues (int sel)
    {
	if (sel < 0 || wrap == null) {
	    // Nothing to do
	    return;
	}
	// The placement combo is synced first; the related-axis combo and the location field follow,
	// and their enabled states depend on the placement default flag.
	switchIsDefValues(sel);
	setPAxis (wrap.paxis, sel, paxis_names, paxis_ch);
	paxis_ch.setEnabled(!wrap.placement_isdef[sel]);
	location_tf.setText ("" + wrap.location[sel]);
        // the location field is only editable for placement value 4
        location_tf.setEnabled (!wrap.placement_isdef[sel] && wrap.placement[sel] == 4);
	validate();
    }

    protected void switchIsDefValues (int sel)
    {
        if (sel < 0 || wrap == null) {
            // Nothing to do
            return;
        }
        // A default placement is shown by selecting the trailing default entry. If no entry
        // matches, the current selection stays.
        int check_placement = -1;
        if (wrap.placement_isdef[sel]) {
            if (placement_ch.getSelectedIndex() != placement_ch.getItemCount() - 1) {
                placement_ch.setSelectedIndex(placement_ch.getItemCount() - 1);
            }
            return;
        }
        else {
            check_placement = wrap.placement[sel];
        }
        // Example: if wrap.placement[sel] equals placement_vals[2], entry 2 is selected. The index
        // check skips setSelectedIndex when that entry is already chosen.
        for (int i = 0; i < placement_vals.length; i++) {
            if (check_placement == placement_vals[i]) {
                if (placement_ch.getSelectedIndex() != i) {
                    placement_ch.setSelectedIndex(i);
                }
                break;
            }
        }
        return;
    }

    /**
     * Shows wrap.paxis[sel] in the combo. A value of -1 selects the trailing entry; any other
     * value must be a valid index into AXIS_RADIO_NAMES, whose name is then looked up in
     * paxis_names.
     */
    public void setPAxis (int[] paxis, int sel, String[] paxis_names, JComboBox paxis_ch)
    {
        if (wrap.paxis[sel] != -1) {
            for (int j = 0; j < paxis_names.length; j++) {
                if (MultiChart.AXIS_RADIO_NAMES[paxis[sel]].equals (paxis_names[j])) {
                    if (paxis_ch.getSelectedIndex() != j) {
                        paxis_ch.setSelectedIndex(j);
                    }
                }
            }
        }
        else {
            if (paxis_ch.getSelectedIndex() != paxis_ch.getItemCount() - 1) {
                paxis_ch.setSelectedIndex ((paxis_ch.getItemCount() - 1));
            }
            return;
        }
    }

    /**
    * Returns current Wrapper value.
    */

    public Object getValue()
    {
        // Returns the live wrapper, not a copy, so later edits show through it; the result is null
        // only before any setValue.
        return wrap;
    }

    /**
    * Sets current Wrapper from the text.
    */

    public void setAsText (String s) throws IllegalArgumentException {
        // The text must parse into exactly three fields: placement, related axis and location, in
        // the order AxisPlacementWrapper.toString writes them.
        Vector paramVector = BeanTextParser.parse(s);

        if (paramVector.size() != 3) {
            throw new IllegalArgumentException ();
        }
        AxisPlacementWrapper setWrapper = null;
        try {
            setWrapper = new AxisPlacementWrapper ((String) paramVector.elementAt(0),
                                                     (String) paramVector.elementAt(1),
                                                     (String) paramVector.elementAt(2));
            setValue (setWrapper);
            support.firePropertyChange ("", null, null);
        }
        catch (Exception e) {
            // Any failure while building, installing or announcing the wrapper becomes a bare
            // IllegalArgumentException; wrap has been replaced only if setValue already ran.
            throw new IllegalArgumentException ();
        }
    }

    /**
    * Gets current Wrapper as a text.
    */

    public String getAsText()
    {
	// Null when no wrapper has been set.
	if (wrap != null) {
	    return wrap.toString();
	}
	else {
	    return null;
	}
    }

    /**
    * Gets Java initialization String for current Wrapper value.
    */

    public String getJavaInitializationString()
    {
	// Embeds the toString output as the constructor arguments, so the generated source compiles
	// only if that output forms the three String arguments the three-argument constructor takes.
	return "new com.klg.jclass.chart.beans.AxisPlacementWrapper(" + wrap + ")";
    }

    /**
    * Returns the preferred size of a component.
    */

    public Dimension getPreferredSize()
    {
	Dimension dim = super.getPreferredSize();
	// Example: a base size of 300 by 150 becomes 400 by 350.
	dim.width = Math.max (dim.width, 400);
	dim.height += 200;
	return dim;
    }

    /**
    * Handles ItemEvent from JComboBox.
    */

    public void itemStateChanged (ItemEvent ev)
    {
	super.itemStateChanged (ev);
        Object src;
	// A combo change reports DESELECTED for the old entry and SELECTED for the new one; skipping
	// DESELECTED handles each change once. The superclass call sees every event first.
	if ((src = ev.getSource()) instanceof JComboBox) {
	    if (ev.getStateChange() != ev.DESELECTED) {
		checkProperties (src);
	    }
	}
    }

    /**
    * Handles FocusEvent from JTextField.
    */

    public void focusGained (FocusEvent ev) {}

    /**
     * Leaving the location field commits its text, as pressing Enter does through actionPerformed.
     */
    public void focusLost (FocusEvent ev)
    {
        Object src = ev.getSource();
	checkProperties (src);
    }

    /**
    * Handles ActionEvents from JTextFields.
    */

    public void actionPerformed (ActionEvent ev)
    {
        Object src = ev.getSource();
	checkProperties (src);
    }

    /**
    * Checks for appropriate PropertyChange.
    */

    public void checkProperties (Object src)
    {
	// Any exception in the branches below is swallowed, leaving the wrapper as far as it got.
	try {
	    // Choosing the default entry only sets the default flag and keeps the stored placement.
	    // Choosing a real entry stores its code and clears the flag. An event fires only when
	    // something changed, and switchValues then updates which other controls are enabled.
	    if (src == placement_ch) {
                int select = 0;
                select = placement_ch.getSelectedIndex();
                if (select >= placement_vals.length) {
                    if (!wrap.placement_isdef[radioSel]) {
                        wrap.placement_isdef[radioSel] = true;
                        support.firePropertyChange ("", null, null);
                    }
                }
                else if (wrap.placement[radioSel] != placement_vals[select]) {
                    wrap.placement[radioSel] = placement_vals[select];
                    wrap.placement_isdef[radioSel] = false;
                    support.firePropertyChange ("", null, null);
                }
                switchValues (radioSel);
	    }
	    else if (src == paxis_ch) {
	        // The trailing entry, at index paxis_names.length, stores -1; any other index is
	        // stored as the axis radio index. This branch fires even when the value is unchanged.
	        int select = paxis_ch.getSelectedIndex();
                if (select == paxis_names.length) {
                    wrap.paxis[radioSel] = -1;
                }
	        else {
                    wrap.paxis[radioSel] = select;
                }
		support.firePropertyChange ("", null, null);
	    }
	    else if (src == location_tf) {
                // setDoubleProperty gets the text, the location array, the radio index and
                // location_def; switchValues then rewrites the field from the stored value.
                setDoubleProperty (location_tf.getText(), wrap.location, radioSel, wrap.location_def);
		switchValues (radioSel);
	    }
	}
	catch (Exception e) {}
        // Runs even after a swallowed exception, so the placement combo goes back to matching the
        // wrapper.
        switchIsDefValues(radioSel);
    }
}
