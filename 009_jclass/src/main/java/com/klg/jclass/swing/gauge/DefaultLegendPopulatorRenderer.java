package com.klg.jclass.swing.gauge;

import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * The default implementation and renderer for legend populators.
 */
public class DefaultLegendPopulatorRenderer implements JCLegendRenderer, JCLegendPopulator, Serializable
{
    /**
     * Kept fixed so instances serialized earlier can still be read after the class changes.
     */
    static final long serialVersionUID = 6132225179285554488L;
    protected Vector ranges;
    protected JCLegend legend;
    protected Color outlineColor = Color.black;
    protected String legendTitle;

    /**
     * Construct a DefaultLegendPopulatorRenderer.
     * @param jcl the JCLegend to be populated.
     * @param ranges the ranges to be used while generating legend items.
     */
    public DefaultLegendPopulatorRenderer(JCLegend jcl, Vector ranges)
    {
        // Neither argument is checked. Both must be non-null before getLegendItems runs, and
        // ranges may hold only JCRange objects.
        this.ranges = ranges;
        legend = jcl;
    }

    /**
     * Returns a list holding a single vector of JCLegendItems.
     * Each range item includes a range name and the range color;
     * the legend title, if set, comes first.
     * @param fm the font metrics of the font used to display this legend.
     * @return list of JCLegendItem vectors which will be drawn
     *	in the legend when DefaultLegendPopulatorRenderer
     *	is set on JCLegend.
     */
    @Override
    public List getLegendItems(FontMetrics fm)
    {
        Vector listOfItemLists = new Vector();	//a vector of vectors

        // Capacity covers the ranges; a title adds one more element.
        Vector items = new Vector(ranges.size());

        // Every item gets a square symbol of this size and the same text height, so the rows line
        // up.
        int symbolSize = legend.getSymbolSize();
        int height = fm.getHeight();

        if (legendTitle != null)
        {
            // The title carries a null color, which is what isTitleItem uses to tell it apart.
            JCLegendItem titleItem = createLegendItem(legendTitle, symbolSize, fm.stringWidth(legendTitle), height, null);
            items.addElement(titleItem);
        }

        Enumeration e = ranges.elements();
        while (e.hasMoreElements())
        {
            // Any other element type throws ClassCastException here.
            JCRange range = (JCRange)e.nextElement();

            String name = range.getRangeName();
            int width = fm.stringWidth(name);

            JCLegendItem i = createLegendItem(name, symbolSize, width, height, range.getForeground());
            items.addElement(i);
        }
        // Everything goes into one inner vector, so the legend shows a single list.
        listOfItemLists.addElement(items);

        return listOfItemLists;
    }

    protected JCLegendItem createLegendItem(String name, int symbolSize, int width, int height, Color c)
    {
        JCLegendItem li = new JCLegendItem();
        li.symbolDim = new Dimension(symbolSize, symbolSize);
        li.textDim = new Dimension(width, height);
        li.contents = name;
        li.drawType = 1;
        li.itemInfo = c;
        return li;
    }

    /**
     * Tests whether a JCLegendItem should be treated as the title
     * Since legendTitle is the only item without a <code>JCRange</code> it is easy
     * to test.
     * @param item
     */
    @Override
    public boolean isTitleItem(JCLegendItem item)
    {
        // A range whose foreground is null would also be reported as a title.
        return item.itemInfo == null;
    }

    /**
     * Does not draw anything.
     */
    @Override
    public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem)
    {}

    /**
     * Does not draw anything.
     */
    @Override
    public void drawLegendItemSymbol(Graphics gc, Font useFont, JCLegendItem thisItem)
    {}

    /**
     * Does not draw anything.
     */
    @Override
    public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem thisItem)
    {}

    /**
     * @param thisItem
     * @return the outlineColor
     */
    @Override
    public Color getOutlineColor(JCLegendItem thisItem)
    {
        return outlineColor;
    }

    /**
     * @param outlineColor the outlineColor to set
     */
    public void setOutlineColor(Color outlineColor)
    {
        this.outlineColor = outlineColor;
    }

    /**
     * Sets the color of the symbol for this item.
     * @param gc
     * @param thisItem
     */
    @Override
    public void setFillGraphics(Graphics gc, JCLegendItem thisItem)
    {
        // Relies on itemInfo holding a Color, as set in createLegendItem.
        gc.setColor((Color)thisItem.itemInfo);
    }

    /**
     * @return the legendTitle
     */
    public String getLegendTitle()
    {
        return legendTitle;
    }

    /**
     * @param legendTitle the legendTitle to set
     */
    public void setLegendTitle(String legendTitle)
    {
        this.legendTitle = legendTitle;
    }
}
