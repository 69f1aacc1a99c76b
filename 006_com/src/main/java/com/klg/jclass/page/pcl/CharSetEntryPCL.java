package com.klg.jclass.page.pcl;

import java.util.Hashtable;

/*
 * Used to connect the source character code with its physical location
 * and kerning information.
 * <P>
 */
public class CharSetEntryPCL {

   /**
    * code is the source character code. index is the symbol set position that CharMetricsPCL and
    * the kern tables use as a key.
    */
   protected int code;
   protected short index;
   protected CharacterPCL metrics;
   /**
    * Keys are Integer indexes of the following character. Looking up with a Short or another type
    * never matches.
    */
   protected Hashtable kerns = new Hashtable();           
   
   /**
    * Return the symbol set index for this Character.
    * @return the character's index
    */
   public short getIndex() {
      return index;
   }

   /**
    * Return the character code associated with this entry.
    * @return the character code
    */      
   public int getCode() {
      return code;
   }   
   
   /**
    * Returns the metrics of the character.
    * @return the character metrics
    */
   public CharacterPCL getMetrics() {
      return metrics;         
   }
   
   /**
    * Returns the kern pairs keyed by the index of the following character.
    * @return the kern pairs
    */
   public Hashtable getKerns() {
      return kerns;
   }
   
   /**
    * Returns null when no kern pair exists for the key.
    */
   public KernPairPCL getKernPair(Integer key) {
      return (KernPairPCL) kerns.get(key);
   }

}
