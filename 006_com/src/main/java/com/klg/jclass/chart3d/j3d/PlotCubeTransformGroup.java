package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Transform3D;

// Transform group used to transform the nodes in the plot cube; the chart
// area's annotation is updated when an action ends.
public class PlotCubeTransformGroup extends ActionTransformGroup {
    protected JCChart3dAreaJava3d area = null;

    // Constructor
    public PlotCubeTransformGroup(JCChart3dAreaJava3d area) { this.area = area; }
    public PlotCubeTransformGroup(JCChart3dAreaJava3d area, Transform3D t) {
            super(t);
            this.area = area;
    }
    public void actionStart() {
    }
    /**
     * Annotation is refreshed once, when an action ends; actionStart does nothing, so annotation
     * is not updated mid-action.
     */
    public void actionEnd() {
        area.updateAnnotation();
    }
}
