package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.swing.resources.LocaleBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.SwingConstants;

/**
 * Lays out components in a single row (<code>HORIZONTAL</code>) or column
 * (<code>VERTICAL</code>). Space left over in the layout direction is shared among the
 * components flagged as elastic, either by implementing <code>JCElastic</code> or by being added
 * with a <code>JCElastic</code> constraint.
 * <P>
 * Alignment: In the direction opposite the layout direction, the components align, by default,
 * to the top of the container if the orientation is horizontal and to the left if the
 * orientation is vertical.
 */
public class JCElasticLayout extends Object implements LayoutManager2, Serializable {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Weights are 1 in the named direction(s) and 0 otherwise. These are created directly and are
     * not in constraintCache, so createElasticConstraint(1, 0) returns an equal but distinct
     * instance.
     */
    public static final JCElastic HORIZONTALLY_ELASTIC_CONSTRAINT = new Elastic(1, 0);
    public static final JCElastic VERTICALLY_ELASTIC_CONSTRAINT = new Elastic(0, 1);
    public static final JCElastic COMPLETELY_ELASTIC_CONSTRAINT = new Elastic(1, 1);

    public static final String HORIZONTALLY_ELASTIC_TAG = "HorizontallyElastic";
    public static final String VERTICALLY_ELASTIC_TAG = "VerticallyElastic";
    public static final String COMPLETELY_ELASTIC_TAG = "CompletelyElastic";

    protected static final int NOT_ELASTIC = 0;
    protected static final int VERTICALLY_ELASTIC = 1;
    protected static final int HORIZONTALLY_ELASTIC = 2;

    protected int alignment;

    protected int orientation;

    // Maps components to their constraints. Filled by <code>addLayoutComponent</code> and
    // cleared by <code>removeLayoutComponent</code>.
    protected HashMap<Component, Object> constraintMap = new HashMap<Component, Object>();
    /**
     * Shared by all layouts; created on first use by createElasticConstraint.
     */
    protected static HashMap<JCElastic, JCElastic> constraintCache = null;

    /**
     * This method caches constraints. This is useful since constraints are immutable.
     */
    public static JCElastic createElasticConstraint(int horzElasticity, int vertElasticity) {
        if (constraintCache == null) {
            constraintCache = new HashMap<JCElastic, JCElastic>();
        }
        // Check cache
        JCElastic key = new Elastic(horzElasticity, vertElasticity);
        // Lookup works because Elastic compares by value; equal elasticities return the first
        // instance stored.
        if (constraintCache.containsKey(key)) {
            return (JCElastic) constraintCache.get(key);
        }
        // Not cached so store in cache
        constraintCache.put(key, key);
        return key;
    }

    /**
     * Creates a layout with the given orientation. The default <code>alignment</code> value for a
     * <code>VERTICAL</code> <code>orientation</code> is <code>SwingConstants.LEFT</code> and
     * otherwise <code>SwingConstants.TOP</code>.
     * 
     * @param orientation <code>HORIZONTAL</code> or <code>VERTICAL</code>
     * @see SwingConstants
     */
    public JCElasticLayout(int orientation) {
        // Orientation is not checked. Layout code treats any value other than VERTICAL as a row.
        this(orientation, (orientation == VERTICAL) ? SwingConstants.LEFT : SwingConstants.TOP);
    }

    /**
     * Creates a layout with the given orientation and alignment. The following alignments are
     * supported:
     * <code>SwingConstants.LEFT</code>, <code>SwingConstants.TOP</code>,
     * <code>SwingConstants.CENTER</code>, <code>SwingConstants.BOTTOM</code>,
     * <code>SwingConstants.RIGHT</code>
     * 
     * @param orientation <code>HORIZONTAL</code> or <code>VERTICAL</code>
     * @param alignment where to align the contents: range: LEFT, RIGHT, TOP, BOTTOM or CENTER
     * @exception IllegalArgumentException if invalid alignment is specified
     * @see SwingConstants
     */
    public JCElasticLayout(int orientation, int alignment) {
        this.orientation = orientation;
        if (!(alignment == SwingConstants.LEFT || alignment == SwingConstants.TOP || alignment == SwingConstants.CENTER
                || alignment == SwingConstants.BOTTOM || alignment == SwingConstants.RIGHT)) {
            throw new IllegalArgumentException(
                    LocaleBundle
                            .string("Incorrect value; use one of: SwingConstants.LEFT, SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM, SwingConstants.RIGHT"));
        }
        this.alignment = alignment;
    }

    /**
     * Valid names are defined by constants within this class. There are three supported tags:
     * <br>
     * <code>JCElasticLayout.HORIZONTALLY_ELASTIC_TAG</code><br>
     * <code>JCElasticLayout.VERTICALLY_ELASTIC_TAG</code><br>
     * <code>JCElasticLayout.COMPLETELY_ELASTIC_TAG</code>
     * 
     * @throws IllegalArgumentException if <code>name</code> is unknown
     */
    public void addLayoutComponent(String name, Component comp) {
        // Convert alias to constraint
        if (HORIZONTALLY_ELASTIC_TAG.equals(name)) {
            addLayoutComponent(comp, HORIZONTALLY_ELASTIC_CONSTRAINT);
        } else if (VERTICALLY_ELASTIC_TAG.equals(name)) {
            addLayoutComponent(comp, VERTICALLY_ELASTIC_CONSTRAINT);
        } else if (COMPLETELY_ELASTIC_TAG.equals(name)) {
            addLayoutComponent(comp, COMPLETELY_ELASTIC_CONSTRAINT);
        } else {
            // Also thrown for a null name, so Container.add(String, Component) needs one of the
            // three tags.
            throw new IllegalArgumentException(
                    "Name must be one of: HorizontallyElastic, VerticallyElastic, or CompletelyElastic");
        }
    }

    /**
     * Removes the specified component from the layout.
     * 
     * @param comp the component to be removed
     */
    public void removeLayoutComponent(Component comp) {
        if (constraintMap.containsKey(comp)) {
            constraintMap.remove(comp);
        }
    }

    /**
     * Calculates the preferred size dimensions for the specified panel given the components in the
     * specified parent container.
     * 
     * @param parent the component to be laid out
     */
    public Dimension preferredLayoutSize(Container parent) {
        Dimension ps = new Dimension();
        getPreferredLayoutSize(parent, ps);
        return ps;
    }

    /**
     * returns the number of elastic components
     */
    protected int getPreferredLayoutSize(Container parent, Dimension ps) {
        int i;
        int m = parent.getComponentCount();
        int pw = 0, ph = 0;
        Component comp;
        // This sums elasticity weights in the layout direction rather than counting components;
        // weights 1 and 2 give 3.
        int elastic_count = 0;
        if (orientation == VERTICAL) {
            for (i = 0; i < m; i++) {
                comp = parent.getComponent(i);
                Dimension d = comp.getPreferredSize();
                pw = Math.max(pw, d.width);
                ph += d.height;
                int elasticity = getElasticity(comp);
                if ((elasticity != 0))
                    elastic_count += elasticity;
            }
        } else {
            for (i = 0; i < m; i++) {
                comp = parent.getComponent(i);
                Dimension d = comp.getPreferredSize();
                ph = Math.max(ph, d.height);
                pw += d.width;
                int elasticity = getElasticity(comp);
                if ((elasticity != 0))
                    elastic_count += elasticity;
            }
        }
        Insets insets = parent.getInsets();
        pw += insets.right + insets.left;
        ph += insets.top + insets.bottom;
        // ps may be null when only the weight sum is wanted.
        if (ps != null) {
            ps.width = pw;
            ps.height = ph;
        }
        return elastic_count;
    }

    /**
     * Calculates the minimum size dimensions for the specified panel given the components in the
     * specified parent container.
     * 
     * @param parent the component to be laid out
     */
    public Dimension minimumLayoutSize(Container parent) {
        int i;
        int m = parent.getComponentCount();
        int pw = 0, ph = 0;
        Component comp;
        if (orientation == VERTICAL) {
            for (i = 0; i < m; i++) {
                comp = parent.getComponent(i);
                Dimension d = comp.getMinimumSize();
                pw = Math.max(pw, d.width);
                ph += d.height;
            }
        } else {
            for (i = 0; i < m; i++) {
                comp = parent.getComponent(i);
                Dimension d = comp.getMinimumSize();
                ph = Math.max(ph, d.height);
                pw += d.width;
            }
        }
        Insets insets = parent.getInsets();
        return new Dimension(pw + insets.left + insets.right, ph + insets.top + insets.bottom);
    }

    /**
     * lays out the component all nice and proper-like
     * 
     * @param parent the component which needs to be laid out
     */
    public void layoutContainer(Container parent) {
        Dimension ps = new Dimension();
        int elastic_count = getPreferredLayoutSize(parent, ps);

        Dimension size = parent.getSize();
        Insets insets = parent.getInsets();
        // Both the size and the preferred size lose the bottom and right insets, so their
        // difference is unchanged.
        size.height -= insets.bottom;
        size.width -= insets.right;
        ps.height -= insets.bottom;
        ps.width -= insets.right;

        int slice;
        int x, y;
        if (orientation == VERTICAL) {
            // Leftover space: a container 300 high with a preferred total of 200 (insets included)
            // gives 100.
            slice = size.height - ps.height;
            x = insets.left;
            y = insets.top;
        } else {
            slice = size.width - ps.width;
            x = insets.top;
            y = insets.left;
        }
        // With no elastic components the leftover is not handed out, and every component keeps its
        // preferred length.
        int slice_size = 0;
        int fatter_slice_count = 0;
        if (elastic_count > 0) {
            // Example: slice 10 over weight 3 gives slice_size 3 and fatter_slice_count 1, so one
            // weight unit gets 4 pixels. When the container is smaller than preferred, slice is
            // negative. Java division truncates toward zero and the remainder is negative, so no
            // unit gets an extra pixel and the total shrink can fall short of slice by up to
            // elastic_count - 1.
            slice_size = slice / elastic_count;
            fatter_slice_count = slice % elastic_count;
        }
        // For debugging
        String pname = parent.getName();
        String pclass = parent.getClass().getName();
        JCDebug.println("elastic", "ElasticLayout.layout(" + ((pname != null) ? pname : pclass) + ") to width = "
                + size.width + "; height = " + size.height);
        JCDebug.println("elastic", "\telastic_count = " + elastic_count + "; slice = " + slice_size
                + "; fatter_slice_count = " + fatter_slice_count);
        Component comp;
        int m = parent.getComponentCount();
        // cur_pos is the default position of the series of components
        int cur_pos = y;
        // ees is a count of the elastic components encountered so far.
        int ees = 0;
        for (int i = 0; i < m; i++) {
            comp = parent.getComponent(i);
            int dim1, dim2_max, dim2_pref;
            if (orientation == VERTICAL) {
                // dim1 is the cross-axis space available; dim2 is the length along the layout
                // direction.
                dim1 = size.width - x;
                dim2_max = comp.getMaximumSize().width;
                // A negative maximum falls back to the preferred size.
                if (dim2_max < 0) {
                    dim2_max = comp.getPreferredSize().width;
                }
                dim2_pref = comp.getPreferredSize().height;
            } else {
                dim1 = size.height - x;
                dim2_max = comp.getMaximumSize().height;
                if (dim2_max < 0) {
                    dim2_max = comp.getPreferredSize().height;
                }
                dim2_pref = comp.getPreferredSize().width;
            }
            // A component never gets more cross size than its maximum unless it is elastic across
            // the layout.
            int real_dim1 = Math.min(dim1, dim2_max);
            // The -- side
            int real_x = x;
            if (real_dim1 != dim1) {
                // There is slack
                if (isDim1Elastic(comp)) {
                    // Can stretch the component
                    real_x = x;
                    // Elastic across the layout: fills the whole cross size.
                    real_dim1 = dim1;
                } else {
                    // Figure out where to position it
                    if (alignment == SwingConstants.LEFT || alignment == SwingConstants.TOP) {
                        real_x = x;
                    } else if (alignment == SwingConstants.CENTER) {
                        // Centering example: dim1 100 and real_dim1 60 give an offset of 20.
                        real_x = x + (dim1 - real_dim1) / 2;
                    } else if (alignment == SwingConstants.RIGHT || alignment == SwingConstants.BOTTOM) {
                        real_x = x + dim1 - real_dim1;
                    }
                }
            }

            // The | side
            int elasticity = getElasticity(comp);
            String cname = (comp.getName() != null) ? comp.getName() : comp.getClass().getName();
            // Only positive weights stretch; zero or negative weights keep the preferred length.
            if (elasticity > 0) {
                int stretch = calcStretch(slice_size, elasticity, ees, fatter_slice_count);
                if (orientation == VERTICAL) {
                    comp.setBounds(real_x, cur_pos, real_dim1, dim2_pref + stretch);
                    JCDebug.println("elastic", "\tDim2 is Elastic " + cname + "; x = " + real_x + "; y = "
                            + cur_pos + "; w = " + real_dim1 + "; h = " + (dim2_pref + stretch));
                } else {
                    comp.setBounds(cur_pos, real_x, dim2_pref + stretch, real_dim1);
                    JCDebug.println("elastic", "\tDim2 is Elastic " + cname + "; x = " + cur_pos + "; y = "
                            + real_x + "; w = " + (dim2_pref + stretch) + "; h = " + real_dim1);
                }
                // ees advances by the weight so calcStretch knows how many units came before the
                // next component.
                ees += elasticity;
                cur_pos += dim2_pref + stretch;
            } else {
                // real_x is othogonal to cur_pos
                JCDebug.println("elastic", "\tDim2 is Normal : " + cname + "; x = " + real_x + "; y = "
                        + cur_pos + "; w = " + real_dim1 + "; h = " + dim2_pref);
                if (orientation == VERTICAL) {
                    comp.setBounds(real_x, cur_pos, real_dim1, dim2_pref);
                } else {
                    comp.setBounds(cur_pos, real_x, dim2_pref, real_dim1);
                }
                cur_pos += dim2_pref;
            }
        }
    }

    /** calculates the stretch of the component */
    protected int calcStretch(int slice_size, int elasticity, int ees, int fatter_slice_count) {
        int s = 0;
        // Unit indices run from ees over this component's weight, and units below
        // fatter_slice_count take one extra pixel. With weights 2 then 1 and slice 10, the first
        // gets 4+3=7 and the second 3, for a total of 10.
        for (int i = ees; i < ees + elasticity; i++) {
            s += slice_size + ((i < fatter_slice_count) ? 1 : 0);
        }
        return s;
    }

    /**
     * returns <code>true</code> if the component is elastic in the dimension across the layout
     * direction.
     */
    protected boolean isDim1Elastic(Component comp) {
        return (orientation == VERTICAL) ? isHorizontallyElastic(comp) : isVerticallyElastic(comp);
    }

    protected JCElastic getElastic(Component comp) {
        JCElastic elastic = null;
        // A component implementing JCElastic wins over any constraint stored for it.
        if (comp instanceof JCElastic) {
            elastic = (JCElastic) comp;
        } else {
            // Now check the constraints
            Object o = constraintMap.get(comp);
            if (o != null) {
                if (o instanceof JCElastic) {
                    elastic = (JCElastic) o;
                }
            }
        }
        return elastic;
    }

    protected boolean isVerticallyElastic(Component comp) {
        JCElastic elastic = getElastic(comp);
        return (elastic != null && elastic.getVerticalElasticity() != NOT_ELASTIC) ? true : false;
    }

    protected boolean isHorizontallyElastic(Component comp) {
        JCElastic elastic = getElastic(comp);
        return (elastic != null && elastic.getHorizontalElasticity() != NOT_ELASTIC) ? true : false;
    }

    /**
     * This method determines the correct elasticity value based on the orientation of this layout.
     * If a component is not an instance of <code>JCElastic</code> and has no <code>JCElastic</code>
     * constraint, then the component is not flagged as elastic.
     */
    protected int getElasticity(Component comp) {
        int result = 0;
        JCElastic e = getElastic(comp);
        if (e != null) {
            if (orientation == HORIZONTAL) {
                // Any orientation other than HORIZONTAL or VERTICAL gives weight 0.
                result = e.getHorizontalElasticity();
            } else if (orientation == VERTICAL) {
                result = e.getVerticalElasticity();
            }
        }
        return result;
    }

    static class Elastic implements JCElastic, Serializable {

        protected int horizontal;
        protected int vertical;

        public Elastic(int h, int v) {
            horizontal = h;
            vertical = v;
        }

        public int getHorizontalElasticity() {
            return horizontal;
        }

        public int getVerticalElasticity() {
            return vertical;
        }

        // Value equality, so that createElasticConstraint can find cached constraints
        @Override
        public boolean equals(Object o) {
            // Other JCElastic implementations never equal an Elastic.
            if (!(o instanceof Elastic)) {
                return false;
            }
            Elastic other = (Elastic) o;
            return horizontal == other.horizontal && vertical == other.vertical;
        }

        @Override
        public int hashCode() {
            // (1,0) hashes to 31, (0,1) to 1 and (1,1) to 32, so the three predefined constraints
            // fall into distinct buckets.
            return 31 * horizontal + vertical;
        }

    }

    // =========================================================================
    // CONSTRAINTS CODE
    /**
     * Associates the component with a <code>JCElastic</code> constraint, or with none if
     * <code>constraints</code> is <code>null</code>.
     * 
     * @throws IllegalArgumentException if <code>constraints</code> is neither <code>null</code>
     *         nor a <code>JCElastic</code>
     */
    public void addLayoutComponent(Component comp, Object constraints) {
        // A null constraint is stored too; the component is then elastic only if it implements
        // JCElastic.
        if (constraints == null || constraints instanceof JCElastic) {
            constraintMap.put(comp, constraints);
        } else {
            throw new IllegalArgumentException("constraint must be null or an instance of JCElastic");
        }
    }

    /**
     * Calculates the maximum size dimensions for the specified container, given the components it
     * contains.
     * 
     * @see java.awt.LayoutManager
     */
    public Dimension maximumLayoutSize(Container target) {
        int i, m = target.getComponentCount();
        int pw = 0, ph = 0;
        Component comp;
        for (i = 0; i < m; i++) {
            comp = target.getComponent(i);
            // Maximum sizes are summed along the layout direction and maxed across it.
            Dimension d = comp.getMaximumSize();
            if (orientation == VERTICAL) {
                pw = Math.max(pw, d.width);
                ph += d.height;
            } else {
                ph = Math.max(ph, d.height);
                pw += d.width;
            }
        }
        return new Dimension(pw, ph);
    }

    /**
     * Returns the alignment along the x axis. This layout always returns 0.
     */
    public float getLayoutAlignmentX(Container target) {
        return 0.0f;
    }

    /**
     * Returns the alignment along the y axis. This layout always returns 0.
     */
    public float getLayoutAlignmentY(Container target) {
        return 0.0f;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Does nothing - no optimization. output is not cached, computed every time
     */
    public void invalidateLayout(Container target) {
    }
    // END CONSTRAINTS CODE
    // =========================================================================
}
