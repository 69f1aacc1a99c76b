package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridNode;

/**
 * The base class of the pages of CellTabs, which edit the cell format of the column selected
 * in a section of a level (and, in a summary section, its summary column). The pages are shared
 * by the sections: init(int) builds a page again for another section.
 */
public abstract class CellFormatPage extends FormatPage {

    /** The section edited: 0 header, 1 before details, 2 record, 3 after details, 4 footer. */
    protected int section = 2;

    /** The cell format of the selected column, or null. */
    protected CellFormat cellFormat;

    /** The summary column of the selected column in a summary section, or null. */
    protected SummaryColumn summaryColumn;

    private boolean pageInitializing = false;

    public CellFormatPage(String pageName) {
        super(pageName);
    }

    /** Builds the page's controls for the current section. */
    public abstract void init();

    /** Shows the values of the node's selected column. */
    public abstract void setJCHiGridNode(JCHiGridNode node, CellFormat cellFormat,
                                         SummaryColumn summaryColumn);

    /** Builds the page again for the section. */
    public void init(int section) {
        this.section = section;
        removeAll();
        init();
        revalidate();
    }

    /** Shows the level's selected column. */
    public void init(JCHiGridNode node, CellFormat cellFormat, SummaryColumn summaryColumn) {
        this.cellFormat = cellFormat;
        this.summaryColumn = summaryColumn;
        init(node);
    }

    public void setJCHiGridNode(JCHiGridNode node) {
        setJCHiGridNode(node, cellFormat, summaryColumn);
    }

    /** Records the newly selected column; subclasses then show it. */
    public void setSelectedColumn(CellFormat cellFormat, SummaryColumn summaryColumn) {
        this.cellFormat = cellFormat;
        this.summaryColumn = summaryColumn;
    }

    /**
     * True while the page's controls are filled from the format, so that their events are not
     * taken for edits.
     */
    public boolean isInitializing() {
        return pageInitializing || super.isInitializing();
    }

    public void setInitializing(boolean initializing) {
        pageInitializing = initializing;
    }
}
