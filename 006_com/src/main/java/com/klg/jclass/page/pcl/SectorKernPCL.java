package com.klg.jclass.page.pcl;

/**
 * The sector kerning of one character of a PCL typeface: its extents on the
 * left and on the right, sector by sector.
 *
 * @see TFMParser
 */
public class SectorKernPCL {

	short charIndex;
	short[] leftSector;
	short[] rightSector;
}
