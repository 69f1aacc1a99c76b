/*
 * Edits a java.awt.Color through a row of three components: a text field for a localized color
 * name, an "r-g-b" triple or a # hex value, a swatch panel, and a button that opens a modal
 * JColorChooser dialog. The swatch's background is the single store of the value: getValue reads
 * it, and a cleared background stands for no color, shown as the localized inherit text. setValue,
 * Enter in the field and the chooser's OK all go through toColor and getColorName so field text
 * and swatch agree; only the last two notify listeners. Color names come from the locale bundle
 * the constructor registers with JCBeanInfo's locale manager.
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
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ColorEditorPanel
    extends JPanel 
    implements ActionListener
{

    // sync with the contents of the COLOR names in the LocaleInfo property file
    public static final String COLOR_INHERIT = "inherit";

    /**
     * Keys into the locale bundle for the thirteen named colors; getColorName and toColor map each
     * one to the java.awt.Color constant of the same name.
     */
    public static final String COLOR_BLACK = "black";
    public static final String COLOR_BLUE = "blue";
    public static final String COLOR_CYAN = "cyan";
    public static final String COLOR_DARKGRAY = "darkGray";
    public static final String COLOR_GRAY = "gray";
    public static final String COLOR_GREEN = "green";
    public static final String COLOR_LIGHTGRAY = "lightGray";
    public static final String COLOR_MAGENTA = "magenta";
    public static final String COLOR_ORANGE = "orange";
    public static final String COLOR_PINK = "pink";
    public static final String COLOR_RED = "red";
    public static final String COLOR_WHITE = "white";
    public static final String COLOR_YELLOW = "yellow";


    /**
     * Localized text for the absent color, loaded in the constructor; shown in the field whenever
     * the swatch has no color.
     */
    private String inherit_string = "";

    private JButton colorButton = null;
    /**
     * An empty panel used as a swatch; its background is the only place the current color is kept.
     */
    private JPanel colorLabel = null;
    private JTextField colorField = null;
    /**
     * Both are created on first use by getCustomEditor and then reused for every later click.
     */
    private JColorChooser colorChooser = null;
    private JDialog colorChooserDialog = null;

    public ColorEditorPanel()
    {
        this(null);
    }

    public ColorEditorPanel(Color c)
    {

        Color color = c != null ? c : getBackground();

        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // With gridx RELATIVE and a fixed gridy of 0, the three components sit in one row in the
        // order they are added.
        gbc.gridwidth = 3;
        gbc.gridx = GridBagConstraints.RELATIVE;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 3, 0, 3);

        // 1. Add a TextField
        // ====================================================
        colorField = new JTextField("", 15);
        // This panel handles actions from the field (Enter), the button and the chooser dialog;
        // actionPerformed tells them apart by event source.
        colorField.addActionListener(this);
        this.add(colorField, gbc);

        // 2. Add a label, that 'paints' a small rectangle with the color
        // ====================================================
        colorLabel = new JPanel();
        // The swatch holds no children, so the empty border is what gives it a visible size.
        colorLabel.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));    
        this.add(colorLabel, gbc);

        // 3. Add a button with a little image (where you click on to
        //    get the ColorChooser)
        // ====================================================
        colorButton = new JButton(new ImageIcon(rainbowImage(this)));
        colorButton.addActionListener(this);
        this.add(colorButton, gbc);

        // localized color names
        JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");

        inherit_string = JCBeanInfo.getLocaleManager().getString(COLOR_INHERIT);

        // A null argument shows the inherit text with no swatch color.
        setValue(c);
    }

    ////////////////////////////////////////////////////////////////////////////

    public void setValue(Object value)
    {
        // Unlike user edits, setValue does not notify listeners. Null clears the swatch background
        // so getValue returns null.
        if (value == null) 
        {
            colorField.setText (inherit_string);
            colorLabel.setBackground (null);
            // paintImmediately repaints the swatch synchronously instead of queuing a repaint.
            colorLabel.paintImmediately (new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
        } 
        else 
        {
            if (value instanceof Color) 
            {
                Color color = (Color)value;
                // Named constants show their localized name; any other color shows "r-g-b", e.g.
                // Color(10,20,30) becomes "10-20-30".
                String colorName = getColorName (color);
                colorField.setText (colorName);
                colorLabel.setBackground (color);
                colorLabel.paintImmediately (new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
            } 
            else 
            {
                if (value instanceof String) 
                {
                    String colorName = (String)value;
                    Color color = toColor (colorName);
                    // A String that toColor cannot parse leaves field and swatch unchanged; values
                    // of types other than Color and String are ignored the same way.
                    if (color != null) 
                    {
                        colorField.setText (colorName);
                        colorLabel.setBackground (color);
                        colorLabel.paintImmediately (new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
                    }
                }
            }
        } 
    }

    public Object getValue()
    {
        // isBackgroundSet is false after setBackground(null), so a cleared swatch reads as null
        // rather than as the color inherited from the parent.
        return colorLabel.isBackgroundSet() ? colorLabel.getBackground() : null;
    }

    public Component getCustomEditor()
    {
        if (colorChooser == null) 
        {
            colorChooser = new JColorChooser ();
            // Seeded with the current value only on creation; the button handler reseeds it before
            // each show.
            colorChooser.setColor((Color)getValue());
        }
        if (colorChooserDialog == null) 
        {
            // The dialog is modal and this panel handles both its OK and Cancel; only an action
            // command of "OK" changes the value in actionPerformed, so Cancel leaves it as it was.
            colorChooserDialog = JColorChooser.createDialog (colorButton,
                "Choose Color",
                true,  //modal
                colorChooser,
                this,  //OK button handler
                this); //CANCEL button handler
        }
        return colorChooserDialog;
    }

    ////////////////////////////////////////////////////////////////////////////

    public void actionPerformed(ActionEvent ev)
    {
        // color name typed into the text field
        // ===============================================
        if (ev.getSource() == colorField) 
        {
            String colorName = colorField.getText();
            Color color = toColor (colorName);
            // Accepted only if it parses and is neither "null" nor contains the inherit text; e.g.
            // "255-0-0" sets pure red, while unparseable text resets to the inherit state.
            if (color != null && !(colorName.equalsIgnoreCase("null")) && !(colorName.indexOf(inherit_string) >= 0))
            {
                colorLabel.setBackground (color);
                if (listeners != null)
                {
                    // The property name is empty and the old value null, so PropertyChangeSupport
                    // delivers the event even when the color did not change.
                    listeners.firePropertyChange("", null, getValue());
                }
            }
            else 
            {
                colorField.setText (inherit_string);
                colorLabel.setBackground (null);
                if (listeners != null)
                {
                    // Null to null still fires, because PropertyChangeSupport suppresses only
                    // events whose old and new values are equal and non-null.
                    listeners.firePropertyChange("", null, null);
                }
            }
            colorLabel.paintImmediately (new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
            
            return;
        }

        // color button (opens the color chooser)
        // ============================================
        if (ev.getSource() == colorButton) 
        {
            if (colorChooserDialog == null)
            {
                // getCustomEditor builds the chooser and its dialog on the first click.
                colorChooserDialog = (JDialog)getCustomEditor();
            }
            if (colorChooser != null) 
            {
                colorChooser.setColor((Color)getValue());
            }
            // show blocks until the modal dialog closes; the OK press arrives as a separate action
            // handled in the branch below.
            colorChooserDialog.show();

            return;
        }

        // color chooserdialog ok button was pressed
        // =========================================
        if (ev.getSource() instanceof JButton && ev.getActionCommand().compareTo("OK") == 0) 
        {
            Color color = colorChooser.getColor();
            // The field text goes through getColorName, so e.g. an exact Color.red shows the
            // localized red name rather than "255-0-0".
            colorField.setText (getColorName(color));
            colorLabel.setBackground (color);
            colorLabel.paintImmediately (new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
            if (listeners != null)
            {
                listeners.firePropertyChange("", null, getValue());
            }

            return;
        }
    }

    /**
     * Created on the first addPropertyChangeListener; until then the fire sites skip notification
     * and removal does nothing.
     */
    protected PropertyChangeSupport listeners = null;

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (listeners == null)
        {
            return;
        }
        listeners.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        if (listeners == null)
        {
            listeners = new PropertyChangeSupport(this);
        }
        listeners.addPropertyChangeListener(listener);
    }


    ////////////////////////////////////////////////////////////////////////////

    private String getColorName(Color color) 
    {
        if (color == null) 
        {
            // Matches setValue(null), which shows the same inherit text.
            return inherit_string;
        }

        // Color.equals compares the packed ARGB value, so only exact matches of these constants
        // get a name, tested in this order.
        if (color.equals(Color.black))     return JCBeanInfo.getLocaleManager().getString(COLOR_BLACK);
        if (color.equals(Color.blue))      return JCBeanInfo.getLocaleManager().getString(COLOR_BLUE);
        if (color.equals(Color.cyan))      return JCBeanInfo.getLocaleManager().getString(COLOR_CYAN);
        if (color.equals(Color.darkGray))  return JCBeanInfo.getLocaleManager().getString(COLOR_DARKGRAY);
        if (color.equals(Color.gray))      return JCBeanInfo.getLocaleManager().getString(COLOR_GRAY);
        if (color.equals(Color.green))     return JCBeanInfo.getLocaleManager().getString(COLOR_GREEN);
        if (color.equals(Color.lightGray)) return JCBeanInfo.getLocaleManager().getString(COLOR_LIGHTGRAY);
        if (color.equals(Color.magenta))   return JCBeanInfo.getLocaleManager().getString(COLOR_MAGENTA);
        if (color.equals(Color.orange))    return JCBeanInfo.getLocaleManager().getString(COLOR_ORANGE);
        if (color.equals(Color.pink))      return JCBeanInfo.getLocaleManager().getString(COLOR_PINK);
        if (color.equals(Color.red))       return JCBeanInfo.getLocaleManager().getString(COLOR_RED);
        if (color.equals(Color.white))     return JCBeanInfo.getLocaleManager().getString(COLOR_WHITE);
        if (color.equals(Color.yellow))    return JCBeanInfo.getLocaleManager().getString(COLOR_YELLOW);

        // otherwise as "r-g-b"
        return color.getRed() + "-" + color.getGreen() + "-" + color.getBlue();
    }


    private static Color toColor(String s) 
    {

        if (s == null) 
        {
            return null;
        }

        // nextToken("-") switches the delimiter set to "-" for this and later calls, so the first
        // token is the text up to the first dash; empty or all-dash input throws and yields null.
        StringTokenizer st = new StringTokenizer(s);
        String token;
        try
        {
            token = st.nextToken("-");
        }
        catch (NoSuchElementException e)
        {
            return null;
        }

        if (token == null)
        {
            return null;
        }
        
        // Surrounding spaces are ignored and the name comparisons below ignore case.
        token = token.trim();

        // the 13 named colors
        // ===========================================
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_BLACK)))     return Color.black;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_BLUE)))      return Color.blue;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_CYAN)))      return Color.cyan;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_DARKGRAY)))  return Color.darkGray;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_GRAY)))      return Color.gray;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_GREEN)))     return Color.green;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_LIGHTGRAY))) return Color.lightGray;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_MAGENTA)))   return Color.magenta;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_ORANGE)))    return Color.orange;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_PINK)))      return Color.pink;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_RED)))       return Color.red;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_WHITE)))     return Color.white;
        if (token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_YELLOW)))    return Color.yellow;

        // hex color or "r-g-b"
        //---------------------------------------------        
        try
        {
            if(token.startsWith("#"))
            {
                // Thirteen or more characters: four hex digits per channel, scaled to 0..255 by
                // dividing by 256; e.g. "#FFFF00008000" gives 65535/256=255, 0 and 32768/256=128.
                if (token.length() >= 13)   // 3 * 4 (=RGB) + 1 =13 (=#)
                {
                    return new Color(Integer.valueOf(token.substring(1,5),16).intValue()/256,
                                     Integer.valueOf(token.substring(5,9),16).intValue()/256,
                                     Integer.valueOf(token.substring(9,13),16).intValue()/256);
                }
                else if (token.length() >= 7)   // 3 *2 (=RGB) + 1 =7 (=#)
                {
                    // Seven to twelve characters: the first six hex digits as two per channel,
                    // e.g. "#FF8000" gives 255, 128, 0; digits after the sixth are ignored.
                    return new Color(Integer.valueOf(token.substring(1,3),16).intValue(),
                                     Integer.valueOf(token.substring(3,5),16).intValue(),
                                     Integer.valueOf(token.substring(5,7),16).intValue());
                    
                }
                else
                {
                    // Shorter: all remaining digits as one packed 0xRRGGBB int, e.g. "#F00" is
                    // 0x000F00, giving red 0, green 15, blue 0; a bare "#" fails to parse and
                    // yields null.
                    return new Color(Integer.valueOf(token.substring(1),16 ).intValue());
                }
            }
            else  // exception in nextToken if there is no separator
            {
                // E.g. "10-20-30" gives r 10, g 20, b 30; any further dash-separated parts are
                // ignored.
                int r = Integer.parseInt(token);
                int g = Integer.parseInt(st.nextToken("-"));
                int b = Integer.parseInt(st.nextToken("-"));
                return new Color(r, g, b);
            }
        }
        catch (Exception e) //any exception
        {
            // Covers bad hex or decimal digits, missing parts and channels outside 0..255, which
            // the Color constructor rejects.
            return null;
        }
    }


    ////////////////////////////////////////////////////////////////////////////


    private static String[] rainbow = 
    {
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


    /**
     * Renders the rainbow grid as the button icon, 14 pixels wide (row length) by 13 high (row
     * count).
     */
    private static Image rainbowImage(Component comp)
    {
        JCIconCreator ic = new JCIconCreator(rainbow[0].length(), rainbow.length);

        // Color(int) ignores the top byte, so dots are opaque black; r, g and b map to pure red,
        // green and blue.
        ic.setColor('.', new Color(0x00000000));

        ic.setColor('r', new Color(0x00FF0000));
        ic.setColor('g', new Color(0x0000FF00));
        ic.setColor('b', new Color(0x000000FF));

        ic.setPixels(rainbow);

        return ic.getIcon().getImage();
    }
}
