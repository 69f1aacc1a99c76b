package com.klg.jclass.chart.model.impl;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A ResultSetState keeps track of the position within a ResultSet.
 */
public class ResultSetState implements Serializable
{
    //
    // Protected Data
    //
    protected boolean morePoints;
    /**
     * Zero is the first position, and every constructor except the two-argument one starts there.
     */
    protected int currentColumnIndex;
    /**
     * Keyed by series id. Hashtable rejects null keys and values, so a null series id cannot be
     * counted.
     */
    protected Hashtable<Object, Integer> seriesPointCounts;

    /**
     * Creates a new ResultSetState.  The position of this
     * state will be the first row of the ResultSet.
     */
    public ResultSetState () {
        this (true, 0);
    }

    /**
     * Creates a new ResultSetState.  The morePoints flag is set
     * to a given value, and the position is set to the first row
     * in the ResultSet.
     * 
     * @param morePoints the new state of the morePoints flag
     */
    public ResultSetState (boolean morePoints) {
        this (morePoints, 0);
    }

    /**
     * Creates a new ResultSetState based on the given values.
     * 
     * @param morePoints the new state of the morePoints flag
     * @param currentColumnIndex the new position that this state will be at.
     */
    public ResultSetState (boolean morePoints, int currentColumnIndex) {
        this.morePoints = morePoints;
        this.currentColumnIndex = currentColumnIndex;
        seriesPointCounts = new Hashtable<Object, Integer>();
    }

    /**
     * Causes this state to be 'rewound', and moves it to the first
     * row of the ResultSet.
     */
    public void rewind() {
        // Rewinding is the same as reset(true, 0), which also discards all series point counts.
        reset (true, 0);
    }

    /**
     * Reset this ResultSetState to the given position.
     * 
     * @param morePoints the new state of the morePoints flag
     * @param currentColumnIndex the new position that this state will be at.
     */
    public void reset (boolean morePoints, int currentColumnIndex) {
        this.morePoints = morePoints;
        this.currentColumnIndex = currentColumnIndex;
        // The map is replaced rather than cleared, so a reference held to the old map keeps its
        // old counts.
        seriesPointCounts = new Hashtable<Object, Integer>();
    }

}  // ResultSetState
