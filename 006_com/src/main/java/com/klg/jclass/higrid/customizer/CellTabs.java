/*
 * Shows the cell-format pages for one grid section as tabs and enables only the pages that section
 * uses. The five pages are built once into a shared static array in the order of the page
 * constants, so each constant is also that page's tab index. Callers set the section, then the
 * node, then the selected column. Those calls reach only the pages listed for the current section,
 * while setEditor reaches all five.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.CellFormat;
import com.klg.jclass.higrid.SummaryColumn;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import javax.swing.JTabbedPane;

public class CellTabs extends JTabbedPane {

    private static final boolean TRACE = false;

    public static final int CELL_GENERAL_PAGE        =0;
    public static final int CELL_FONT_PAGE           =1;
    public static final int CELL_COLOR_PAGE          =2;
    public static final int CELL_EDIT_PAGE           =3;
    public static final int CELL_SUMMARY_COLUMN_PAGE =4;

    public static final int NUM_OF_PAGES             =5;

    /**
     * Static, so all instances share these five page objects.
     */
    static CellFormatPage[] pages;
    JCHiGridNode node;

    /**
     * Header uses the general, font and color pages; record adds the edit page; summary adds the
     * summary-column page instead.
     */
    static int[] pagesHeader  ={CELL_GENERAL_PAGE,CELL_FONT_PAGE,CELL_COLOR_PAGE};
    static int[] pagesRecord  ={CELL_GENERAL_PAGE,CELL_FONT_PAGE,CELL_COLOR_PAGE,
                                CELL_EDIT_PAGE};
    static int[] pagesSummary ={CELL_GENERAL_PAGE,CELL_FONT_PAGE,CELL_COLOR_PAGE,
                                CELL_SUMMARY_COLUMN_PAGE};

    int section;

    public CellTabs(int section) {
        this.section = section;
        init();
    }

    /**
     * Initialize sheet tabs.
     */

    public void init() {
        if (pages == null) {
            pages = new CellFormatPage[NUM_OF_PAGES];
            pages[CELL_GENERAL_PAGE] = new CellGeneralPage();
            pages[CELL_FONT_PAGE] = new CellFontPage();
            pages[CELL_COLOR_PAGE] = new CellColorPage();
            pages[CELL_EDIT_PAGE] = new CellEditPage();
            pages[CELL_SUMMARY_COLUMN_PAGE] = new CellSummaryColumnPage();

            for (int i = 0; i < pages.length; i++) {
                try {
                    CellFormatPage page = pages[i];
                    addTab(page.getPageName(), page);
                    // Tabs start disabled until enableTabs runs; an exception from one page is
                    // printed and the loop moves on to the next.
                    setEnabledAt(i, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (getTabCount() > 0) {
            setSelectedIndex(0);
        }
    }

    public void setEditor(GridPropertiesEditor editor) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setEditor(editor);
        }
    }

    public void setJCHiGridNode(JCHiGridNode node, CellFormat cellFormat, SummaryColumn summaryColumn) {
        this.node = node;
        CellFormatPage[] current_pages = getCurrentPages();

        // Only the current section's pages receive the node, format and summary column.
        for (int i = 0; i < current_pages.length; i++) {
            current_pages[i].init(node, cellFormat, summaryColumn);
        }
    }

    /**
     * Set the selected CellFormat.  Sets all of the panels to this CellFormat.
     */

    public void setSelectedColumn(CellFormat cellFormat, SummaryColumn summaryColumn) {
        // A null format disables every tab, yet the section's pages still receive the null below.
        if (cellFormat == null) {
            disableAllTabs();
        } else {
            enableTabs();
        }

        CellFormatPage[] current_pages = getCurrentPages();

        for (int i = 0; i < current_pages.length; i++) {
            // Initializing is forced on while the page loads the column, then restored to its
            // prior value rather than cleared.
            boolean currentPageInitializing = current_pages[i].isInitializing();
            current_pages[i].setInitializing(true);
            current_pages[i].setSelectedColumn(cellFormat, summaryColumn);
            current_pages[i].setInitializing(currentPageInitializing);
        }
    }

    public void setSection(int section) {
        // An unchanged section returns early, so the pages are not re-initialized.
        if (this.section == section) return;
        this.section = section;
        updateTabs();
    }

    private int[] getCurrentPageIndices() {
        int[] current_indices = (int[])null;

        // Section 0 maps to the header pages and 2 to the record pages; any other value, such as
        // 1, maps to the summary pages.
        switch(section) {
            case 0:
                current_indices = pagesHeader;
                break;
            case 2:
                current_indices = pagesRecord;
                break;
            default:
                current_indices = pagesSummary;
                break;
        }
        return current_indices;
    }

    private CellFormatPage[] getCurrentPages() {
        int[] current_indices = getCurrentPageIndices();
        int size = current_indices.length;
        CellFormatPage[] current_pages = new CellFormatPage[size];

        for (int i = 0; i < current_indices.length; i++) {
            // A fresh array is built on each call; section 2 yields pages 0, 1, 2 and 3.
            current_pages[i] = pages[current_indices[i]];
        }
        return current_pages;
    }

    private void updateTabs() {
        CellFormatPage[] current_pages = getCurrentPages();

        for (int i = 0; i < current_pages.length; i++) {
            try {
                CellFormatPage page = current_pages[i];
                page.init(section);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        enableTabs();

        if (getTabCount() > 0) {
            setSelectedIndex(0);
        }
    }

    private void enableTabs() {
        if (getTabCount() > 0) {
            // Walks all five tabs and enables each one, together with its component, only if its
            // index is in the section's list; for section 0, tabs 0 to 2 are on and tabs 3 and 4
            // are off.
            for (int i = 0; i < pages.length; i++) {
                setEnabledAt(i, isTabUsed(i));
                if (getComponentAt(i) != null)
                    getComponentAt(i).setEnabled(isTabUsed(i));
            }
        }
    }

    public void disableAllTabs() {
        if (getTabCount() > 0) {
            for (int i = 0; i < pages.length; i++) {
                setEnabledAt(i, false);
                if (getComponentAt(i) != null)
                    getComponentAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Linear search of the current section's list, run twice per tab by enableTabs.
     */
    private boolean isTabUsed(int index) {
        int[] current_indices = getCurrentPageIndices();
        boolean using = false;

        for (int i = 0; i < current_indices.length; i++) {
            if (current_indices[i] == index) {
                using = true;
                break;
            }
        }
        return using;
    }
}
