/*
 * Builds a property page whose content is a JTabbedPane with one tab per row of a two-column
 * table, each row pairing a localized tab title with the name of a JPropertyPage class. init()
 * takes the table from getPages(), and makeTabs() turns each row into a tab whose page
 * getTabComponent() creates by reflection. The edited object is kept in target: setObject() hands
 * it only to the selected page, and stateChanged() hands it to each page as its tab is selected,
 * creating or initializing that page first if needed. A static start_up flag, shared by every
 * instance, lets most pages put off their own init() until they are first shown.
 */
package com.klg.jclass.chart.customizer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** TabbedPropertyPage - Custom Property Diplaying Single Object */
public class TabbedPropertyPage extends JPropertyPage implements ChangeListener {
	/**
	 * Each row holds a tab title from JCustomizerBundle and a class name that getTabComponent()
	 * resolves in this package; this is the table getPages() returns here, giving a single tab.
	 */
	protected String pages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key67"), "PropertyPage"},
	};
	/**
	 * Same two-column layout as pages; getPages() in this class returns only pages, so this and
	 * the tables below reach makeTabs() only when passed to it directly or returned by an
	 * overriding getPages().
	 */
	protected String bigChartPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key68"), "ChartTabs"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key69"), "DataViewList"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key70"), "ChartAxisList"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key71"), "ChartAreaTabs"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key72"), "LegendTabs"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key73"), "TitleTabs"},
	};
	protected String chartPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "ChartGeneralPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage"},
                {JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key78"), "ChartTriggerPage"},
	};
	protected String typeSpecificPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key79"), "BarChartPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key80"), "PieChartPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key81"), "CandleChartPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key82"), "HiLoChartPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key344"), "AreaChartPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key56"), "PolarRadarChartPage"},
                {JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key351"), "TimeLineChartPage"},
	};
	protected String axisAttachPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key83"), "ViewAxisPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key84"), "AxisRelationPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key85"), "AxisPlacementPage"},
	};
	protected String dataViewPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "DataViewGeneralPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key86"), "ChartDataList"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key87"), "AxisOrientPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key88"), "DataStyleList"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key153"), "OutlineStylePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key89"), "DataViewLabelPage"},
                {JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key65"), "ThresholdPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key66"), "MarkerPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key362"), "TimeLineStatePage"},
	};
	protected String chartAreaPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "ChartAreaGeneralPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "AreaLocationPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key91"), "View3DPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key92"), "PlotAreaTabs"},
	};
	protected String plotAreaPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key75"), "PlotAreaMarginPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "PlotAreaBorderPage"},		
	};
	protected String axisPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "AxisGeneralPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key93"), "AxisAnnoPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key94"), "AxisScalePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key95"), "AxisTitlePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key89"), "AxisLabelTabs"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key96"), "AxisGridPage"},
	};
	/**
	 * Unlike the other tables this one is static, so every instance shares one array, built once
	 * when the class loads.
	 */
	protected static String axisLabelPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key97"), "LabelValuePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key98"), "TimeLabelPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key99"), "ValueLabelPage"},
	};
	protected String dataStylePages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key100"), "FillStylePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key101"), "LineStylePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key102"), "SymbolStylePage"},
	};
        protected String thresholdPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key100"), "ThresholdFillStylePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key335"), "ThresholdStartLineStylePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key336"), "ThresholdEndLineStylePage"},
        };
	
	/**
	 * An empty table, so makeTabs() given it builds a tabbed pane with no tabs.
	 */
	protected String markerPages[][] = new String[0][0];
        protected String timeLineStatePages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key100"), "TimeLineStateFillStylePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key101"), "TimeLineStateLineStylePage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key102"), "TimeLineStateSymbolStylePage"},
        };
	protected String dataBindingPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key319"), "DataBoundSourcePage"},
	};
	protected String titlePages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key103"), "HeaderTabs"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key104"), "FooterTabs"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key105"), "ChartLabelList"},
	};
	protected String legendPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "LegendGeneralPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "AreaLocationPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage"},		
	};
	protected String headerPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "TitleGeneralPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "AreaLocationPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage"},		
	};
	protected String chartLabelPages[][] = {
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key74"), "ChartLabelGeneralPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key114"), "ChartLabelAttachPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key90"), "ChartLabelLocationPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key76"), "ChartColorPage"},
		{JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key77"), "ChartBorderPage"},		
	};
	
	/**
	 * Created by init(); getCurrentPage() calls init() itself while this is still null.
	 */
	protected JTabbedPane tabManager;
	/**
	 * Set when getTabComponent() loads a page class by name and cleared by stateChanged() once it
	 * has laid this page out again, so each newly loaded page triggers one extra layout.
	 */
	private boolean new_page = false;
        /**
         * The edited object; it is not pushed to every page at once but handed to a page when that
         * page is current or becomes selected.
         */
        Object target = null;

	public String[][] getPages() { return pages; }

	public void init() {
		super.init();
		setToolTipText(getPageTitle());
		// getPages() is called on the instance, so the table used is chosen by the runtime class.
		tabManager = makeTabs(getPages());
		add(tabManager);
	}

	public JTabbedPane makeTabs(String pages[][]) {
		JTabbedPane tabm = new JTabbedPane();
		// The listener is added before any tab, so the selection change JTabbedPane fires when the
		// first tab is added already reaches stateChanged(), while tabManager is not yet assigned.
		tabm.addChangeListener(this);

		for (int i = 0; i<pages.length; i++) {
			// Column 0 is the tab title and column 1 the class name; every row yields a component,
			// because getTabComponent() falls back to a placeholder page.
			tabm.addTab(pages[i][0], getTabComponent(pages[i][1]));
		}
		
		return tabm;
	}

	public void setObject(Object source) {
                target = source;
		updateCurrentPage();
	}

        public Object getObject() {
                return target;
        }
        
	public JPropertyPage getCurrentPage() {
		// Builds the tabs on demand, so callers can ask for the current page before init() has
		// run.
		if (tabManager == null)
			init();

		// A selected component that is not a JPropertyPage fails the cast; the exception is caught
		// and reported as no current page.
		try {
			JPropertyPage page =
				(JPropertyPage)tabManager.getSelectedComponent();

			if (page == null)
				return null;

			return page;
		} catch (Exception e) {
			return null;
		}
	}

	public void updateCurrentPage() {
		// Only the visible page is refreshed; pages on other tabs get the current object from
		// stateChanged() when their tab is selected.
		JPropertyPage page = getCurrentPage();

		if (page != null)
			page.setObject(getObject());
	}

	/**
	 * Shared by every TabbedPropertyPage; it starts true and only stateChanged() sets it false,
	 * when a selected tab has no component yet.
	 */
	private static boolean start_up = true;
	
	/**
	 * Turns a short name such as LegendTabs into com.klg.jclass.chart.customizer.LegendTabs and
	 * creates it through its no-argument constructor; the result must be a JPropertyPage, or the
	 * cast fails into the fallback path.
	 */
	protected JComponent getTabComponent(String shortClassName) {
		JPropertyPage pp = null;

		try {
			// While start_up holds, only ChartTabs and ChartGeneralPage are initialized at once;
			// compareTo returning zero means an exact match.
			if (start_up && ( (shortClassName.compareTo("ChartTabs") ==
					   0) || (shortClassName.compareTo("ChartGeneralPage") == 0)) ) {
				String className = "com.klg.jclass.chart.customizer."
					+ shortClassName;
				Class newclass = Class.forName(className);
				pp = (JPropertyPage)newclass.newInstance();
				pp.init();
                                new_page = true;
			} else {
				String className = "com.klg.jclass.chart.customizer."
					+ shortClassName;
				Class newclass = Class.forName(className);
				// during start-up the page is initialized later, when its tab is selected
				pp = (JPropertyPage)newclass.newInstance();
				if (!start_up)
					pp.init();
                                new_page = true;
			}
		} catch (Exception ex) {
			// If the package-qualified name cannot be loaded, created or cast, shortClassName is
			// retried as a fully qualified class name, with the same start_up rule for init().
			try {
				Class newclass = Class.forName(shortClassName);
				pp = (JPropertyPage)newclass.newInstance();
				if (!start_up)
					pp.init();
                                new_page = true;
			} catch (Exception ex2) {
				// Last resort: a DefaultPropertyPage given the requested name as its object, so
				// the tab still appears; new_page is left unchanged on this path.
				pp = new DefaultPropertyPage();
				pp.init();
				pp.setObject(shortClassName);
			}
		}

		return (JComponent)pp;
	}



	// ******* ChangeListener
	public void stateChanged(ChangeEvent ev) {
            // Runs on every selection change, including the one raised while makeTabs() adds the
            // first tab.
            if (ev.getSource() instanceof JTabbedPane) {
                JTabbedPane tab = (JTabbedPane)ev.getSource();
                if (tab != null) {
                    // Any exception in this block, for example from a null title or a component
                    // that is not a JPropertyPage, is swallowed and the tab is left as it was.
                    try {

                        JPropertyPage pp = (JPropertyPage)tab.getSelectedComponent();
                        // A tab with no component is rebuilt: the first row of getPages() whose
                        // title equals the selected title supplies the class name and the position
                        // passed to setComponentAt().
                        if (pp == null) {
                            String tabTitle = getSelectedTabTitle();
                            String pageName = null;
                            String[][] currentPages = getPages();
                            int size = currentPages.length;
                            int index = -1;
                            for (int i = 0; i < size; i++) {
                                if (tabTitle.compareTo(currentPages[i][0]) == 0) {
                                    pageName = currentPages[i][1];
                                    index = i;
                                    break;
                                }

                            }
                            // From the first such rebuild on, start_up is false for every
                            // instance, so pages created later by getTabComponent() are
                            // initialized at once.
                            if (start_up)
                                start_up = false;
                            pp = (JPropertyPage) getTabComponent(pageName);
                            if (pp != null && index >= 0) {
                                tabManager.setComponentAt(index, pp);
                            }
                        }
                        if (pp != null) {
                            // Pages created during start-up were not initialized, so this finishes
                            // them before they receive the object.
                            if (pp.init == false) {
                                pp.init();
                            }
                            pp.setObject(getObject());
                            pp.doLayout();
                            // A page newly loaded by getTabComponent() can change the space this
                            // page needs, so this page is laid out once more and the flag cleared.
                            if (new_page == true) {
                                doLayout();
                                new_page = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
	}

	private String getSelectedTabTitle() {
		String title = null;
		// get selected tab title
		int index = tabManager.getSelectedIndex();
		// getSelectedIndex() reports -1 when no tab is selected, and the title then stays null.
		if (index >= 0) {
			title = tabManager.getTitleAt(index);
		}
		return title;
	}
	
	// main of class
	
	public static void main(String args[]) {
		JFrame frame;
		// Tries a custom frame class by name and falls back to a plain JFrame, printing the
		// exception, if it cannot be loaded, created or cast.
		try {        		
			Class newclass = Class.forName("com.klg.jclass.chart.customizer.JCustomizerCustomFrame");
			frame = (JFrame)newclass.newInstance();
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
		// Overrides the size pack() chose with the page's preferred size plus 200 wide and 100
		// high, for example a 400x300 page gives a 600x400 frame.
		frame.setSize(bigness.width + 200, bigness.height + 100);
		frame.setVisible(true);
	}
	
	/**
	 * Static so that main() can title the frame before any page instance exists.
	 */
	public static String getPageTitle() {
		return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key7");
	}

	public static String getPageName() {
		return "TabbedPropertyPage";
	}

}
