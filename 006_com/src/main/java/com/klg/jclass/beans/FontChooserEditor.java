/*
 * Edits a Font property, including an underline flag, through a JCFontChooserPane placed in a
 * vertical BoxLayout panel. getEditorComponent creates the pane and registers this editor for its
 * font events; fontChanged copies the selected font and underline into the fields and notifies
 * listeners through the base class's support. setValue with a non-null font, getValue and the
 * underline branch of getJavaInitializationString all read fontChooser, so getEditorComponent must
 * run before them.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCFontChooser;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class FontChooserEditor extends AbstractBeanEditor implements JCFontListener {

  public static final String FONT_CHOOSER_HELP = "Font Chooser";

  protected Font font;
  /**
   * Mirrors the pane's underline state; it decides which initialization string is produced.
   */
  protected boolean underline;
  protected JCFontChooserPane fontChooser;

  public FontChooserEditor() {
     // Passes the locale bundle, the help key and the title to AbstractBeanEditor.
     super("com.klg.jclass.beans.resources.LocaleInfo",FONT_CHOOSER_HELP,"Font Editor");
  }
  public Component getEditorComponent() {
      JPanel panel = new JPanel();
      BoxLayout layout = new BoxLayout(panel,BoxLayout.Y_AXIS);
      panel.setLayout(layout);

      // Each call makes a new pane that replaces fontChooser, which the other methods then read.
      fontChooser = new JCFontChooserPane();
      fontChooser.addJCFontListener(this);
      panel.add(fontChooser);

      return panel;
  }
  public String getJavaInitializationString() {
    if (font == null)
      return "null";

    if (underline) {
      // Wraps the Font constructor in a JCFontChooser.setUnderline call so the generated code
      // carries the underline flag, read from the pane.
      return "com.klg.jclass.util.swing.JCFontChooser.setUnderline(" +
          "new java.awt.Font(\"" + font.getFontName() + "\", " +
          font.getStyle() + ", " + font.getSize() + "),"+fontChooser.isUnderline() +")";
    }
    else {
      // clear style flag 4, which is not a java.awt.Font style
      return "new java.awt.Font(\"" + font.getFontName() + "\", " +
          (font.getStyle() & ~4) + ", " + font.getSize() + ")";
    }
  }

  public Object getValue() {
      // Underline comes from the pane at call time, not from the underline field.
      return JCFontChooser.setUnderline(font, fontChooser.isUnderline());
  }

  protected String getValueAsText() {
      return null;
  }

  public void setValue(Object o) {
    if (o == null)
      font = null;
    else {
      Font f = (Font)o;
      // A new Font built from the attribute map is shown in the pane; underline is then read back
      // from the pane rather than from the Font.
      font = new Font(f.getAttributes());
      fontChooser.setSelectedFont(font);
      underline = fontChooser.isUnderline();
    }
  }

  public void fontChanging(JCFontEvent e) {}

  public void fontChanged(JCFontEvent e) {
      // Only events from the current pane update the state.
      if(e.getSource() == fontChooser) {
          font = fontChooser.getSelectedFont();
          underline = fontChooser.isUnderline();
          // All-null arguments mean the event is always delivered; listeners read the new font
          // through getValue.
          support.firePropertyChange(null,null,null);
      }
  }

  /**
   * Shows the editor in a frame for manual testing; adding it to a content pane requires
   * AbstractBeanEditor to be a Component.
   */
  public static void main(String args[]) {
    JFrame f = new JFrame();
    f.getContentPane().add(new FontChooserEditor());
    f.pack();
    f.show();
  }

}
