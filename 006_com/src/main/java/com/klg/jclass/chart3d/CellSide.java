package com.klg.jclass.chart3d;

import java.io.Serializable;

/**
*	Stores one used/unused flag per index, packed into bits.
*/

public class CellSide implements java.io.Serializable { 
	/**
	* byte array that indicates usage status.
	*/	
	protected byte[] used = null;


	/**
	 * Leaves used null, so isUsed and setUsed throw NullPointerException until used is assigned.
	 */
	CellSide() {
		
	}

	CellSide(int max) { 
		// Rounds up to whole bytes, e.g. max 10 gives 2 bytes, indices 0..15.
		used = new byte[(max+7)/8];
	}
		

	/**
	* Checks whether the flag at the given index is set.
	*
	* @param planeIndex an integer value to check for used status.
	* @return a boolean corresponding to used status.
	*/
	protected boolean isUsed(int planeIndex) { 
		// Index 11 maps to byte 1, mask 0x08.
		byte curByte = used[planeIndex/8];
		int curBit = 1<<(planeIndex%8);
		// The byte cast keeps bit 7 testable, since both sides sign-extend alike.
		if ( (curByte&(byte)curBit) != 0 ) {
			return true;
		}
		return false;
	}

	/**
	* Sets the flag at the given index.
	*
	* @param planeIndex an integer value to set.
	*/
	protected void setUsed(int planeIndex) {
		int curBit = 1<<(planeIndex%8);
		// Bits are only ever set, never cleared.
		used[planeIndex/8] |= (byte)curBit;
	}
}
