/*
 * Listener adapter whose column-selection callback does nothing; subclasses override it.
 */
package com.klg.jclass.higrid;

public abstract class HiGridColumnSelectionAdapter implements HiGridColumnSelectionListener {
    public void selectColumn(HiGridColumnSelectionEvent event) {}
}
