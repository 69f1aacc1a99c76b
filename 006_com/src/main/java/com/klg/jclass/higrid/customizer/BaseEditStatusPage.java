/*
 * Edits the first EditStatusCellFormat found among the indicator formats of one section's row
 * format: its background colour, border insets and border style. setJCHiGridNode locates that cell
 * and showValue copies its values into the widgets. Action, item and focus-lost events all route
 * to valueChanged, which writes the widget values back and fires a JCHiGridEvent when anything
 * changed. While no such cell exists, showValue and valueChanged do nothing.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.EditStatusCellFormat;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.beans.JCHiGridConverter;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;
import com.klg.jclass.util.JCTypeConverter;
import com.klg.jclass.util.swing.JCGridLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class BaseEditStatusPage extends FormatPage implements ActionListener, ItemListener {

    /**
     * Section whose row format is searched for the edit status cell; it is assigned after init, so
     * init must not read it.
     */
    protected int section;

    EditStatusCellFormat editStatusCell;

    ColorEditor cellBackgroundColor;

    JTextField borderInsets;
    JComboBox borderStyle;

    public BaseEditStatusPage(int section) {
        super(LocaleBundle.string("EditStatusIndicator"));
        init();
        this.section = section;
    }

    public void init() {

        setLayout(new BorderLayout());

        JPanel panel1 = new JPanel();

        panel1.setBorder(new TitledBorder(LocaleBundle.string("Border")));

        borderStyle = new JComboBox();
        borderInsets = new JTextField("", 15);

        JLabel lbl_border_style = new JLabel(LocaleBundle.string("Style"));
        JLabel lbl_border_insets = new JLabel(LocaleBundle.string("Insets"));

        // Focus loss on the insets field or on the colour editor commits edits even if the user
        // never presses Enter.
        FocusListener fl = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                cellBackgroundColor.checkColorSource(e.getSource());
                valueChanged();
            }
        };

        cellBackgroundColor = new ColorEditor(this, this, fl, LocaleBundle.string("BackgroundColor"), false);
        add(cellBackgroundColor, BorderLayout.NORTH);


        panel1.setLayout(new JCGridLayout(0, 2, 5, 5));

        String[] choicesBS = JCHiGridConverter.getRowFormatBorderStyleStrings();

        // The last converter string is never offered; showValue also stops its search one entry
        // early, so combo indices line up with rowFormatBorderStyleValues.
        for (int i = 0; i < choicesBS.length - 1; i++) {
            borderStyle.addItem(choicesBS[i]);
        }

        borderStyle.addItemListener(this);

        borderInsets.addActionListener(this);
        borderInsets.addFocusListener(fl);

        panel1.add(lbl_border_style);
        panel1.add(borderStyle);
        panel1.add(lbl_border_insets);
        panel1.add(borderInsets);

        add(panel1, BorderLayout.CENTER);
    }

    public void setSection(int section) {
        this.section = section;
    }

    /**
     * Colour and style are written only when they differ. Insets are parsed as
     * "top,left,bottom,right", matching the text showValue writes; missing trailing values default
     * to 2, so "1,3" gives (1,3,2,2). A token that fails to parse cancels the insets update, while
     * the remaining tokens are still consumed.
     */
    public void valueChanged() {

        if (editStatusCell == null) {
            return;
        }

        boolean changed = false;

        Color color = cellBackgroundColor.getColor();
        if (color != null && !color.equals(editStatusCell.getBackground())) {
            editStatusCell.setBackground(color);
            changed = true;
        }

        String s = borderInsets.getText();
        StringTokenizer st = new StringTokenizer(s, ",");
        int insets[] = {2, 2, 2, 2};
        boolean convertStatus = true;

        for (int i = 0; i < 4; i++) {
            if (st.hasMoreTokens()) {
                try {
                    insets[i] = (new Integer(st.nextToken())).intValue();
                } catch (Exception e) {
                    convertStatus = false;
                }
            }
        }

        // Once parsing succeeds, the insets are written and changed is set even when they equal
        // the current ones, so such commits still fire an event.
        if (convertStatus) {
            editStatusCell.setBorderInsets(new Insets(insets[0], insets[1], insets[2], insets[3]));
            changed = true;
        }

        JCTypeConverter conv;

        s = (String) borderStyle.getSelectedItem();
        conv = new JCTypeConverter();
        // An unrecognised string converts to the default 1.
        int style = JCHiGridConverter.toRowFormatBorderStyle(conv, s, 1);
        if (editStatusCell.getBorderStyle() != style) {
            editStatusCell.setBorderStyle(style);
            changed = true;
        }

        if (changed == true) {
            getJCHiGridNode().setChanged();
            getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
        }
    }

    /**
     * Shows insets in the same comma order that valueChanged parses. A style not offered in the
     * combo falls back to the entry whose value is 1, or to index 0 if there is none.
     */
    public void showValue() {

        if (editStatusCell == null) {
            return;
        }

        int j, style, index, defaultBorder;

        cellBackgroundColor.selectColor(editStatusCell.getBackground());

        Insets i = editStatusCell.getBorderInsets();

        borderInsets.setText(new String("" + i.top + "," + i.left + "," + i.bottom + "," + i.right));

        style = editStatusCell.getBorderStyle();

        index = -1;
        defaultBorder = 0;

        for (j = 0; j < JCHiGridConverter.rowFormatBorderStyleValues.length - 1; j++) {
            if (JCHiGridConverter.rowFormatBorderStyleValues[j] == 1) {
                defaultBorder = j;
            }
            if (style == JCHiGridConverter.rowFormatBorderStyleValues[j]) {
                index = j;
                break;
            }
        }
        if (index == -1) {
            index = defaultBorder;
        }
        borderStyle.setSelectedIndex(index);
    }

    public void setJCHiGridNode(JCHiGridNode node) {
        editStatusCell = getEditStatusCellFormat(node);
        showValue();
    }

    public void actionPerformed(ActionEvent e) {

        if (isInitializing()) {
            return;
        }

        cellBackgroundColor.checkColorSource(e.getSource());
        valueChanged();
    }

    public void itemStateChanged(ItemEvent e) {

        if (isInitializing()) {
            return;
        }

        cellBackgroundColor.checkColorSource(e.getSource());
        valueChanged();
    }

    /**
     * Returns the first EditStatusCellFormat among the section's indicator formats, or null when
     * the node, its indicator vector, or such a cell is absent.
     */
    EditStatusCellFormat getEditStatusCellFormat(JCHiGridNode node) {

        EditStatusCellFormat esCell = null;

        if (node == null) {
            return esCell;
        }

        Vector v = node.getRowFormat(section).getIndicatorFormats();
        if (v == null) {
            return esCell;
        }

        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            CellFormat cell = (CellFormat) e.nextElement();
            if (cell instanceof EditStatusCellFormat) {
                esCell = (EditStatusCellFormat) cell;
                break;
            }
        }

        return esCell;
    }
}
