/*
 * Builds a Swing panel that edits the color, width, dash pattern, join and cap of a JCLineStyle
 * that a subclass supplies through getSelectedLineStyle. getEditor creates the widgets once,
 * caches them and registers this object as their listener. Each user action or focus change goes
 * through handleChange, which writes just the one changed property back to the line style.
 * refreshEditor copies the line style's current values into the widgets, and a refreshing flag
 * makes the events it triggers be ignored. finalizeEditor detaches the listeners and drops the
 * widgets, so the next getEditor call builds a fresh panel.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCLineStyle;
import com.klg.jclass.chart3d.customizer.LegendGeneralEditor.ComboBoxEntry;
import com.klg.jclass.chart3d.customizer.LegendGeneralEditor.MutableComboBoxEntry;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.BasicStroke;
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

/**
 * Abstract base class for editing line styles.
 */

public abstract class LineStyleEditor extends Chart3dPropertyEditor implements
        ActionListener, FocusListener {
    /**
     * Static key handed to the superclass constructor, so every instance uses the same one.
     */
    private static String nameKey = "Line Style";

    /**
     * True only while refreshEditor is pushing values into the widgets; handleChange then returns
     * at once, so those programmatic updates are not written back into the line style.
     */
    private boolean refreshing = false;

    /**
     * Null until getEditor builds the panel and null again after finalizeEditor; handleChange and
     * refreshEditor do nothing while it is null.
     */
    private Container content;

    private JCColorChooser colorChooser;
    private JTextField widthField;
    private JComboBox styleComboBox;
    private JComboBox joinComboBox;
    private JComboBox capComboBox;

    /**
     * Sorted ComboBoxEntry arrays backing the three combo boxes; refreshEditor binary-searches
     * them by constant and uses the found position directly as the selection index.
     */
    private Object[] styleModel;
    private Object[] joinModel;
    private Object[] capModel;

    /**
     * No-argument constructor.
     */
    public LineStyleEditor() {
        super(nameKey);
    }

    public void actionPerformed(ActionEvent e) {
        handleChange(e.getSource());
    }

    /**
     * Acts only once the panel exists, because the widget fields are null before that; listeners
     * are removed before each reference is cleared.
     */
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

    /**
     * For the width field this re-parses and applies its current text on entry as well as on exit.
     */
    public void focusGained(FocusEvent e) {
        handleChange(e.getSource());
    }

    public void focusLost(FocusEvent e) {
        // Temporary focus loss, such as switching windows, is skipped; only a permanent loss
        // commits the width text.
        if (!e.isTemporary()) {
            handleChange(e.getSource());
        }
    }

    /**
     * Builds the widgets on the first call only; later calls return the cached panel until
     * finalizeEditor clears it.
     */
    public Component getEditor() {
        if (content == null) {
            String colorLabelString = getLocalizedString("Color");
            colorChooser = getColorChooser();
            colorChooser.addActionListener(this);
            colorChooser.setAlignmentX(Component.LEFT_ALIGNMENT);
            colorChooser.setBorder(BorderFactory
                    .createTitledBorder(colorLabelString));

            String widthLabelString = getLocalizedString("Width");
            JLabel widthLabel = new JLabel(widthLabelString);
            // Eight-column field with this object as both action and focus listener, matching the
            // two removals in finalizeEditor.
            widthField = createTextField(8, this, this);

            String styleLabelString = getLocalizedString("Style");
            JLabel styleLabel = new JLabel(styleLabelString);
            styleModel = new ComboBoxEntry[] {
                    new ComboBoxEntry(JCLineStyle.NONE,
                            getLocalizedString("None")),
                    new ComboBoxEntry(JCLineStyle.SOLID,
                            getLocalizedString("Solid")),
                    new ComboBoxEntry(JCLineStyle.LONG_DASH,
                            getLocalizedString("Long Dash")),
                    new ComboBoxEntry(JCLineStyle.SHORT_DASH,
                            getLocalizedString("Short Dash")),
                    new ComboBoxEntry(JCLineStyle.LSL_DASH,
                            getLocalizedString("LSL Dash")),
                    new ComboBoxEntry(JCLineStyle.DASH_DOT,
                            getLocalizedString("Dash Dot")) };
            // Sorting puts the entries in ComboBoxEntry's own order, which the binarySearch in
            // refreshEditor depends on; the drop-down shows that sorted order, not the order
            // written here.
            Arrays.sort(styleModel);
            styleComboBox = createComboBox(styleModel, this);

            String joinLabelString = getLocalizedString("Join");
            JLabel joinLabel = new JLabel(joinLabelString);
            joinModel = new ComboBoxEntry[] {
                    new ComboBoxEntry(BasicStroke.JOIN_BEVEL,
                            getLocalizedString("Bevel")),
                    new ComboBoxEntry(BasicStroke.JOIN_MITER,
                            getLocalizedString("Miter")),
                    new ComboBoxEntry(BasicStroke.JOIN_ROUND,
                            getLocalizedString("Round")) };
            Arrays.sort(joinModel);
            joinComboBox = createComboBox(joinModel, this);


            String capLabelString = getLocalizedString("Cap");
            JLabel capLabel = new JLabel(capLabelString);
            capModel = new ComboBoxEntry[] {
                    new ComboBoxEntry(BasicStroke.CAP_BUTT,
                            getLocalizedString("Butt")),
                    new ComboBoxEntry(BasicStroke.CAP_ROUND,
                            getLocalizedString("Round")),
                    new ComboBoxEntry(BasicStroke.CAP_SQUARE,
                            getLocalizedString("Square")) };
            Arrays.sort(capModel);
            capComboBox = createComboBox(capModel, this);

            // Four rows with 5-pixel gaps; the labels line up row by row with the four fields
            // added to fieldPanel, so the two sets of add calls must stay in the same order.
            Container labelPanel = new JPanel(new GridLayout(4, 0, 5, 5));
            labelPanel.add(widthLabel);
            labelPanel.add(styleLabel);
            labelPanel.add(joinLabel);
            labelPanel.add(capLabel);

            Container fieldPanel = new JPanel(new GridLayout(4, 0, 5, 5));
            fieldPanel.add(widthField);
            fieldPanel.add(styleComboBox);
            fieldPanel.add(joinComboBox);
            fieldPanel.add(capComboBox);

            JPanel rightPanel = createBorderPanel();
            rightPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            rightPanel.setBorder(null);
            // Labels take the "West" region, and the field panel is added without a constraint,
            // which a BorderLayout places in the center so it takes the remaining width.
            rightPanel.add(labelPanel, "West");
            rightPanel.add(fieldPanel);

            content = createBorderPanel();
            // Replaces the panel's layout with a vertical BoxLayout: color chooser on top, a
            // 10-pixel strut, then the label and field block.
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(colorChooser);
            content.add(Box.createVerticalStrut(10));
            content.add(rightPanel);
        }
        return content;
    }

    /**
     * Abstract method that gets the selected JCLineStyle for which this editor
     * is providing customization.
     *
     * @return the selected JCLineStyle.
     */
    protected abstract JCLineStyle getSelectedLineStyle();

    /**
     * Chooses which property to write by comparing the event source by identity with the stored
     * widgets.
     */
    private void handleChange(Object component) {
        if (refreshing)
            return;
        if (content != null) {
            JCLineStyle lineStyle = getSelectedLineStyle();
            if (lineStyle != null) {
                if (component == colorChooser) {
                    System.out.println("qwlr;lrklrwlrkw;llrklw");
                    lineStyle.setColor(colorChooser.getColor());
                } else if (component == widthField) {
                    Integer parsedValue = parseIntegerInput(widthField);
                    // Unparseable or negative input is not applied. For example, typing -3 while
                    // the width is 2 puts 2 back into the field and leaves the line style
                    // unchanged.
                    if (parsedValue == null || parsedValue.intValue() < 0) {
                        refreshEditor(); // Refresh editor to restore old value
                        return;
                    }
                    lineStyle.setWidth(parsedValue.intValue());
                } else {
                    // Any other source is treated as one of the three combo boxes. The selected
                    // ComboBoxEntry's constant goes to the matching setter, and the final else
                    // covers capComboBox.
                    int constant = ((ComboBoxEntry) ((JComboBox) component)
                            .getSelectedItem()).getConstant();
                    if (component == styleComboBox) {
                        lineStyle.setPattern(constant);
                    } else if (component == joinComboBox) {
                        lineStyle.setJoin(constant);
                    } else {
                        lineStyle.setCap(constant);
                    }
                }
            }
        }
    }

    public void refreshEditor() {
        if (content != null) {
            // Set before any setter is called, because setColor, setText and setSelectedIndex can
            // fire events back into handleChange.
            refreshing = true;
            JCLineStyle lineStyle = getSelectedLineStyle();
            if (lineStyle != null) {
                colorChooser.setColor(lineStyle.getColor());
                widthField.setText(String.valueOf(lineStyle.getWidth()));

                // One reusable search key; only its constant is set before each lookup, and it is
                // compared against the entries the same way Arrays.sort ordered them.
                MutableComboBoxEntry entry = new MutableComboBoxEntry();
                entry.setConstant(lineStyle.getPattern());
                styleComboBox.setSelectedIndex(Arrays.binarySearch(styleModel,
                        entry));

                entry.setConstant(lineStyle.getJoin());
                joinComboBox.setSelectedIndex(Arrays
                        .binarySearch(joinModel, entry));

                entry.setConstant(lineStyle.getCap());
                capComboBox.setSelectedIndex(Arrays.binarySearch(capModel,
                        entry));

            }
            // Cleared only after all widgets are updated, so user edits made after a refresh are
            // applied again.
            refreshing = false;
        }
    }
}
