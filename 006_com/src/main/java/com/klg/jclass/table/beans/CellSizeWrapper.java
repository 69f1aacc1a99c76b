package com.klg.jclass.table.beans;

import com.klg.jclass.table.PositionCellSize;

import java.io.Serializable;

/**
* A class used to wrap cell size (rows and columns). This wrapper is used in order to create a good display 
* Java initialization string for rows and columns size different from default. It is used by {@link CellSizeEditor}.
*/
public class CellSizeWrapper
    implements Serializable
{
    public PositionCellSize rowPositions[] = null;
    public PositionCellSize columnPositions[] = null;

    public CellSizeWrapper (PositionCellSize rp[], PositionCellSize cp[]) {
        rowPositions = rp;
        columnPositions = cp;
    }

    public String toString () {
        // The editor's text form is only this placeholder. The real sizes appear only in the
        // initialization string.
        return "...";
    }

    public String getJavaInitializationString () {
        // Builds source code that rebuilds this wrapper. Fully qualified names let it compile
        // without imports. Both arrays must be non-null.
        return "new "+this.getClass().getName()+"(\n\t\t"+
               "new com.klg.jclass.table.PositionCellSize[] {\n\t\t\t"+
               makeArrayString(rowPositions) +"},\n\t\t"+
               "new com.klg.jclass.table.PositionCellSize[] {\n\t\t\t"+
               makeArrayString(columnPositions) +"})";
    }

    protected String makeArrayString(PositionCellSize p[]) {
        String s = "";
        // Entries are joined with ",\n\t\t\t" and there is no trailing separator. An empty array
        // gives an empty string.
        for(int i=0; i<p.length; i++)
            s += "new com.klg.jclass.table.PositionCellSize("+p[i].position+", new com.klg.jclass.table.CellSize("+ 
                    p[i].cell_size.getCharValue()+ ", "+p[i].cell_size.getMinValue()+", "+ 
                    p[i].cell_size.getMaxValue()+", "+p[i].cell_size.getPixelValue()+", "+p[i].cell_size.isHidden()+"))"+
                    (i<(p.length-1)?",\n\t\t\t":"");
        return s;
    }
}
