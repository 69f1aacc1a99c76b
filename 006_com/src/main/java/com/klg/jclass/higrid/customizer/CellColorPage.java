/*
 * Builds a page of four color editors for the selected column's cell format: foreground and
 * background, plus selected foreground and selected background, which apply only when section is
 * 2. showValue loads the colors from cellFormat into the editors. valueChanged writes back each
 * non-null editor color that differs from the format, then marks the node changed and fires a
 * JCHiGridEvent only if at least one color was written. Editor actions, item changes and focus
 * loss all lead to valueChanged, and both methods return early when cellFormat is null.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

public class CellColorPage 
    extends CellFormatPage
    implements ActionListener, ItemListener 
{
    ColorEditor cellForegroundColor;
    ColorEditor cellBackgroundColor;
    ColorEditor cellSelectedForegroundColor;
    ColorEditor cellSelectedBackgroundColor;

    public CellColorPage() {
	super(LocaleBundle.string("Color"));
	init();
    }

    public void init() {

	// All four editors are checked on focus loss regardless of section; valueChanged then ignores
	// the selected colors outside section 2.
	FocusListener focusListener = new FocusAdapter() { 
	    public void focusLost(FocusEvent e) {
		cellForegroundColor.checkColorSource(e.getSource());
		cellBackgroundColor.checkColorSource(e.getSource());
		cellSelectedForegroundColor.checkColorSource(e.getSource());
		cellSelectedBackgroundColor.checkColorSource(e.getSource());
		valueChanged();
	    }
	};


	cellForegroundColor =
	    new ColorEditor(this, this, focusListener, LocaleBundle.string("ForegroundColor"), false);
	cellBackgroundColor =
	    new ColorEditor(this, this, focusListener, LocaleBundle.string("BackgroundColor"), false);


        JPanel panel1 = new JPanel(new BorderLayout());
	JPanel panel2 = new JPanel(new BorderLayout());
        JPanel panel3 = new JPanel(new BorderLayout());
        
	cellSelectedForegroundColor =
            new ColorEditor(this, this, focusListener, LocaleBundle.string("SelectedForegroundColor"), false);
	cellSelectedBackgroundColor =
            new ColorEditor(this, this, focusListener, LocaleBundle.string("SelectedBackgroundColor"), false);

        panel1.add(cellForegroundColor, BorderLayout.NORTH);
        panel1.add(cellBackgroundColor, BorderLayout.SOUTH);

        panel2.add(cellSelectedForegroundColor, BorderLayout.NORTH);
        panel2.add(cellSelectedBackgroundColor, BorderLayout.SOUTH);

        // The normal colors are placed above the selected colors, and the whole group is pinned to
        // the top of the page.
        panel3.add(panel1, BorderLayout.NORTH);
        panel3.add(panel2, BorderLayout.SOUTH);

        setLayout(new BorderLayout());
        add(panel3, BorderLayout.NORTH);
    }

    public void valueChanged() {
	
        if (cellFormat == null)
            return;

        boolean changed = false;

        Color color = cellForegroundColor.getColor();
	
        // The equals check skips colors that are unchanged, so a focus loss with no edit writes
        // nothing and fires no event.
        if (color != null &&
            ! color.equals(cellFormat.getForeground())) {

            cellFormat.setForeground(color);

            changed = true;
        }

	color = cellBackgroundColor.getColor();

	if (color != null &&
            ! color.equals(cellFormat.getBackground())) {

	    cellFormat.setBackground(color);

            changed = true;
        }

	// The selected colors are committed only in section 2; elsewhere their editors are disabled
	// and their values are not read.
	if (section == 2) {

            color = cellSelectedForegroundColor.getColor();
        	
            if (color != null &&
                ! color.equals(cellFormat.getSelectedForeground())) {

                cellFormat.setSelectedForeground(color);

                changed = true;
            }
        	
            color = cellSelectedBackgroundColor.getColor();
        	
            if (color != null &&
                ! color.equals(cellFormat.getSelectedBackground())) {
        	
                cellFormat.setSelectedBackground(color);

                changed = true;
            }
        }

        // setChanged and the event happen once per call, however many of the four colors were
        // written.
        if (changed) {
            getJCHiGridNode().setChanged();
	    getJCHiGridNode().getGridProperties().fireJCHiGridEvent(new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
        }
    }

    public void showValue() {
        if (cellFormat == null)
            return;

	cellForegroundColor.selectColor(cellFormat.getForeground());
	cellBackgroundColor.selectColor(cellFormat.getBackground());

        // Outside section 2 the selected editors are disabled and keep whatever color they last
        // showed.
        cellSelectedForegroundColor.setEnabled(section == 2);
	cellSelectedBackgroundColor.setEnabled(section == 2);

	if (section == 2) {
	    cellSelectedForegroundColor.selectColor(cellFormat.getSelectedForeground());
	    cellSelectedBackgroundColor.selectColor(cellFormat.getSelectedBackground());
	}
    }

    //
    // FormatPage method overriding.
    //

    public void setJCHiGridNode(JCHiGridNode node, CellFormat cfmt, SummaryColumn col) {
        showValue();
    }

    /**
     * super receives the new format and column first, so showValue reads the newly selected
     * column's colors.
     */
    public void setSelectedColumn(CellFormat cfmt, SummaryColumn col) {
        super.setSelectedColumn(cfmt, col);
        showValue();
    }

    public void actionPerformed(ActionEvent e) {
	// Events raised while the page is initializing are ignored, so no colors are written during
	// setup.
	if (isInitializing()) return;

    	checkColorEditors(e.getSource());
	valueChanged();
    }

    public void itemStateChanged(ItemEvent e) {
	if (isInitializing()) return;

    	checkColorEditors(e.getSource());
	valueChanged();
    }


    /**
     * The checks stop at the first editor that returns true. The two selected editors are reached
     * only in section 2, and the selected background editor only after the other three return
     * false.
     */
    void checkColorEditors(Object source) {
	if (!cellForegroundColor.checkColorSource(source) &&
	    !cellBackgroundColor.checkColorSource(source) &&
            section == 2 &&
            !cellSelectedForegroundColor.checkColorSource(source))
	    
	    cellSelectedBackgroundColor.checkColorSource(source);
    }
}
