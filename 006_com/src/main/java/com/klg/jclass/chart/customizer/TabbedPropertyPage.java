/*
 * Builds a tabbed pane of property pages from tables that pair a localized tab title with a page
 * class name, and passes the current target to whichever tab is selected. makeTabs calls
 * getTabComponent for each row. getTabComponent loads the class by reflection, first as a name in
 * this package and then as a fully qualified name, and otherwise falls back to a
 * DefaultPropertyPage. While the static start_up flag is set, pages other than ChartTabs and
 * ChartGeneralPage are created without init, and stateChanged initialises them when they are first
 * selected. init and stateChanged both read the table through getPages, so overriding getPages
 * changes which tabs appear and how titles are matched.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TabbedPropertyPage extends JPropertyPage implements ChangeListener {

    /**
     * Each row is {tab title, page name}: column 0 is shown on the tab, and column 1 is the class
     * name that getTabComponent resolves.
     */
    protected String[][] pages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key67"), "PropertyPage" }};

    /**
     * The tables in this form each name a page class per tab. A name that cannot be loaded as a
     * JPropertyPage becomes a DefaultPropertyPage showing that name.
     */
    protected String[][] bigChartPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key68"), "ChartTabs" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key69"), "DataViewList" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key70"), "ChartAxisList" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key71"), "ChartAreaTabs" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key72"), "LegendTabs" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key73"), "TitleTabs" } };

    protected String[][] chartPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "ChartGeneralPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key78"), "ChartTriggerPage" } };

    protected String[][] typeSpecificPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key153"), "OutlineStylePage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key79"), "BarChartPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key80"), "PieChartPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key81"), "CandleChartPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key82"), "HiLoChartPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key344"), "AreaChartPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key56"), "PolarRadarChartPage" } };

    protected String[][] axisAttachPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"), "ViewAxisPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key84"), "AxisRelationPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key85"), "AxisPlacementPage" } };

    protected String[][] dataViewPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "DataViewGeneralPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key86"), "ChartDataList" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key87"), "AxisOrientPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key88"), "DataStyleList" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key89"), "DataViewLabelPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key317"), "DataBindingTabs" } };

    protected String[][] chartAreaPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "ChartAreaGeneralPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "AreaLocationPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key91"), "View3DPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key92"), "PlotAreaTabs" } };

    protected String[][] plotAreaPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key75"), "PlotAreaMarginPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "PlotAreaBorderPage" } };

    protected String[][] axisPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "AxisGeneralPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key93"), "AxisAnnoPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key94"), "AxisScalePage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key95"), "AxisTitlePage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key89"), "AxisLabelTabs" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key96"), "AxisGridPage" } };

    /**
     * The only static table, so it is built once when the class loads and is shared by all
     * instances.
     */
    protected static String[][] axisLabelPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97"), "LabelValuePage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key98"), "TimeLabelPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key99"), "ValueLabelPage" } };

    protected String[][] dataStylePages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key100"), "FillStylePage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key101"), "LineStylePage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key102"), "SymbolStylePage" } };

    protected String[][] titlePages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key103"), "HeaderTabs" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key104"), "FooterTabs" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key105"), "ChartLabelList" } };

    protected String[][] legendPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "LegendGeneralPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "AreaLocationPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage" } };

    protected String[][] headerPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "TitleGeneralPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "AreaLocationPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage" } };

    protected String[][] chartLabelPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "ChartLabelGeneralPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key114"), "ChartLabelAttachPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "ChartLabelLocationPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage" },
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage" } };

    protected String[][] dataBindingPages = {
            { JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key319"), "DataBoundSourcePage" } };

    /**
     * Null until init runs; getCurrentPage calls init itself if it is still null.
     */
    protected JTabbedPane tabManager;

    /**
     * Set when getTabComponent loads a page class and cleared by stateChanged after it lays out
     * the whole page again. The DefaultPropertyPage fallback leaves it unchanged.
     */
    private boolean new_page = false;

    /**
     * The object handed to every page when that page is selected.
     */
    Object target = null;

    /**
     * Get the right set of pages to display.
     */
    public String[][] getPages() {
        return pages;
    }

    /**
     * Init the properties of this page.
     */
    public void init() {
        super.init();

        setToolTipText(getPageTitle());
        tabManager = makeTabs(getPages());
        add(tabManager);
    }

    /**
     * Build a tabbed pane from a table of tab titles and page names.
     */
    public JTabbedPane makeTabs(String pageTable[][]) {
        JTabbedPane tabm = new JTabbedPane();
        // The listener goes on before any tab is added, so the first addTab, which selects tab 0,
        // already reaches stateChanged.
        tabm.addChangeListener(this);
        for (int i = 0; i < pageTable.length; ++i) {
            tabm.addTab(pageTable[i][0], getTabComponent(pageTable[i][1]));
        }
        return tabm;
    }

    /**
     * Set the target object.
     *
     * @param target
     *            JCChart Object for this tabbed pane.
     */
    public void setObject(Object target) {
        this.target = target;
        // Only the selected tab gets the new target now; the other tabs receive it from
        // stateChanged when they are selected.
        updateCurrentPage();
    }

    /**
     * Get the target object.
     */
    public Object getObject() {
        return target;
    }

    /**
     * Get current property page.
     */
    public JPropertyPage getCurrentPage() {
        if (tabManager == null) {
            init();
        }
        try {
            // A selected component that is not a JPropertyPage fails the cast and is reported as
            // null through the catch.
            JPropertyPage page = (JPropertyPage) tabManager.getSelectedComponent();
            if (page == null) {
                return null;
            }
            return page;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Update the current property page.
     */
    public void updateCurrentPage() {
        JPropertyPage page = getCurrentPage();
        if (page != null) {
            page.setObject(getObject());
        }
    }

    /**
     * Static, so it is shared by every instance. The first stateChanged that has to rebuild a tab
     * clears it for all of them, and from then on getTabComponent initialises each page it
     * creates.
     */
    private static boolean start_up = true;

    /**
     * A factory method for subordinate tabs, derived classes need only overide
     * this method and call super for the cases they don't handle.
     */
    protected JComponent getTabComponent(String pageName) {
        JPropertyPage pp = null;
        Class pageClass;

        try {
            // During start-up only these two page names are initialised as soon as they are
            // created.
            if (start_up
                    && (pageName.compareTo("ChartTabs") == 0 || pageName.compareTo("ChartGeneralPage") == 0)) {
                String className = "com.klg.jclass.chart.customizer." + pageName;
                pageClass = Class.forName(className);
                pp = (JPropertyPage) pageClass.newInstance();
                pp.init();
                new_page = true;
            } else {
                // Note: if pageName is unknown then fall through to throw
                // an exception.
                String className = "com.klg.jclass.chart.customizer." + pageName;
                pageClass = Class.forName(className);
                pp = (JPropertyPage) pageClass.newInstance();
                // Pages created during start-up are left uninitialised; stateChanged calls init on
                // first selection.
                if (!start_up) {
                    pp.init();
                }
                new_page = true;
            }

        } catch (Exception ex) {

            // Try again with the page name as a fully qualified class name,
            // falling back to a default page.
            try {
                // A null pageName also ends here: Class.forName(null) throws, and the result is a
                // DefaultPropertyPage.
                pageClass = Class.forName(pageName);
                pp = (JPropertyPage) pageClass.newInstance();
                if (!start_up) {
                    pp.init();
                }
                new_page = true;

            } catch (Exception ex2) {
                // This is the last fallback. It is initialised at once and given the page name as
                // its object, so getTabComponent never returns null.
                pp = new DefaultPropertyPage();
                pp.init();
                pp.setObject(pageName);
            }
        }
        return pp;
    }

    /**
     * Notification from the TabbedPane that something has changed.
     */
    public void stateChanged(ChangeEvent ev) {
        // Need to replace the page
        if (!(ev.getSource() instanceof JTabbedPane)) {
            // Ignores change events from any source other than a tabbed pane.
            return;
        }

        JTabbedPane tab = (JTabbedPane) ev.getSource();
        if (tab != null) {
            try {
                // It's either getSelectedComponent or getComponentAt(getSelIndex)
                JPropertyPage pp = (JPropertyPage) tab.getSelectedComponent();
                if (pp == null) {
                    String tabTitle = getSelectedTabTitle();
                    String pageName = null;
                    String currentPages[][] = getPages();
                    int size = currentPages.length;
                    int index = -1;
                    for (int i = 0; i < size; i++) {
                        // Matches the selected title against column 0, and the first matching row
                        // wins. If nothing is selected, tabTitle is null, compareTo throws, and
                        // the catch leaves the tabs unchanged.
                        if (tabTitle.compareTo(currentPages[i][0]) == 0) {
                            pageName = currentPages[i][1];
                            index = i;
                            break;
                        }
                    }
                    if (start_up) {
                        // Cleared before getTabComponent runs, so the rebuilt page is initialised
                        // there.
                        start_up = false;
                    }
                    pp = (JPropertyPage) getTabComponent(pageName);
                    // An index of -1 means no title matched. The page built for the null name is
                    // then not installed, but it still receives the target below.
                    if (pp != null && index >= 0) {

                        tabManager.setComponentAt(index, pp);
                    }

                }
                if (pp != null) {
                    // Finishes the pages that were created without init during start-up.
                    if (!pp.init) {
                        pp.init();
                    }
                    // The target is passed again on every selection, so no tab keeps showing an
                    // older target.
                    pp.setObject(getObject());
                    pp.doLayout();
                    // The whole tabbed page is laid out again only after a new page class has been
                    // loaded.
                    if (new_page) {
                        doLayout();
                        new_page = false;
                    }
                }

            } catch (Exception e) {
                // Ignore failures while setting up the selected page.
            }
        }
    }

    /**
     * Returns null when no tab is selected, which is index -1.
     */
    private String getSelectedTabTitle() {
        String title = null;
        int index = tabManager.getSelectedIndex();
        if (index >= 0) {
            title = tabManager.getTitleAt(index);
        }
        return title;
    }

    /**
     * Main method for testing only.
     *
     * @param args
     *            default parameter.
     */
    public static void main(String args[]) {
        // Test harness that shows the default single-tab table with no target set.
        JFrame frame;
        try {
            Class cf = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
            frame = (JFrame) cf.newInstance();
        } catch (Exception ex) {
            System.out.println(ex);
            frame = new JFrame();
        }
        frame.setTitle(getPageTitle());

        TabbedPropertyPage tabbedPropertyPage = new TabbedPropertyPage();
        tabbedPropertyPage.setBackground(Color.lightGray);
        tabbedPropertyPage.init();
        frame.getContentPane().add(tabbedPropertyPage);
        frame.pack();
        Dimension bigness = tabbedPropertyPage.getPreferredSize();
        frame.setSize(bigness.width + 200, bigness.height + 100);
        frame.show();
    }

    /**
     * Return the title of this property page.
     */
    public static String getPageTitle() {
        // The localized title is also used as this page's tooltip in init.
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key7");
    }

    public static String getPageName() {
        // Returns the simple class name as the page name.
        return "TabbedPropertyPage";
    }

}
