package com.klg.jclass.util.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.io.Serializable;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* This JCFontChooser lays out the controls in lists.
*/
public class JCFontChooserPane extends JCFontChooser implements ActionListener, FocusListener, ListSelectionListener, Serializable {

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

    // The font name text box.
    protected JTextField fontNameTextField;
    // The font name scrolled list.
    protected JList fontNameList;

    // The font size text box.
    protected JTextField  fontSizeTextField;
    // The font size scrolled list.
    protected JList fontSizeList;

    // The bold checkbox control.
    protected JCheckBox boldCheckbox;
    // The italic checkbox control.
    protected JCheckBox italicCheckbox;
    // The underline  checkbox control.
    protected JCheckBox underlineCheckbox;

    // The panel displays the style controls.
    protected JPanel stylePanel;

    // Determines whether tool tips are enabled.
    protected boolean toolTipEnabled;

    // The controls that are visible.
    protected int styleControls = ALL;

    /**
     * listPanel sets the sample panel's width; see SamplePanel.getPreferredSize.
     */
    private JPanel listPanel;
    private SamplePanel samplePanel;

    // Set while the lists are updated programmatically, so their selection events are ignored.
    private boolean ignoreEvents;

    /**
     * This panel draws the sample text in the selected font, underlined when that is set. Its
     * width follows listPanel and its height is fixed at 100.
     */
    class SamplePanel extends JPanel {
	private static final int SAMPLE_PREFERRED_HEIGHT = 100;

	/**
	 * Minimum and maximum equal the preferred size so that a layout never stretches or squeezes
	 * the sample.
	 */
	public Dimension getMaximumSize() {
	    return getPreferredSize();
	}

	public Dimension getMinimumSize() {
	    return getPreferredSize();
	}

	public Dimension getPreferredSize() {
	    if (listPanel != null) {
		Dimension psize = listPanel.getPreferredSize();
		return new Dimension(psize.width, SAMPLE_PREFERRED_HEIGHT);
	    } else {
		// This width is used when listPanel is null.
		return new Dimension(234, SAMPLE_PREFERRED_HEIGHT);
	    }
	}

	public void paint(Graphics g) {
	    super.paint(g);

	    Graphics2D g2 = (Graphics2D) g;
	    FontRenderContext frc = g2.getFontRenderContext();
	    Font sampleFont = getSelectedFont();
	    // Lays out a throwaway text with a slightly larger font; the result is not used.
	    Font renderFont = new Font(sampleFont.getName(), sampleFont.getStyle(), sampleFont.getSize()+2);
	    AttributedString hack = new AttributedString("Hack");
	    hack.addAttribute(TextAttribute.FONT, renderFont);
	    AttributedCharacterIterator hackI = hack.getIterator();
	    new TextLayout(hackI, frc);

	    String sampleText = "AaBbYyZz";
	    AttributedString si = new AttributedString(sampleText);
	    si.addAttribute(TextAttribute.FONT, sampleFont);
	    // Font carries no underline, so the underline is added as a text attribute.
	    if (isUnderline()) {
		si.addAttribute(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
	    }
	    AttributedCharacterIterator siter = si.getIterator();
	    TextLayout layout = new TextLayout(siter, frc);

	    g2.setColor(Color.black);
	    FontMetrics metrics = g2.getFontMetrics(sampleFont);
	    int fontWidth = metrics.stringWidth(sampleText);
	    // The text is centred across the panel width and kept at least 5 pixels in. For example,
	    // a width of 234 with a text width of 100 gives 67.
	    int initX = (getWidth() - fontWidth) / 2;
	    initX = Math.max(SAMPLE_TEXT_X_LIMIT, initX);

	    // The baseline centres the ascent in the 100-pixel height and is capped at 95. For
	    // example, an ascent of 20 gives 60, and an ascent of 100 gives 95.
	    int yPos = (SAMPLE_PREFERRED_HEIGHT + metrics.getAscent()) / 2;
	    yPos = Math.min(SAMPLE_TEXT_Y_LIMIT, yPos);
	    layout.draw(g2, initX, yPos);
	}

    }

    private static final int SAMPLE_TEXT_X_LIMIT = 5;
    private static final int SAMPLE_TEXT_Y_LIMIT = 95;
    private static final String SAMPLE_TEXT = "AaBbYyZz";

    /**
     * Hiding the dialog disposes it, which releases its native resources.
     */
    private static class  DisposingAdapter extends ComponentAdapter implements Serializable {
	public void componentHidden(ComponentEvent e) {
	    Window w = (Window) e.getComponent();
	    w.dispose();
	}
    }

    /**
     * The close box only hides the window; DisposingAdapter then disposes it.
     */
    private static class ClosingWindowAdapter extends WindowAdapter implements Serializable {
	public void windowClosing(WindowEvent e) {
	    Window w = e.getWindow();
	    w.setVisible(false);
	}
    }


    /**
    * Construct a JCFontChooserPane object.
    */
    public JCFontChooserPane() {
        super();
        // init runs only after the superclass has stored the font, so the lists and boxes open
        // showing that font.
        init();
    }

    /**
    * Construct a JCFontChooserPane object with the given default font.
    * @param  font           the new font
    */
    public JCFontChooserPane(Font font) {
        super(font);
        init();
    }

    /**
    * Construct a JCFontChooserPane object with the given default font.
    * This method should be called if an underlined font is needed. The <code>Font</code> object doesn't
    * support underline as an attribute but this method will underline the resulting font based on
    * the input parameters.
    * @param  font           the new font
    * @param  underline      the underline property of the font
    */
    public JCFontChooserPane(Font font, boolean underline) {
        super(font, underline);
        init();
    }

    /**
    * Construct a JCFontChooserPane object with the given default font.
    * @param  fontName       the name of the new font
    * @param  style          the style of the new font
    * @param  size           the point size of the new font
    * @param  underline      the underline property of the font
    */
    public JCFontChooserPane(String fontName, int style, int size, boolean underline) {
        super(fontName, style, size, underline);
        init();
    }

    /**
    * Handle button selections and font text box updates.
    * Font events will be fired.
    * @param  ae             an ActionEvent object
    */
    public void actionPerformed(ActionEvent ae)  {

        // Font style change.
        if (ae.getSource() == boldCheckbox) {
            // The old font is captured first so the events carry old and new values and a cancel
            // can restore them. The sample is repainted before the events go out.
            setOldFont();
            setBold(((JCheckBox)ae.getSource()).isSelected());
	    updateSamplePanel();
            fireJCFontEvent(4);
        } else if (ae.getSource() == italicCheckbox) {
            setOldFont();
            setItalic(((JCheckBox)ae.getSource()).isSelected());
	    updateSamplePanel();
            fireJCFontEvent(5);
        } else if (ae.getSource() == underlineCheckbox) {
            setOldFont();
            setUnderline(((JCheckBox)ae.getSource()).isSelected());

	    updateSamplePanel();

            fireJCFontEvent(6);

        // Font size text box update.
        } else if (ae.getSource() == fontSizeTextField) {
            // Pressing Enter in the size field commits the typed size; focusLost does the same
            // when the field loses focus.
            processFontSizeTextChange();
        }
    }

    /**
    * Fire a font event.
    * A JCFontListener listens for font events.
    * @param  id             the font event id
    */
    protected void fireJCFontEvent(int id) {
        // A listener of the changing event may cancel it, which restores the old font and resyncs
        // the pane, or may replace the font. The changed event follows only when not cancelled and
        // carries the final font.
        JCFontEvent fe = new JCFontEvent(this, id, oldFont, oldUnderline, getSelectedFont(), isUnderline(), true);
        fireJCFontChangingEvent(fe);
        if (fe.isCancelFontChange()) {
            setFontValues(oldFont, oldUnderline);
            setFontChooserPane();
        } else if (fe.isFontChanged()) {
            setFontValues(fe.getFont(), fe.getUnderline());
            setFontChooserPane();
        }
        if (fe.isCancelFontChange() == false) {
            fireJCFontChangedEvent(new JCFontEvent(this, id, oldFont, oldUnderline, getSelectedFont(), isUnderline(), false));
        }
    }

    public void focusGained(FocusEvent fe) {
    }

    /**
    * Process font size text box updates.
    * This method is called by implementations of FocusListener.
    * @param  fe             a FocusEvent object
    */
    public void focusLost(FocusEvent fe) {
        if (fe.getSource() == fontSizeTextField) {
            processFontSizeTextChange();
        }
    }

    /**
    * Get the about string.
    * @return      about string
    */
    public String getAbout() {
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
    * Create and lay out the controls of the JCFontChooserPane object.
    */
    protected void init() {
        // There are three rows: the lists, the style panel and the sample. updateControls puts the
        // style panel back at index 1.
        this.setLayout(new JCGridLayout(3, 1));

        JLabel nameLabel = new JLabel("Font: ");
        fontNameTextField = new JTextField();
        // The name field only shows the chosen name; names are picked from the list.
        fontNameTextField.setEnabled(false);
        fontNameList = new JList();
        fontNameList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // This fills the base name list before it is handed to the JList.
        setNameList();
        fontNameList.setListData(getNameList());
        fontNameList.addListSelectionListener(this);
	JPanel fontNamesPanel = new JPanel(new BorderLayout());
	fontNamesPanel.add(fontNameTextField, BorderLayout.NORTH);
	fontNamesPanel.add(new JScrollPane(fontNameList), BorderLayout.CENTER);

        JLabel sizeLabel = new JLabel("Size: ");
        fontSizeTextField = new JTextField(5);
        fontSizeTextField.setEditable(true);
        fontSizeList = new JList();
        fontSizeList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        fontSizeList.setListData(JCFontChooser.getSizeList());
        // The size field commits on Enter and on loss of focus.
        fontSizeTextField.addActionListener(this);
        fontSizeTextField.addFocusListener(this);
        fontSizeList.addListSelectionListener(this);
	JPanel fontSizesPanel = new JPanel(new BorderLayout());
	fontSizesPanel.add(fontSizeTextField, BorderLayout.NORTH);
	fontSizesPanel.add(new JScrollPane(fontSizeList), BorderLayout.CENTER);

	listPanel = new JPanel(new JCAlignLayout());
	listPanel.add(nameLabel);
	listPanel.add(sizeLabel);

	listPanel.add(fontNamesPanel);
	listPanel.add(fontSizesPanel);

	add(listPanel);

	stylePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	stylePanel.setBorder(new TitledBorder("Style"));

	boldCheckbox = new JCheckBox("Bold");
	italicCheckbox = new JCheckBox("Italic");
	underlineCheckbox = new JCheckBox("Underline");

	boldCheckbox.addActionListener(this);
	italicCheckbox.addActionListener(this);
	underlineCheckbox.addActionListener(this);

	stylePanel.add(boldCheckbox);
	stylePanel.add(italicCheckbox);
	stylePanel.add(underlineCheckbox);

	add(stylePanel);

	samplePanel = new SamplePanel();
	samplePanel.setLayout(new FlowLayout());
	samplePanel.setBorder(new TitledBorder("Sample"));
	add(samplePanel);

        // This must come after every control exists; it also repaints the sample.
        setFontChooserPane();
        // setToolTipEnabled touches every control, so it must come last.
        setToolTipEnabled(true);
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
    * Process the font size text box update.
    */
    protected void processFontSizeTextChange() {
        // Text that is not a whole number returns with no event and leaves the size unchanged.
        setOldFont();
        try {
            setFontSize(Integer.parseInt(fontSizeTextField.getText()));
        } catch (NumberFormatException nfe) {
            return;
        }
	// Selecting the size in the list would call valueChanged and fire a second size event, and the
	// flag makes valueChanged skip it. Because the selection is cleared first, a size that is not
	// in the list leaves nothing selected.
	ignoreEvents = true;
	fontSizeList.clearSelection();
        fontSizeList.setSelectedValue(new Integer(getFontSize()).toString(), true);
	ignoreEvents = false;
	// Update the sample text.
	updateSamplePanel();
        fireJCFontEvent(3);
    }

    /**
    * Set the about string.
    * @param  str          about string
    */
    public void setAbout(String str) {
    }

    /**
    * Set the components of the JCFontChooserPane object based on the current
    * font properties.
    */
    protected void setFontChooserPane() {
        // This ends by repainting the sample, so every path that syncs the controls also refreshes
        // the preview.
        boolean wasIgnoring = ignoreEvents;
        ignoreEvents = true;
        fontNameList.setSelectedValue(getFontName(), true);
        fontNameTextField.setText(getFontName());
        fontSizeList.setSelectedValue(new Integer(getFontSize()).toString(), true);
        ignoreEvents = wasIgnoring;
        fontSizeTextField.setText(new Integer(getFontSize()).toString());

        boldCheckbox.setSelected(isBold());
        italicCheckbox.setSelected(isItalic());
        underlineCheckbox.setSelected(isUnderline());

	// Update the sample text.
	updateSamplePanel();
    }

    /**
    * Set the list of available font names.
    * The names are shown in the font name list.
    * @param  fontList       names of available fonts
    */
    public void setNameList(String fontList[]) {
        super.setNameList(fontList);
        // setListData replaces the list contents rather than appending to them.
        fontNameList.setListData(fontList);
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
        // The controls are synced before id 1 is fired, so a cancel during the event restores both
        // the font and the controls.
        setOldFont();
        super.setSelectedFont(fontName,style,size, underline);
        setFontChooserPane();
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
        // These are bit flags. For example, BOLD | ITALIC is 3 and hides only the underline box.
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
            fontNameList.setToolTipText("Font");
            fontNameTextField.setToolTipText("Font");
            fontSizeList.setToolTipText("Font Size");
            fontSizeTextField.setToolTipText("Font Size");
            boldCheckbox.setToolTipText("Bold");
            italicCheckbox.setToolTipText("Italic");
            underlineCheckbox.setToolTipText("Underline");
        } else {
            fontNameList.setToolTipText(null);
            fontNameTextField.setToolTipText(null);
            fontSizeList.setToolTipText(null);
            fontSizeTextField.setToolTipText(null);
            boldCheckbox.setToolTipText(null);
            italicCheckbox.setToolTipText(null);
            underlineCheckbox.setToolTipText(null);
        }
    }

    /**
    * Present a modal <code>Dialog</code> object, with a FontChooserPane as the main display component.
    * The FontChooserPane object uses the given old font as the initial font, or 12 point
    * plain Dialog if it is <code>null</code>.
    * The <code>PARENT</code> parameter is the owner component of the modal dialog.
    * The <code>TITLE</code> parameter is the title of the modal dialog window.
    * @param  parent         the parent of the <code>Dialog</code> object
    * @param  title          the title of the <code>Dialog</code> object
    * @param  styleControls  the visible style controls
    * @param  oldFont        the old font
    * @return                the value returned from the dialog
    */
    public static Font showDialog(Component parent, String title, int styleControls, Font oldFont) {
	// A null font starts the pane at 12 point plain Dialog.
	JCFontChooserPane fp = new JCFontChooserPane(oldFont == null ? new Font("Dialog", Font.PLAIN, 12) : oldFont);
	fp.setStyleControls(styleControls);
	OKButtonListener okButtonListener = new OKButtonListener(fp);
	FontChooserDialog dialog = new FontChooserDialog(parent, title, true, fp, okButtonListener);
	dialog.addWindowListener(new ClosingWindowAdapter());
	dialog.addComponentListener(new DisposingAdapter());
	// The dialog is modal, so show blocks until it is hidden, and the result is read only after
	// that.
	dialog.show();
	return okButtonListener.getFont();
    }

    /*
    * Update the visibility of the controls.
    */
    protected void updateControls() {
        // Hidden boxes keep their place in the panel. With NONE, the whole style panel is removed.
        boldCheckbox.setVisible((styleControls & BOLD) != 0);
        italicCheckbox.setVisible((styleControls & ITALIC) != 0);
        underlineCheckbox.setVisible((styleControls & UNDERLINE) != 0);
	remove(stylePanel);
	if (styleControls != NONE) {
	    // Index 1 puts the panel back between the lists and the sample. Removing a panel that is
	    // not present does nothing, so repeated calls never add it twice.
	    add(stylePanel, 1);
	}
    }

    /*
    * Update the sample panel to reflect the current font selections.
    */
    protected void updateSamplePanel() {
	samplePanel.repaint();
    }

    /**
    * Process font name and font size list box selections.
    * This method is called by implementations of ListSelectionListener.
    * @param  e              a ListSelectionEvent object
    */
    public void valueChanged(ListSelectionEvent e) {
	// Adjusting events arrive during a drag, so only the final selection is acted on. ignoreEvents
	// is set while processFontSizeTextChange or setFontChooserPane moves the lists.
	if (ignoreEvents || e.getValueIsAdjusting()) return;

        // Font name list box selection.
        if (e.getSource() == fontNameList) {
            if (fontNameList.getSelectedValue() == null) return;
            setOldFont();
            setFontName(fontNameList.getSelectedValue().toString());
            fontNameTextField.setText(getFontName());
	    updateSamplePanel();
            fireJCFontEvent(2);

        // Font size list box selection.
        } else if (e.getSource() == fontSizeList) {
	    try {
		if (fontSizeList.getSelectedValue() == null) return;
		setOldFont();
		// A size entry that is not a whole number is ignored, and no event is fired.
		setFontSize(Integer.parseInt(fontSizeList.getSelectedValue().toString()));
		fontSizeTextField.setText(new Integer(getFontSize()).toString());
		// Update the sample text.
		updateSamplePanel();
		fireJCFontEvent(3);
	    } catch (NumberFormatException nfe) {
	    }
        }
    }
}
