package com.klg.jclass.page;

/**
 * A tab stop: a position that is never negative, an alignment from the TAB_ALIGNMENT_* constants
 * and a fill from the TAB_FILL_* constants.
 */
public class JCTab implements Cloneable {
    protected JCUnit.Measure position;

    protected int tabAlignment;	

    protected int tabFill;	

    public static final int TAB_ALIGNMENT_LEFT = 1;
    public static final int TAB_ALIGNMENT_RIGHT = 2;
    public static final int TAB_ALIGNMENT_CENTER = 3;
    public static final int TAB_ALIGNMENT_DECIMAL = 4;

    public static final int TAB_FILL_NONE = 1;
    public static final int TAB_FILL_UNDERLINE = 2;
    public static final int TAB_FILL_DOTS = 3;

    /*
     * Constructors _____________________________________________________________
     */

    public JCTab() {
	this(new JCUnit.Measure(), JCTab.TAB_ALIGNMENT_LEFT);
    }

    public JCTab(JCUnit.Measure location) {
	this(location, JCTab.TAB_ALIGNMENT_LEFT);
    }

    public JCTab(JCUnit.Measure location, int alignment) {
	// The location is copied, so later changes to the caller's Measure do not move this tab.
	if (location.isNegative()) throw new IllegalArgumentException("Tab position must be >= 0");
	position = (JCUnit.Measure)location.clone();
	tabAlignment = alignment;
	tabFill = TAB_FILL_NONE;
    }

    /*
     * JCTab Methods ____________________________________________________________
     */

    /** Return the tab's position */
    public JCUnit.Measure getPosition() {
	return position;
    }


    /** Set the tab's position */
    public void setPosition(JCUnit.Measure position) {
	if (position.isNegative()) throw new IllegalArgumentException("Tab position must be >= 0");
	// The position is copied, so later changes to the caller's Measure do not move this tab.
	this.position = (JCUnit.Measure)position.clone();
    }

    /** Return the tab's alignment*/

    public int getTabAlignment() {
	return tabAlignment;
    }

    /** Set the tab's alignment */

    public void setTabAlignment(int alignment) {
	// Accepts 1 to 4, the TAB_ALIGNMENT_* values.
	if ((alignment <= 0) || (alignment > 4))
	    throw new IllegalArgumentException("Unknown tab alignment");
	tabAlignment = alignment;
    }

    /** Get the tab's fill type */
    public int getTabFill() {
	return tabFill;
    }

    /** Set the tab's fill type */
    public void setTabFill(int fill_type) {
	// Accepts 1 to 3, the TAB_FILL_* values.
	if ((fill_type <= 0) || (fill_type > 3))
	    throw new IllegalArgumentException("Unknown tab fill type");
	tabFill = fill_type;
    }

    /** Compare the tab positions 
	return -1 if this tab is before new_tab
	+1 if this tab is after new_tab
	0 if both tabs are at the same position
    */
    public int comparePosition(JCTab new_tab) {
	// Only the sign of the difference is used, so a gap as small as 0.5 still gives 1 or -1.
	double difference = position.internal() - new_tab.position.internal();
	if (difference < 0) return -1;
	if (difference > 0) return 1;
	return 0;
    }

    /* Object Methods ___________________________________________________________
     */
    public boolean equals(Object obj) {
	if (obj == null)
	    return false;
	else if (obj == this)
	    return true;
	else if (!(obj instanceof JCTab))
	    return false;

	JCTab compTab = (JCTab)obj;
	if (position.equals(compTab.position) &&
	    tabAlignment == compTab.tabAlignment &&
	    tabFill == compTab.tabFill)
	    return true;

	return false;
    }


    public int hashCode() {
	// Sums the fields that equals compares, so equal tabs hash alike. Alignment 2 with fill 1
	// collides with alignment 1 with fill 2.
	int hashValue = position.hashCode();
	hashValue += tabAlignment;
	hashValue += tabFill;
	return hashValue;
    }

    public Object clone() {
	JCTab new_tab = null;
	try {
	    new_tab = (JCTab)super.clone();
	} catch (CloneNotSupportedException e) {
	    return null;
	}
	// Copies the position so the clone and the original can be moved independently.
	new_tab.position = (JCUnit.Measure)position.clone();
	return new_tab;
    }
}
