/*
 * Holds the width, color, cap, join and dash pattern of a chart line and applies them to a
 * Graphics2D before drawing. Drawing methods first call updateGraphics, which sets the color and a
 * BasicStroke and returns false when nothing should be drawn. They then draw, then call
 * resetGraphics, which puts back a one-pixel solid stroke. Built-in patterns pick their dash
 * arrays through updateDashArray, while CUSTOM carries caller-supplied arrays. Setters skip
 * unchanged values and otherwise report a change through setChanged. Static helpers hand out
 * default colors by advancing an index kept on the chart.
 */
package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public class JCLineStyle extends JCStyle
{

    /**
     * Cap and join are 0. The dash arrays follow from linePattern through updateDashArray, and
     * codes outside 2..5 leave them null.
     */
    public JCLineStyle(int lineWidth, Color lineColor, int linePattern)
    {
        join = 0;
        cap = 0;
        pattern = 1;
        width = 1;
        color = null;
        width = lineWidth;
        color = lineColor;
        pattern = linePattern;
        join = 0;
        cap = 0;
        updateDashArray();
    }

    /**
     * Same as above, except that cap and join are given and are later passed straight to
     * BasicStroke.
     */
    public JCLineStyle(int lineWidth, Color lineColor, int linePattern, int lineCap, int lineJoin)
    {
        join = 0;
        cap = 0;
        pattern = 1;
        width = 1;
        color = null;
        width = lineWidth;
        color = lineColor;
        pattern = linePattern;
        cap = lineCap;
        join = lineJoin;
        updateDashArray();
    }

    /**
     * A null legendDashes makes the legend reuse dashes. The trailing updateDashArray replaces
     * both arrays with the built-in ones unless linePattern is CUSTOM (6), so the given arrays
     * survive only for CUSTOM.
     */
    public JCLineStyle(int lineWidth, Color lineColor, int linePattern, int lineCap, int lineJoin, float dashes[], float legendDashes[])
    {
        join = 0;
        cap = 0;
        pattern = 1;
        width = 1;
        color = null;
        width = lineWidth;
        color = lineColor;
        pattern = linePattern;
        cap = lineCap;
        join = lineJoin;
        dashArray = dashes;
        if (legendDashes != null)
            legendDashArray = legendDashes;
        else
            legendDashArray = dashes;
        updateDashArray();
    }

    /**
     * Draws in the style's own color.
     */
    public void draw(Graphics g, int x1, int y1, int x2, int y2)
    {
        draw(g, x1, y1, x2, y2, null);
    }

    /**
     * Draws nothing when updateGraphics declines, that is for pattern NONE or width of 0 or less.
     * resetGraphics restores only the stroke, so g keeps whichever color was set last, including
     * overrideColor.
     */
    public void draw(Graphics g, int x1, int y1, int x2, int y2, Color overrideColor)
    {
        if (!updateGraphics(g))
            return;
        if (overrideColor != null && !g.getColor().equals(overrideColor))
            g.setColor(overrideColor);
        drawLine(g, x1, y1, x2, y2);
        resetGraphics(g);
    }

    /**
     * Uses whatever stroke and color g already has; callers that want this style call
     * updateGraphics first.
     */
    public void drawLine(Graphics g, int x1, int y1, int x2, int y2)
    {
        g.drawLine(x1, y1, x2, y2);
    }

    /**
     * Outlines with this style's stroke and color, then resets the stroke to one pixel.
     */
    public void drawRect(Graphics g, int x, int y, int w, int h)
    {
        if (!updateGraphics(g))
        {
            return;
        } else
        {
            g.drawRect(x, y, w, h);
            resetGraphics(g);
            return;
        }
    }

    // Draws a thick line as filled shapes. The line's extent across its direction is clipped to
    // clipMin..clipMax (in y, or in x when inverted); endOffset shifts those bounds at the second end point.
    public void drawSquaredLine(Graphics g, int x1, int y1, int x2, int y2, boolean inverted, int endOffset, int clipMin, int 
            clipMax)
    {
        // A one-pixel line is drawn directly, with no clipping.
        if (width == 1)
        {
            g.drawLine(x1, y1, x2, y2);
            return;
        }
        // Vertical line: a width-wide rectangle centred on x1, one pixel longer than the span so
        // both ends are covered. Only when inverted is its x extent clipped, and only one side is
        // trimmed. Example: width 6 at x1=10 with clipMin 9 gives left 7, which becomes left 9 and
        // width 4.
        if (x1 == x2)
        {
            int top = Math.min(y1, y2);
            int length = Math.abs(y2 - y1);
            if (!inverted)
            {
                g.fillRect(x1 - width / 2, top, width, length + 1);
                return;
            }
            int clippedWidth = width;
            int left = x1 - width / 2;
            if (left < clipMin)
            {
                clippedWidth -= clipMin - left;
                left = clipMin;
            } else
            if (left + clippedWidth > clipMax)
                clippedWidth -= (left + clippedWidth) - clipMax;
            g.fillRect(left, top, clippedWidth, length + 1);
            return;
        }
        // Horizontal line: the mirror case, clipped in y only when not inverted. Example: width 5
        // at y1=20 gives top 18 and height 5, and clipMax 21 trims the height to 3.
        if (y1 == y2)
        {
            int left = Math.min(x1, x2);
            int length = Math.abs(x2 - x1);
            if (!inverted)
            {
                int clippedHeight = width;
                int top = y1 - width / 2;
                if (top < clipMin)
                {
                    clippedHeight -= clipMin - top;
                    top = clipMin;
                } else
                if (top + clippedHeight > clipMax)
                    clippedHeight -= (top + clippedHeight) - clipMax;
                g.fillRect(left, top, length, clippedHeight);
                return;
            } else
            {
                g.fillRect(left, y1 - width / 2, length, width);
                return;
            }
        }
        // Corner buffers are allocated on first use and reused by later calls on this style.
        if (xp == null || yp == null)
        {
            xp = new int[4];
            yp = new int[4];
        }
        // Sloped, not inverted: a parallelogram spread width/2 below and (width+1)/2 above the
        // centre line, so width 5 gives 2 below and 3 above. Each y is clamped into
        // clipMin..clipMax, shifted by endOffset for the two corners at (x2, y2).
        if (!inverted)
        {
            int below = width / 2;
            int above = (width + 1) / 2;
            xp[0] = x1;
            yp[0] = y1 + below;
            xp[1] = x2;
            yp[1] = y2 + below;
            xp[2] = x2;
            yp[2] = y2 - above;
            xp[3] = x1;
            yp[3] = y1 - above;
            for (int n = 0; n < 4; n++)
            {
                int offset = 0;
                if (n == 1 || n == 2)
                    offset = endOffset;
                if (yp[n] < clipMin + offset)
                    yp[n] = clipMin + offset;
                else
                if (yp[n] > clipMax + offset)
                    yp[n] = clipMax + offset;
            }

        } else
        {
            // Inverted: the same spread taken across x with clamping on x, and the two corners at
            // the second end sit one pixel further down in y.
            int right = width / 2;
            int left = (width + 1) / 2;
            xp[0] = x1 + right;
            yp[0] = y1;
            xp[1] = x2 + right;
            yp[1] = y2 + 1;
            xp[2] = x2 - left;
            yp[2] = y2 + 1;
            xp[3] = x1 - left;
            yp[3] = y1;
            for (int n = 0; n < 4; n++)
            {
                int offset = 0;
                if (n == 1 || n == 2)
                    offset = endOffset;
                if (xp[n] < clipMin + offset)
                    xp[n] = clipMin + offset;
                else
                if (xp[n] >= clipMax + offset)
                    xp[n] = clipMax + offset;
            }

        }
        // Filling ignores the stroke, so only g's current color matters; this method neither calls
        // updateGraphics nor resets g.
        g.fillPolygon(xp, yp, 4);
    }

    /**
     * The stroke does not affect a fill, but this still draws nothing for pattern NONE or a width
     * of 0 or less.
     */
    public void fillRect(Graphics g, int x, int y, int w, int h)
    {
        if (!updateGraphics(g))
        {
            return;
        } else
        {
            g.fillRect(x, y, w, h);
            resetGraphics(g);
            return;
        }
    }

    public int getCap()
    {
        return cap;
    }

    public Color getColor()
    {
        return color;
    }

    /**
     * Index in defaultColors of the color chosen by makeDefault; styles made by the constructors
     * leave it 0.
     */
    public int getColorIndex()
    {
        return colorIndex;
    }

    /**
     * Returns the array the style holds, not a copy; for built-in patterns this is a static array
     * shared by all styles.
     */
    public float[] getCustomLegendPatternArray()
    {
        return legendDashArray;
    }
    public float[] getCustomPatternArray()
    {
        return dashArray;
    }

    /**
     * Takes the color at the chart's line color index and advances the index, wrapping to 0 at the
     * end of defaultColors. If that color is near the plot area background, the next one is taken
     * instead. The advanced index is stored back on the chart, so successive calls walk the
     * palette. Example: with 4 colors and index 3, color 3 is chosen and the index wraps to 0; if
     * color 3 is near the background, color 0 is chosen and 1 is stored. A null chart gets the
     * first color and nothing advances.
     */
    static Color getDefaultColor(JCChart chart)
    {
        Color defaultColor;
        if (chart == null)
        {
            defaultColor = defaultColors[0];
        } else
        {
            int index = chart.getLineColorIndex();
            defaultColor = defaultColors[index++];
            if (index >= defaultColors.length)
                index = 0;
            // skip a color that would be hard to see against the plot area background
            if (chart != null && (chart.getChartArea() != null) && (JCNumberUtil.colorsNear(defaultColor, chart.getChartArea().getPlotArea().getBackground())))
            {
                defaultColor = defaultColors[index++];
                if (index >= defaultColors.length)
                    index = 0;
            }
            chart.setLineColorIndex(index);
        }
        return defaultColor;
    }

    /**
     * Always SOLID; the chart argument is not consulted.
     */
    static int getDefaultPattern(JCChart chart)
    {
        return 1;
    }

    public int getJoin()
    {
        return join;
    }

    public int getPattern()
    {
        return pattern;
    }

    public int getWidth()
    {
        return width;
    }

    /**
     * getDefaultColor runs first and advances the chart's index, so colorIndex is taken as one
     * step back from the new index. Stepping back from 0 wraps to defaultColors.length - 1.
     */
    public static JCLineStyle makeDefault(JCChart chartobj)
    {
        JCLineStyle style = new JCLineStyle(1, getDefaultColor(chartobj), getDefaultPattern(chartobj));
        int index = 0;
        if (chartobj != null)
        {
            index = chartobj.getLineColorIndex();
            if (index == 0)
                index = defaultColors.length - 1;
            else
                index--;
        }
        style.colorIndex = index;
        return style;
    }

    /**
     * Puts back a one-pixel solid stroke with BasicStroke's default cap and join; the color is
     * left as is. g must be a Graphics2D.
     */
    public void resetGraphics(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;
        BasicStroke defaultStroke = new BasicStroke(1.0F);
        g2.setStroke(defaultStroke);
    }

    /**
     * Any int is stored here, and BasicStroke only checks it when updateGraphics builds the
     * stroke. Cap, join, pattern and color changes report code 17, width changes report 18.
     */
    public void setCap(int newCap)
    {
        if (newCap == cap)
            return;
        cap = newCap;
        setChanged(true, 17);
    }

    /**
     * Compares by reference, so an equal but distinct Color still counts as a change.
     */
    public void setColor(Color newColor)
    {
        if (color == newColor)
            return;
        color = newColor;
        setChanged(true, 17);
    }

    public void setJoin(int newJoin)
    {
        if (newJoin == join)
            return;
        join = newJoin;
        setChanged(true, 17);
    }

    /**
     * Re-setting the current value returns before validation. CUSTOM is rejected here and is set
     * only through setPattern(float[], float[]).
     */
    public void setPattern(int newPattern)
    {
        if (newPattern == pattern)
            return;
        switch (newPattern)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            pattern = newPattern;
            updateDashArray();
            setChanged(true, 17);
            break;

        default:
            throw new IllegalArgumentException("Invalid value for Patter in JCLineStyle.  Should be one of " + "NONE, SOLID, LONG_DASH, SHORT_DASH, LSL_DASH or DASH_DOT");
        }
    }

    /**
     * Switches to CUSTOM. A null legendDashes makes the legend use dashes. There is no equality
     * check, so every call reports a change.
     */
    public void setPattern(float dashes[], float legendDashes[])
    {
        pattern = 6;
        dashArray = dashes;
        if (legendDashes != null)
            legendDashArray = legendDashes;
        else
            legendDashArray = dashes;
        setChanged(true, 17);
    }

    public void setWidth(int newWidth)
    {
        if (width == newWidth)
        {
            return;
        } else
        {
            width = newWidth;
            setChanged(true, 18);
            return;
        }
    }

    /**
     * Points both arrays at the built-in pair for the current pattern. NONE, SOLID and unknown
     * codes clear them, and CUSTOM keeps whatever arrays are already set.
     */
    private void updateDashArray()
    {
        switch (pattern)
        {
        default:
            dashArray = null;
            legendDashArray = null;
            break;

        case 3:
            dashArray = SHORT_DASH_ARRAY;
            legendDashArray = LEGEND_SHORT_DASH_ARRAY;
            break;

        case 0:
            dashArray = null;
            legendDashArray = null;
            break;

        case 1:
            dashArray = null;
            legendDashArray = null;
            break;

        case 2:
            dashArray = LONG_DASH_ARRAY;
            legendDashArray = LEGEND_LONG_DASH_ARRAY;
            break;

        case 4:
            dashArray = LSL_DASH_ARRAY;
            legendDashArray = LEGEND_LSL_DASH_ARRAY;
            break;

        case 5:
            dashArray = DASH_DOT_ARRAY;
            legendDashArray = LEGEND_DASH_DOT_ARRAY;
            break;

        case 6:
            break;
        }
    }

    public boolean updateGraphics(Graphics g)
    {
        return updateGraphics(g, -1);
    }

    // With a positive length, the dash pattern is rescaled so that it fits into that length.
    public boolean updateGraphics(Graphics g, int length)
    {
        // Returns false and leaves g untouched.
        if (pattern == 0 || width <= 0)
            return false;
        if (!g.getColor().equals(color))
            g.setColor(color);
        Graphics2D g2 = (Graphics2D)g;
        // SOLID ignores the dash arrays.
        if (pattern == 1)
        {
            BasicStroke solidStroke = new BasicStroke(width, cap, join);
            g2.setStroke(solidStroke);
        } else
        
        if (length > 0)
        {
            // The total adds a repeat of the first dash, so the rescaled pattern starts and ends
            // with a dash. This first pass counts the entries that would scale below one pixel.
            float total = 0.0F;
            for (int n = 0; n < dashArray.length; n++)
                total += dashArray[n];

            total += dashArray[0];
            float scaledDashes[] = new float[dashArray.length + 1];
            int tooShort = 0;
            for (int n = 0; n < scaledDashes.length; n++)
            {
                float dash;
                if (n == scaledDashes.length - 1)
                    dash = dashArray[0];
                else
                    dash = dashArray[n];
                float scaled = (float)Math.floor(length / total * dash);
                if (scaled < 1.0F)
                    tooShort++;
            }

            // Short entries become one pixel, and each one lowers remainingTotal and
            // remainingLength by one; the other entries share the rest in proportion to their dash
            // size. Example: {10,10} with length 60 gives total 30 and scaled {20,20,20}; with
            // length 2, all three floor to 0, so each becomes 1.
            float remainingTotal = total - (float)tooShort;
            float remainingLength = (float)length - (float)tooShort;
            for (int n = 0; n < scaledDashes.length; n++)
            {
                float dash;
                if (n == scaledDashes.length - 1)
                    dash = dashArray[0];
                else
                    dash = dashArray[n];
                float scaled = (float)Math.floor(length / total * dash);
                if (scaled < 1.0F)
                    scaled = 1.0F;
                else
                    scaled = remainingLength / remainingTotal * dash;
                scaledDashes[n] = scaled;
            }

            // Miter limit 10, and phase 0 so the dashes begin at the line's start.
            BasicStroke scaledStroke = new BasicStroke(width, cap, join, 10F, scaledDashes, 0.0F);
            g2.setStroke(scaledStroke);
        } else
        {
            // Length 0 or less: the stored pattern, unscaled.
            BasicStroke dashedStroke = new BasicStroke(width, cap, join, 10F, dashArray, 0.0F);
            g2.setStroke(dashedStroke);
        }
        return true;
    }

    /**
     * Pattern codes; CUSTOM marks caller-supplied dash arrays.
     */
    public static final int NONE = 0;
    public static final int SOLID = 1;
    public static final int LONG_DASH = 2;
    public static final int SHORT_DASH = 3;
    public static final int LSL_DASH = 4;
    public static final int DASH_DOT = 5;
    public static final int CUSTOM = 6;
    /**
     * Each array alternates dash and gap lengths in pixels for BasicStroke. The legend versions
     * are half size, except that the one-pixel dot stays 1.
     */
    public static final float LONG_DASH_ARRAY[] = {
        10F, 10F
    };
    public static final float SHORT_DASH_ARRAY[] = {
        5F, 10F
    };
    public static final float LSL_DASH_ARRAY[] = {
        10F, 10F, 5F, 10F
    };
    public static final float DASH_DOT_ARRAY[] = {
        10F, 10F, 1.0F, 10F
    };
    public static final float LEGEND_LONG_DASH_ARRAY[] = {
        5F, 5F
    };
    public static final float LEGEND_SHORT_DASH_ARRAY[] = {
        2.5F, 5F
    };
    public static final float LEGEND_LSL_DASH_ARRAY[] = {
        5F, 5F, 2.5F, 5F
    };
    public static final float LEGEND_DASH_DOT_ARRAY[] = {
        5F, 5F, 1.0F, 5F
    };
    /**
     * Current dash arrays; null for NONE and SOLID.
     */
    protected float dashArray[] = null;
    protected float legendDashArray[] = null;
    /**
     * Reused corner buffers for the polygon in drawSquaredLine.
     */
    int xp[] = null;
    int yp[] = null;
    protected int join;
    protected int cap;
    protected int pattern;
    protected int width;
    protected int colorIndex;
    protected Color color;
}
