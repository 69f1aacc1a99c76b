/*
 * Positions an axis title beside its parent axis. The requested placement code and its default
 * flag live in placement; fixPlacement turns that request, the axis orientation, the text rotation
 * and the annotation anchors of this axis and the other axis into effectivePlacement. layout then
 * reads only effectivePlacement to compute the title's location. Every setter that can change the
 * result calls fixPlacement before setChanged(true, 2), and setParentAxis does the same, so a
 * parent axis must be set before layout reads parentAxis.
 */
package com.klg.jclass.chart;

public class JCAxisTitle extends ChartText {

    /**
     * Requested placement code, starting at 16 and flagged as default; while the flag is set,
     * fixPlacement works out its own code and does not use this value.
     */
    protected DerivedInt placement = new DerivedInt(16, true);

    /**
     * Code that layout actually uses. It holds its initial 16 until fixPlacement first runs and is
     * recomputed on every placement or parent-axis change.
     */
    int effectivePlacement = 16;

    public JCAxisTitle() {
        //Title is NOT visible by DEFAULT
        setVisible(false);
    }

    public JCAxisTitle(String s) {
        setText(s);
    }

    /**
     * The result of fixPlacement depends on the axis, so it is recomputed as soon as the axis
     * changes.
     */
    void setParentAxis(JCAxis a) {
        super.setParentAxis(a);
        fixPlacement(a);
    }

    public void setText(String s, boolean b) {
        super.setText(s, b);
        // After the text changes, a title that still has zero width is flagged as changed with
        // level 2, the same call the placement setters make.
        if (getWidth() == 0) {
            setChanged(true, 2);
        }
    }

    public void setPlacement(int p) {
        // Re-entering is skipped only when an explicit code equal to the current one is set again.
        // While the default flag is set, even setPlacement(16) gets through and clears the flag.
        if (placement.isDefault || p != placement.value) {
            // Only these eight codes are accepted. Any other code throws before any state changes.
            switch (p) {
                case 1:
                case 2:
                case 16:
                case 17:
                case 18:
                case 32:
                case 33:
                case 34:
                    placement.value = p;
                    placement.isDefault = false;
                    fixPlacement(parentAxis);
                    setChanged(true, 2);
                    break;
                default:
                    throw new IllegalArgumentException("Invalid title Placement in JCAxisTitle");
            }
        }
    }

    public int getPlacement() {
        return placement.value;
    }

    /**
     * Only the flag flips; placement.value is kept, so turning the default off again restores the
     * last explicit code.
     */
    public void setPlacementIsDefault(boolean isDefault) {
        if (placement.isDefault != isDefault) {
            placement.isDefault = isDefault;
            fixPlacement(parentAxis);
            setChanged(true, 2);
        }
    }

    public boolean getPlacementIsDefault() {
        return placement.isDefault;
    }

    public int getEffectivePlacement() {
        return effectivePlacement;
    }

    /**
     * Starts from the stored code and stops there when no axis is given. For a default placement
     * on a vertical axis, or with zero rotation, the code is 33 or 34 when the other axis's anchor
     * is 16, and 17 or 18 otherwise. The odd member of each pair is chosen when this axis's anchor
     * is 1. In any other default case the axis anchor is used. The switches below then keep only
     * codes valid for the orientation.
     */
    protected void fixPlacement(JCAxis a){
        effectivePlacement  = placement.value;
        if (a == null) {
            return;
        }
        if (placement.isDefault) {
            if (parentAxis.i_vertical ||
                rotation == 0) {
                if (parentAxis.otherAxis != null &&
                    parentAxis.otherAxis.getAnnotationAnchor()
                    == 16) {
                    if (parentAxis.getAnnotationAnchor() == 1) {
                        effectivePlacement = 33;
                    } else {
                        effectivePlacement = 34;
                    }
                } else {
                    if (parentAxis.getAnnotationAnchor() == 1) {
                        effectivePlacement = 17;
                    } else {
                        effectivePlacement = 18;
                    }
                }
            } else {
                effectivePlacement = a.getAnnotationAnchor();
            }
        }
        // Vertical axes keep 1, 2, 17, 18, 33 and 34, and horizontal axes keep 16 and 32. For
        // example, an explicit 1 on a horizontal axis is replaced by that axis's anchor.
        if (a.i_vertical)  {
            switch (effectivePlacement) {
                case 1:
                case 2:
                case 17:
                case 18:
                case 33:
                case 34:
                    break;
                default:
                    effectivePlacement =  a.getAnnotationAnchor();
                    break;
            }
        } else {
            switch (effectivePlacement) {
                case 16:
                case 32:
                    break;
                default:
                    effectivePlacement =  a.getAnnotationAnchor();
                    break;
            }
        }


    }

    /**
     * Does nothing while hidden. On a vertical axis, x is the axis's left edge, x2 the right edge
     * less the title width, and y centres the title. For example, top 100, height 200 and title
     * height 20 give y = 100 + 90 = 190. Codes 17 and 18 lift the title ex.minor above the top,
     * and 33 and 34 drop it by ex.major below the bottom. On a horizontal axis the title is
     * centred in x; 16 places it one pixel below the top and 32 aligns it with the bottom. Codes
     * without a case leave the location unchanged.
     */
    public void layout() {
        if (visible) {
            int x, y;
            if (parentAxis.i_vertical) {
                y = parentAxis.getTop() + (parentAxis.getHeight() - getHeight()) / 2;
                x = parentAxis.getLeft();
                int x2 = parentAxis.getLeft() + parentAxis.getWidth() - (getWidth());
                Extents ex = parentAxis.getExtents();
                switch (effectivePlacement) {
                    case 1:
                        setLocation(x2, y);
                        break;
                    case 2:
                        setLocation(x, y);
                        break;
                    case 17:
                        setLocation(x2, parentAxis.getTop() - ex.minor);
                        break;
                    case 18:
                        setLocation(x, parentAxis.getTop() - ex.minor);
                        break;
                    case 33:
                        setLocation(x2,
                                    parentAxis.getTop() + parentAxis.getHeight() + ex.major - getHeight() - 1);
                        break;
                    case 34:
                        setLocation(x,
                                    parentAxis.getTop() + parentAxis.getHeight() + ex.major - getHeight() - 1);
                        break;
                    default:
                        break;
                }
            } else {
                x = parentAxis.getLeft() + (parentAxis.getWidth() - getWidth()) / 2;
                switch (effectivePlacement) {
                    case 16:
                        setLocation(x, parentAxis.getTop() + 1);
                        break;
                    case 32:
                        setLocation(x, parentAxis.getTop() + parentAxis.getHeight() - getHeight());
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
