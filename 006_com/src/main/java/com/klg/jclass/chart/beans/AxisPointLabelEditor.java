package com.klg.jclass.chart.beans;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
* A user interface for customizing <code>AxisPointLabelWrapper</code>.
* @see AxisPointLabelWrapper
* @see RadioEditor
*/

public class AxisPointLabelEditor extends RadioEditor
    implements DocumentListener
{

    // PointLabel Components:

    protected JTextArea pointlabels_ta;
    /**
     * Shown at the top of the text area, above the labels.
     */
    public static final String explanation = JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key227");
    
    /**
     * The last text placed in or read from the text area. It stays null until the first
     * switchValues.
     */
    protected String editString;

    public AxisPointLabelEditor () {
        super (MultiChart.AXIS_RADIO_TITLE,
               MultiChart.AXIS_RADIO_NAMES);
    }

    protected void init()
    {
        super.init();

        // Disable the second and fourth radio buttons
        radioB[1].setEnabled(false);
        radioB[3].setEnabled(false);
    }

    /**
     * Creates JPanel for Editing various properties.
     */

    protected JPanel makePropertyPanel () {
        JPanel p = new JPanel();
        p.setBorder (BorderFactory.createTitledBorder (JCChartBeanBundle.string("com.klg.jclass.chart.beans.Key228")));
        p.setLayout (new GridLayout (1, 1));

        pointlabels_ta = new JTextArea (explanation);
        p.add (pointlabels_ta);

	add ("Center", p);

        pointlabels_ta.getDocument().addDocumentListener(this);

	return p;
    }

    AxisPointLabelWrapper wrap = null;

    /**
    * Sets current Wrapper value.
    */

    public void setValue (Object o) {
        AxisPointLabelWrapper oldWrap = wrap;
        // cast to correct type and set properties
        if (o != null) {
            try {
                wrap = (AxisPointLabelWrapper) o;
            }
            catch (ClassCastException cce) {}
        }
	if (wrap == null) {
            wrap = new AxisPointLabelWrapper(numOfRadios);
        }
	// The first value and each new wrapper fill the text area. Later calls with the same wrapper
	// leave the text the user is editing in place.
	if (editString == null || wrap != oldWrap) {
	    switchValues(radioSel);
	}
    }

    protected void switchValues (int sel)
    {
	if (sel < 0 || wrap == null) {
	    // Nothing to do
	    return;
	}
	// Example: for stored labels "1.0 , A" the area shows the explanation, a newline, then "1.0 ,
	// A".
	StringBuffer sb = new StringBuffer(explanation);
	sb.append('\n');
	if (wrap.pointlabels[sel] != null) {
	    sb.append (wrap.pointlabels[sel]);
	}
	editString = sb.toString();
        // setText fires document events, so checkProperties at once writes this text back into the
        // wrapper with '#' lines dropped.
        pointlabels_ta.setText (editString);
    }

    /**
    * Returns current Wrapper value.
    */

    public Object getValue()
    {
        return wrap;
    }

    /**
    * Sets current Wrapper from the text.
    */

    public void setAsText (String s) throws IllegalArgumentException {
        Vector paramVector = BeanTextParser.parse(s);

        // The text must hold exactly one list: the point labels of every axis. Any failure is
        // reported as IllegalArgumentException.
        if (paramVector.size() != 1) {
            throw new IllegalArgumentException ();
        }
        AxisPointLabelWrapper setWrapper = null;
        try {
            setWrapper = new AxisPointLabelWrapper ((String) paramVector.elementAt(0));
            setValue (setWrapper);
            support.firePropertyChange ("", null, null);
        }
        catch (Exception e) {
            throw new IllegalArgumentException ();
        }
    }

    /**
    * Gets current Wrapper as a text.
    */

    public String getAsText()
    {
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
	return "new com.klg.jclass.chart.beans.AxisPointLabelWrapper(" + wrap + ")";
    }

    /**
    * Returns the preferred size of a component.
    */

    public Dimension getPreferredSize()
    {
	Dimension dim = super.getPreferredSize();
	dim.width = Math.max (dim.width, 400);
	// Extra height is added for the multi-line text area.
	dim.height += 250;
	return dim;
    }

    /**
    * Handles ChangeEvent from JTextArea.
    */

    public void changedUpdate (DocumentEvent ev) {
        Object src = ev.getDocument();
	checkProperties (src);
    }

    /**
    * Handles InsertEvent from JTextArea.
    */

    public void insertUpdate (DocumentEvent ev) {
        Object src = ev.getDocument();
	checkProperties (src);
    }

    /**
    * Handles RemoveEvent from JTextArea.
    */

    public void removeUpdate (DocumentEvent ev) {
        Object src = ev.getDocument();
	checkProperties (src);
    }
    
    /**
    * Checks for appropriate PropertyChange.
    */

    public void checkProperties (Object src)
    {
	// Any failure, including a wrapper that is not yet set, is ignored, and the stored labels stay
	// as they were.
	try {
	    if (src == pointlabels_ta.getDocument()) {
		editString = pointlabels_ta.getText();
                // Splitting on "\n\r" drops empty lines, so every token has at least one character
                // and charAt(0) cannot fail.
                StringTokenizer strtok = new StringTokenizer(editString,
                                                             "\n\r");
                StringBuffer sb = new StringBuffer();
                boolean firstTime = true;
                while (strtok.hasMoreTokens()) {
                    String line = strtok.nextToken();
                    // Lines starting with '#' are comments and are not stored.
                    if (line.charAt(0) == '#') {
                        continue;
                    }
                    if (firstTime) {
                        firstTime = false;
                    }
                    else {
                        // Lines are joined by '\n' with no trailing newline. For example, "#x\n1.0
                        // , A\n\n2.0 , B" is stored as "1.0 , A\n2.0 , B".
                        sb.append('\n');
                    }
                    sb.append(line);
                }
		wrap.pointlabels[radioSel] = sb.toString();
		support.firePropertyChange ("", null, null);
		return;
	    }
	}
	catch (Exception e) {}
    }
}
