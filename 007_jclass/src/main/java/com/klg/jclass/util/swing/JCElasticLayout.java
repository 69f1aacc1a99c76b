package com.klg.jclass.util.swing;

import com.klg.jclass.util.JCDebug;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.HashMap;

import javax.swing.SwingConstants;

/**
 * The JCElasticLayout class is a layout manager which lays out
 * components in a single column or a single row, with the ability to
 * specify certain components as elastic.  That is, their size along
 * the axis of laying out will stretch with the parent component if
 * space would otherwise be left unused.<br><br>
 * The following code shows how JCElasticLayout can be used to lay out
 * a text area and a text field in a vertical column; the text area is
 * elastic.<br>
 * <pre>
 *   Container cp = frame.getContentPane();
 *   cp.setLayout(new JCElasticLayout(JCElasticLayout.VERTICAL));
 *   JScrollPane sr = new JScrollPane(new JTextArea(10, 60));
 *   cp.add(sr, JCElasticLayout.VERTICALLY_ELASTIC_CONSTRAINT);
 *   cp.add(new JTextField());
 * </pre>
 */
public class JCElasticLayout implements LayoutManager2, Serializable {

    /**
     * Constraint value holding one elasticity per axis. Zero means not elastic on that axis. A
     * larger value takes a larger share of the slack: an element with elasticity 2 gets two slices
     * for every one given to an element with elasticity 1.
     */
    static class Elastic implements JCElastic, Serializable {
	/** Specifies how much this element will stretch along the horizontal
	    axis. */
	protected int  horizontal;
	/** Specifies how much this element will stretch along the vertical
	    axis. */
	protected int  vertical;

	/**
	 * Gets the horizontal elasticity.
	 * @returns The elasticity.
	 */
	public int getHorizontalElasticity() { 
	    return horizontal;
	}

	/**
	 * Gets the vertical elasticity.
	 * @returns The elasticity.
	 */
	public int getVerticalElasticity() { 
	    return vertical;
	}

	/**
	 * Create an Elastic with the given horizontal and vertical
	 * elasticities.
	 */
	public Elastic(int horizontal, int vertical) {
	    this.horizontal = horizontal;
	    this.vertical = vertical;
	}

	public boolean equals(Object o) {
	    return o instanceof Elastic && ((Elastic)o).horizontal == horizontal
		&& ((Elastic)o).vertical == vertical;
	}

	public int hashCode() {
	    return horizontal * 31 + vertical;
	}
    }

    /**
     * Specifies that the component should stretch in the
     * horizontal axis.
     */
    public static final JCElastic HORIZONTALLY_ELASTIC_CONSTRAINT = new Elastic(1, 0);
	
    /**
     * Specifies that the component should stretch in the
     * vertical axis.
     */
    public static final JCElastic VERTICALLY_ELASTIC_CONSTRAINT = new Elastic(0, 1);
	
    /**
     * Specifies that the component should stretch in both the
     * vertical and horizontal axes.
     */
    public static final JCElastic COMPLETELY_ELASTIC_CONSTRAINT = new Elastic(1, 1);
	
    /**
     * The tag to use when specifying "HorizontallyElastic".
     * @see #addLayoutComponent
     */
    public static final String HORIZONTALLY_ELASTIC_TAG = "HorizontallyElastic";

    /**
     * The tag to use when specifying "VerticallyElastic".
     * @see #addLayoutComponent
     */
    public static final String VERTICALLY_ELASTIC_TAG = "VerticallyElastic";
    
    /**
     * The tag to use when specifying "CompletelyElastic".
     * @see #addLayoutComponent
     */
    public static final String COMPLETELY_ELASTIC_TAG = "CompletelyElastic";

    /** Lays components out in a single column. */
    public static final int VERTICAL = 1;
	
    /** Lays components out in a single row. */
    public static final int HORIZONTAL = 0;
	
    /** The JCElasticLayout constraint specifies that the component is not elastic. */
    protected static final int NOT_ELASTIC = 0;
	
    /** The JCElasticLayout constraint specifies that the component is vertically elastic. */
    protected static final int VERTICALLY_ELASTIC = 1;
	
    /** The JCElasticLayout constraint specifies that the component is horizontally elastic. */
    protected static final int HORIZONTALLY_ELASTIC = 2;
	
    /**
     * One of the SwingConstants values accepted by the constructor. It places components that do
     * not fill the cross axis.
     */
    protected int		alignment;
    /**
     * VERTICAL or HORIZONTAL. Any other value makes every component count as not elastic along the
     * layout axis.
     */
    protected int		orientation;

    /** A table of constraints.  A map from a Component to its
	constraint. */
    protected HashMap	constraintMap = new HashMap();
    /**
     * Static, so it is shared by every layout instance. It stays null until
     * createElasticConstraint is first called.
     */
    protected static HashMap	constraintCache = null;

    /**
     * Creates a new JCElasticLayout with the default alignment
     * depending on the orientation.
     */
    public JCElasticLayout(int orientation) {
	// Components default to the left edge of a column or the top of a row.
	this(orientation, (orientation==VERTICAL)?SwingConstants.LEFT:SwingConstants.TOP);
    }

    /**
     * Creates a new JCElasticLayout which lines up components in a single row 
     * or column.<br><br>
     * Horizontal orientation:
     * <ul>
     * <li>{@link SwingConstants#TOP}
     * <li>{@link SwingConstants#CENTER}
     * <li>{@link SwingConstants#BOTTOM}
     * </ul>
     * Vertical orientation:
     * <ul>
     * <li>{@link SwingConstants#LEFT}
     * <li>{@link SwingConstants#CENTER}
     * <li>{@link SwingConstants#RIGHT}
     * </ul>
     * @param orientation One of JCElasticLayout.VERTICAL or JCElasticLayout.HORIZONTAL.
     * @param alignment Determines the positioning of components not as
     * wide (or as tall for horizontal) as the available space.
     * For vertical arrangements, this value should be
     * SwingConstants.LEFT, SwingConstants.CENTER, or SwingConstants.RIGHT.
     * For horizontal arrangements, the value should be
     * SwingConstants.TOP, SwingConstants.CENTER, or SwingConstants.BOTTOM.
     * @throws IllegalArgumentException if the alignment is none of these values
     */
    public JCElasticLayout(int orientation, int alignment) {
	super();
	this.orientation = orientation;
	// Any of the five values is accepted for either orientation; the check does not tie LEFT/RIGHT
	// to VERTICAL or TOP/BOTTOM to HORIZONTAL.
	if (alignment != SwingConstants.BOTTOM && alignment != SwingConstants.TOP 
		&& alignment != SwingConstants.LEFT && alignment != SwingConstants.RIGHT
		&& alignment != SwingConstants.CENTER)
	    throw new IllegalArgumentException("Incorrect value; use one of: SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT");
	this.alignment = alignment;
    }

    /**
     * Adds the specified component to the layout, using the specified constraint 
     * object.
     * @param comp the component to be added
     * @param constraints  where/how the component is added to the layout.
     */	
    public void addLayoutComponent(Component comp, Object constraints) {
	// A null constraint is stored as-is and later reads as not elastic.
	if (constraints != null && !(constraints instanceof JCElastic))
	    throw new IllegalArgumentException("constraint must be null or an instance of JCElastic");
	// Adding the same component again replaces its earlier constraint.
	constraintMap.put(comp, constraints);
    }

    /** 
     * Adds the specified component to the layout.
     * Several strings are understood as constraints:
     * <ul>
     * <li>HorizontallyElastic
     * <li>VerticallyElastic
     * <li>CompletelyElastic
     * </ul>
     * Any other string is ignored.
     * @param name the constraint tag
     * @param comp the component to be added
     */
    public void addLayoutComponent(String name, Component comp) {
	// The name must not be null. Any other tag leaves the constraint map untouched, so a
	// constraint stored earlier for the component stays in effect.
	if (name.equals(HORIZONTALLY_ELASTIC_TAG))
	    addLayoutComponent(comp, HORIZONTALLY_ELASTIC_CONSTRAINT);
	else if (name.equals(VERTICALLY_ELASTIC_TAG))
	    addLayoutComponent(comp, VERTICALLY_ELASTIC_CONSTRAINT);
	else if (name.equals(COMPLETELY_ELASTIC_TAG))
	    addLayoutComponent(comp, COMPLETELY_ELASTIC_CONSTRAINT);
    }

    /**
     * Sums the pixels given to one component that owns count consecutive elasticity units,
     * beginning at unit index start. The first fatter_slice_count units in the whole layout get
     * slice + 1, and the rest get slice. Example: slack 10 over 3 units gives slice 3 and fatter
     * 1. A component owning units 0 and 1 gets 4 + 3 = 7, and the one owning unit 2 gets 3.
     */
    protected int calcStretch(int slice, int count, int start, int fatter_slice_count) {
	int stretch = 0;
	for (int i=start; i<start+count; i++) {
	    stretch += slice + (i >= fatter_slice_count ? 0 : 1);
	}
	return stretch;
    }

    /**
     * Creates a JCElastic for use with JCElasticLayout.
     *
     * @param horizontal The horizontal elasticity.
     * @param vertical The vertical elasticity.
     * @return a JCElastic
     */
    public static JCElastic createElasticConstraint(int horizontal, int vertical) {
	if (constraintCache == null) {
	    constraintCache = new HashMap();
	}
	Elastic elastic = new Elastic(horizontal, vertical);
	if (constraintCache.containsKey(elastic)) {
	    return (JCElastic)constraintCache.get(elastic);
	}
	constraintCache.put(elastic, elastic);
	return elastic;
    }

    /**
     * Gets the alignment.
     * @returns The alignment. 
     */
    public int getAlignment() {
	return alignment;
    }

    /**
     * A component that itself implements JCElastic takes precedence over any constraint registered
     * for it. The method returns null when there is neither.
     */
    protected JCElastic getElastic(Component comp) {
	JCElastic elastic = null;
	if (comp instanceof JCElastic) {
	    elastic = (JCElastic)comp;
	} else if (constraintMap.containsKey(comp)) {
	    Object constraints = constraintMap.get(comp);
	    if (constraints != null && constraints instanceof JCElastic)
		elastic = (JCElastic)constraints;
	}
	return elastic;
    }

    /**
     * Returns the elasticity along the layout axis only: horizontal for a row, vertical for a
     * column.
     */
    protected int getElasticity(Component comp) {
	int elastic = NOT_ELASTIC;
	JCElastic c = getElastic(comp);
	if (c != null) {
	    if (orientation == HORIZONTAL)
		elastic = c.getHorizontalElasticity();
	    else if (orientation == VERTICAL)
		elastic = c.getVerticalElasticity();
	}
	return elastic;
    }

    /**
     * Returns the alignment along the x axis.  This specifies how 
     * the component would like to be aligned relative to other 
     * components.  The value should be a number between 0 and 1 
     * where 0 represents alignment along the origin, 1 is aligned 
     * the furthest away from the origin, 0.5 is centered, etc.
     * It is ignored in this class.
     */
    public float getLayoutAlignmentX(Container target) { return (float) 0.0; } 

    /**
     * Returns the alignment along the y axis.  This specifies how 
     * the component would like to be aligned relative to other 
     * components.  The value should be a number between 0 and 1 
     * where 0 represents alignment along the origin, 1 is aligned 
     * the furthest away from the origin, 0.5 is centered, etc.
     * It is ignored in this class.
     */
    public float getLayoutAlignmentY(Container target) { return (float) 0.0; } 

    /**
     * Fills pref_dim, if it is non-null, with the sum of preferred sizes along the layout axis and
     * the largest preferred size across it, both including insets. Returns the total elasticity
     * units along the layout axis, which is the divisor for sharing slack.
     */
    protected int getPreferredLayoutSize(Container parent, Dimension pref_dim) {
	int total = parent.getComponentCount();
	int total_width = 0;
	int total_height = 0;
	boolean have_elastic = false;
	int elastic_count = 0;
	if (orientation == VERTICAL) {
	    for (int i=0; i<total; i++) {
		Component comp = parent.getComponent(i);
		Dimension d = comp.getPreferredSize();
		total_width = Math.max(total_width, d.width);
		total_height += d.height;
		int elastic = getElasticity(comp);
		if (elastic != NOT_ELASTIC)
		    elastic_count += elastic;
	    }
	} else {
	    for (int i=0; i<total; i++) {
		Component comp = parent.getComponent(i);
		Dimension d = comp.getPreferredSize();
		total_height = Math.max(total_height, d.height);
		total_width += d.width;
		int elastic = getElasticity( comp);
		if (elastic != NOT_ELASTIC)
		    elastic_count += elastic;
	    }
	}
	// Insets are added after the loop, so they are counted once rather than once per component.
	Insets insets = parent.getInsets();
	total_width += insets.right + insets.left;
	total_height += insets.top + insets.bottom;
	if (pref_dim != null) {
	    pref_dim.width = total_width;
	    pref_dim.height = total_height;
	}
	return elastic_count;
    }

    /**
     * Invalidates the layout, indicating that if the layout manager 
     * has cached information it should be discarded.
     * The invalidateLayout method is called when the layout is changed.
     * @see LayoutManager2
     */
    public void invalidateLayout(Container parent) { }

    /**
     * Tests the cross axis: horizontal elasticity for a column, vertical for a row.
     */
    protected boolean isDim1Elastic( Component comp) {
	if (orientation == VERTICAL)
	    return isHorizontallyElastic( comp);
	else
	    return isVerticallyElastic( comp);
    }

    protected boolean isHorizontallyElastic( Component comp) {
	JCElastic c = getElastic(comp);
	if (c != null && c.getHorizontalElasticity() != NOT_ELASTIC)
	    return true;
	else
	    return false;
    }

    protected boolean isVerticallyElastic( Component comp) {
	JCElastic c = getElastic(comp);
	if (c != null && c.getVerticalElasticity() != NOT_ELASTIC)
	    return true;
	else
	    return false;
    }

    /**
     * Lays out the specified container.  The dimensions will be its current size.
     * @see Container
     */
    public void layoutContainer(Container parent) {
	Dimension d = new Dimension();
	// Preferred size and elasticity total are recomputed on every layout, because invalidateLayout
	// keeps no cache.
	int elastic_count = getPreferredLayoutSize( parent, d);
	Dimension pd = parent.getSize();
	Insets insets = parent.getInsets();
	// Subtracting the far insets from both sizes leaves the slack unchanged, since the differences
	// cancel. pd then marks the inner far edge, so pd.width - insets.left is the usable cross size
	// in a column.
	pd.height -= insets.bottom;
	pd.width -= insets.right;
	d.height -= insets.bottom;
	d.width -= insets.right;
	int total_slack;
	// The position along the layout axis (vertical if VERTICAL;
	// horizontal if HORIZONTAL) at which the next component is placed.
	int dim2_pos = 0;
	// The start of the cross axis (horizontal if VERTICAL;
	// vertical if HORIZONTAL) within the parent's bounds.
	int dim1_pos = 0;
	if (orientation == VERTICAL) {
	    // Negative when the parent is smaller than the preferred size. Elastic components then
	    // shrink below their preferred size, while the others keep theirs.
	    total_slack = pd.height - d.height;
	    dim1_pos = insets.left;
	    dim2_pos = insets.top;
	} else {
	    total_slack = pd.width - d.width;
	    dim1_pos = insets.top;
	    dim2_pos = insets.left;
	}
	int elastic_slice = 0;
	int fatter_slice_count = 0;
	// With no elastic components the slack is never divided, which avoids division by zero, and
	// every component gets its preferred size. Example: slack 100 over elasticities 1 and 2 gives
	// slice 33 and fatter 1, so the components grow by 34 and 66.
	if (elastic_count > 0) {
	    elastic_slice = total_slack / elastic_count;
	    // Java's % follows the sign of the dividend. A negative slack gives a negative remainder,
	    // so no unit gets the extra pixel: slack -10 over 3 units shrinks by 9 in total.
	    fatter_slice_count = total_slack % elastic_count;
	}
	JCDebug.println("elastic", "ElasticLayout.layout(" + (parent.getName() == null ? parent.getClass().getName() : parent.getName()) + ") to width = " + pd.width + "; height = " + pd.height);
	JCDebug.println("elastic", "\telastic_count = " + elastic_count + "; slice = " + elastic_slice + "; fatter_slice_count = " + fatter_slice_count);
	int total = parent.getComponentCount();
	int elastic_shared = 0;
	for (int i=0; i<total; i++) {
	    // The size along the cross axis (horizontal if VERTICAL;
	    // vertical if HORIZONTAL).
	    int dim1_size = 0;
	    int max_width2, pref_width2;
	    Component comp = parent.getComponent(i);
	    // The position of this component along the cross axis.
	    int comp_dim1_pos = dim1_pos;
	    if (orientation == VERTICAL) {
		int avail_dim1 = pd.width - dim1_pos;
		int avail_dim2 = pd.height - dim2_pos;
		// A negative maximum width is replaced by the preferred width before clamping to the
		// available space.
		max_width2 = comp.getMaximumSize().width;
		if (max_width2 < 0)
		    max_width2 = comp.getPreferredSize().width;
		// Along the layout axis each component starts from its preferred size; only elastic ones
		// receive more.
		pref_width2 = comp.getPreferredSize().height;
		dim1_size = Math.min(avail_dim1, max_width2);
		if (dim1_size != avail_dim1) {
		    // The component doesn't fill the cross axis: stretch it
		    // if elastic there, otherwise position it by alignment.
		    if (isDim1Elastic( comp)) {
			comp_dim1_pos = dim1_pos;
			dim1_size = avail_dim1;
		    } else if (alignment == SwingConstants.LEFT || alignment == SwingConstants.TOP) {
			comp_dim1_pos = dim1_pos;
		    } else {
			if (alignment == SwingConstants.CENTER)
			    comp_dim1_pos = dim1_pos + (avail_dim1 - dim1_size)/2;
			else if (alignment == SwingConstants.RIGHT || alignment == SwingConstants.BOTTOM)
			    comp_dim1_pos = dim1_pos + avail_dim1 - dim1_size;
		    }
		}
	    } else {
		// layout components horizontally
		int avail_dim1 = pd.height - dim1_pos;
		int avail_dim2 = pd.width - dim2_pos;
		// Same clamping as the column case, with width and height swapped.
		max_width2 = comp.getMaximumSize().height;
		if (max_width2 < 0)
		    max_width2 = comp.getPreferredSize().height;
		pref_width2 = comp.getPreferredSize().width;
		dim1_size = Math.min(avail_dim1, max_width2);
		if (dim1_size != avail_dim1) {
		    // The component doesn't fill the cross axis: stretch it
		    // if elastic there, otherwise position it by alignment.
		    if (isDim1Elastic( comp)) {
			comp_dim1_pos = dim1_pos;
			dim1_size = avail_dim1;
		    } else if (alignment == SwingConstants.LEFT || alignment == SwingConstants.TOP) {
			comp_dim1_pos = dim1_pos;
		    } else {
			if (alignment == SwingConstants.CENTER)
			    comp_dim1_pos = dim1_pos + (avail_dim1 - dim1_size)/2;
			else if (alignment == SwingConstants.RIGHT || alignment == SwingConstants.BOTTOM)
			    comp_dim1_pos = dim1_pos + (avail_dim1 - dim1_size);
		    }
		}
	    }
	    int elastic = getElasticity(comp);
	    // Only positive elasticity takes part in sharing. A negative value is laid out like a
	    // non-elastic component.
	    if (elastic > NOT_ELASTIC) {
		// share out the slack according to the component's elasticity
		int stretch = calcStretch( elastic_slice, elastic, elastic_shared, fatter_slice_count);
		if (orientation == VERTICAL) {
		    comp.setBounds(comp_dim1_pos, dim2_pos, dim1_size, pref_width2 + stretch);
		    JCDebug.println("elastic", "\t" + "Dim2 is Elastic " + (comp.getName() == null ? comp.getClass().getName() : comp.getName()) + "; x = " + comp_dim1_pos + "; y = " + dim2_pos + "; w = " + dim1_size + "; h = " + (pref_width2 + stretch));
		} else {
		    comp.setBounds(dim2_pos, comp_dim1_pos, pref_width2 + stretch, dim1_size);
		    JCDebug.println("elastic", "\t" + "Dim2 is Elastic " + (comp.getName() == null ? comp.getClass().getName() : comp.getName()) + "; x = " + dim2_pos + "; y = " + comp_dim1_pos + "; w = " + (pref_width2 + stretch) + "; h = " + dim1_size);
		}
		// Advances the unit index so the next elastic component continues where this one stopped
		// in the fatter-slice sequence.
		elastic_shared += elastic;
		// The next component starts right after this one; no gap is inserted.
		dim2_pos += pref_width2 + stretch;
	    } else {
		JCDebug.println("elastic", "\t" + "Dim2 is Normal : " + (comp.getName() == null ? comp.getClass().getName() : comp.getName()) + "; x = " + comp_dim1_pos + "; y = " + dim2_pos + "; w = " + dim1_size + "; h = " + pref_width2);
		if (orientation == VERTICAL)
		    comp.setBounds(comp_dim1_pos, dim2_pos, dim1_size, pref_width2);
		else
		    comp.setBounds(dim2_pos, comp_dim1_pos, pref_width2, dim1_size);
		dim2_pos += pref_width2;
	    }
	}
    }

    /**
     * Determines the maximum size of this container given a set of components.
     * Along the layout axis it is the sum of the maximum sizes of the
     * components; across it, the largest of their maximum sizes.
     * @param target the container in which to do the layout
     * @see java.awt.Container
     */
    public Dimension maximumLayoutSize(Container target) { 
	// Along the layout axis this sums the components' maximum sizes; across it, it takes the
	// largest. Unlike the preferred size, no insets are added.
	int total = target.getComponentCount();
	int total_width = 0;
	int total_height = 0;
	if (orientation == VERTICAL) {
	    for (int i=0; i<total; i++) {
		Component comp = target.getComponent(i);
		Dimension d = comp.getMaximumSize();
		total_width = Math.max(total_width, d.width);
		total_height += d.height;
	    }
	} else {
	    for (int i=0; i<total; i++) {
		Component comp = target.getComponent(i);
		Dimension d = comp.getMaximumSize();
		total_height = Math.max(total_height, d.height);
		total_width += d.width;
	    }
	}
	return new Dimension(total_width, total_height);
    } 

    /**
     * Determines the minimum size of this container given a set of components.
     * Along the layout axis it is the sum of the minimum sizes of the
     * components; across it, the largest of their minimum sizes.
     * @param target the container in which to do the layout
     * @see java.awt.Container
     */ 
    public Dimension minimumLayoutSize(Container target) {
	// Same shape as maximumLayoutSize but built from minimum sizes; the insets are added.
	int total = target.getComponentCount();
	int total_width = 0;
	int total_height = 0;
	if (orientation == VERTICAL) {
	    for (int i=0; i<total; i++) {
		Component comp = target.getComponent(i);
		Dimension d = comp.getMinimumSize();
		total_width = Math.max(total_width, d.width);
		total_height += d.height;
	    }
	} else {
	    for (int i=0; i<total; i++) {
		Component comp = target.getComponent(i);
		Dimension d = comp.getMinimumSize();
		total_height = Math.max(total_height, d.height);
		total_width += d.width;
	    }
	}
	Insets insets = target.getInsets();
	return new Dimension(total_width + insets.left + insets.right, total_height + insets.top + insets.bottom);
    }

    /**
     * Returns the preferred dimensions for this layout given the components
     * in the specified target container.
     * Along the layout axis it is the sum of the preferred sizes of the
     * components; across it, the largest of their preferred sizes.
     * The container's insets are added to both.
     * @param target the container in which to do the layout
     * @see java.awt.Container
     */
    public Dimension preferredLayoutSize(Container target) {
	Dimension d = new Dimension();
	// The elasticity total returned by the helper is not needed here.
	getPreferredLayoutSize( target, d);
	return d;
    }

    /**
     * Removes the specified component from the layout.
     * @param comp the component to be removed
     */	     
    public void removeLayoutComponent(Component comp) {
	// Only an entry in the constraint map is dropped. A component that implements JCElastic keeps
	// its own elasticity.
	if(constraintMap.containsKey(comp))
	    constraintMap.remove(comp);
    }

    /**
     * Sets the alignment.
     * @param alignment The alignment.
     */
    public void setAlignment(int alignment) {
	this.alignment = alignment;
    }
}
