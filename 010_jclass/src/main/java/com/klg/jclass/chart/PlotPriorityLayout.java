package com.klg.jclass.chart;

import com.klg.jclass.util.ServerRenderable;
import com.klg.jclass.util.legend.JCLegend;
import com.klg.jclass.util.legend.LegendComponentLayout;
import com.klg.jclass.util.legend.LegendComponentLayoutUser;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * The PlotPriorityLayout class implements a layout manager (of type 
 * LegendComponentLayout) for JCComponents (of type LegendComponentLayoutUser) 
 * based on plot priorities.  
 * <p>
 * This layout manager determines what aspects of the JCComponent's representation should be shown 
 * and what should be hidden, based on the current 
 * size of the JCComponent.  The parts are hidden in this order:
 * <ol><li>The <b>intrinsic</b> legend on the east or west, if the ComponentArea is too narrow.
 * <li>The header or footer, if it is wider than the JCComponent.
 * <li>The <b>intrinsic</b> legend on the north or south, if the ComponentArea is too short.
 * <li>The footer, then the header, if the ComponentArea is still too short.
 * <li>The axis annotations and titles, if the plot area is too small and neither 
 * header nor footer is displayed.
 * </ol>
 * <p>
 * Which axes lose their annotations and titles depends on whether the chart is inverted.
 * <p>
 * Method can be used to statically toggle the visibility of the <b>intrinsic</b>
 * legend.
 * <ul>
 * <li>setLegendVisible
 * </ul>
 */
public class PlotPriorityLayout extends LegendComponentLayout {

    /**
     * The minimum fraction of the JCComponent's total width that the 
     * ComponentArea is allowed to cover before an east or west legend is hidden.
     */
    protected double minComponentAreaWidth = .6;
    /**
     * The minimum fraction of the JCComponent's total height that the 
     * ComponentArea is allowed to cover before the legend, footer and header are hidden.
     */
    protected double minComponentAreaHeight = .7;
    /**
     * The minimum fraction of the ComponentArea's width that the 
     * plot area can cover before the ancillary aspects of the plot are 
     * removed from the display.
     */
    protected double minPlotAreaWidth = .4;
    /**
     * The minimum fraction of the ComponentArea's height that the 
     * plot area can cover before the ancillary aspects of the plot are 
     * removed from the display.
     */
    protected double minPlotAreaHeight = .4;
    /**
     * The margin in pixels used on each side of the plot area once the 
     * axis annotations have been hidden.
     */
    protected int minMargin = 1;
    /**
     * True if set to display the legend, false if not.
     */
    protected boolean legendVisible = true;
    public PlotPriorityLayout () {
    }

    /**
     * All parameters directly set the corresponding instance variables.
     */
    public PlotPriorityLayout (double minComponentAreaWidth, double minComponentAreaHeight
                                , double minPlotAreaWidth, double minPlotAreaHeight
                                , boolean legendVisible) {
        // Stored without range checks; minMargin keeps its default of 1.
        this.minComponentAreaWidth = minComponentAreaWidth;
        this.minComponentAreaHeight = minComponentAreaHeight;
        this.minPlotAreaWidth = minPlotAreaWidth;
        this.minPlotAreaHeight = minPlotAreaHeight;
        this.legendVisible = legendVisible;
    }

    /**
     * Lays out the container.
     */
    public void layoutContainer(Container parent) {
        // Other containers get no layout at all from this manager.
        if (parent instanceof LegendComponentLayoutUser == false) {
            return;
        }
        // init client area
        LegendComponentLayoutUser jccomponent = (LegendComponentLayoutUser) parent;
        JComponent jccomponentArea = jccomponent.getComponentArea();
        JComponent header = jccomponent.getHeader();
        JComponent footer = jccomponent.getFooter();
        JCLegend legend = jccomponent.getLegend();
        // for just this layout, we control the display of the legend explicitly
        if (legend != null) {
            // Each pass starts with the legend set from legendVisible and header and footer shown,
            // so hiding from an earlier pass is undone.
            legend.setVisible (legendVisible);
        }
        if (header != null) {
            header.setVisible (true);
        }
        if (footer != null) {
            footer.setVisible (true);
        }
        JCChart chart = null;
        JCChartArea chartArea = null;
        // do the initial layout
        // if this isn't a JCChart, we'll use the defaults and hope for the best
        if (jccomponentArea instanceof JCChartArea) {
            chartArea = (JCChartArea) jccomponentArea;
            // The parent must be a JCChart whenever its component area is a JCChartArea, or this
            // cast throws.
            chart = (JCChart) parent;
            // init for jccomponents
            setXAxisTitlesVisible (chartArea, true);
            setYAxisTitlesVisible (chartArea, true);
            setXAxisAnnotationsVisible (chartArea, true);
            setYAxisAnnotationsVisible (chartArea, true);
            setPlotAreaMargins (chartArea, true);
            chartArea.layoutChartArea();
        }
        // now do the layout manager thing
        Dimension ca = jccomponentArea.getSize();
        Point co = jccomponentArea.getLocation();
        Point lo = legend == null ? new Point (0, 0) : legend.getLocation();
        Point ho = header == null ? new Point (0,0) : header.getLocation();
        Point fo = footer == null ? new Point (0,0) : footer.getLocation();
        // test components to be sure they will fit
        // ready Graphics for text sizes
        Graphics parentGraphics = null;
        // A Graphics is fetched only for ServerRenderable parents and is disposed at the end.
        // Otherwise getPreferredSize receives null.
        if (parent instanceof ServerRenderable) {
            parentGraphics = parent.getGraphics();
        }
        Dimension head = getPreferredSize (parentGraphics, header);
        Dimension foot = getPreferredSize (parentGraphics, footer);
        Insets margins = parent.getInsets();
        int legendAnchor = legend == null ? 0 : legend.getAnchor();
        // The low nibble holds east/west bits and the high nibble north/south bits. For example,
        // 0x12 gives 0x02 and 0x10.
        int anchorEastWest = legendAnchor & 0x0f;
        int anchorNorthSouth = legendAnchor & 0xf0;
        // track the legend in case it is resized
        Dimension legd = null;
        Dimension legendPreferredSize = null;
        // this code does not understand relative positioning
        if (legend != null) {
            legd = legendPreferredSize = legend.getPreferredSize();
            // A side legend is stretched to the full parent height and a top or bottom legend to
            // the full width. An anchor with both nibbles set keeps its preferred size. The
            // original size is restored near the end.
            if (anchorEastWest > 0 && anchorNorthSouth == 0) {
                legd = new Dimension (legendPreferredSize.width, parent.getHeight());
            } else if (anchorNorthSouth > 0 && anchorEastWest == 0) {
                legd = new Dimension (parent.getWidth(), legendPreferredSize.height);
            }
            legend.setPreferredSize (legd);
        }
        computeLayout (jccomponent, header, footer, jccomponentArea, legend
                        , co, lo, ho, fo
                        , ca, margins, head, foot, legd);
        // check proportionalities ---------------------------------------------------
        Dimension sz = new Dimension();
        sz.width = parent.getWidth();
        sz.height = parent.getHeight();
        // remove the legend if totally unreasonable
        double fractionalWidth = (double)ca.width / sz.width;
        double fractionalHeight = (double)ca.height / sz.height;
        // Example: a component area 300 pixels wide in a 600-pixel parent gives 0.5, below 0.6, so
        // an east or west legend is hidden.
        if (fractionalWidth < minComponentAreaWidth) {
            // we need to compress
            // there is a legend and it is one that takes up room
            if (legend != null && anchorEastWest > 0) {
                legend.setVisible (false);
                computeLayout (jccomponent, header, footer, jccomponentArea, legend
                                , co, lo, ho, fo, ca, margins, head, foot, legd);
                // recalc height
                fractionalHeight = (double)ca.height / sz.height;
            }
        }
        // remove the header or footer if it is wider than the container
        boolean fRecompute = false;
        // Header and footer are hidden when their preferred width exceeds the parent width.
        if (header != null) {
            if (head.width > sz.width) {
                header.setVisible (false);
                fRecompute = true;
            }
        }
        if (footer != null) {
            if (foot.width > sz.width) {
                footer.setVisible (false);
                fRecompute = true;
            }
        }
        if (fRecompute) {
            computeLayout (jccomponent, header, footer, jccomponentArea, legend
                            , co, lo, ho, fo, ca, margins, head, foot, legd);
            // recalc height
            fractionalHeight = (double)ca.height / sz.height;
        }
        // is the component area tall enough?
        if (fractionalHeight < minComponentAreaHeight) {
            // try the legend first
            if (legend != null && legend.isVisible() && anchorNorthSouth > 0) {
                legend.setVisible (false);
                computeLayout (jccomponent, header, footer, jccomponentArea, legend
                                , co, lo, ho, fo, ca, margins, head, foot, legd);
                // recalc height
                fractionalHeight = (double)ca.height / sz.height;
            }
            if (fractionalHeight < minComponentAreaHeight) {
                if (footer != null && footer.isVisible()) {
                    footer.setVisible (false);
                    computeLayout (jccomponent, header, footer, jccomponentArea, legend
                                    , co, lo, ho, fo, ca, margins, head, foot, legd);
                    // recalc height
                    fractionalHeight = (double)ca.height / sz.height;
                }
                if (fractionalHeight < minComponentAreaHeight) {
                    if (header != null && header.isVisible()) {
                        header.setVisible (false);
                        computeLayout (jccomponent, header, footer, jccomponentArea, legend
                                        , co, lo, ho, fo, ca, margins, head, foot, legd);
                    }
                }
            }
        }
        // set the sizes so the plot priorities can figure out their sizes
        super.layoutContainer (parent);
        // check plot area ---------------------------------------------------
        // if any displaying header or footer, don't bother to mess with the plot
        if ( ( head.width == 0 || head.height == 0
                                            || header == null || header.isVisible() == false ) 
            && ( foot.width == 0 || foot.height == 0
                        || footer == null || footer.isVisible() == false ) 
            && chartArea != null) {
            Rectangle plotRect = chartArea.getPlotRect();
            fractionalWidth = (double)plotRect.width / ca.width;
            fractionalHeight = (double)plotRect.height / ca.height;
            // chart is non-null here because chartArea is. Data view 0 alone decides the axis
            // orientation.
            ChartDataView dv = chart.getDataView (0);
            fRecompute = false;
            // is the width wide enough?
            if (fractionalWidth < minPlotAreaWidth) {
                // width proportionality matters
                // depends on axis orientation
                if (dv.isInverted()) {
                    setXAxisAnnotationsVisible (chartArea, false);
                    setXAxisTitlesVisible (chartArea, false);
                } else {
                    setYAxisAnnotationsVisible (chartArea, false);
                    setYAxisTitlesVisible (chartArea, false);
                }
                fRecompute = true;
            }
            // is the height tall enough?
            if (fractionalHeight < minPlotAreaHeight) {
                // height proportionality matters
                // depends on axis orientation
                if (dv.isInverted()) {
                    setYAxisAnnotationsVisible (chartArea, false);
                    setYAxisTitlesVisible (chartArea, false);
                } else {
                    setXAxisAnnotationsVisible (chartArea, false);
                    setXAxisTitlesVisible (chartArea, false);
                }
                fRecompute = true;
            }
            if (fRecompute) {
                // reset margins
                setPlotAreaMargins (chartArea, false);
                chartArea.layoutChartArea();
                computeLayout (jccomponent, header, footer, jccomponentArea, legend
                                , co, lo, ho, fo, ca, margins, head, foot, legd);
            }
        }
        if (legend != null) {
            // Restoring the preferred size keeps the stretched size from feeding into the next
            // pass.
            legend.setPreferredSize (legendPreferredSize);
        }
        // now actually lay out the components (in case the ComponentArea has changed since the first call)
        super.layoutContainer (parent);
        if (parentGraphics != null) {
            parentGraphics.dispose();
        }
    }

    /**
     * calcAnnotationExtents is called after each change so the axis extents match the new
     * visibility before layoutChartArea.
     */
    protected void setXAxisTitlesVisible (JCChartArea chartArea, boolean visible) {
        List<JCAxis> xAxes = chartArea.getXAxes();
        Iterator<JCAxis> iter = xAxes.iterator();
        while (iter.hasNext()) {
            JCAxis axis = iter.next();
            axis.getTitle().visible = visible;
            axis.calcAnnotationExtents();
        }
    }

    protected void setYAxisTitlesVisible (JCChartArea chartArea, boolean visible) {
        List<JCAxis> yAxes = chartArea.getYAxes();
        Iterator<JCAxis> iter = yAxes.iterator();
        while (iter.hasNext()) {
            JCAxis axis = iter.next();
            axis.getTitle().visible = visible;
            axis.calcAnnotationExtents();
        }
    }

    protected void setXAxisAnnotationsVisible (JCChartArea chartArea, boolean visible) {
        List<JCAxis> xAxes = chartArea.getXAxes();
        Iterator<JCAxis> iter = xAxes.iterator();
        while (iter.hasNext()) {
            JCAxis axis = iter.next();
            // As with titles, extents are recalculated right after the visibility change.
            axis.setAnnotationVisible (visible);
            axis.calcAnnotationExtents();
        }
    }

    protected void setYAxisAnnotationsVisible (JCChartArea chartArea, boolean visible) {
        List<JCAxis> yAxes = chartArea.getYAxes();
        Iterator<JCAxis> iter = yAxes.iterator();
        while (iter.hasNext()) {
            JCAxis axis = iter.next();
            axis.setAnnotationVisible (visible);
            axis.calcAnnotationExtents();
        }
    }

    /**
     * Writes the fields directly, bypassing the PlotArea setters, so the parent is not notified.
     * true only marks all four margins automatic and keeps their values.
     */
    protected void setPlotAreaMargins (JCChartArea chartArea, boolean fDefault) {
        PlotArea plotArea = chartArea.getPlotArea();
        if (fDefault) {
            plotArea.top.isDefault = true;
            plotArea.left.isDefault = true;
            plotArea.bottom.isDefault = true;
            plotArea.right.isDefault = true;
        } else {
            // All four sides get minMargin and are marked manual.
            plotArea.top.value = minMargin;
            plotArea.top.isDefault = false;
            plotArea.bottom.value = minMargin;
            plotArea.bottom.isDefault = false;
            plotArea.left.value = minMargin;
            plotArea.left.isDefault = false;
            plotArea.right.value = minMargin;
            plotArea.right.isDefault = false;
        }
    }

    /**
     * Determine if the legend should be visible.
     */
    public void setLegendVisible (boolean visible) {
        // Takes effect on the next layoutContainer call; no layout is triggered here.
        legendVisible = visible;
    }

    /**
     * Determine if the legend should be visible.
     */
    public boolean getLegendVisible () {
        return legendVisible;
    }
}
