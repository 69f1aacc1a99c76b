package com.klg.jclass.page;

import com.klg.jclass.page.render.LineRender;
import com.klg.jclass.page.render.Render;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
  * This is the base class used to define a printable area of the page.  When a
  * {@link PageArea} is instantiated, an empty {@link List} is created and
  * initialized for its frames.
  */

public class PageArea
{

    /** Designator name */
    protected String name;
    /** Document that this PageArea belongs to */
    protected JCDocument document;
    /** Location on printable area */
    protected JCUnit.Point location;
    /** Size of printable area */
    protected JCUnit.Dimension size;
    /** Background color */
    protected Color color;
    /** Background renderer */
    protected Render background;
    /** List of {@link JCFrame} elements */
    protected List frameList;
    /** Holds the layout status for the PageArea */
    protected int layoutStatus = Render.LAYOUT_PASS_0;

    /**
      * Default constructor
      */
    public PageArea()
    {
        // Each area starts with an empty frame list, so the methods that walk frameList work
        // before any frame is added.
        frameList    = new Vector();
        // The location and size take the default units in effect at construction. A later change
        // of the default does not affect them.
        location     = new JCUnit.Point();
        size         = new JCUnit.Dimension();

        //New background
        background   = null;
        color        = null;
        name         = null;
        document     = null;
    }

    /**
      * Constructor takes the PageArea's name
      * @param name name which identifies PageArea
      */
    public PageArea(String name)
    {
        // Calling this() first sets every field's default before the name is applied.
        this();
        this.name = name;
    }

    /**
      * Constructor takes the {@link JCDocument} instance
      * @param doc {@link JCDocument} instance for PageArea
      */
    public PageArea(JCDocument doc)
    {
        this();
        document  = doc;
    }

    /**
      * Constructor takes the PageArea's name and {@link JCDocument} instance
      * @param name name which identifies PageArea
      * @param doc {@link JCDocument} instance for PageArea
      */
    public PageArea(String name, JCDocument doc)
    {
        this();
        this.name = name;
        document  = doc;
    }

    /**
      * Constructor takes the PageArea's name, location, and size
      * @param name designator string
      * @param location PageArea's location in its parent
      * @param size PageArea's size
      */
    public PageArea(String name, JCUnit.Point location, JCUnit.Dimension size)
    {
        this();
        this.name = name;
        // The caller's objects are stored by reference, so later changes to them are seen by this
        // area.
        this.location = location;
        this.size = size;
    }

    /**
      * Constructor takes the PageArea's name {@link JCDocument} instance, location, and size
      * @param name designator string
      * @param doc {@link JCDocument} instance for PageArea
      * @param location PageArea's location in its parent
      * @param size PageArea's size
      */
    public PageArea(String name, JCDocument doc, JCUnit.Point location, JCUnit.Dimension size)
    {
        this();
        this.name = name;
        document  = doc;
        this.location = location;
        this.size = size;
    }

    /**
      * Return name of PageArea
      * @return PageArea name
      */
    public String getName()
    {
        return name;
    }

    /**
     * Get the {@link JCDocument} instance
     * @return {@link JCDocument} instance
     */
    public JCDocument getDocument()
    {
        return document;
    }

    /**
     * Set the {@link JCDocument} instance and all the instances of it that
     * occur within the PageArea.
     * @param doc {@link JCDocument} instance
     */
    public void setDocument(JCDocument doc)
    {
        // Only frames already in the list receive the document. Frames added later keep whatever
        // document they had.
        document = doc;
        int count = frameList.size();
        JCFrame frame;
        for (int i=0; i < count; i++)
        {
            frame = (JCFrame)frameList.get(i);
            frame.setDocument(doc);
        }
    }

    /**
      * Get location of PageArea
      * @return left, top location
      */
    public JCUnit.Point getLocation()
    {
        return location;
    }

    /**
      * Set the location of PageArea
      * @param new_location left, top location
      */
    public void setLocation(JCUnit.Point new_location)
    {
        location = new_location;
    }

    /**
      * Get size of PageArea
      * @return size of PageArea
      */
    public JCUnit.Dimension getSize()
    {
        return size;
    }

    /**
      * Set the size of PageArea
      * @param new_size size of PageArea
      */
    public void setSize(JCUnit.Dimension new_size)
    {
        size = new_size;
    }

    /**
      * Returns the background color of the page.
      * @return background color, null if none
      */
    public Color getColor()
    {
        return color;
    }

    /**
      * Sets the background color of the page.
      * @param color background color, <code>null</code> if none
      */
    public void setColor(Color color)
    {
        // A null color clears the background.
        if (color == null)
        {
            this.color = null;
        }
        else
        {
            // An equal color leaves the stored one untouched. Otherwise a new Color is built from
            // the ARGB value, keeping only the sRGB components and alpha.
            if (!color.equals(this.color))
            {
                this.color = new Color(color.getRGB());
            }
        }
    }

    /**
      * Returns the layout status of the PageArea.
      * @return the layout status
      */
    public int getLayoutStatus()
    {
        return layoutStatus;
    }

    /**
      * Sets the layout status of the PageArea.  To recalculate layout status
      * use <code>calcLayoutStatus()</code>.
      * @param new_status the new layout status
      */
    public void setLayoutStatus(int new_status)
    {
        layoutStatus = new_status;
    }


    /**
      * Looks up a frame by name, ignoring case.
      * @param name name of the frame to look up
      * @return the matching frame
      * @exception NoSuchElementException if the name does not match a frame name
      */
    public JCFrame stringToFrame(String name)
    {
        Iterator frames = frameList.iterator();
        JCFrame frame;
        while (frames.hasNext())
        {
            frame = (JCFrame)frames.next();
            // The first case-insensitive match wins. A null name matches nothing, and a frame with
            // a null name throws NullPointerException.
            if (frame.getName().equalsIgnoreCase(name))
            {
                return frame;
            }
        }

        // An empty list, or one with no matching name, ends here.
        throw new NoSuchElementException("Frame not Found: "+name);
    }

    protected void setName()
    {
    }

    /**
      * Returns the background fill color Renderer.
      * @return Renderer or null
      */
    protected Render getBackground()
    {
        return background;
    }

    /**
      * Sets the frame list
      * @param frames reference to list of frames
      */
    public void setFrameList(List frames)
    {
        // The list is kept by reference, and it must hold only JCFrame elements because the loops
        // cast every entry.
        frameList = frames;
    }

    /**
      * Returns the frame list
      * @return reference to list of frames
      */
    public List getFrameList()
    {
        return frameList;
    }

    /**
      * Recalculates the layout status of every frame and keeps the lowest one.
      */
    protected void calcLayoutStatus()
    {
        // The status starts at LAYOUT_COMPLETE and is lowered only when Render.isLayoutLower says a
        // frame's status is lower. With no frames, the area ends complete.
        int worst_status = Render.LAYOUT_COMPLETE;
        JCFrame frame;
        Iterator frames = frameList.iterator();
        while (frames.hasNext())
        {
            frame = (JCFrame)frames.next();
            // Each frame is recalculated before its status is read, so the result reflects fresh
            // frame values.
            frame.calcLayoutStatus();

            int frame_status = frame.getLayoutStatus();
            if (Render.isLayoutLower(worst_status,frame_status))
            {
                worst_status = frame_status;
            }
        }
        layoutStatus = worst_status;
    }

    /**
      * Updates the layout status of every frame and keeps the lowest one.
      * @param flow JCFlow object that contains layout elements
      * @param page {@link JCPage} instance that contains PageArea
      */
    public void updateLayoutStatus(JCFlow flow, JCPage page)
    {
        int worst_status = Render.LAYOUT_COMPLETE;
        // When the area is already complete, the frames are not updated at all.
        if (layoutStatus == Render.LAYOUT_COMPLETE)
        {
            return;
        }

        JCFrame frame;
        Iterator frames = frameList.iterator();
        while (frames.hasNext())
        {
            frame = (JCFrame)frames.next();

            frame.updateLayoutStatus(flow,page);
            int frame_status = frame.getLayoutStatus();
            if (Render.isLayoutLower(worst_status,frame_status))
            {
                worst_status = frame_status;
            }
        }
        // The result replaces the previous status, even if it is higher.
        layoutStatus = worst_status;
    }

    /**
      * Draws the PageArea; does nothing by default.
      * @param gc Graphics context
      */
    public void draw(Graphics2D gc)
    {
    }

    //(Watermark points): line1_x1, line1_y1, line1_x2, line1_y2, etcetera. Scales to any size.
    private static int NUM_LINES = 11;
    /**
     * Each row holds x1, y1, x2, y2 as fractions of the area's width and height. For example, in a
     * 100 by 200 point area the first row starts at (23.06, 75.86). There must be NUM_LINES rows.
     */
    private static double[][] WATERMARK_POINTS =  {
                           { 0.23061515, 0.37929364, 0.41679985, 0.26812136 },
                           { 0.23061515, 0.37929364, 0.30255015, 0.45122864 },
                           { 0.41679985, 0.26812136, 0.48873485, 0.34005636 },
                           { 0.32370750, 0.32370750, 0.37765875, 0.37765875 },
                           { 0.52470235, 0.37602386, 0.37448514, 0.52316364 },
                           { 0.37448514, 0.52316364, 0.59663735, 0.44795886 },
                           { 0.41045264, 0.55913113, 0.63260485, 0.48392636 },
                           { 0.63260485, 0.48392636, 0.48238765, 0.63106614 },
                           { 0.52152875, 0.52152875, 0.55749625, 0.55749625 },
                           { 0.70453985, 0.55586136, 0.51835515, 0.66703364 },
                           { 0.51835515, 0.66703364, 0.59029015, 0.73896864 }
                         };

    /**
     * Drawing happens on a copy of gc, so the frame root and clip changes here never reach the
     * caller's context.
     */
    protected void drawEvalWatermark(Graphics2D gc)
    {
        //Draw relative to the frame root, clipped to the size of this area.
        Graphics2D gc1 = (Graphics2D)gc.create();
        // Only a Graphics2DBase can be reset to the frame root. Other contexts draw from their
        // current origin.
        if (gc1 instanceof Graphics2DBase)
        {
            ((Graphics2DBase)gc1).setFrameRoot();
        }

        // The size is converted to points, so all watermark coordinates and the clip are in
        // points.
        double w = size.getWidth().getAs(JCUnit.POINTS);
        double h = size.getHeight().getAs(JCUnit.POINTS);
        Rectangle2D rect = new Rectangle2D.Double(0, 0, w, h);
        // The clip keeps lines inside this area's bounds.
        gc1.setClip(rect);

        JCDrawStyle style = new JCDrawStyle();
        style.setForegroundColor(Color.lightGray);
        style.setLineWidth(new JCUnit.Measure(JCUnit.POINTS,4));
        // One shared style, frozen once, is used for every line.
        style.makeImmutable();

        //Render a series of lines.
        for (int i = 0; i < NUM_LINES; i++)
        {
            JCUnit.Point point1 = new JCUnit.Point(JCUnit.POINTS, (WATERMARK_POINTS[i][0] * w), (WATERMARK_POINTS[i][1] * h));
            JCUnit.Point point2 = new JCUnit.Point(JCUnit.POINTS, (WATERMARK_POINTS[i][2] * w), (WATERMARK_POINTS[i][3] * h));
            LineRender watermark_line = new LineRender(point1, point2, style);
            watermark_line.draw(gc1);
        }
        // The copy is released here; the caller's gc stays open.
        gc1.dispose();
    }
}
