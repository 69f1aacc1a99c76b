package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCListenerList;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.util.Enumeration;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Base class for font chooser controls.
 * It holds the typeface, the style, the size and the underline setting
 * of the selected font, and notifies registered
 * <code>JCFontListener</code>s of font changes.
 * @see JCFontEvent
 * @see JCFontListener
  */
public abstract class JCFontChooser extends JComponent  
{
    private JCListenerList    fontListeners = null;
    private String 	      name          = "";
    /**
     * These field defaults are overwritten by setFontValues in every constructor. The no-argument
     * constructor ends up at size 12.
     */
    private int 	      size          = 10;
    private boolean           bold          = false;						 
    private boolean           italic        = false;						 
    private boolean           underline     = false;						 
    protected Font 	      oldFont;
    protected boolean         oldUnderline;
    private String []         nameList;

    private static final String DEFAULT_NAME = "Serif";
    private static final int DEFAULT_SIZE = 12;
    private static final int DEFAULT_STYLE = 0;
    /**
     * getSizeList returns this same array, so a change made by one caller is seen by every
     * chooser.
     */
    private static String [] sizeList =	{ "8", "9", "10", "11", "12", "13", 
                                  "14", "16", "18", "20", "24", "28",
                                  "32", "36", "48", "72" }; 
    /**
     * Disable all font editing buttons.
     * 
     */
    public static final int NONE = 0;
    /**
     * Enable bold font editing buttons.
     * 
     */
    public static final int BOLD = 1;
    /**
     * Enable italic font editing buttons.
     * 
     */
    public static final int ITALIC = 2;
    /**
     * Enable the underline button.
     * 
     */
    public static final int UNDERLINE = 4;
    /**
     * Enable all font editing buttons : Bold, Italic and Underline.
     * 
     */
    public static final int ALL = BOLD | ITALIC | UNDERLINE;
  
    // constructors

    /**
     * Constructs a font chooser control object with default settings.
     * 
     */
    public JCFontChooser()
    {
      this(DEFAULT_NAME, DEFAULT_STYLE, DEFAULT_SIZE, false);
    }

    /**
     * Constructs a font chooser control object with the settings from <code>font</code>,
     * including its underline attribute.
     * @param font  Set the font name, style and size.
     * 
     * @see #setSelectedFont(Font)
     */
    public JCFontChooser(Font font)
    {
      // The font must not be null. Its underline attribute is carried over, unlike the constructor
      // that takes an explicit underline flag.
      this(font.getName(), font.getStyle(), font.getSize(), isUnderline(font));
    }

    /**
     * Constructs a font chooser control object with the settings from <code>font</code>.
     * @param font  Set the font name, style and size.
     * @param underline Sets the underline setting.
     * 
     * @see #setSelectedFont(Font, boolean)
     */
    public JCFontChooser(Font font, boolean underline)
    {
      this(font.getName(), font.getStyle(), font.getSize(), underline);
    }

    /**
     * Constructs a font chooser control object with the settings as per
     *  <code>setSelectedFont(String fontName, int fontStyle, int fontSize, boolean isUnderline)</code>.
     * @param fontName sets the font name
     * @param fontStyle sets the font style
     * @param fontSize sets the size of the font in points
     * @param isUnderline sets the underline setting
     * 
     * @see #setSelectedFont(String, int, int, boolean)
     */
    public JCFontChooser(String fontName, int fontStyle, int fontSize, boolean isUnderline)
    {
      setFontValues(fontName, fontStyle, fontSize, isUnderline);
    }

    
    // add a listener
    /**
     * Adds a listener to receive callback messages when the font editor registers a font change.
     * @param lis  JCFontListener object that is notified when the control registers a font change.
     */
    public synchronized void addJCFontListener(JCFontListener lis)
    {
      fontListeners = JCListenerList.add(fontListeners, lis);
    }

    /**
     * Fires a font changed <code>JCFontEvent</code> to all registered listeners.
     * 
     */  
    protected void fireJCFontChangedEvent (JCFontEvent e)
    {
      JCFontListener target;
      Enumeration elts;
      
      elts = JCListenerList.elements(fontListeners);
      
      while(elts.hasMoreElements()) {
		  target = (JCFontListener) elts.nextElement();
		  target.fontChanged(e);
      }
    }
    
    /**
     * Fires a font changing <code>JCFontEvent</code> to all registered listeners.
     * 
     */  
    protected void fireJCFontChangingEvent (JCFontEvent e)
    {
      JCFontListener target;
      Enumeration elts;
      
      elts = JCListenerList.elements(fontListeners);
      
      while(elts.hasMoreElements()) {
		  target = (JCFontListener) elts.nextElement();
		  target.fontChanging(e);
      }
    }
    
    // Accessors

    /**
     * Returns the font name in the 
     * font chooser control.
     */
    protected String getFontName() { return name;  }
    
    /**
     * Returns the font size, as an integer.
     */
    protected int getFontSize() { return size;  }
    
    /**
     * Returns the array of strings that represent the list of font names that appear in the font editor control.
     * @see #setNameList
     * 
     */
    public String [] getNameList() { return nameList; }
    
    /**
     * Returns the <code>Font</code> object representing the current settings.
     * 
     */
    public Font getSelectedFont()
    {
      // Adding 1 for bold and 2 for italic gives the same values as Font.BOLD, Font.ITALIC and
      // their union, 3.
      int istyle = Font.PLAIN;
      Font font; 

      if(bold || italic) {
		  if(bold)     istyle++;
		  if(italic)   istyle += 2;
      }

      font = new Font(name, istyle,size);

      // A second Font is built from the attribute map because the name/style/size constructor
      // cannot carry the underline attribute.
      Map map = font.getAttributes();
      // When underline is off the map is left as it came from the plain font, so the result has no
      // underline entry.
      if(underline) {
		  map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      }
      font = new Font(map);
      
      return font;     
    }
     
    /**
     * Returns the range of font pt sizes that appear in the font menu.
     * 
     */
    protected static String [] getSizeList() { return sizeList; }
    
    /**
     * Returns true if the font style is bold.
     */
    protected boolean isBold() { return bold;  }
    
    /**
     * Returns true if the font style is italic.
     */
    protected boolean isItalic() { return italic;  }

    /**
     * Returns true if underline is on.
     */
    public boolean isUnderline() { return underline;  }

    /**
     * @return true if the argument <code>Font</code> object contains the underline attribute
     */
    public static boolean isUnderline(Font font) {
      Map map = font.getAttributes();
      Object obj = map.get(TextAttribute.UNDERLINE);
      // Only UNDERLINE_ON counts; any other underline value reads as not underlined.
      if((obj != null) && (obj.equals(TextAttribute.UNDERLINE_ON)))
		  return true;
      return false;
    }

    
    // remove a listener
    /**
     * Removes a listener from receiving callback messages when the font editor registers a font change.
     * @param lis  JCFontListener object to remove.
     */
    public synchronized void removeJCFontListener(JCFontListener lis)
    {
      fontListeners = JCListenerList.remove(fontListeners, lis);
    }

    
    // Modifiers	

    /**
     * Sets the bold font style.
     * @param value true for bold.
     * 
     */
    protected void setBold(boolean value) { bold = value;  }
    
    /**
     * Sets the name of the current font.<br> This method is used by font chooser control classes so that developers can contribute additional font chooser controls as subclasses of the JCFontChooser class. The method should be called when there is a font change.
     * A null or empty name selects the default font name.
     * @param name  A string that contains the name of the current font.
     */
    protected void setFontName(String name)
    { 
      this.name = name;
      // A null or empty name falls back to the default family instead of being kept.
      if(name == null || name.length() == 0) {
		  this.name = new String(DEFAULT_NAME);
      }
    }
      
    /**
     * Use this method to set the size of the current font.<br>
     * This method is used by font chooser control classes so that developers can contribute additional font chooser controls as subclasses of the JCFontChooser class. The method should be called when there is a font change.
     * Sizes of 0 or less are set to 1.
     * @param size  The size of the current font value.  
     */
    protected void setFontSize(int size)
    {
      // Sizes are clamped to at least 1. Example: 0 or -5 becomes 1, while 13 is kept even though
      // it is not in sizeList.
      this.size = (size <= 0)?(1):size;
    }
    
    /**
     * Sets the font name, style, and size using the argument <code>Font</code> object and the <code>underline</code> argument.
     * @param font  sets name, style and size
     * @param underline set the underline font style
     */
    protected void setFontValues(Font font, boolean underline)
    {
      setFontValues(font.getName(), font.getStyle(), font.getSize(), underline);
    }

    /**
     * Sets the font name, style, size and underline font style.
     * @param fontName sets the font name
     * @param fontStyle sets the font style
     * @param fontSize sets the size of the font in points
     * @param isUnderline sets the underline setting
     */
    protected void setFontValues(String fontName, int fontStyle, int fontSize, boolean isUnderline)
    {
      setFontName(fontName);
      setFontSize(fontSize);
      // Only the BOLD and ITALIC bits of the style are read; other bits are ignored.
      bold = (( fontStyle & Font.BOLD)!=0);
      italic = (( fontStyle & Font.ITALIC)!=0);
      setUnderline(isUnderline);
    }
    
    /**
     * Sets the italic font style.
     * @param value true for italic.
     */
    protected void setItalic(boolean value) { italic = value;  }
    
    // Create the array of font names

    /**
     * Creates the font type list to appear in the font editor control from the available font families.
     * Family names ending in ".bold", ".bolditalic" or ".italic" are left out.
     */
    protected void setNameList()
    {
      GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      String [] list = ge.getAvailableFontFamilyNames();
      String [] localNameList;
      int count = 0;
  
      // The first pass counts the entries kept so the result array can be sized exactly; the
      // second pass fills it. The suffix tests are case-sensitive.
      for(int i=0; i<list.length; i++) {
	  if(!(list[i].endsWith(".bold") || 
	    list[i].endsWith(".bolditalic") || list[i].endsWith(".italic")))
	      count++;
      }
      
      localNameList = new String[count];
      count = 0;
      for(int i=0; i<list.length; i++) {
	  if(!(list[i].endsWith(".bold") || 
	    list[i].endsWith(".bolditalic") || list[i].endsWith(".italic")))
	      localNameList[count++] = list[i];
      }

      // Replaces the list outright. Before either setNameList runs, getNameList returns null.
      nameList = localNameList;
    }
    
    /**
     * Sets the array of strings that represent the list of fonts to appear in the font editor control.
     * Use the <code>getNameList()</code> method to get the list of fonts that appear in the font editor.
     * 
     * @param list The String array list of fonts to appear in the font editor
     * @see #getNameList
     */
    protected void setNameList(String [] list)
    {
      this.nameList = list;
    }

    /**
     * Saves a private copy of the current font settings.
     * This method is used by font chooser control classes so that developers can contribute additional font chooser controls as subclasses of the <code>JCFontChooser</code> class.
     * 
     * @see #getSelectedFont
     */
    protected void setOldFont()
    {
	    // Saves the underline flag alongside the font so a later change can be compared with both.
	    this.oldFont = getSelectedFont();
      this.oldUnderline = isUnderline();
    }

    /**
     * Sets the current font settings, including the underline attribute of <code>font</code>.
     * @param font The selected font.
     * 
     * @see #setSelectedFont(String, int, int, boolean)
     * @see #setSelectedFont(Font, boolean)
     * 
     */
    protected void setSelectedFont(Font font)
    {
      setSelectedFont(font.getName(), font.getStyle(), font.getSize(),
		  isUnderline(font));	  
    }
    
    /**
     * Sets the font typeface, style, size and underline setting.
     * @param font The selected font.
     * @param underline Set the underline font style
     * 
     * @see #setSelectedFont(String, int, int, boolean)
     * @see #setSelectedFont(Font)
     */
    protected void setSelectedFont(Font font, boolean underline)
    {
      setSelectedFont(font.getName(), font.getStyle(), font.getSize(), underline);
    }

    /**
     * Sets the font typeface, style, size and underline setting.
     * @param fontName sets the font name
     * @param fontStyle sets the font style
     * @param fontSize sets the size of the font in points
     * @param isUnderline sets the underline setting
     * @see #setSelectedFont(Font, boolean)
     */
    protected void setSelectedFont(String fontName, int fontStyle, int fontSize, boolean isUnderline)
    {
      setFontValues(fontName, fontStyle, fontSize, isUnderline);
    }

    /**
     * Returns a copy of <code>font</code> with the underline attribute set or cleared.
     * @param font Font set underline attribute
     * @param value boolean If true, the returned <code>Font</code> object contains the underline attribute
     */
    public static Font setUnderline(Font font, boolean value) {
      Map map = font.getAttributes();
      try {
         // The exception is caught so a map that rejects removal still gets UNDERLINE_ON added or
         // is returned unchanged.
         map.remove(TextAttribute.UNDERLINE);
      }
      catch(UnsupportedOperationException e) {}

      if(value) {
         map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
      } 
      // Builds a new Font; the font passed in is not modified.
      return new Font(map);
    }

    /**
     * Sets the underline font style.
     * @param value true for underline.
     */
    protected void setUnderline(boolean value) { underline = value;  }

}
