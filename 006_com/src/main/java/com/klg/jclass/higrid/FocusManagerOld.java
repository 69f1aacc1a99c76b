/*
 * Implements focus handling with older AWT and Swing calls: requestFocus, isFocusTraversable and
 * SwingUtilities.findFocusOwner.
 */
package com.klg.jclass.higrid;

import java.awt.Component;

import javax.swing.SwingUtilities;

/**
* A HiGrid class. 
*/

public class FocusManagerOld
    extends FocusManager
{

    FocusManagerOld() {}

    FocusManagerOld(GridArea parent)
        {
	    super(parent);
	}

    public boolean requestFocus(Component fc)
	{
        if (fc == null) {
            return requestFocus();
        } else {
            // Component.requestFocus returns nothing, so this variant reports true whether or not
            // focus moved.
            fc.requestFocus();
            return true;
        }
	}

    public boolean requestFocus()
	{
	    // With no grid area nothing is requested, yet true is still returned.
	    if (gridArea != null)
	    {
		gridArea.requestFocus();
	    }
	    return true;
	}

    public boolean isFocusTraversable( Component c )
        {
	    // A missing component is not focus traversable.
	    if (c == null)
	    {
	        return false;
	    }
	    else
	    {
	        return(c.isFocusTraversable());
	    }
        }

    public Component findFocusOwner(Component c)
	{
        if (c == null) {
            return null;
        } else {
	        return(SwingUtilities.findFocusOwner(c));
        }
	}

}
