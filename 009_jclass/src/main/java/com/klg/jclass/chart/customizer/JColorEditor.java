package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/**
 * A color property editor: a button that shows the color, and opens a color chooser when
 * pressed. The chosen color goes to the listeners.
 */
public class JColorEditor extends JButton implements ActionListener, PropertyEditor
{
    protected Color color = null;

    public JColorEditor()
    {
        super(" ");
        setPreferredSize(new Dimension(40, 20));
        addActionListener(this);
    }

    /**
     * Makes the editor with the background it shows until a color is set.
     */
    public JColorEditor(Color background)
    {
        this();
        setBackground(background);
    }

    /**
     * Shows a Color; any other value, null included, shows no color.
     */
    public void setValue(Object value)
    {
        color = (value instanceof Color) ? (Color)value : null;
        setBackground(color);
        repaint();
    }

    public Object getValue()
    {
        return color;
    }

    public boolean isPaintable()
    {
        return true;
    }

    public void paintValue(Graphics gfx, Rectangle box)
    {
        if (color != null) {
            gfx.setColor(color);
            gfx.fillRect(box.x, box.y, box.width, box.height);
        }
    }

    public String getJavaInitializationString()
    {
        if (color == null)
            return "null";
        return "new java.awt.Color(" + color.getRed() + "," + color.getGreen() + ","
            + color.getBlue() + ")";
    }

    public String getAsText()
    {
        return color == null ? null : color.getRed() + "," + color.getGreen() + ","
            + color.getBlue();
    }

    public void setAsText(String text) throws IllegalArgumentException
    {
        String[] rgb = text.split(",");
        if (rgb.length != 3)
            throw new IllegalArgumentException(text);
        setValue(new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
            Integer.parseInt(rgb[2].trim())));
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
     * The button: a chosen color becomes the value and goes to the listeners; cancel keeps the
     * old one.
     */
    public void actionPerformed(ActionEvent event)
    {
        Color chosen = JColorChooser.showDialog(this, null, color);
        if (chosen == null)
            return;
        setValue(chosen);
        if (listeners != null)
            listeners.firePropertyChange("", null, chosen);
    }
}
