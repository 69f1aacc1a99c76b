package com.klg.jclass.chart3d;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
	A class that allows objects to track changes and be notified of a state change.
	<P>
	<B>SEE</B>
	<BR>&nbsp;&nbsp;&nbsp;JCChart3dFormatter
*/
public abstract class TrackChange implements Changeable, Serializable
{
	/**
	 * New objects start out changed, so they are recomputed on first use.
	 */
	protected boolean changed = true;
	protected int changedFlag = 0x0;

	/**
		Returns whether this object has changed.
		@return True if the object has changed
		*/
	@Override
	public boolean getChanged()
		{ return changed; }

	/**
		Returns whether this object has changed.
		@param changedFlag one or more of the changed bit values, ORed together
		@return True if all of the bits in changedFlag are set
		*/
	@Override
	public boolean getChanged(int changedFlag)
	{
		// All requested bits must be set. Passing 0 always returns true.
		return (this.changedFlag & changedFlag) == changedFlag;
	}

	/**
		Returns whether this object has changed.
		@return True if the object has changed
		*/
	@Override
	public final boolean isChanged()
		{ return getChanged(); }

	/**
		Returns whether this object has changed.
		@param changedFlag one or more of the changed bit values, ORed together
		@return True if all of the bits in changedFlag are set
		*/
	@Override
	public final boolean isChanged(int changedFlag)
	{
		return getChanged(changedFlag);
	}

	protected void updateFlags(boolean n, int cf)
	{
		// When n is true, the bits are ORed in and accumulate. When n is false, the flags are
		// replaced by cf, so flag bits can remain set while changed is false.
		changed = n;
		if (n)
			changedFlag |= cf;
		else
			changedFlag = cf;
	}

	/**
		Sets whether the object has changed.
		@param n The boolean value to set. If true, the changedFlag bits are added to the current flags;
		if false, the flags are replaced by changedFlag.
		@param changedFlag The changed bit to set. May be ORed (|) with one or more of the flags
		*/
	@Override
	public void setChanged(boolean n, int changedFlag)
	{
		updateFlags(n, changedFlag);
	}

	/**
		Sets whether the object has changed.
		@param n The boolean value to set
		@param changedFlag The changed bit to set
		@param updateParent if true, setChanged is called so subclasses may notify their parents
		*/
	@Override
	public void setChanged(boolean n, int changedFlag, boolean updateParent)
	{
        // With updateParent true, the call goes through the overridable setChanged so subclasses
        // can propagate it. With false, only this object's fields are updated.
        if (updateParent)
        {
            setChanged(n, changedFlag);
        }
        else
        	updateFlags(n, changedFlag);
	}

	/**
		Returns if the object is part of a batch change.  (Will default to false).
		@return True if the object is part of as batch change.
		*/
	@Override
	public boolean isBatched()
		{ return false; }

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// The live values are kept so they can be put back once the forced ones have been written.
		boolean oldChanged = changed;
		int oldChangedFlag = changedFlag;
		changed = true;
		// the serialized copy is written as changed; the live state is restored afterwards
		changedFlag = 2;
		try
		{
			out.defaultWriteObject();
		}
		finally
		{
			changed = oldChanged;
			changedFlag = oldChangedFlag;
		}
	}
}
