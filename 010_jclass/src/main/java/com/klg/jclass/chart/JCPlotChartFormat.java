/*
 * Holds one flag for plot charts, which says whether general-path plotting is used, and reports
 * its changes to the owning Changeable; setParent rebinds that owner to a data view.
 */
package com.klg.jclass.chart;

import java.io.Serializable;

public class JCPlotChartFormat implements JCChartTypeFormat, 
                        Serializable
{
        protected boolean generalPathPlotUsed = false;

	protected Changeable parent = null;

	public JCPlotChartFormat(Changeable parent) {
		super();
		this.parent = parent;
	}

	public JCPlotChartFormat() {
		super();
	}

	public void setParent(ChartDataView cdv)
	{
		parent = cdv;
	}


        public boolean isGeneralPathPlotUsed() 
        {
            return generalPathPlotUsed;
        }

        public void setGeneralPathPlotUsed(boolean generalPathPlotUsed) 
        {
            if (this.generalPathPlotUsed == generalPathPlotUsed) 
            {
                return;
            }
            
            this.generalPathPlotUsed = generalPathPlotUsed;

                // Only a ChartDataView owner is told of the change: the view is first removed from
                // its chart area's drawables and then flagged with code 34. With any other owner,
                // the field is still updated but no notice is sent.
                if (parent instanceof ChartDataView) {
                    ChartDataView dv = (ChartDataView)parent;
                    JCChart chart = dv.getParent();
                    JCChartArea area = chart.getChartArea();
                    // Remove dv.
                    area.removeDrawable(dv);
                    
                    parent.setChanged(true, 34);
                }
        }
        
}
