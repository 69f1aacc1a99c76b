/*
 * Formats the grid's edit-status column. The constructor borrows the grid's header cell style and
 * centres content. Width, visibility and insets live in static fields shared by every instance,
 * and width is also pushed into the owning grid when one is attached.
 */
package com.klg.jclass.higrid;

import java.awt.Insets;

import javax.swing.SwingConstants;

/**
* A HiGrid class. 
*/


public class EditStatusCellFormat
    extends IndicatorCellFormat
{
    static final long serialVersionUID = 3485317795915627486L;

    /** The name of the format. */
    public static final String NAME = "EditStatusCell";

    /**
     * Transient, so a deserialized instance has no grid and getWidth falls back to globalWidth.
     */
    private transient HiGrid grid = null;

    public EditStatusCellFormat(HiGrid grid)
        {
            super();
            this.grid = grid;
	    if (grid != null)
            {
	        copyFromCellStyle( grid.getHeaderCellStyle() );
	    }
            // Selected colours copy the normal ones, so selecting a row leaves this cell's look
            // unchanged.
            setSelectedBackground(getBackground());
            setSelectedForeground(getForeground());
            setHorizontalAlignment(SwingConstants.CENTER);
            setVerticalAlignment(SwingConstants.CENTER);
	    setName( EditStatusCellFormat.NAME );
        }

    public int getWidth()
        {
            if (grid == null)
            {
                return globalWidth;
            }
            else
            {
                return grid.getEditStatusWidth();
            }
        }

    public void setWidth(int w)
        {
            // The static is set first so that instances without a grid also see the new width. The
            // inherited cached-area flags are cleared only when a grid is present.
            globalWidth = w;
            if (grid != null)
            {
                grid.setEditStatusWidth(globalWidth);
                // Need to invalidate the drawing area.
                drawingAreaValid = false;
                totalAreaValid = false;
                preferredTotalAreaValid = false;
            }
        }

    public boolean isShowing()
        {
            return globalShowing;
        }

    public void setShowing(boolean b)
        {
            globalShowing = b;
        }


    public Insets getBorderInsets()
        {
            return globalBorderInsets;
        }
        
    /**
     * Affects all instances at once. The given Insets object is stored, not copied, so later
     * changes to it take effect too.
     */
    public void setBorderInsets(Insets i)
        {
            globalBorderInsets = i;

            // Need to invalidate the drawing area.
            drawingAreaValid = false;
            totalAreaValid = false;
            preferredTotalAreaValid = false;
            translationOffsetValid = false;
        }

    public Insets getMarginInsets()
        {
            return globalMarginInsets;
        }
        
    public void setMarginInsets(Insets i)
        {
            globalMarginInsets = i;

            // Need to invalidate the drawing area.
            drawingAreaValid = false;
            totalAreaValid = false;
            preferredTotalAreaValid = false;
            translationOffsetValid = false;
        }

    /**
     * Static, hence shared across every instance and not serialized with any of them.
     */
    protected static boolean globalShowing = true;
    protected static Insets globalBorderInsets = new Insets(2, 2, 2, 2);
    protected static Insets globalMarginInsets = new Insets(0, 0, 0, 0);
    protected static int globalWidth = 20;
}
