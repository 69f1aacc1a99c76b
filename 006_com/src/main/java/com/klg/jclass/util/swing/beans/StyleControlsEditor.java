/*
 * Edits an int of style bit flags through three check boxes. getEditorComponent creates the boxes
 * and registers this editor as their listener. Any click rebuilds the whole flag value from the
 * three box states and fires an untyped change event. setValue works the other way, writing the
 * flags into the boxes, so getEditorComponent must have run before it. getJavaInitializationString
 * renders the flags as JCFontChooser constants joined with |.
 */
package com.klg.jclass.util.swing.beans;

import com.klg.jclass.beans.AbstractBeanEditor;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class StyleControlsEditor extends AbstractBeanEditor implements ActionListener {

    public static final String STYLECONTROLS_HELP = "StyleControls";

    // bit flags: 1 = bold, 2 = italic, 4 = underline
    public int styleControls;
    /**
     * These three boxes are created only in getEditorComponent and are null until then.
     */
    protected JCheckBox boldCheckbox;
    protected JCheckBox italicCheckbox;
    protected JCheckBox underlineCheckbox;

    public StyleControlsEditor() {
        super("com.klg.jclass.util.swing.beans.resources.LocaleInfo", STYLECONTROLS_HELP, "Style Controls Editor");
    }

    public Component getEditorComponent() {
        JPanel stylePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        stylePanel.setBorder(new TitledBorder("Style"));
        boldCheckbox = new JCheckBox("Bold");
        boldCheckbox.addActionListener(this);
        stylePanel.add(boldCheckbox);
        italicCheckbox = new JCheckBox("Italic");
        italicCheckbox.addActionListener(this);
        stylePanel.add(italicCheckbox);
        underlineCheckbox = new JCheckBox("Underline");
        underlineCheckbox.addActionListener(this);
        stylePanel.add(underlineCheckbox);

        return stylePanel;
    }

    public String getJavaInitializationString() {
        // Zero maps to the NONE constant rather than an empty expression.
        if (styleControls == 0) {
            return new String("com.klg.jclass.util.swing.JCFontChooser.NONE");
        } else {
            String str = "";
            // itemAdded puts the separator only between names; flags 5 (1 | 4) give the BOLD and
            // UNDERLINE constants joined by " | ", and flags 7 give all three.
            boolean itemAdded = false;
            if ((styleControls & 1) != 0) {
                str += "com.klg.jclass.util.swing.JCFontChooser.BOLD";
                itemAdded = true;
            }
            if ((styleControls & 2) != 0) {
                if (itemAdded)
                str += " | ";
                str += "com.klg.jclass.util.swing.JCFontChooser.ITALIC";
                itemAdded = true;
            }
            if ((styleControls & 4) != 0) {
                if (itemAdded)
                str += " | ";
                str += "com.klg.jclass.util.swing.JCFontChooser.UNDERLINE";
                itemAdded = true;
            }
            return str;
        }
    }

    public Object getValue() {
        // Boxes the current flags; later clicks do not change the returned Integer.
        return new Integer(styleControls);
    }

    protected String getValueAsText() {
        // Returns null, so this editor offers no text form of its value.
        return null;
    }

    /*
     Sets the style bits that this PropertyEditor will edit from
     the given Integer object and updates the check boxes.

     If the object passed in is null, a null pointer exception will
     occur.
     */
    public void setValue(Object value) {
        styleControls = ((Integer) value).intValue();
        updateControls();
    }

    /**
     * Each box shows one bit; bits other than 1, 2 and 4 stay in styleControls but have no box.
     */
    protected void updateControls() {
        boldCheckbox.setSelected((styleControls & 1) != 0);
        italicCheckbox.setSelected((styleControls & 2) != 0);
        underlineCheckbox.setSelected((styleControls & 4) != 0);
    }

    public void actionPerformed(ActionEvent e) {
        // Only the three boxes trigger an update; other action sources are ignored.
        if ((e.getSource() == boldCheckbox) || (e.getSource() == italicCheckbox) || (e.getSource() == underlineCheckbox)) {
            // Rebuilds from zero instead of toggling one bit, so after a click the value equals
            // the three box states and any other bits are dropped; bold and underline checked
            // gives 1 | 4 = 5.
            styleControls = 0;
            if (boldCheckbox.isSelected())
            styleControls |= 1;
            if (italicCheckbox.isSelected())
            styleControls |= 2;
            if (underlineCheckbox.isSelected())
            styleControls |= 4;

            // need to tell the property editor manager
            // we have updated ourself..
            support.firePropertyChange(null, null, null);
        }
    }

    /**
     * Places a new editor in a frame and displays it.
     */
    public static void main(String args[]) {
        JFrame f = new JFrame();
        f.getContentPane().add(new StyleControlsEditor());
        f.pack();
        f.show();
    }
}
