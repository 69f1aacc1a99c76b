/*
 * Edits the minimum, maximum, numbering spacing, tick spacing and precision for each axis radio,
 * stored in an AxisScaleWrapper. Five text fields are laid out in two titled columns. switchValues
 * shows the entries at index radioSel and turns the Double.MAX_VALUE marker into an empty field.
 * Pressing Enter in a field or leaving it sends its text through checkProperties into the wrapper,
 * and the fields are then redrawn from the wrapper.
 */
package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
This is an axis scale values editor for JClass's <i>Advanced Chart</i> bean, 
{@link com.klg.jclass.chart.JCChart JCChart}.
The editor displays a property panel
for choosing minimum value, maximum value, value spacing and precision
properties of a specified axis radio.
*/
public class AxisScaleEditor extends RadioEditor 
    implements ActionListener, 
	       FocusListener {

    protected JTextField min_tf;    
    protected JTextField max_tf;    
    protected JTextField numsp_tf;    
    protected JTextField ticksp_tf;
    protected JTextField prec_tf;

    /** Creates a new AxisScaleEditor */
    public AxisScaleEditor() {
	super(  MultiChart.AXIS_RADIO_TITLE, 
		MultiChart.AXIS_RADIO_NAMES );
    }
    
    protected JPanel makePropertyPanel() {
	JPanel p2 = new JPanel();
	p2.setBorder( BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key235")) );
	// Splits the panel into two equal columns: the bounds on the left, spacing and precision on
	// the right.
	p2.setLayout(new GridLayout(1, 2));
	JPanel p3 = new JPanel();
	p3.setBorder( BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key236")) );
	p3.setLayout( new GridBagLayout() );
	GridBagConstraints gbc3 = new GridBagConstraints();
	gbc3.gridwidth = 1;
	gbc3.gridx = GridBagConstraints.RELATIVE;
	gbc3.gridy = 0;
	gbc3.anchor = GridBagConstraints.WEST;
	gbc3.insets = new Insets(4, 4, 4, 4);
	JPanel p4 = new JPanel();
	p4.setBorder( BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key237")) );
	p4.setLayout( new GridBagLayout() );
	GridBagConstraints gbc4 = new GridBagConstraints();
	gbc4.gridwidth = 1;
	gbc4.gridx = GridBagConstraints.RELATIVE;
	// GridBagLayout gives rows with no components no height, so starting this grid at row 1
	// instead of 0 leaves no gap.
	gbc4.gridy = 1;
	gbc4.anchor = GridBagConstraints.WEST;
	gbc4.insets = new Insets(4, 4, 4, 4);
            
	JLabel min_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key238"));
	JLabel max_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key239"));
	JLabel numsp_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key240"));
	JLabel ticksp_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key241"));
	JLabel prec_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key242"));
	min_tf = new JTextField(5);
	max_tf = new JTextField(5);
	numsp_tf = new JTextField(5);
	ticksp_tf = new JTextField(5);
	prec_tf = new JTextField(5);

	p3.add(min_label , gbc3);
	p3.add(min_tf, gbc3);
	gbc3.gridy++;
	p3.add(max_label , gbc3);
	p3.add(max_tf, gbc3); 
	p4.add(numsp_label , gbc4);
	p4.add(numsp_tf, gbc4); 
	gbc4.gridy++;
	p4.add(ticksp_label , gbc4);
	p4.add(ticksp_tf, gbc4); 
	gbc4.gridy++;
	p4.add(prec_label , gbc4);
	p4.add(prec_tf, gbc4); 

        p2.add( p3 );
        p2.add( p4 );
        add( "Center", p2 );
	min_tf.addActionListener(this);
	min_tf.addFocusListener(this);
	max_tf.addActionListener(this);
	max_tf.addFocusListener(this);
	numsp_tf.addActionListener(this);
	numsp_tf.addFocusListener(this);
	ticksp_tf.addActionListener(this);
	ticksp_tf.addFocusListener(this);
	prec_tf.addActionListener(this);
	prec_tf.addFocusListener(this);
	return p2;
    }
   
    /**
     * Null until setValue runs; each array is indexed by the radio number.
     */
    AxisScaleWrapper wrap = null;

    /**
     * A value of another class is ignored and the current wrapper is kept; if there is still none,
     * an empty one sized to numOfRadios is made.
     */
    public void setValue(Object value) {
	if (value != null) {
	    try {
		wrap = (AxisScaleWrapper)value;
	    }
	    catch (ClassCastException e) {
	    }
	}
	if (wrap == null) {
	    wrap = new AxisScaleWrapper(numOfRadios);
	}
	switchValues(radioSel);
    }

    protected void switchValues(int sel) {
        // A negative sel means no radio is chosen, and nothing is shown.
        if (sel < 0 || wrap == null) {
            return;
        }
        // Double.MAX_VALUE marks an unset value, shown as an empty field
        if ( wrap.min[sel] != Double.MAX_VALUE )
            min_tf.setText(new String("" + wrap.min[sel]));
        else
            min_tf.setText("");
        if ( wrap.max[sel] != Double.MAX_VALUE )
            max_tf.setText(new String("" + wrap.max[sel]));
        else
            max_tf.setText("");
        if ( wrap.numspacing[sel] != Double.MAX_VALUE )
            numsp_tf.setText(new String("" + wrap.numspacing[sel]));
        else
            numsp_tf.setText("");
        if ( wrap.tickspacing[sel] != Double.MAX_VALUE )
            ticksp_tf.setText(new String("" + wrap.tickspacing[sel]));
        else
            ticksp_tf.setText("");
        if ( wrap.precision[sel] != Double.MAX_VALUE )
            prec_tf.setText(new String("" + wrap.precision[sel]));
        else
            prec_tf.setText("");
    }

    public Object getValue() { 
        return wrap; 
    }

    /**
     * Accepts exactly five parsed parts, passed in order to the five-argument AxisScaleWrapper
     * constructor. Any failure there becomes a bare IllegalArgumentException.
     */
    public void setAsText( String text ) throws IllegalArgumentException {
	Vector paramVector = BeanTextParser.parse( text );
        if (paramVector.size() != 5) {
            throw new IllegalArgumentException();
        }
        AxisScaleWrapper setWrapper = null;
        try {
            setWrapper = new AxisScaleWrapper( (String)paramVector.elementAt(0), 
                                               (String)paramVector.elementAt(1), 
                                               (String)paramVector.elementAt(2),
                                               (String)paramVector.elementAt(3), 
                                               (String)paramVector.elementAt(4) );
            setValue( setWrapper );
            support.firePropertyChange("", null, null);
        }
        catch (Exception e) {
            throw new IllegalArgumentException();
        }
    }

    public String getAsText() { 
        if (wrap != null)
            return wrap.toString(); 
        else 
            return null;
    }

    /**
     * The wrapper's text form becomes the argument text of the generated constructor call.
     */
    public String getJavaInitializationString() {
        return new String( "new com.klg.jclass.chart.beans.AxisScaleWrapper("+wrap+")" );
    }

    /**
     * The width is at least 400 and the height is 250 more than the parent's; for example, 300x100
     * becomes 400x350.
     */
    public Dimension getPreferredSize() {
	Dimension dim = super.getPreferredSize();
	dim.width = Math.max(dim.width, 400);
	dim.height += 250;
	return dim;
    }

    public void focusGained(FocusEvent ev) {
    }
    
    public void focusLost(FocusEvent ev) {
        Object src;
        // Only text field events are handled; checkProperties also matches the source against each
        // field.
        if ((src = ev.getSource()) instanceof JTextField) {
            checkProperties( src );
        }
    }

    public void actionPerformed(ActionEvent ev) {
        Object src;
        if ((src = ev.getSource()) instanceof JTextField) {
            checkProperties( src );
        }
    }

    public void checkProperties( Object src ) {
        try {
            if (src ==  min_tf) {
                // Each branch hands the field text, the value array, its matching isdef array and
                // radioSel to the inherited helper. Precision goes through the integer helper.
                setDoubleIsDefProperty( min_tf.getText(), wrap.min, wrap.min_isdef, radioSel);
            }
            else if (src ==  max_tf) {
                setDoubleIsDefProperty( max_tf.getText(), wrap.max, wrap.max_isdef, radioSel);
            }
            else if (src ==  numsp_tf) {
                setDoubleIsDefProperty( numsp_tf.getText(), wrap.numspacing, wrap.numspacing_isdef, radioSel);
            }
            else if (src ==  ticksp_tf) {
                setDoubleIsDefProperty( ticksp_tf.getText(), wrap.tickspacing, wrap.tickspacing_isdef, radioSel);
            }
            else if (src ==  prec_tf) {
                setIntIsDefProperty( prec_tf.getText(), wrap.precision, wrap.precision_isdef, radioSel);
            }
            
        }
        catch (Exception e) {
        }
        // Runs even after an exception, so a field whose text was rejected is reset to the value
        // stored in the wrapper, or to empty when that value is still the Double.MAX_VALUE marker.
        switchValues(radioSel);
    }

}
