/*
 * Carries a gauge, an extent and a position along a linear scale for one component. LinearLayout
 * reads the position as a percentage of the scale's length and the extent as a fraction across it.
 */
package com.klg.jclass.swing.gauge;

import java.io.Serializable;

public class LinearConstraint extends GaugeConstraint implements Serializable {
    static final long serialVersionUID = -6188065325759569415L;
    protected double position;

    public LinearConstraint( JCGauge gauge, double extent, int position) {
        super(gauge, extent);
        this.position = position;
    }    
    public LinearConstraint( JCGauge gauge, double extent, double position) {
        super(gauge, extent);
        this.position = position;
    }

    /**
     * Truncates toward zero, so 37.9 reads as 37; layout uses getPositionAsDouble to keep the
     * fraction.
     */
    public int getPosition() {
       return (int)position;
    }
    
    public void setPosition(int position) {
       this.position = position;
    }

    public double getPositionAsDouble() {
       return position;
    }
    
    public void setPositionAsDouble(double position) {
       this.position = position;
    }
    
    public String toString() {
       return "LinearConstraint: extent = "+extent+" position = "+position;
    }
}
