package com.klg.jclass.chart.customizer;

import com.klg.jclass.chart.JCThreshold;

/**
 * Edits the start line style of a JCThreshold through the shared line style editors.
 */
public class ThresholdStartLineStylePage extends GeneralLineStylePage
{
    protected JCThreshold threshold = null; 

    /**
     * Update the chart after a threshold line style property has changed.
     */
    protected void updateChart() 
    {
        // With no threshold set, style edits update only lineStyle and reach no chart object.
        if (threshold != null) {
            threshold.setStartLineStyle(lineStyle);
        }
    }

    /**
     * Get the threshold being edited.
     */
    public Object getObject() 
    {
        return threshold;
    }

    /**
     * Set the threshold whose start line style is edited.
     */
    public void setObject(Object object) 
    {
        // A non-threshold argument leaves the previous threshold and editors in place.
        // ThresholdPropertyPage clears itself in that case.
        if (object instanceof JCThreshold) {
            threshold = (JCThreshold)object;
            // lineStyle must be the threshold's own style before the editors are refreshed from
            // it.
            lineStyle = threshold.getStartLineStyle();
            updatePropertyEditors(lineStyle);
        }
    }

    /**
     * Get the property page name (Should match classname of this page).
     * @return Property page name.
     */
    public static String getPageName() 
    {
        return "ThresholdStartLineStylePage";
    }       

}
