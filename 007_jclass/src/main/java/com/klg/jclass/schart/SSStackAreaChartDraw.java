/*
 * Hands image-map shape building for a stacked area chart to a shared area helper, passing its
 * polygons, point range, hole value and inversion flag.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.SAreaChartDraw;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SSStackAreaChartDraw
        extends SAreaChartDraw implements DrawableBounding, Serializable {

    public List getBoundingShapeList(ImageMapRules imPos, Map shapeIndexMap) {

        // Without a point range there is nothing to map.
        if (firstLast == null) {
            return null;
        }

        return BoundingDrawableUtil.getAreaBoundingShapeList(imPos, shapeIndexMap, dataObject,
                chartArea, seriesList, polyList, firstLast,
                holeValue, inverted, false);

    }

    public void initializeBoundingCalcs() {
    }
}
