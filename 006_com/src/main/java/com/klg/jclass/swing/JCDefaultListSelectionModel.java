/*
 * Corrects the anchor and lead after the superclass has already shifted the selection for an
 * inserted or removed interval. Each method reads both indices back, compares them with the
 * changed range and writes them back, anchor first, because setting the lead works relative to the
 * current anchor.
 */
package com.klg.jclass.swing;

import javax.swing.DefaultListSelectionModel;

/**
 * A DefaultListSelectionModel that keeps the anchor and lead
 * selection indices in step when index intervals are inserted or removed.
 *
 */
public class JCDefaultListSelectionModel extends DefaultListSelectionModel {


    /**
     * Shifts the anchor and lead after the interval has been inserted.
     *
     */
    public void insertIndexInterval(int index, int length, boolean before) {
        super.insertIndexInterval(index, length, before);
        int anchor = super.getAnchorSelectionIndex();
        int lead = super.getLeadSelectionIndex();
        int min = Math.min(anchor, lead);
        int max = Math.max(anchor, lead);
        // minIndex is the first index of the new block; an index at or past it moves up by length,
        // and one below it stays. Example: anchor 2, lead 5, inserting 3 before index 4 gives
        // minIndex 4, so anchor stays 2 and lead becomes 8.
        int minIndex = ( before ) ? index : index + 1;
        if ( length > 0 && max >= minIndex ) { 
            if ( minIndex <= min ) { 
                anchor += length;
                lead += length;
            } else if ( anchor < minIndex) {
                if ( lead >= index ) {
                    lead += length;
                }
            }
            else {
                anchor += length;
            }
            super.setAnchorSelectionIndex(anchor);
            super.setLeadSelectionIndex(lead);
        }
    }


    /**
     * Shifts or clears the anchor and lead after the interval has been removed.
     *
     */
    public void removeIndexInterval(int index0, int index1) {
        super.removeIndexInterval(index0, index1);
        int anchor = super.getAnchorSelectionIndex();
        int lead = super.getLeadSelectionIndex();
        int min = Math.min(anchor, lead);
        int max = Math.max(anchor, lead);
        int minIndex = Math.min(index0, index1);
        int maxIndex = Math.max(index0, index1);
        int length = maxIndex - minIndex + 1;
        // An index inside the removed block moves to minIndex, or to minIndex-1 when the other
        // index lies before the block; both become -1 when both were removed. Example: anchor 1,
        // lead 6, removing 3..4 gives length 2, and since anchor is before the block and lead
        // after it, lead becomes 4.
        if (length > 0 && max >= minIndex) {
            if (maxIndex < min) {
                anchor -= length;
                lead -= length;
            } 
            else if (min >= minIndex) {
                if (max <= maxIndex) {
                    anchor = -1;
                    lead = -1;
                }
                else if (max == anchor) {
                    anchor -= length;
                    lead = minIndex;
                }
                else {
                    anchor = minIndex;
                    lead -= length;
                }
            }
            else {
                if ( max <= maxIndex ) {
                    if ( max == anchor ) {
                        anchor = minIndex - 1;
                    }
                    else {
                        lead = minIndex - 1;
                    }
                }
                else if (max == anchor) 
                    anchor -= length;
                else 
                    lead -= length;
             }
             super.setAnchorSelectionIndex(anchor);
             super.setLeadSelectionIndex(lead);
          }
   }



}
