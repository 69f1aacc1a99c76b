/*
 * Edits the grid-line JCLineStyle of the axis selected in the parent AxesEditor: colour, width,
 * dash pattern, line join and line cap. getEditor builds the controls once and caches them,
 * refreshEditor copies the style's current values into them, and every control event goes through
 * handleChange, which writes the one changed property back. Combo box choices are held in sorted
 * ComboBoxEntry arrays so that refreshEditor can map a style constant to a list index by binary
 * search. finalizeEditor removes this editor as a listener from each control and clears content,
 * so the next getEditor call builds a fresh set.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCLineStyle;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AxisGridStyleEditor
    extends Chart3dPropertyEditor
    implements ActionListener, FocusListener
{
    private static String nameKey = "Grid Style";
    /**
     * True only while refreshEditor is pushing model values into the controls; handleChange
     * ignores any event raised in that window.
     */
    private boolean refreshing = false;
    private Container content;
    private JCColorChooser colorChooser;
    private JTextField widthField;
    private JComboBox styleComboBox;
    private JComboBox joinComboBox;
    private JComboBox capComboBox;
    /**
     * The three model arrays back the combo boxes and are searched by refreshEditor, so they must
     * stay in the sorted order the combo boxes were built from.
     */
    private Object[] styleModel;
    private Object[] joinModel;
    private Object[] capModel;

    public AxisGridStyleEditor() {
        super(nameKey);
    }

    public Component getEditor() {
        if (content == null) {
            String s = getLocalizedString("Color");
            colorChooser = getColorChooser();
            colorChooser.addActionListener(this);
            colorChooser.setAlignmentX(Component.LEFT_ALIGNMENT);
            colorChooser.setBorder(BorderFactory.createTitledBorder(s));

            s = getLocalizedString("Width");
            JLabel widthLabel = new JLabel(s);
            // The editor is registered as both action and focus listener on the field, so a width
            // is committed on Enter and on focus changes.
            widthField = createTextField(8, this, this);

            s = getLocalizedString("Style");
            JLabel styleLabel = new JLabel(s);
            styleModel = new ComboBoxEntry[] {
                new ComboBoxEntry(0, getLocalizedString("None")),
                new ComboBoxEntry(1, getLocalizedString("Solid")),
                new ComboBoxEntry(2, getLocalizedString("Long Dash")),
                new ComboBoxEntry(3, getLocalizedString("Short Dash")),
                new ComboBoxEntry(4, getLocalizedString("LSL Dash")),
                new ComboBoxEntry(5, getLocalizedString("Dash Dot"))
            };
            // The sort must come before building the combo box because refreshEditor finds entries
            // with Arrays.binarySearch, which only works on a sorted array; the order the user
            // sees is this sorted order.
            Arrays.sort(styleModel);
            styleComboBox = createComboBox(styleModel, this);

            s = getLocalizedString("Join");
            JLabel joinLabel = new JLabel(s);
            joinModel = new ComboBoxEntry[] {
                new ComboBoxEntry(2, getLocalizedString("Bevel")),
                new ComboBoxEntry(0, getLocalizedString("Miter")),
                new ComboBoxEntry(1, getLocalizedString("Round"))
            };
            // The join constants are listed out of order here, so the sort alone decides the final
            // list order, as it does for the style list.
            Arrays.sort(joinModel);
            joinComboBox = createComboBox(joinModel, this);

            s = getLocalizedString("Cap");
            JLabel capLabel = new JLabel(s);
            capModel = new ComboBoxEntry[] {
                new ComboBoxEntry(0, getLocalizedString("Butt")),
                new ComboBoxEntry(1, getLocalizedString("Round")),
                new ComboBoxEntry(2, getLocalizedString("Square"))
            };
            Arrays.sort(capModel);
            capComboBox = createComboBox(capModel, this);

            JPanel labelPanel = new JPanel(new GridLayout(4, 0, 5, 5));
            labelPanel.add(widthLabel);
            labelPanel.add(styleLabel);
            labelPanel.add(joinLabel);
            labelPanel.add(capLabel);

            JPanel controlPanel = new JPanel(new GridLayout(4, 0, 5, 5));
            controlPanel.add(widthField);
            controlPanel.add(styleComboBox);
            controlPanel.add(joinComboBox);
            controlPanel.add(capComboBox);

            JPanel p = createBorderPanel();
            p.setAlignmentX(Component.LEFT_ALIGNMENT);
            p.setBorder(null);
            p.add(labelPanel, BorderLayout.WEST);
            p.add(controlPanel);

            content = createBorderPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(colorChooser);
            content.add(Box.createVerticalStrut(10));
            content.add(p);
        }

        return content;
    }

    public void finalizeEditor() {
        if (content != null) {
            colorChooser.removeActionListener(this);
            colorChooser = null;
            widthField.removeActionListener(this);
            widthField.removeFocusListener(this);
            widthField = null;
            styleComboBox.removeActionListener(this);
            styleComboBox = null;
            joinComboBox.removeActionListener(this);
            joinComboBox = null;
            capComboBox.removeActionListener(this);
            capComboBox = null;
            content = null;
        }
    }

    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            AxesEditor parent = (AxesEditor) getParent();
            JCLineStyle style = parent.getSelectedAxis().getGridLines().getLineStyle();
            colorChooser.setColor(style.getColor());
            widthField.setText(String.valueOf(style.getWidth()));
            // One mutable key is reused for all three searches by changing its constant;
            // binarySearch compares it against the sorted entries, so it must order the same way
            // the sort did.
            MutableComboBoxEntry e = new MutableComboBoxEntry();
            e.setConstant(style.getPattern());
            // A pattern constant that matches no entry makes binarySearch return a negative index.
            styleComboBox.setSelectedIndex(Arrays.binarySearch(styleModel, e));
            e.setConstant(style.getJoin());
            joinComboBox.setSelectedIndex(Arrays.binarySearch(joinModel, e));
            e.setConstant(style.getCap());
            capComboBox.setSelectedIndex(Arrays.binarySearch(capModel, e));
            refreshing = false;
        }
    }

    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }

    public void focusLost(FocusEvent e) {
        // Temporary focus loss, such as switching to another window, does not commit; the change
        // is handled when focus is lost permanently.
        if (!e.isTemporary())
            handleChange(e.getSource());
    }

    /**
     * Dispatches on the event source: the colour chooser sets the colour, the width field sets the
     * width after validation, and any other source is treated as one of the three combo boxes.
     */
    private void handleChange(Object eventSource) {
        if (refreshing)
            return;
        if (content != null) {
            AxesEditor parent = (AxesEditor) getParent();
            JCLineStyle lineStyle = parent.getSelectedAxis().getGridLines().getLineStyle();
            if (eventSource == colorChooser)
                lineStyle.setColor(colorChooser.getColor());
            else if (eventSource == widthField) {
                Integer parsedValue = parseIntegerInput(widthField);
                // Unparseable or negative widths are not applied; refreshEditor rewrites the field
                // from the current style, so typing -3 restores the previous width.
                if (parsedValue == null || parsedValue.intValue() < 0) {
                    refreshEditor();
                    return;
                }
                lineStyle.setWidth(parsedValue.intValue());
            } else {
                // Reached for every source other than the colour chooser and the width field, so
                // only combo boxes may be registered with this listener besides those two.
                JComboBox cb = (JComboBox) eventSource;
                // The selected entry's constant is passed to JCLineStyle as it is, with no
                // translation between the list and the style.
                int newValue = ((ComboBoxEntry) cb.getSelectedItem()).getConstant();
                if (eventSource == styleComboBox)
                    lineStyle.setPattern(newValue);
                else if (eventSource == joinComboBox)
                    lineStyle.setJoin(newValue);
                else
                    lineStyle.setCap(newValue);
            }
        }
    }

}
