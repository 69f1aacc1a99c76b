/*
 * Holds a font's character metrics and charset entries, and looks entries up by index or by
 * character code.
 */
package com.klg.jclass.page.pcl;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Storage object for all the characters in a glyph map.
 *
 * @see           CharacterPCL
 *
 */
public class CharMetricsPCL {
   
   Vector chars = new Vector();   
   /**
    * Keyed by a Short index, the same key that findEntryByIndex builds.
    */
   Hashtable charSetEntries = new Hashtable();     
      
   public CharSetEntryPCL findEntryByIndex(short index) {
      return (CharSetEntryPCL) charSetEntries.get(new Short(index));      
   }
   
   /**
    * Scans every entry for the code. On a miss it looks up index 32, not code 32, and that may
    * still return null. A missed code 32 returns null at once.
    */
   public CharSetEntryPCL findEntryByCode(short code) {
      Enumeration e = charSetEntries.elements();      
      while (e.hasMoreElements()) {
         CharSetEntryPCL entry = (CharSetEntryPCL) e.nextElement();
         if (entry.code == code) {            
            return entry;
         }         
      }
      // default to "space"     
      if (code == 32) {
         return null;
      }
      return findEntryByIndex((short) 32);
   }  
   
   /**
    * Scans the vector in order, so the first character with the index wins.
    */
   public CharacterPCL findCharByIndex(short index) {
      Enumeration e = chars.elements();
      while (e.hasMoreElements()) {
         CharacterPCL entry = (CharacterPCL) e.nextElement();
         if (entry.index == index) {
            return entry;
         }
      }
      return null;
   }
   
}
