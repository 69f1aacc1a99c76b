package com.klg.jclass.chart.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
* The <code>AxisOrientationEditor</code> class is a property 
* inspector for changing the axes orientation property, axis by axis.
* When an axis has a linked other axis, that axis "follows" the
* orientation set for the selected axis.
*/
public class AxisOrientationEditor extends RadioEditor {

/**
 * @serial Data member used for helper editor field.
 */
    protected AxisOrientationAdapter editor;
/**
 * @serial Data member used for displaying other axis 
 *		   field name, if applicable.
 */
    protected JLabel otheraxis_lb;
/**
 * @serial Data member used for displaying axis 
 *		   field names.
 */
    protected String[] paxis_names;

/**
 * Constructor for <code>AxisOrientationEditor</code> class
 */
    public AxisOrientationEditor() {
        super(MultiChart.AXIS_RADIO_TITLE, MultiChart.AXIS_RADIO_NAMES);
    }

/**
 * Makes the property panel for the PropertyEditor.
 */
    protected JPanel makePropertyPanel() {
        // Panel used to invoke  a property panel for editing selected
        // axis orientation.
        JPanel p2 = new JPanel();
        p2.setBorder(BorderFactory.createTitledBorder(
		 JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key213")));
        p2.setLayout(new BorderLayout(1, 1));
        JPanel p3 = new JPanel();
        p3.setLayout(new GridLayout(1, 2));
        p3.add(new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key214") + " : ", SwingConstants.RIGHT));
        otheraxis_lb = new JLabel("  ", SwingConstants.LEFT);
        p3.add(otheraxis_lb);
        // switchValues uses both this adapter and otheraxis_lb, so both must exist before any
        // value is displayed.
        editor = new AxisOrientationAdapter(this);
        p2.add("North", p3);
        p2.add("Center", editor);
        add("Center", p2);
        return p2;
    }

    /**
     * This holds the values being edited. It stays null until setValue runs.
     */
    AxisOrientationWrapper wrap = null;

   /**
 * Displays property values.
 */
    public void setValue(Object value) {
        if (value != null) {
            try {
                // A value of another type is ignored and the previous wrapper is kept. A fresh
                // wrapper sized to the radio count is created only when none exists.
                wrap = (AxisOrientationWrapper)value;
            } catch(ClassCastException e) {}
        } if (wrap == null) wrap = new AxisOrientationWrapper(numOfRadios);
            
            // switchValues reads these names to label the linked axis.
            paxis_names = MultiChart.AXIS_RADIO_NAMES;

            switchValues(radioSel);
        return;
    }


    /**
 * Updates property values.
 */
    protected void switchValues(int sel) {
        // A negative selection or a missing wrapper leaves the display unchanged.
        if (sel < 0 || wrap == null) return;
            
            // Displaying also writes the value back through setProperty, which sets trigger_index
            // to the selected axis. Passing false keeps the button from firing.
            editor.setSelectedValue(wrap.orientation[sel], true, false);
            // Only a negative entry means the axis has no linked axis. Any other entry indexes
            // paxis_names.
            if (wrap.other_axis_index[sel] >= 0) {
                otheraxis_lb.setText( paxis_names[wrap.other_axis_index[sel]]);
            } else {
                otheraxis_lb.setText(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key215"));
            }
            validate();
        return;
    }

    /** Returns the wrapped object that represents all the AxisOrientationEditor values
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
        // The text must parse to exactly one series. Any failure, including one in the wrapper
        // constructor, surfaces as IllegalArgumentException.
        if (paramVector.size() != 1) throw new IllegalArgumentException();
        AxisOrientationWrapper setWrapper = null;
        try {
            setWrapper = new AxisOrientationWrapper((String)paramVector.elementAt(0));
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
        // This embeds the same text that getAsText returns, so the generated code rebuilds the
        // wrapper through its String constructor.
        return "new com.klg.jclass.chart.beans.AxisOrientationWrapper(" + wrap + ")";       
    }

/**
 * Obtains the suggested size of the bean.
 */
    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        // The width is at least 300, and 300 is added to the superclass's preferred height.
        dim.width = Math.max(dim.width, 300);
        dim.height += 300;
        return dim;
    }

    /**
     * The selected axis and its linked axis get the same value. For example, with radioSel 0 and
     * other_axis_index[0] equal to 2, both orientation[0] and orientation[2] become v. This
     * requires wrap to be set and radioSel to be in range.
     */
    protected void setProperty(int v) {
        wrap.orientation[radioSel] = v;
        if (wrap.other_axis_index[radioSel] >= 0) {
            wrap.orientation[wrap.other_axis_index[radioSel]] = v;
        }
        wrap.trigger_index = radioSel;
        return;
    }
}
