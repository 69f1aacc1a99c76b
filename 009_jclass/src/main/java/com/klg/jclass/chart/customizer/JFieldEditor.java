package com.klg.jclass.chart.customizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text entry field for String properties. Pressing Enter in the field tells the listeners
 * of the new text; subclasses such as JDoubleEditor read and write other types through it.
 */
public class JFieldEditor extends JPanel implements ActionListener, PropertyEditor
{
    /**
     * The field itself; pages reach it to set text without firing an event.
     */
    public JTextField textField = null;

    public JFieldEditor(String text, int columns)
    {
        super(new BorderLayout());
        textField = new JTextField(text, columns);
        textField.addActionListener(this);
        add(textField, BorderLayout.CENTER);
    }

    /**
     * Shows the value's text; null empties the field.
     */
    public void setValue(Object value)
    {
        textField.setText(value == null ? "" : value.toString());
    }

    /**
     * Returns the text of the field.
     */
    public Object getValue()
    {
        return textField.getText();
    }

    public boolean isPaintable()
    {
        return false;
    }

    public void paintValue(Graphics gfx, Rectangle box)
    {
    }

    public String getJavaInitializationString()
    {
        return "\"" + textField.getText() + "\"";
    }

    public String getAsText()
    {
        return textField.getText();
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
        setValue(text);
    }

    public String[] getTags()
    {
        return null;
    }

    public Component getCustomEditor()
    {
        return null;
    }

    public boolean supportsCustomEditor()
    {
        return false;
    }

    /**
     * Colors the field, not only the panel around it.
     */
    public void setBackground(Color color)
    {
        super.setBackground(color);
        if (textField != null) {
            textField.setBackground(color);
        }
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
    }

    // **************** Property Change Support **************
    protected PropertyChangeSupport listeners = null;

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        if (listeners == null)
            return;
        listeners.removePropertyChangeListener(l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        if (listeners == null)
            listeners = new PropertyChangeSupport(this);
        listeners.addPropertyChangeListener(l);
    }

    /**
     * Enter in the field: the old value is null, so the event always goes out.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (listeners != null)
            listeners.firePropertyChange("", null, getValue());
    }
}
