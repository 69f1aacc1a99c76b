package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JFrame;

/**
 * An integer property editor.
 *
 */
public class JIntegerEditor extends JPropertyPage implements AdjustmentListener, ActionListener, PropertyEditor {
    protected JSpinBox box = null;

    /**
     * Default constructor.  Starts property edit slider at zero.
     */
    public JIntegerEditor () {
        this(0);
    }
    /**
     * Initializes property edit slider to start parameter value.
     */
    public JIntegerEditor (int start) {
        // The whole page is built here; the start value goes straight into the spin box.
        super.init();
        setToolTipText (getPageTitle());

        // A 1x1 grid makes the spin box fill the page.
        setLayout(new GridLayout(1,1));
        box = new JSpinBox(start);

        box.getScrollBar().addAdjustmentListener(this);
        box.getTextField().addActionListener(this);
        add(box);
    }

    //---------------------------------------------------------------
    //		   PropertyEditor Implementation
    //---------------------------------------------------------------

    /**
     * Set the value of this int property. PropertyChangeEvent value
     * passed in must be of type int.
     */
    public void setValue(Object value) {
        if (value instanceof Integer) {
            int val = ((Integer) value).intValue();
            int old = box.getIntValue();
            // Sets the box only when the value differs; no listener event is fired from here.
            if (val != old)	{
                box.setIntValue(val);
            }
        }
    }

    /**
     * Return the current value of this int property.
     */
    public Object getValue() {
        // Read from the spin box on every call; no value is cached.
        return new Integer ( box.getIntValue() );
    }

    /**
     * Return a false value since this property does not provide
     * a paintable value.
     *
     * @return boolean -- false
     */
    public boolean isPaintable() {
        return false;
    }

    /**
     * Do nothing routine.  Since this property does not support paintable
     * feedback, do nothing.
     */
    public void paintValue(Graphics gfx, Rectangle r) {
    }

    /**
     * Return the default Java code used to initialize this int property
     */
    public String getJavaInitializationString() {
        return getAsText();
    }

    /**
     * Return the int value as a string.
     */
    public String getAsText() {
        return box.getTextValue();
    }

    /**
     * Set the value of the int property from the string passed in.
     */
    public void setAsText(String text) throws java.lang.IllegalArgumentException {
        // Parsing is left to the spin box, and no listener event is fired.
        box.setTextValue(text);
    }

    public String[] getTags() {
        return null;
    }

    /**
     * Return null since this int property does not provide a Custom Editor.
     */
    public Component getCustomEditor () {
        return null;
    }

    /**
     * Return a false value since this int property
     * does not provide a custom editor.
     */
    public boolean supportsCustomEditor() {
        return false;
    }

    /**
     * Set background color to param lc on the spin box.
     *
     * @param lc Color -- background color
     */
    public void setBackground (Color lc) {
        if (box!=null) {
            box.setBackground (lc);
        }
    }

    /**
     * Bounds are forwarded to the spin box, which enforces them.
     */
    public void setMinimum ( int min ) {
        box.setMinimum(min);
    }
    public void setMaximum ( int max ) {
        box.setMaximum(max);
    }

    /**
     * Created on the first addPropertyChangeListener call; every fire checks it for null.
     */
    protected PropertyChangeSupport listeners = null;
    public void removePropertyChangeListener( PropertyChangeListener listener ) {
        if ( listeners == null ) return;
        listeners.removePropertyChangeListener( listener );
    }
    public void addPropertyChangeListener( PropertyChangeListener listener ) {
        if ( listeners == null ) listeners = new PropertyChangeSupport( this );
        listeners.addPropertyChangeListener( listener );
    }


    public void actionPerformed (ActionEvent e)	{
        if (e != null && e.getSource() == box.getTextField()) {
            box.setTextValue(e.getActionCommand());
            // The old value is null, so PropertyChangeSupport always delivers the event, even when
            // the value is unchanged.
            if ( listeners != null ) listeners.firePropertyChange ( "", null, new Integer(box.getIntValue()) );
        }
    }

    //###################################
    //	ADJUST JUST A CHANGE
    //###################################

    /**
     * Callback method.
     *
     * @param e AdjustmentEvent -- adjustment event.
     */
    public void adjustmentValueChanged (AdjustmentEvent e) {
        if (e != null) {
            if (e.getSource() == box.getScrollBar()) {
                box.setIntValue(e.getValue());
                // Publishes the scrollbar's event value, which the line above has just copied into
                // the box.
                if ( listeners != null ) listeners.firePropertyChange ( "", null, new Integer(e.getValue()) );
            }
        }
    }

    /**
     * Test driver for this class.
     */
    static public void main (String args[]) {
        JFrame frame = null;

        try {
            Class cls = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) cls.newInstance();
        } catch ( Exception ex ) {
            System.out.println (ex);
            frame = new JFrame ();
        }
        frame.setTitle (JIntegerEditor.getPageTitle());

        JIntegerEditor jIntegerEditor = new JIntegerEditor();
        jIntegerEditor.setBackground(Color.lightGray);
        jIntegerEditor.init();
        frame.getContentPane().add(jIntegerEditor);

        frame.pack ();
        Dimension bigness = jIntegerEditor.getPreferredSize();
        frame.setSize (bigness.width+200, bigness.height+100);
        frame.show();
    }
    /**
     * Return the page title.
     */
    static public String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key131");
    }
    /**
     * Return the page name.
     */
    static public String getPageName() {
        return "JIntegerEditor";
    }

}
