package com.klg.jclass.gauge.graph;

import com.klg.jclass.gauge.JCGauge;
import com.klg.jclass.gauge.Redir;
import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.JCListenerList;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.RuntimeLicenseException;
import com.klg.jclass.util.ServerRenderer;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.graphics.JCFont;
import com.klg.jclass.util.graphics.JCFontMetrics;
import com.klg.jclass.util.io.OutputProperties;
import com.klg.jclass.util.io.PortableImage;
import com.klg.jclass.util.style.JCFillStyle;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * This gauge is a Graph component that lets users display the changing trend of
 * values. Values can be represented in four different directions - UP, DOWN,
 * RIGHT, LEFT. The range of values that the component shows can also be
 * modified. If the values supplied fall outside the current range, the
 * component automatically updates this range.
 */
public class JCGraph extends JComponent implements ComponentListener, Scaled, RenderProperties, Serializable
{
    public static final int DEFAULT_SIZE = 100;


    private static final long serialVersionUID = 4L;
    public static final int    RIGHT = 0;
    public static final int    LEFT = 1;
    public static final int    UP  = 2;
    public static final int    DOWN = 3;

    protected int               pixelsPerValue = 2;
    protected boolean           initialized = false;
    protected int               curWidth = -1;
    protected int               curHeight = -1;
    protected Insets            curInsets = null;
    protected int               direction = RIGHT;
    protected PortableImage     image = null;
    protected JCFillStyle           fillStyle = null;
    protected Color             lineColor = null;
    protected BasicStroke       lineStroke = new BasicStroke();
    protected ScaleProvider     scale;

    /**
     * The MAX_VALUE / -MAX_VALUE pair marks "no range given to the constructor". resetScale tests
     * this to choose between an explicit and a default scale.
     */
    protected double            originalMin = Double.MAX_VALUE;
    protected double            originalMax = -Double.MAX_VALUE;

    //
    // Graph values.
    //
    protected double[]          values = new double[0];
    /**
     * graphCoords runs parallel to values and always has the same length. Each entry is the pixel
     * coordinate across the value axis: y for LEFT/RIGHT, x for UP/DOWN.
     */
    protected int[]             graphCoords = new int[0];
    /**
     * ndx is the slot of the most recently added value, or -1 when there is none. values is used
     * as a ring buffer, so when full is true the oldest value is at ndx+1.
     */
    protected int              ndx = -1;
    /**
     * full is true once writes have wrapped around, so every slot holds a value. When it is false,
     * only slots 0..ndx are in use.
     */
    protected boolean           full = false;

    //
    // Line Graph calculations.
    //
    protected double            widthOffset = 0.0;
    protected double            heightOffset = 0.0;
    protected double            widthOverRange = 0.0;
    protected double            heightOverRange = 0.0;
    protected JCListenerList    valueListeners = null;

    /**
    * When true, the graph sizes its value arrays even without a parent,
    * as needed for server-side rendering.
    */
    protected boolean           isServerGraph = false;
    protected int               antiAliasing = 1;
    protected transient Graphics prevSetGraphics = null;
    protected AccessibleJComponent accessibleContext = null;

    /**
     * The default constructor creates a graph drawn in the RIGHT direction
     * with a default size of DEFAULT_SIZE by DEFAULT_SIZE pixels.
     */
    public JCGraph()
    {
        this(RIGHT);
    }

    /**
     * This constructor allocates memory for the class.  Although this
     * constructor does not set the graph values, it does ensure that the
     * graph moves in the proper direction.
     *
     * @param direction Specifies the direction that the lines are drawn.
     * Values include RIGHT, LEFT, UP, or DOWN.
     */
    public JCGraph(int direction)
    {
        // Give the component some initial size for the LayoutManager.
        setSize(new Dimension(DEFAULT_SIZE, DEFAULT_SIZE));

        // With no values, recalc from setDirection sizes the buffer from the 100 by 100 default
        // size.
        scale = new ScaleProviderAdaptor();
        setDirection(direction);
        addComponentListener(this);
    }

    /**
     * This constructor accepts the data values to be displayed as a line
     * graph and lays out the line in the RIGHT direction.
     * Note: the number of values does not dynamically affect each other, so
     * it is up to you to add/remove values from the set and call setValues
     * so that these numbers return 0.  If not, the larger set will be cropped
     * or the smaller set will display something in the empty 'slice'.
     *
     * @param values An array of doubles to be represented.
     */
    public JCGraph(double[] values)
    {
        // Give the component some initial size for the LayoutManager.
        setSize(new Dimension(DEFAULT_SIZE, DEFAULT_SIZE));

        scale = new ScaleProviderAdaptor();
        // The caller's array is used directly. ndx points at its last slot, so all entries count
        // as filled and none is cropped while there is no parent.
        this.values = values == null ? new double[0] : values;
        graphCoords = new int[this.values.length];
        ndx = this.values.length - 1;
        setDirection(RIGHT);
        addComponentListener(this);
    }

    /**
     * This constructor sets the orientation of the direction in which
     * the graph lines will be drawn.  You can then provide the actual
     * graph values, the smallest value and the largest value for the
     * scaling parameters.
     *
     * @param direction Direction specifies the direction of the lines
     * @param values The actual graph values represented as lines.
     * @param min The 'starting' or 'least valued' representation of the data.
     * @param max The 'finishing' or 'highest valued' representation of the
     * data.
     */
    public JCGraph(int direction, double[] values, double min, double max)
    {
        // Give the component some initial size for the LayoutManager.
        setSize(new Dimension(DEFAULT_SIZE, DEFAULT_SIZE));

        // The explicit range is kept so that clear() and setScale(null) can return to it.
        originalMin = min;
        originalMax = max;
        scale = new ScaleProviderAdaptor(min, max);
        this.values = values == null ? new double[0] : values;
        graphCoords = new int[this.values.length];
        ndx = this.values.length - 1;
        setDirection(direction);
        addComponentListener(this);
    }

    /**
     * Returns the direction in which the JCGraph data is layed out.
     * @return   Direction.
     */
    public int getDirection()
    {
        return direction;
    }

    /**
     * Changes the direction of data in the JCGraph.
     * @param   direction Direction. Values include RIGHT, LEFT, UP, or DOWN.
     */
    public void setDirection(int direction)
    {
        // Only RIGHT (0) through DOWN (3) are accepted. The change triggers a recalc because
        // capacity depends on width for RIGHT/LEFT and on height for UP/DOWN.
        if (direction < RIGHT || direction > DOWN)
        {
            String s = LocaleBundle.string("Value must be one of JCGraph.RIGHT, JCGraph.LEFT, JCGraph.UP, JCGraph.DOWN.");
            throw new IllegalArgumentException(s);
        }
        this.direction = direction;
        // recalc replaces values and graphCoords, so it runs under the same lock as addValue and
        // paintComponent.
        synchronized (this)
        {
            recalc(true);
        }
    }

    /**
     * Falls back to the foreground colour and then to black, so drawing always has a colour.
     */
    public Color getLineColor()
    {
        if (lineColor != null)
            return lineColor;

        Color fg = getForeground();
        if (fg != null)
            return fg;

        return Color.black;
    }

    public void setLineColor(Color lineColor)
    {
        this.lineColor = lineColor;
    }

    public BasicStroke getLineStroke()
    {
        return lineStroke;
    }

    public void setLineStroke(BasicStroke lineStroke)
    {
        // A null stroke restores the default BasicStroke, so lineStroke is never null.
        if (lineStroke == null)
            lineStroke = new BasicStroke();

        this.lineStroke = lineStroke;
    }

    public float getLineWidth()
    {
        return lineStroke.getLineWidth();
    }

    public void setLineWidth(float lineWidth)
    {
        // A miter limit of 10 is used and the dash phase is reset to 0. Width, cap, join and dash
        // array are carried over from the current stroke.
        BasicStroke newStroke = new BasicStroke(lineWidth,
                                                lineStroke.getEndCap(),
                                                lineStroke.getLineJoin(),
                                                10.0f,
                                                lineStroke.getDashArray(),
                                                0);
        setLineStroke(newStroke);
    }

    public int getLineJoin()
    {
        return lineStroke.getLineJoin();
    }

    public void setLineJoin(int lineJoin)
    {
        BasicStroke newStroke = new BasicStroke(lineStroke.getLineWidth(),
                                                lineStroke.getEndCap(),
                                                lineJoin,
                                                10.0f,
                                                lineStroke.getDashArray(),
                                                0);
        setLineStroke(newStroke);
    }

    public int getLineCap()
    {
        return lineStroke.getEndCap();
    }

    public void setLineCap(int lineCap)
    {
        BasicStroke newStroke = new BasicStroke(lineStroke.getLineWidth(),
                                                lineCap,
                                                lineStroke.getLineJoin(),
                                                10.0f,
                                                lineStroke.getDashArray(),
                                                0);
        setLineStroke(newStroke);
    }

    /**
     * Sets the minimum of the scale and recalculates the line graph
     * coordinates.
     *
     * @param   newMinValue The value you want to assign as the new minimum.
     */
    synchronized public void setMinValue(double newMinValue)
    {
        scale.setMinimum(newMinValue);
        // Recomputing coordinates re-hits the scale with the stored values, so a new minimum above
        // existing data is widened back down to cover them.
        resetMinMaxValue();
    }

    /**
     * Returns the minimum of the scale.
     *
     * @see     #setMinValue
     * @return  value of minimum.
     */
    public double getMinValue()
    {
        return scale.getMinimum();
    }

    /**
     * Sets the maximum of the scale and recalculates the line graph
     * coordinates.
     *
     * @param   newMaxValue The value you want to assign as the new maximum.
     */
    synchronized public void setMaxValue(double newMaxValue)
    {
        scale.setMaximum(newMaxValue);
        resetMinMaxValue();
    }

    /**
     * Returns the maximum of the scale.
     *
     * @see     #setMaxValue
     * @return  value of maximum.
     */
    public double getMaxValue()
    {
        return scale.getMaximum();
    }

    /**
     * Sets the "number of pixels per value" used to draw the lines.  This number
     * basically says, "Draw this many pixels wide the lines representing one
     * value.  So, if the value was 2, then the graph would progress two pixels
     * at a time.
     *
     * @param   pixels Number of pixels to increment out graph for each point.
     */
    public void setPixelsPerValue(int pixels)
    {
        // Zero or negative values are rejected because recalc divides the inner size by this
        // value.
        if (pixels <= 0)
        {
            String s = LocaleBundle.string("The new value for pixelPerValue must a positive integer.");
            throw new IllegalArgumentException(s);
        }
        pixelsPerValue = pixels;

        // Recalc to adjust coordinates for any values that were already
        // in the graph.
        synchronized (this)
        {
            recalc(true);
        }
    }

    /**
     * Returns the current setting indicating how many pixels wide the
     * lines are drawn.
     *
     * @see      #setPixelsPerValue
     * @return  Pixels per value.
     */
    public int getPixelsPerValue()
    {
        return pixelsPerValue;
    }

    /**
     * Sets the scale of the JCGraph. Default scaling is performed when null is passed.
     *
     * @param   scale ScaleProvider.
     */
        public void setScale(ScaleProvider scale)
        {
            if (scale == null)
            {
                // null restores the constructor's range, or the default scale when none was given.
                resetScale();
            }
            else
            {
                this.scale = scale;
            }
            resetMinMaxValue();
        }

    /**
     * Returns the scale provider.
     *
     * @return  ScaleProvider.
     */
    public ScaleProvider getScale()
    {
        return scale;
    }


    /**
     * Add an listener for graph value.
     *
     * @param valueListener JCValueListener.
     */
    public void addValueListener(JCValueListener valueListener)
    {
        valueListeners = JCListenerList.add(valueListeners, valueListener);
    }

    /**
     * Remove a Value listener.
     *
     * @param valueListener JCValueListener.
     */
    public void removeValueListener(JCValueListener valueListener)
    {
        valueListeners = JCListenerList.remove(valueListeners, valueListener);
    }

    /**
     * Fire value changed event.
     *
     */
    protected void fireValueChangedEvent(JCValueEvent ev)
    {
        Enumeration e = JCListenerList.elements(valueListeners);
        while (e.hasMoreElements())
        {
            ((JCValueListener) e.nextElement()).valueChanged(ev);
        }
    }

    /**
     * Fire value changing event.
     *
     */
    protected void fireValueChangingEvent(JCValueEvent ev)
    {
        Enumeration e = JCListenerList.elements(valueListeners);
        while (e.hasMoreElements())
        {
            ((JCValueListener) e.nextElement()).valueChanging(ev);
        }
    }

    /**
     * This method recalculates the arrray of graphCoords and updates
     * other important paramaters once a resize or direction change
     * occurs.
     */
    protected void recalc(boolean doRepaint)
    {
        // Width and height are stored so paintComponent can detect a size change that arrived
        // without a resize event.
        curWidth = getWidth();
        curHeight = getHeight();
        if (curWidth < 1 || curHeight < 1)
        {
            // After first layout, a collapsed component keeps its previous layout rather than
            // shrinking the buffer to zero. Before that, a nominal 100 by 100 area is used.
            if (initialized)
                return;
            // use default sizes for initial setup.
            curHeight = 100;
            curWidth  = 100;
        }

        int newLength = values.length;
        Container parent = getParent();
        // Capacity follows the component size only when it is in a container, has no values yet,
        // or renders server-side. Otherwise an array given to a constructor or setValues keeps its
        // length instead of being cropped. For example, 201 inner pixels at 2 pixels per value
        // give 100 slots.
        if (parent != null || values.length == 0 || isServerGraph)
        {
            curInsets = getInsets();
            int width = Math.max(curWidth - curInsets.left - curInsets.right, 0);
            int height = Math.max(curHeight - curInsets.top - curInsets.bottom, 0);

            // Determine the appropriate number of values the object can hold and
            // create a new array.
            switch (direction)
            {
                case RIGHT:
                    newLength = width / pixelsPerValue;
                    break;

                case LEFT:
                    newLength = width / pixelsPerValue;
                    break;

                case UP:
                    newLength = height / pixelsPerValue;
                    break;

                case DOWN:
                        newLength = height / pixelsPerValue;
                    break;
            }

        }

        // Init the ratios.
        initRatios();

        if (newLength != values.length)
        {
            resetGraphValues(newLength);
        }
        else
        {
            // Re-load the line coords.
            reloadLineGraphCoords();
        }

        initialized = true;

        if (doRepaint)
            repaint();
    }

    protected void resetGraphValues(int newLength)
    {
            // An empty buffer is marked full with ndx -1. addValue then keeps ndx at -1, and
            // drawLineGraph draws nothing.
            if (newLength <= 0)
            {
            full = true;
            ndx = -1;
            values = new double[0];
            graphCoords = new int[0];
            return;
        }
        // Create a new array that fits into the new size defined.
        double[] tempVals = new double[newLength];
        // The ring buffer is unrolled oldest first so the result is a plain array. For length 4,
        // full, ndx 1, slots 2,3,0,1 land in tempVals[0..3], ndx becomes 3 and full is cleared
        // because the new array has free room.
        if (full && newLength > values.length)
        {
            // expand the arrays, copying the values oldest first.
            int i, index = 0;
            for (i = ndx+1; i < values.length; ++i, ++index)
                tempVals[index] = values[i];
            for (i = 0; i <= ndx; ++i, ++index)
                tempVals[index] = values[i];
            full = false;
            ndx = index - 1;
        }
        else if (full && values.length > newLength)
        {
            // Find the starting index.
            int index = values.length - (newLength - ndx) + 1;
            int count = 0;
            for (int i = index; i < values.length && count < newLength; ++i)
            {
                tempVals[count++] = values[i];
            }
            // This restarts at the wrapped position when index ran past the end (length 5, ndx 3,
            // newLength 3 gives 6 % 5 = 1). Otherwise the newest part begins at slot 0.
            index = index > values.length ? index % values.length : 0;
            for (int i = index; i <= ndx && count < newLength; ++i)
            {
                tempVals[count++] = values[i];
            }
            full = true;
            ndx = count - 1;
        }
        else if (ndx >= newLength)
        {
            // find the starting (oldest) index we want to get.
            int index = ndx - newLength + 1;
            for (int i = 0; i < newLength; ++i, ++index)
            {
                tempVals[i] = values[index];
            }
            full = true;
            ndx = newLength - 1;
        }
        else
        {
            // just copy them all over.
            for (int i = 0; i <= ndx; ++i)
                tempVals[i] = values[i];
            full = false;
        }
        values = tempVals;

        graphCoords = new int [values.length];
        reloadLineGraphCoords();
    }

    /**
     * This method adds a single value to the set of values being graphed.
     * The display is then updated with the newly added value.
     *
     * @param   value The value to be added.
     */
    synchronized public void addValue(double value)
    {
        if (!initialized)
            recalc(false);

        // Fire the value change event.
        // Wrap the value to add in a Double object.
        JCValueEvent ev = new JCValueEvent(this, null, new Double(value));
        fireValueChangingEvent(ev);
        // A changing-listener can veto the addition. In that case nothing is stored and no changed
        // event is fired.
        if (!ev.getAllowChange())
            return;

        // This advances to the next ring slot and wraps to 0 at the end, which marks the buffer
        // full. With an empty buffer, ndx stays -1, the value is not stored, but the scale is
        // still hit.
        ++ndx;
        if (ndx >= values.length)
        {
            ndx = (values.length > 0) ? 0 : -1;
            full = true;
        }
        // If the user modified it, use their modification.
        if (ev.getNewValue() instanceof Double)
        {
            value = ((Double) ev.getNewValue()).doubleValue();
        }
        if (values.length > 0) {
            values[ndx] = value;
            // This coordinate uses the old range. If hit() widens the scale below,
            // resetMinMaxValue recomputes every coordinate, including this one.
            graphCoords[ndx] = calcCoord(value);
        }
        double tmpMin = scale.getMinimum();
        double tmpMax = scale.getMaximum();
        scale.hit(value);
        if (tmpMin != scale.getMinimum() || tmpMax != scale.getMaximum())
            resetMinMaxValue();

        if (ndx >= 0)
            repaint();

        fireValueChangedEvent(ev);
    }

    /**
     * This method adds multiple values to the set of values being graphed.
     * The display is then refreshed with the newly added value(s).
     *
     * @param   valueArray New graph values.
     */
    synchronized public void addValues(double[] valueArray)
    {
        if (!initialized)
            recalc(false);
        // fire the value change event
        JCValueEvent ev = new JCValueEvent(this, null, valueArray);
        fireValueChangingEvent(ev);
        if (!ev.getAllowChange())
            return;

        // If the user modified it, use their modification.
        Object newValue = ev.getNewValue();
        double[] valuesToAdd;
        // A listener may replace the batch with a single Double or a different double[]. Anything
        // else falls back to the array that was passed in.
        if (newValue instanceof Double)
        {
            valuesToAdd = new double[1];
            valuesToAdd[0] = ((Double) newValue).doubleValue();
        }
        else if (newValue instanceof double[])
        {
            valuesToAdd = (double[]) newValue;
        }
        else
        {
            valuesToAdd = valueArray;
        }
        double tmpMin = scale.getMinimum();
        double tmpMax = scale.getMaximum();
        for (double value : valuesToAdd)
        {
            ++ndx;
            if (ndx >= values.length)
            {
                ndx = (values.length > 0) ? 0 : -1;
                full = true;
            }
            if (values.length > 0) {
                values[ndx] = value;
                graphCoords[ndx] = calcCoord(value);
            }
            scale.hit(value);
        }
        // The range is compared once after the whole batch, so all coordinates are rebuilt at most
        // once rather than per value.
        if (tmpMin != scale.getMinimum() || tmpMax != scale.getMaximum())
            resetMinMaxValue();

        if (ndx >= 0)
            repaint();

        fireValueChangedEvent(ev);
    }

    /**
     * This method changes the set of values being graphed and redraws the
     * display.
     * @param values An array of double values.
     */
    synchronized public void setValues(double[] values)
    {
        if (values == null)
            values = new double[0];
        // The given array itself becomes the ring buffer, with every slot counted as filled, until
        // recalc allocates a new one for a different capacity.
        this.values = values;
        ndx = values.length - 1;
        graphCoords = new int[values.length];

        // Done last as this does repaint().
        recalc(true);
    }

    /**
     * This method returns the most recent value that was added to the
     * graph.  It is possible that this value is no longer at the
     * 'leading edge' of the graph.
     *
     * @return  Last set value.
     */
    synchronized public double getCurrentValue()
    {
        // Double.MAX_VALUE is returned when no value has been added or the buffer is empty.
        if (this.values.length <= 0 || ndx < 0)
        {
            return Double.MAX_VALUE;
        }
        return this.values[ndx];
    }

    /**
     * This method returns a copy of the set of values formatted in
     * linear form, representing the total graph at any instant in time.
     * Values are returned oldest first.
     */
    synchronized public double[] getValues()
    {
        double[] temp;
        // When wrapped, the copy starts at ndx+1, the oldest slot. Otherwise only slots 0..ndx are
        // returned, so an empty graph yields a zero-length array.
        if (full)
        {
            temp = new double[this.values.length];
            int index = 0;
            for (int i = ndx+1; i < this.values.length; ++i)
            {
                temp[index++] = this.values[i];
            }
            for (int i = 0; i <= ndx; ++i)
            {
                temp[index++] = this.values[i];
            }
        }
        else
        {
            temp = new double[ndx + 1];
            for (int i = 0; i <= ndx; ++i)
            {
                temp[i] = this.values[i];
            }
        }
        return temp;
    }

    /**
     * Sets the values of a JCGraph.
     *
     * @param   values A string of values separated by a comma(s).
     */
    public void setGraphValues(String values)
    {
        // Consecutive commas yield no empty token, so "1,,2" gives two values. A token that is not
        // a number makes parseDouble throw NumberFormatException before any value is replaced.
        StringTokenizer st = new StringTokenizer(values, ",");
        double [] vals = new double[st.countTokens()];
        int count = 0;
        while (st.hasMoreTokens())
        {
            vals[count++] = Double.parseDouble(st.nextToken());
        }
        setValues(vals);
    }

    /**
     * Returns the values of a JCGraph.
     *
     * @see     #setGraphValues
     * @return  Values as a String.
     */
    public String getGraphValues()
    {
        double [] vals = getValues();
        String values = "";
        for(int i = 0; i < vals.length; i++)
        {
            if(i < vals.length-1)
                values += vals[i] + ",";
            else
                values += vals[i] + "";
        }

        return values;
    }

    /**
     * This method clears the array of values and redraws the display.
     */
    synchronized public void clear()
    {
        // Slots are not zeroed. ndx -1 hides them, and full is true only for a zero-length buffer,
        // which matches the empty state from resetGraphValues.
        ndx = -1;
        full = values.length > 0 ? false : true;
        // The scale returns to the constructor's min/max, or to the default, so ranges widened by
        // earlier values are dropped.
        resetScale();
        resetMinMaxValue();
    }

    protected void resetScale()
    {
        if (originalMin != Double.MAX_VALUE)
            scale = new ScaleProviderAdaptor(originalMin, originalMax);
        else
            scale = new ScaleProviderAdaptor();
    }

    /**
     * This methog returns the PortableImage that the component displays.
     *
     * @see #setPortableImage
     * @return An PortableImage objects
     */
    public PortableImage getPortableImage()
    {
        return image;
    }

    /**
     * This method sets the PortableImage to display as a background.
     *
     * @param image The PortableImage to use as a background
     */
    public void setPortableImage(PortableImage image)
    {
        this.image = image;
    }

    /**
     * This methog returns the Image that the PortableImage has been set to.
     *
     * @see #setImage
     * @return An Image object
     */
    public Image getImage()
    {
        if (image == null)
            return null;
        else
            return image.getImage();
    }

    /**
     * This method sets the Image to display as a background.
     *
     * @see #getImage
     * @param url A URL to to use as a background
     */
    public void setImage(URL url)
    {
        if (url != null)
        {
            ImageIcon imageIcon = new ImageIcon(url);
            if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE)
                setImage(imageIcon.getImage());
        }
    }

    /**
     * This method sets the Image to display as a background.
     *
     * @see #getImage
     * @param image An Image to use as a background
     */
    public void setImage(Image image)
    {
        if (this.image == null)
            this.image = new PortableImage(image);
        else
            this.image.setImage(image);
    }

    /**
     * Is the image scaled to fill the panel?
     */
    public boolean isImageScaled()
    {
        if (image == null)
            image = new PortableImage();
        return image.isImageScaled();
    }

    /**
     * Set whether the image will be scaled to fill the panel.
     */
    public void setImageScaled(boolean imageScaled)
    {
        if (image == null)
            image = new PortableImage();
        image.setImageScaled(imageScaled);
    }

    public OutputProperties getImageOutputProperties()
    {
        if (image == null)
            image = new PortableImage();
        return image.getOutputProperties();
    }

    public void setImageOutputProperties(OutputProperties outputProperties)
    {
        if (image == null)
            image = new PortableImage();
        image.setOutputProperties(outputProperties);
    }

    /**
     * Get the fill style.
     */
    public JCFillStyle getFillStyle()
    {
        return fillStyle;
    }

    /**
     * Set the fill style.
     */
    public void setFillStyle(JCFillStyle fillStyle)
    {
        // The old style is detached before the new one takes this component as its parent.
        if (this.fillStyle != null)
            this.fillStyle.parent = null;
        this.fillStyle = fillStyle;
        if (this.fillStyle != null)
            this.fillStyle.parent = this;
        repaint();
    }


    public void paint(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        // The previous hint is restored after painting. When there was none, the default is set.
        Object save = GraphicsUtil.setAntiAliasing(g2, antiAliasing);
        super.paint(g2);
        if (save != null)
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, save);
        else
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }


    protected synchronized void paintComponent(Graphics g)
    {
        int wdth = getWidth();
        int hght = getHeight();
        if (wdth < 1 || hght < 1)
            return;

        // Do we need to reinitialize?
        if (!initialized ||
                wdth != curWidth ||
                hght != curHeight ||
                !getInsets().equals(curInsets))
            recalc(false);

        Graphics2D g2 = (Graphics2D) g;


        // When the license check fails, paint a license message instead
        // of the graph.
        Rectangle clipS = g2.getClipBounds();
        Font fontS = new Font("Dialog", Font.BOLD, 10);
        // When this check fails, a centred message is painted over the clip area instead of the
        // graph, and the method returns early.
        if (Redir.isValid() != getGValue())
        {
            //Calc some values.
            boolean expired = Redir.isExpired() != getGValue();
            boolean eval = Redir.isEval() != getGValue();
            boolean expiredEval = eval && expired; // both conditions at the same time!

            Color background = Color.black;
            Color foreground = Color.yellow;
            if (expiredEval)
            {
                background = Color.magenta;
                foreground = Color.white;
            }

            // =====
            // paint an appropriate message onto the component
            // =====
            g2.setColor(background);
            g2.fillRect(clipS.x, clipS.y, clipS.width, clipS.height);
            g2.setColor(foreground);
            g2.setFont(fontS);

            FontMetrics fm = g2.getFontMetrics();
            Rectangle2D r2;
            String[] messages = Redir.getLicenseExceptionMessage();
            int count = 0;

            // count the messages to be displayed below the title
            for (String message : messages)
            {
                if (message != null)
                    count++;
            }
            // the title
            String text = LocaleBundle.string("Invalid License");
            r2 = fm.getStringBounds(text, g2);
            Rectangle rect = r2.getBounds();
            float xText = (float) ((clipS.width - rect.getWidth()) / 2);
            float dyText = (float)(2 * rect.getHeight());
            // The first line is raised by half the total number of lines times the line step, so
            // the block sits around the middle. With 2 messages and a step dy, it starts 1.5*dy
            // above centre.
            float yText = (float)(clipS.height / 2.0) - dyText * (float)((count + 1) / 2.0);

            g2.drawString(text, xText, yText); // we aligned it above.

            // company homepage
            String text2 = LocaleBundle.string("@@COMPANY_HOMEPAGE@@");
            r2 = fm.getStringBounds(text2, g2);
            rect = r2.getBounds();
            xText = (float) ((clipS.width - rect.getWidth()) / 2);
            yText += dyText;

            g2.drawString(text2, xText, yText);

            // the license messages, if there are any.
            for (String message : messages)
            {
                if (message != null)
                {
                    r2 = fm.getStringBounds(message, g2);
                    rect = r2.getBounds();
                    xText = (float) ((clipS.width - rect.getWidth()) / 2);
                    yText += dyText;

                    g2.drawString(message, xText, yText); // we aligned it above.
                }
            }

            // license exception here.
            if (JCGauge.generateLicenseExceptions)
            {
                // The shared flag ensures the exception is thrown at most once. Later paints only
                // show the message.
                if (!JCGauge.licenseExceptionThrown)
                {
                    JCGauge.licenseExceptionThrown = true;
                    // the exception messages are set
                    if (expired)
                        text = LocaleBundle.string("Expired time limited copy");

                    throw new RuntimeLicenseException(text, text2, messages);
                }
            }
            else
            {
                // output to console instead
                JCGauge.printErrorMessages(text, text2, messages);
            }
            return;
        } // end of license checking.

        // A component that is not opaque is filled with a fully transparent colour, so whatever is
        // behind it shows through.
        Color background = isOpaque() ? getBackground() : new Color(0, 0, 0, 0);
        Rectangle bounds = getBounds();
        bounds.setLocation(0, 0);
        if (background != null)
        {
            g2.setColor(background);
            g2.fill(bounds);
        }

        // If an image exists, draw it in as a background.
        if (isOpaque())
        {
            // If a JCFillStyle is set, we use that to fill the background.
            if (fillStyle != null)
            {
                // When filling with JCFillStyle, make sure we fill the inset area only.
                // Fill the rectangle first, then draw the border over it.
                Insets ins = getInsets();
                int adjWidth = Math.max(0, bounds.width - ins.left - ins.right);
                int adjHeight = Math.max(0, bounds.height - ins.top - ins.bottom);
                Rectangle adjusted = new Rectangle(ins.left, ins.top, adjWidth, adjHeight);
                // The anchor is set to the inner rectangle only for this fill and then cleared, so
                // the style is not left tied to this component's geometry.
                fillStyle.updateAnchorRect(adjusted);
                fillStyle.fillRect(g2, ins.left, ins.top, adjWidth, adjHeight);
                fillStyle.updateAnchorRect(null);
            }

            drawImage(g2, image, bounds);
        }

        drawLineGraph(g2);
    }

    /**
     * Reset the min and max values of the scale, then reinitialize the line
     * graph coordinates to reflect these new values.
     *
     * @see  #setMinValue
     * @see  #setMaxValue
     */
    protected void resetMinMaxValue()
    {
        initRatios();
        reloadLineGraphCoords();
    }

    /**
     * Prepare some values used when re-calculating the graph coordinates for
     * the line graph.  These need to be updated if the direction, min or max,
     * or the component size changes.
     */
    protected void initRatios()
    {
        Insets ins = getInsets();
        int width  = Math.max(getWidth() - ins.left - ins.right, 0);
        int height = Math.max(getHeight() - ins.top - ins.bottom, 0);

        widthOffset = (double)ins.left;
        // The baseline is the bottom of the inner area because screen y grows downward. For a
        // horizontal graph, larger values map to smaller y, nearer the top.
        heightOffset = (double)Math.max(getHeight() - ins.bottom, 0);

        // A scale still at its default uses a range of 1.0. A min/max pair with max not above min
        // is rejected with a RuntimeException, so any setter that narrows the range wrongly throws
        // from here.
        double range = scale.isAtDefault() ? 1.0 : scale.getMaximum() - scale.getMinimum();

        if (range <= 0)
        {
            String s = LocaleBundle.string("The scale minimum must be less than the maximum.");
            throw new RuntimeException(s);
        }

        // For example, an inner height of 100 and a range of 50 give 2 pixels per unit, so min+10
        // is drawn 20 pixels above the bottom edge.
        heightOverRange = height / range;
        widthOverRange = width / range;
    }

    /**
     * Calculate a single coordinate for the line graph
     */
    protected int calcCoord(double currentValue)
    {
        double min = scale.getMinimum();
        int coord;
        // For LEFT/RIGHT the value sets the y coordinate. For UP/DOWN it sets the x coordinate,
        // measured from the left inset.
        if (direction == LEFT || direction == RIGHT)
            coord = (int)(heightOffset - ((currentValue - min) * heightOverRange));
        else // UP, DOWN
            coord = (int)(widthOffset + ((currentValue - min) * widthOverRange));
        return coord;
    }


    protected void reloadLineGraphCoords()
    {
        // The scale is first widened to cover every stored value. If that moves min or max, the
        // ratios are rebuilt before any coordinate is recomputed, so all points share one mapping.
        int size = full ? values.length : ndx+1;
        double tmpMin = scale.getMinimum();
        double tmpMax = scale.getMaximum();
        for (int i = 0; i < size; ++i)
            scale.hit(values[i]);
        if (tmpMin != scale.getMinimum() || tmpMax != scale.getMaximum())
            initRatios();

        for (int ii = 0; ii < size; ++ii)
        {
            graphCoords[ii] = calcCoord(values[ii]);
        }
    }


    /**
     * This method draws the JCGraph using one of the 4 possible different
     * directions: UP, DOWN, LEFT or RIGHT.
     */
    protected void drawLineGraph(Graphics2D g)
    {
        // At least two points are needed for one segment. A buffer that is not wrapped with ndx 0
        // holds only one.
        if (ndx < 0 || (ndx < 1 && !full))
            return;

        g.setStroke(lineStroke);
        g.setColor(getLineColor());

        switch (direction)
        {
            // Draw a Left to Right Graph
            case RIGHT:
                    drawRightLine(g);
                break;

            // Draw a Right to Left Graph
            case LEFT:
                drawLeftLine(g);
                break;

            // Draw an UP Graph
            case UP:
                drawUpLine(g);
                break;

            // Draw a Down Graph
            case DOWN:
                drawDownLine(g);
                break;
        }
        // Restoring a default stroke keeps the graph's stroke from leaking into later painting
        // with the same Graphics.
        g.setStroke(new BasicStroke());
    }


    protected void drawRightLine(Graphics2D g2)
    {
        int xCoord1 = getInsets().left;
        int xCoord2 = xCoord1 + pixelsPerValue;

        // When wrapped, drawing begins at the oldest slot ndx+1 and runs to the end of the array.
        // The joining segment then goes from the last slot to slot 0. If ndx is the last slot, the
        // oldest value is slot 0 and the plain loop below draws everything.
        if (full && (ndx < graphCoords.length-1))
        {
            for (int i = ndx+1; i < graphCoords.length-1; ++i)
            {
                g2.drawLine(xCoord1, graphCoords[i],
                            xCoord2, graphCoords[i+1]);
                xCoord1 = xCoord2;
                xCoord2 += pixelsPerValue;
            }
            g2.drawLine(xCoord1, graphCoords[graphCoords.length-1],
                        xCoord2, graphCoords[0]);
            xCoord1 = xCoord2;
            xCoord2 += pixelsPerValue;
        }

        // Slots 0..ndx are the newest values and continue from wherever the wrapped part stopped.
        // Each segment advances pixelsPerValue pixels.
        for (int i = 0; i < ndx; ++i)
        {
            g2.drawLine(xCoord1, graphCoords[i],
                            xCoord2, graphCoords[i+1]);
            xCoord1 = xCoord2;
            xCoord2 += pixelsPerValue;
        }
     }

     protected void drawLeftLine(Graphics2D g2)
     {
        // A LEFT graph starts one pixel inside the right inset and steps leftward by
        // pixelsPerValue.
        int xCoord1 = getWidth()-1-getInsets().right;
        int xCoord2 = xCoord1 - pixelsPerValue;

        if (full && (ndx < graphCoords.length-1))
        {
            for (int i = ndx+1; i < graphCoords.length-1; ++i)
            {
                g2.drawLine(xCoord1, graphCoords[i],
                            xCoord2, graphCoords[i+1]);
                xCoord1 = xCoord2;
                xCoord2 -= pixelsPerValue;
            }
            g2.drawLine(xCoord1, graphCoords[graphCoords.length-1],
                        xCoord2, graphCoords[0]);
            xCoord1 = xCoord2;
            xCoord2 -= pixelsPerValue;
        }

        for (int i = 0; i < ndx; ++i)
        {
            g2.drawLine(xCoord1, graphCoords[i],
                            xCoord2, graphCoords[i+1]);
            xCoord1 = xCoord2;
            xCoord2 -= pixelsPerValue;
        }
     }

     protected void drawDownLine(Graphics2D g2)
     {
        // A DOWN graph starts at the top inset and steps downward, using the same oldest-first
        // order as the other directions.
        int yCoord1 = getInsets().top;
        int yCoord2 = yCoord1 + pixelsPerValue;

        if (full && (ndx < graphCoords.length-1))
        {
            for (int i = ndx+1; i < graphCoords.length-1; ++i)
            {
                g2.drawLine(graphCoords[i], yCoord1,
                            graphCoords[i+1], yCoord2);
                yCoord1 = yCoord2;
                yCoord2 += pixelsPerValue;
            }
            g2.drawLine(graphCoords[graphCoords.length-1], yCoord1,
                        graphCoords[0], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 += pixelsPerValue;
        }

        for (int i = 0; i < ndx; ++i)
        {
            g2.drawLine(graphCoords[i], yCoord1,
                            graphCoords[i+1], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 += pixelsPerValue;
        }
     }

     protected void drawUpLine(Graphics2D g2)
     {
            // An UP graph starts one pixel inside the bottom inset and steps upward by
            // pixelsPerValue.
            int yCoord1 = getHeight()-1-getInsets().bottom;
            int yCoord2 = yCoord1 - pixelsPerValue;

        if (full && (ndx < graphCoords.length-1))
        {
            for (int i = ndx+1; i < graphCoords.length-1; ++i)
            {
                g2.drawLine(graphCoords[i], yCoord1,
                            graphCoords[i+1], yCoord2);
                yCoord1 = yCoord2;
                yCoord2 -= pixelsPerValue;
            }
            g2.drawLine(graphCoords[graphCoords.length-1], yCoord1,
                        graphCoords[0], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 -= pixelsPerValue;
        }

        for (int i = 0; i < ndx; ++i)
        {
            g2.drawLine(graphCoords[i], yCoord1,
                            graphCoords[i+1], yCoord2);
            yCoord1 = yCoord2;
            yCoord2 -= pixelsPerValue;
        }
     }

     /**
    * Place the image from the PortableImage as a backdrop for this component.
    */
    protected void drawImage(Graphics g, PortableImage image, Rectangle bounds)
    {
        if (image != null)
        {
            if (image.getImage() == null)
                return;
            ImageIcon imageIcon = new ImageIcon(image.getImage());
            if (imageIcon.getImageLoadStatus() == MediaTracker.COMPLETE)
            {
                Image backImage = imageIcon.getImage();
                Insets insets = this.getInsets();
                // The caller's bounds object is shrunk to the inner area in place.
                bounds.x += insets.left;
                bounds.y += insets.top;
                bounds.width -= (insets.left + insets.right);
                bounds.height -= (insets.top + insets.bottom);
                if (image.isImageScaled())
                {
                    g.drawImage(backImage,
                        bounds.x,
                        bounds.y,
                        bounds.width,
                        bounds.height, this);
                }
                else
                {
                    int width = imageIcon.getIconWidth();
                    int height = imageIcon.getIconHeight();
                    if (width <= 0 || height <= 0)
                    {
                        // Error occurred while trying to load the image or
                        // image has no size.
                    }
                    else
                    {
                        // An unscaled image is centred on the inner area and may overhang it. A
                        // 120-pixel-wide image in a 100-pixel area starts 10 pixels left of
                        // bounds.x.
                        int x = bounds.x - ((width - bounds.width) / 2);
                        int y = bounds.y - ((height - bounds.height) / 2);
                        g.drawImage(backImage, x, y, width, height, this);
                    }
                }
            }
        }
    }

    /**
    * Return a snapshot of the current state of the graph as an image.
    *
    * Note that if you are going to be retrieving a snapshot frequently
    * using a non-default image type can improve performance.
    *
    * @return Image
    * @see #snapshot(int)
    */
    public Image snapshot()
    {
        return snapshot(BufferedImage.TYPE_INT_ARGB);
    }

    /**
    * Return a snapshot of the current state of the graph as an image.
    *
    * See BufferedImage for possible image types.
    *
    * @return Image
    */
    public Image snapshot(int imagetype)
    {
        Dimension size = getSize();
        Image img;
        try
        {
            img = new BufferedImage(size.width, size.height, imagetype);
        }
        catch (Exception e)
        {
            // BufferedImage rejects unknown image types, so the component's own image is used
            // instead. That can be null when the component is not displayable, and snapshot(Image)
            // then does nothing.
            img = createImage(size.width, size.height);
        }
        snapshot(img);
        return img;
    }

    /**
    * Paint the current state of the graph into the given image.
    */
    public void snapshot(Image img)
    {
        if (img != null)
        {
            Graphics igc = img.getGraphics();
            // The clip is limited to the component size so paint code that reads getClipBounds has
            // a defined area.
            igc.setClip(0, 0, getSize().width, getSize().height);
            paint(igc);
            igc.dispose();
        }
    }

    public FontMetrics getFontMetrics(Font font)
    {
        if (font instanceof JCFont)
        {
            JCFont jcFont = (JCFont) font;
            JCFontMetrics fm = jcFont.getJCFontMetrics();
            // A JCFont that carries its own metrics supplies them. Any other font uses the
            // standard component metrics.
            if (fm != null)
                return fm.getEncoderFontMetrics();
        }
        return super.getFontMetrics(font);
    }

    public Graphics getGraphics()
    {
        if (prevSetGraphics == null)
            return super.getGraphics();

        // A new copy is returned each time, so callers may dispose it without disposing the stored
        // Graphics.
        return prevSetGraphics.create();
    }

    public void setGraphics(Graphics g)
    {
        prevSetGraphics = g;
    }

    /**
    * Create a server-style snapshot of this component.
    *
    * @return Image
    */
    public Image serverSnapshot()
    {
        return ServerRenderer.snapshot(this);
    }

    /**
    * Paint a server-style snapshot of this component in the given
    * graphics context.
    *
    */
    public void serverPaint(Graphics igc)
    {
        Graphics2D g2d = (Graphics2D) igc;
        Object rh = GraphicsUtil.setAntiAliasing(g2d, antiAliasing);
        ServerRenderer.paintComponent(g2d, this);
        if (rh != null)
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rh);
        else
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
    }


    private static int curValue = 0;

    // Derives the value compared against the license checks from the
    // license time value; it is computed once and then cached.
    protected static int getGValue()
    {
            // curValue of 0 means "not yet computed", so the result is derived on the first call
            // and every later call returns the stored value.
            if (curValue == 0)
            {
                    long timeValue = Redir.getTimeValue();
                    long root = 1;
                    // This finds the integer square root in two passes: step up by 10 until the
                    // square passes timeValue, then step down by 1. For timeValue 50, root goes 1,
                    // 11, then back down to 7.
                    while ((root * root) <= (timeValue))
                            root += 10;
                    while ((root * root) > timeValue)
                            root--;
                    long sum = 0;
                    int count = 1;
                    // This sums at most 11 divisors of timeValue, taken in ascending order from 2
                    // up to its square root; count starts at 1, so the loop stops when count
                    // reaches 12.
                    for (int i = 2 ; count < 12 && i <= root ; ++i)
                    {
                        if ((timeValue % i) == 0)
                        {
                            sum += i;
                            ++count;
                        }
                    }
                    curValue=(sum==0 ? (int)(timeValue % 100)+19 : (int)sum);
            }
            return curValue;
    }


    /**
     * Invoked when the component has been hidden.
     */
    public void componentHidden(ComponentEvent e) { }


    /**
     * Invoked when the component's position changes.
     */
    public void componentMoved(ComponentEvent e) {}


    /**
     * Invoked when the component's size changes.
     */
    public void componentResized(ComponentEvent e)
    {
        synchronized (this)
        {
            // Resizing changes capacity and ratios, so the buffer and coordinates are rebuilt
            // under the lock.
            recalc(true);
        }
    }


    /**
     * Invoked when the component has been made visible.
     */
    public void componentShown(ComponentEvent e) { }


    public int getAntiAliasing()
    {
        return antiAliasing;
    }

    public void setAntiAliasing(int antiAliasing)
    {
        this.antiAliasing = antiAliasing;
    }

    public void setUsingDoublePixels(boolean usingDoubles)
    {
        return;
    }


    public boolean isUsingDoublePixels()
    {
        return false;
    }
}
