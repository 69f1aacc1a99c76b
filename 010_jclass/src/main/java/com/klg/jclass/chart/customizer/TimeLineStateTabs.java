/*
 * Tab container for one timeline state. init moves the inherited tab manager to the centre of a
 * BorderLayout, with a TimeLineStatePropertyPage to the west. setObject passes the source to that
 * page, records the state, enables the whole panel only for a TimeLineState and refreshes the
 * current tab.
 */
package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.TimeLineState;
import com.klg.jclass.util.swing.JCSwingUtilities;

import java.awt.BorderLayout;

public class TimeLineStateTabs extends DataViewTabs {
    protected TimeLineState timeLineState;
    protected TimeLineStatePropertyPage timeLineStatePropertyPage;

    public void init() {
        super.init();
        // The tab manager is removed and added back after the layout change so that it takes the
        // Center slot.
        remove(tabManager);
        setLayout( new BorderLayout() );
        timeLineStatePropertyPage = new TimeLineStatePropertyPage();
        timeLineStatePropertyPage.init();
        add("West", timeLineStatePropertyPage);
        add("Center", tabManager);
    }

    public String [][] getPages() {
        return timeLineStatePages;
    }

    public Object getObject() {
        return timeLineState;
    }

    public void setObject(Object source) {
        // The source is forwarded before the type check, so a null or other source also clears the
        // property page.
        timeLineStatePropertyPage.setObject(source);
        if (source instanceof TimeLineState) {
            timeLineState = (TimeLineState) source;
        } else {
            timeLineState = null;
        }
        JCSwingUtilities.setEnabled(this, timeLineState != null);
        updateCurrentPage();
    }

    public static String getPageTitle() {
        return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key363");
    }

    public static String getPageName() {
        return "TimeLineStateTabs";
    }
}
