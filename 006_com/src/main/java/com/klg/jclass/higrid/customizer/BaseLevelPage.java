/*
 * Builds a settings page that edits one section of a grid node's level formatting: row height and
 * height resizing, border style and insets, foreground and background colors, font, and, for
 * particular sections, auto-traverse and header repetition. showValue copies the node's values for
 * the section held in section into the widgets. valueChanged reads every widget back, writes the
 * values into the node and fires a JCHiGridEvent on the node's grid properties. Action, item and
 * focus-lost events from the widgets and the two color editors all lead to valueChanged, and the
 * action and item handlers skip it while isInitializing() is true.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.beans.JCHiGridConverter;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class BaseLevelPage 
    extends FormatPage 
    implements ActionListener, ItemListener 
{
    /**
     * Index passed to every per-section getter and setter of the node; 0 also enables the
     * repeat-header checkbox and 2 enables the auto-traverse combo.
     */
    protected int section;

    JTextField height;
	JTextField borderInsets;
	JCheckBox allowHeightSizing; 
	JComboBox borderStyle;
    JComboBox autoTraverse;
    JCheckBox repeatHeader;
	
    ColorEditor levelForegroundColor;
    ColorEditor levelBackgroundColor;
    FontEditor levelFontEditor;


    /**
     * init builds the widgets before section is assigned; init never reads section, so nothing
     * depends on its value during construction.
     */
    public BaseLevelPage(int section) {
	super(LocaleBundle.string("Level"));
	init();
	this.section = section;
    }


    public void init() {
	setLayout(new BorderLayout());
	JPanel fontPanel = new JPanel();
	fontPanel.setBorder(new TitledBorder(LocaleBundle.string("Font")));
	levelFontEditor = new FontEditor(this, true);
	fontPanel.add(levelFontEditor);

	JLabel lbl_height = new JLabel(LocaleBundle.string("Height"));
	JLabel eLabel1 = new JLabel("");
	JLabel eLabel2 = new JLabel("");
	JLabel eLabel3 = new JLabel("");
        JLabel lbl_autoTraverse = new JLabel(LocaleBundle.string("AutoTraverse"));

	height = new JTextField("", 15);
	allowHeightSizing =
	    new JCheckBox(LocaleBundle.string("Allow Height Sizing"), true);

	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	
	borderInsets = new JTextField("", 15);
	borderStyle = new JComboBox();

	JLabel lbl_style = new JLabel(LocaleBundle.string("Style"));
	JLabel lbl_insets = new JLabel(LocaleBundle.string("Insets"));

        autoTraverse = new JComboBox();
        // showValue selects the combo item by its position in autoTraverseValues, so these strings
        // must stay in the same order as that array.
        String choicesAS[] = JCHiGridConverter.getAutoTraverseStrings();
        for (int i = 0; i < choicesAS.length; i++) {
	    autoTraverse.addItem(choicesAS[i]);
        }
        autoTraverse.addItemListener(this);

        repeatHeader =
            new JCheckBox(LocaleBundle.string("Repeat Header"), false);

        JPanel panel3 = new JPanel();
        JPanel panel4 = new JPanel();
        

	JPanel border_grp = new JPanel();
	border_grp.setBorder(new TitledBorder(LocaleBundle.string("Border")));

	// Two-column label and control grid; the blank labels fill the left cell so the font panel and
	// checkboxes sit in the control column.
	panel1.setLayout(new JCGridLayout(0, 2, 5, 5));

	panel1.add(eLabel1);
	panel1.add(fontPanel);

	panel1.add(lbl_height);
	panel1.add(height);

	panel1.add(eLabel2);
	panel1.add(allowHeightSizing);

        panel1.add(lbl_autoTraverse);
        panel1.add(autoTraverse);

	panel1.add(eLabel3);
	panel1.add(repeatHeader);

        height.addActionListener(this);
	allowHeightSizing.addItemListener(this);

	panel2.setLayout(new BorderLayout());

	border_grp.setLayout(new JCGridLayout(0, 2, 5, 5));

	border_grp.add(lbl_style);
	border_grp.add(borderStyle);
	border_grp.add(lbl_insets);
	border_grp.add(borderInsets);
	
	// As with auto-traverse, showValue picks the combo item by its position in
	// rowFormatBorderStyleValues, so the order of these strings must match that array.
	String borderStyleChoices[] = JCHiGridConverter.getRowFormatBorderStyleStrings();
	for (int i = 0; i < borderStyleChoices.length; i++) {
	    borderStyle.addItem(borderStyleChoices[i]);
	}

	borderInsets.addActionListener(this);
	allowHeightSizing.addItemListener(this);
	borderStyle.addItemListener(this);

	// On focus loss, both color editors are given the source component, and then every field is
	// committed, so a typed value is saved without pressing Enter.
	FocusListener focusListener = new FocusAdapter() { 
	    public void focusLost(FocusEvent e) {
		levelForegroundColor.checkColorSource(e.getSource());
		levelBackgroundColor.checkColorSource(e.getSource());
		valueChanged();
	    }
	};

        // The editors are created after focusListener because they take it as an argument; the
        // listener reads these fields only when focus is lost, after init has assigned them.
        levelForegroundColor =
            new ColorEditor(this, this, focusListener, LocaleBundle.string("ForegroundColor"), true);
        levelBackgroundColor =
            new ColorEditor(this, this, focusListener, LocaleBundle.string("BackgroundColor"), true);
            
        repeatHeader.addItemListener(this);

        panel2.add(border_grp, BorderLayout.NORTH);

        panel3.setLayout(new BorderLayout());
        panel2.add(panel3, BorderLayout.CENTER);
        panel3.add(levelForegroundColor, BorderLayout.NORTH);
        panel4.setLayout(new BorderLayout());
        panel4.add(levelBackgroundColor, BorderLayout.NORTH);
        panel3.add(panel4, BorderLayout.CENTER);

	// The border and color group goes at the top, and the font, height and traversal grid fills
	// the center.
	add(panel1, BorderLayout.CENTER);
	add(panel2, BorderLayout.NORTH);

	// The height and insets fields commit both on Enter, through actionPerformed, and on focus
	// loss.
	height.addFocusListener(focusListener);
	borderInsets.addFocusListener(focusListener);
    }


    /**
     * Only changes the section used by later reads and writes; it does not call showValue, so the
     * widgets keep the old section's values until the next refresh.
     */
    public void setSection(int section) {
	this.section = section;
    }


    /**
     * Rewrites every setting for the section from the widgets, not just the one that changed, and
     * then fires the event.
     */
    public void valueChanged() {
	String s = height.getText();

	int height = 0;
	try {
	    // Text that does not parse as an int, including an empty field, leaves height at 0, and
	    // that 0 is written to the node.
	    height = new Integer(s).intValue();
	} catch (Exception ex) {
	}
	getJCHiGridNode().setHeight(section, height);
	getJCHiGridNode().setAllowHeightResizing(section,
					     allowHeightSizing.isSelected());

	s = borderInsets.getText();

	StringTokenizer tokenizer = new StringTokenizer(s,",");

	// Each of the four slots defaults to 2 and keeps that value when its token is missing or fails
	// to parse; tokens past the fourth are ignored. For example "5,3" gives Insets(5,3,2,2), and
	// "4, 6" gives Insets(4,2,2,2) because " 6" with its leading space does not parse.
	int insets[] = {2, 2, 2, 2};

	for (int i = 0; i < 4; i++) {
	    if (tokenizer.hasMoreTokens()) {
		try {
		    insets[i] = new Integer(tokenizer.nextToken()).intValue();
		} catch (Exception ex) {
		}
	    }
	}
	    
	// The order is top, left, bottom, right, the same order showValue uses when it writes the
	// text.
	getJCHiGridNode().setBorderInsets(section,
				  new Insets(insets[0],
					     insets[1],
					     insets[2],
					     insets[3]));

	s = (String)borderStyle.getSelectedItem();

	JCTypeConverter conv = new JCTypeConverter();
	
	// The style is looked up with 1 as the last argument, the same value showValue uses as its
	// fallback style.
	int style = JCHiGridConverter.toRowFormatBorderStyle(conv, s, 1);

	getJCHiGridNode().setBorderStyle(section, style);

	Color color = levelForegroundColor.getColor();

	// A null color from the editor leaves the node's existing color untouched.
	if (color != null) {
	    getJCHiGridNode().setForeground(section, color);
	}

	color = levelBackgroundColor.getColor();

	if (color != null) {
	    getJCHiGridNode().setBackground(section, color);
	}

	// The font metrics come from getFontMetrics applied to a Font built from the same three editor
	// values passed alongside it.
	getJCHiGridNode().setFont(section,
			  levelFontEditor.getFontName(),
			  levelFontEditor.getFontStyle(),
			  levelFontEditor.getFontSize(),
			  getFontMetrics(new Font(levelFontEditor.getFontName(),
					     levelFontEditor.getFontStyle(),
					     levelFontEditor.getFontSize())));


        // Auto-traverse and repeat header are set on the node without a section argument, and are
        // written only from sections 2 and 0 respectively.
        if (section == 2) {
            s = (String)autoTraverse.getSelectedItem();
            getJCHiGridNode().setAutoTraverse(JCHiGridConverter.toAutoTraverse(conv, s, 0));
        }

        if (section == 0) {
            getJCHiGridNode().setRepeatHeader(repeatHeader.isSelected());
        }

	// The event is fired after every commit, even when no value differs from before.
	getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
    }


    public void showValue() {
	height.setText(new Integer(getJCHiGridNode().getHeight(section)).toString());
	allowHeightSizing.setSelected(getJCHiGridNode().getAllowHeightResizing(section));
	
	Insets insets = getJCHiGridNode().getBorderInsets(section);

	borderInsets.setText(new String(insets.top + "," + insets.left + "," +
					insets.bottom + "," + insets.right));

	// The border style combo is selected by position; the loop maps the node's style value to its
	// index in rowFormatBorderStyleValues.
	int style = getJCHiGridNode().getBorderStyle(section);

	int index = -1;
	int default_border = 0;

	// The loop stops at the first entry equal to style. default_border records the last entry with
	// value 1 seen before that point, so an unmatched style selects the last entry whose value is
	// 1, or index 0 if there is none.
	for (int j = 0;
	     j < JCHiGridConverter.rowFormatBorderStyleValues.length;
	     j++) {

	    if (JCHiGridConverter.rowFormatBorderStyleValues[j] == 1) {
		default_border = j;
	    }

	    if (style == JCHiGridConverter.rowFormatBorderStyleValues[j]) {
		index = j;
		break;
	    }
	}

	if (index == -1) {
	    index = default_border;
	}

	borderStyle.setSelectedIndex(index);

        // In section 2 the node's auto-traverse value is mapped to a combo index in the same way
        // as the border style.
        if (section == 2) {
            index = 0;
            int show = getJCHiGridNode().getAutoTraverse();

            int default_show = 0;

            for (int j = 0; j < JCHiGridConverter.autoTraverseValues.length; j++) {
	        if (JCHiGridConverter.autoTraverseValues[j] == 0) {
		    default_show = j;
	        }
		if (show == JCHiGridConverter.autoTraverseValues[j]) {
	            index = j;
		    break;
	        }
	    }

	    if (index == -1) {
	        index = default_show;
	    }

	    autoTraverse.setSelectedIndex(index);
        }
        else if (section == 0) {
            repeatHeader.setSelected(getJCHiGridNode().isRepeatHeader());
        }

        levelForegroundColor.selectColor(getJCHiGridNode().getForeground(section));
        
        levelBackgroundColor.selectColor(getJCHiGridNode().getBackground(section));
	levelFontEditor.selectFont(getJCHiGridNode().getFontName(section),
				   getJCHiGridNode().getFontStyle(section),
				   getJCHiGridNode().getFontSize(section));

        // Only the control for the current section is enabled, so the other keeps its last value
        // but cannot be edited.
        autoTraverse.setEnabled(section == 2);
        repeatHeader.setEnabled(section == 0);
    }

    //
    // FormatPage method overriding.
    //

    public void setJCHiGridNode(JCHiGridNode node) {
	// Refreshes every widget from getJCHiGridNode() for the current section.
	showValue();
    }

    public void actionPerformed(ActionEvent e) {
	// Events raised while the page is initializing are ignored, so filling the widgets does not
	// write values back to the node.
	if (isInitializing()) return;

    	checkColorEditors(e.getSource());
	valueChanged();
    }

    public void itemStateChanged(ItemEvent e) {
	if (isInitializing()) return;

        System.out.println("ItemEvent is " + e);

        // A combo change raises DESELECTED for the old item and SELECTED for the new one. Only
        // SELECTED commits for a combo, so each change writes once. A checkbox commits either state.
        if (e.getStateChange() == ItemEvent.DESELECTED && !(e.getSource() instanceof JCheckBox))
            return;
    
        checkColorEditors(e.getSource());
	valueChanged();
    }


    /**
     * The background editor is checked only when the foreground editor's check returns false, so
     * at most one editor handles a given source.
     */
    void checkColorEditors(Object source) {
	if (!levelForegroundColor.checkColorSource(source))
	    levelBackgroundColor.checkColorSource(source);
    }
}
