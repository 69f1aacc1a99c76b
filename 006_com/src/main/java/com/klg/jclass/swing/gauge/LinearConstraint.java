package com.klg.jclass.swing.gauge;

import java.io.Serializable;

/**
 * This class is used by the LinearLayout to identify and place components on a scale.
 */
public class LinearConstraint extends GaugeConstraint implements Serializable
{
    /**
     * Changing this breaks deserialization of streams written with the current value.
     */
    static final long serialVersionUID = -6188065325759569415L;

    /**
     * LinearLayout reads this as a percentage along the scale (0 to 100). It is kept as a double
     * so label placement keeps its fractions.
     */
    protected double position;

    /**
     * Primary Constructor for this class.
     *@param gauge The JCGauge that the given component is being laid out on.
     *@param size  The extent that the component is placed into.
     *@param position The position on the scale that the component is placed.
     */
    public LinearConstraint(JCGauge gauge, double size, int position)
    {
        super(gauge, size);
        // The int is widened to double; the int and double constructors store the same field.
        this.position = position;
    }

    /**
     * Constructor which creates a new LinearConstraint with the given size and position values.
     *@param gauge The JCGauge that the given component is being laid out on.
     *@param size  The extent that the component is placed into.
     *@param position The position on the scale that the component is placed.
     */
    public LinearConstraint(JCGauge gauge, double size, double position)
    {
        super(gauge, size);
        this.position = position;
    }
    
    /**
     * Return the position at which the component is laid out.
     *@return The position at which the component is laid out.
     */
    public int getPosition() {
        // Truncates toward zero, so 37.9 reads as 37; layout uses getPositionAsDouble().
        return (int)position;
    }

    /**
     * Set the position at which the component is laid out.
     *@param position The position at which the component is laid out.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Return the position at which the component is laid out.
     *@return The position at which the component is laid out.
     */
    public double getPositionAsDouble() {
        return position;
    }

    /**
     * Set the position at which the component is laid out.
     *@param position The position at which the component is laid out.
     */
    public void setPositionAsDouble(double position) {
        this.position = position;
    }

    /**
     * String representation of this LinearConstraint.
     *@return String representation of this LinearConstraint.
     */
	public String toString()
    {
		// extent comes from GaugeConstraint.
		return "LinearConstraint: extent = " + extent + " position = " + position;
    }
}
