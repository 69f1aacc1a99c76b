package com.klg.jclass.chart;

import java.io.Serializable;

/** 
 *
 *	This class specifies area chart formatting. 
 */
public class JCAreaChartFormat implements JCChartTypeFormat, Serializable {

    protected boolean is100Percent = false;
    /**
     * Changes are reported to the parent; with a null parent they are not reported.
     */
    protected Changeable parent = null ;

   /**
    *  Constructs a <code>JCAreaChartFormat</code> object without a parent.
    */
    public JCAreaChartFormat() {
        super();
    }

    /**
       *  Constructs an <code>JCAreaChartFormat</code> object with the specified parent.
       *  @param changeable the parent of this object.
    */
    public JCAreaChartFormat(Changeable changeable){
        super();
        this.parent = changeable;
    }

    /**
    *  Sets the parent of this object.
       *  @param cdv The parent ChartDataView object
    */
    public void setParent(ChartDataView cdv){
        // Takes only a ChartDataView, while the constructor accepts any Changeable.
        this.parent = cdv;
    }

    /**
    *  Used to get the area chart's 100 percent mode.
       *  @return <code>true</code> if 100 percent mode is turned on,
    	* <code>false</code> otherwise.
    */
    public boolean is100Percent(){
        return is100Percent;
    }

    /**
    *  Sets the area charts 100 percent mode.
       *  @param is100Percent set to true to turn on 100 percent mode.
    */
    public void set100Percent(boolean is100Percent){
        // An unchanged value returns early so the parent is not marked changed.
        if(this.is100Percent == is100Percent) return;
        this.is100Percent = is100Percent;
        if(this.parent!=null) this.parent.setChanged(true, 2);
    }

 
}
