package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * The JCAxisFormula class sets the start and stop values of the Axis,
 * and the tick and numbering spacing based on the properties of a different
 * Axis.  For example, the mapping of Celsius to Fahrenheit is
 * Fahrenheit = Celsius * 9/5 + 32 , so on the Fahrenheit axis, the
 * values would be Start = Start * 9/5 + 32 and "End" = "End" * 9/5 + 32.
 * Setting the multiplier to zero disables this feature.
 *
 * @see JCAxis
 */
public class JCAxisFormula implements Serializable {


    private JCAxis originator = null;
    private JCAxis parent = null;
    protected double constant = 0.0;
    protected double multiplier = 1.0;

    /**
     * If this object is created without a related JCAxis,
     * no JCAxis will be updated when changes to this class are made
     */
    JCAxisFormula() {
    }

    JCAxisFormula(JCAxis a) {
        parent = a;
    }

    /**
     * Sets the Constant value to be used in calculating
     * the Y Axis Start  and End values, new End = Constant + Multiplier *
     * Origin.End.
     * Defaults to zero
     */
    public void setConstant(double val) {
        // Setting an equal value returns early, so no change is flagged.
        if (constant == val) {
            return;
        }
        constant = val;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }


    /**
     * Gets the constant value for calculations
     */
    public double getConstant() {
        return constant;
    }


    /**
     * Sets the multiplier to be used in calculating
     * the Y Axis Start  and End values, new End = Constant + Multiplier *
     * Origin.End. This value must be a non zero number for
     * calculations to work.
     * If  you set the multiplier to -1.0 it "flips" the Start and
     * end values on the axis.
     * Defaults to 1.0
     */
    public void setMultiplier(double val) {
        if (multiplier == val) {
            return;
        }
        multiplier = val;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }


    /**
     * Gets the multiplier value for calculations
     */
    public double getMultiplier() {
        return multiplier;
    }



    /**
     * The originator is the axis used for
     * calculating the start and end values of the parent axis
     */
    public JCAxis getOriginator() {
        return originator;
    }

    /**
     * The originator is the axis used for
     * calculating the start and end values of the parent axis
     */
    public void setOriginator(JCAxis a) {
        if (originator == a) {
            return;
        }
        // An axis cannot be its own originator; null is accepted and clears the relation.
        if (a != null && a == parent) {
            throw new IllegalArgumentException("JCAxis cannot be related to itself");
        }
        originator = a;
        if (parent != null) {
            parent.setChanged(true, 2);
        }
    }


    public JCAxis getParent() {
        return parent;
    }

    /**
     * Calculate the properties of the parent Axis based on the
     * settings on the originator Axis.
     * (i.e. set the parent min and max based on the
     * min and max of the originator Axis, or the other way round
     * where only the originator's values are defaults)
     */
    void calcRelatedParams() {
        if (originator == null) {
            return;
        }
        // A zero multiplier leaves both axes untouched, which also keeps the divisions below from
        // dividing by zero.
        if (multiplier == 0.0) {
            return;
        }
        // Spacing must stay positive even when a negative multiplier flips the axis, so it scales
        // by the absolute value: spacing 5 with multiplier -1.8 gives 9.
        double absm;
        if (multiplier < 0.0) {
            absm = -multiplier;
        } else {
            absm = multiplier;
        }




        // The parent takes the originator's orientation and is resized only when that orientation
        // actually changes.
        if (parent.i_vertical != originator.i_vertical) {
            parent.i_vertical = originator.i_vertical;
            parent.setInitialSize();
        }

        parent.reversed = originator.reversed;
        /*
          Calculate the spacing if it has no values,
          then the Start and End
         */
        if (parent.tickSpacing.isDefault && parent.numSpacing.isDefault) {
            // Spacing is derived only when neither spacing is set. Otherwise the unset one is half
            // or double the set one.
            parent.numSpacing.value = originator.numSpacing.value * absm;
            parent.numSpacing.value =
                    JCChartUtil.precCorrect(parent.getPrecision(),
                                            parent.numSpacing.value);

            if (parent.tickSpacing.isDefault) {
                parent.tickSpacing.value = parent.numSpacing.value / 2.0;
            }
        } else if (parent.tickSpacing.isDefault) {
            parent.tickSpacing.value = parent.numSpacing.value / 2.0;
        } else if (parent.numSpacing.isDefault) {
            parent.numSpacing.value = parent.tickSpacing.value * 2.0;
        }
        // Ends that are not explicitly set are filled in one direction or the other. Celsius
        // 0..100 with multiplier 1.8 and constant 32 gives 32..212. An explicit parent min of 50
        // leaves a default originator min of (50 - 32) / 1.8 = 10.
        if (multiplier > 0.0) {
            if (parent.min.isDefault) {
                parent.min.value = originator.min.value * multiplier + constant;
            } else if (originator.min.isDefault) {
                originator.min.value = (parent.min.value - constant) / multiplier;
            }
            if (parent.max.isDefault) {
                parent.max.value = originator.max.value * multiplier + constant;
            } else if (originator.max.isDefault) {
                originator.max.value = (parent.max.value - constant) / multiplier;
            }
        } else {
            // A negative multiplier swaps the ends: the originator's min gives the parent's max.
            // With multiplier -1 and constant 0, originator 0..10 gives parent -10..0.
            if (parent.max.isDefault) {
                parent.max.value = originator.min.value * multiplier + constant;
            } else if (originator.min.isDefault) {
                originator.min.value = (parent.max.value - constant) / multiplier;
            }
            if (parent.min.isDefault) {
                parent.min.value = originator.max.value * multiplier + constant;
            } else if (originator.max.isDefault) {
                originator.max.value = (parent.min.value - constant) / multiplier;
            }
        }

    }



}
