package com.klg.jclass.chart3d.customizer;

/**
 * Edits the ceiling projection of the plot cube.
 */
public class PlotCubeCeilingEditor extends ProjectionEditor
{
    private static final String nameKey = "Ceiling";

    public PlotCubeCeilingEditor()
    {
        super(nameKey, false);
    }
}
