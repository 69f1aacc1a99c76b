/*
 * A Swing panel that holds one current Color and offers three ways to change it: a hex RGB text
 * field, a combo box of named colors followed by one localized custom entry, and a button that
 * opens the standard Swing color dialog. Each control sends its action, and the text field also
 * its focus loss, into changePerformed. That method updates color, brings the other controls back
 * in line, and notifies registered ActionListeners only when the color really changed.
 * colornameList holds names in the same order as the Color items in the combo model, so the
 * renderer can label a Color by its index.
 */
package com.klg.jclass.chart3d.customizer.util;

import com.klg.jclass.util.JCLocaleManager;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

/**
* A simple component for choosing a color. The component has a text box
* for entering RGB values, a popup list for choosing a color by name, and a button
* for launching a <code>JColorChooser</code> dialog.
*/
public class JCColorChooser extends JPanel implements ActionListener, FocusListener {
    /**
     * Supplies every localized label, title and message in the panel.
     */
    protected JCLocaleManager lm = JCLocaleManager.getDefault();
    protected EventListenerList listeners;
    protected JTextField colorRGB;
    protected JComboBox colorName;
    protected Color color;
    protected JButton colorPickButton;
    /**
     * Name at index i labels the Color at model index i; the custom entry has no name here.
     */
    protected ArrayList colornameList;

    static {
        // Registers the resource bundle once per class load, before any instance looks up its
        // keys.
        JCLocaleManager.getDefault().add(
            "com.klg.jclass.chart3d.customizer.util.resources.LocaleInfo");
    }


    /**
     * A chooser built this way starts on white.
     */
    public JCColorChooser() {
        this(Color.white);
    }

    /**
     * A null color is replaced by white.
     */
    public JCColorChooser(Color color) {
        if (color == null)
            color = Color.white;

        this.color = color;

        initialize();
    }

    public void initialize() {
        //get list of colornames and make an array list
        colornameList = new ArrayList();
        Object[] colorList = JCColorList.getColornames();
        for (int i=0; i<colorList.length; i++)
            colornameList.add(colorList[i]);

        // Created here, so initialize must run before addActionListener is called.
        listeners = new EventListenerList();

        GridBagConstraints constraint = new GridBagConstraints();
        constraint.anchor = GridBagConstraints.WEST;
        constraint.gridwidth = GridBagConstraints.REMAINDER;

        JPanel colorPanel = new JPanel();

        //Initialize the color swatch/color chooser button
        colorPickButton = new JButton(new ImageIcon(rainbowImage()));
        colorPickButton.addActionListener(this);

        //Initialize the RGB text display
        colorRGB = new JTextField(9);
        colorRGB.addActionListener(this);
        colorRGB.addFocusListener(this);

        //Initialize the colorName popup combobox
        DefaultComboBoxModel model = new DefaultComboBoxModel(JCColorList.getColors());
        // The custom entry goes after every Color. The name lookup by index only lines up if
        // getColors and getColornames return the same count in the same order.
        model.addElement(lm.getString("com.klg.jclass.chart3d.customizer.util.String21"));
        colorName = new JComboBox(model);
        colorName.addActionListener(this);
        colorName.setRenderer(new CustomCellRenderer());

        //Init major panel to do everything
        GridBagLayout layout = new GridBagLayout();
        colorPanel.setLayout(layout);

        //JPanel to add color swatch/picker button and color String
        JPanel panel = new JPanel();
        panel.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String1")));
        // Empty panels act as spacers between components in each row's default flow layout.
        panel.add(new JPanel());
        panel.add(new JPanel());
        panel.add(colorRGB);
        panel.add(new JPanel());
        panel.add(colorPickButton);
        // REMAINDER ends the grid row after each row panel, so the two rows stack vertically,
        // aligned west.
        layout.setConstraints(panel, constraint);
        colorPanel.add(panel);

        //Setup panel for "Colorname:"
        panel = new JPanel();
        panel.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String2") + ":"));
        panel.add(new JPanel());
        panel.add(colorName);
        layout.setConstraints(panel, constraint);
        colorPanel.add(panel);

        //Add everything to this JPanel
        add(colorPanel);

        //Update the text box & the colorname to match provided color
        colorRGB.setText("#" + JCColorList.getHexRGBFromColor(color));
        setColorname(color);
    }

    /**
     * Selects the model entry equal to color, or the custom entry when none matches.
     */
    private void setColorname(Color color) {
        if (((DefaultComboBoxModel)colorName.getModel()).getIndexOf(color) >= 0)
            colorName.setSelectedItem(color);
        else {
            colorName.setSelectedItem(lm.getString("com.klg.jclass.chart3d.customizer.util.String21"));
            // The selected item may already be the same custom string. Repainting makes its
            // swatch, which the renderer draws from the chooser's current color, show the new
            // color.
            colorName.repaint();
        }
    }

    /**
     * Disabling the panel alone would leave its child controls active, so each one is switched as
     * well.
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        colorRGB.setEnabled(b);
        colorName.setEnabled(b);
        colorPickButton.setEnabled(b);
    }

    public void actionPerformed(ActionEvent e) {
        changePerformed(e.getSource());
    }

    public void focusGained(FocusEvent e) {

    }

    /**
     * Commits a typed value when the user leaves the field without pressing Enter. Only the text
     * field registers this listener.
     */
    public void focusLost(FocusEvent e) {
        changePerformed(e.getSource());
    }

    /**
     * Dispatches on the control that changed, then compares with the color held on entry. For
     * example, typing a value that parses to red sets color to red, selects red in the combo if it
     * is listed, rewrites the text, and fires one event. Text that does not parse leaves color
     * unchanged, so nothing is fired.
     */
    public void changePerformed(Object source) {
        Color oldColor = color;

        if (source == colorRGB) {
            try {
                color = JCColorList.getColorFromHexRGB(colorRGB.getText());
                setColorname(color);
            } catch (NumberFormatException nfe) {
                // The field is reset to the unchanged color both before and after the error
                // dialog, so the rejected text is not shown while the dialog is up or afterwards.
                colorRGB.setText("#" + JCColorList.getHexRGBFromColor(color));
                JOptionPane.showMessageDialog(
                    this,
                    lm.getString("com.klg.jclass.chart3d.customizer.util.Error1"),
                    lm.getString("com.klg.jclass.chart3d.customizer.util.String22"),
                    JOptionPane.ERROR_MESSAGE);
                colorRGB.setText("#" + JCColorList.getHexRGBFromColor(color));
            }
        } else if (source == colorName) {
            Object selection = colorName.getSelectedItem();
            if (selection instanceof Color) {
                color = (Color) selection;
                colorRGB.setText("#" + JCColorList.getHexRGBFromColor(color));
            }
            else if (selection instanceof String)
                setColorname(color);
        } else if (source == colorPickButton) {
            new JColorChooser(color);
            // The dialog is modal and returns null when cancelled, which leaves color as it was.
            Color newColor = JColorChooser.showDialog(this, lm.getString("com.klg.jclass.chart3d.customizer.util.String23"), color);
            if (newColor != null)
                color = newColor;
        }
        // Color.equals compares RGB and alpha. Reselecting the same value therefore fires nothing.
        if (!color.equals(oldColor)) {
            colorRGB.setText("#" + JCColorList.getHexRGBFromColor(color));
            setColorname(color);
            fireAction();
        }
    }

    /**
     * Updates the controls without firing an action event; null is ignored.
     */
    public void setColor(Color newColor) {
        if (newColor == null)
            return;

        color = newColor;
        colorRGB.setText("#" + JCColorList.getHexRGBFromColor(color));
        setColorname(color);

    }

    public Color getColor() {
        return color;
    }

    /**
     * Inserts the Color just before the custom entry, at the current count of names, then appends
     * the name. For example, with 10 names the new color lands at index 10, its name becomes entry
     * 10, and the custom entry moves to 11. The current selection is not checked again.
     */
    public void addColor(String newColorString, Color newColor) throws NullPointerException {
        if (newColorString == null)
            throw new NullPointerException("Color name cannot be null");
        else if (newColor == null)
            throw new NullPointerException("Color cannot be null");

        DefaultComboBoxModel model = (DefaultComboBoxModel)colorName.getModel();
        // keep colors at the same index as their names, ahead of the custom entry
        model.insertElementAt(newColor, colornameList.size());
      	colornameList.add(newColorString);

    }

    public void addActionListener(ActionListener listener) {
      listeners.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
      listeners.remove(ActionListener.class, listener);
    }

    /**
     * The event has id 0 and a null command. EventListenerList stores class and listener pairs, so
     * the loop reads every second slot and notifies the most recently added listener first.
     */
    protected void fireAction() {
        ActionEvent evt = new ActionEvent(this, 0, null);

        Object[] listeners = this.listeners.getListenerList();

        for (int i=listeners.length-2; i>=0; i-=2) {
            if (listeners[i+1] instanceof ActionListener)
                ((ActionListener)listeners[i+1]).actionPerformed(evt);
        }
    }

    /**
     * Pixel map for the picker button's icon. The first row's width and the row count give a 14 by
     * 13 image.
     */
    private static String[] rainbow={
        "rrrr gggg bbbb",
        "rrrr gggg bbbb",
        "rrrr gggg bbbb",
        "rrrr gggg bbbb",
        "rrrr gggg bbbb",
        "rrrr gggg bbbb",
        "rrrr gggg bbbb",
        "rrrr gggg bbbb",
        "              ",
        "              ",
        "              ",
        "  ..  ..  ..  ",
        "  ..  ..  ..  "
    };

    /**
     * new Color(int) ignores the top byte, so all four mapped colors are opaque, and '.' is black.
     */
    private static Image rainbowImage() {
        JCIconCreator ic = new JCIconCreator(rainbow[0].length(), rainbow.length);
        ic.setColor('.', new Color(0x00000000));
        ic.setColor('r', new Color(0x00FF0000));
        ic.setColor('g', new Color(0x0000FF00));
        ic.setColor('b', new Color(0x000000FF));
        ic.setPixels(rainbow);
        return ic.getIcon().getImage();
    }

    /**
     * One label serves both as the cell renderer and as its own icon. paintIcon draws the color
     * field set by the latest render call, so each row's swatch matches that row's value.
     */
    private class CustomCellRenderer extends JLabel implements ListCellRenderer, Icon {
        int iconWidth = 12;
        int iconHeight = 12;
        Color color;

        public CustomCellRenderer() {
            setOpaque(true);
            setIcon(this);
            setIconTextGap(8);
            setBorder(new EmptyBorder(1,1,1,1));
        }

        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus) {
            if (value instanceof String) {
                setText((String)value);
                // The custom entry's swatch shows whatever color the chooser currently holds.
                color = JCColorChooser.this.color;
            }
            else if (value instanceof Color) {
                color = (Color)value;
                // The combo box renders its closed display with index -1, so the real position is
                // looked up in the model to find the name.
                if (index < 0) {
                    //get model index
                    DefaultComboBoxModel model = (DefaultComboBoxModel)list.getModel();
                    index = model.getIndexOf(value);
                }
                setText((String)colornameList.get(index));
            }
            else
                setText(value.toString());
            setFont(list.getFont());

            if ( isSelected ) {
                setBackground( list.getSelectionBackground() );
                setForeground( list.getSelectionForeground() );
            }
            else {
                setBackground( list.getBackground() );
                setForeground( list.getForeground() );
            } // end else

            return this;
        }

        public void paintIcon(Component c, Graphics g, int xOffset, int yOffset) {
            g.setColor(color);
            // Draws a raised 12 by 12 swatch at the given offset.
            g.fill3DRect(xOffset,yOffset, iconWidth, iconHeight, true);
        }

        public int getIconWidth()   {
            return iconWidth;
        }

        public int getIconHeight()  {
            return iconHeight;
        }
    } // end CustomCellRenderer
}
