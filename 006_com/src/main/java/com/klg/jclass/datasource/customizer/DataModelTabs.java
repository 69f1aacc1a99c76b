/*
 * Builds a three-tab model editor with a data source page (JDBC by default), a data access page
 * and a virtual columns page, in that order. Each page is stored in pages at its index constant
 * and added as a tab. The hierarchy flag and metadata are set before init runs, because init
 * passes them into the pages it creates. setNodeProperties later hands one NodeProperties to every
 * page's init.
 */
package com.klg.jclass.datasource.customizer;

import com.klg.jclass.datasource.beans.NodeProperties;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JTabbedPane;

public class DataModelTabs extends JTabbedPane {

    public static final int DATA_SOURCE_PAGE    = 0;
    public static final int DATA_ACCESS_PAGE    = 1;
    public static final int VIRTUAL_COLUMNS_PAGE = 2;

    private static final int MAX_PAGE = 3;

    /**
     * The array indices match the tab indices only because init adds the tabs in the same order as
     * the constants; reordering one without the other breaks that match.
     */
    public DataModelPage[] pages = new DataModelPage[MAX_PAGE];


    boolean useInHierarchy = false; // used internally
    DesignTimeMetaData meta;
    NodeProperties comp;

    private  static final boolean TRACE = false;

    //use_in_hierarchy determines if we're in the hierarchy mode.
    public DataModelTabs(boolean use_in_hierarchy, DesignTimeMetaData meta){
        useInHierarchy = use_in_hierarchy;
        this.meta = meta;
        init();
    }

    public DataModelTabs(DesignTimeMetaData meta) {
        this(false, meta);
    }

    public void init(){
        DataModelPage page = null;

        page = getDataSourcePage();
        pages[DATA_SOURCE_PAGE] = page;
        addTab(page.getPageName(), page);

        page = new DataAccessPage(useInHierarchy);
        pages[DATA_ACCESS_PAGE] = page;
        addTab (page.getPageName(), page);

        page = new VirtualColumnPage(meta);
        pages[VIRTUAL_COLUMNS_PAGE] = page;
        addTab (page.getPageName(), page);

        this.setPreferredSize(new Dimension(400,500));
        setSelectedIndex(DATA_SOURCE_PAGE);

        CustomizerLauncher.setDefaultFont(this, new Font("Dialog", Font.PLAIN, 9));
    }

    /**
     * Overridable hook for the first tab. It reads useInHierarchy, which is valid here only
     * because the constructor assigns it before calling init.
     */
    protected DataModelPage  getDataSourcePage() {
        JDBCPage page = new JDBCPage();
        page.setUseInHierarchy(useInHierarchy);
        return page;
    }


    public void updateTabs(int type) {
    }

    public void setNodeProperties(NodeProperties comp) {
        this.comp = comp;
        // Every slot must be filled, which init does for all MAX_PAGE entries; an empty slot would
        // throw NullPointerException here.
        for (int i = 0; i < pages.length; i++) pages[i].init(comp);
    }

    public NodeProperties getNodeProperties() {
    	return comp;
    }

}
