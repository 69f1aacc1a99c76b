/*
 * Image-map shape for pie charts, holding a PieData value through its getter and setter.
 */
package com.klg.jclass.chart;

public class ImageMapShapePie extends ImageMapShape implements ProcessShapePie {

    protected PieData pieData = null;

    public ImageMapShapePie(Mapper mapper){
	// Passes a null offset and a non-inverted layout, then sets mapType to 1.
	super(mapper, null, false, 11);
	mapType = 1;
    }

    public PieData getPieData() { return pieData; }

    public void setPieData(PieData pd) {
	pieData = pd;
    }

}
