package com.klg.jclass.chart3d.customizer;

/**
 * Edits the floor projection of the plot cube.
 */
public class PlotCubeFloorEditor extends ProjectionEditor
{
    private static final String nameKey = "Floor";

    public PlotCubeFloorEditor()
    {
        super(nameKey, true);
    }
}
