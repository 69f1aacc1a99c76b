/*
 * Property editor for a chart data source string, which holds either a file name or inline data
 * marked by the word ARRAY. The isFile flag is recomputed from target whenever a value is set, and
 * it picks the mode. The mode decides which of the two inputs in the custom editor is enabled and
 * how getJavaInitializationString builds its literal. The custom panel pairs two exclusive check
 * boxes with a text area and a file-name field, and their listeners write straight into target and
 * notify listeners registered through support. Only setAsText and those panel listeners fire
 * change events; setValue does not.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.data.JCDefaultDataSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 *  Provides property editing capabilities for strings that
 *  represent filenames, and <code>ChartDataView</code> data source
 *  strings.
 */
public class DataSourceEditor implements PropertyEditor {

    /**
     * Events are fired with an empty property name and a null old value, so PropertyChangeSupport
     * passes each one on even when the text has not changed.
     */
    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * True when target lacks the token ARRAY and is treated as a file name; false for inline data.
     */
    private boolean isFile = false;
    protected String target = null;

    public void setValue(Object t)
    {
	// Null or empty gets the default data source string, which is inline data rather than a file
	// name.
	if (t == null || t.equals("") ) {
	    target = new String( (new JCDefaultDataSource()).buildDataSourceString() );
	    isFile = false;
	} else {
	    target = (String)t;
	    // Any string without ARRAY, even one holding only numbers, is taken as a file name.
	    isFile = (target.indexOf("ARRAY") < 0);
	}
    }

    public Object getValue()
    {
	return target;
    }

    public boolean isPaintable()
    {
	return true;
    }

    public void paintValue(Graphics gc,	Rectangle box)
    {
	String s = JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key163" );
	if (s == null) s = new String("");
	gc.setClip(box);
	FontMetrics fm = gc.getFontMetrics();
	// Centres the text by its ascent: a 20-pixel box with a 12-pixel ascent gives vpad 4 and a
	// baseline 16 pixels below box.y.
	int vpad = (box.height - fm.getAscent()) / 2;
	gc.drawString(s, box.x, box.y + box.height - vpad);
    }

    public String getAsText()
    {
	return target;
    }

    public void setAsText(String t)
    {
	target = t;
	// A null text counts as inline data, not a file.
	isFile = t != null && t.indexOf("ARRAY") < 0;
	if (support != null)
	{
	    support.firePropertyChange("", null, getValue());
	}
    }

    public String[] getTags()
    {
	return null;
    }

    public Component getCustomEditor()
    {
	JPanel editor = new JPanel();
	JPanel boxes = new JPanel();
	JPanel fileLocation = new JPanel();
	JScrollPane textScrollPane = new JScrollPane();
	// In file mode the text area starts with the default inline data rather than the file name,
	// while the file field receives target only in file mode.
	final JTextArea t = new JTextArea(isFile ? (new JCDefaultDataSource()).buildDataSourceString() : target);
	ButtonGroup cbg = new ButtonGroup();
	final JCheckBox fileBox = new JCheckBox(
		JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key171" ),
		isFile);
	final JCheckBox areaBox = new JCheckBox(
		JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key172" ),
		!isFile);
	final JTextField fileField = new JTextField(isFile ? target : "", 30);

	// group check boxes
	cbg.add(fileBox);
	// The button group keeps the two boxes mutually exclusive.
	cbg.add(areaBox);

	// set layouts for different panels
	editor.setLayout( new BorderLayout() );
	boxes.setLayout( new FlowLayout(FlowLayout.CENTER, 4, 4));
	fileLocation.setLayout( new FlowLayout(FlowLayout.CENTER, 4, 4));

	// add checkboxes and fileField to panels
	boxes.add( areaBox );
	boxes.add( fileBox );
	fileLocation.add( new JLabel(JCChartBeanBundle.string( "com.klg.jclass.chart.beans.Key173" ) + ":"));
	fileLocation.add( fileField );

	t.setEnabled( !isFile );
	fileField.setEnabled( isFile );
	t.setSize(300, 150);
	
	textScrollPane.setPreferredSize( new Dimension(t.getPreferredScrollableViewportSize()) );
	textScrollPane.getViewport().add( t );

	/* add listeners for data saving */
    t.addCaretListener( new CaretListener() {
     // Caret events arrive on every edit and caret move, so target follows the area text live and
     // a change event fires each time.
     public void caretUpdate(CaretEvent e) {
	     target = t.getText();
	
	     if (support != null)
	     {
		     support.firePropertyChange("", null, getValue());
	     }
     }
    } );
    fileField.addCaretListener( new CaretListener() {
     public void caretUpdate(CaretEvent e) {
	     target = fileField.getText();

	     if (support != null)
	     {
		    support.firePropertyChange("", null, getValue());
	     }
    }
    } );
    fileBox.addItemListener( new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
		    fileField.setEnabled(true);
		    t.setEnabled(false);
		    isFile = true;
		    target = fileField.getText();

		    if (support != null)
		    {
			    support.firePropertyChange("", null, getValue());
		    }
	}
    } );
    areaBox.addItemListener( new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
		    fileField.setEnabled(false);
		    t.setEnabled(true);
		    isFile = false;
		    target = t.getText();

		    if (support != null)
		    {
			    support.firePropertyChange("", null, getValue());
		    }
	}
    } );

	/* add components to editor */
	editor.add(boxes, BorderLayout.NORTH);
	editor.add(textScrollPane, BorderLayout.CENTER);
	editor.add(fileLocation, BorderLayout.SOUTH);

	return editor;
    }

    public boolean supportsCustomEditor()
    {
	return true;
    }

    /**
     *  Returns a new string in the following format.
     *
     *<PRE>
     *"STRING_DATA"
     *</PRE>
     */
    public String getJavaInitializationString()
    {
	StringBuffer s = new StringBuffer();

	String tokens = "";

	// produce correctly formatted string
	if (!isFile)
	{
		// Delimiters are kept as tokens; everything before the first "ARRAY" token is dropped, and
		// newline tokens become a separating space unless one is already there, while spaces are kept.
		StringTokenizer t = new StringTokenizer(target, "\n ", true);
		// Stays false until the ARRAY token appears, so inline text with no ARRAY yields just the
		// two quotes.
		boolean isArray = false;
		while( t.hasMoreElements() )
		{
		    tokens = t.nextToken();
			// check for array
		    if (tokens.compareTo("ARRAY") == 0) isArray = true;

		    // Worked example: for junk, newline, ARRAY 2 3, newline, 1 2 the result is ARRAY 2 3 1
		    // 2, since junk and its newline come before ARRAY and the later newline becomes one
		    // space.
		    if (isArray && tokens.compareTo("\n") != 0)
			s.append(tokens);
		    else if (isArray && s.length() > 0 && s.charAt(s.length() - 1) != ' ')
			s.append(' ');
		}
	}
	else
	{
		// double each backslash of the file name
		StringTokenizer t = new StringTokenizer(target, "\\", true);
		while (t.hasMoreElements())
		{
			tokens = t.nextToken();
			// A backslash token is appended twice, so C:\data\x.dat becomes C:\\data\\x.dat inside
			// the literal.
			if (tokens.compareTo("\\") == 0)
				s.append(tokens);
			s.append(tokens);
		}
	}
	// Wrapping the text in quotes makes the result a Java string literal for generated code.
	s = s.insert(0, "\"");
	s = s.insert(s.length(), "\"");

	return s.toString();

    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
	support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
	support.removePropertyChangeListener(l);
    }
}
