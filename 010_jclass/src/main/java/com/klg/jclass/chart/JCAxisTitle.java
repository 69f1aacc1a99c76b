package com.klg.jclass.chart;

/**
 * A <code>JCAxisTitle</code> is the text title placed on an axis.
 */
public class JCAxisTitle extends ChartText {

	/**
	 * placement is what was requested, and effectivePlacement is what layout uses. fixPlacement
	 * must run whenever placement, its default flag or the parent axis changes.
	 */
	protected DerivedInt placement = new DerivedInt(16, true);
	protected int effectivePlacement = 16;

	//***************************************** CONSTRUCTORS

	/**
	 * Default constructor
	 */
	public JCAxisTitle() {
		// Only the no-argument constructor hides the title.
		setVisible(false);
	}

	/**
	 * Creates an <code>JCAxisTitle</code> with the given string.
	 * @param title title for the axis
	 */
	public JCAxisTitle(String title) {
		setText(title);
	}
	//***************************************** ACCESS METHODS

    protected void setParentAxis(JCAxis parent) {
        super.setParentAxis(parent);
		fixPlacement(parent);
	}

    /**
	 * Set the text of the axis title item. A change is signalled when the
	 * title has no width yet.
	 * @param newText the label which is set in this axis title.
	 */
	public void setText(String newText, boolean updateLayout) {
		super.setText(newText, updateLayout);
		if (getWidth() == 0)
		{
			setChanged(true, 2);
		}
	}
    
    /**
     * Sets the placement of the item relative to the chart.
     */
    public void setPlacement(int place) {
	    // Repeating an explicit placement is a no-op. While the placement is default, the same
	    // value is still applied so that it becomes explicit.
	    if (!placement.isDefault && (place == placement.value))
	    	return;

		// Only the listed values are accepted. Anything else throws before placement or its
		// default flag changes.
		switch (place) {
			// These fall through
			case 1:
			case 2:
			case 16:
			case 17:
			case 18:
			case 32:
			case 33:
			case 34:
				break;
			default:
				throw new IllegalArgumentException(
					"Invalid title Placement in JCAxisTitle");
		}

		placement.value = place;
		placement.isDefault = false;
		fixPlacement(parentAxis);
		setChanged(true, 2);
    }
    
    /**
     * Gets the placement of the item relative to the chart. Note
     * that this value may differ from the effective placement, which
     * is determined from the axis the title is attached to.
     */
    public int getPlacement() {
    	return placement.value;
    }

    public void setPlacementIsDefault(boolean useDefault) {
	    if (placement.isDefault == useDefault)
	    	return;

		placement.isDefault = useDefault;
		fixPlacement(parentAxis);
		setChanged(true, 2);
    }

    public boolean getPlacementIsDefault() {
    	return placement.isDefault;
    }

    public int getEffectivePlacement() {
    	return effectivePlacement;
    }

    /**
     * The requested placement is used as is until a parent axis exists to check it against.
     */
    protected void fixPlacement(JCAxis parent) {
    	effectivePlacement = placement.value;
		if (parent == null)
			return;

		// A default placement is chosen from this axis's orientation, the title rotation, and the
		// annotation anchors of this axis and the other axis.
		if (placement.isDefault) {
			if (!parentAxis.i_vertical && rotation != 0) {
		    	effectivePlacement = parent.getAnnotationAnchor();
			} else if (parentAxis.otherAxis != null 
	      		&& parentAxis.otherAxis.getAnnotationAnchor() == 16) {
		    	if (parentAxis.getAnnotationAnchor() == 1)
					effectivePlacement = 33;
				else
		    		effectivePlacement = 34;
			} else if (parentAxis.getAnnotationAnchor() == 1) {
		    	effectivePlacement = 17;
	    	} else {
			    effectivePlacement = 18;
		    }
    	}

		// fall back to the annotation anchor for placements the axis orientation can't use
		if (parent.i_vertical) {
			switch(effectivePlacement)
			{
				case 1:
				case 2:
				case 17:
				case 18:
				case 33:
				case 34:
					break;
				default:	
					effectivePlacement = parent.getAnnotationAnchor();
					break;
			}
		} else {
			switch(effectivePlacement)
			{
				case 16:
				case 32:
					break;
				default:	
					effectivePlacement = parent.getAnnotationAnchor();
					break;
			}
		}
    }


	//***************************************** OTHER PUBLIC METHODS

	public void layout() {
		// A hidden title is not moved. A visible one needs parentAxis to be set.
		if (visible) {
			if (parentAxis.i_vertical) {
				// Centred vertically on the axis. For example, top 50, height 200 and title height
				// 20 give y = 50 + 90 = 140.
				int y = parentAxis.getTop()
						+ (parentAxis.getHeight() - getHeight()) / 2;
				int leftx = parentAxis.getLeft();
				int rightx = parentAxis.getLeft() + parentAxis.getWidth()
						- getWidth();
				Extents ex = parentAxis.getExtents();
				// 1, 2: centred; 17, 18: at the top end; 33, 34: at the bottom end
				// odd values align to the right, even values to the left
				switch (effectivePlacement) {
					case 1:
						setLocation(rightx, y);
						break;
					case 2:
						setLocation(leftx, y);
						break;
					case 17:
						setLocation(rightx, parentAxis.getTop() - ex.minor);
						break;
					case 18:
						setLocation(leftx, parentAxis.getTop() - ex.minor);
						break;
                    case 33:
						setLocation(rightx, 
							parentAxis.getTop() + parentAxis.getHeight() 
								+ ex.major
								- getHeight() - 1);
						break;
                    case 34: 
						setLocation(leftx, 
							parentAxis.getTop() + parentAxis.getHeight() 
								+ ex.major
								- getHeight() - 1);
						break;
					// Any other value leaves the title at its previous location.
					default:
						break;
				}
			} else {
				int x = parentAxis.getLeft()
						+ (parentAxis.getWidth() - getWidth()) / 2;
				// 16: at the top of the axis area; 32: at the bottom
				switch (effectivePlacement) {
					case 16:
						setLocation(x, parentAxis.getTop() + 1);
						break;
					case 32:
						setLocation(x, parentAxis.getTop()
								+ parentAxis.getHeight() - getHeight());
						break;
					// Any other value leaves the title at its previous location.
					default:
						break;
				}
			}
		}
	}

}
