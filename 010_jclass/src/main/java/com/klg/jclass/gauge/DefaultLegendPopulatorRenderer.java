package com.klg.jclass.gauge;

import com.klg.jclass.gauge.resources.LocaleBundle;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.JCLegendItem;
import com.klg.jclass.util.legend.JCLegendPopulator;
import com.klg.jclass.util.legend.JCLegendRenderer;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Creates each item in the list of legend items passed to the legend for
 * displaying.
 * <p>
 * The legend creates a list of <code>JCLegendItem</code> instances to hold
 * information about each item. Classes that implement
 * <code>JCLegendPopulator</code> determine what items are in the legend,
 * loading their information into individual items.
 * <p>
 * Classes that implement <code>JCLegendRenderer</code> determine how each item
 * is drawn.
 * <p>
 * This class implements both interfaces since an item description and
 * rendering are tightly coupled.
 */
public class DefaultLegendPopulatorRenderer implements JCLegendRenderer, JCLegendPopulator, Serializable {
    static final long serialVersionUID = 6132225179285554488L;
    protected List<?> itemObjects;
    protected JCLegend legend;
    protected Color outlineColor = Color.black;
    protected String legendTitle;

    /**
     * Both arguments are required; a null for either throws IllegalArgumentException with a
     * localized message. The list is kept as given, so later changes to it show up in the next
     * getLegendItems call.
     */
    public DefaultLegendPopulatorRenderer(JCLegend legend, List<?> ios) {
        if (legend == null) {
            String s = "Null legend in DefaultLegendPopulatorRenderer.";
            throw new IllegalArgumentException(LocaleBundle.string(s));
        } else {
            this.legend = legend;
        }

        if (ios == null) {
            String s = "Null legend item object list.";
            throw new IllegalArgumentException(LocaleBundle.string(s));
        } else {
            itemObjects = ios;
        }
    }

    /**
     * Always returns a single inner list. The title, when set, comes first. Objects that are not
     * JCGaugeLegendEntry, and entries hidden from the legend, get no item.
     */
    public List<List<JCLegendItem>> getLegendItems(FontMetrics fm) {
        Vector<List<JCLegendItem>> listOfItemLists = new Vector<List<JCLegendItem>>();
        Vector<JCLegendItem> items = new Vector<JCLegendItem>(itemObjects.size());
        int symbolSize = legend.getSymbolSize();
        int height = fm.getHeight();

        // Add the internal legend title
        if (legendTitle != null) {
            // A null itemInfo is what marks this item as the title; isTitleItem depends on it.
            JCLegendItem titleItem = createLegendItem(legendTitle, symbolSize, fm.stringWidth(legendTitle), height,
                    null);

            items.addElement(titleItem);
        }

        // Add legend items for each included item in the gauge
        for (Object item : itemObjects) {
            if (!(item instanceof JCGaugeLegendEntry)) {
                continue;
            }

            JCGaugeLegendEntry entry = (JCGaugeLegendEntry) item;

            if (!entry.isVisibleInLegend()) {
                continue;
            }
            String label = entry.getLegendLabel();

            // A null label is shown as empty text so that stringWidth and the item contents never
            // receive null.
            if (label == null) {
                label = "";
            }

            int width = fm.stringWidth(label);

            // The entry itself is passed as itemInfo; createLegendItem wraps it only when it is
            // also a Component.
            JCLegendItem i = createLegendItem(label, symbolSize, width, height, entry);
            items.addElement(i);
        }

        listOfItemLists.addElement(items);

        return listOfItemLists;
    }

    /**
     * Returns a legend item with the specified information.
     */
    protected JCLegendItem createLegendItem(String name, int symbolSize, int width, int height, Object itemInfo) {
        JCLegendItem li = new JCLegendItem();

        li.symbolDim = new Dimension(symbolSize, symbolSize);
        li.textDim = new Dimension(width, height);
        li.contents = name;
        li.drawType = 1;

        // wrap a color or a component's background color into a legend entry
        if (itemInfo instanceof Color) {
            itemInfo = new LegendEntry(name, (Color) itemInfo, null);
        } else if (itemInfo instanceof Component) {
            if (itemInfo instanceof JCGaugeLegendEntry) {
                JCGaugeLegendEntry legEntry = (JCGaugeLegendEntry) itemInfo;

                itemInfo = new LegendEntry(name, ((Component) itemInfo).getBackground(),
                        legEntry.getLegendFillStyle());
            } else {
                itemInfo = new LegendEntry(name, ((Component) itemInfo).getBackground(), null);
            }
        }

        li.itemInfo = itemInfo;

        return li;
    }

    /**
     * Returns a <code>boolean</code> true if the <code>Object</code> in the
     * <em>itemInfo</em> variable of <code>JCLegendItem</code> is a Title,
     * that is, if it is <code>null</code>.
     */
    public boolean isTitleItem(JCLegendItem item) {
        return item.itemInfo == null;
    }

    // These methods don't apply to this implementation since it does not
    // do custom drawing.
    public void drawLegendItem(Graphics gc, Font useFont, JCLegendItem thisItem) {
    }

    public void drawLegendItemSymbol(Graphics gc, Font useFont, JCLegendItem thisItem) {
    }

    public void drawLegendItemText(Graphics gc, Font useFont, JCLegendItem thisItem) {
    }

    public Color getOutlineColor(JCLegendItem thisItem) {
        return outlineColor;
    }

    public void setOutlineColor(Color outlineColor) {
        this.outlineColor = outlineColor;
    }

    /**
     * Sets the current colour value in the <code>Graphics</code> object where
     * foreground information is written for this item.
     */
    public void setFillGraphics(Graphics gc, JCLegendItem thisItem) {
        Object itemInfo = thisItem.itemInfo;

        // Only JCGaugeLegendEntry items change the graphics; titles and other objects leave gc as
        // it is.
        if (itemInfo instanceof JCGaugeLegendEntry) {
            JCFillStyle fillStyle = ((JCGaugeLegendEntry) itemInfo).getLegendFillStyle();

            if (fillStyle != null) {
                // The fill is anchored to the symbol's absolute rectangle, which is the item
                // position plus the symbol offset; for example, pos (10,20) and symbolPos (2,3)
                // give (12,23).
                int symX = thisItem.pos.x + thisItem.symbolPos.x;
                int symY = thisItem.pos.y + thisItem.symbolPos.y;
                Dimension symbolDim = thisItem.symbolDim;

                fillStyle.updateAnchorRect(new Rectangle(symX, symY, symbolDim.width, symbolDim.height));
                fillStyle.updateGraphics(gc);

                return;
            } else {
                gc.setColor(((JCGaugeLegendEntry) itemInfo).getLegendColor());
            }
        }
    }

    /**
     * Gets the legend's title.
     */
    public String getLegendTitle() {
        return legendTitle;
    }

    /**
     * Sets the legend's title.
     */
    public void setLegendTitle(String legendTitle) {
        this.legendTitle = legendTitle;
    }

    /* +++ LegendEntry Class +++ */
    /**
     * This class allows the <code>itemInfo</code> variable to hold the
     * label for an item, the colour that identifies it and an optional fill
     * style.
     */
    public class LegendEntry implements JCGaugeLegendEntry {
        protected String label;
        protected Color color;
        protected JCFillStyle fillStyle;

        public LegendEntry(String label, Color color, JCFillStyle fillStyle) {
            this.label = label;
            this.color = color;
            this.fillStyle = fillStyle;
        }

        public Color getLegendColor() {
            return color;
        }

        public boolean isVisibleInLegend() {
            return true;
        }

        public String getLegendLabel() {
            return label;
        }

        public JCFillStyle getLegendFillStyle() {
            return fillStyle;
        }
    }

}
