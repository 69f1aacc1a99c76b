package com.klg.jclass.chart;

/**
 * Room that the annotation of an axis takes: past the start of the axis (minor), past its end
 * (major) and away from it (ortho), in pixels.
 */
class Extents
{
	int major;
	int minor;
	int ortho;
}
