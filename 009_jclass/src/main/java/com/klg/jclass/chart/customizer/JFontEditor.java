package com.klg.jclass.chart.customizer;

import com.klg.jclass.util.JCTypeConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

//##############################################################################
//
//				   JFontEditor
//
//##############################################################################
/**
 * Font property editor.
 *
 */
public class JFontEditor extends JPropertyPage implements ActionListener, ItemListener, AdjustmentListener,
        PropertyEditor   {
    //-----------------------------------------------------------------------------
    //			  CONTROLS
    //-----------------------------------------------------------------------------
    /** Font name combo box */
    protected JComboBox fontNameCombo = null;
    /** Font style combo box */
    protected JComboBox fontStyleCombo = null;
    /** Font size spin text field */
    protected JSpinBox fontSizeSpin = null;
    /** Text text field. */
    protected JTextField fontSizeField = null;
    /** Test field. */
    protected JButton useFontButton = null;

    //-----------------------------------------------------------------------------
    //			  DATA MEMBERS
    //-----------------------------------------------------------------------------
    /** Font style values */
    static int font_style_values[] = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD+Font.ITALIC};
    /** Font style names. */
    static String font_style_names[] = {"Plain", "Bold", "Italic", "BoldItalic"};


    //-----------------------------------------------------------------------------
    //					METHODS
    //-----------------------------------------------------------------------------
    public JFontEditor () {
        // Field initializers run before this body, so long_label and short_label are set when
        // init() builds the button. The constructor already lays out the page; each further init()
        // call adds another set of controls.
        super.init();
        setToolTipText (getPageTitle());

        init();
    }

    /** Some preset label values */
    String long_label  = "      " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key129") + "       ";
    /** Some preset label values */
    String short_label = " " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key129") + " ";

    /**
     * Create the components of this property page and layout
     * the resulting Swing/AWT object.
     */
    public void init() {
        // Setup label columns and menus
        GridBagConstraints constraints = new GridBagConstraints();
        GridBagLayout gridbag = new GridBagLayout();
        setLayout (gridbag);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets (3, 3, 3, 3);
        constraints.gridy = 0;
        constraints.gridx = 0;

        // Skip font family names containing '.'
        String tmp_fnames[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

        // Counts first and copies second, so the array holds exactly the kept names. For example,
        // families "Dialog", "Serif" and "Lucida.Sans" give two entries.
        int num_fnames = 0;
        for (int i=0; i < tmp_fnames.length; i++) {
            if (tmp_fnames[i].indexOf('.') < 0) {
                num_fnames++;
            }
        }

        String font_names[] = new String[num_fnames];

        int fname_ind = 0;
        for (int i=0; i < tmp_fnames.length; i++) {
            if (tmp_fnames[i].indexOf('.') < 0) {
                font_names[fname_ind] = new String (tmp_fnames[i]);
                fname_ind++;
            }
        }

        fontNameCombo  = new JComboBox (font_names);
        fontNameCombo.addItemListener (this);

        gridbag.setConstraints (fontNameCombo, constraints);

        constraints.gridx ++;
        add (fontNameCombo);

        fontStyleCombo = new JComboBox(font_style_names);
        fontStyleCombo.addItemListener (this);

        gridbag.setConstraints (fontStyleCombo, constraints);

        constraints.gridx ++;
        add (fontStyleCombo);

        fontSizeSpin  = new JSpinBox();
        // The spin box limits the size to the range 8 to 36.
        fontSizeSpin.setMinimum (8);
        fontSizeSpin.setMaximum (36);
        // This text field both triggers size events and is parsed by getEditFont.
        fontSizeField = fontSizeSpin.getTextField ();
        fontSizeField.addActionListener(this);
        fontSizeSpin.getScrollBar().addAdjustmentListener(this);

        gridbag.setConstraints (fontSizeSpin, constraints);

        constraints.gridx ++;
        add (fontSizeSpin);

        // test button preview

        useFontButton = new JButton (long_label);
        useFontButton.addActionListener (this);

        constraints.gridy ++;
        constraints.gridx = 0;
        // The preview button spans all three controls of the row above.
        constraints.gridwidth = 3;
        constraints.anchor = GridBagConstraints.CENTER;

        gridbag.setConstraints (useFontButton, constraints);
        add (useFontButton);
    }

    /**
     * Set the value of this property.  The PropertyChangeEvent value
     * must be of type Font.
     */
    public void setValue (Object o) {
        if (o instanceof Font) {
            setEditFont((Font) o);
        }
    }

    /**
     * Return the current value of this Font property.
     */
    public Object getValue () {
        return (Object) getEditFont();
    }

    /**
     * For JFontEditor, this property does not provide paintable
     * feedback, so return false.
     */
    public boolean isPaintable () {
        return false;
    }

    /**
     * Do nothing routine.  Since there is no value to paint, do
     * nothing in this routine.
     */
    public void  paintValue (Graphics gfx, Rectangle box) {
    }

    /**
     * Return the default Java code used to generate this property.
     */
    public String getJavaInitializationString () {
        Font font = getEditFont();
        String style;
        // Any style other than BOLD, ITALIC or both is written as Font.PLAIN.
        switch (font.getStyle()) {
            case Font.BOLD: style = "Font.BOLD"; break;
            case Font.ITALIC: style = "Font.ITALIC"; break;
            case Font.BOLD + Font.ITALIC: style = "Font.BOLD + Font.ITALIC"; break;
            default: style = "Font.PLAIN";
        }

        // The font name is written as a quoted string literal
        String ret_val = "new Font(\"" + font.getName() + "\"";
        // For Dialog, bold, 12 the result is new Font("Dialog", Font.BOLD, 12).
        ret_val += ", " + style + ", " + font.getSize() + ")";
        return ret_val;
    }

    /**
     * Return the AsText version of this Font property.
     */
    public String getAsText() {
        Font font = getEditFont();
        return font.toString();
    }

    /**
     * Set the value of Font from the string value passed in.
     *
     * @param str - new property value.
     */
    public void setAsText (String str) throws java.lang.IllegalArgumentException {
        setValue(Font.decode(str));
    }

    /**
     * Return the tags supported by this property.  JFontEditor does
     * not support any tags, so return null.
     */
    public String[] getTags () {
        return null;
    }

    /**
     * JFontEditor does not provide a custom editor, so return null.
     */
    public Component getCustomEditor() {
        return null;
    }

    /**
     * JFontEditor does not provide a custom editor and supportsCustomEditor()
     * will therefore return false.
     */
    public boolean supportsCustomEditor () {
        return false;
    }


    // -----------------------------------------------------------------
    // Take all combo selectable elements and create a Awt font
    // -----------------------------------------------------------------
    /**
     * Creates a new Font for the value entered.
     */
    public Font getEditFont() {
        // Size text that is not a number gives the spin box's last accepted size. Any failure,
        // such as no style selection, is caught, and null is returned.
        Font font = null;
        try {
            String fontName     = (String) fontNameCombo.getSelectedItem();
            int    styleIndex   = fontStyleCombo.getSelectedIndex();
            // styleIndex indexes font_style_values, so font_style_values and font_style_names must
            // keep the same length and order.
            int    style        = font_style_values[styleIndex];
            String fontSize     = fontSizeField.getText();
            int    size         = JCTypeConverter.toInt(fontSize, fontSizeSpin.getIntValue());

            font = new Font( fontName, style, size );

        } catch( Exception f ) {
            // an invalid selection leaves the font null
        }
        return font;
    }

    // --------------------------------------------------------------------
    // Set the selections for the various elements of the combo boxes
    // as well as size string
    // --------------------------------------------------------------------
    /**
     * Sets the new editable font, updating the combo and text boxes
     * as well as the example text.
     */
    public void setEditFont( Font font ) {
        // set font name
        String fontName = font.getName();
        int  fontNamesNo  = fontNameCombo.getItemCount();
        boolean found = false;
        for (int i = 0; i < fontNamesNo; i++) {
            // Matching ignores case. The loop does not break, so the last matching entry wins.
            if ( fontName.equalsIgnoreCase((String) fontNameCombo.getItemAt(i))) {
                // Selects only on a change; each change raises itemStateChanged and refreshes the
                // preview.
                if ( fontNameCombo.getSelectedIndex() != i )
                { fontNameCombo.setSelectedIndex(i); }
                found = true;
            }
        }
        // A name missing from the list is appended and selected, so the font can still be shown
        // and returned.
        if (!found) {
            try {
                // if for some reason, this font does not exist, add it
                fontNameCombo.addItem(fontName);
                fontNameCombo.setSelectedItem(fontName);
            } catch(Exception f) {
                System.out.println( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key24")+" " + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112") + " " + fontName);
            }
        }
        // set font style
        int style = font.getStyle();
        // A style matching none of the four values leaves the style combo unchanged.
        for (int i = 0; i < font_style_values.length; i++) {
            if ( style == font_style_values[i] ) {
                if ( fontStyleCombo.getSelectedIndex() != i ) {
                    fontStyleCombo.setSelectedIndex(i);
                }
                break;
            }
        }
        // set size
        int size = font.getSize();
        fontSizeSpin.setIntValue( size );
        // The size is set directly, so the preview is refreshed here explicitly.
        fontChanged();
    }

    /**
     * Font changes callback - update the use button preview.
     */
    private void fontChanged() {
        try {
            // get font attributes
            String name = (String) fontNameCombo.getSelectedItem();
            String styleString = (String) fontStyleCombo.getSelectedItem();
            String sizeString = fontSizeField.getText();
            if (!"".equals(name) && !"".equals(styleString) && !"".equals(sizeString)) {
                // Maps the style name back to its Font constant, with Font.PLAIN as the fallback
                // argument.
                int style = JCTypeConverter.toEnum ( styleString, font_style_names, font_style_values, Font.PLAIN );
                Integer item = new Integer(sizeString);
                // only set example button if entire font is determined
                int size = item.intValue();
                Font font = new Font( name, style, size );
                // set button label
                if (size > 14) {
                    useFontButton.setText(short_label);
                } else {
                    useFontButton.setText(long_label);
                }
                //set button font
                useFontButton.setFont(font);
            }
        } catch (Exception e) {
            System.out.println( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key130") + JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key112")+":"+ e.getMessage());
        }
    }

    /**
     * Combo box callback methods
     */
    private void comboChanged(ItemEvent ev) {
        // A selection change sends a DESELECTED event and then a SELECTED event. Skipping the
        // first refreshes the preview once.
        if ( ev.getStateChange() == ItemEvent.DESELECTED ) return;
        JComboBox box = (JComboBox) ev.getSource();
        if ((box == fontNameCombo) || (box == fontStyleCombo)) {
            fontChanged();
        }
    }

    /**
     * Text field callback methods
     */
    private void textChanged(ActionEvent ev) {
        JTextField field = (JTextField) ev.getSource();
        if (field == fontSizeField)     { fontChanged(); }
    }


    /*
    //#############################################################################
    //									INTERFACE IMPLEMENTATION
    //#############################################################################
    */
    /** component changes callback */
    public void itemStateChanged(ItemEvent ev) {
        if (ev.getSource() instanceof JComboBox) {
            comboChanged(ev);
        }
    }

    /** Text field and button callback */
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() instanceof JTextField) {
            try {
                // The typed text goes into the spin box before the preview refresh. Failures are
                // printed, not rethrown.
                fontSizeSpin.setTextValue(ev.getActionCommand());
                textChanged(ev);
            } catch (Exception e) {
                System.out.println( JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key130")+": " + e.getMessage());
            }
        } else if ( ev.getSource() instanceof JButton ) {
            // Only the preview button publishes the font to listeners. Combo and size changes
            // update the preview alone.
            if ( listeners != null ) listeners.firePropertyChange ( "", null, getValue() );
        }
    }

    public void adjustmentValueChanged (AdjustmentEvent e) {
        if (e != null) {
            if (e.getSource() == fontSizeSpin.getScrollBar()) {
                fontSizeSpin.setIntValue(e.getValue());
                fontChanged();
            }
        }
    }

    /**
     * Set this property page's background color.  And its widget components.
     */
    public void setBackground (Color lc) {
        super.setBackground (lc);
        if (fontNameCombo!=null) {
            fontNameCombo.setBackground (lc);
        }
        if (fontStyleCombo!=null) {
            fontStyleCombo.setBackground (lc);
        }
        if (fontSizeField!=null) {
            fontSizeField.setBackground (lc);
        }
    }

    /**
     * Created on the first addPropertyChangeListener call; every fire checks it for null.
     */
    protected PropertyChangeSupport listeners = null;

    /**
     * Remove the specified PropertyChangeListener
     */
    public void removePropertyChangeListener( PropertyChangeListener listener ) {
        if ( listeners == null ) return;
        listeners.removePropertyChangeListener( listener );
    }

    /**
     * Add the specified PropertyChangeListener.
     */
    public void addPropertyChangeListener( PropertyChangeListener listener ) {
        if ( listeners == null ) listeners = new PropertyChangeSupport( this );
        listeners.addPropertyChangeListener( listener );
    }

    //##############################################################################

    /**
     * Testing function (main is public in order to run from command line).
     */
    static public void main (String args[]) {
        JFrame frame = null;
        try {
            Class cls = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) cls.newInstance();
        } catch ( Exception ex ) {
            System.out.println (ex);
            frame = new JFrame ();
        }
        frame.setTitle (JFontEditor.getPageTitle());

        JFontEditor jFontEditor = new JFontEditor();
        jFontEditor.setBackground(Color.lightGray);
        frame.getContentPane().add(jFontEditor);
        // The page is built in the constructor, so the value can be set without calling init().
        jFontEditor.setValue (new Font("Dialog", Font.BOLD, 12));

        frame.pack ();   	Dimension bigness = jFontEditor.getPreferredSize();
        frame.setSize (bigness.width+200, bigness.height+100);

        frame.show();
    }

    /**
     * Return the page title.
     */
    static public String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key131");
    }
    /**
     * Return the page name.
     */
    static public String getPageName() {
        return "JFontEditor";
    }
}
