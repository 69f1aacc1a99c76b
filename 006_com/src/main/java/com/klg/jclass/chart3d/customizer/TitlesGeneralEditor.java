/*
 * Edits the visibility, text, and horizontal and vertical alignment of the title chosen in the
 * parent TitlesEditor. getEditor builds the widgets once. refreshEditor copies the title's current
 * values into them, and each widget event goes through handleChange, which writes that widget's
 * value back to the title. A refreshing flag stops refreshEditor's own widget updates from being
 * written back, and finalizeEditor detaches the listeners so that the next getEditor starts over.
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

public class TitlesGeneralEditor extends Chart3dPropertyEditor
        implements ActionListener, FocusListener {

    private static final String nameKey = "General";

    public TitlesGeneralEditor() {
        super(nameKey);
    }

    public void actionPerformed(ActionEvent evt) {
        handleChange(evt.getSource());
    }

    /**
     * After this, handleChange and refreshEditor do nothing until getEditor rebuilds the widgets.
     */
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

    public void focusGained(FocusEvent evt) {
        handleChange(evt.getSource());
    }

    public void focusLost(FocusEvent evt) {
        // Temporary focus losses, such as another window taking focus, are ignored; a permanent
        // loss commits the text.
        if (!evt.isTemporary()) {
            handleChange(evt.getSource());
        }
    }

    public Component getEditor() {
        if (content == null) {
            String visCheckLabel = getLocalizedString("Visible");
            isVisibleCheckBox = createCheckBox(visCheckLabel, this);

            String textFieldLabel = getLocalizedString("Text");
            JLabel textFieldJLabel = new JLabel(textFieldLabel);
            textField = createTextField(10, this, this);

            String horizontalAlignmentLabel = getLocalizedString("Horizontal");
            JLabel horizontalAlignmentJLabel = new JLabel(horizontalAlignmentLabel);
            horizontalAlignmentComboBox =
                new AlignmentComboBox(0, this);

            String verticalAlignmentLabel = getLocalizedString("Vertical");
            JLabel verticalAlignmentJLabel = new JLabel(verticalAlignmentLabel);
            verticalAlignmentComboBox =
                new AlignmentComboBox(1, this);

            // Five rows with the column count computed gives a single column; the name and value
            // panels both hold four components, so each label lines up with its widget.
            Container namePanel = new JPanel(new GridLayout(5, 0, 5, 5));
            namePanel.add(isVisibleCheckBox);
            namePanel.add(textFieldJLabel);
            namePanel.add(horizontalAlignmentJLabel);
            namePanel.add(verticalAlignmentJLabel);

            Container valuePanel = new JPanel(new GridLayout(5, 0, 5, 5));
            // Filler opposite the checkbox keeps each value row level with its label.
            valuePanel.add(new JPanel());
            valuePanel.add(textField);
            valuePanel.add(horizontalAlignmentComboBox);
            valuePanel.add(verticalAlignmentComboBox);

            JPanel labeledAvoid = createBorderPanel();
            labeledAvoid.setBorder(null);
            labeledAvoid.add(namePanel, BorderLayout.WEST);
            // Added without a constraint, which in a BorderLayout means the centre, so the values
            // take the width left over after the labels.
            labeledAvoid.add(valuePanel);

            Container tabPanel = createPreferredSizePanel();
            tabPanel.add(labeledAvoid);

            content = Box.createVerticalBox();
            content.add(tabPanel);
        }

        return content;
    }

    private void handleChange(Object source) {
        // Set during refreshEditor, so widget events fired while values are filled in are not
        // written back to the title.
        if (refreshing) {
            return;
        }

        if (content != null) {
            // The parent must be a TitlesEditor, or this cast throws ClassCastException.
            JComponent titleComp = ((TitlesEditor) getParent()).getSelectedTitleComponent();

            // Visibility applies to any component, so it is handled before the JLabel check.
            if (source == isVisibleCheckBox) {
                titleComp.setVisible(isVisibleCheckBox.isSelected());
                return;
            }

            // Text and alignment exist only on a JLabel; for any other title component those
            // widgets change nothing.
            if (!(titleComp instanceof JLabel)) {
                return;
            }
            JLabel title = (JLabel) titleComp;

            if (source == textField) {
                title.setText(textField.getText());
            } else if (source == horizontalAlignmentComboBox) {
                title.setHorizontalAlignment(horizontalAlignmentComboBox.getSelectedAlignment());
            } else if (source == verticalAlignmentComboBox) {
                title.setVerticalAlignment(verticalAlignmentComboBox.getSelectedAlignment());
            }
        }
    }

    public void refreshEditor() {
        if (content != null) {
            refreshing = true;

            Component titleComp = ((TitlesEditor) getParent()).getSelectedTitleComponent();

            content.setEnabled(true);
            isVisibleCheckBox.setSelected(titleComp.isVisible());

            // For a title that is not a JLabel, the text and alignment widgets keep whatever they
            // showed before.
            if (titleComp instanceof JLabel) {
                JLabel title = (JLabel) titleComp;

                textField.setText(title.getText());

                horizontalAlignmentComboBox.setSelectedAlignment(title.getHorizontalAlignment());
                verticalAlignmentComboBox.setSelectedAlignment(title.getVerticalAlignment());
            }

            refreshing = false;
        }
    }

    /**
     * True only while refreshEditor is copying values into the widgets.
     */
    private boolean refreshing = false;

    private Container content;
    private JCheckBox isVisibleCheckBox;

    private JTextField textField;
    private AlignmentComboBox horizontalAlignmentComboBox;
    private AlignmentComboBox verticalAlignmentComboBox;
}
