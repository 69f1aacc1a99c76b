package com.klg.jclass.higrid;

/**
 * The base of the classes that print a HiGrid page by page. PrintGrid12 prints through the
 * Java 2 printing API (Printable, Pageable).
 */
public abstract class PrintGrid {

    protected PrintGrid() {
    }
}
