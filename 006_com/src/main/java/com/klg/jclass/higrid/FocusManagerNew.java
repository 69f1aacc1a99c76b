/*
 * Implements focus handling with KeyboardFocusManager-era calls: requestFocusInWindow,
 * isFocusable, and a walk up the parent chain from the current focus owner.
 */
package com.klg.jclass.higrid;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
* A HiGrid class. 
*/

public class FocusManagerNew
    extends FocusManager
{
    FocusManagerNew() {}

    FocusManagerNew(GridArea parent)
        {
	    super(parent);
	}

    public void setGridArea(GridArea parent)
	{
	    super.setGridArea(parent);

            if (parent != null)
            {
	        // With traversal keys disabled, keys such as Tab reach the grid area as ordinary key
	        // events instead of moving focus. As a focus cycle root, the area keeps traversal
	        // inside itself.
	        parent.setFocusTraversalKeysEnabled(false);
                parent.setFocusCycleRoot(true);
            }
	}

    public boolean requestFocus(Component fc)
    {
        if (fc == null) {
            return requestFocus();
        } else {
            return fc.requestFocusInWindow();
        }
    }

    public boolean requestFocus()
    {
        // Returns false when no grid area is set or the window-local request is refused.
        boolean returnValue = false;
        if (gridArea != null)
        {
	    returnValue = gridArea.requestFocusInWindow();
        }
        return returnValue;
    }


    public boolean isFocusTraversable( Component c )
        {
	    if (c == null)
	    {
	        return false;
	    }
	    else
	    {
	        return(c.isFocusable());
	    }
        }

    public Component findFocusOwner(Component c)
    {
        if (c == null) {
            return null;
        }
        Component owner =
            KeyboardFocusManager.
            getCurrentKeyboardFocusManager().getFocusOwner();
        // Climbs from the focus owner through its parents and stops after a Window. If c is the
        // owner or any ancestor of it, the owner is returned, e.g. an editor inside c.
        for (Component p = owner;
                p != null;
                p = p instanceof Window ? null : p.getParent())
        {
            if (p == c) {
                return owner;
            }
        }
        return null;
    }

}
