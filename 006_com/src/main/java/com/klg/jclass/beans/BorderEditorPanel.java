/*
 * Lets a user pick a Swing border type from a combo box and edit its settings on one of four
 * cards, rebuilding the resulting Border after each edit. Edits arrive through the action, focus,
 * item and property-change callbacks; each calls changeBorder, which reads the fields of the card
 * for currentBorderType, builds a new Border into currentBorder and notifies registered listeners.
 * setValue runs the other way: updateCard copies an existing border into the fields and selects
 * the matching combo entry. Several border types share one card, so the Bevel, Etched and Soft
 * Bevel types all use the same radio buttons and highlight and shadow color editors.
 */
package com.klg.jclass.beans;

import com.klg.jclass.util.swing.JCAlignLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

/**
 * A Border editor panel. This class renders a set of panels that allows
 * editing of various border properties.
 */
public class BorderEditorPanel
    extends JPanel
    implements ActionListener,
	       ItemListener,
	       FocusListener,
	       PropertyChangeListener
{
    /**
     * Its entries are indexed by the type constants EMPTY through TITLED, so getSelectedIndex is
     * used directly as a border type.
     */
    protected JComboBox borderCB = null;
    /**
     * Uses a CardLayout; cards are selected by the names in border_cards.
     */
    protected JPanel subPanel = null;
    /**
     * Kept as a field so cardChanging can hide it when the shared margins card serves the EMPTY
     * type.
     */
    protected JLabel matteColorLabel = null;

    protected ColorEditorPanel lineColorEditor = null;
    protected ColorEditorPanel matteColorEditor = null;
    protected ColorEditorPanel shadowColorEditor = null;
    protected ColorEditorPanel highlightColorEditor = null;

    protected JTextField topTF = null;
    protected JTextField leftTF = null;
    protected JTextField bottomTF = null;
    protected JTextField rightTF = null;
    
    protected ButtonGroup bevelGroup = null;
    protected JRadioButton bevelLoweredRB = null;
    protected JRadioButton bevelRaisedRB = null;

    protected JTextField thickTF = null;

    protected JTextField titledTF = null;

    /**
     * Type codes double as combo box indexes and border_cards indexes; MATTE has no combo entry.
     */
    static final int EMPTY = 0;
    static final int BEVEL = 1;
    static final int ETCHED = 2;
    static final int LINE = 3;
    static final int SOFTBEVEL = 4;
    static final int TITLED = 5;
    static final int MATTE = 6;

    /** The border "Empty". */
    public static final String BORDER_EMPTY =
         "Empty";
    /** The border "Bevel". */
    public static final String BORDER_BEVEL =
         "Bevel";
    /** The border "Etched". */
    public static final String BORDER_ETCHED =
         "Etched";
    /** The border "Line". */
    public static final String BORDER_LINE =
         "Line";
    /** The border "Soft Bevel". */
    public static final String BORDER_SOFT_BEVEL =
         "Soft Bevel";
    /** The border "Titled". */
    public static final String BORDER_TITLED =
         "Titled";
    /** The panel title. */
    public static final String BORDER_PROP_TITLE =
         "Border Properties";

    /** The border label "Lowered" */
    public static final String BORDER_LOWERED =
         "Lowered";
    /** The border label "Raised" */
    public static final String BORDER_RAISED =
         "Raised";
    /** The border label "Highlight Color" */
    public static final String BORDER_HIGH_COLOR =
         "Highlight Color";
    /** The border label "Shadow Color" */
    public static final String BORDER_SHAD_COLOR =
         "Shadow Color";
    /** The border label "Line Color" */
    public static final String BORDER_LINE_COLOR =
         "Line Color";
    /** The border label "Line Thickness" */
    public static final String BORDER_LINE_THICKNESS =
         "Line Thickness";
    /** The border label "Top Margin" */
    public static final String BORDER_TOP_MARGIN =
         "Top Margin";
    /** The border label "Left Margin" */
    public static final String BORDER_LEFT_MARGIN =
         "Left Margin";
    /** The border label "Bottom Margin" */
    public static final String BORDER_BOTTOM_MARGIN =
         "Bottom Margin";
    /** The border label "Right Margin" */
    public static final String BORDER_RIGHT_MARGIN =
         "Right Margin";
    /** The border label "Matte Color" */
    public static final String BORDER_MATTE_COLOR =
         "Matte Color";
    /** The border label "Title Text" */
    public static final String BORDER_TITLE_TEXT =
         "Title Text";

    
    static int border_values[] = {
	0, 1, 2, 3, 4, 5
    };
    
    /**
     * Filled by init with six localized names, one per type from EMPTY to TITLED.
     */
    static String[] border_i18n_names = null;

    /**
     * Maps a type code to its card name; for example ETCHED (2) and SOFTBEVEL (4) both map to
     * "Bevel", and EMPTY shares "Matte" with MATTE.
     */
    static String[] border_cards = {
	"Matte", "Bevel", "Bevel",
	"Line", "Bevel", "Titled", "Matte"
    };

    

    /**
     * Selects which fields changeBorder reads; it starts at EMPTY to match the combo's initial
     * first entry.
     */
    int currentBorderType = 0;
    Border currentBorder = BorderFactory.createEmptyBorder();

    /**
     * Default constructor.
     */
    public BorderEditorPanel() {
	init();
    }

    /**
     * Initializes the panel.
     */
    public void init() {
	// Registers the resource bundle before the getString lookups below, so the labels resolve.
	JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");

	// Index MATTE is out of range here, so a matte border can't be chosen from the combo box.
	border_i18n_names = new String[6];
	border_i18n_names[BEVEL] = JCBeanInfo.getLocaleManager().getString("Bevel");
	border_i18n_names[ETCHED] = JCBeanInfo.getLocaleManager().getString("Etched");
	border_i18n_names[LINE] = JCBeanInfo.getLocaleManager().getString("Line");
	border_i18n_names[EMPTY] = JCBeanInfo.getLocaleManager().getString("Empty");
	border_i18n_names[SOFTBEVEL] = JCBeanInfo.getLocaleManager().getString("Soft Bevel");
	border_i18n_names[TITLED] = JCBeanInfo.getLocaleManager().getString("Titled");
	
	GridBagConstraints cons = new GridBagConstraints();
	GridBagLayout bag = new GridBagLayout();
	cons.anchor = cons.WEST;
	cons.insets = new Insets(3,3,3,3);

	setLayout(new BorderLayout());

	// The combo starts with index 0 ("Empty") selected, and the listener is added afterwards, so
	// no item event fires during setup.
	borderCB = new JComboBox(border_i18n_names);
	borderCB.addItemListener(this);
	add("North", borderCB);

	subPanel = new JPanel();
	subPanel.setBorder(BorderFactory.createTitledBorder(JCBeanInfo.getLocaleManager().getString("Border Properties")));
	subPanel.setLayout(new CardLayout());
	
	// CardLayout first shows the first card added, so adding Matte first makes the initial view
	// fit the EMPTY type.
	subPanel.add(createMatteCard(), border_cards[MATTE]);
	subPanel.add(createBevelCard(), border_cards[BEVEL]);
	subPanel.add(createLineCard(), border_cards[LINE]);
	subPanel.add(createTitledCard(), border_cards[TITLED]);
	
	add("Center", subPanel);

	// Hides the matte color row, since the type is still EMPTY.
	cardChanging();
	// Blank margin fields parse as 0, giving an empty border with no insets; listeners is still
	// null during construction, so nothing is fired.
	changeBorder();	
    }

    private JPanel createBevelCard() {
	JPanel bevelPanel = new JPanel();

	bevelPanel.setLayout(new BorderLayout());
	JPanel lowRaisePanel = new JPanel();
	lowRaisePanel.setLayout(new GridLayout(1,2));
	lowRaisePanel.setBorder(BorderFactory.createLineBorder(getForeground(), 1));

	// These radios and the two color editors below are read for the Bevel, Etched and Soft Bevel
	// types alike.
	bevelGroup = new ButtonGroup();
	bevelLoweredRB = new JRadioButton(JCBeanInfo.getLocaleManager().getString("Lowered"));
	bevelRaisedRB = new JRadioButton(JCBeanInfo.getLocaleManager().getString("Raised"));
	bevelLoweredRB.addActionListener(this);
	bevelRaisedRB.addActionListener(this);
	bevelGroup.add(bevelLoweredRB);
	bevelGroup.add(bevelRaisedRB);
	lowRaisePanel.add(bevelLoweredRB);
	lowRaisePanel.add(bevelRaisedRB);

	bevelPanel.add("North", lowRaisePanel);

	JPanel colorPanel = new JPanel();
	colorPanel.setLayout(new JCAlignLayout());

	JLabel highlightLabel = new JLabel(JCBeanInfo.getLocaleManager().getString("Highlight Color"));
	JLabel shadowLabel = new JLabel(JCBeanInfo.getLocaleManager().getString("Shadow Color"));
	// Both color editors start with no color; changeBorder then builds a bevel with default colors
	// until both are set.
	highlightColorEditor = new ColorEditorPanel(null);
	highlightColorEditor.addPropertyChangeListener(this);
	shadowColorEditor = new ColorEditorPanel(null);
	shadowColorEditor.addPropertyChangeListener(this);

	colorPanel.add(highlightLabel);
	colorPanel.add(highlightColorEditor);
	colorPanel.add(shadowLabel);
	colorPanel.add(shadowColorEditor);

	bevelPanel.add("Center", colorPanel);

	return bevelPanel;
    }

    private JPanel createLineCard() {
	JPanel linePanel = new JPanel();
	linePanel.setLayout(new JCAlignLayout());

	JLabel colorLabel = new JLabel(JCBeanInfo.getLocaleManager().getString("Line Color"));
	// The line color starts as this panel's foreground.
	lineColorEditor = new ColorEditorPanel(this.getForeground());
	lineColorEditor.addPropertyChangeListener(this);

	JLabel thickLabel = new JLabel(JCBeanInfo.getLocaleManager().getString("Line Thickness"));
	thickTF = new JTextField(5);
	thickTF.addActionListener(this);
	thickTF.addFocusListener(this);

	linePanel.add(colorLabel);
	linePanel.add(lineColorEditor);
	linePanel.add(thickLabel);
	linePanel.add(thickTF);
	
	return linePanel;
    }

    private JPanel createMatteCard() {
	JPanel mattePanel = new JPanel();
	mattePanel.setLayout(new JCAlignLayout());
	
	JLabel topLabel =  new JLabel(JCBeanInfo.getLocaleManager().getString("Top Margin"));
	JLabel leftLabel =  new JLabel(JCBeanInfo.getLocaleManager().getString("Left Margin"));
	JLabel bottomLabel =  new JLabel(JCBeanInfo.getLocaleManager().getString("Bottom Margin"));
	JLabel rightLabel =  new JLabel(JCBeanInfo.getLocaleManager().getString("Right Margin"));

	topTF = new JTextField(5);
	leftTF = new JTextField(5);
	bottomTF = new JTextField(5);
	rightTF = new JTextField(5);

	topTF.addActionListener(this);
	topTF.addFocusListener(this);
	leftTF.addActionListener(this);
	leftTF.addFocusListener(this);
	bottomTF.addActionListener(this);
	bottomTF.addFocusListener(this);
	rightTF.addActionListener(this);
	rightTF.addFocusListener(this);
	// Only this label and the matte color editor are hidden for the EMPTY type, which shares this
	// card.
	matteColorLabel = new JLabel(JCBeanInfo.getLocaleManager().getString("Matte Color"));
	matteColorEditor = new ColorEditorPanel(this.getForeground());
	matteColorEditor.addPropertyChangeListener(this);

	mattePanel.add(topLabel);
	mattePanel.add(topTF);
	mattePanel.add(leftLabel);
	mattePanel.add(leftTF);
	mattePanel.add(bottomLabel);
	mattePanel.add(bottomTF);
	mattePanel.add(rightLabel);
	mattePanel.add(rightTF);
	mattePanel.add(matteColorLabel);
	mattePanel.add(matteColorEditor);

	return mattePanel;
    }

    private JPanel createTitledCard() {
	JPanel titledPanel = new JPanel();
	titledPanel.setLayout(new JCAlignLayout());

	JLabel titledLabel = new JLabel(JCBeanInfo.getLocaleManager().getString("Title Text"));

	titledPanel.add(titledLabel);

	titledTF = new JTextField(20);
	titledTF.addActionListener(this);
	titledTF.addFocusListener(this);
	titledPanel.add(titledTF);

	return titledPanel;
    }

    /**
     * Only the two types that use the margins card change visibility; other types show other
     * cards.
     */
    private void cardChanging() {
	switch (currentBorderType) {
	case EMPTY:
	    matteColorLabel.setVisible(false);
	    matteColorEditor.setVisible(false);
	    break;
	case MATTE:
	    matteColorLabel.setVisible(true);
	    matteColorEditor.setVisible(true);
	    break;
	default:
	    break;
	}
    }

    /**
     * Fields are filled before the combo selection is set, because the resulting item event makes
     * changeBorder rebuild currentBorder from those fields. If the entry is already selected no
     * item event follows, so currentBorder keeps the border that setValue stored.
     */
    private void updateCard(Border b, JComponent c) {
	// MatteBorder extends EmptyBorder, so matte borders also enter here; margins 2, 4, 2, 4 become
	// the texts "2", "4", "2", "4".
	if (b instanceof EmptyBorder) {
	    EmptyBorder border = (EmptyBorder)b;
	    Insets i = border.getBorderInsets(null);
	    topTF.setText(""+i.top);
	    leftTF.setText(""+i.left);
	    bottomTF.setText(""+i.bottom);
	    rightTF.setText(""+i.right);
	    
	    if (b instanceof MatteBorder) {
		// The combo box has no Matte entry, so its selection is cleared and the card shown directly.
		borderCB.setSelectedIndex(-1);
		// itemStateChanged ignores the deselect event from a -1 selection, so the type, the color
		// row and the card are set here directly.
		currentBorderType = MATTE;
		cardChanging();
		((CardLayout)subPanel.getLayout()).show(subPanel, border_cards[MATTE]);
	    } else {
		borderCB.setSelectedIndex(EMPTY);
	    }
	} else if (b instanceof BevelBorder) {
	    // SoftBevelBorder extends BevelBorder, so soft bevels also land here and are told apart
	    // below.
	    BevelBorder border = (BevelBorder)b;

	    // Passing the component lets the border supply colors taken from it when it holds none of
	    // its own.
	    Color c1 = border.getHighlightInnerColor(c);
	    Color c2 = border.getShadowOuterColor(c);
	    highlightColorEditor.setValue(c1);
	    shadowColorEditor.setValue(c2);

	    int i = border.getBevelType();
	    if (i == border.RAISED) {
		bevelRaisedRB.setSelected(true);
	    } else {
		bevelLoweredRB.setSelected(true);
	    }
	    if (b instanceof SoftBevelBorder) {
		borderCB.setSelectedIndex(SOFTBEVEL);
	    } else {
		borderCB.setSelectedIndex(BEVEL);
	    }
	} else if (b instanceof EtchedBorder) {
	    // Etched borders reuse the bevel card's color editors and radio buttons.
	    EtchedBorder border = (EtchedBorder)b;

	    Color c1 = border.getHighlightColor(c);
	    Color c2 = border.getShadowColor(c);
	    highlightColorEditor.setValue(c1);
	    shadowColorEditor.setValue(c2);

	    int i = border.getEtchType();
	    if (i == border.RAISED) {
		bevelRaisedRB.setSelected(true);
	    } else {
		bevelLoweredRB.setSelected(true);
	    }
	    borderCB.setSelectedIndex(ETCHED);
	} else if (b instanceof LineBorder) {
	    LineBorder border = (LineBorder)b;

	    thickTF.setText(""+border.getThickness());
	    lineColorEditor.setValue(border.getLineColor());
	    borderCB.setSelectedIndex(LINE);
	} else if (b instanceof TitledBorder) {
	    // Reads the title from currentBorder, which setValue assigns to b just before calling this
	    // method.
	    titledTF.setText(((TitledBorder)currentBorder).getTitle());
	    
	    borderCB.setSelectedIndex(TITLED);
	}
    }

    /**
     * Accepts a Border, or a JComponent whose border is loaded; any other value is ignored. A
     * border equal to the current one leaves the fields untouched.
     */
    public void setValue(Object o) {
	if (o instanceof Border) {
	    if (!currentBorder.equals((Border)o)) {
		currentBorder = (Border)o;
		updateCard((Border)o, this);
	    }
	} else if (o instanceof JComponent) {
	    JComponent c = (JComponent)o;
	    if (c != null) {
		Border newB = c.getBorder();
		// A component without a border leaves the editor unchanged.
		if (newB != null && !currentBorder.equals(newB)) {
		    currentBorder = newB;
		    updateCard(newB, c);
		}
	    }
	}
    }

    /**
     * Returns the border last built by changeBorder or stored by setValue.
     */
    public Object getValue() { return currentBorder; }

    /**
     * Ignores background changes.
     */
    public void setBackground(Color c) { }

    // ItemListener interface

    public void itemStateChanged(ItemEvent ev) {
	Object src = ev.getSource();
	// Item events also arrive for deselection; filtering on SELECTED gives one rebuild per switch
	// and ignores the -1 clear done in updateCard.
	if (src == borderCB && ev.getStateChange() == ItemEvent.SELECTED) {
	    currentBorderType = borderCB.getSelectedIndex();
	    CardLayout cl = (CardLayout)subPanel.getLayout();
	    changeBorder();
	    cardChanging();
	    // The rebuild above runs first so the border already matches the new type when its card
	    // appears.
	    cl.show(subPanel, border_cards[currentBorderType]);
	}
    }

    // ActionListener interface

    public void actionPerformed(ActionEvent ev) {
	Object o = ev.getSource();
	// Enter in a text field or a click on a bevel radio button rebuilds the border from the
	// current fields.
	changeBorder();
    }

    // FocusListener interface

    public void focusGained(FocusEvent ev) {
    }

    public void focusLost(FocusEvent ev) {
	Object o = ev.getSource();
	// Commits typed margin, thickness or title text when the field loses focus, even without
	// Enter.
	changeBorder();
    }

    // PropertyChangeListener interface

    public void propertyChange(PropertyChangeEvent ev) {
	Object o = ev.getSource();
	// Fired by the color editors when a color changes.
	changeBorder();
    }

    /**
     * Changes the border based on the form settings.
     */
    public void changeBorder() {
	// Each case reads only the controls on the card for that type.
	switch (currentBorderType) {
	case EMPTY:
	    {
		Insets i = getBorderInsets();
		currentBorder = BorderFactory.createEmptyBorder
		    (i.top, i.left, i.bottom, i.right);
	    }
	    break;
	case BEVEL:
	    {
		Color c1 = (Color)highlightColorEditor.getValue();
		Color c2 = (Color)shadowColorEditor.getValue();
		int i = getBevelType();
		// No radio button selected yields -1.
		if (i < 0) {
		    i = BevelBorder.LOWERED;
		}

		// Custom colors are used only when both are set; otherwise the plain bevel factory is
		// used.
		if (c1 != null && c2 != null) {
		    currentBorder = BorderFactory.createBevelBorder(i, c1, c2);
		} else {
		    currentBorder = BorderFactory.createBevelBorder(i);
		}
	    }
	    break;
	case ETCHED:
	    {
		Color c1 = (Color)highlightColorEditor.getValue();
		Color c2 = (Color)shadowColorEditor.getValue();
		int i = getBevelType();

		// With no radio selected, the factory's etched border is used with the chosen colors.
		if (i >= 0) {
		    currentBorder = new EtchedBorder(i, c1, c2);
		} else {
		    currentBorder = BorderFactory.createEtchedBorder(c1, c2);
		}
	    }
	    break;
	case LINE:
	    {
		Color lcolor = (Color)lineColorEditor.getValue();
		// Stays 0 when the text isn't an integer, for example "" or "2.5"; "3" gives 3.
		int thickness = 0;
		try {
		    thickness = Integer.valueOf(thickTF.getText()).intValue();
		} catch (NumberFormatException ex) { }
		currentBorder = BorderFactory.createLineBorder(lcolor, thickness);
	    }
	    break;
	case MATTE:
	    {
		Color mcolor = (Color)matteColorEditor.getValue();
		Insets i = getBorderInsets();
		currentBorder = BorderFactory.createMatteBorder
		    (i.top, i.left, i.bottom, i.right, mcolor);
	    }
	    break;
	case SOFTBEVEL:
	    {
		Color c1 = (Color)highlightColorEditor.getValue();
		Color c2 = (Color)shadowColorEditor.getValue();
		int i = getBevelType();

		if (i < 0) {
		    // Defaults to 1, the value of BevelBorder.LOWERED.
		    i = 1;
		}
		if (c1 != null && c2 != null) {
		    currentBorder = new SoftBevelBorder(i, c1, c2);
		} else {
		    currentBorder = new SoftBevelBorder(i);
		}
	    }
	    break;
	case TITLED:
	    {
		currentBorder = BorderFactory.createTitledBorder(titledTF.getText());
	    }
	    break;
	// Any other type code yields an empty border with no insets.
	default:
	    currentBorder = BorderFactory.createEmptyBorder();
	}

	// listeners is created only on the first addPropertyChangeListener call.
	if (listeners != null) {
	    // The old value is null, so PropertyChangeSupport fires even when the new border equals
	    // the previous one.
	    listeners.firePropertyChange("", null, currentBorder);
	}
    }
    
    /**
     * Returns the Etched or Bevel constant for the selected radio, chosen by currentBorderType, or
     * -1 if neither radio is selected.
     */
    private int getBevelType() {
	int type = -1;
	if (bevelLoweredRB.isSelected()) {
	    type = (currentBorderType == ETCHED) ?
		EtchedBorder.LOWERED : BevelBorder.LOWERED;
	} else if (bevelRaisedRB.isSelected()) {
	    type = (currentBorderType == ETCHED) ? 
		EtchedBorder.RAISED : BevelBorder.RAISED;
	}
	return type;
    }

    /**
     * Each margin is parsed on its own and defaults to 0; top "4", left "x" and the others blank
     * give Insets(4, 0, 0, 0).
     */
    private Insets getBorderInsets() {
	Insets i = new Insets(0,0,0,0);
	try {
	    i.top = Integer.valueOf(topTF.getText()).intValue();
	} catch (NumberFormatException ex) { }
	try {
	    i.left = Integer.valueOf(leftTF.getText()).intValue();
	} catch (NumberFormatException ex) { }
	try {
	    i.bottom = Integer.valueOf(bottomTF.getText()).intValue();
	} catch (NumberFormatException ex) { }
	try {
	    i.right = Integer.valueOf(rightTF.getText()).intValue();
	} catch (NumberFormatException ex) { }
	return i;
    }

    /**
     * Created lazily by addPropertyChangeListener and used by changeBorder to report new borders.
     */
    protected PropertyChangeSupport listeners = null;
    
    /**
     * Does nothing before any listener has been added.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
	if (listeners == null) {
	    return;
	}
	listeners.removePropertyChangeListener (l);
    }
    public void addPropertyChangeListener(PropertyChangeListener l) {
	if (listeners == null) {
	    listeners = new PropertyChangeSupport(this);
	}
	listeners.addPropertyChangeListener (l);
    }
}
