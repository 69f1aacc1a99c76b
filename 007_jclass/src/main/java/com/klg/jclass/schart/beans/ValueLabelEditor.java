/*
 * Edits an axis's value labels, which it stores as one string of alternating values and labels
 * separated by ';', shown in a text area as one "value,label" pair per line. getCustomEditor
 * builds the panel on first use and fills the text area from the stored string. Every later
 * insert, remove or change in that text area reaches checkProperties through the DocumentListener
 * methods; checkProperties parses the text again, replaces the stored string and fires a property
 * change. setAsText and setValue replace the string directly, but only setAsText fires an event.
 */
package com.klg.jclass.schart.beans;

import com.klg.jclass.beans.JCBeanInfo;
import com.klg.jclass.util.JCTypeConverter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 *  This class lets you adjust the way the value labels display on one of the axes.
 *
 */
public class ValueLabelEditor implements PropertyEditor, DocumentListener
{
    /**
     * Key looked up in the locale manager for the caption that paintValue draws.
     */
    public static final String VALUE_LABEL_EDITOR = "Value Labels Editor";
    /**
     * Key looked up in the locale manager for the text placed above the pairs in the text area.
     */
    public static final String VALUE_LABEL_EXPLANATION = "Value Labels Explanation";
    /**
     * Stays null until getCustomEditor first loads it.
     */
    public String explanation = null;

    protected PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * The last text written to or read from the text area; checkProperties compares against it so
     * unchanged text causes no parsing and no event.
     */
    protected String editString;
    protected JTextArea valuelabels_ta;
    protected JPanel propertyPanel = null;
    
    /**
     * Current value in ';'-separated form; starts empty, so a new editor shows only the
     * explanation.
     */
    protected String target = "";

    public void addPropertyChangeListener(PropertyChangeListener changelistener)
    {
        support.addPropertyChangeListener(changelistener);
    }

    public void changedUpdate(DocumentEvent documentevent)
    {
        Document document = documentevent.getDocument();
        checkProperties(document);
    }

    // Converts the "value,label" lines of the text area (lines starting with '#'
    // are skipped) into a ';'-separated list of values and labels.
    public void checkProperties(Object source)
    {
        try
        {
            // Reacts only to the document of its own text area; any other source is ignored.
            if (source == valuelabels_ta.getDocument())
            {
                String text = valuelabels_ta.getText();
                if (!text.equals(editString))
                {
                    editString = text;
                    // StringTokenizer drops empty tokens, so blank lines vanish and each line seen
                    // has at least one character for charAt(0).
                    StringTokenizer tokenizer = new StringTokenizer(editString, "\n\r");
                    StringBuffer result = new StringBuffer();
                    boolean first = true;
                    while (tokenizer.hasMoreTokens()) 
                    {
                        String line = tokenizer.nextToken();
                        if (line.charAt(0) != '#')
                        {
                            if (first)
                                first = false;
                            else 
                                result.append(';');
                            // Splits at the first comma only, so "4,a,b" becomes value "4" and
                            // label "a,b". For example, text "1,Low", "2", "#x", "3," becomes
                            // "1;Low;2; ;3; ": a line with no comma, or with nothing after its
                            // comma, gets a single space as its label, and "#x" is skipped.
                            int i = line.indexOf(',');
                            if (i < 0)
                            {
                                result.append(line);
                                result.append(';');
                                result.append(" ");
                            }
                            else
                            {
                                result.append(line.substring(0, i));
                                result.append(';');
                                if (line.length() > i + 1)
                                    result.append(line.substring(i + 1));
                                else result.append(" ");
                            }
                        }
                    }
                    target = result.toString();
                    // PropertyChangeSupport still fires when both old and new values are null, so
                    // listeners are notified and must read the new value through getValue or
                    // getAsText.
                    support.firePropertyChange("", null, null);
                    return;
                }
            }
        }
        catch (Exception _ex) { }
    }

    public String getAsText()
    {
        return target;
    }

    public java.awt.Component getCustomEditor()
    {
        if (propertyPanel == null)
        {
            propertyPanel = makePropertyPanel();
            explanation = JCBeanInfo.getLocaleManager().getString(VALUE_LABEL_EXPLANATION);
        }
        
        // Rebuilds the text from target: even positions are values followed by ',', odd positions
        // are labels followed by a newline except the last. "1;Low;2;High" becomes "1,Low" and
        // "2,High" on two lines; an odd count leaves a trailing "value," line.
        StringBuffer buffer = new StringBuffer(explanation);
        buffer.append('\n');
        if (target != null && !target.equals(""))
        {
            String[] strarr = JCTypeConverter.toStringList(target,';');
            for (int i = 0; i < strarr.length; i++)
            {
                if (i % 2 == 0)
                {
                    buffer.append(strarr[i]);
                    buffer.append(',');
                }
                else
                {
                    buffer.append(strarr[i]);
                    if (i < strarr.length - 1)
                    {
                        buffer.append('\n');
                    }
                }
            }
        }
                    
        editString = buffer.toString();
        // The listener is detached while the text is set so this refill does not run
        // checkProperties and rewrite target; editString already holds the same text.
        valuelabels_ta.getDocument().removeDocumentListener(this);
        valuelabels_ta.setText(editString);
        valuelabels_ta.getDocument().addDocumentListener(this);

        return propertyPanel;
    }

    public String getJavaInitializationString()
    {
        return target;
    }

    public String[] getTags()
    {
        return null;
    }

    public Object getValue()
    {
        return target;
    }

    public void insertUpdate(DocumentEvent documentevent)
    {
        Document document = documentevent.getDocument();
        checkProperties(document);
    }

    public boolean isPaintable()
    {
        return true;
    }

    protected JPanel makePropertyPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        panel.setLayout(new java.awt.GridLayout(1,1));
        valuelabels_ta = new JTextArea(explanation);
        panel.add(valuelabels_ta);
        valuelabels_ta.getDocument().addDocumentListener(this);
        panel.setPreferredSize(new java.awt.Dimension(250,300));
        return panel;
    }

    public void paintValue(Graphics g, Rectangle rectangle)
    {
        FontMetrics fontmetrics = g.getFontMetrics();
        // Vertically centres the caption: with height 20 and ascent 12, i is 4 and the baseline
        // falls at y + 16.
        int i = (rectangle.height - fontmetrics.getAscent()) / 2;
        g.drawString(JCBeanInfo.getLocaleManager().getString(VALUE_LABEL_EDITOR), rectangle.x + 2, rectangle.y + rectangle.height - i);
    }

    public void removePropertyChangeListener(PropertyChangeListener changelistener)
    {
        support.removePropertyChangeListener(changelistener);
    }

    public void removeUpdate(DocumentEvent documentevent)
    {
        Document document = documentevent.getDocument();
        checkProperties(document);
    }

    public void setAsText(String text)
    {
        target = text;
        if (support != null) support.firePropertyChange("", null, getValue());
    }

    public void setValue(Object obj)
    {
        // Fires no property change, unlike setAsText; a value that is not a String throws
        // ClassCastException.
        target = (String)obj;
    }

    public boolean supportsCustomEditor()
    {
        return true;
    }
}
