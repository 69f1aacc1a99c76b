/*
 * Abstract focus helper for a GridArea. It stores the area and lets both requestFocus variants
 * report success without acting, leaving traversal tests and focus-owner lookup to subclasses such
 * as FocusManagerNew and FocusManagerOld.
 */
package com.klg.jclass.higrid;

import java.awt.Component;
import java.io.Serializable;

/**
* A HiGrid class. 
*/


public abstract class FocusManager
    implements FocusModel, Serializable
{
    protected GridArea gridArea = null;

    FocusManager() {}

    FocusManager(GridArea parent)
        {
	    gridArea = parent;
	}

    public GridArea getGridArea()
	{
	    return gridArea;
	}

    public void setGridArea(GridArea parent)
	{
	    gridArea = parent;
	}

    public boolean requestFocus(Component fc)
	{
	    // Assume success.
	    return true;
	}

    public boolean requestFocus()
	{
	    // Assume success.
	    return true;
	}

    public abstract boolean isFocusTraversable( Component c );
    public abstract Component findFocusOwner(Component c);

}
