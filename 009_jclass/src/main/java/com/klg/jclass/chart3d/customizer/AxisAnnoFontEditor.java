package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.util.swing.JCFontChooserPane;
import com.klg.jclass.util.swing.JCFontEvent;
import com.klg.jclass.util.swing.JCFontListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Editor for the annotation font and font cube size of the selected axis.
 */
public class AxisAnnoFontEditor extends Chart3dPropertyEditor 
									implements ActionListener, 
                                               FocusListener, JCFontListener  {

    private static String nameKey = "Anno Font";
    /**
     * Set while refreshEditor writes axis values into the controls, so the events those writes
     * fire are not sent back to the axis.
     */
    private boolean refreshing = false;
    private Container content;
    private JCFontChooserPane fontChooser;
    private JTextField cubeSizeField;

    /**
     * Create an AxisAnnoFontEditor attached to a null parent.
     */
    public AxisAnnoFontEditor() {
	// The parent must be set later, and it must be an AxesEditor because the handlers cast it.
	super(nameKey);
    }	

    /**
     * Get a Container that represents the PropertyEditor.
     * @return The Container (JPanel, Box, ...) which represents this
     * PropertyEditor.
     */
    public Component getEditor() {
        if (content == null) {

            // Font chooser.
            fontChooser = getFontChooser();
            // Added here and removed in finalizeEditor.
            fontChooser.addJCFontListener(this);
            fontChooser.setAlignmentX(Component.LEFT_ALIGNMENT);

            // Cube Size Text Field.
            String local = getLocalizedString("Font Cube Size");
            JLabel cubeSizeLabel = new JLabel(local);
            // This editor listens for both action and focus events on the field; finalizeEditor
            // removes both.
            cubeSizeField = createTextField(10, this, this);
            JPanel cubeSizePanel = createBorderPanel();
            cubeSizePanel.setBorder(null);
            cubeSizePanel.add(cubeSizeLabel, BorderLayout.WEST);
            cubeSizePanel.add(cubeSizeField);
            // All children use left alignment so they line up at the left edge in the vertical
            // BoxLayout.
            cubeSizePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            content = createPreferredSizePanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(cubeSizePanel);
            content.add(Box.createVerticalStrut(10));
            content.add(fontChooser);
        }
        return content;
    }

    /**
     * Finalize the editor when complete.  Event listeners and component
     * references are set to null.
     */
    public void finalizeEditor() {
        if (content != null) {
            fontChooser.removeJCFontListener(this);
            fontChooser = null;
            cubeSizeField.removeActionListener(this);
            cubeSizeField.removeFocusListener(this);
            cubeSizeField = null;
            content = null;
        }
    }

    /**
     * Refresh the editor (GUI) with the values provided by the data
     * source of the PropertyEditor.
     */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            // Determine the axis.
            AxesEditor parent = (AxesEditor)getParent();
            JCAxis axis = parent.getSelectedAxis();

            // Set the font.
            fontChooser.setSelectedFont(axis.getAnnoFont());
            cubeSizeField.setText(String.valueOf(axis.getAnnoFontCubeSize()));
            refreshing = false;
		}
    }

    /**
     * If the Editor's value changes, then set the property on the
     *	selected axis.
     */
    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    /**
     * Implements the focusLost method in the FocusListener
     * @param e FocusEvent
     */
    public void focusLost(FocusEvent e) {
        handleChange(e.getSource());
    }

    /**
     * Necessary method for the FocusListener
     * @param e FocusEvent
     */
    public void focusGained(FocusEvent e) {
        // Gaining focus commits the field's current text as well as losing it.
        handleChange(e.getSource());
    }
    
    private void handleChange(Object source) {
        if (refreshing) {
            return;
        }

        if (content != null) {
            // Get the active axis.
            AxesEditor parent = (AxesEditor)getParent();
            JCAxis axis = parent.getSelectedAxis();

            // Determine if cube size text field changed.
            if (source == cubeSizeField) {
                // Attempt to parse the data.
                Integer i = parseIntegerInput(cubeSizeField);
                // Accepted range is 0 to 1000 inclusive. Unparsable or out-of-range text, such as
                // "1500", restores the field from the axis.
                if (i == null || i.intValue() < 0 || i.intValue() > 1000) {
                    refreshEditor();
                } else {
                    axis.setAnnoFontCubeSize(i.intValue());
                }
                return;
            }
        }
    }

    /**
     * Signals that the font has changed.
     * @param e JCFontEvent
     */
    public void fontChanged(JCFontEvent e) {
        // Ignores the font event that setSelectedFont fires during a refresh.
        if (refreshing) {
            return;
        }

        if (content != null) {
            // Get the active axis.
            AxesEditor parent = (AxesEditor)getParent();
            JCAxis axis = parent.getSelectedAxis();

            // Set the new annotation font.
            axis.setAnnoFont(e.getFont());
        }
    }

	/**
	 * Signals that the font is changing.
	 * @param e JCFontEvent
	 */
	public void fontChanging(JCFontEvent e) {
		// Not used.
	}

}
