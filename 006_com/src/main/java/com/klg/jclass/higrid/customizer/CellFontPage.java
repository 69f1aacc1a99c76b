/*
 * Edits the font of the selected column's cell format through a FontEditor. A font change reaches
 * valueChanged through itemStateChanged, unless the page is being filled. valueChanged builds a
 * font from the editor's name, style and size and stores it only if it differs. It then marks the
 * level changed and sends a JCHiGridEvent.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Font page for the cell format of the selected column.
 */
public class CellFontPage extends CellFormatPage implements ItemListener {

    FontEditor fontEditor;

    public CellFontPage() {
        super(LocaleBundle.string("Font"));
        init();
    }

    public void init() {
        fontEditor = new FontEditor(this);
        setLayout(new BorderLayout());
        add(fontEditor, BorderLayout.NORTH);
    }

    /**
     * Gives the cell format the chosen font, and tells the grid properties if it changed.
     */
    public void valueChanged() {
        if (cellFormat == null)
            return;
        Font font = new Font(fontEditor.getFontName(), fontEditor.getFontStyle(),
                             fontEditor.getFontSize());
        // Font.equals compares name, style and size, so reselecting the current font returns
        // without marking the level.
        if (font.equals(cellFormat.getFont()))
            return;
        // The cell format gets the new font together with its metrics, measured by this component.
        cellFormat.setFont(getFontMetrics(font), font);
        getJCHiGridNode().setChanged();
        getJCHiGridNode().getGridProperties().fireJCHiGridEvent(
            new JCHiGridEvent(getJCHiGridNode().getGridProperties(), getJCHiGridNode()));
    }

    public void showValue() {
        if (cellFormat == null)
            return;
        fontEditor.selectFont(cellFormat.getFont());
    }

    public void setJCHiGridNode(JCHiGridNode node, CellFormat cfmt, SummaryColumn col) {
        // Shows the recorded column; the arguments are not read.
        showValue();
    }

    public void setSelectedColumn(CellFormat cfmt, SummaryColumn col) {
        super.setSelectedColumn(cfmt, col);
        showValue();
    }

    public void itemStateChanged(ItemEvent e) {
        if (isInitializing()) return;
        valueChanged();
    }
}
