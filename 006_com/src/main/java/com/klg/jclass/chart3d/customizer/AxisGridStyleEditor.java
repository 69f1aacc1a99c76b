/*
 * Edits the color, width, dash pattern, join and cap of the grid-line style of the axis selected
 * in the parent AxesEditor. getEditor builds the widgets once. Every action and focus event goes
 * to handleChange, which finds the widget that fired and writes that one property into the line
 * style fetched from the selected axis. refreshEditor copies the style back into the widgets,
 * locating each combo box entry by binary search in a sorted model array. The refreshing flag
 * makes handleChange do nothing while refreshEditor is loading values. finalizeEditor detaches
 * every listener and clears content, so the next getEditor call builds new widgets.
 */
package com.klg.jclass.chart3d.customizer;

import com.klg.jclass.chart3d.JCAxis;
import com.klg.jclass.chart3d.JCLineStyle;
import com.klg.jclass.chart3d.customizer.util.JCColorChooser;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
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
  The AxisGridStyleEditor class allows you to change options related 
  to the grid lines of an axis in a JChart. 

  
  <table ><caption><b>Constructor Summary</b></caption>
  <tr bgcolor=#ccccff>
    <td ><b>Constructors</b></td>
    <td ><b>Purpose</b></td>
  </tr>
  <tr>
    <td width=27% ><code>AxisGridStyleEditor()</code></td>
    <td width=73% >Create the editor</td>
  </tr>
  </table>
  
*/
public class AxisGridStyleEditor extends Chart3dPropertyEditor
    implements ActionListener, FocusListener {

    private static String nameKey = "Grid Style";
    /**
     * Set only during refreshEditor, so handleChange ignores events while the widgets are being
     * loaded from the style.
     */
    private boolean refreshing = false;

    private Container content;
    private JCColorChooser colorChooser;
    private JTextField widthField;
    private JComboBox styleComboBox;
    private JComboBox joinComboBox;
    private JComboBox capComboBox;

    /**
     * Sorted entry arrays behind the three combo boxes. refreshEditor uses a position found in an
     * array as the combo box index, so each array must list its entries in the same order as its
     * combo box.
     */
    private Object[] styleModel;
    private Object[] joinModel;
    private Object[] capModel;

    /*
      Create the editor.
    */
    public AxisGridStyleEditor() {
        super(nameKey);
    }

    /*
      Implements ActionListener.
    */
    public void actionPerformed (ActionEvent e) {
        // Events from the color chooser, width field and combo boxes all go through handleChange.
        handleChange(e.getSource());
    }
    /*
      Clean up the editor.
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
    /*
      Implement FocusListener.
    */
    public void focusGained (FocusEvent e) {
        // Gaining focus also runs handleChange, which applies or reverts whatever the width field
        // holds.
        handleChange(e.getSource());
    }
    /*
      Implement FocusListener.
    */
    public void focusLost (FocusEvent e) {
        // A temporary focus loss, such as switching windows, leaves the width uncommitted; only a
        // permanent loss applies it.
        if (!e.isTemporary())
            handleChange(e.getSource());
    }
    /*
      Return the editor.
    */
    public Component getEditor() {

        if (content == null) {
            Container labelPanel;
            Container fieldPanel;
            String s;
            JLabel widthLabel, styleLabel, joinLabel, capLabel;

            // Color
            s = getLocalizedString("Color");
            colorChooser = getColorChooser();
            colorChooser.addActionListener(this);
            colorChooser.setAlignmentX(Component.LEFT_ALIGNMENT);
            colorChooser.setBorder(BorderFactory.createTitledBorder(s));

            // width
            s = getLocalizedString("Width");
            widthLabel = new JLabel(s);
            widthField = createTextField(8, this, this);

            // style
            s = getLocalizedString("Style");
            styleLabel = new JLabel(s);
            // Each entry pairs a JCLineStyle pattern constant with its localized label.
            styleModel = new ComboBoxEntry[6];
            styleModel[0] = new ComboBoxEntry(JCLineStyle.NONE, getLocalizedString("None"));
            styleModel[1] = new ComboBoxEntry(JCLineStyle.SOLID, getLocalizedString("Solid"));
            styleModel[2] = new ComboBoxEntry(JCLineStyle.LONG_DASH, getLocalizedString("Long Dash"));
            styleModel[3] = new ComboBoxEntry(JCLineStyle.SHORT_DASH, getLocalizedString("Short Dash"));
            styleModel[4] = new ComboBoxEntry(JCLineStyle.LSL_DASH, getLocalizedString("LSL Dash"));
            styleModel[5] = new ComboBoxEntry(JCLineStyle.DASH_DOT, getLocalizedString("Dash Dot"));
            // The sort lets refreshEditor find an entry with Arrays.binarySearch, using a search
            // entry that carries only a constant.
            Arrays.sort(styleModel);
            styleComboBox = createComboBox(styleModel, this);

            // join
            s = getLocalizedString("Join");
            joinLabel = new JLabel(s);
            joinModel = new ComboBoxEntry[3];
            // Join and cap entries hold the BasicStroke constants, which are passed straight to
            // the line style.
            joinModel[0] = new ComboBoxEntry(BasicStroke.JOIN_BEVEL, getLocalizedString("Bevel"));
            joinModel[1] = new ComboBoxEntry(BasicStroke.JOIN_MITER, getLocalizedString("Miter"));
            joinModel[2] = new ComboBoxEntry(BasicStroke.JOIN_ROUND, getLocalizedString("Round"));
            Arrays.sort(joinModel);
            joinComboBox = createComboBox(joinModel, this);

            // cap
            s = getLocalizedString("Cap");
            capLabel = new JLabel(s);
            capModel = new ComboBoxEntry[3];
            capModel[0] = new ComboBoxEntry(BasicStroke.CAP_BUTT, getLocalizedString("Butt"));
            capModel[1] = new ComboBoxEntry(BasicStroke.CAP_ROUND, getLocalizedString("Round"));
            capModel[2] = new ComboBoxEntry(BasicStroke.CAP_SQUARE, getLocalizedString("Square"));
            Arrays.sort(capModel);
            capComboBox = createComboBox(capModel, this);


            // Labels and fields sit in two parallel four-row grids, so row i of the labels lines
            // up with row i of the fields.
            labelPanel = new JPanel(new GridLayout(4, 0, 5, 5));
            labelPanel.add(widthLabel);
            labelPanel.add(styleLabel);
            labelPanel.add(joinLabel);
            labelPanel.add(capLabel);

            fieldPanel = new JPanel(new GridLayout(4, 0, 5, 5));
            fieldPanel.add(widthField);
            fieldPanel.add(styleComboBox);
            fieldPanel.add(joinComboBox);
            fieldPanel.add(capComboBox);

            JPanel labelledFieldPanel = createBorderPanel();
            labelledFieldPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            labelledFieldPanel.setBorder(null);
            // Labels take their preferred width on the west edge, and the fields fill the center.
            labelledFieldPanel.add(labelPanel, BorderLayout.WEST);
            labelledFieldPanel.add(fieldPanel);

            content = createBorderPanel();
            content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
            content.add(colorChooser);
            content.add(Box.createVerticalStrut(10));
            content.add(labelledFieldPanel);
        }

        return content;
    }

    private void handleChange(Object source) {
        if (refreshing)
            return;

        if (content != null) {
            // The style object is fetched from the selected axis on every change and edited in
            // place.
            JCLineStyle plotStyle = ((AxesEditor)getParent()).getSelectedAxis().getGridLines().getLineStyle();

            if (source == colorChooser) {
                Color c = colorChooser.getColor();
                plotStyle.setColor(c);
            }
            else if (source == widthField) {
                Integer width = parseIntegerInput(widthField);
                // A null or negative width writes nothing, and refreshEditor puts the axis's
                // current width back, so typing -3 shows the old width again.
                if (width == null || width.intValue() < 0) {
                    refreshEditor();
                    return;
                }
                plotStyle.setWidth(width.intValue());
            }
            else {
                // Any other source is taken to be one of the three combo boxes; the constant of
                // its selected entry is the pattern, join or cap value to apply.
                ComboBoxEntry selectedItem = (ComboBoxEntry)((JComboBox)source).getSelectedItem();
                int key = selectedItem.getConstant();
                // The final else covers the cap combo box.
                if(source == styleComboBox)
                    plotStyle.setPattern(key);
                else if(source == joinComboBox)
                    plotStyle.setJoin(key);
                else
                    plotStyle.setCap(key);
            }
        }
    }
    /*
      Refresh the editor.
    */
    public void refreshEditor() {
        if (content != null) {
            refreshing = true;
            JCAxis axis = ((AxesEditor)getParent()).getSelectedAxis();
            JCLineStyle style = axis.getGridLines().getLineStyle();

            colorChooser.setColor(style.getColor());
            // The width is shown as plain integer text, which handleChange parses back on commit.
            widthField.setText(String.valueOf(style.getWidth()));

            //for the combo boxes, we will make a new ComboBoxEntry and do a binary
            //search(makes this easier since the array is sorted) to get the correct index
            MutableComboBoxEntry compare = new MutableComboBoxEntry();

            // One search entry is reused by resetting its constant before each lookup.
            compare.setConstant(style.getPattern());
            styleComboBox.setSelectedIndex(Arrays.binarySearch(styleModel, compare));

            compare.setConstant(style.getJoin());
            joinComboBox.setSelectedIndex(Arrays.binarySearch(joinModel, compare));

            compare.setConstant(style.getCap());
            capComboBox.setSelectedIndex(Arrays.binarySearch(capModel, compare));
            refreshing = false;
        }
    }
}
