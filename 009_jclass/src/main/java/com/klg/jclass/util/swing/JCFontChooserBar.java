package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCVersion;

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
 * The <code>JCFontChooserBar</code> extends the 
 * <code>JCFontChooser</code> class, and provides a combobox
 * and buttons to change the currently selected font.
 * The <code>JCFontListener</code> interface allows callers 
 * to be notified when a font changes, and also to prevent a
 * font change.
 *
 * @see JCFontChooser
 * @see JCFontChooserPanel
 * @see JCFontChooserDialog
 * @see JCFontListener
 * @see JCFontEvent
 */
public class JCFontChooserBar extends JCFontChooser implements ActionListener, ItemListener {

    /** Display no style buttons. */
    public static final int NONE = 0;
    /** Display a bold style button. */
    public static final int BOLD = 1;
    /** Display an italic style button. */
    public static final int ITALIC = 2;
    /** Display an underline style button. */
    public static final int UNDERLINE = 4;
    /** Display all style buttons. */
    public static final int ALL = BOLD | ITALIC | UNDERLINE;

    /**
     * Rows are 13 characters wide and 15 rows high, matching JCIconCreator(13, 15). 'X' is the
     * character mapped to black in init.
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
	"             "
    };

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
	"             "
    };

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
	"             "
    };

    // components
    protected JComboBox nameCombobox;
    protected JComboBox sizeCombobox;
    protected JToggleButton boldStyleButton;
    protected JToggleButton italicStyleButton;
    protected JToggleButton underlineStyleButton;
    
    // variables
    protected int styleControls = ALL;
    protected boolean toolTipEnabled;

    // True while the controls are being set from the current font, so their item events are ignored.
    private boolean updatingControls;


    /**
     * Create a JCFontChooserBar, and
     * set the bar with the default font name,
     * style and size.
     **/
    public JCFontChooserBar() {
	super();
	init();
    }

    /**
     * Create a JCFontChooserBar,
     * set the bar font name, style and size to match the specified font. <p>
     **/
    public JCFontChooserBar(Font f) {
	super(f);
	init();
    }
    
    /**
     * Create a JCFontChooserBar,
     * set the bar font name, style and size to match the specified font 
     * and underline state. <p>
     **/
    public JCFontChooserBar(Font f, boolean u) {
	super(f,u);
	init();
    }
    
    /**
     * Create a font chooser panel, and
     * set the bar font name, style and font to match 
     * the named parameters.
     *
     **/
    public JCFontChooserBar(String name, int style, int size, 
			    boolean underline) {
	super(name, style, size, underline);
	init();
    }

    // init()
    // set-up the bar to display the name and size JComboBoxes and the style buttons.
    protected void init() {
	// The row layout places children in add order. updateControls relies on this to keep the style
	// buttons at the end.
	setLayout(new JCRowLayout());

	nameCombobox = new JComboBox();
	// The name list must be set before the combobox is filled from it.
	setNameList();
	setNameCombobox();
	
	// Registered after filling, because the first added item becomes selected. Listening earlier
	// would fire font events during construction.
	nameCombobox.addItemListener(this);
	add(nameCombobox);
	
	sizeCombobox = new JComboBox();
	for (int i=0; i<getSizeList().length; i++) {
	    sizeCombobox.addItem(getSizeList()[i]);
	}
	
	// Editable so any size can be typed. Text that does not parse is ignored in itemStateChanged.
	sizeCombobox.setEditable(true);
	sizeCombobox.addItemListener(this);
	add(sizeCombobox);
	add(JCBrace.createHorizontalBrace(8));
	
	// One creator builds all three icons. clear() runs between them so pixels from one icon do not
	// carry into the next.
	JCIconCreator ic = new JCIconCreator(13, 15);
	ic.setColor('X', Color.black);
	
	ic.setPixels(boldIcon);
	boldStyleButton = new JToggleButton(ic.getIcon());
	boldStyleButton.addActionListener(this);
	add(boldStyleButton);
	
	ic.clear();
	ic.setPixels(italicIcon);
	italicStyleButton = new JToggleButton(ic.getIcon());
	italicStyleButton.addActionListener(this);
	add(italicStyleButton);
	
	
	ic.clear();
	ic.setPixels(underlineIcon);
	underlineStyleButton = new JToggleButton(ic.getIcon());
	underlineStyleButton.addActionListener(this);
	add(underlineStyleButton);
	

	// Runs after all controls exist. setSelected on toggle buttons fires no ActionEvent, so
	// syncing them does not re-enter actionPerformed.
	setFontChooserBar();
	setToolTipEnabled(true);
	
	Dimension dim = nameCombobox.getPreferredSize();
	// Sizes follow the name combobox height. E.g. a height of 20 gives a 50x20 size box and 20x20
	// buttons.
	sizeCombobox.setPreferredSize(new Dimension(dim.height*2 + 10, dim.height));
	boldStyleButton.setPreferredSize(new Dimension(dim.height, dim.height));
	italicStyleButton.setPreferredSize(new Dimension(dim.height, dim.height));
	underlineStyleButton.setPreferredSize(new Dimension(dim.height, dim.height));
    }

    protected void setNameCombobox() {
	for (int i=0; i<getNameList().length; i++) {
	    nameCombobox.addItem(getNameList()[i]);
	}
    }

    /**
     * Set the list of font family names and add them to the
     * font name combobox.
     **/
    public void setNameList(String[] nameList) {
	super.setNameList(nameList);
	updatingControls = true;
	nameCombobox.removeAllItems();
	setNameCombobox();
	updatingControls = false;
	setFontChooserBar();
    }

    protected void updateControls() {
	// All three are removed and the chosen ones re-added, so they keep the order bold, italic,
	// underline. Removing a button that is not shown has no effect.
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
	
	invalidate();
    }


    public void setAbout(String a){}
    
    /**
     * Get version information. A 
     * detailed description of the about string
     * syntax can be found in <code>JCVersion</code>.
     *
     * @see JCVersion
     *
     **/
    
    public String getAbout() { return JCVersion.getVersionString(); };

    /** 
     * Set the style control group.
     * To show no style controls, set controls to: NONE.<br>
     * To show only the bold button, set controls to: BOLD.<br>
     * To show only the bold and
     * italic buttons, set controls to: BOLD | ITALIC. <br>
     * To show all three buttons,
     * set controls to ALL. By default, ALL is set.
     *
     * @param controls The style buttons to display
     *
     **/
    public void setStyleControls(int controls) {
	// Only bits 1, 2 and 4 are tested, and other bits are ignored.
	styleControls = controls;
	updateControls();
    }

    /**
     * @return The style buttons currently being displayed.
     *
     **/
    public int getStyleControls() {
	return styleControls;
    }

    protected void setFontChooserBar() {
	updatingControls = true;
	nameCombobox.setSelectedItem(getFontName());
	// The size is shown as text, e.g. 12 becomes "12", and is parsed back when selected.
	sizeCombobox.setSelectedItem(new Integer(getFontSize()).toString());
	boldStyleButton.setSelected(isBold());
	italicStyleButton.setSelected(isItalic());
	underlineStyleButton.setSelected(isUnderline());
	updatingControls = false;
    }

    /** 
     * Enable or disable tool tips.
     **/
    public void setToolTipEnabled(boolean e) {
	toolTipEnabled = e;
	if (e) {
	    nameCombobox.setToolTipText("Font");
	    sizeCombobox.setToolTipText("Font Size");
	    boldStyleButton.setToolTipText("Bold");
	    italicStyleButton.setToolTipText("Italic");
	    underlineStyleButton.setToolTipText("Underline");
	} else {
	    
	    // Null removes the tool tip.
	    nameCombobox.setToolTipText(null);
	    sizeCombobox.setToolTipText(null);
	    boldStyleButton.setToolTipText(null);
	    italicStyleButton.setToolTipText(null);
	    underlineStyleButton.setToolTipText(null);
	}
    }

    /** 
     * Is tool tip enabled?
     * @return <code>true</code> if tool tips are enabled, 
     *         <code>false</code> if they are not
     **/
    public boolean isToolTipEnabled() {
	return toolTipEnabled;
    }

    /**
     * Listen for changes to the bold, italic and underline buttons.
     * @param e The action event to respond to.
     **/
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == boldStyleButton) {
	    // The current font is recorded before the change, so a cancelled event can restore it.
	    setOldFont();
	    setBold(((JToggleButton)e.getSource()).isSelected());
	    fireJCFontEvent(4); // bold changed
	} else if (e.getSource() == italicStyleButton) {
	    setOldFont();
	    setItalic(((JToggleButton)e.getSource()).isSelected());
	    fireJCFontEvent(5); // italic changed
	} else if (e.getSource() == underlineStyleButton) {
	    setOldFont();
	    setUnderline(((JToggleButton)e.getSource()).isSelected());
	    fireJCFontEvent(6); // underline changed
	}
    }

    /**
     * Listen for changes to the font name and font size choices.
     * @param e The item event to respond to.
     **/
    public void itemStateChanged(ItemEvent e) {
	// Only SELECTED is handled. The combobox also reports DESELECTED for the previous item, which
	// would fire a second event.
	if (e.getStateChange() == ItemEvent.SELECTED && !updatingControls) {
	    if (e.getSource() == nameCombobox) {
		setOldFont();
		setFontName(e.getItem().toString());
		fireJCFontEvent(2); // name changed
	    } else if (e.getSource() == sizeCombobox) {
		try {
		    setOldFont();
		    // A typed non-number is dropped. setOldFont has run, but no event fires and the size
		    // is unchanged.
		    setFontSize(Integer.parseInt(e.getItem().toString()));
		    fireJCFontEvent(3); // size changed
		} catch (NumberFormatException ex) {}
	    }
	}
    }

    /**
     * Fire a font event to the listener list in response to a button push
     * or a combobox selection change.
     *
     * First a changing event (cancelable) is fired: if a listener cancels it,
     * the old font values are restored; if a listener changed the font, its
     * font is applied.
     *
     * Then, unless the change was cancelled, a changed event is fired so
     * interested listeners know the font changed successfully.
     */
    protected void fireJCFontEvent(int event_type) {
	// First Event:
        JCFontEvent e = new JCFontEvent(this, event_type, oldFont, 
					oldUnderline, getSelectedFont(), 
					isUnderline(), true);

	// The final true marks this as the cancellable changing event.
	fireJCFontChangingEvent(e);
	if (e.isCancelFontChange()) {
	    // Restores the recorded font and resyncs the controls so they match it.
	    setFontValues(oldFont,  oldUnderline); 
	    setFontChooserBar();
	} else if (e.isFontChanged()) {
	    // A font supplied by a listener replaces the user's choice.
	    setFontValues(e.getFont(),  e.getUnderline());
	    setFontChooserBar();
	}
        // The changed event carries the font actually applied, including any listener
        // substitution.
        if (!e.isCancelFontChange()) {
	    // Second event:
	    e = new JCFontEvent(this, event_type, 
				oldFont, 
				oldUnderline, 
				getSelectedFont(), 
				isUnderline(), false);
	    
	    fireJCFontChangedEvent(e);  
	}
    }

    public void setSelectedFont(String name, int style, int size, 
				boolean underline) {
	// Recorded before the change so the fired event carries the previous font.
	setOldFont();
	super.setSelectedFont(name, style, size, underline);
	setFontChooserBar();
	fireJCFontEvent(1); // font reset
    }


    /**
     * Set the Font to be displayed in this font chooser. The <code>Font</code>
     * parameter font is the Font to be displayed.
     * @param font The new selected Font.
     **/
    public void setSelectedFont(Font font, boolean underline) {
	// The font must not be null.
	setSelectedFont(font.getName(),font.getStyle(), font.getSize(), underline);
    }
    

    /**
     * Set the Font to be displayed in this font chooser. The 
     * <code>Font</code> parameter font is the Font to be displayed.
     * @param font The new selected Font.
     **/
    public void setSelectedFont(Font font) {
	setSelectedFont(font.getName(), font.getStyle(), font.getSize(), 
			JCFontChooser.isUnderline(font));
    }
}
