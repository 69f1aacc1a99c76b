/*
 * Edits one color value that may also be unset (inherit) through three controls in a row: a text
 * field, a swatch panel and a button that opens a modal color chooser dialog. The swatch's
 * background holds the value. setValue, the text field's Enter action and the chooser's OK button
 * all write it, and getValue reads it back. toColor turns text into a color, accepting localized
 * names, hex forms and decimal r-g-b triples, and getColorName turns a color back into text. User
 * edits notify listeners registered through addPropertyChangeListener; setValue does not.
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

public class ColorEditorPanel extends JPanel implements ActionListener {

  /* Known colors */
   
  public static final String COLOR_INHERIT  = "inherit";
  /**
   * Keys looked up through the locale manager to get each color's display name; toColor matches
   * these localized strings and getColorName produces them.
   */
  public static final String COLOR_BLACK	= "black";
  public static final String COLOR_BLUE  	= "blue";
  public static final String COLOR_CYAN		= "cyan";
  public static final String COLOR_DARKGRAY	= "darkGray";
  public static final String COLOR_GRAY  	= "gray";
  public static final String COLOR_GREEN   	= "green";
  public static final String COLOR_LIGHTGRAY= "lightGray";
  public static final String COLOR_MAGENTA 	= "magenta";
  public static final String COLOR_ORANGE 	= "orange";
  public static final String COLOR_PINK		= "pink";
  public static final String COLOR_RED		= "red";
  public static final String COLOR_WHITE	= "white";
  public static final String COLOR_YELLOW	= "yellow";  
  
  /**
   * Localized text shown for the unset value; the constructor fills it in once the locale resource
   * is registered.
   */
  private String inherit_string = ""; // string for inherit
  private JButton   colorButton = null;
  private JPanel    colorLabel = null;
  private JTextField colorField = null;
  private JColorChooser colorChooser = null;
  private JDialog colorChooserDialog = null;  

  /**
   * Starts with no color, so the field shows the inherit text and the swatch background is unset.
   */
  public ColorEditorPanel() { this(null); }

  public ColorEditorPanel(Color c) {
    Color color = c != null ? c : getBackground();
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    // With gridx RELATIVE and gridy 0, each add places the next component to the right of the
    // previous one on a single row.
    gbc.gridwidth = 3;
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 3, 0, 3);

    // Print the name
    
    colorField = new JTextField("", 15);
    // Pressing Enter in the field reaches actionPerformed, which parses the text and updates the
    // swatch.
    colorField.addActionListener(this);
    add(colorField, gbc);
    
    // Panel displaying the color

    colorLabel = new JPanel();
    // The 6-pixel empty border pads the childless swatch so its background has room to show.
    colorLabel.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));
    add(colorLabel, gbc);
    
    // Button allowing the user to select the color from a dialog

    colorButton = new JButton(new ImageIcon(rainbowImage(this)));
    colorButton.addActionListener(this);
    add(colorButton, gbc);
    // The bundle must be registered before the first lookup so inherit_string and the color names
    // resolve; setValue below relies on inherit_string already being set.
    JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
    inherit_string = JCBeanInfo.getLocaleManager().getString(COLOR_INHERIT);
    // set the value
    setValue(c);
  }
   
  /**
   * Accepts null (inherit), a Color, or a String parsed by toColor. An unparsable string or any
   * other type leaves the current value untouched, and no property change is fired.
   */
  public void setValue(Object value) {
	if(value == null) {
        colorField.setText(inherit_string);
        colorLabel.setBackground(null);
        // Repaints the swatch at once instead of waiting for a queued repaint, covering its full
        // width and height from the origin.
        colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(),
            colorLabel.getHeight()));
	} else if (value instanceof Color) {
      Color color = (Color)value;
      String colorName = getColorName(color);
      colorField.setText(colorName);
      colorLabel.setBackground(color);
      colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(),
          colorLabel.getHeight()));
	} else if(value instanceof String) {
	  String colorName = (String) value;
	  Color color = toColor(colorName);
      // A string is shown as typed rather than normalized, so "255-0-0" stays as is instead of
      // becoming the localized name for red.
      if(color != null) {	     
        colorField.setText(colorName);
        colorLabel.setBackground(color);
        colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(),
        colorLabel.getHeight()));
      }
	}
  }

  /**
   * The swatch background is the value store. After setBackground(null) it is unset, and the
   * value is null (inherit) rather than the parent's background that getBackground answers.
   */
  public Object getValue() { return colorLabel.isBackgroundSet() ? colorLabel.getBackground() : null; }
   
  /**
   * Builds the chooser and its modal dialog once and reuses them. The chooser is seeded with the
   * current value only on creation, so actionPerformed re-seeds it before every show. This panel
   * is registered as both the OK and the cancel handler.
   */
  public Component getCustomEditor() { 
    if (colorChooser == null) {
      colorChooser = new JColorChooser(); 
      colorChooser.setColor((Color)getValue());
    }    
    if (colorChooserDialog == null) {
      colorChooserDialog = JColorChooser.createDialog(
         colorButton,
         "Choose Color",
         true,  //modal
         colorChooser,
         this,  //OK button handler
         this); //CANCEL button handler
    }
    return colorChooserDialog;
  }
  
  // handles the text field, the color button and the chooser's OK button
  public void actionPerformed(ActionEvent ev) {
    // Enter in the text field stores a parsable color; anything else, including "null" or text
    // containing the inherit string, resets to inherit. Both paths fire with an old value of null,
    // so PropertyChangeSupport never suppresses the event as unchanged.
    if (ev.getSource() == colorField) {
      String colorName = colorField.getText();
      Color color = toColor(colorName);
      if(color != null && !(colorName.equalsIgnoreCase("null")) 
         && colorName.indexOf(inherit_string) < 0) {
		 colorLabel.setBackground(color);
         if (listeners != null)
  	        listeners.firePropertyChange("", null, getValue());
      } else {
    	 // Invalid text is replaced by the inherit text rather than left in the field.
    	 colorField.setText(inherit_string);
     	 colorLabel.setBackground(null);
         if (listeners != null)
  	        listeners.firePropertyChange("", null, null);       	
      }
      colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(),
           colorLabel.getHeight()));
    } else if (ev.getSource() == colorButton) { // show the dialog
      // The dialog is modal, so show blocks until the user closes it; a press on OK arrives as a
      // separate action event handled by the last branch.
      if (colorChooserDialog == null) {
	     colorChooserDialog = (JDialog) getCustomEditor();
      }
      // Re-seeds the cached chooser with the current value, which it would not otherwise track
      // after edits made through the text field.
      if(colorChooser != null) {
      	   colorChooser.setColor((Color)getValue());
      }
      colorChooserDialog.show();
    }
    else if (ev.getSource() instanceof JButton && ev.getActionCommand().compareTo("OK") == 0) {
      // Unlike the text path, a chosen color is shown through getColorName, so a standard color
      // displays its localized name and any other color displays r-g-b.
      Color color = colorChooser.getColor();
      colorField.setText(getColorName(color));
      colorLabel.setBackground(color);
      colorLabel.paintImmediately(new Rectangle(colorLabel.getWidth(), colorLabel.getHeight()));
      if (listeners != null)
        listeners.firePropertyChange("", null, getValue());
    }
  }
  
  
  // for firePropertyChange notifications
  protected PropertyChangeSupport listeners = null;
  
  /**
   * There is nothing to remove before the first listener has been added.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (listeners == null) return;
    listeners.removePropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    // The support object is created on first registration; every fire site checks for null, so no
    // events are sent while nobody listens.
    if (listeners == null) listeners = new PropertyChangeSupport(this);
    listeners.addPropertyChangeListener(listener);
  }    

  /**
   * Exact matches (equals, so alpha counts too) of the 13 standard colors give their localized
   * names. Any other color is written as decimal red-green-blue without alpha, e.g. Color(12, 34,
   * 56) gives "12-34-56", which toColor reads back.
   */
  private String getColorName(Color color) {    
    if(color == null) {
    	return inherit_string;
    } else if (color.equals(Color.black)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_BLACK);
    } else if (color.equals(Color.blue)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_BLUE);
    } else if (color.equals(Color.cyan)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_CYAN);
    } else if (color.equals(Color.darkGray)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_DARKGRAY);
    } else if (color.equals(Color.gray)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_GRAY);
    } else if (color.equals(Color.green)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_GREEN);
    } else if (color.equals(Color.lightGray)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_LIGHTGRAY);
    } else if (color.equals(Color.magenta)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_MAGENTA);
    } else if (color.equals(Color.orange)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_ORANGE);
    } else if (color.equals(Color.pink)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_PINK);
    } else if (color.equals(Color.red)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_RED);
    } else if (color.equals(Color.white)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_WHITE);
    } else if (color.equals(Color.yellow)) {
      return JCBeanInfo.getLocaleManager().getString(COLOR_YELLOW);
    } else {
      return "" + color.getRed() + "-" + color.getGreen() + "-" + color.getBlue();
    }
  }
  
  /**
   * Returns null for null input, unknown names or malformed numbers; the catch below swallows
   * every parse failure.
   */
  private static Color toColor(String s) {
    if(s == null) return null; 

    // Splitting on '-' means only the part before the first dash is compared with names or read as
    // hex; the decimal form reads the next two parts as green and blue.
    StringTokenizer st = new StringTokenizer(s, "-");
    if(!st.hasMoreTokens()) return null;
    String token = st.nextToken("-");
    if(token == null) return null;
    token = token.trim();
    // The trimmed first token is compared with each localized name, ignoring case.
    if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_BLACK))) {
        return Color.black;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_BLUE))) {
        return Color.blue;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_CYAN))) {
        return Color.cyan;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_DARKGRAY))) {
        return Color.darkGray;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_GRAY))) {
        return Color.gray;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_GREEN))) {
        return Color.green;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_LIGHTGRAY))) {
        return Color.lightGray;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_MAGENTA))) {
        return Color.magenta;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_ORANGE))) {
        return Color.orange;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_PINK))) {
        return Color.pink;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_RED))) {
        return Color.red;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_WHITE))) {
        return Color.white;
    } else if(token.equalsIgnoreCase(JCBeanInfo.getLocaleManager().getString(COLOR_YELLOW))) {
        return Color.yellow;
    }  
    try { 	
      // Hex form: the length of the token chooses 16-bit components, 8-bit components or one
      // packed value.
      if(token.startsWith("#")) {
      	// With 13 or more characters, three 4-digit components are each divided by 256. For
      	// example, "#ffff80000000" gives 65535/256=255, 32768/256=128 and 0, so (255, 128, 0).
      	if(token.length() >= 13) {
      	   return (new Color(
             Integer.valueOf(token.substring(1,5),16).intValue()/256,
             Integer.valueOf(token.substring(5,9),16).intValue()/256,
             Integer.valueOf(token.substring(9,13),16).intValue()/256));
      	} else if (token.length() >= 7) {
      	   return (new Color(
             Integer.valueOf(token.substring(1,3),16).intValue(),
             Integer.valueOf(token.substring(3,5),16).intValue(),
             Integer.valueOf(token.substring(5,7),16).intValue()));
      	} else {
      	   // Shorter tokens form one packed RGB int, e.g. "#f00" is 0xf00 = 3840, which gives (0,
      	   // 15, 0) rather than red.
      	   return (new Color(Integer.valueOf(token.substring(1),16).intValue()));
      	}	
      } else {
        // Decimal r-g-b: a missing part or a value outside 0 to 255 throws and ends in null, and
        // parts beyond the third are ignored. Only the first part is trimmed, so "12- 34-56"
        // fails.
        int r = Integer.parseInt(token);
        int g = Integer.parseInt(st.nextToken("-"));
        int b = Integer.parseInt(st.nextToken("-"));
        return new Color(r, g, b);
      }         
    } catch (Exception e) {
    }

    return null;
  }  
   
  // make the rainbow icon    
   
  private static String rainbow[] = { "rrrr gggg bbbb",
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
    "  ..  ..  ..  " };
   
  /**
   * Draws the button icon from the rainbow character grid: red, green and blue bars above a row of
   * black dots. The width comes from the first row (14) and the height from the row count (13).
   */
  private static Image rainbowImage(Component comp) {
    JCIconCreator ic = new JCIconCreator(rainbow[0].length(), rainbow.length);
    ic.setColor('.', new Color(0));
    ic.setColor('r', new Color(0xff0000));
    ic.setColor('g', new Color(0x00ff00));
    ic.setColor('b', new Color(0x0000ff));
    ic.setPixels(rainbow);
    return ic.getIcon().getImage();
  }
}
