/*
 * Swing panel that edits a Color through a text field, a swatch and a modal chooser dialog, where
 * a null colour means inherited. Typed text and the dialog's OK button both go through
 * actionPerformed, which updates the field and swatch and notifies listeners; setValue updates the
 * same widgets without notifying. getValue reads the colour back from the swatch's own background,
 * which is unset for null. getColorName and toColor convert between colours and text using the
 * same localized names and the r-g-b form, so text from one parses in the other.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Serves as its own ActionListener for the text field, the chooser button and the dialog's
 * buttons, and tells them apart by event source.
 */
public class ColorEditorPanel extends JPanel implements ActionListener
{
	/**
	 * Localized text shown for a null colour; typed text containing it is also treated as null.
	 */
	private String inherit_string = "";

	private JButton		colorButton = null;
	private JPanel    colorLabel = null;
	private JTextField  colorField = null;
	private JColorChooser colorChooser = null;
	private JDialog     colorChooserDialog = null;

	public static final String COLOR_INHERIT   = "inherit";

	public static final String COLOR_BLACK     = "black";
	public static final String COLOR_BLUE      = "blue";
	public static final String COLOR_CYAN      = "cyan";
	public static final String COLOR_DARKGRAY  = "darkGray";
	public static final String COLOR_GRAY      = "gray";
	public static final String COLOR_GREEN     = "green";
	public static final String COLOR_LIGHTGRAY = "lightGray";
	public static final String COLOR_MAGENTA   = "magenta";
	public static final String COLOR_ORANGE    = "orange";
	public static final String COLOR_PINK      = "pink";
	public static final String COLOR_RED       = "red";
	public static final String COLOR_WHITE     = "white";
	public static final String COLOR_YELLOW    = "yellow";

	/**
	 * Created by the first addPropertyChangeListener call; until then every fire site is skipped
	 * by its null check.
	 */
	protected PropertyChangeSupport listeners = null;

	public ColorEditorPanel() { this(null); }
	public ColorEditorPanel(Color initial_color)
	{
		Color initial_value = initial_color == null ? getBackground() : initial_color;
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// One shared constraint object places the three widgets left to right on row 0 with
		// 3-pixel side gaps.
		gbc.gridwidth = 3; gbc.gridx = GridBagConstraints.RELATIVE; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0,3,0,3);
		colorField = new JTextField("", 15);
		colorField.addActionListener(this);
		add(colorField, gbc);

		colorLabel = new JPanel();
		colorLabel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		add(colorLabel, gbc);

		colorButton = new JButton(new ImageIcon(rainbowImage(this)));
		colorButton.addActionListener(this);
		add(colorButton, gbc);
		// The resource must be registered before inherit_string and the colour names are looked
		// up, here and in getColorName and toColor.
		JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");

		inherit_string = JCBeanInfo.getLocaleManager().getString(COLOR_INHERIT);

		// Runs last because setValue writes colorField and colorLabel and reads inherit_string,
		// all set above; a null argument leaves the panel in the inherited state.
		setValue(initial_color);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Enter in the text field. Unparsable text, the word null in any case, or text containing
		// the inherit label resets to the inherited state and fires a null new value; any other
		// text colours the swatch but stays as typed.
		if (e.getSource() == colorField)
		{
			String  strvalue = colorField.getText();
			Color    newcolor = toColor(strvalue);

			if (newcolor == null ||
			    strvalue.equalsIgnoreCase("null") ||
					strvalue.indexOf(inherit_string) >= 0 )
			{
				colorField.setText(inherit_string);
				colorLabel.setBackground(null);
				if (listeners != null)
				{
					// Events carry an empty property name and a null old value;
					// PropertyChangeSupport still delivers them when both values are null.
					listeners.firePropertyChange("", null, null);
				}
			}
			else
			{
				colorLabel.setBackground(newcolor);
				if (listeners != null)
				{
					listeners.firePropertyChange("", null, getValue());
				}
			}
			// Repaints the swatch at its full size right away instead of waiting for the queued
			// repaint.
			colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
		} else if (e.getSource() == colorButton)
		{
			// The dialog is built once and reused; getCustomEditor also creates the chooser the
			// first time.
			if (colorChooserDialog == null)
			{
				colorChooserDialog = (JDialog)getCustomEditor();
			}
			if (colorChooser != null)
			{
				// Reseeds the chooser from the current value each time, so a colour picked and
				// then cancelled is not kept.
				colorChooser.setColor((Color)getValue());
			}
			colorChooserDialog.show();
		} else if ( (e.getSource() instanceof JButton) &&
		            (e.getActionCommand().compareTo("OK") == 0))
		{

			// must be from the colorChooserDialog
			Color new_color = colorChooser.getColor();
			// getColorName gives a name or r-g-b text. A button whose command is not OK reaches no
			// branch and changes nothing.
			colorField.setText(getColorName(new_color));
			colorLabel.setBackground(new_color);
			colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
			if (listeners != null)
			{
				listeners.firePropertyChange("", null, getValue());
			}
		}
	}
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		if (listeners == null)
		{
			listeners = new PropertyChangeSupport(this);
		}
		listeners.addPropertyChangeListener(listener);
	}
	/**
	 * Returns inherit_string for null, a localized name for the 13 AWT constants, else decimal
	 * red-green-blue with alpha dropped; new Color(10, 20, 30) gives 10-20-30.
	 */
	private String getColorName(Color c)
	{
		if (c == null)
		{
			return inherit_string;
		}
		else if (c.equals(Color.black))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_BLACK);
		}
		else if (c.equals(Color.blue))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_BLUE);
		}
		else if (c.equals(Color.cyan))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_CYAN);
		}
		else if (c.equals(Color.darkGray))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_DARKGRAY);
		}
		else if (c.equals(Color.gray))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_GRAY);
		}
		else if (c.equals(Color.green))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_GREEN);
		}
		else if (c.equals(Color.lightGray))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_LIGHTGRAY);
		}
		else if (c.equals(Color.magenta))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_MAGENTA);
		}
		else if (c.equals(Color.orange))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_ORANGE);
		}
		else if (c.equals(Color.pink))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_PINK);
		}
		else if (c.equals(Color.red))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_RED);
		}
		else if (c.equals(Color.white))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_WHITE);
		}
		else if (c.equals(Color.yellow))
		{
			return JCBeanInfo.getLocaleManager().getString(COLOR_YELLOW);
		}
		else
		{
			return "" + c.getRed()
			          + "-"
			          + c.getGreen()
			          + "-"
			          + c.getBlue();
		}
	}

	/**
	 * Creates the chooser and its modal dialog once, placed relative to colorButton, with this
	 * panel as both OK and cancel listener; later calls return the same dialog.
	 */
	public Component getCustomEditor()
	{
		if (colorChooser == null)
		{
			colorChooser = new JColorChooser();
			colorChooser.setColor((Color)getValue());
		}
		if (colorChooserDialog == null)
		{
			colorChooserDialog = JColorChooser.createDialog(colorButton, "Choose Color", true, colorChooser, this, this);
		}
		return colorChooserDialog;
	}

	/**
	 * Null when the swatch's own background is unset; getBackground alone would return the
	 * parent's colour there.
	 */
	public Object getValue()
	{
		return colorLabel.isBackgroundSet() ? colorLabel.getBackground() : null;
	}

	/**
	 * Width comes from the first rainbow row and height from the row count, 14 by 13 here; 'r',
	 * 'g', 'b' and '.' are mapped to colours before the pixels are set.
	 */
	private static Image rainbowImage(Component component)
	{
		JCIconCreator ijs = new JCIconCreator( rainbow[0].length(), rainbow.length );
		ijs.setColor('.', new Color(0));
		ijs.setColor('r', new Color(0xff0000) );
		ijs.setColor('g', new Color(0x00ff00) );
		ijs.setColor('b', new Color(0x0000ff) );
		ijs.setPixels( rainbow );

		return ijs.getIcon().getImage();
	}
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (listeners == null)
		{
			return;
		}
		listeners.removePropertyChangeListener(listener);
	}

	/**
	 * Fires no events. Null goes to the inherited state, a Color shows its getColorName text, and
	 * a String is shown as given if toColor parses it; an unparsable String or any other type
	 * leaves the panel unchanged.
	 */
	public void setValue(Object object)
	{
		if (object == null)
		{
			colorField.setText(inherit_string);
			colorLabel.setBackground(null);
			colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
		}
		else if (object instanceof Color)
		{
			Color c = (Color)object;
			String color_name =  getColorName(c);
			colorField.setText(color_name);
			colorLabel.setBackground(c);
			colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
		}
		else if (object instanceof String)
		{
			String    str = (String)object;
			Color     col = toColor(str);
			if (col != null)
			{
				colorField.setText(str);
				colorLabel.setBackground(col);
				colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
			}
		}
	}

	/**
	 * Reads the trimmed text before the first '-' as a localized colour name in any case, a '#'
	 * hex value, or the red part of a decimal triple; null, empty text and any parse failure give
	 * null.
	 */
	private static Color toColor(String packedcol)
	{
		if (packedcol == null)
		{
			return null;
		}

		StringTokenizer tokens = new StringTokenizer(packedcol, "-");
		String colorstr = tokens.hasMoreTokens() ? tokens.nextToken("-") : null;
		if (colorstr == null)
		{
			return null;
		}
		colorstr = colorstr.trim();

		if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_BLACK)))
		{
			return Color.black;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_BLUE)))
		{
			return Color.blue;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_CYAN)))
		{
			return Color.cyan;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_DARKGRAY)))
		{
			return Color.darkGray;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_GRAY)))
		{
			return Color.gray;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_GREEN)))
		{
			return Color.green;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_LIGHTGRAY)))
		{
			return Color.lightGray;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_MAGENTA)))
		{
			return Color.magenta;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_ORANGE)))
		{
			return Color.orange;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_PINK)))
		{
			return Color.pink;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_RED)))
		{
			return Color.red;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_WHITE)))
		{
			return Color.white;
		}
		else if (colorstr.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_YELLOW)))
		{
			return Color.yellow;
		}

		try
		{
			// By length: 13 or more characters give #ffff00008000 as 255, 0, 128; 7 or more give
			// #ff8000 as 255, 128, 0; shorter text is one packed value, so #fff gives 0, 15, 255.
			// Characters past each form are ignored.
			if (colorstr.startsWith("#"))
			{
				// 16-bit per channel hex form, scaled down to 8 bits
				if (colorstr.length() >= 13)
				{
					return new Color(
					        Integer.valueOf(colorstr.substring(1,5), 16).intValue()/256,
					        Integer.valueOf(colorstr.substring(5,9), 16).intValue()/256,
					        Integer.valueOf(colorstr.substring(9,13), 16).intValue()/256
					);
				}
				if (colorstr.length() >= 7)
				{
					return new Color(
					        Integer.valueOf(colorstr.substring(1,3), 16).intValue(),
					        Integer.valueOf(colorstr.substring(3,5), 16).intValue(),
					        Integer.valueOf(colorstr.substring(5,7), 16).intValue()
					);
				}
				return new Color(Integer.valueOf(colorstr.substring(1), 16).intValue());
			}

			// A missing token, non-numeric text or a channel outside 0-255 throws and is caught
			// below; tokens after the third are ignored, so 1-2-3-4 gives 1, 2, 3.
			int r = Integer.parseInt(colorstr);
			int g = Integer.parseInt(tokens.nextToken("-"));
			int b = Integer.parseInt(tokens.nextToken("-"));
			return new Color(r,g,b);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * 13 rows of 14 characters, one per pixel: red, green and blue bars over three pairs of black
	 * dots.
	 */
	private static String rainbow[] = new String[] {
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"rrrr gggg bbbb",
		"              ",
		"              ",
		"              ",
		"  ..  ..  ..  ",
		"  ..  ..  ..  "
	};

}
