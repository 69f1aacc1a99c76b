/*
 * Provides a customizer page that edits one cell format's general settings through a two-column
 * grid of labelled Swing fields, check boxes and combo boxes. init builds and wires the
 * components, and every listener funnels into valueChanged, which writes all components back into
 * the inherited cellFormat and notifies the grid node when it counts a change. showValue runs the
 * other way, loading the format into the components, and runs after a column is selected or the
 * node is set. The page's section, read once in init, decides whether the header text field exists
 * and whether visibility, width sizing and width are mirrored onto the matching cell of the paired
 * section.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.RowFormat;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridConverter;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCGridLayout;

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
import javax.swing.JTextField;

public class CellGeneralPage
    extends CellFormatPage
    implements ActionListener,
               ItemListener {

    JTextField text;
    JTextField width;
    JCheckBox showing;
    JCheckBox allowWidthSizing;
    JComboBox horizontalAlignment;
    JComboBox verticalAlignment;
    JTextField marginInsets;
    JComboBox borderStyle;
    JTextField borderInsets;
    JComboBox clipHints;
    /**
     * Fixed in init from section: false only for section 2, where the header text field is neither
     * shown, listened to nor written back.
     */
    boolean useTextField;
    /**
     * True for sections 1, 3 and 4; such pages may rename a label summary column and never mirror
     * edits onto a paired cell format.
     */
    boolean summaryCellPage;

    /* Constructor.
     */

    public CellGeneralPage() {
        super(LocaleBundle.string("General"));
        // init reads section during construction, so the value it holds at this point decides the
        // layout and both flags for the page's lifetime.
        init();
    }

    /* Initialize the page */

    public void init() {
        // Zero rows and two columns: components are added below in label/control pairs, so every
        // control needs a partner (an empty label for the check boxes) to keep the columns
        // aligned.
        setLayout(new JCGridLayout(0, 2, 5, 5));

        // Text fields commit on focus loss as well as on Enter, so an edit is still applied when
        // the user tabs away without pressing Enter.
        FocusListener focusListener = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                if (isInitializing()) return;
                valueChanged();
            }
        };

        if(section == 2) {
            useTextField = false;
        } else {
            useTextField = true;
        }

        if(section == 4 ||
           section == 1 ||
           section == 3) {
            summaryCellPage = true;
        } else {
            summaryCellPage = false;
        }

        // create components
        text = new JTextField("", 15);
        width = new JTextField("", 15);
        showing = new JCheckBox(LocaleBundle.string("CellFormatShowing"), true);
        allowWidthSizing = new JCheckBox(LocaleBundle.string("Allow Width Sizing"), true);
        horizontalAlignment = new JComboBox();
        verticalAlignment = new JComboBox();
        marginInsets = new JTextField("", 15);
        borderStyle = new JComboBox();
        borderInsets = new JTextField("", 15);
        clipHints = new JComboBox();

        // empty label
        JLabel emptyLabel = new JLabel("");
        JLabel emptyLabel2 = new JLabel("");
        // create label
        JLabel lbl_header = new JLabel(LocaleBundle.string("HeaderText"));
        JLabel lbl_width = new JLabel(LocaleBundle.string("Width"));
        JLabel lbl_halign = new JLabel(LocaleBundle.string("HorizontalAlignment"));
        JLabel lbl_valign = new JLabel(LocaleBundle.string("VerticalAlignment"));
        JLabel lbl_margin = new JLabel(LocaleBundle.string("MarginInsets"));
        JLabel lbl_border_style = new JLabel(LocaleBundle.string("Border Style"));
        JLabel lbl_border_insets = new JLabel(LocaleBundle.string("Border Insets"));
        JLabel lbl_clip_hints = new JLabel(LocaleBundle.string("ClipHints"));

        // add listener
        if (useTextField) {
            text.addActionListener(this);
            text.addFocusListener(focusListener);
        }
        width.addActionListener(this);
        width.addFocusListener(focusListener);
        showing.addItemListener(this);
        allowWidthSizing.addItemListener(this);
	String[] choicesHA = JCHiGridConverter.getCellHorizontalAlignmentStrings();
	for(int i=0; i < choicesHA.length; i++) {
	    horizontalAlignment.addItem(choicesHA[i]);
	}
        horizontalAlignment.addItemListener(this);
	String[] choicesVA = JCHiGridConverter.getCellVerticalAlignmentStrings();
	for(int i=0; i < choicesVA.length; i++) {
	    verticalAlignment.addItem(choicesVA[i]);
	}
        verticalAlignment.addItemListener(this);
        marginInsets.addActionListener(this);
        marginInsets.addFocusListener(focusListener);
	String[] choicesBS = JCHiGridConverter.getRowFormatBorderStyleStrings();
	// The final border style string is not offered, so combo index i matches
	// rowFormatBorderStyleValues[i] only for the first length-1 entries; showValue scans the same
	// range.
	for(int i=0; i < choicesBS.length-1; i++) {// last entry is left out
	    borderStyle.addItem(choicesBS[i]);
	}
        borderStyle.addItemListener(this);
        borderInsets.addActionListener(this);
        borderInsets.addFocusListener(focusListener);
	String[] choicesCH = JCHiGridConverter.getCellClipHintsStrings();
	for(int i=0; i < choicesCH.length; i++) {
	    clipHints.addItem(choicesCH[i]);
	}
        clipHints.addItemListener(this);
        // add components
        add(emptyLabel); add(showing);

        if (useTextField) {
            add(lbl_header); add(text);
        }
        add(lbl_width); add(width);
        add(emptyLabel2); add(allowWidthSizing);
        add(lbl_halign); add(horizontalAlignment);
        add(lbl_valign); add(verticalAlignment);
        add(lbl_margin); add(marginInsets);
        add(lbl_border_style); add(borderStyle);
        add(lbl_border_insets); add(borderInsets);
        add(lbl_clip_hints); add(clipHints);

    }

    /**
     * Copies the values of the page's components into the cell format and
     * fires an event if anything changed.
     **/
    public void valueChanged() {
        // nothing to do until a cell format has been set
        if(cellFormat == null) return;

        boolean changed = false;
        String s = null;
        if (useTextField) {
            s = text.getText();
            // An empty field is stored as null; the comparison below treats null and "" alike, so
            // clearing an already empty text is not a change.
            if(s.equals("")) s = null;

            // changed if the text differs from the current one
            changed = !(new String(s == null ? "" : s)).equals(
                new String((cellFormat.getText() == null ? "" : cellFormat.getText())));
            cellFormat.setText(s);
            if (summaryCellPage &&
                summaryColumn != null &&
                summaryColumn.getColumnType() == SummaryColumn.COLUMN_TYPE_LABEL) {

                // For a label summary column the header text also renames the column; the
                // identifier must be rebuilt before it is copied into the cell format's name.
                summaryColumn.setName(s);
                summaryColumn.setIdentifier();
                cellFormat.setName(summaryColumn.getIdentifier());
            }
        }

        boolean is_showing = showing.isSelected();
        boolean allow_resize = allowWidthSizing.isSelected();

        // Visibility, width sizing and width are the only settings also copied to the paired cell
        // format from getOtherCellFormat.
        if(cellFormat.isShowing() != is_showing) {
            changed = true;
            cellFormat.setShowing(is_showing);
            CellFormat other = null;
            if ((other = getOtherCellFormat())!= null) {
                other.setShowing(is_showing);
            }
        }

        if(cellFormat.getAllowWidthSizing() != allow_resize) {
            changed = true;
            cellFormat.setAllowWidthSizing(allow_resize);
            CellFormat other = null;
            if ((other = getOtherCellFormat()) != null) {
                other.setAllowWidthSizing(allow_resize);
            }
        }

        //Width.
        boolean convertStatus = true;
        s = width.getText();
        int widthValue = 0;
        try{
            // Any integer that parses counts as a change, even when it equals the current width,
            // so the event fires whenever this field holds a number; text such as "" or "12px"
            // leaves the width untouched.
            widthValue = (new Integer(s)).intValue();
        } catch(Exception e) {convertStatus = false;}
        if(convertStatus) {
            changed = true;
            cellFormat.setWidth(widthValue);
            CellFormat other = null;
            if ((other = getOtherCellFormat()) != null) {
                other.setWidth(widthValue);
            }
        }

        //Margin Insets.
        convertStatus = true;
        s = marginInsets.getText();
	// Tokens are read in Insets constructor order top, left, bottom, right, and missing ones keep
	// 2, so "1,3" gives top 1, left 3, bottom 2, right 2. A token that fails to parse, such as "
	// 3" with a space, cancels the whole update; a successful parse always marks a change.
	StringTokenizer st = new StringTokenizer(s, ",");
	int[] insets = { 2, 2, 2, 2 };
	for(int i=0; i < 4; i++) {
	    if (st.hasMoreTokens()) {
		try { insets[i] = (new Integer(st.nextToken())).intValue(); }
		catch(Exception e) { convertStatus = false; }
	    }
	}
	if(convertStatus) {
	    cellFormat.setMarginInsets(new Insets(insets[0], insets[1],
						  insets[2], insets[3]));
            changed = true;
	}

        //Horizontal alignment.
        s = (String)horizontalAlignment.getSelectedItem();
	JCTypeConverter conv = new JCTypeConverter();
	int alignment=JCHiGridConverter.toCellHorizontalAlignment(conv, s, 2);
        // Alignment, border style and clip hints are always set but only flag a change when the
        // converted value differs from the current one.
        if(cellFormat.getHorizontalAlignment() != alignment) changed = true;
	cellFormat.setHorizontalAlignment(alignment);

        //Vertical alignment.
        s = (String)verticalAlignment.getSelectedItem();
	alignment=JCHiGridConverter.toCellVerticalAlignment(conv, s, 0);
        if(cellFormat.getVerticalAlignment() != alignment) changed = true;
	cellFormat.setVerticalAlignment(alignment);

        //Border Insets.
        convertStatus = true;
        s = borderInsets.getText();
	// Parsed exactly like the margin insets, with the same defaults of 2 and the same rule that
	// one bad token leaves the border insets unchanged.
	st = new StringTokenizer(s, ",");
	int[] insets2 = { 2, 2, 2, 2 };
	for(int i=0; i < 4; i++) {
	    if (st.hasMoreTokens()) {
		try { insets2[i] = (new Integer(st.nextToken())).intValue(); }
		catch(Exception e) { convertStatus = false; }
	    }
	}
	if(convertStatus) {
	    cellFormat.setBorderInsets(new Insets(insets2[0], insets2[1],
						  insets2[2], insets2[3]));
            changed = true;
	}

        //Border Style.
        s = (String)borderStyle.getSelectedItem();
	conv = new JCTypeConverter();
	int style=JCHiGridConverter.toRowFormatBorderStyle(conv, s, 1);
        if(cellFormat.getBorderStyle() != style) changed = true;
	cellFormat.setBorderStyle(style);

        //Clip Hints.
        s = (String)clipHints.getSelectedItem();
	int hint=JCHiGridConverter.toCellClipHints(conv, s, 3);
        if(cellFormat.getClipHints() != hint) changed = true;
	cellFormat.setClipHints(hint);

        if (changed) {
            // The node is marked changed before the event is fired, with the grid properties as
            // the event's source and the node as its subject.
            getJCHiGridNode().setChanged();
            getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new
                    JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
        }
    }

    /**
     * Shows the values of the cell format in the page's components.
     **/
    public void showValue() {
        // nothing to do until a cell format has been set
        if(cellFormat == null) return;

        String s = null;
        if (useTextField) {
            s = cellFormat.getText();
            if (s == null) s = new String("");
            text.setText(new String(s));
        }

        showing.setSelected(cellFormat.isShowing());
        allowWidthSizing.setSelected(cellFormat.getAllowWidthSizing());
        width.setText((new Integer(cellFormat.getWidth())).toString());
        Insets marginInsetsValue = cellFormat.getMarginInsets();
	// Written as top,left,bottom,right, the order valueChanged parses back, so showing and then
	// committing keeps the insets unchanged.
	marginInsets.setText(new String(marginInsetsValue.top +","+
					marginInsetsValue.left +","+
					marginInsetsValue.bottom +","+
					marginInsetsValue.right));
        //Set Horizontal alignment value.
        int alignment = cellFormat.getHorizontalAlignment();
        int index = -1;
        for(int i=0; i < JCHiGridConverter.cellHorizontalAlignmentStrings.length; i++) {
            if(alignment == JCHiGridConverter.cellHorizontalAlignmentValues[i]) {
                index = i;
                break;
            }
        }
        // A format value absent from the converter's value table leaves index at -1, so the first
        // entry is selected instead of an invalid index.
        index = Math.max(0, index);
        horizontalAlignment.setSelectedIndex(index);

        //Vertical alignment.
        alignment = cellFormat.getVerticalAlignment();
        index = -1;
        for(int i=0; i < JCHiGridConverter.cellVerticalAlignmentStrings.length; i++) {
            if(alignment == JCHiGridConverter.cellVerticalAlignmentValues[i]) {
                index = i;
                break;
            }
        }
        index = Math.max(0, index);
        verticalAlignment.setSelectedIndex(index);

        Insets borderInsetsValue = cellFormat.getBorderInsets();
	borderInsets.setText(new String(borderInsetsValue.top +","+
					 borderInsetsValue.left +","+
					 borderInsetsValue.bottom +","+
					 borderInsetsValue.right));

	int style=cellFormat.getBorderStyle();
	index=-1;
	int defaultBorder = 0;
	// Scans only the entries the combo box holds. While scanning, defaultBorder records the
	// position whose value is 1, so an unmatched style selects that entry, or entry 0 if none of
	// the scanned values is 1.
	for(int i=0; i < JCHiGridConverter.rowFormatBorderStyleValues.length-1; i++) {
            if (JCHiGridConverter.rowFormatBorderStyleValues[i] == 1) {
                defaultBorder = i;
            }
	    if(style == JCHiGridConverter.rowFormatBorderStyleValues[i]) {
		index=i;
		break;
	    }
	}
	if (index == -1) index = defaultBorder;
	borderStyle.setSelectedIndex(index);

        //Clip hints.
        int hint = cellFormat.getClipHints();
	index=-1;
	for(int i=0; i < JCHiGridConverter.cellClipHintsStrings.length; i++) {
	    if(hint == JCHiGridConverter.cellClipHintsValues[i]) {
		index=i;
		break;
	    }
	}
	index = Math.max(0, index);
	clipHints.setSelectedIndex(index);
    }

    /**
     * Refreshes the page from the current cell format; the arguments are not used.
     *
     * @param node the grid node
     * @param cellFormat the cell format
     * @param summaryColumn the summary column
     **/
    public void setJCHiGridNode(JCHiGridNode node, CellFormat cellFormat, SummaryColumn summaryColumn) {
        // showValue reads the page's own cellFormat, which must already be set, or nothing is
        // refreshed.
        showValue();
    }

    /**
     * Selects the given column and shows its values.
     **/
    public void setSelectedColumn(CellFormat cellFormat, SummaryColumn summaryColumn) {
        // showValue reads cellFormat, so it runs only after the superclass has handled the newly
        // selected column.
        super.setSelectedColumn(cellFormat, summaryColumn);
        showValue();
    }

    public void actionPerformed(ActionEvent e) {
        // Like the focus listener, both event handlers skip committing while isInitializing() is
        // true, so component updates during that phase do not run valueChanged.
        if (isInitializing()) return;
        valueChanged();
    }

    public void itemStateChanged(ItemEvent e) {
        if (isInitializing()) return;
        valueChanged();
    }

    /* Returns the cell format at the same position in the paired section (0 and 2), if any. */
    CellFormat getOtherCellFormat() {
        // Summary pages have no paired cell, so nothing is mirrored from them.
        if (summaryCellPage) return null;
        // other cell format exist?
        if (cellFormat.getOtherCellFormat() != null) return null;
        CellFormat other = null;
        JCHiGridNode node = getJCHiGridNode();
        // Cells are paired by position: the index of cellFormat among its own section's data
        // formats selects the cell at that index in the other section, and elementAt needs the
        // paired row to hold an entry there. Sections other than 0 and 2 return null.
        int index = node.getRowFormat(section).getDataFormats().indexOf(cellFormat);
        RowFormat rowFormat = null;
        if (section == 0) rowFormat = node.getRowFormat(2);
        else if (section == 2) rowFormat = node.getRowFormat(0);
        else return null;
        if (index != -1 && rowFormat != null) other = (CellFormat)rowFormat.getDataFormats().elementAt(index);
        return other;
    }
}
