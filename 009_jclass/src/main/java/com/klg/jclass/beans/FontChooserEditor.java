/*
 * Edits a java.awt.Font bean property through an embedded font chooser pane, and tracks a separate
 * underline flag. getEditorComponent builds the pane and registers this editor as its font
 * listener. setValue pushes a font into the pane, and fontChanged pulls the user's selection back
 * into the font and underline fields and notifies property listeners. getValue and
 * getJavaInitializationString read those fields and the pane to produce the edited value, or
 * source code that recreates it. The pane is created only in getEditorComponent, so that call must
 * come before setValue, getValue or an underlined getJavaInitializationString.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCFontChooser;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.Font;

public class FontChooserEditor
    extends AbstractBeanEditor
    implements JCFontListener
{
    public static final String FONT_CHOOSER_HELP = "Font Chooser";
    
    /**
     * Last font taken from setValue or from the chooser; null means the property has no font.
     */
    protected Font font;
    /**
     * Underline state captured together with font; getJavaInitializationString uses it only to
     * choose its branch.
     */
    protected boolean underline;
    protected JCFontChooserPane fontChooser;

    //--------------------------------------------------------------------------

    public FontChooserEditor() 
    {
        super("com.klg.jclass.beans.resources.LocaleInfo",
              FONT_CHOOSER_HELP, "Font Editor");
    }

    //--------------------------------------------------------------------------

    public java.awt.Component getEditorComponent() {
        javax.swing.JPanel panel = new javax.swing.JPanel();
        javax.swing.BoxLayout layout = new javax.swing.BoxLayout(panel, 
                                                        javax.swing.BoxLayout.Y_AXIS);
        panel.setLayout(layout);
        // A new pane is made on every call, replacing the one that setValue and getValue read.
        fontChooser = new JCFontChooserPane();
        // This registration is what routes the user's edits into fontChanged.
        fontChooser.addJCFontListener(this);
        panel.add(fontChooser);
       return panel; 
    }
    
    //--------------------------------------------------------------------------

    public String getJavaInitializationString() {
        if(font == null) {
            return "null";
        }
        else if(underline) {
            // Wraps the plain Font constructor in JCFontChooser.setUnderline, so the generated
            // code reapplies the underline state read from the pane at this moment.
            return "com.klg.jclass.util.swing.JCFontChooser.setUnderline(new java.awt.Font(\"" + 
                    font.getFontName() + "\", " + font.getStyle() + ", " + font.getSize() + ")," + 
                    fontChooser.isUnderline() + ")";
        }
        else {
            //Mask out any underline attribute
            return "new java.awt.Font(\"" + font.getFontName() + "\", " + 
                    (font.getStyle() & ~4) + ", " + font.getSize() + ")";
        }
    } 

    //--------------------------------------------------------------------------

    public Object getValue() {
        // Applies the pane's current underline state to the stored font, rather than using the
        // underline field.
        return JCFontChooser.setUnderline(font, fontChooser.isUnderline());
    } 

    //--------------------------------------------------------------------------

    protected String getValueAsText() {
        return null;
    } 

    //--------------------------------------------------------------------------

    public void setValue(Object obj) {
        if(obj == null) {
            font = null;
        }
        else {
            // A non-Font value throws ClassCastException here.
            Font f = (Font)obj;
            // Rebuilds the font from its attribute map and feeds it to the pane, then reads
            // underline back from the pane so both fields match what the pane shows.
            font = new Font(f.getAttributes());
            fontChooser.setSelectedFont(font);
            underline = fontChooser.isUnderline();
        }
    } 

    //--------------------------------------------------------------------------

    /**
    * JCFontListener
    */
    public void fontChanging(JCFontEvent event) {
    }
    
    //--------------------------------------------------------------------------
    
    /**
    * JCFontListener
    */
    public void fontChanged(JCFontEvent event) {
        // Ignores events from any other pane, such as one replaced by a later getEditorComponent
        // call.
        if(event.getSource() == fontChooser) {
            font = fontChooser.getSelectedFont();
            underline = fontChooser.isUnderline();
            // With null old and new values, PropertyChangeSupport does not suppress the event, so
            // listeners are always told to re-read the value.
            support.firePropertyChange(null, null, null);
        }
    }

    //--------------------------------------------------------------------------

    public static void main(String[] args) {
        // Shows the editor on its own in a frame for manual testing.
        javax.swing.JFrame f = new javax.swing.JFrame();
        f.getContentPane().add(new FontChooserEditor());
        f.pack();
        f.show();
    }
    //--------------------------------------------------------------------------
}
