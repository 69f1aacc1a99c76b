package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.Utilities;
import com.klg.jclass.cell.renderers.JCStringCellRenderer;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
* SortLabelCellRenderer is only concerned about drawing in the cell for the current state of the
* cellValue.
*/
public class SortLabelCellRenderer
		extends JCStringCellRenderer
		implements HiGridHeaderRenderer
{
	static final long serialVersionUID = -8549022746709463592L;

	//-----------------------------------------------------------
	public static final int ICON_ARROW = 1;
	public static final int ICON_TRIANGLE = 2;
	public static final int ICON_NONE = 3;

	/**
	* Set the imagesto be used in this renderer.
	*/
	public static void setImages(int whichImage)
	{
		switch (whichImage)
		{
			// The triangle uses fixed colors rather than colors derived from a sort color. Its
			// images are built straight from them.
			case ICON_TRIANGLE:
				sortColor = Color.white;
				lightColor = Color.white;
				darkColor = Color.black;
				makeImage(whichImage);
				break;
			case ICON_ARROW:
			default:
				// Arrows, and any unknown value, use the default sort color.
				setImages(whichImage, DEFAULT_SORT_COLOR);
				break;
		}
	}

	/**
	* Set the images and set up the sort color to be used in the label rendering.
	* A null color uses the default sort color.
	*/
	public static void setImages(int whichImage, Color sortColor)
	{
		// The colors must be set first, because makeImage bakes the current colors into the
		// images.
		setSortColor(sortColor);
		makeImage(whichImage);
	}

	/**
	* Get the Image object used to draw the direction image of an ascending HiGrid column sort.
	*/
	public static Image getAscendingImage()
	{
		return ascendingImage;
	}

	/**
	* Set the Image object that will be used the draw the ascending sort direction
	* indicator of the HiGrid column sort.
	*/
	public static void setAscendingImage(Image image)
	{
		ascendingImage = image;
	}

	/**
	* Get the Image object used to draw the direction image of a descending HiGrid column sort.
	*/
	public static Image getDescendingImage()
	{
		return descendingImage;
	}

	/**
	* Set the Image object that will be used the draw the descending sort direction
	* indicator of the HiGrid column sort.
	*/
	public static void setDescendingImage(Image image)
	{
		descendingImage = image;
	}

	/**
	* Swap the ascending and descending images.
	*/
	public static void swapImages()
	{
		Image i = ascendingImage;
		ascendingImage = descendingImage;
		descendingImage = i;
	}

	// the arrow images and triangle images
	// in the form of pixels for JCIconCreator to construct the image.

	// 's', 'l' and 'd' are mapped to sortColor, lightColor and darkColor
	protected static final String[] arrowDescendingPixels =
	{
		".............", // 0
		".............", // 1
		"...ssss......", // 2
		"..s...ss.....", // 3
		".s....sss....", // 4
		".s.... ss....", // 5
		".s.....sss...", // 6
		".......sss...", // 7
		"....sssssssss", // 8
		".....sssssss.", // 9
		"......sssss..", // 10
		".......sss...", // 11
		"........s...."  // 12
	};


	/**
	 * Each pattern is 13 strings of 13 characters. makeImages takes both width and height from the
	 * number of rows, so patterns must be square.
	 */
	protected static final String[] arrowAscendingPixels =
	{
		".............", // 0
		".............", // 1
		"........s....", // 2
		".......sss...", // 3
		"......sssss..", // 4
		".....sssssss.", // 5
		"....sssssssss", // 6
		".......sss...", // 7
		".s.....sss...", // 8
		".s.... ss....", // 9
		".s....sss....", // 10
		"..s...ss.....", // 11
		"...ssss......"  // 12


	};

	protected static final String[] triangleAscendingPixels =
	{
		".............", // 0
		".............", // 1
		".............", // 2
		".............", // 3
		".............", // 4
		"......d......", // 5
		".....d.l.....", // 6
		"....d...l....", // 7
		"...d.....l...", // 8
		"..dllllllll..", // 9
		".............", // 10
		".............", // 11
		"............."  // 12
	};


	protected static final String[] triangleDescendingPixels =
	{
		".............", // 0
		".............", // 1
		".............", // 2
		".............", // 3
		".............", // 4
		"..ddddddddd..", // 5
		"...d.....l...", // 6
		"....d...l....", // 7
		".....d.l.....", // 8
		"......l......", // 9
		".............", // 10
		".............", // 11
		"............."  // 12
	};

	// empty image for ICON_NONE
	protected static final String[] noneAscendingPixels =
	{
		""
	};

	// empty image for ICON_NONE
	protected static final String[] noneDescendingPixels =
	{
		""
	};

	protected static transient JCIconCreator creator = null;
	// The Image object used to draw the direction in an ascending HiGrid column sort.
	protected static transient Image ascendingImage = null;

	// The Image object used to draw the direction in a descending HiGrid column sort.
	protected static transient Image descendingImage = null;

	protected static int CLIP_ARROW_SPACING = 2;
	protected static Color DEFAULT_SORT_COLOR = Color.blue;

	protected static Color sortColor = null;

	protected static Color lightColor = null; //brighter(sortColor)

	protected static Color darkColor = null; //darker(sortColor)

	//-----------------------------------------------------------
	//
	public SortLabelCellRenderer()
	{
		// The images and colors are static and shared by all renderers. Each new renderer rebuilds
		// them and ends with arrows in the default color, replacing images set earlier.
		setImages(ICON_NONE);
		setImages(ICON_TRIANGLE);
		setImages(ICON_ARROW);
	}
	//------------------------------------------------------------
	// set the colors
	protected static void setSortColor(Color sortColor_color)
	{
		if (sortColor_color == null)
		{
			sortColor_color = DEFAULT_SORT_COLOR;
		}
		sortColor = sortColor_color;
		lightColor = brighter(sortColor);
		darkColor = darker(sortColor);
	}
	//-----------------------------------------------------------
	// helper to makeImage(int)
	protected static void makeImages(String up[], String down[])
	{
		// Size comes from the row count in both directions, for example 13 rows giving 13 by 13.
		creator.setSize(up.length, up.length);
		creator.setPixels(up);
		ascendingImage = creator.getIcon().getImage();

		// The creator is reused, so it is cleared before the second image is built.
		creator.clear();
		creator.setSize(down.length, down.length);
		creator.setPixels(down);
		descendingImage = creator.getIcon().getImage();
	}
	//-----------------------------------------------------------
	// the image is rebuilt from the pixels with the current colors.
	// Imporant: must use this function if new colors have been set
	protected static void makeImage(int whichImage)
	{
		if (creator == null)
		{
			creator = new JCIconCreator();
		}

		// The colors are reapplied on every build, because setSortColor or setImages may have
		// changed them since.
		creator.setColor('s', sortColor);
		creator.setColor('l', lightColor);
		creator.setColor('d', darkColor);

		switch (whichImage)
		{
			case ICON_TRIANGLE:
				makeImages(triangleAscendingPixels, triangleDescendingPixels);
				break;
			case ICON_NONE:
				makeImages(noneAscendingPixels, noneDescendingPixels);
				break;
			case ICON_ARROW:
			default:
				makeImages(arrowAscendingPixels, arrowDescendingPixels);
				break;
		}
	}

	/**
	* draw label and arrow
	*/
	public void draw(Graphics g, JCCellInfo ci, Object value, boolean selected)
	{
		// draw the string
		super.draw(g, ci, ((SortLabel) value).getLabel(), selected);

		// draw the sorting arrow image
		int direction = ((SortLabel) value).getDirection();
		// Direction 0 draws no icon. Direction 1 uses the ascending image, and any other value
		// uses the descending one.
		if (direction != 0)
		{
			Image icon = (direction == 1) ? ascendingImage : descendingImage;
			Rectangle bb = ci.getDrawingArea();
			int x = 0;
			int y = 0;
			int aln = ci.getHorizontalAlignment();
			// For alignment values 0 and 2, the icon sits at the right edge, inset by
			// CLIP_ARROW_SPACING. For example, width 100 with a 13-pixel icon gives x = 85. Other
			// alignments draw it at x = 0.
			if (aln == 0 || aln == 2)
			{
				x = bb.width - icon.getWidth(null) - CLIP_ARROW_SPACING;
			}

			// The background is filled under the icon first so that earlier drawing does not show
			// through.
			g.setColor(ci.getBackground());
			g.fillRect(x, y, icon.getWidth(null), icon.getHeight(null));
	
			g.drawImage(icon, x, y, ci.getBackground(), null);
			// draw "clip arrows" if we need to
			Dimension ps = getPreferredSize(g, ci, value);
			// The preferred size includes the icon width, so clip arrows appear as soon as label
			// plus icon overflow the area.
			if (ps.width > bb.width || ps.height > bb.height)
			{
				if (ci.getClipHints() != 0)
				{
					g.setColor(Color.black);
					Utilities.drawClipArrows(g, ci, ps, 4, drawClipArrowOutline);
				}
			}
		}
	}

	/**
	* For HiGrid to size the column
	*/
	public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object value)
	{
		if (value == null || !(value instanceof SortLabel))
		{
			return super.getPreferredSize(gc, cellInfo, value);
		}

		Dimension dim = super.getPreferredSize(gc, cellInfo, ((SortLabel) value).getLabel());
		// The ascending image's width is used for both directions. AWT returns -1 while the width
		// is unknown, and then no space is added.
		int width = ascendingImage.getWidth(null);
		if (width > 0)
		{
			dim.width += width + CLIP_ARROW_SPACING;
		}
		return dim;
	}
	//---------------------------------------------------------
	// Brighter & Darker

	private static final Color white_brighter = new Color(200, 200, 200);
	private static final Color white_darker = new Color(140, 140, 140);
	private static final Color black_brighter = new Color(125, 125, 125);
	private static final Color black_darker = new Color(75, 75, 75);

	/**
	 * 0.5, so each component moves halfway toward 255.
	 */
	private static final double FACTOR = (double) 50 / (double) 100;
	//----------------------------------------------------------
	// Brighter
	protected static Color brighter(Color c)
	{

		// White and black get fixed grays. Halfway toward 255 would leave white unchanged, and
		// Color.darker leaves black unchanged.
		if (c.equals(Color.white))
		{
			return white_brighter;
		}
		else if (c.equals(Color.black))
		{
			return black_brighter;
		}

		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();

		// move each component halfway towards 255
		r += (int) (((double) (255 - r) * FACTOR));
		b += (int) (((double) (255 - b) * FACTOR));
		g += (int) (((double) (255 - g) * FACTOR));

		return new Color(Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
	}
	//--------------------------------------------------------
	// Darker
	protected static Color darker(Color c)
	{
		if (c.equals(Color.white))
		{
			return white_darker;
		}
		else if (c.equals(Color.black))
		{
			return black_darker;
		}

		return c.darker();
	}
	//---------------------------------------------------------
}
