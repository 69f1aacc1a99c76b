package com.klg.jclass.chart3d.customizer;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingConstants;

/**
 * A combo box offering either horizontal or vertical alignment choices.
 */
public class AlignmentComboBox extends JComboBox implements SwingConstants{
    /**
     * Used to signal that choices are for the
     * horizontal alignment.  The choices will
     * be Left, Center and Right.
     */
    public static final int HORIZONTAL  = 0;
    /**
     * Used to signal that choices are for the
     * vertical alignment.  The choices will
     * be Top, Center and Bottom.
     */
    public static final int VERTICAL  = 1;
    /**
     * The first three entries are for vertical boxes and the last three for horizontal ones, in
     * combo box order. CENTER appears in both halves.
     */
    private static final int[] constants = {TOP, 
                                            CENTER, 
                                            BOTTOM,
                                            LEFT,
                                            CENTER,
                                            RIGHT};

    /**
     * HORIZONTAL or VERTICAL. Any value other than VERTICAL is handled as horizontal.
     */
    private int alignment;

    /**
     * Create an AlignmentComboBox.
     * @param alignment Indicate is the choices are horizontal
     * or vertical.
     * @param al The listener notified of selection changes.
     */
    public AlignmentComboBox(int alignment, ActionListener al) {
        this.alignment = alignment;
        setModel(createAlignmentModel());
        addActionListener(al);
    }

    private ComboBoxModel createAlignmentModel() {
        String[] model = new String[3];
        // The string order here must match the order in the constants table.
        if (alignment == VERTICAL) {
            // Vertical localized strings.
            model[0] = Chart3dPropertyEditor.getLocalizedString("Top");
            model[1] = Chart3dPropertyEditor.getLocalizedString("Center");
            model[2] = Chart3dPropertyEditor.getLocalizedString("Bottom");
        } else {
            // Horizontal localized strings.
            model[0] = Chart3dPropertyEditor.getLocalizedString("Left");
            model[1] = Chart3dPropertyEditor.getLocalizedString("Center");
            model[2] = Chart3dPropertyEditor.getLocalizedString("Right");
        }
        return new DefaultComboBoxModel(model);
    }

    /**
     * Get the selected alignment.
     * @return The alignment represented by the current selection in
     * the combo box.  Please note, for this integer to be useful, the
     * constructor must have indicated that the combo box remember whether
     * this instance was being used for horizontal or vertical alignment.
     */
    public int getSelectedAlignment() {
        // Horizontal boxes are offset by 3. Example: horizontal with selection 2 gives
        // constants[5], which is RIGHT.
        int selection = getSelectedIndex();
        if (alignment == VERTICAL) {
            return constants[selection];
        } else {
            return constants[3+selection];
        }
    }

    /**
     * Set the selected alignment.
     * @param alignment The alignment to select.
     */
    public void setSelectedAlignment(int alignment) {
        int selection = getSelectedIndex();
        if (this.alignment == VERTICAL) {
            // A constant that does not fit this box's orientation, such as LEFT on a vertical box,
            // leaves the selection unchanged.
            if (alignment == TOP) {
                setSelectedIndex(0);
            } else if (alignment == CENTER) {
                setSelectedIndex(1);
            } else if (alignment == BOTTOM) {
                setSelectedIndex(2);
            }

        } else {
            if (alignment == LEFT) {
                setSelectedIndex(0);
            } else if (alignment == CENTER) {
                setSelectedIndex(1);
            } else if (alignment == RIGHT) {
                setSelectedIndex(2);
            }
        }

    }
    
}
