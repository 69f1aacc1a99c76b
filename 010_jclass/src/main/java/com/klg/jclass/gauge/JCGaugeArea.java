package com.klg.jclass.gauge;

import com.klg.jclass.util.ImageMapInfo;
import com.klg.jclass.util.RenderProperties;
import com.klg.jclass.util.graphics.GraphicsUtil;
import com.klg.jclass.util.style.JCFillStyle;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.Serializable;

import javax.swing.JComponent;

/**
 * The area in which components of the gauge are placed.
 */

public class JCGaugeArea extends JComponent implements Serializable {
    static final long serialVersionUID = 2667771882493917459L;


    protected JCGauge gauge;
    protected boolean isCircularGauge;

    /**
     * The fill style for this gauge area.
     * @see com.klg.jclass.util.style.JCFillStyle
     */
    protected JCFillStyle fillStyle = null;

    private transient Graphics       prevSetGraphics = null;
    private ImageMapInfo imageMapInfo = null;

    /**
     * Creates a gauge area for the given gauge.
     */
    protected JCGaugeArea(JCGauge gauge) {
        super();

        // The layout is chosen once, from the gauge's concrete type. Both add methods test the
        // same flag, so a default constraint always matches the layout it is given to.
        isCircularGauge = (gauge instanceof JCCircularGauge);
        if (isCircularGauge) {
            setLayout(new RadialLayout());
        } else {
            setLayout(new LinearLayout());
        }

        setOpaque(false);

        this.gauge = gauge;
    }

    /**
     * Add component to the gauge with the default constraint
     */
    public Component add(Component c) {
        // A component added without a constraint gets the constraint type its layout expects, with
        // both values set to Double.MAX_VALUE.
        if (isCircularGauge)
            add(c, new RadialConstraint(gauge, Double.MAX_VALUE, Double.MAX_VALUE));
        else
            add(c, new LinearConstraint(gauge, java.lang.Double.MAX_VALUE, java.lang.Double.MAX_VALUE));
        return c;
    }

    /**
     * Add component to the gauge with the default constraint and the given index
     */
    public Component add(Component c, int index) {
        if (isCircularGauge)
            add(c, new RadialConstraint(gauge, Double.MAX_VALUE, Double.MAX_VALUE), index);
        else
            add(c, new LinearConstraint(gauge, java.lang.Double.MAX_VALUE, java.lang.Double.MAX_VALUE), index);
        return c;
    }

    /**
     * Returns the fill style used to render the background of the gauge area.
     */
    public JCFillStyle getFillStyle() {
        return fillStyle;
    }

    /**
     * Sets the fill style used to render the background of the gauge area.
     */
    public void setFillStyle(JCFillStyle fillStyle) {
        // The old style's parent link is cleared before the style is replaced, so a style that is
        // no longer used stops pointing at this area. A null argument just detaches the current
        // style.
        if (this.fillStyle != null) {
            this.fillStyle.parent = null;
        }

        this.fillStyle = fillStyle;

        if (this.fillStyle != null) {
            this.fillStyle.parent = this;
        }

        repaint();
    }

    protected void paintChildren(Graphics gc) {
        // Children are painted only when a gauge is attached and that gauge is not in a server
        // paint.
        if (gauge != null && !gauge.inServerPaint)
            super.paintChildren(gc);
    }


    /**
     * Paints the component.
     */
    public void paintComponent(Graphics gc) {
        if (gc == null || !isVisible())
            return;

        // The constructor makes the area non-opaque, so by default nothing is painted here and the
        // parent shows through.
        if (isOpaque()) {
            final Graphics2D g2 = (Graphics2D)gc;

            Object rhSave = null;
            RenderProperties rpParent = GraphicsUtil.getRenderPropertiesParent(this);
            if (rpParent != null) {
                // The previous antialiasing hint is kept so it can be put back on the shared
                // Graphics at the end.
                rhSave = GraphicsUtil.setAntiAliasing(g2, rpParent.getAntiAliasing());
            }


            if (!g2.getColor().equals(getBackground())) {
                g2.setColor(getBackground());
            }

            final Rectangle r = getBounds();
            // getBounds is in parent coordinates, while painting happens in the component's own
            // space, which starts at (0,0).
            r.setLocation(0,0);
            g2.fillRect(0,0,r.width,r.height);

            // Render fill style, if any.
            if (fillStyle != null) {
                final Insets insets = getInsets();
                // The size inside the insets is clamped at zero. For example, a width of 10 with
                // left and right insets of 8 gives 0, not -6.
                int adjWidth = Math.max(0, r.width - insets.left - insets.right);
                int adjHeight = Math.max(0, r.height - insets.top - insets.bottom);

                // Set Anchor rect.
                final Rectangle anchorRect = new Rectangle(insets.left,
                                                           insets.top,
                                                           adjWidth,
                                                           adjHeight);
                // The anchor rectangle is set only for this one fill and is cleared right after
                // it.
                fillStyle.updateAnchorRect(anchorRect);

                fillStyle.fillRect(g2, insets.left,
                                      insets.top,
                                      adjWidth,
                                      adjHeight);

                // Clear Anchor rect.
                fillStyle.updateAnchorRect(null);
            }


            if ((rpParent != null) && (rhSave != null)) {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, rhSave);
            }
        }
    }

    /**
     * Returns a copy of the graphics set with setGraphics, if any,
     * otherwise the component's own graphics.
     */
    public Graphics getGraphics() {
        if (prevSetGraphics == null) {
            return super.getGraphics();
        } else {
            // Each call returns a new copy of the stored Graphics, which the caller is expected to
            // dispose. The stored one is transient, so it is not serialized.
            return prevSetGraphics.create();
        }
    }

    /**
     * Sets the graphics returned (as a copy) by getGraphics.
     */
    public void setGraphics(Graphics g) {
        prevSetGraphics = g;
    }

    // get/set Image Map info
    public void setImageMapInfo(ImageMapInfo info) {
        imageMapInfo = info;
    }

    public ImageMapInfo getImageMapInfo() {
        return imageMapInfo;
    }
}
