package com.klg.jclass.chart3d;

/**
 * Holds the drop-line option for scatter plots and reports changes to its parent.
 */
public class JCScatter
    extends ParentTrackChange
    {
    static final long serialVersionUID = -5542417106751358122L;
    protected boolean dropLines = false;

    /**
     * Default constructor.
     */
    public JCScatter()
        {
        }

    /**
     * Create a Scatter object.
     * @param lines If true, drop line will drawn for the scatter.
     */
    public JCScatter(boolean lines)
        {
        dropLines = lines;
        }

    /**
     * Indicates whether or not the scatter plot has drop lines.
     * @return boolean True if the scatter plot will be drawn with drop lines,
     *          false otherwise.
     */
    public boolean hasDropLines()
        {
        return dropLines;
        }

    /**
     * Sets whether or not to draw a scatter with drop lines.
     * @param drop If <code>true</code>, this indicates that the line from
     *      each scatter point to zero should be drawn; <code>false</code>
     *      means don't draw these lines.
     */
    public void setDropLines(boolean drop)
        {
        // Setting the current value again returns without notifying the parent.
        if(dropLines == drop) return;
        dropLines = drop;

        callParentSetChanged(true, 2);
        }
    }
