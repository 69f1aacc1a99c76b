/*
 * Area chart drawable that also reports image-map bounding shapes. It returns null while firstLast
 * is null; otherwise it passes its drawing state to BoundingDrawableUtil. JCServerChart's table
 * lists it at index 8.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.AreaChartDraw;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SSAreaChartDraw extends AreaChartDraw implements DrawableBounding, Serializable {
    public List getBoundingShapeList (ImageMapRules r, Map map){
        if(firstLast==null)
            return null;

        return BoundingDrawableUtil.getAreaBoundingShapeList (r, map, dataObject, chartArea, seriesList,
            polyList, firstLast, holeValue, inverted, true);
    }

    public void initializeBoundingCalcs (){
        //noop
    }
}
