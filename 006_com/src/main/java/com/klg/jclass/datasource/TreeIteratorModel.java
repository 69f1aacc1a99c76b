package com.klg.jclass.datasource;

import java.util.Enumeration;

/**
 * Walks the siblings of a tree node. TreeIterator implements it.
 */
public interface TreeIteratorModel extends Enumeration, java.io.Serializable {

    /** Moves to the next node. */
    public void advance();

    /** Moves by the given number of nodes. */
    public void advance(int offset);

    public boolean atBegin();

    public boolean atEnd();

    /** The node at the current position. */
    public Object get();
}
