/*
 * A java.awt.Point that also carries the track info it belongs to, fixed at construction and
 * printed by toString.
 */
package com.klg.jclass.chart;

import java.awt.Point;

public class JCTimelinePoint extends Point {

	private JCTrackInfo trackInfo = null;

        public JCTimelinePoint(int x, int y, JCTrackInfo trackInfo) {
        	super(x, y);
		this.trackInfo = trackInfo;
	}

	public JCTrackInfo getTrackInfo() {
		return trackInfo;
	}

	public String toString() {
		return super.toString() + ", trackInfo=" + trackInfo;
	}

}
