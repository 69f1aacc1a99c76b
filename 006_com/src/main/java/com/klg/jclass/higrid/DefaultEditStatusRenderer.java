/*
 * Paints a row's edit-status cell by filling the background and then drawing one of five small
 * images chosen from the row's EditStatus. The images are built from the character patterns below
 * and kept in a transient array. Because that array is not serialized, getIcon and setIcon first
 * call recreateIcons, which rebuilds the default set whenever the array is null. Any image
 * replaced through setIcon is therefore lost after deserialization, and the defaults come back.
 */
package com.klg.jclass.higrid;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

/**
 * This renderer is an extension of the DefaultImageRenderer; in addition
 * to the methods inherited from it, this class also provides the implementation
 * for methods in HiGridEditStatusRenderer interface
 */

public class DefaultEditStatusRenderer extends DefaultImageRenderer implements
HiGridEditStatusRenderer
{

	static final long serialVersionUID = -2909248749782807724L;
	
	private transient Image[] icons = null;
	/**
	 * Each pattern has 13 rows of 13 characters to fit the 13x13 creator; '.' is painted black and
	 * 'g' gray.
	 */
	private final static String updateCurrentIconString[] =
	{
	  "             ",
	  "        ...  ",
	  "        .  . ", 
	  "       . ..  ",
	  "       .  .  ",
	  "      .  .   ",
	  "      .  .   ",
	  "     .  .    ",
	  "     .  .    ",
	  "     ...     ",
	  "     ..      ",
	  " . . .       ",
	  "             "
	};
	private final static String updatePendingIconString[] =
	{
	  "             ",
	  "        ggg  ",
	  "        g  g ", 
	  "       g gg  ",
	  "       g  g  ",
	  "      g  g   ",
	  "      g  g   ",
	  "     g  g    ",
	  "     g  g    ",
	  "     ggg     ",
	  "     gg      ",
	  " g g g       ",
	  "             "
	};
	private final static String deleteCurrentIconString[] =
	{
	  "...         .",
	  "....      .. ",
	  " ....    ..  ", 
	  "   ...  ..   ",
	  "    .....    ",
	  "     ...     ",
	  "     ...     ",
	  "    .....    ",
	  "   ...  ..   ",
	  " ....    ..  ",
	  "....      .. ",
	  "...         .",
	  "             "
	};
	private final static String deletePendingIconString[] =
	{
	  "ggg         g",
	  "gggg      gg ",
	  " gggg    gg  ", 
	  "   ggg  gg   ",
	  "    ggggg    ",
	  "     ggg     ",
	  "     ggg     ",
	  "    ggggg    ",
	  "   ggg  gg   ",
	  " gggg    gg  ",
	  "gggg      gg ",
	  "ggg         g",
	  "             "
	};
	private final static String currentIconString[] =
	{
	  "             ",
	  "    .        ",
	  "    ..       ", 
	  "    ...      ",
	  "    ....     ",
	  "    .....    ",
	  "    ......   ",
	  "    .....    ",
	  "    ....     ",
	  "    ...      ",
	  "    ..       ",
	  "    .        ",
	  "             "
	};

	/**
	 * Creates an instance of image-based edit status renderer
	 */
	public DefaultEditStatusRenderer()
	{
		super();
		recreateIcons();
	}

	protected void recreateIcons()
	{
		if (icons == null)
		{
			JCIconCreator icon; 
			// The array must exist before the setIcon calls below, because setIcon calls
			// recreateIcons again; with the array still null that would recurse without end.
			icons = new Image[5];
			icon = new JCIconCreator(13, 13);
			icon.setColor('.', Color.black);
			icon.setColor('r', new Color(255,0,0).darker());
			icon.setColor('g', Color.gray);
			icon.setPixels(updateCurrentIconString);
			setIcon(icon.getIcon().getImage(), 0);

			// The same creator is reused for every pattern, so it is cleared before each new set
			// of pixels.
			icon.clear();
			icon.setPixels(updatePendingIconString);
			setIcon(icon.getIcon().getImage(), 1);

			icon.clear();
			icon.setPixels(deleteCurrentIconString);
			setIcon(icon.getIcon().getImage(), 2);

			icon.clear();
			icon.setPixels(deletePendingIconString);
			setIcon(icon.getIcon().getImage(), 3);

			icon.clear();
			icon.setPixels(currentIconString);
			setIcon(icon.getIcon().getImage(), 4);
		}
	}
	
	public Image getIcon(int type)
	{
		recreateIcons();
		// Valid types are 0 to 4; any other index throws ArrayIndexOutOfBoundsException.
		return icons[type];
	}

	public void setIcon(Image icon, int type)
	{
		recreateIcons();
		icons[type] = icon;
	}

	public void draw(Graphics gc, JCCellInfo cellFormat, Object value, 
		boolean selected)
	{
		// A value that is not an EditStatus throws ClassCastException here.
		draw(gc, cellFormat, (EditStatus) value, selected);
	}

	public void draw(Graphics gc, JCCellInfo cellFormat, EditStatus editStatus, 
		boolean selected)
	{
		Rectangle rect = cellFormat.getDrawingArea();
		Color background = selected ?
		  cellFormat.getSelectedBackground() : cellFormat.getBackground();

		// The background is filled even when there is no status or no image, so stale pixels are
		// always covered.
		gc.setColor(background);
		gc.fillRect(rect.x, rect.y, rect.width, rect.height);

		if (editStatus == null)
		  return;

		int image = -1;
		// Statuses 1 and 2 share the update images. For example, status 3 on a row that is not
		// current gives index 3, and status 4 draws only on the current row.
		switch (editStatus.getStatus())
		{
			case 1:
				image =  editStatus.isCurrentRow() ? 0 : 1;
				break;
			case 2:
				image =  editStatus.isCurrentRow() ? 0 : 1;
				break;
			case 3:
				image =  editStatus.isCurrentRow() ? 2 : 3;
				break;
			case 4:
				image =  editStatus.isCurrentRow() ? 4 : -1;
				break;
			default:
				image = -1;
		}

		if (image < 0)
		  return;
	
		super.draw(gc, cellFormat, getIcon(image), selected, null);
	}

	public Dimension getPreferredSize(Graphics gc, JCCellInfo cellInfo, Object value)
	{
		// The preferred size is simply the current drawing area, whatever the value.
		Rectangle rect = cellInfo.getDrawingArea();
		return new Dimension(rect.width, rect.height);
	}
}
