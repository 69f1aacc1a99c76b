package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCThreshold;
import com.klg.jclass.util.swing.JCSwingUtilities;

import java.awt.BorderLayout;

/**
 * Tabbed editor for one JCThreshold: a fixed property page on the left and the tab pages beside
 * it.
 */
public class ThresholdTabs extends DataViewTabs {

    protected JCThreshold threshold = null;

    /**
     * Page for threshold properties such as text, axis association, bounds
     * contribution, and visibility.
     */
    protected ThresholdPropertyPage thresholdPropertyPage = null;
    
    /**
     * Constructs a tabbed dialog for a chart threshold.
     */
    public void init() 
    {
        super.init();
        // tabManager is taken out of the layout built by super.init(), then re-added under a
        // BorderLayout with the property page to its West.
        remove(tabManager);

        setLayout(new BorderLayout());

        thresholdPropertyPage = new ThresholdPropertyPage();
        thresholdPropertyPage.init();
        add("West", thresholdPropertyPage);
        add("Center", tabManager);
        
   }

    /**
     * Get the list of names of all the page classes for the tabbed dialog.
     */
    public String[][] getPages() 
    {
        return thresholdPages;
    }
    
    /**
     * Get the threshold being edited.
     */
    public Object getObject() 
    {
        return threshold;
    }

    /**
     * Set the threshold to edit.
     */
    public void setObject(Object object) 
    {
        // The property page is updated first and for any argument, so a non-threshold clears its
        // fields as well.
        thresholdPropertyPage.setObject(object);
        
        if (object instanceof JCThreshold) {
            threshold = (JCThreshold)object;
        } else {
            threshold = null;
        }
          
        // With no threshold the whole panel, property page included, is disabled.
        JCSwingUtilities.setEnabled(this, (threshold != null));

        // Runs after threshold and the enabled state are set, so the current page is refreshed for
        // the new object.
        updateCurrentPage();
    }

    /**
     * Get the property page title.
     * @return Property page title.
     */
    public static String getPageTitle()
    {
      return JCustomizerBundle.string("com.klg.jclass.chart.customizer.Key347");
    }
    
    /**
     * Get the property page name (Should match classname of this page).
     * @return Property page name.
     */
    public static String getPageName()
    {
        return "ThresholdTabs";
    }

}
