package com.klg.jclass.chart3d;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.Color;
import java.io.Serializable;

/**
 * This class provides a common storage definition for the dataset styles.
 */
public class JCStyle implements Serializable
    {
    protected ParentTrackChange         parent = null;

    protected static final int  FILL_STYLE = 1,
                                LINE_STYLE = 2,
			        SYMBOL_STYLE = 3;

    /**
     * Constructor (hidden from public view)
     */
    JCStyle()
        {
        }

    // Palette used when no default colors have been set.
    private static Color[] standardDefault = { Color.red,
					       Color.orange,
					       Color.blue,
                                               Color.lightGray,
                                               Color.magenta,
                                               Color.yellow,
					       Color.gray,
                                               Color.green,
                                               Color.darkGray,
                                               Color.cyan,
                                               Color.black,
					       Color.pink,
                                               Color.white };
    /**
     * Static, so shared by all charts. After setDefaultColors it is the caller's own array, not a
     * copy.
     */
    protected static Color[] defaultColors = standardDefault;

    static Color getDefaultColor(JCChart3d chart3d, int which)
    {
        Color c;

        // which must be 1..3. Otherwise the first default color is returned and no index advances.
        if ((chart3d == null) || (which < 1) || (which > 3))
        {
            return defaultColors[0];
        }
        else
        {
            // Each which keeps its own rotating index in the chart. A stored index that is not
            // below defaultColors.length (the colors were replaced) starts again at 0.
            int colorIndex = chart3d.getColorIndex(which);
            if (colorIndex >= defaultColors.length)
            {
                colorIndex = 0;
            }

            // With the standard palette, index 12 returns white and the index wraps to 0.
            c = defaultColors[colorIndex++];
            if (colorIndex >= defaultColors.length)
            {
                colorIndex = 0;
            }

            // Did the color match the background color? If so, use a different color...
            JCChart3dArea chart3dArea = chart3d.getChart3dArea();

            // A color close to the plot cube's drawing background is skipped once. The next color
            // is taken without being checked.
            if ((chart3dArea != null) &&
                JCNumberUtil.colorsNear (c, chart3dArea.getPlotCube().getDrawBackground()))
            {
                c = defaultColors[colorIndex++];
                if (colorIndex >= defaultColors.length)
                {
                    colorIndex = 0;
                }

            }

            chart3d.setColorIndex (colorIndex, which);
        }

        return c;
    }


    /**
     * Returns an array of the current default colors.  Changes
     * to the default colors via this method will be permanent.
     */
    public static Color[] getDefaultColors()
        {
        // This is the live array, so changing its elements changes every later default color.
        return defaultColors;
        }

    void setChanged(boolean redraw, int whatChanged)
        {
        if(null != parent)
            parent.callParentSetChanged(redraw, whatChanged);
        }


    /**
     * Set the default colors to be used in the <code>setColor</code>
     * method.  These defaults will be used only if a DataView's
     * style attribute has not been set using a <code>setColor</code>
     * method.
     * <p>
     * If <code>colors</code> is <code>null</code> or an empty array,
     * a standard set of colors will be used.
     */
    public static void setDefaultColors(Color[] colors)
        {
        // Null or an empty array falls back to the standard palette.
        if((colors == null) || (colors.length < 1))
            {
            defaultColors = standardDefault;
            }
        else
            {
            defaultColors = colors;
            }
        }
    }
