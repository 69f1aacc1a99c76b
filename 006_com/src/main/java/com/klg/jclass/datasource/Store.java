package com.klg.jclass.datasource;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
* The Store class is a default implementation of the StoreModel interface.
**/
public class Store
       implements StoreModel, Serializable
{
   static final long serialVersionUID = 6457476356237148099L;
   
   // Map for bookmark (which is a unique key) and an ordinal ...
   protected Vector idxToBookmarkMap;
   /**
    * Keyed by Long bookmark. idxToBookmarkMap keeps the same bookmarks in row order.
    */
   protected Hashtable rowCache;

   public Store()
   {
     idxToBookmarkMap = new Vector();
     rowCache         = new Hashtable();
   }

   /**
   * Return the number of rows cached.
   **/
   public int getRowCount()
   {
       // Counts the cached rows, not the ordered entries. Duplicate adds make the two counts
       // differ.
       return(rowCache.size());
   } 

   /**
   * Return row based on bookmark.
   **/
   public Object getRow(long bookmark)
   {
       Long bm = new Long(bookmark);
       return(rowCache.get(bm));
   }
	
   /**
   * Add a row with a specific bookmark as a key.
   **/
   public void addRow(long bookmark, Object row)
   {
       Long bm = new Long(bookmark);
       // Adding a bookmark that already exists replaces the cached row but appends a second entry
       // to the order.
       rowCache.put(bm, row);
       idxToBookmarkMap.addElement(bm);
   }

    public void addRow(long bookmark, Object row, int ordinal)
    {
        Long bm = new Long(bookmark);
        rowCache.put(bm,row);
        // Later rows shift up by one. An ordinal beyond the current size throws
        // ArrayIndexOutOfBoundsException.
        idxToBookmarkMap.insertElementAt(bm, ordinal);
    }

    /**
    * remove a row with specific bookmark.
    **/
    public void removeRow(long bookmark)
    {
        Long bm = new Long(bookmark);
        if (rowCache.containsKey(bm))
        {
            rowCache.remove(bm);
        }
       
        if (idxToBookmarkMap.contains(bm))
        {
          // Only the first matching entry in the order is removed.
          idxToBookmarkMap.removeElement(bm);
        }
    }

    /**
    * Gets the index of the row for the bookmark key.
    **/
    public int getIndex(long bookmark)
    {
        try
        {
            // indexOf already gives -1 for an unknown bookmark.
            return(idxToBookmarkMap.indexOf(new Long(bookmark)));
        }
        catch (java.lang.ArrayIndexOutOfBoundsException ae)
        {
            return(-1);
        }
    }

    /**
    * Gets the bookmark/key for the row in the specified ordinal
    **/
    public long getBookmark(int ordinal)
    {
      try
      {
        return ((Long)idxToBookmarkMap.elementAt(ordinal)).longValue();
      }
      catch (java.lang.ArrayIndexOutOfBoundsException ae)
      {
         // Negative or too-large ordinals give -1 instead of throwing.
         return(-1);
      }
   }

    /**
     * Clears the row cache. 
     */
    public void clear()
    {
        idxToBookmarkMap.removeAllElements();
        rowCache.clear();
    }

}
