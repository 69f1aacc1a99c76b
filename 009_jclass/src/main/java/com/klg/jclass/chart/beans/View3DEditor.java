/*
 * Bean property editor for a 3D view held as a "depth,elevation,rotation" string, shown as three
 * text fields, a checkbox and a View3DCube preview. setValue, setAsText and every field or cube
 * edit end in setSelectedValue(String). That method stores the string, splits it into the fields,
 * fires a property change and repaints the cube. Enter in a field and cube drags go first through
 * setSelectedValue(boolean), which parses and clamps the fields and rebuilds the string. The panel
 * itself is the custom editor, and paintValue draws a fixed bundle label instead of the values.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCChartUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An editor providing visual representation of the 3D view
 * (depth, elevation, rotation).
 */
public class View3DEditor
    extends    JPanel
    implements PropertyEditor, ActionListener
{
// -------------------------------------------------------------------------
// VARIABLES
// -------------------------------------------------------------------------

// Set up the event handlers and reuseable objects
protected PropertyChangeSupport support = new PropertyChangeSupport(this);

/**
 * These fields are the live copy of the value, and View3DCube reads and writes them directly.
 */
protected JTextField textDepth;
protected JTextField textElevation;
protected JTextField textRotation;
/**
 * Checked means cube drags change depth; unchecked means they change elevation and rotation.
 */
protected JCheckBox cbDepth;
protected View3DCube cube;

/**
 * Last string given to setSelectedValue(String), returned unchanged by getValue and getAsText.
 */
protected String selectedView;

// -------------------------------------------------------------------------
// CONSTRUCTOR(s)
// -------------------------------------------------------------------------

/**
 * Constructs a visual editor for the 3D view.
 */
public View3DEditor() 
{
    super();
    init();
}

// -------------------------------------------------------------------------
// METHOD(s)
// -------------------------------------------------------------------------

protected void init() 
{
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

    JPanel p = new JPanel();
    p.setLayout(new GridLayout( 1, 6 ));
    textDepth = new JTextField("",5);
    textElevation = new JTextField("",5);
    textRotation = new JTextField("",5);

    textDepth.addActionListener( this );
    textElevation.addActionListener( this );
    textRotation.addActionListener( this );

    p.add(new JLabel( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key158") ));
    p.add( textDepth );
    p.add(new JLabel( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key159") ));
    p.add( textElevation );
    p.add(new JLabel( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key160") ));
    p.add( textRotation );
    add("North" , p );

    // Lower area: the depth-mode checkbox above a hint label.
    p = new JPanel();
    p.setLayout(new GridLayout( 2, 1 ));
    if ( (cbDepth = new JCheckBox( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key161"), false)) != null)
        p.add( cbDepth );
    p.add(new JLabel( JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key162") ));
    add("South" , p );

    cube = new View3DCube( this );
    add("Center" , cube );
}


public void setValue(Object o)
{
    // Anything other than a String fails the cast with ClassCastException.
    setSelectedValue((String)o);
}

protected void setSelectedValue(String s) 
{
    selectedView = s;

    // A missing token leaves t null, and null is passed to that field; tokens after the third are
    // ignored. "10,20" sets depth 10, elevation 20 and a null rotation.
    StringTokenizer st = new StringTokenizer(s, ",");
    for (int j=0; j < 3; j++)
    {
        String t = null;
        if ( st.hasMoreTokens() )
            t = st.nextToken();

        switch (j)
        {
            case 0:
                textDepth.setText(t); break;
            case 1:
                textElevation.setText(t); break;
            case 2:
                textRotation.setText(t); break;
        }
    }

    // The event carries an empty name and null old and new values. Because both values are null,
    // PropertyChangeSupport does not treat it as no change and always delivers it.
    support.firePropertyChange( "",null,null );
    cube.repaint();
}

protected void setSelectedValue(boolean fromCube) 
{
    int iDepth = 0;
    int iElevation = 0;
    int iRotation = 0;

    try {
        // Non-numeric text becomes 0, and numbers are clamped: depth 600 becomes 500, and rotation
        // -90 becomes -45.
        iDepth = JCChartUtil.clamp(Integer.parseInt( textDepth.getText() ), 0, 500);
    } catch (NumberFormatException e){
        iDepth = 0; }

    try {
        iElevation = JCChartUtil.clamp(Integer.parseInt( textElevation.getText() ), -45, 45);
    } catch (NumberFormatException e){
        iElevation = 0; }

    try {
        iRotation = JCChartUtil.clamp(Integer.parseInt( textRotation.getText() ), -45, 45);
    } catch (NumberFormatException e){
        iRotation = 0; }

    // Only cube edits do this. A depth with both angles 0, or zero depth with an angle, would draw
    // a flat square, so the zero part is raised to 5. For example, depth 20 with angles 0,0
    // becomes "20,5,5".
    if (fromCube)
    {
        if (iDepth > 0 && iElevation == 0 && iRotation == 0)
            iElevation = iRotation = 5;
        if (iDepth == 0 && (iElevation != 0 || iRotation != 0))
            iDepth = 5;
    }

    String s = "" + Integer.toString(iDepth)
                  + "," + Integer.toString(iElevation)
                  + "," + Integer.toString(iRotation);
    setSelectedValue( s );
}

public Object getValue()
{
    return selectedView;
}

public void setAsText(String text) throws IllegalArgumentException 
{
    setSelectedValue(text);
}

public String getAsText() 
{
    return selectedView;
}

public String [] getTags() 
{
    // No fixed list of choices; the value is edited as free text.
    return null;
}

public String getJavaInitializationString() 
{
    // Quotes the current string as a Java literal without escaping it.
    return "\""+selectedView+"\"";
}

public boolean isPaintable() 
{
    return true;
}

public void paintValue( Graphics gc, Rectangle box )
{
    String s = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key163");

    if (s == null)
        s = new String("");

    FontMetrics fm = gc.getFontMetrics();
    // Centers the ascent vertically. A box height of 20 with ascent 12 gives vpad 4, so the
    // baseline is at y+16.
    int vpad = (box.height - fm.getAscent())/2; 
    gc.drawString(s, box.x, box.y+box.height-vpad);
}

public Component getCustomEditor() 
{ 
    return this; 
}

public boolean supportsCustomEditor() 
{ 
    return true; 
}

public Dimension getPreferredSize()
{
    return new Dimension( 400,300 );
}

public void addPropertyChangeListener(PropertyChangeListener l) 
{
    support.addPropertyChangeListener(l);
}

public void removePropertyChangeListener(PropertyChangeListener l) 
{
    support.removePropertyChangeListener(l);
}

public void actionPerformed(ActionEvent ev)
{
    // Only Enter in a text field is handled. Passing false skips the cube-only adjustment, so
    // typed values are kept as clamped.
    if (ev.getSource() instanceof JTextField)
    {
        JTextField tf = (JTextField)ev.getSource();
        if (tf == null)
            return;
        setSelectedValue( false );
    }
}

}
