package com.klg.jclass.chart;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * This implements Changeable and Serializable.
 *
 * The JClass Chart views and axis classes all need to implement
 * Changeable and Serializable.  However they do not need to implement
 * the rest of the interface defined in JMChangeable (the chart data
 * model classes only need Changeable though).  If axis classes did
 * extend JMChangeable then that would force all chart views to
 * compute ranges, which may not be necessary.  Therefore the change
 * tracking needs to be separated out of JMChangeable.
 * Instances of this class will be shared, so no direct access
 * to the changed field so that subclasses can do extra stuff.
 */
public abstract class TrackChange implements Changeable, Serializable {
   /*
    * changed/changedFlag are sometimes modified without an explicit
    * call to this class, so they should be protected.
    */
   protected boolean changed = true;
   /**
    * Bits accumulate through setChanged(true, ...) until a setChanged(false, ...) call.
    */
   protected int changedFlag = 0;

   /**
    * The change needs a new layout before the next paint (the chart label managers' PAINT_LAYOUT
    * flag).
    */
   public static final int PRELAYOUT = 2;

   public abstract void recalc();

   //
   // Group of interface methods.
   //
   public boolean getChanged() {
      return changed;
   }

   /**
    * True only when every bit of mask is set; a mask of 0 is always true.
    */
   public boolean getChanged(int mask) {
      if ((changedFlag & mask) == mask) {
         return true;
      }
      return false;
   }

   public final boolean isChanged() {
      return getChanged();
   }

   public final boolean isChanged(int mask) {
      return getChanged(mask);
   }

   /**
    * true ORs cf into the flags. false replaces the flags with cf rather than clearing those bits,
    * so setChanged(false, 0) clears all of them.
    */
   public void setChanged(boolean n, int cf) {
      changed = n;
      if (n) {
         changedFlag |= cf;
      } else {
         changedFlag  = cf;
      }
   }
    
   /**
    * With updateParent false, the fields are set directly, bypassing any subclass override of the
    * two-argument form.
    */
   public void setChanged(boolean n, int cf, boolean updateParent) {
      if (updateParent) {
         setChanged(n, cf);
      } else {
         changed = n;
         if (n) {
            changedFlag |= cf;
            } else {
               changedFlag  = cf;
            }
      }
   }

   public boolean isBatched() {
      return false;
   }

   //
   // We override the default serialization to flush the cache.
   //
   private void writeObject(ObjectOutputStream out) throws IOException {
      // save current state of Changeable
      boolean oldChanged = changed;
      int oldChangedFlag = changedFlag;
      // set the "changed" flags so the object is regenerated upon
      // deserialization.
      changed = true;
      changedFlag = 2;
      // do the default serialization.
      try {
         out.defaultWriteObject();
      } finally {
         // restore state of Changeable, also when the write fails.
         changed = oldChanged;
         changedFlag = oldChangedFlag;
      }
   }
}
