/*
 * Property editor for an AxisOrientationWrapper that shows one axis at a time, chosen by the
 * inherited radio selection. setValue stores the wrapper and calls switchValues(radioSel), which
 * loads that axis's orientation into an AxisOrientationAdapter and names its paired axis in a
 * label. setProperty writes a new orientation into the wrapper for the selected axis and for its
 * pair. Text goes through BeanTextParser and must hold exactly one parameter, which becomes the
 * wrapper's orientation string.
 */
package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AxisOrientationEditor extends RadioEditor {
    protected AxisOrientationAdapter editor;
    protected JLabel otheraxis_lb;
    protected String [] paxis_names;
    
    public AxisOrientationEditor() {
        super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }
    
    /**
     * Builds a titled panel with a "label : value" row on top for the paired axis and the
     * orientation adapter in the center, and adds it to this editor as well as returning it.
     */
    protected JPanel makePropertyPanel() {
        JPanel p2 = new JPanel();
        p2.setBorder(BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key213")));
        p2.setLayout(new BorderLayout(1,1));
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(1,2));
        p3.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key214")+" : ",SwingConstants.RIGHT));
        // Starts blank; switchValues fills it once a wrapper is set.
        otheraxis_lb = new JLabel("  ", SwingConstants.LEFT);
        p3.add(otheraxis_lb);
        editor = new AxisOrientationAdapter(this);
        p2.add("North", p3);
        p2.add("Center", editor);
        add("Center", p2);
        return p2;
    }
    
    /**
     * Does nothing for a negative selection or before setValue has supplied a wrapper; a negative
     * other_axis_index means the axis has no pair, so the Key215 text is shown instead of a name.
     */
    protected void switchValues(int sel) {
        if(sel >= 0
        && wrap != null) {
            editor.setSelectedValue(wrap.orientation[sel], true, false);
            if(wrap.other_axis_index[sel] >= 0) {
                otheraxis_lb.setText(paxis_names[wrap.other_axis_index[sel]]);
            }
            else {
                otheraxis_lb.setText(
                    JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key215"));
            }
            // Re-lays out the panel because the label text, and so its width, may have changed.
            this.validate();
        }
    }
    
    /**
     * Null until setValue runs; getAsText returns null in that state.
     */
    AxisOrientationWrapper wrap = null;
    
    /**
     * A value that is not an AxisOrientationWrapper is silently ignored and the previous wrapper
     * kept; a new wrapper with numOfRadios slots is made only when none is held yet.
     */
    public void setValue(Object value) {
        if(value != null) {
            try {
                wrap = (AxisOrientationWrapper)value;
            }
            catch(ClassCastException e) {}
        }
        if(wrap == null) {
            wrap = new AxisOrientationWrapper(numOfRadios);
        }
        // Must be set before switchValues, which indexes it with other_axis_index.
        paxis_names = MultiChart.AXIS_RADIO_NAMES;
        switchValues(radioSel);
    }
    
    public Object getValue() {
        return wrap;
    }

    /**
     * Text must parse to exactly one parameter; a failure building or applying the wrapper is
     * turned into a plain IllegalArgumentException, and the change event names no property or
     * values.
     */
    public void setAsText(String text) throws IllegalArgumentException {
        Vector paramVector = BeanTextParser.parse(text);
        if(paramVector.size() != 1) {
            throw(new IllegalArgumentException());
        }
        AxisOrientationWrapper setWrapper = null;
        try {
            setWrapper = new AxisOrientationWrapper((String)paramVector.elementAt(0));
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
    
    /**
     * Embeds the wrapper's toString text as the constructor argument; with no wrapper, string
     * concatenation produces "null".
     */
    public String getJavaInitializationString() {
        return "new com.klg.jclass.chart.beans.AxisOrientationWrapper("
            + wrap + ")";
    }
    
    //DIALOG STUFF
    public Dimension getPreferredSize() {
        // Width is at least 300 and height is 300 more than the inherited preferred height.
        Dimension dim = super.getPreferredSize();
        dim.width = Math.max(dim.width, 300);
        dim.height += 300;
        return dim;
    }
    
    /**
     * Sets the orientation for the selected axis and, if it has a pair, the same value for the
     * paired axis, then records which radio slot caused the change; wrap must already be set.
     */
    protected void setProperty(int v) {
        wrap.orientation[radioSel] = v;
        if(wrap.other_axis_index[radioSel] >= 0) {
            wrap.orientation[wrap.other_axis_index[radioSel]] = v;
        }
        wrap.trigger_index = radioSel;
    }
}
