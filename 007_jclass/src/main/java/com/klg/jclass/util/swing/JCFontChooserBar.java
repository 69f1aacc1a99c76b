package com.klg.jclass.util.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JToggleButton;

/**
* This JCFontChooser lays out the controls in a single row.
*/
public class JCFontChooserBar extends JCFontChooser
    implements ActionListener, ItemListener {

    /**
    * This will set no font control panels visible.
    * @see #setStyleControls
    */
    static public final int NONE           = 0;

    /**
    * This will set the font weight controls to be visible.
    * @see #setStyleControls
    */
    static public final int BOLD           = 1;

    /**
    * This will set the font ital angle controls to be visible.
    * @see #setStyleControls
    */
    static public final int ITALIC         = 2;

    /**
    * This will set the underline controls to be visible.
    * @see #setStyleControls
    */
    static public final int UNDERLINE      = 4;

    /**
    * This will set all controls to be visible.
    * @see #setStyleControls
    */
    static public final int ALL            = BOLD | ITALIC | UNDERLINE;

    /**
     * Each icon is 15 rows of 13 characters, matching the 13 by 15 JCIconCreator built in init.
     * Only X pixels are given a colour.
     */
    private static final String[] boldIcon = {
        "             ",
        "             ",
        "             ",
        "  XXXXXXXX   ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "   XXXXXXX   ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "   XXX  XXX  ",
        "  XXXXXXXX   ",
        "             ",
        "             ",
        "             "};


    private static final String[] italicIcon = {
        "             ",
        "             ",
        "             ",
        "       XXXXXX",
        "        XXX  ",
        "       XXX   ",
        "      XXX    ",
        "     XXX     ",
        "    XXX      ",
        "   XXX       ",
        "  XXX        ",
        "XXXXXX       ",
        "             ",
        "             ",
        "             "};


    private static final String[] underlineIcon = {
        "             ",
        "             ",
        "             ",
        "  XXXX XXXX  ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "   XX   XX   ",
        "    XXXXX    ",
        "             ",
        "  XXXXXXXXX  ",
        "             "};


    // The font name combo box.
    protected JComboBox nameCombobox;
    // The font size combo box.
    protected JComboBox sizeCombobox;
    // The button that controls the bold display attribute.
    protected JToggleButton boldStyleButton;
    // The button that controls the italic display attribute.
    protected JToggleButton italicStyleButton;
    // The button that controls the underline display attribute.
    protected JToggleButton underlineStyleButton;

    // The controls that are visible.
    protected int styleControls = ALL;

    // Determines whether tool tips are enabled.
    protected boolean toolTipEnabled;

    // True while the controls are being set from the current font, so their item events are ignored.
    private boolean updatingControls;

    /**
    * Construct a JCFontChooserBar object.
    */
    public JCFontChooserBar() {
        super();
        // init runs only after the superclass has stored the font, so the controls open showing
        // that font.
        init();
    }

    /**
    * Construct a JCFontChooserBar object with the given default font.
    * @param  font           the new font
    */
    public JCFontChooserBar(Font font) {
        super(font);
        init();
    }

    /**
    * Construct a JCFontChooserBar object with the given default font and underline state.
    * @param  font           the new font
    * @param  underline      the underline property of the font
    */
    public JCFontChooserBar(Font font, boolean underline) {
        super(font, underline);
        init();
    }

    /**
    * Construct a JCFontChooserBar object with the given default font.
    * @param  fontName       the name of the new font
    * @param  style          the style of the new font
    * @param  size           the point size of the new font
    * @param  underline      the underline property of the font
    */
    public JCFontChooserBar(String fontName, int style, int size, boolean underline) {
        super(fontName, style, size, underline);
        init();
    }

    /**
    * Handle button selections and font updates.
    * Font events will be fired.
    * @param  event          an ActionEvent object
    */
    public void actionPerformed(ActionEvent event)  {
        // Font style change.
        if (event.getSource() == boldStyleButton) {
            // The old font is captured before the change so the events carry both old and new
            // values and a cancel can restore them. The event ids used are 1 whole font, 2 name, 3
            // size, 4 bold, 5 italic and 6 underline.
            setOldFont();
            setBold(((JToggleButton)event.getSource()).isSelected());
            fireJCFontEvent(4);
        } else if (event.getSource() == italicStyleButton) {
            setOldFont();
            setItalic(((JToggleButton)event.getSource()).isSelected());
            fireJCFontEvent(5);
        } else if (event.getSource() == underlineStyleButton) {
            setOldFont();
            setUnderline(((JToggleButton)event.getSource()).isSelected());
            fireJCFontEvent(6);
        }
    }

    /**
    * Fire a font event.
    * A JCFontListener listens for font events.
    * @param  id             the font event id
    */
    protected void fireJCFontEvent(int id) {
        // A changing event goes out first. A listener may cancel it, which restores the old font
        // and underline and resyncs the controls. A listener may instead replace the font, which
        // is applied and shown.
        JCFontEvent fe = new JCFontEvent(this, id, oldFont, oldUnderline, getSelectedFont(), isUnderline(), true);
        fireJCFontChangingEvent(fe);
        if (fe.isCancelFontChange()) {
            setFontValues(oldFont,oldUnderline);
            setFontChooserBar();
        } else if (fe.isFontChanged()) {
            setFontValues(fe.getFont(),fe.getUnderline());
            setFontChooserBar();
        }
        // The changed event is fired only when the change was not cancelled, and it reports the
        // final font, which may be the listener's replacement.
        if (fe.isCancelFontChange() == false) {
            fireJCFontChangedEvent(new JCFontEvent(this, id, oldFont, oldUnderline, getSelectedFont(), isUnderline(), false));
        }
    }

    /**
    * Get the about string.
    * @return      about string
    */
    public String getAbout() {
        // The about string always comes from the library version, and setAbout ignores its
        // argument.
        return com.klg.jclass.util.Version.getVersionString();
    }

    /**
    * Get the style controls integer.
    * @return        style controls value
    * @see #setStyleControls
    */
    public int getStyleControls() {
        return styleControls;
    }

    /*
    * Create and lay out the controls of the JCFontChooserBar object.
    */
    protected void init() {
        setLayout(new JCRowLayout());

        // The font name list box.
        nameCombobox = new JComboBox();
        setNameList();
        setNameCombobox();
        nameCombobox.addItemListener(this);
        add(nameCombobox);

        // The font size list box.
        sizeCombobox = new JComboBox();
        // The combo is editable, so a size that is not in this list can still be typed.
        for (int i=0;i<JCFontChooser.getSizeList().length;i++) {
            sizeCombobox.addItem(JCFontChooser.getSizeList()[i]);
        }
        sizeCombobox.setEditable(true);
        sizeCombobox.addItemListener(this);
        add(sizeCombobox);

        // The spacer between the font size list and the style controls.
        add(JCBrace.createHorizontalBrace(8));

        // Create the font style controls.
        JCIconCreator icon = new JCIconCreator(13,15);
        // X is the only pixel character the icon arrays use.
        icon.setColor('X',Color.black);

        icon.setPixels(boldIcon);
        boldStyleButton = new JToggleButton(icon.getIcon());
        boldStyleButton.addActionListener(this);
        add(boldStyleButton);
        icon.clear();

        icon.setPixels(italicIcon);
        italicStyleButton = new JToggleButton(icon.getIcon());
        italicStyleButton.addActionListener(this);
        add(italicStyleButton);
        icon.clear();

        icon.setPixels(underlineIcon);
        underlineStyleButton = new JToggleButton(icon.getIcon());
        underlineStyleButton.addActionListener(this);
        add(underlineStyleButton);

        // This runs after every control exists, since it sets all of them from the current font.
        setFontChooserBar();

        // setToolTipEnabled touches every control, so it must come after they are created.
        setToolTipEnabled(true);

        // Adjust the sizes of the widgets.
        Dimension listSize = nameCombobox.getPreferredSize();
        // The size combo is sized from the name combo's height: twice the height plus 10, so a
        // height of 24 gives 58 by 24. The style buttons are made square at that height.
        sizeCombobox.setPreferredSize(new Dimension( 2 * listSize.height + 10,listSize.height));
        boldStyleButton.setPreferredSize(new Dimension(listSize.height,listSize.height));
        italicStyleButton.setPreferredSize(new Dimension(listSize.height,listSize.height));
        underlineStyleButton.setPreferredSize(new Dimension(listSize.height,listSize.height));

    }

    /**
    * Determine if the tool tips are displayed on the controls.
    * @return      <code>true</code> if tool tips are shown; <code>false</code> otherwise
    * @see #setToolTipEnabled
    */
    public boolean isToolTipEnabled() {
        return toolTipEnabled;
    }


    /**
    * Process font name and font size combo box selections.
    * This method is called by implementations of ItemListener.
    * @param  ie             an ItemEvent object
    */
    public void itemStateChanged(ItemEvent ie) {

        // A combo change also sends DESELECTED for the previous item, so acting only on SELECTED
        // handles each change once.
        if (ie.getStateChange() == ItemEvent.SELECTED && !updatingControls) {

            // Font name list box selection.
            if (ie.getSource() == nameCombobox) {
                setOldFont();
                setFontName(ie.getItem().toString());
                fireJCFontEvent(2);

            // Font size list box selection.
            } else if (ie.getSource() == sizeCombobox) {
                // Typed text that is not a whole number is dropped with no event, and the font
                // size stays as it was.
                try {
                    setOldFont();
                    setFontSize(Integer.parseInt(ie.getItem().toString()));
                    fireJCFontEvent(3);
                } catch (NumberFormatException e) {
                }

            }
        }
    }

    /**
    * Set the about string.
    * @param  str          about string
    */
    public void setAbout(String str) {}

    /**
    * Set the components of the JCFontChooserBar object based on the current
    * font properties.
    */
    protected void setFontChooserBar() {
        updatingControls = true;
        nameCombobox.setSelectedItem(getFontName());
        // The size is matched as its decimal string, so 12 is matched as "12". An editable combo
        // also accepts a value that is not in its list.
        sizeCombobox.setSelectedItem(new Integer(getFontSize()).toString());

        boldStyleButton.setSelected(isBold());
        italicStyleButton.setSelected(isItalic());
        underlineStyleButton.setSelected(isUnderline());
        updatingControls = false;
    }

    /*
    * Set the values in the font name list box.
    */
    protected void setNameCombobox() {
        // This appends to whatever the combo already holds.
        for (int i=0;i<getNameList().length;i++) {
            nameCombobox.addItem(getNameList()[i]);
        }
    }

    /**
    * Set the list of available font names.
    * The names are added to the font name combo box.
    * @param  fontList       names of available fonts
    */
    public void setNameList(String fontList[]) {
        super.setNameList(fontList);
        updatingControls = true;
        nameCombobox.removeAllItems();
        setNameCombobox();
        updatingControls = false;
        setFontChooserBar();
    }

    /**
    * Set the selected font and underline status.
    * The parameter of this method is a font which
    * will be set as the currently specified font.
    * JCFontEvents will be fired to any registered <code>JCFontListener</code> listener.
    * @param  font           the new font
    * @see JCFontListener
    */
    public void setSelectedFont(Font font) {
        // Underline is read from the font itself here. The font must not be null.
        setSelectedFont(font.getName(),font.getStyle(),font.getSize(), JCFontChooser.isUnderline(font));
    }

    /**
    * Set the selected font and underline status.
    * The first parameter of this method is a font which
    * will be set as the currently specified font. The second parameter is the underline status.
    * JCFontEvents will be fired to any registered <code>JCFontListener</code> listener.
    * @param  font           the new font
    * @param  underline      the underline property of the font
    * @see JCFontListener
    */
    public void setSelectedFont(Font font, boolean underline) {
        setSelectedFont(font.getName(),font.getStyle(),font.getSize(), underline);
    }

    /**
    * Set the selected font name, font style, font size, and underline status.
    * The parameters of this method define the font which
    * will be set as the currently specified font. The last parameter defines the
    * underline status of the specified <code>Font</code> object.
    * JCFontEvents will be fired to any registered <code>JCFontListener</code> listener.
    * @param  fontName       the name of the new font
    * @param  style          the style of the new font
    * @param  size           the point size of the new font
    * @param  underline      the underline property of the font
    * @see JCFontListener
    */
    public void setSelectedFont(String fontName, int style, int size, boolean underline) {
        // Controls are synced before id 1 is fired, so a cancel during the event restores both the
        // font and the controls.
        setOldFont();
        super.setSelectedFont(fontName,style,size, underline);
        setFontChooserBar();
        fireJCFontEvent(1);
    }

    /**
    * Set the visibility of the controls.
    * @param  controls       display flag value
    * @see #getStyleControls
    * @see #NONE
    * @see #BOLD
    * @see #ITALIC
    * @see #UNDERLINE
    * @see #ALL
    */
    public void setStyleControls(int controls) {
        // These are bit flags. For example, BOLD | UNDERLINE is 5 and shows only the bold and
        // underline buttons.
        styleControls = controls;
        updateControls();
    }

    /**
    * Determine whether tool tips are shown on the specific controls.
    * The default value is <code>true</code>.
    * @param  enabled        <code>true</code> to show tool tips; <code>false</code> to hide them
    * @see #isToolTipEnabled
    */
    public void setToolTipEnabled(boolean enabled) {
        toolTipEnabled = enabled;
        // A null tip text removes the tool tip from the control.
        if (enabled) {
            nameCombobox.setToolTipText("Font");
            sizeCombobox.setToolTipText("Font Size");
            boldStyleButton.setToolTipText("Bold");
            italicStyleButton.setToolTipText("Italic");
            underlineStyleButton.setToolTipText("Underline");
        } else {
            nameCombobox.setToolTipText(null);
            sizeCombobox.setToolTipText(null);
            boldStyleButton.setToolTipText(null);
            italicStyleButton.setToolTipText(null);
            underlineStyleButton.setToolTipText(null);
        }

    }

    /*
    * Update the visibility of the controls.
    */
    protected void updateControls() {
        // All three are removed and re-added so they stay in bold, italic, underline order at the
        // end of the row. Removing a button that is not present does nothing, so repeated calls
        // never duplicate one.
        remove(boldStyleButton);
        remove(italicStyleButton);
        remove(underlineStyleButton);
        if ((styleControls & BOLD) != 0) {
            add(boldStyleButton);
        }
        if ((styleControls & ITALIC) != 0) {
            add(italicStyleButton);
        }
        if ((styleControls & UNDERLINE) != 0) {
            add(underlineStyleButton);
        }
        // This only marks the layout invalid; the row is re-laid out on the next validate.
        invalidate();
    }
}
