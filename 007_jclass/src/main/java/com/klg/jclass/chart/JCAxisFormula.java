package com.klg.jclass.chart;

import com.klg.jclass.util.JCNumberUtil;

import java.io.Serializable;

/**
 * This class stores and maintains the relationship between two axes.
 * Usually, the relationship is such that one axis's data range is
 * fixed relative to a different axis's.
 */
public class JCAxisFormula
    implements Serializable
{
   //The JCAxis whose range this formula is based on.

    private JCAxis originator = null;

    //The JCAxis that owns this formula.

    private JCAxis parent = null;

    //The value added to the scaled originator range to obtain the
    //parent range.

    protected double constant = 0;

    //The value by which originator.max (and originator.min) will be multiplied
    //to obtain parent.max (and parent.min).

    protected double multiplier = 1;

    JCAxisFormula()
    {
        originator = null;
    }

    //Create a new JCAxisFormula that is owned by the specified JCAxis.

    JCAxisFormula( JCAxis parentAxis )
    {
        parent = parentAxis;
    }

    //Derive the parent's orientation, spacing and range from the originator's,
    //scaled by the multiplier and offset by the constant. Non-default values
    //on the parent are carried back to the originator where it is default.

    void calcRelatedParams()
    {
        // Without an originator there is nothing to derive from, so the parent keeps its own
        // settings.
        if( originator == null )
            return;

        // A zero multiplier would collapse the range to the constant and make the
        // back-calculations below divide by zero, so nothing is derived.
        if( multiplier == 0 )
            return;

        // Spacing is a distance, so only the size of the multiplier applies. For example,
        // multiplier -2 with originator spacing 5 gives parent spacing 10.
        double newMulti = multiplier >= 0 ? multiplier : -multiplier;

        if( parent.vertical != originator.vertical )
        {
            parent.vertical = originator.vertical;
            // The initial size is recomputed only when the orientation actually changes.
            parent.setInitialSize();
        }
        parent.reversed = originator.reversed;
        if( parent.tickSpacing.isDefault && parent.numSpacing.isDefault )
        {
            parent.numSpacing.value = originator.numSpacing.value * newMulti;
            parent.numSpacing.value =
                JCNumberUtil.precCorrect( parent.precision.value,
                                          parent.numSpacing.value );
            if( parent.tickSpacing.isDefault )
            {
                // Ticks default to half the number spacing. For example, a number spacing of 10
                // gives ticks every 5.
                parent.tickSpacing.value = parent.numSpacing.value / 2.0;
            }
        }
        else if( parent.tickSpacing.isDefault )
        {
            parent.tickSpacing.value = parent.numSpacing.value / 2.0;
        }
        else if( parent.numSpacing.isDefault )
        {
            parent.numSpacing.value = parent.tickSpacing.value * 2.0;
        }
        // A positive multiplier keeps ends in order. For example, multiplier 2, constant 10 and
        // originator 0..50 give parent 10..110. A user-set parent min of 30 with a default
        // originator min gives originator min (30 - 10) / 2 = 10.
        if( multiplier > 0 )
        {
            if( parent.min.isDefault )
            {
                parent.min.value =
                    originator.min.value * multiplier + constant;
            }
            else if( originator.min.isDefault )
            {
                originator.min.value = (parent.min.value - constant) /
                                       multiplier;
            }

            if( parent.max.isDefault )
            {
                parent.max.value = originator.max.value * multiplier + constant;
            }
            else if( originator.max.isDefault )
            {
                originator.max.value = (parent.max.value - constant) /
                                       multiplier;
            }

        }
        else
        {
            // A negative multiplier swaps the ends, so the parent max comes from the originator
            // min. For example, multiplier -1, constant 100 and originator 0..40 give parent
            // 60..100.
            if( parent.max.isDefault )
            {
                parent.max.value = originator.min.value * multiplier + constant;
            }
            else if( originator.min.isDefault )
            {
                originator.min.value = (parent.max.value - constant) /
                                       multiplier;
            }

            if( parent.min.isDefault )
            {
                parent.min.value = originator.max.value * multiplier + constant;
            }
            else if( originator.max.isDefault )
            {
                originator.max.value = (parent.min.value - constant) /
                                       multiplier;
            }
        }
    }

    //Return the constant value.

    public double getConstant()
    {
        return constant;
    }

    //Return the multiplier value.

    public double getMultiplier()
    {
        return multiplier;
    }

    //Return the originator JCAxis.

    public JCAxis getOriginator()
    {
        return originator;
    }

    //Return the parent JCAxis.

    public JCAxis getParent()
    {
        return parent;
    }

    //Set the constant value.

    public void setConstant( double c )
    {
        // An unchanged value returns early so the parent is not marked changed needlessly.
        if( constant == c )
            return;
        constant = c;
        if( parent != null )
            parent.setChanged( true, 2 );
    }

    //Set the multiplier value.

    public void setMultiplier( double m )
    {
        if( multiplier == m )
            return;

        multiplier = m;
        if( parent != null )
            parent.setChanged( true, 2 );
    }

    //Set the originator JCAxis.

    public void setOriginator( JCAxis a )
    {
        if( originator == a )
            return;
        // An axis may not derive from itself; null is still accepted and clears the relation.
        if( a != null && a == parent )
        {
            throw new IllegalArgumentException(
                "JCAxis cannot be related to itself" );
        }
        originator = a;
        if( parent != null )
            parent.setChanged( true, 2 );
    }

}
