/*
 * Serializable holder for twelve integer scrollbar layout settings, covering both the horizontal
 * and vertical bars; SBLayoutEditor passes it to the table view through setSBLayout.
 * getJavaInitializationString turns it back into a constructor call in Java source.
 */
package com.klg.jclass.table.beans;

import java.io.Serializable;

public class SBLayoutWrapper implements Serializable {

	public int hsbDisplay;
	public int vsblDisplay;
	public int hsbAttach;
	public int vsbAttach;

	public int hsbOffset;
	public int vsbOffset;

	public int hsbPosition;
	public int vsbPosition;

	public int hsbTrack;
	public int vsbTrack;

	public int hsbTrackRow;
	public int vsbTrackColumn;

	public SBLayoutWrapper(int hsbDisplay, int vsblDisplay, int hsbAttach, int vsbAttach, int hsbOffset, int vsbOffset,
			    int hsbPosition, int vsbPosition, int hsbTrack, int vsbTrack, int hsbTrackRow, int vsbTrackColumn) {

	    this.hsbDisplay	= hsbDisplay;
	    this.vsblDisplay	= vsblDisplay;
	    this.hsbAttach	= hsbAttach;
	    this.vsbAttach	= vsbAttach;
	    this.hsbOffset	= hsbOffset;
	    this.vsbOffset	= vsbOffset;
	    this.hsbPosition	= hsbPosition;
	    this.vsbPosition	= vsbPosition;
	    this.hsbTrack	= hsbTrack;
	    this.vsbTrack	= vsbTrack;
	    this.hsbTrackRow	= hsbTrackRow;
	    this.vsbTrackColumn	= vsbTrackColumn;
	}

	/**
	 * Returns a fixed placeholder; the settings themselves appear only in
	 * getJavaInitializationString.
	 */
	public String toString() {
		return "...";
	}

	/**
	 * Arguments follow the constructor's parameter order, so the generated expression sets the
	 * same fields, e.g. "new com.klg.jclass.table.beans.SBLayoutWrapper(1, 0, ...)". getClass()
	 * names the runtime class, so a subclass would appear under its own name.
	 */
	public String getJavaInitializationString() {
		return "new " + getClass().getName()
			    + "(" + hsbDisplay + ", " + vsblDisplay + ", "
				  + hsbAttach + ", " + vsbAttach + ", "
				  + hsbOffset + ", " + vsbOffset + ", "
				  + hsbPosition + ", " + vsbPosition + ", "
				  + hsbTrack + ", "+ vsbTrack + ", "
				  + hsbTrackRow + ", " + vsbTrackColumn + ")";
	}
}
