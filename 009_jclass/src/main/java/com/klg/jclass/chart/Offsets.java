package com.klg.jclass.chart;

/**
*This stores offsets for each label when an anchor is used.
*/  
class Offsets {
    int xOffset;
    int yOffset;
    int widthOffset;
    int heightOffset;

    Offsets() {
	// No offset unless given.
	this (0, 0, 0, 0);
    }

    Offsets (int xoff, int yoff, int woff, int hoff) {
	xOffset = xoff;
	yOffset = yoff;
	widthOffset = woff;
	heightOffset = hoff;
    }
}
