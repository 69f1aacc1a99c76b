/*
 * Builds and hands out small black or dark-gray icons that show a chart's axis orientation, one
 * icon for each combination of an inverted view and reversed X and Y axes. Each icon is drawn from
 * a table of character rows in orientations: the letters B, x, X, y and Y are the painted pixels,
 * and the row count and the first row's width give the image size. The first request through
 * either getOrientationImage overload renders every table in both states into orientImages, and
 * later requests read from that cache. viewToValue packs a ChartDataView's inverted and reversed
 * flags into the 0 to 7 index that picks a table.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.JCAxis;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Image;

public class AxesOrientationImages {
	/**
	 * Both values are used as the second index into orientImages, so makeOrientationImages relies
	 * on DISABLED being 0 and ENABLED being 1. Both fields are public and not final, and changing
	 * either one would change the array size and which slot each state uses.
	 */
	public static int DISABLED = 0;
	public static int ENABLED = 1;

	/**
	 * One character grid per orientation, indexed by the value viewToValue computes: bit 0 is set
	 * when the view is inverted, bit 1 when the X axis is reversed and bit 2 when the Y axis is
	 * reversed. Table i is the picture for value i. Each string is one image row and each
	 * character one pixel. makeImage takes the width from the first row only, so every row of a
	 * table is expected to be as long as the first.
	 */
	protected static String[][] orientations =
	{
        { "                               ", //0
		"         y                     ",   //1
 		"        yyy                    ",  //2
		"       y y y                   ",  //3
		"         y                     ",  //4
		"         y                     ",  //5
		"         y                     ",  //6
		"         y                     ",  //7
		"         y                     ",  //8
		"         y                     ",  //9
		" Y   Y   y                     ",  //10
		"  Y Y    y                     ",  //11
		"   Y     y                     ",  //12
		"   Y     y                     ",  //13
		"   Y     y                     ",  //14
		"         y                     ",  //15
		"         y                     ",  //16
		"         y                     ",  //17
		"         y                     ",  //18
		"         y                     ",  //19
		"         y                     ",  //20
		"         y                x    ",  //21
		"         y                 x   ",  //22
		"         Bxxxxxxxxxxxxxxxxxxx  ",  //23
		"                           x   ",  //24
		"                          x    ",  //25
		"                X   X          ",  //26
		"                 X X           ",  //27
		"                  X            ",  //28
		"                 X X           ",  //29
		"                X   X          ",  //30
		"                               ",  //31
    },
    {
        "                               ", //0
        "         x                     ",   //1
        "        xxx                    ",  //2
        "       x x x                   ",  //3
        "         x                     ",  //4
        "         x                     ",  //5
        "         x                     ",  //6
        "         x                     ",  //7
        "         x                     ",  //8
        "         x                     ",  //9
        " X   X   x                     ",  //10
        "  X X    x                     ",  //11
        "   X     x                     ",  //12
        "  X X    x                     ",  //13
        " X   X   x                     ",  //14
        "         x                     ",  //15
        "         x                     ",  //16
        "         x                     ",  //17
        "         x                     ",  //18
        "         x                     ",  //19
        "         x                     ",  //20
        "         x                y    ",  //21
        "         x                 y   ",  //22
        "         Byyyyyyyyyyyyyyyyyyy  ",  //23
        "                           y   ",  //24
        "                          y    ",  //25
        "                Y   Y          ",  //26
        "                 Y Y           ",  //27
        "                  Y            ",  //28
        "                  Y            ",  //29
        "                  Y            ",  //30
        "                               ",  //31
    },
    {
        "                               ", //0
        "                   y           ",   //1
        "                  yyy          ",  //2
        "                 y y y         ",  //3
        "                   y           ",  //4
        "                   y           ",  //5
        "                   y           ",  //6
        "                   y           ",  //7
        "                   y           ",  //8
        "                   y  Y   Y    ",  //9
        "                   y   Y Y     ",  //10
        "                   y    Y      ",  //11
        "                   y    Y      ",  //12
        "                   y    Y      ",  //13
        "                   y           ",  //14
        "                   y           ",  //15
        "                   y           ",  //16
        "                   y           ",  //17
        "                   y           ",  //18
        "                   y           ",  //19
        "                   y           ",  //20
        "    x              y           ",  //21
        "   x               y           ",  //22
        "  xxxxxxxxxxxxxxxxxB           ",  //23
        "   x                           ",  //24
        "    x                          ",  //25
        "        X   X                  ",  //26
        "         X X                   ",  //27
        "          X                    ",  //28
        "         X X                   ",  //29
        "        X   X                  ",  //30
        "                               ",  //31
    },
    {
        "                               ", //0
        "                 Y   Y         ",   //1
        "                  Y Y          ",  //2
        "                   Y           ",  //3
        "                   Y           ",  //4
        "                   Y      y    ",  //5
        "                           y   ",  //6
        "          Byyyyyyyyyyyyyyyyyy  ",  //7
        "          x                y   ",  //8
        "          x               y    ",  //9
        "          x                    ",  //10
        "          x                    ",  //11
        "          x                    ",  //12
        "          x                    ",  //13
        "   X   X  x                    ",  //14
        "    X X   x                    ",  //15
        "     X    x                    ",  //16
        "    X X   x                    ",  //17
        "   X   X  x                    ",  //18
        "          x                    ",  //19
        "          x                    ",  //20
        "          x                    ",  //21
        "          x                    ",  //22
        "          x                    ",  //23
        "          x                    ",  //24
        "          x                    ",  //25
        "          x                    ",  //26
        "        x x x                  ",  //27
        "         xxx                   ",  //28
        "          x                    ",  //29
        "                               ",  //30
        "                               ",  //31
    },
    {
        "                               ", //0
        "                 X   X         ",   //1
        "                  X X          ",  //2
        "                   X           ",  //3
        "                  X X          ",  //4
        "                 X   X    x    ",  //5
        "                           x   ",  //6
        "          Bxxxxxxxxxxxxxxxxxx  ",  //7
        "          y                x   ",  //8
        "          y               x    ",  //9
        "          y                    ",  //10
        "          y                    ",  //11
        "          y                    ",  //12
        "          y                    ",  //13
        "   Y   Y  y                    ",  //14
        "    Y Y   y                    ",  //15
        "     Y    y                    ",  //16
        "     Y    y                    ",  //17
        "     Y    y                    ",  //18
        "          y                    ",  //19
        "          y                    ",  //20
        "          y                    ",  //21
        "          y                    ",  //22
        "          y                    ",  //23
        "          y                    ",  //24
        "          y                    ",  //25
        "          y                    ",  //26
        "        y y y                  ",  //27
        "         yyy                   ",  //28
        "          y                    ",  //29
        "                               ",  //30
        "                               ",  //31
    },
    {
        "                               ", //0
        "                   x           ",   //1
        "                  xxx          ",  //2
        "                 x x x         ",  //3
        "                   x           ",  //4
        "                   x           ",  //5
        "                   x           ",  //6
        "                   x           ",  //7
        "                   x  X   X    ",  //8
        "                   x   X X     ",  //9
        "                   x    X      ",  //10
        "                   x   X X     ",  //11
        "                   x  X   X    ",  //12
        "                   x           ",  //13
        "                   x           ",  //14
        "                   x           ",  //15
        "                   x           ",  //16
        "                   x           ",  //17
        "                   x           ",  //18
        "                   x           ",  //19
        "                   x           ",  //20
        "    y              x           ",  //21
        "   y               x           ",  //22
        "  yyyyyyyyyyyyyyyyyB           ",  //23
        "   y                           ",  //24
        "    y                          ",  //25
        "        Y   Y                  ",  //26
        "         Y Y                   ",  //27
        "          Y                    ",  //28
        "          Y                    ",  //29
        "          Y                    ",  //30
        "                               ",  //31
        "                               ",  //32
    },
    {
        "                               ", //0
        "        X   X                  ",   //1
        "         X X                   ",  //2
        "          X                    ",  //3
        "         X X                   ",  //4
        "    x   X   X                  ",  //5
        "   x                           ",  //6
        "  xxxxxxxxxxxxxxxxxB           ",  //7
        "   x               y           ",  //8
        "    x              y           ",  //9
        "                   y           ",  //10
        "                   y           ",  //11
        "                   y           ",  //12
        "                   y           ",  //13
        "                   y           ",  //14
        "                   y  Y   Y    ",  //15
        "                   y   Y Y     ",  //16
        "                   y    Y      ",  //17
        "                   y    Y      ",  //18
        "                   y    Y      ",  //19
        "                   y           ",  //20
        "                   y           ",  //21
        "                   y           ",  //22
        "                   y           ",  //23
        "                   y           ",  //24
        "                   y           ",  //25
        "                   y           ",  //26
        "                 y y y         ",  //27
        "                  yyy          ",  //28
        "                   y           ",  //29
        "                               ",  //30
        "                               ",  //31
    },
    {
        "                               ", //0
        "        Y   Y                  ",   //1
        "         Y Y                   ",  //2
        "          Y                    ",  //3
        "          Y                    ",  //4
        "    y     Y                    ",  //5
        "   y                           ",  //6
        "  yyyyyyyyyyyyyyyyyB           ",  //7
        "   y               x           ",  //8
        "    y              x           ",  //9
        "                   x           ",  //10
        "                   x           ",  //11
        "                   x           ",  //12
        "                   x           ",  //13
        "                   x           ",  //14
        "                   x  X   X    ",  //15
        "                   x   X X     ",  //16
        "                   x    X      ",  //17
        "                   x   X X     ",  //18
        "                   x  X   X    ",  //19
        "                   x           ",  //20
        "                   x           ",  //21
        "                   x           ",  //22
        "                   x           ",  //23
        "                   x           ",  //24
        "                   x           ",  //25
        "                   x           ",  //26
        "                 x x x         ",  //27
        "                  xxx          ",  //28
        "                   x           ",  //29
        "                               ",  //30
        "                               ", //31
    }
    };

	/**
	 * Cache filled by makeOrientationImages. The first index is the orientation value and the
	 * second is DISABLED or ENABLED. It stays null until the first getOrientationImage call.
	 */
	protected static Image[][] orientImages = null;

	/**
	 * Renders each table twice, once per state, and only on the first call; once orientImages is
	 * non-null, the early return makes every later call a no-op.
	 */
	static void makeOrientationImages() {
		if (orientImages != null) return;

		// The size comes from orientations.length, so a table added to orientations gets cached
		// images with no other change. ENABLED + 1 gives slots 0 and 1 for the two states.
		orientImages = new Image[orientations.length][ENABLED + 1];
		for (int i = 0; i < orientImages.length; i++) {
			orientImages[i][DISABLED] = makeImage(orientations[i], DISABLED);
			orientImages[i][ENABLED] = makeImage(orientations[i], ENABLED);
		}
	}

	/**
	 * Turns one character table into an Image through JCIconCreator. The five drawing letters are
	 * colored dark gray for DISABLED and black for any other state value.
	 */
	static Image makeImage(String[] imgsrc, int state) {
		// Width is the length of the first row and height is the number of rows, so a table of 32
		// rows of 31 characters gives a 31 by 32 icon.
		JCIconCreator ic = new JCIconCreator(imgsrc[0].length(), imgsrc.length);
		if (state == DISABLED) {
			ic.setColor('B', Color.darkGray);
			ic.setColor('x', Color.darkGray);
			ic.setColor('X', Color.darkGray);
			ic.setColor('y', Color.darkGray);
            ic.setColor('Y', Color.darkGray);		
		}
		else {
			ic.setColor('B', Color.black);
			ic.setColor('x', Color.black);
			ic.setColor('X', Color.black);
			ic.setColor('y', Color.black);
            ic.setColor('Y', Color.black);		
		}
		
		ic.setPixels(imgsrc);
		return ic.getIcon().getImage();
	}

	/**
	 * Returns the cached image for an orientation value, or null when i is outside 0 to
	 * getOrientationImageLength() - 1. state is not range-checked, so it must be DISABLED or
	 * ENABLED, or the array access throws.
	 */
	public static Image getOrientationImage(int i, int state) {
		makeOrientationImages();

		if (i >= 0 && i < orientImages.length) {
			return orientImages[i][state];
		}

		return null;
	}

	/**
	 * Same lookup, but the index comes from viewToValue. A view with a missing X or Y axis yields
	 * -1, which fails the range check and returns null.
	 */
	public static Image getOrientationImage(ChartDataView dv, int state) {
		makeOrientationImages();

		int i = viewToValue(dv);

		if (i >= 0 && i < orientImages.length) {
			return orientImages[i][state];
		}

		return null;
	}

	/**
	 * Encodes a view's orientation as a 3-bit number: inverted adds 1, a reversed X axis adds 2
	 * and a reversed Y axis adds 4. For example, an inverted view with only the X axis reversed
	 * gives 1 | 2 = 3, and a view that is not inverted but has both axes reversed gives 4 | 2 = 6.
	 */
	public static int viewToValue(ChartDataView dv) {
		int orientation = 0;

		// Bit 0 comes from the inverted flag before the axes are checked, but it is thrown away if
		// either axis is missing.
		orientation = dv.isInverted()? 1:0;
		JCAxis xaxis = dv.getXAxis();
		JCAxis yaxis = dv.getYAxis();

		// Both axes are needed to fill bits 1 and 2. If either one is null, the method gives -1
		// rather than a partial value.
		if (xaxis != null && yaxis != null) {
			int xrev = xaxis.isReversed()? 1:0;
			int yrev = yaxis.isReversed()? 1:0;
			if (orientation > 0) {
				orientation = orientation | (yrev << 2) | (xrev << 1);
			}
			else {
				orientation = orientation | (yrev << 2) | (xrev << 1);
			}
		
			return orientation;
		}

		// -1 lies outside every valid table index, which the view overload of getOrientationImage
		// turns into a null image.
		return -1;
	}
	
	/**
	 * Number of orientation tables, which is one more than the highest index
	 * getOrientationImage(int, int) accepts. It reads the tables, not the cache, so calling it
	 * does not trigger image creation.
	 */
	public static int getOrientationImageLength() {
		return orientations.length;
	}
}
