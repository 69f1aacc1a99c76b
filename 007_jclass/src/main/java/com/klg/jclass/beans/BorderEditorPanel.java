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
 * GUI component for editing Borders.
 */
public class BorderEditorPanel extends JPanel
implements ActionListener, ItemListener, FocusListener, PropertyChangeListener
{
	/**
	 * Default constructor.  Creates and initializes this class.
	 */
	public BorderEditorPanel()
	{
		super();
		init();
	}
    // Components
	/** The border type chooser */
	protected JComboBox borderCB = null;
	/** Panel to hold the various editors */
	protected JPanel subPanel = null;
	/** Label for the matte color editor */
	protected JLabel matteColorLabel = null;
	// Color selectors
	/** Line color selector */
	protected ColorEditorPanel lineColorEditor = null;
	/** Matte color selector */
	protected ColorEditorPanel matteColorEditor = null;
	/** Shadow color selector */
	protected ColorEditorPanel shadowColorEditor = null;
	/** Highlight color selector */
	protected ColorEditorPanel highlightColorEditor = null;
	// Margin specifiers
	/** Top margin field */
	protected JTextField topTF = null;
	/** Left margin field */
	protected JTextField leftTF = null;
	/** Bottom margin field */
	protected JTextField bottomTF = null;
	/** Right margin field */
	protected JTextField rightTF = null;
	// Bevel Type
	/** Bevel direction button group */
	protected ButtonGroup bevelGroup = null;
	/** Lowered bevel selector */
	protected JRadioButton bevelLoweredRB = null;
	/** Raised bevel selector */
	protected JRadioButton bevelRaisedRB = null;
	/** Line border width editor */
	protected JTextField thickTF = null;
	/** Titled border title editor */
	protected JTextField titledTF = null;
	static final int EMPTY = 0, BEVEL = 1, ETCHED = 2, LINE = 3, SOFTBEVEL = 4, 
		TITLED = 5, MATTE = 6;
    // I18N keys
	/** I18N key for             {"Empty" */
	public static final String BORDER_EMPTY = "Empty";
	/** I18N key for             {"Bevel" */
	public static final String BORDER_BEVEL = "Bevel";
	/** I18N key for             {"Etched" */
	public static final String BORDER_ETCHED = "Etched";
	/** I18N key for             {"Line" */
	public static final String BORDER_LINE = "Line";
	/** I18N key for             {"Soft Bevel" */
	public static final String BORDER_SOFT_BEVEL = "Soft Bevel";
	/** I18N key for             {"Titled" */
	public static final String BORDER_TITLED = "Titled";
	/** I18N key for             {"Border Properties" */
	public static final String BORDER_PROP_TITLE = "Border Properties";
	/** I18N key for             {"Lowered" */
	public static final String BORDER_LOWERED = "Lowered";
	/** I18N key for             {"Raised" */
	public static final String BORDER_RAISED = "Raised";
	/** I18N key for             {"Highlight Color" */
	public static final String BORDER_HIGH_COLOR = "Highlight Color";
	/** I18N key for             {"Shadow Color" */
	public static final String BORDER_SHAD_COLOR = "Shadow Color";
	/** I18N key for             {"Line Color" */
	public static final String BORDER_LINE_COLOR = "Line Color";
	/** I18N key for             {"Line Thickness" */
	public static final String BORDER_LINE_THICKNESS = "Line Thickness";
	/** I18N key for             {"Top Margin" */
	public static final String BORDER_TOP_MARGIN = "Top Margin";
	/** I18N key for             {"Left Margin" */
	public static final String BORDER_LEFT_MARGIN = "Left Margin";
	/** I18N key for             {"Bottom Margin" */
	public static final String BORDER_BOTTOM_MARGIN = "Bottom Margin";
	/** I18N key for             {"Right Margin" */
	public static final String BORDER_RIGHT_MARGIN = "Right Margin";
	/** I18N key for             {"Matte Color" */
	public static final String BORDER_MATTE_COLOR = "Matte Color";
	/** I18N key for             {"Title Text" */
	public static final String BORDER_TITLE_TEXT = "Title Text";
	/**
	 * Lists only the types offered in the combo box. MATTE has no entry there.
	 */
	static int[] border_values = { EMPTY, BEVEL, ETCHED, LINE, SOFTBEVEL,
		TITLED };
	static String[] border_i18n_names = null;
	// Card name for each border type, indexed by type
	static String[] border_cards = {"Matte", "Bevel", "Bevel", "Line", "Bevel",
		"Titled", "Matte" };

	// This is the initial type of border we support 
	// It is here mainly for convenience as it corresponds to Java's default
	int currentBorderType = EMPTY;
	// This is the initial border that we support
	Border currentBorder = BorderFactory.createEmptyBorder();

	/**
	 * Rebuilds the border when a button is pressed or a text field is confirmed.
	 */
	public void actionPerformed(ActionEvent event) 
	{
		event.getSource();
		changeBorder();
	}
	protected PropertyChangeSupport listeners = null;
	
	/**
	 * Adds a listener that is notified whenever the edited border changes.
	 */
	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		// Support is created on first add. Removing a listener before any add does nothing, and
		// changeBorder skips notification while no listener has been added.
		if (listeners == null) {
			listeners = new PropertyChangeSupport(this);
		}
		listeners.addPropertyChangeListener(pcl);
	}
	/**
	 * The Matte card is shared by EMPTY and MATTE, so the matte colour row is shown only for
	 * MATTE. Other types leave it as it was, because their cards do not show it.
	 */
	private void cardChanging()
	{
		switch (currentBorderType)
		{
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
	 * Creates a new border when there is a need to.
	 * Updates the border each time components and their 
	 * properties change value
	 */
	public void changeBorder()
	{
		// Rebuilds currentBorder from the card fields for the current type and always notifies
		// listeners, even if the result matches the previous border.
		switch(currentBorderType)
		{
			case EMPTY:
				Insets in1 = getBorderInsets();
				currentBorder = BorderFactory.createEmptyBorder(in1.top, in1.left, in1.bottom, in1.right);
				break;
			case BEVEL:
				Color highC = (Color)highlightColorEditor.getValue();
				Color shadC = (Color)shadowColorEditor.getValue();
				int bt = getBevelType();
				// Bevelled border has a default type, irrespective
				// of the state of the radio buttons
				if (bt < 0) bt = BevelBorder.LOWERED;
				// If either colour is unset, the plain bevel is used, and its colours then come
				// from the component it paints.
				if (highC != null && shadC != null)
					currentBorder = BorderFactory.createBevelBorder(bt, highC, shadC);
				else 
					currentBorder = BorderFactory.createBevelBorder(bt);
				break;
			case ETCHED:
				highC = (Color)highlightColorEditor.getValue();
				shadC = (Color)shadowColorEditor.getValue();
				bt = getBevelType();
				// With no direction chosen, the factory's default etch type is used instead of
				// forcing one.
				if (bt >= 0)
					currentBorder = new EtchedBorder(bt, highC, shadC);
				else
					currentBorder = BorderFactory.createEtchedBorder(highC, shadC);
				break;
			case LINE:
				Color lineC = (Color)lineColorEditor.getValue();
				// Text that does not parse, including an empty field, gives a thickness of 0.
				int thick = 0;
				try{
					thick = Integer.valueOf(thickTF.getText());
				}catch(NumberFormatException e){};
				currentBorder = BorderFactory.createLineBorder(lineC, thick);
				break;
			case SOFTBEVEL:
				highC = (Color)highlightColorEditor.getValue();
				shadC = (Color)shadowColorEditor.getValue();
				bt = getBevelType();
				if (bt < 0) bt = BevelBorder.LOWERED;
				if (highC != null && shadC != null)
					currentBorder = new SoftBevelBorder(bt, highC, shadC);
				else
					currentBorder = new SoftBevelBorder(bt);
				break;
			case TITLED:
				currentBorder = BorderFactory.createTitledBorder(titledTF.getText());
				break;
			case MATTE:
				lineC = (Color)matteColorEditor.getValue();
				Insets in = getBorderInsets();
				currentBorder = BorderFactory.createMatteBorder(in.top, in.left, 
						in.bottom, in.right, lineC);
				break;
			default:
				currentBorder = BorderFactory.createEmptyBorder();
				break;
		}
		if (listeners != null) {
			// Passing null as the old value makes PropertyChangeSupport fire on every call, since
			// it drops an event only when old and new values are both non-null and equal.
			listeners.firePropertyChange("", null, currentBorder);
		}
	}
	// Creates the panel with the properties for a Bevelled border
	private JPanel createBevelCard()
	{
		JPanel card = new JPanel();
		card.setLayout(new BorderLayout());
		// Top part
		JPanel typePane = new JPanel();
		typePane.setLayout(new GridLayout(1, 2));
		typePane.setBorder(BorderFactory.createLineBorder(getForeground(), 1));
		bevelGroup = new ButtonGroup();
		bevelLoweredRB = new JRadioButton(JCBeanInfo.getLocaleManager().getString(BORDER_LOWERED));
		bevelRaisedRB = new JRadioButton(JCBeanInfo.getLocaleManager().getString(BORDER_RAISED));
		bevelLoweredRB.addActionListener(this);
		bevelRaisedRB.addActionListener(this);
		bevelGroup.add(bevelLoweredRB);
		bevelGroup.add(bevelRaisedRB);
		typePane.add(bevelLoweredRB);
		typePane.add(bevelRaisedRB);
		card.add("North", typePane);
		// Bottom part
		JPanel colorPan = new JPanel();
		colorPan.setLayout(new JCAlignLayout());
		JLabel highLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_HIGH_COLOR));
		JLabel shadLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_SHAD_COLOR));
		highlightColorEditor = new ColorEditorPanel(null);
		highlightColorEditor.addPropertyChangeListener(this);
		shadowColorEditor = new ColorEditorPanel(null);
		shadowColorEditor.addPropertyChangeListener(this);
		colorPan.add(highLL);
		colorPan.add(highlightColorEditor);
		colorPan.add(shadLL);
		colorPan.add(shadowColorEditor);
		card.add("Center", colorPan);
		return card;
	}
	// Creates the panel with the properties for a line border
	private JPanel createLineCard()
	{
		JPanel card = new JPanel();
		card.setLayout(new JCAlignLayout());
		// Line color
		JLabel colorLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_LINE_COLOR));
		lineColorEditor = new ColorEditorPanel(getForeground());
		lineColorEditor.addPropertyChangeListener(this);
		// Thickness
		JLabel thickLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_LINE_THICKNESS));
		thickTF = new JTextField(5);
        thickTF.addActionListener(this);
        thickTF.addFocusListener(this);
		card.add(colorLL);
		card.add(lineColorEditor);
		card.add(thickLL);
		card.add(thickTF);
		return card;
	}
	// Creates the panel for a matte border
	private JPanel createMatteCard()
	{
		JPanel card = new JPanel();
		card.setLayout(new JCAlignLayout());
		// Top margin
		JLabel topLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_TOP_MARGIN));
		// Left margin
		JLabel leftLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_LEFT_MARGIN));
		// Bottom margin
		JLabel bottomLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_BOTTOM_MARGIN));
		// Right margin
		JLabel rightLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_RIGHT_MARGIN));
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
		// And its color
		matteColorLabel = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_MATTE_COLOR));
		matteColorEditor = new ColorEditorPanel(getForeground());
		matteColorEditor.addPropertyChangeListener(this);
		card.add(topLL);
		card.add(topTF);
		card.add(leftLL);
		card.add(leftTF);
		card.add(bottomLL);
		card.add(bottomTF);
		card.add(rightLL);
		card.add(rightTF);
		card.add(matteColorLabel);
		card.add(matteColorEditor);
		return card;
	}
	// Creates the panel with the properties for a titled border
	private JPanel createTitledCard()
	{
		JPanel card = new JPanel();
		card.setLayout(new JCAlignLayout());
		// Title
		JLabel titleLL = new JLabel(JCBeanInfo.getLocaleManager().getString(BORDER_TITLE_TEXT));
		card.add(titleLL);
		titledTF = new JTextField(20);
        titledTF.addActionListener(this);
        titledTF.addFocusListener(this);
		card.add(titledTF);
		return card;
	}
	/**
	 * Does nothing.
	 */
	public void focusGained(FocusEvent event) {
    }
	/**
	 * Rebuilds the border when a text field loses the focus.
	 */
	public void focusLost(FocusEvent event) {
		event.getSource();
		changeBorder();
    }
	/**
	 * Returns -1 when neither radio button is selected. Otherwise it returns the Etched or Bevel
	 * constant that matches the current type.
	 */
	private int getBevelType()
	{
		byte type = -1;
		if (bevelLoweredRB.isSelected())
			type = (byte)((currentBorderType == ETCHED ? EtchedBorder.LOWERED : BevelBorder.LOWERED));
		else if (bevelRaisedRB.isSelected())
			type = (byte)((currentBorderType == ETCHED ? EtchedBorder.RAISED : BevelBorder.RAISED));
		return type;
	}

	// Helper method.  Looks for the different margins and return them
	// as Insets
	private Insets getBorderInsets()
	{
		// Each side is parsed on its own, and a bad or empty field gives 0 for that side only. For
		// example, "5", "", "x" and "2" give Insets(5, 0, 0, 2).
		Insets in = new Insets(0, 0, 0, 0);
		try{
			in.top = Integer.valueOf(topTF.getText());
		}catch(NumberFormatException e){};
		try{
			in.left = Integer.valueOf(leftTF.getText());
		}catch(NumberFormatException e){};
		try{
			in.bottom = Integer.valueOf(bottomTF.getText());
		}catch(NumberFormatException e){};
		try{
			in.right = Integer.valueOf(rightTF.getText());
		}catch(NumberFormatException e){};
		return in;
	}
	/**
	 * Returns the border currently being edited.
	 */
	public Object getValue()
	{
		return currentBorder;
	}
	/**
	 * Initializes the GUI.  Sets up the border type chooser and
	 * the panel holding the editors for each border type.
	 * This method is called by the constructor.
	 */
	public void init() 
	{
		// Load in the resources for the border type names
		JCBeanInfo.getLocaleManager().add("com.klg.jclass.beans.resources.LocaleInfo");
		// Shared static array, rebuilt by each new panel from the current locale.
		border_i18n_names = new String[] 
		{ 
			JCBeanInfo.getLocaleManager().getString(BORDER_EMPTY), 
			JCBeanInfo.getLocaleManager().getString(BORDER_BEVEL), 
			JCBeanInfo.getLocaleManager().getString(BORDER_ETCHED), 
			JCBeanInfo.getLocaleManager().getString(BORDER_LINE), 
			JCBeanInfo.getLocaleManager().getString(BORDER_SOFT_BEVEL), 
			JCBeanInfo.getLocaleManager().getString(BORDER_TITLED) 
		};

        GridBagConstraints gbc = new GridBagConstraints();

        new GridBagLayout();

        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 3, 3, 3);
		setLayout(new BorderLayout());
		borderCB = new JComboBox(border_i18n_names);
		borderCB.addItemListener(this);
		add("North", borderCB);
		subPanel = new JPanel();
		subPanel.setBorder(BorderFactory.createTitledBorder(JCBeanInfo.getLocaleManager().getString(BORDER_PROP_TITLE)));
		subPanel.setLayout(new CardLayout());
		// Cards must exist before cardChanging and changeBorder run below, since both read their
		// fields. CardLayout first shows the Matte card, which is the card for the initial EMPTY
		// type.
		subPanel.add(createMatteCard(), border_cards[MATTE]);
		subPanel.add(createBevelCard(), border_cards[BEVEL]);
		subPanel.add(createLineCard(), border_cards[LINE]);
		subPanel.add(createTitledCard(), border_cards[TITLED]);
		add("Center", subPanel);
		cardChanging();
		changeBorder();
	}

	/**
	 * Switches to the editor card of the newly selected border type.
	 */
	public void itemStateChanged(ItemEvent event) 
	{
		if (event.getSource() == borderCB)
		{
			if (event.getStateChange() == ItemEvent.SELECTED)
			{
				// The combo index is used directly as the type constant, so border_i18n_names must
				// stay in the same order as EMPTY through TITLED.
				currentBorderType = borderCB.getSelectedIndex();
                // The type is updated first because changeBorder, cardChanging and the card name
                // all depend on it.
                CardLayout cl = (CardLayout)(subPanel.getLayout());
				changeBorder();
				cardChanging();
                cl.show(subPanel, border_cards[currentBorderType]);
			}
		}
	}

	/**
	 * A property has changed somewhere.  We reset the current border.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		event.getSource();
		changeBorder();
	}
	
	/**
	 * Removes a listener added with addPropertyChangeListener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		if (listeners == null) {
			return;
		}
		listeners.removePropertyChangeListener(pcl);
	}
	
	/**
	 * Not supported.
	 */
	public void setBackground(Color c)
	{
	}
	
	/**
	 * Sets the current border.
	 * This can either be a border instance or a component 
	 * which has a border.  You should call addPropertyChangeListener
	 * to monitor this component for property changes
	 * @see javax.swing.JComponent
	 */
	public void setValue(Object obj)
	{
		// Objects that are neither a Border nor a JComponent, including null, are ignored. When a
		// component is given, its border is edited, and colours left unset on that border are
		// resolved against that component.
		if (obj instanceof Border)
		{
			if (!currentBorder.equals((Border) obj))
			{
				currentBorder = (Border) obj;
				updateCard((Border) obj, this);
			}
		}
		else if (obj instanceof JComponent)
		{
			JComponent jc = (JComponent) obj;
			if (jc != null)
			{
				Border b = jc.getBorder();
				if (b != null && !currentBorder.equals(b))
				{
					currentBorder = b;
					updateCard(b, jc);
				}
			}
		}
	}
	// Used internally by setValue
	private void updateCard(Border b, JComponent jc)
	{
		// MatteBorder extends EmptyBorder, so this branch takes both and then tells them apart.
		// SoftBevelBorder likewise falls into the BevelBorder branch below.
		if (b instanceof EmptyBorder)
		{
			EmptyBorder eb = (EmptyBorder)b;
			// EmptyBorder insets do not depend on a component, so null is passed.
			Insets in = eb.getBorderInsets(null);
			// Fields are filled in before the combo selection changes. Selecting a new index runs
			// itemStateChanged and changeBorder, which rebuild currentBorder from these fields. If
			// the index is already selected, no event fires and the given border object is kept.
			topTF.setText(String.valueOf(in.top));
			leftTF.setText(String.valueOf(in.left));
			bottomTF.setText(String.valueOf(in.bottom));
			rightTF.setText(String.valueOf(in.right));
			if (b instanceof MatteBorder)
			{
				// The combo box has no Matte entry, so its selection is cleared and the card shown
				// directly.
				borderCB.setSelectedIndex(-1);
				currentBorderType = MATTE;
				cardChanging();
				((CardLayout)subPanel.getLayout()).show(subPanel, border_cards[MATTE]);
			}
			else
				borderCB.setSelectedIndex(EMPTY);
		}
		else if (b instanceof BevelBorder)
		{
			BevelBorder bb = (BevelBorder) b;
			// Colours not set on the border are derived from jc, so the editors show the colours
			// actually painted.
			Color c = bb.getHighlightInnerColor(jc);
			Color sh = bb.getShadowOuterColor(jc);
			highlightColorEditor.setValue(c);
			shadowColorEditor.setValue(sh);
			int type = bb.getBevelType();
			if (type == BevelBorder.RAISED)
				bevelRaisedRB.setSelected(true);
			else
				bevelLoweredRB.setSelected(true);
			if (b instanceof SoftBevelBorder)
				borderCB.setSelectedIndex(SOFTBEVEL);
			else
				borderCB.setSelectedIndex(BEVEL);
		}
		else if (b instanceof EtchedBorder)
		{
			EtchedBorder eb = (EtchedBorder) b;
			Color c = eb.getHighlightColor(jc);
			Color sh = eb.getShadowColor(jc);
			highlightColorEditor.setValue(c);
			shadowColorEditor.setValue(sh);
			int type = eb.getEtchType();
			if (type == EtchedBorder.RAISED)
				bevelRaisedRB.setSelected(true);
			else
				bevelLoweredRB.setSelected(true);
			borderCB.setSelectedIndex(ETCHED);
		}
		else if (b instanceof LineBorder)
		{
			LineBorder lb = (LineBorder) b;
			thickTF.setText(String.valueOf(lb.getThickness()));
			lineColorEditor.setValue(lb.getLineColor());
			borderCB.setSelectedIndex(LINE);
		}
		else if (b instanceof TitledBorder)
		{
			titledTF.setText(((TitledBorder)currentBorder).getTitle());
			borderCB.setSelectedIndex(TITLED);
		}
	}
}
