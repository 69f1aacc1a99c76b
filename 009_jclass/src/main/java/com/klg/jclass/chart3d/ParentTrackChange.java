package com.klg.jclass.chart3d;

import java.io.Serializable;
import java.util.ArrayList;

/**
	Describes entities that may be children to another entity.  When a child changes,
	each of its parents is notified through setChanged.
	<P>
	<B>SEE</B>
	<BR>&nbsp;&nbsp;&nbsp;Changeable
*/
public abstract class ParentTrackChange implements Serializable
{
 	/**
 	 * This is null until the first addParent, and clearParents sets it back to null. Null means
 	 * there are no parents.
 	 */
 	protected ArrayList parents = null;

	void callParentSetChanged(boolean c, int cf)
	{
		if (parents == null)
			return;
        // Parents are notified in the order they were added. Only Changeable objects can enter the
        // list.
        for (int i = 0; i < parents.size(); ++i)
			((Changeable)parents.get(i)).setChanged(c, cf);
	}

	/**
		Adds a parent ot this object.
		@param parent The parent
		*/
	public void addParent(Changeable parent)
	{
		if (parents == null)
			parents = new ArrayList();
		// The contains check uses equals, so each parent is held once and notified once per
		// change.
		if (!parents.contains(parent))
			parents.add(parent);
	}

	/**
		Removes a parent from this object.
		@param parent The parent
		*/
	public void removeParent(Changeable parent)
	{
		if (parents == null)
			return;
		parents.remove(parent);
	}

	/**
		Clears all parents from this object.
		*/
	public void clearParents()
	{
		parents = null;
	}
}
