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
import java.text.DateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <b>Purpose:</b> Specialized editor for AxisTimeLabelWrapper class using fixed radios
 * to change properties of object.
 *
 */
public class AxisTimeLabelEditor extends RadioEditor implements ItemListener, ActionListener, FocusListener
{
    /** Text field for editing TimeBase.*/
    protected JTextField timebase_tf;

    /** Text field for editing TimeFormat.*/
    protected JTextField timeformat_tf;

    /** Combo box for selecting TimeUnit.*/
    protected JComboBox timeunit_ch;

    /** Array of enumeration values as strings.*/
    protected String[] timeunit_names;

    /** Array of enumeration values.*/
    protected long[] timeunit_vals;

    /** 
     * Class constructor calling super with title and radio names.
     */
    public AxisTimeLabelEditor()
    {
        // The radio names fix how many slots each wrapper holds.
        super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

    /**
     * Set the enumeration values for dropdowns in the editor.
     */
    protected void setEnumArrays()
    {
        // Parallel tables: combo entry i stands for timeunit_vals[i]. Both must have the same
        // length and order.
        timeunit_names = JCChartEnumMappings.timeUnit_i18n_strings;
        timeunit_vals = JCChartEnumMappings.timeUnit_values;
    }

    /** Create panel for setting properties.*/
    protected JPanel makePropertyPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory
                .createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key245")));
        panel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridwidth = 1;
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(4, 4, 4, 4);

        timeunit_ch = new JComboBox();
        // Must run before the loop below reads timeunit_names.
        setEnumArrays();
        for(int i = 0; i < timeunit_names.length; i++)
            timeunit_ch.addItem(timeunit_names[i]);

        JLabel timebase_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key246"));
        JLabel timeformat_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key247"));
        JLabel timeunit_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key248"));

        timebase_tf = new JTextField(30);
        timeformat_tf = new JTextField(30);

        panel.add(timebase_label, constraints);
        panel.add(timebase_tf, constraints);
        constraints.gridy++;
        panel.add(timeformat_label, constraints);
        panel.add(timeformat_tf, constraints);
        constraints.gridy++;
        panel.add(timeunit_label, constraints);
        panel.add(timeunit_ch, constraints);

        add("Center", panel);

        // Both Enter and focus loss commit the text, so an edit is stored even if the user tabs
        // away without pressing Enter.
        timebase_tf.addActionListener(this);
        timebase_tf.addFocusListener(this);
        timeformat_tf.addActionListener(this);
        timeformat_tf.addFocusListener(this);

        timeunit_ch.addItemListener(this);
        return panel;
    }

    /** Specialized wrapper for storing radio specific properties.*/
    AxisTimeLabelWrapper wrap = null;

    /**
     * Sets the value of the property, given in the form of an AxisTimeLabelWrapper.
     */
    public void setValue(Object value)
    {
        // A value that is not an AxisTimeLabelWrapper is ignored, and null is ignored too. In both
        // cases the previous wrap stays, and a fresh wrapper is built only when none exists yet.
        if(value != null) try
        {
            wrap = (AxisTimeLabelWrapper)value;
        }
        catch(ClassCastException e)
        {}
        if(wrap == null) wrap = new AxisTimeLabelWrapper(numOfRadios);
        switchValues(radioSel);
    }

    /** Sets the editors values to the value for the given radio.*/
    protected void switchValues(int sel)
    {
        // A negative selection means no radio is active, so there is nothing to show.
        if(sel < 0 || wrap == null) return;

        // Uses the same default DateFormat that checkProperties parses with, so the text shown
        // here can be read back.
        timebase_tf.setText(DateFormat.getInstance().format(wrap.timebase[sel]));
        switchIsDefValues(sel);

        // If the stored unit is not in timeunit_vals, the combo keeps its current selection.
        int i = 0;
        for(i = 0; i < timeunit_vals.length; i++)
        {
            if(wrap.timeunit[sel] == timeunit_vals[i])
            {
                // Setting the same index again is skipped. Doing so would fire itemStateChanged
                // and store the unit a second time.
                if(timeunit_ch.getSelectedIndex() != i) timeunit_ch.setSelectedIndex(i);
                break;
            }
        }
    }

    /** Sets the isdef values to the value for the given radio.*/
    protected void switchIsDefValues(int sel)
    {
        if(sel < 0 || wrap == null) return;
        timeformat_tf.setText(wrap.timeformat[sel] + "");
    }

    /**
     * Get the current value of the property of type AxisTimeLabelWrapper.
     */
    public Object getValue()
    {
        return wrap;
    }

    /**
     * Sets the value of the property in the form of a string, allowing environments that will not
     * edit the property as an object to interface with property.
     */
    public void setAsText(final String text) throws IllegalArgumentException
    {
        // Expects exactly three groups in the order timebase, timeformat, timeunit, the same order
        // the wrapper's toString writes.
        Vector paramVector = BeanTextParser.parse(text);
        if(paramVector.size() != 3) throw new IllegalArgumentException();

        AxisTimeLabelWrapper setWrapper = null;
        try
        {
            // Any parse or cast failure is reported as a bare IllegalArgumentException. If the
            // constructor fails, the current wrap is left untouched.
            setWrapper = new AxisTimeLabelWrapper((String)paramVector.elementAt(0), (String)paramVector.elementAt(1),
                    (String)paramVector.elementAt(2));
            setValue(setWrapper);
            // Old and new values are both null, which PropertyChangeSupport still delivers as a
            // change.
            support.firePropertyChange("", null, null);
        }
        catch(Exception e)
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the property in the String form so that environments that may not be able to support
     * visual display of property can retrieve it as text.
     */
    public String getAsText()
    {
        if(wrap != null)
        {
            return wrap.toString();
        }
        else
            return null;
    }

    /**
     * Returns a fragment of Java source code that can be used in a call to initialize a property to
     * the current value.
     * 
     * @see #setAsText(java.lang.String)
     */
    public String getJavaInitializationString()
    {
        // The wrapper's comma-separated text is spliced in as the arguments of its three-string
        // constructor.
        return "new com.klg.jclass.chart.beans.AxisTimeLabelWrapper(" + wrap + ")";
    }

    /** Calculates the size of the property editor.*/
    public Dimension getPreferredSize()
    {
        // Width is at least 500 and height grows by 250. For example, 300x100 becomes 500x350.
        Dimension dim = super.getPreferredSize();
        dim.width = Math.max(dim.width, 500);
        dim.height += 250;
        return dim;
    }

    public void focusGained(FocusEvent ev)
    {}

    public void focusLost(FocusEvent ev)
    {
        Object src = ev.getSource();
        checkProperties(src);
    }

    public void actionPerformed(ActionEvent ev)
    {
        Object src = ev.getSource();
        checkProperties(src);
    }

    public void itemStateChanged(ItemEvent ev)
    {
        // The base class sees the event before this editor stores anything.
        super.itemStateChanged(ev);
        Object src = null;
        if((src = ev.getSource()) instanceof JComboBox)
        {
            // A combo change fires DESELECTED for the old item and SELECTED for the new one.
            // Acting only on the latter stores each change once.
            if(ev.getStateChange() != ItemEvent.DESELECTED) checkProperties(src);
        }
    }

    /**
     * helper function used by all event handlers. Checks the properties for valid values
     * @param src the source of the event
     */
    public void checkProperties(final Object src)
    {
        // Parse errors and a missing wrap are swallowed. Rejected time-base text stays in its
        // field while the stored date is unchanged.
        try
        {
            if(src == timebase_tf)
            {
                wrap.timebase[radioSel] = DateFormat.getInstance().parse(timebase_tf.getText());
                support.firePropertyChange("", null, null);
            }
            else if(src == timeformat_tf)
            {
                setStringIsDefProperty(timeformat_tf.getText(), wrap.timeformat, wrap.timeformat_isdef, radioSel);
                switchValues(radioSel);
            }
            else if(src == timeunit_ch)
            {
                wrap.timeunit[radioSel] = timeunit_vals[timeunit_ch.getSelectedIndex()];
                support.firePropertyChange("", null, null);
                switchValues(radioSel);
            }
        }
        catch(Exception e)
        {}
        // Runs even after a swallowed exception, so the format field always shows the stored value
        // for the current radio.
        switchIsDefValues(radioSel);
    }

}
