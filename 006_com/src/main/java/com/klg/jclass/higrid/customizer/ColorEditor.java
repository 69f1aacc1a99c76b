package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.util.swing.JCGridLayout;
import com.klg.jclass.util.swing.JCSwingTypeConverter;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 *   Color panel offering a list of standard colors plus the option
 *   to enter a custom RGB color.  Optionally supports a mixed
 *   (unknown) color.
 */

public class ColorEditor extends JPanel {

    // Use the 3 arrays to remember the actual pixel value for the
    // standard colors.

    static String[] colorNames = {"  ","Black","Blue","Cyan","DarkGray","Gray","Green","LightGray",
                                            "LightBlue", "Magenta","Orange","Pink","Red","Yellow","White" };
    /**
     * Parallel to colorNames: entry i holds the RGB of colorNames[i]. Filled once, on first
     * construction.
     */
    static int[] colorRed = new int[15];
    static int[] colorGreen = new int[15];
    static int[] colorBlue = new int[15];
    static boolean colorSet = false;

    JRadioButton selectCannedColor;
    JRadioButton selectCustomColor;
    JComboBox cannedColor;
    JTextField customColor;
    ItemListener itemListener;
    boolean levelColor;

    // levelColor is used for unknown color/None color

    public ColorEditor(ItemListener itemListener, ActionListener actionListener,      // event listeners
                       FocusListener focusListener, String label, boolean levelColor) {    // panel params

        super(new GridLayout(1,1));

        this.itemListener = itemListener;
        if (!colorSet) {
            setCannedColors();
            colorSet = true;
        }

        this.levelColor = levelColor;

        JPanel group = new JPanel();
        group.setBorder(new TitledBorder(label));
        // Three columns per row: radio button, input, trailing label.
        group.setLayout(new JCGridLayout(0, 3, 5, 5));

        ButtonGroup cbGroup = new ButtonGroup();

        selectCannedColor = new JRadioButton("",true);
        cannedColor = new JComboBox();
        selectCustomColor= new JRadioButton("",false);
        customColor = new JTextField("",10);

        cbGroup.add(selectCannedColor);
        cbGroup.add(selectCustomColor);

        // Add listeners:
        selectCannedColor.addItemListener(itemListener);

        // Items are added before the item listener is attached, so filling the combo box does not
        // reach the listener.
        for (int i = 0; i < colorNames.length; i++) {
            cannedColor.addItem(colorNames[i]);
        }
        cannedColor.addItemListener(itemListener);
        selectCustomColor.addItemListener(itemListener);
        customColor.addActionListener(actionListener);
        if (focusListener != null) {
            customColor.addFocusListener(focusListener);
        }
        group.add(selectCannedColor);
        group.add(cannedColor);
        group.add(new JLabel());
        group.add(selectCustomColor);
        group.add(customColor);
        group.add(new JLabel(LocaleBundle.string("ColorEditorRGB")));
        add(group);
    }

    public ColorEditor(ItemListener itemListener, ActionListener actionListener,      // event listeners
                       String label, boolean levelColor) {    // panel params
        this(itemListener, actionListener, null, label, levelColor);
    }
    
    public ColorEditor(ItemListener itemListener, ActionListener actionListener,      // event listeners
                       String label) {
        this(itemListener, actionListener, label, false);
    }    

    /**
     * JPanel does not pass its enabled state to children, so each control is set directly.
     */
    public void setEnabled(boolean v) {
        super.setEnabled(v);

        selectCannedColor.setEnabled(v);
        selectCustomColor.setEnabled(v);
        cannedColor.setEnabled(v);
        customColor.setEnabled(v);
    }

    /**
     * Returns the color for a standard color name; black if unknown.
     */
    Color getCannedColor(String colorName) {
       Color color = null;

       if (colorName.equals("Black")) {
           color = Color.black;
       } else if (colorName.equals("Blue")) {
           color = Color.blue;
       } else if (colorName.equals("Cyan")) {
           color = Color.cyan;
       } else if (colorName.equals("DarkGray")) {
           color = Color.darkGray;
       } else if (colorName.equals("Gray")) {
           color = Color.gray;
       } else if (colorName.equals("Green")) {
           color = Color.green;
       } else if (colorName.equals("LightBlue")) {
           color = JCSwingTypeConverter.lightBlue;  // "LightBlue"
       } else if (colorName.equals("LightGray")) {
           color = Color.lightGray;
       } else if (colorName.equals("Magenta")) {
           color = Color.magenta;
       } else if (colorName.equals("Orange")) {
           color = Color.orange;
       } else if (colorName.equals("Pink")) {
           color = Color.pink;
       } else if (colorName.equals("Red")) {
           color = Color.red;
       } else if (colorName.equals("White")) {
           color = Color.white;
       } else if (colorName.equals("Yellow")) {
           color = Color.yellow;
       } else {
           // Also covers the blank entry "  ", so its table row holds black's RGB.
           color = Color.black;
       }

       return color;
   }

   /**
    * Fills the RGB tables for the standard colors.
    */

    void setCannedColors() {
       Color color = null;

       for (int i=0; i < colorNames.length; i++) {
           String s = colorNames[i];
           color = getCannedColor(s);
           if (color!=null) {
               colorRed[i]=color.getRed();
               colorGreen[i]=color.getGreen();
               colorBlue[i]=color.getBlue();
           }
       }
   }

    /**
     * This method will choose the color selection choice and put the
     * RGB value to the text.
     */

    void selectColor(Color color) {
        if (color == null) {
            // Without levelColor, a null color leaves every control unchanged.
            if (levelColor) {
                customColor.setText(new String(LocaleBundle.string("MixedCellColors")));
                if (cannedColor.getSelectedIndex() != 0) {
                    cannedColor.setSelectedIndex(0);
                }
                if (!selectCustomColor.isSelected()) {
                    selectCustomColor.setSelected(true);
                }
            }
            return;
        }
        int red = color.getRed();
        int green = color.getGreen();
        int blue = color.getBlue();

        // For example, Color.red shows "255,0,0" and matches index 12, "Red".
        customColor.setText(new String(red+","+green+","+blue));

        int index = -1;

        // Starts at 1 so the blank entry, which carries black's RGB, never matches; black selects
        // "Black".
        for (int i=1; i<colorNames.length; i++) {
            if ((colorRed[i] == red) && (colorGreen[i] == green) && (colorBlue[i]==blue)) {
                index=i;
                break;
            }
        }
        // No match (-1) becomes the blank entry and selects the custom button, e.g. for 10,20,30.
        index = Math.max(0, index);

        // Selections are changed only when they differ, so a matching selection is left untouched.
        if (cannedColor.getSelectedIndex() != index) cannedColor.setSelectedIndex(index);

        if (index == 0) {
            if (!selectCustomColor.isSelected()) selectCustomColor.setSelected(true);
        } else {
            if (!selectCannedColor.isSelected()) selectCannedColor.setSelected(true);
        }
    }

    /*
     * Return the current selected color.
     * Take care if (a) color selected is from the standard set
     *               (b) color is a custom unknown value
     *               (c) color is *bad* input that generates an exception
     */
    Color getColor() {
        Color color = null;
        String cannedSelection = (String)cannedColor.getSelectedItem();

        // The blank canned entry counts as custom even when the canned button is selected.
        if (selectCustomColor.isSelected() || cannedSelection.equals(colorNames[0])) {
            boolean convertStatus = true;
            String s = customColor.getText();
            if (levelColor && s.equals(LocaleBundle.string("MixedCellColors"))) {
                // mixed colors: no single color
                return null;
            }

            // get the values from the r,g,b text field
            StringTokenizer st = new StringTokenizer(s,",");

            int[] colors = new int[3];
            // Missing tokens stay 0, e.g. "255" gives 255,0,0. Tokens after the third are ignored.
            for (int i=0; i<3; i++) {
                if (st.hasMoreTokens()) {
                    try {
                        Integer colorInt = new Integer(st.nextToken());
                        colors[i] = colorInt.intValue();
                    } catch (Exception e) {
                        // Any non-numeric token makes the result null.
                        convertStatus = false;
                    }
                }
            }
            if (convertStatus) {
                // Values outside 0-255 make the Color constructor throw IllegalArgumentException,
                // which leaves the result null like other bad input.
                try {
                    color = new Color(colors[0],colors[1],colors[2]);
                } catch (IllegalArgumentException e) {
                    color = null;
                }
            }
            // custom color in use, so select the blank canned entry
            if (cannedColor.getSelectedIndex() != 0) {
                cannedColor.setSelectedIndex(0);
            }
         } else {  // standard color
             // Note the color needs to be in sync.

            color = getCannedColor(cannedSelection);
            // Keeps the text field and radio buttons in step with the canned choice.
            selectColor(color);
         }
        return color;
    }

    /*****
     * Helper method:
     * Given an event sender, check with selection properties.
     */
    boolean checkColorSource(Object source) {
        // Using the combo box or the text field switches the radio button to match. Any other
        // source returns false.
        if (source.equals(cannedColor)) {
            if (!selectCannedColor.isSelected()) selectCannedColor.setSelected(true);
            return true;
        } else if (source.equals(customColor)) {
            if (!selectCustomColor.isSelected()) selectCustomColor.setSelected(true);
            return true;
        }
        return false;
    }

}
