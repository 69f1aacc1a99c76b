/*
 * A list of time line intervals carrying an integer id and a vertical pixel position; equality and
 * hash code combine the list contents with both fields.
 */
package com.klg.jclass.chart;

import java.util.ArrayList;

public class TimeLineTrack extends ArrayList<TimeLineInterval> {

    private int id;
    /**
     * Starts at -2147483647, one above Integer.MIN_VALUE.
     */
    protected int yPixel = -2147483647;

    public TimeLineTrack(int id) {
        this.id = id;
    }

    protected int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TimeLineTrack))
            return false;

        TimeLineTrack tlt = (TimeLineTrack)o;
        return super.equals(o) && tlt.id == this.id && tlt.yPixel == this.yPixel;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode() + id;
        result = 37 * result + yPixel;
        return result;
    }
}
