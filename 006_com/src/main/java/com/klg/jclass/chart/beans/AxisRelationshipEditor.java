/*
 * Edits, for each axis radio, a reference axis plus a multiplier and a constant held in an
 * AxisRelationshipWrapper. makePropertyPanel builds a combo box and two text fields. setValue or
 * setAsText installs a wrapper, and switchValues copies the entries at index radioSel into those
 * controls. Edits come back through the item, action and focus callbacks into checkProperties,
 * which writes into the wrapper arrays at radioSel. The panel must be built before setValue,
 * because switchValues writes straight into the controls.
 */
package com.klg.jclass.chart.beans;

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
This is an axis relationship editor for JClass's <i>Advanced Chart</i> bean, 
{@link com.klg.jclass.chart.JCChart JCChart}.
The editor displays a property panel
for choosing the "multiplier" and "constant" values of a specified axis radio, 
or the reference axis radio.
*/
public class AxisRelationshipEditor extends RadioEditor 
    implements ItemListener, 
	       ActionListener, 
	       FocusListener {

    /** Creates a new AxisRelationshipEditor */
    public AxisRelationshipEditor() {
	super(  MultiChart.AXIS_RADIO_TITLE, 
		MultiChart.AXIS_RADIO_NAMES );
    }

    /**
     * Copies the radio names so the combo box items keep the same order as AXIS_RADIO_NAMES;
     * setRAxis and checkProperties then treat a combo index as an axis index.
     */
    protected void setEnumArrays() {
        raxis_names = new String[ MultiChart.AXIS_RADIO_NAMES.length   ];
        System.arraycopy( MultiChart.AXIS_RADIO_NAMES   , 0, raxis_names   , 0, 
            MultiChart.AXIS_RADIO_NAMES.length    );
    }

    protected JLabel raxis_lb;    
    protected JComboBox raxis_ch;    
    protected JTextField constant_tf;    
    protected JTextField multiplier_tf;    
    /**
     * Stays null until makePropertyPanel calls setEnumArrays.
     */
    protected String raxis_names[];

    protected JPanel makePropertyPanel() {
	JPanel p2 = new JPanel();
	p2.setBorder( BorderFactory.createTitledBorder(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key229")) );
	p2.setLayout( new GridBagLayout() );
	GridBagConstraints gbc2 = new GridBagConstraints();
	// With gridx RELATIVE, each add goes to the right of the previous one in the current gridy
	// row, so each row holds one label and its control.
	gbc2.gridwidth = 2;
	gbc2.gridx = GridBagConstraints.RELATIVE;
	gbc2.gridy = 0;
	gbc2.anchor = GridBagConstraints.WEST;
	gbc2.insets = new Insets(4, 4, 4, 4);
        
            raxis_ch = new JComboBox();
            setEnumArrays();
            for ( int i=0; i<raxis_names.length; i++ ) {
                raxis_ch.addItem( raxis_names[i] );
            }
            // Appended after the names, so its index equals raxis_names.length; with three names
            // it sits at index 3.
            raxis_ch.addItem( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key215") );
            raxis_lb = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key230"));
            JLabel multiplier_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key231"));
            JLabel constant_label = new JLabel(JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key232"));
            multiplier_tf = new JTextField(5);
            constant_tf = new JTextField(5);

            p2.add( raxis_lb, gbc2 );
            p2.add( raxis_ch, gbc2 );
            gbc2.gridy++;
            p2.add( multiplier_label , gbc2 );
            p2.add( multiplier_tf, gbc2 );
            gbc2.gridy++;
            p2.add( constant_label , gbc2 );
            p2.add( constant_tf, gbc2 );

        add( "Center", p2 );
	// Listeners are attached only after all the controls exist, because checkProperties compares
	// the event source against these fields.
	raxis_ch.addItemListener(this);
	multiplier_tf.addActionListener(this);
	multiplier_tf.addFocusListener(this);
	constant_tf.addActionListener(this);
	constant_tf.addFocusListener(this);
	return p2;
    }
   
    /**
     * Null until setValue runs; checkProperties and switchValues read its arrays at radioSel.
     */
    AxisRelationshipWrapper wrap = null;

    /**
     * A value of another class is ignored and the current wrapper is kept; if there is still none,
     * an empty one sized to numOfRadios is made so the fields always have arrays to show.
     */
    public void setValue(Object value) {
	if (value != null) {
	    try {
		wrap = (AxisRelationshipWrapper)value;
	    }
	    catch (ClassCastException e) {
	    }
	}
	if (wrap == null) {
	    wrap = new AxisRelationshipWrapper(numOfRadios);
	}
	switchValues(radioSel);
    }

    protected void switchValues(int sel) {
        // A negative sel means no radio is chosen, so nothing is shown.
        if (sel < 0 || wrap == null) {
            return;
        }
        setRAxis( wrap.raxis, sel, raxis_names, raxis_ch );
        multiplier_tf.setText(new String("" + wrap.multiplier[sel]));
        constant_tf.setText(new String("" + wrap.constant[sel]));
        validate();
    }

    /**
     * Selects the combo item whose name matches the reference axis index; for example, raxis[sel]
     * = 1 selects item 1. The selection is changed only when it differs, which avoids firing a
     * needless item event back into checkProperties.
     */
    public void setRAxis( int raxis[], int sel, String raxis_names[], JComboBox raxis_ch ) {
        if (wrap.raxis[sel] != -1) {
            for ( int i=0; i<raxis_names.length; i++ ) {
                if (MultiChart.AXIS_RADIO_NAMES[raxis[sel]].equals(raxis_names[i]) &&
                        raxis_ch.getSelectedIndex() != i ) {
                    raxis_ch.setSelectedIndex( i );
                }
            }
        }
        else {
            // No reference axis: select the extra last entry
            if (raxis_ch.getSelectedIndex() != raxis_ch.getItemCount() - 1 )
                raxis_ch.setSelectedIndex( raxis_ch.getItemCount() - 1 );
        }
    }

    public Object getValue() { 
        return wrap; 
    }

    /**
     * Accepts exactly three parsed parts, in the order toString writes them: reference axes,
     * constants, multipliers. Any failure while building the wrapper becomes a bare
     * IllegalArgumentException.
     */
    public void setAsText( String text ) throws IllegalArgumentException {
	Vector paramVector = BeanTextParser.parse( text );
        if (paramVector.size() != 3) {
            throw new IllegalArgumentException();
        }
        AxisRelationshipWrapper setWrapper = null;
        try {
            setWrapper = new AxisRelationshipWrapper( (String)paramVector.elementAt(0), 
                                                      (String)paramVector.elementAt(1), 
                                                      (String)paramVector.elementAt(2) );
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
        return new String( "new com.klg.jclass.chart.beans.AxisRelationshipWrapper("+wrap+")" );
    }

    /**
     * For example, a parent size of 300x100 becomes 400x350.
     */
    public Dimension getPreferredSize() {
	Dimension dim = super.getPreferredSize();
	dim.width = Math.max(dim.width, 400);
	dim.height += 250;
	return dim;
    }
    
    /**
     * The base class sees the event first. JComboBox sends a DESELECTED event for the old item
     * before the SELECTED event for the new one, so the filter stops the old index from being
     * stored.
     */
    public void itemStateChanged(ItemEvent ev) {
        super.itemStateChanged( ev );
        Object src;
        if ((src = ev.getSource()) instanceof JComboBox) {
	    if (ev.getStateChange() != ItemEvent.DESELECTED)
		checkProperties( src );
        }
    }

    public void focusGained(FocusEvent ev) {
    }
    
    /**
     * Leaving a field commits its text in the same way as pressing Enter does.
     */
    public void focusLost(FocusEvent ev) {
	Object src = ev.getSource();
	checkProperties( src );
    }

    public void actionPerformed(ActionEvent ev) {    
	Object src = ev.getSource();
	checkProperties( src );
    }

    public void checkProperties( Object src ) {
        try {
            if (src ==  constant_tf) {
                // After the text is stored, the field is redrawn from the wrapper, so it shows the
                // value that was actually kept.
                setDoubleProperty( constant_tf.getText(), wrap.constant, 
                                   radioSel, wrap.constant_def );
                switchValues(radioSel);
            }
            else if (src ==  multiplier_tf) {
                setDoubleProperty( multiplier_tf.getText(), wrap.multiplier, 
                                   radioSel, wrap.multiplier_def );
                switchValues(radioSel);
            }
	    else if ( src == raxis_ch) {
		int select = raxis_ch.getSelectedIndex();
		// The extra last entry clears the reference axis
		if ( select == raxis_names.length )
		    wrap.raxis[radioSel]= -1;
		else
		    wrap.raxis[radioSel] = select;
		// Only the combo branch signals a change here. Any exception in this method, such as wrap
		// being null, is discarded.
		support.firePropertyChange("", null, null);
	    }
        }
        catch (Exception e) {}
    }
}
