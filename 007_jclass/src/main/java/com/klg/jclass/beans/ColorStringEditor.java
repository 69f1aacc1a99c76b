package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JColorChooser;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Property editor whose value is a colour kept as a String. Chooser selections are converted back
 * with JCSwingTypeConverter.fromColor.
 */
public class ColorStringEditor implements PropertyEditor, ChangeListener
{

	protected PropertyChangeSupport support = new PropertyChangeSupport(this);
	protected String     target = "";
	protected JColorChooser colorChooser = null;

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		support.addPropertyChangeListener(listener);
	}

	public String getAsText()
	{
		return target;
	}

	// returns a JColorChooser
	// uses the change event to set and get the color.
	public Component getCustomEditor()
	{
		if (colorChooser == null)
		{
			colorChooser = new JColorChooser();
		}
		else
		{
			colorChooser.getSelectionModel().removeChangeListener(this);
		}
		// Re-seeded from target on every call, with the listener off while the colour is set.
		Color c = JCSwingTypeConverter.toColor(target);
		if (c != null)
		{
			colorChooser.setColor(c);
		}
		colorChooser.getSelectionModel().addChangeListener(this);
		return colorChooser;
	}

	public String getJavaInitializationString()
	{
		return "\"" + target + "\"";
	}

	public String[] getTags()
	{
		// not supported by this editor
		return null;
	}

	public Object getValue()
	{
		return target;
	}

	public boolean isPaintable()
	{
		return true;
	}

	public void paintValue(Graphics gfx, Rectangle box)
	{
		Color     orig = gfx.getColor();

		gfx.setColor(JCSwingTypeConverter.toColor(target));
		gfx.fillRect(box.x, box.y, box.width, box.height);

		// Restores the caller's colour before drawing the outline, so the outline uses it.
		gfx.setColor(orig);
		gfx.drawRect(box.x, box.y, box.width, box.height);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}

	public void setAsText(String text)
	{
		target = text;
		if (support != null)
		{
			support.firePropertyChange("", null, getValue());
		}
	}

	public void setValue(Object object)
	{
		// Unlike setAsText, this fires no event; a chooser that already exists takes it up on the next
		// getCustomEditor call.
		// A non-String value throws ClassCastException.
		target = (String)object;
	}

	public void stateChanged(ChangeEvent e)
	{
		Object source = e.getSource();

		if (source == colorChooser.getSelectionModel())
		{
			String new_color = JCSwingTypeConverter.fromColor(colorChooser.getSelectionModel().getSelectedColor());
			// Fires only on a real change. The event carries null values, so listeners must call
			// getValue.
			if (target == null || !target.equals(new_color))
			{
				// changed
				target = new_color;
				support.firePropertyChange("", null, null);
			}
		}
	}

	public boolean supportsCustomEditor()
	{
		return true;
	}

}
