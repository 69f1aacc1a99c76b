package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCChart3d;
import com.klg.jclass.chart3d.JCData3dIndex;

import java.util.EventObject;

/** An event that is fired by the Chart3d component when data point
* picking is selected
* 
* @see JCPick3dListener
*/
public class JCPick3dEvent extends EventObject {


   protected JCData3dIndex pickResult;


/**
 * The chart is the event source. The pick result is kept as the general index type, so callers
 * check its class.
 */
public JCPick3dEvent(JCChart3d chart3d, JCData3dIndex pickResult) {
    super(chart3d);
    this.pickResult = pickResult;
}


public JCData3dIndex getPickResult() {
    return pickResult;
}


}
