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
 *	A Swing component which allows color selection. Selection can be
 * 	made by choosing a known color from the drop down box, using 
 *	a predefined color or using the javax.swing.JColorChooser.
 *	Altenatively a hex RGB value can be typed in.
 */
public class JCColorChooser extends JPanel 
                            implements ActionListener,
		                               FocusListener {
	/**
	 * Shares the default locale manager that the static block below registers this package's
	 * resources with.
	 */
	protected JCLocaleManager lm = JCLocaleManager.getDefault();
	
	static {
		// Runs once, at class load and before any constructor, so the lookups of String1, String21
		// and the other keys below can resolve.
		JCLocaleManager.getDefault().add("com.klg.jclass.chart3d.customizer.util.resources.LocaleInfo");
	}
	
    protected EventListenerList listeners;

    protected JTextField colorRGB;
    protected JComboBox colorName;
    protected Color color;
    protected JButton colorPickButton;
    protected ArrayList colornameList;

    /** Creates a JCColorChooser component with a given color*/
    public JCColorChooser(Color color) {
        // A null argument falls back to white, so color is never null; changePerformed relies on
        // that when it calls color.equals.
        if (color == null) {
            color = Color.white;
        }
        this.color = color;
        initialize();
    }

    /** Creates a JCColorChooser component with Color.white */
    public JCColorChooser() {
        this(Color.white);
    }

    /**
     * Builds the name list first: the renderer looks up a Color item's name in colornameList at
     * that item's model index.
     */
    public void initialize() {
        // Use our own array, because we're storing the name and the color
        // in the same proprty. So when we get the Color we can't get the
        // name....
        colornameList = new ArrayList();
        Object colorList[] = JCColorList.getColornames();
        for (int i = 0; i < colorList.length; i++) {
            colornameList.add(colorList[i]);
        }

    	// Must exist before addActionListener is called; calling initialize again would drop every
    	// registered listener.
    	listeners = new EventListenerList();
        GridBagConstraints constraintsCg = new GridBagConstraints();
        constraintsCg.anchor = GridBagConstraints.WEST;
        constraintsCg.gridwidth = GridBagConstraints.REMAINDER;

        JPanel colorPanel = new JPanel();

        colorPickButton = new JButton(new ImageIcon(rainbowImage()));
        colorPickButton.addActionListener(this);

        colorRGB = new JTextField(9);
        colorRGB.addActionListener(this);
        colorRGB.addFocusListener(this);

        DefaultComboBoxModel carGalleryModel = new DefaultComboBoxModel(JCColorList.getColors());
        // This String item follows the colors. It is selected whenever the current color is not in
        // the list, and it is drawn with the current color.
        carGalleryModel.addElement(lm.getString("com.klg.jclass.chart3d.customizer.util.String21"));
        colorName  = new JComboBox(carGalleryModel);
        colorName.addActionListener(this);
        colorName.setRenderer(new CustomCellRenderer());

        GridBagLayout gridbag = new GridBagLayout();
        colorPanel.setLayout(gridbag);

        JPanel cgRow = new JPanel();
        cgRow.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String1")));
        cgRow.add(new JPanel()); // empty column
        cgRow.add(new JPanel()); // empty column
        cgRow.add(colorRGB);
        cgRow.add(new JPanel()); // empty column
        cgRow.add(colorPickButton);
        gridbag.setConstraints(cgRow, constraintsCg);

        colorPanel.add(cgRow);
        cgRow = new JPanel();
        cgRow.add(new JLabel(lm.getString("com.klg.jclass.chart3d.customizer.util.String2")+":"));
        cgRow.add(new JPanel()); // empty column
        cgRow.add(colorName);
        gridbag.setConstraints(cgRow, constraintsCg);

        colorPanel.add(cgRow);

        add(colorPanel);

        // set default values
        colorRGB.setText("#"+JCColorList.getHexRGBFromColor(color));
    	// Called after the text field is set, so both views start from the same color.
    	setColorname(color);
    }

    // ensure the combbox shows the colorname
    private void setColorname(Color color) {
        // setSelectedItem does not repaint when the custom String item is already selected, yet
        // its swatch shows this.color, so the repaint below keeps the swatch current.
        if (((DefaultComboBoxModel) colorName.getModel()).getIndexOf(color) >= 0) {
            colorName.setSelectedItem(color);
        } else {
            colorName.setSelectedItem(lm.getString("com.klg.jclass.chart3d.customizer.util.String21"));
            colorName.repaint();
        }
    }

	/**
	 * Disabling a JPanel does not disable its children, so each control is switched too.
	 */
	public void setEnabled(boolean t) {
		super.setEnabled(t);
    	colorRGB.setEnabled(t);
    	colorName.setEnabled(t);
    	colorPickButton.setEnabled(t);
	}

    /**
     * Called by Swing when an action occurs on one of the components
     */
    public void actionPerformed(ActionEvent e) {
       changePerformed(e.getSource());
    }

    // implement FocusListener
    public void focusLost(FocusEvent e) {
       // Leaving the text field commits its text, just as pressing Enter does.
       changePerformed(e.getSource());
    }

    // implement FocusListener
    public void focusGained(FocusEvent e) {
    }


    /**
     * Take the color from the component that changed and update all values
     */
    public void changePerformed(Object source) {
        // Listeners are notified only when the new color differs by equals, so entering the same
        // value again fires nothing.
        Color oldColor = color;
        if (source == colorRGB) {
            try {
                color = JCColorList.getColorFromHexRGB(colorRGB.getText());
                // ensure the combo box gets updated.
                setColorname(color);
            } catch (NumberFormatException nfe) {
                // replace the pattern with the last good one
                colorRGB.setText("#"+JCColorList.getHexRGBFromColor(color));
                // The field was reset just above, before this modal dialog takes focus; the
                // focusLost this triggers then parses valid text instead of opening the dialog
                // again.
                JOptionPane.showMessageDialog(this,
                                              lm.getString("com.klg.jclass.chart3d.customizer.util.Error1"),
                                              lm.getString("com.klg.jclass.chart3d.customizer.util.String22"),
                                              JOptionPane.ERROR_MESSAGE);
                colorRGB.setText("#"+JCColorList.getHexRGBFromColor(color));
            }
        }
        else if (source == colorName) {
            // the combo box may contain items which are colors or Strings!
            Object colorObj = colorName.getSelectedItem();
            if (colorObj instanceof Color) {
                color = (Color)colorObj;
                colorRGB.setText("#"+JCColorList.getHexRGBFromColor(color));
            } else if (colorObj instanceof String) {
                // Set the combo box selected item to prevent the combo box
                // showing the custom translated text.
                setColorname(color);
            }
        }
        else if (source == colorPickButton) {            
            new JColorChooser(color);
            Color newColor = JColorChooser.showDialog(this, lm.getString("com.klg.jclass.chart3d.customizer.util.String23"), color);
            // showDialog returns null on cancel, and the old color is kept.
            if (newColor != null) {
                color = newColor;
            }
        } 


		// the color was changed, so update all the components
        if (! color.equals(oldColor)) {
            // All three sources meet here, and both views are updated before fireAction so
            // listeners see a consistent state.
            colorRGB.setText("#"+JCColorList.getHexRGBFromColor(color));
            setColorname(color);
			fireAction();
        }
    }

    /** sets the color which shown as the selected color in the chooser*/
    public void setColor(Color color) {
		// Null is ignored, so color stays non-null. Unlike user edits, this fires no action event.
		if(color == null) {
		    return;
	    }
        this.color= color;
        colorRGB.setText("#"+JCColorList.getHexRGBFromColor(color));
        setColorname(color);
    }

    /** returns the selected Color in the chooser */
    public Color getColor() {
        return color;
    }

    /** adds a color to the list of colors.
	 * @param colorname the name of the color which can't be null.
	 * @param color the color to be added which can't be null.
	 * @exception NullPointerException if colorname or color is null.
	*/
    public void addColor(String colorname, Color color) 
                        throws NullPointerException{
		// check for null values
		if(colorname == null) {
		    throw new NullPointerException("Color name cannot be null");
		} else if (color == null) {
            throw new NullPointerException("Color cannot be null");
        }

		// add the color to the model of the combo box
        DefaultComboBoxModel cargalleryModel = (DefaultComboBoxModel)
                                                colorName.getModel();
        // The model and colornameList must grow together, because the renderer pairs them by
        // index.
        cargalleryModel.insertElementAt(color, cargalleryModel.getSize() - 1);
        colornameList.add(colorname);
    }


    /**
     * Add an ActionListener to the Action.
     */
    public void addActionListener(ActionListener a) {
    	// Listeners are keyed by their runtime class, not ActionListener.class, so fireAction
    	// checks each entry with instanceof rather than filtering by key.
    	listeners.add(a.getClass(), a);
    }

    /**
     * Remove an ActionListener
     */
    public void removeActionListener(ActionListener a) {
    	listeners.remove(a.getClass(), a);
    }

    /**
     * Fire an action event, notifying all listeners
     */
    protected void fireAction() {
        // Create the ActionEvent.
        ActionEvent e = new ActionEvent(this, 0, null);
        // Get the listeners (Object[] of class-listener pairs.
        Object[] lis = listeners.getListenerList();
        // process the listeners last to first
        for (int i=lis.length-2; i>=0; i-=2) {
            // The list holds class and listener pairs, so i steps by 2 and lis[i+1] is the
            // listener.
            if (lis[i+1] instanceof ActionListener)
            	((ActionListener)lis[i+1]).actionPerformed(e);
        }
    }

	/**
	 * Each character is one pixel: width is the first row's length (14) and height is the row
	 * count (13), so all rows must be the same length.
	 */
	private static String rainbow[] = {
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
	"  ..  ..  ..  ",
	};

    private static Image rainbowImage() {
        JCIconCreator ic = new JCIconCreator(rainbow[0].length(),rainbow.length);
        // Color(int) ignores the alpha byte, so this is opaque black.
        ic.setColor('.',new Color(0x00000000));
        ic.setColor('r',new Color(0x00FF0000));
        ic.setColor('g',new Color(0x0000FF00));
        ic.setColor('b',new Color(0x000000FF));
        ic.setPixels(rainbow);
        return ic.getIcon().getImage();
    }


    /**
     * The renderer is also its own icon. paintIcon uses the color left by the latest
     * getListCellRendererComponent call.
     */
    private class CustomCellRenderer extends JLabel implements ListCellRenderer,
                                                               Icon {
        // Use a label as the ListCellRenderer
        int iconWidth = 12;
        int iconHeight = 12;
        Color color;


        /** constructor */
        public CustomCellRenderer() {
            setOpaque(true);
            this.setIcon(this);
            this.setIconTextGap(8);
            this.setBorder(new EmptyBorder(1,1,1,1));
        }


        /** creates a colored rect as an icon*/
        public Component getListCellRendererComponent(
                                JList list,
                                Object value,
                                int index,
                                boolean isSelected,
                                boolean cellHasFocus) {

            // The custom String entry shows the chooser's current color as its swatch.
            if (value instanceof String) {
                this.setText((String)value);
                // show the selected color
                color = JCColorChooser.this.color;
            } else if (value instanceof Color) {
                color = (Color)value;
                // when the combo box itself is rendered index == -1,
                // so we need to get the index from the model.
                if (index < 0) {
                    // getIndexOf matches by equals, so a color that appears twice always shows the
                    // name at its first position.
                    DefaultComboBoxModel model = (DefaultComboBoxModel) list.getModel();
                    index = model.getIndexOf(value);
                }
                this.setText((String)colornameList.get(index));
            } else {
                this.setText(value.toString());
            }
            this.setFont(list.getFont());
            if (isSelected) {
                this.setBackground(list.getSelectionBackground());
                this.setForeground(list.getSelectionForeground());
            }
            else {
                this.setBackground(list.getBackground());
                this.setForeground(list.getForeground());
            }
            return this;
        }


        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(color);
            g.fill3DRect(x, y, iconWidth, iconHeight, true);
        }

        public int getIconWidth() { return iconWidth; }
        public int getIconHeight() { return iconHeight; }
    }
}
