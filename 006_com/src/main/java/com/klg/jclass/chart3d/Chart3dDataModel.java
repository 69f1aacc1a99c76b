package com.klg.jclass.chart3d;

/**
 * The <code>Chart3dDataModel</code> interface is the root of the data models that a 3D chart
 * draws: grid data (<code>Chart3dGridDataModel</code>) and point data
 * (<code>Chart3dPointDataModel</code>).
 */
public interface Chart3dDataModel {
}
