/*
 * Edits the visibility, text and alignments of the title component chosen in the parent
 * TitlesEditor. getEditor builds the widgets once. refreshEditor copies the title's values into
 * them with refreshing set, and handleChange writes a changed widget's value back. finalizeEditor
 * detaches the listeners and drops the widgets. Visibility applies to any JComponent title, while
 * text and alignments are read and written only when the title is a JLabel. The parent must be a
 * TitlesEditor; otherwise the cast in refreshEditor and handleChange throws ClassCastException.
 */
package com.klg.jclass.chart3d.customizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TitlesGeneralEditor extends Chart3dPropertyEditor
                                            implements ActionListener,
                                                       FocusListener {


    private static final String nameKey = "General";
    /**
     * True only inside refreshEditor, so handleChange ignores the events that setting widget
     * values raises.
     */
    private boolean refreshing = false;

    private Container content;

    private JCheckBox isVisibleCheckBox;
    private JTextField textField;
    private AlignmentComboBox horizontalAlignmentComboBox;
    private AlignmentComboBox verticalAlignmentComboBox;


    public TitlesGeneralEditor() {
        super(nameKey);
    }


    //-------------------------------------------------------------------------
    // PropertyEditor abstract overrides
    //-------------------------------------------------------------------------

    public Component getEditor() {
    
        if (content == null) {
            // create all widgets
            String local = getLocalizedString("Visible");
            isVisibleCheckBox = createCheckBox(local, this);
            
            local = getLocalizedString("Text");
            JLabel textLabel =  new JLabel(local);
            // finalizeEditor removes both an action listener and a focus listener from this field,
            // so text is applied on Enter and on focus changes.
            textField = createTextField(10, this, this);
            
            local = getLocalizedString("Horizontal");
            JLabel horizontalAlignmentLabel = new JLabel(local);
            // Each alignment box starts with the given alignment; this editor is its action
            // listener, which finalizeEditor removes.
            horizontalAlignmentComboBox = new AlignmentComboBox(SwingConstants.CENTER, this);
            
            local = getLocalizedString("Vertical");
            JLabel verticalAlignmentLabel = new JLabel(local);
            verticalAlignmentComboBox = new AlignmentComboBox(SwingConstants.TOP, this);
            
            // labels
            JPanel labels = new JPanel(new GridLayout(5, 0, 5, 5));
            labels.add(isVisibleCheckBox);
            labels.add(textLabel);
            labels.add(horizontalAlignmentLabel);
            labels.add(verticalAlignmentLabel);

            // components
            JPanel fields = new JPanel(new GridLayout(5, 0, 5, 5));
            // An empty panel fills the field cell beside the check box, so each label stays on the
            // same row as its field.
            fields.add(new JPanel());
            fields.add(textField);
            fields.add(horizontalAlignmentComboBox);
            fields.add(verticalAlignmentComboBox);
            
            // controls
            JPanel controls = createBorderPanel();
            controls.setBorder(null);
            controls.add(labels, BorderLayout.WEST);
            controls.add(fields);
            
            // main panel
            JPanel panel = createPreferredSizePanel();
            panel.add(controls);
            content = Box.createVerticalBox();
            content.add(panel);
       }
       return content;
    }


    public void finalizeEditor() {
        if (content != null) {
            isVisibleCheckBox.removeActionListener(this);
            isVisibleCheckBox = null;
    
            textField.removeActionListener(this);
            textField.removeFocusListener(this);
            textField = null;
    
            horizontalAlignmentComboBox.removeActionListener(this);
            horizontalAlignmentComboBox = null;
    
            verticalAlignmentComboBox.removeActionListener(this);
            verticalAlignmentComboBox = null;
    
            content = null;
        }
    }


    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            // The title to show is whichever one is selected in the parent list, with the header
            // as the default.
            TitlesEditor parent = (TitlesEditor)getParent();
            JComponent c = parent.getSelectedTitleComponent();
            content.setEnabled(true);
            
            isVisibleCheckBox.setSelected(c.isVisible());
            // For a title that is not a JLabel, only the check box is updated; the text and
            // alignment widgets keep their earlier values.
            if (c instanceof JLabel) {
                JLabel t = (JLabel)c;
                textField.setText(t.getText());
                horizontalAlignmentComboBox.setSelectedAlignment(t.getHorizontalAlignment());
                verticalAlignmentComboBox.setSelectedAlignment(t.getVerticalAlignment());
            }
            
            refreshing = false;
        }
    }


    //-------------------------------------------------------------------------
    // ActionListener method overrides
    //-------------------------------------------------------------------------
    
    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }


    //-------------------------------------------------------------------------
    // FocusListener method overrides
    //-------------------------------------------------------------------------
    
    public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }
    
    public void focusLost(FocusEvent e) {
        if (!e.isTemporary()) {
            handleChange(e.getSource());
        }
    }


    //-------------------------------------------------------------------------
    // Internal methods
    //-------------------------------------------------------------------------
    
    private void handleChange(Object source) {
        if (refreshing) {
            return;
        }
        if (content != null) {
            TitlesEditor parent = (TitlesEditor)getParent();
            JComponent c = parent.getSelectedTitleComponent();
            
            // visible
            if (source == isVisibleCheckBox) {
                c.setVisible(isVisibleCheckBox.isSelected());
                return;
            }

            // For a title that is not a JLabel, changes to text or alignment are ignored.
            if (! (c instanceof JLabel))
                return;
            JLabel t = (JLabel)c;

            // text
            if (source == textField) {
                // Runs on Enter, on focus gain and on permanent focus loss, so the label gets the
                // field's text each time.
                t.setText(textField.getText());
            }

            // horizontal alignment
            else if (source == horizontalAlignmentComboBox) {
                t.setHorizontalAlignment(horizontalAlignmentComboBox.getSelectedAlignment());
            }

            // vertical alignment
            else if (source == verticalAlignmentComboBox) {
                t.setVerticalAlignment(verticalAlignmentComboBox.getSelectedAlignment());
            }
        }
    }
}
