/*
 * Holds three parallel arrays indexed by axis radio: a reference axis index, a constant and a
 * multiplier. The three-string constructor parses them in the same order that toString writes
 * them. setWrapperValue and setPropertyValue move the constant and multiplier between the arrays
 * and a JCAxis formula, and the reference axis is not touched by either.
 */
package com.klg.jclass.chart.beans;

import com.klg.jclass.chart.JCAxis;

/**
The wrapper class holding the reference axis, constant and multiplier
values of each axis radio.
*/
public class AxisRelationshipWrapper extends RadioAxisWrapper {
    /**
     * Leaves all three arrays null until setWrapperArraySize is called.
     */
    public AxisRelationshipWrapper() {
	super();
    }
    public AxisRelationshipWrapper(int size) {
        setWrapperArraySize( size );
    }
    public AxisRelationshipWrapper( String raxisString, String constantString, String multiplierString ) {
        // The size comes from the axis radio names, not from the parsed text.
        setWrapperArraySize( MultiChart.AXIS_RADIO_NAMES.length  );
        setWrapperRadioIDValues( raxis, new RadioSeries( raxisString ) );
        setWrapperDoubleValues( constant, new RadioSeries( constantString ) );
        setWrapperDoubleValues( multiplier, new RadioSeries( multiplierString ) );
    }

    /**
     * Replaces all three arrays with fresh zero-filled ones, so earlier values are lost.
     */
    public void setWrapperArraySize( int size ) {
        raxis = new int[size];
        constant = new double[size];
        multiplier = new double[size];
    }

    public void setWrapperValue( int index, JCAxis axis ) {
        constant[index] = axis.getFormula().getConstant();
        multiplier[index] = axis.getFormula().getMultiplier();
    }

    public void setPropertyValue( int index, JCAxis axis ) {
        axis.getFormula().setConstant( constant[index] );
        axis.getFormula().setMultiplier( multiplier[index] );
    }

    public String toString() {
        String s = "";
        s += radioIDValuesToString( raxis );
        s += "," + doubleValuesToString( constant );
        s += "," + doubleValuesToString( multiplier );
        return s;
    }


    public int raxis[];    
    public double constant[];    
    public double multiplier[];    
    /**
     * Default constant and multiplier (0 and 1), which leave the formula unchanged; the editor
     * passes them to its setDoubleProperty calls.
     */
    public double constant_def = 0.0;
    public double multiplier_def = 1.0;

    /**
     * Compares element by element over the other wrapper's array lengths. When either side's array
     * is null, both must be null to count as equal. An object of any other class is never equal.
     */
    public boolean equals( Object obj ) {
	boolean eq = true;
	if ( obj instanceof AxisRelationshipWrapper ) {
	    AxisRelationshipWrapper compareWrap = (AxisRelationshipWrapper)obj;
	    if ( compareWrap.raxis != null && raxis != null ) {
		for (int i=0; i<compareWrap.raxis.length; i++)
		    if ( compareWrap.raxis[i] != raxis[i] )
			eq = false;
	    }
            else
                if ( compareWrap.raxis != raxis )
			eq = false;
	    if ( compareWrap.constant != null && constant != null) {
		for (int i=0; i<compareWrap.constant.length; i++)
		    if ( compareWrap.constant[i] != constant[i] )
			eq = false;
	    }
            else
                if ( compareWrap.constant != constant )
			eq = false;
	    if ( compareWrap.multiplier != null && multiplier != null) {
		for (int i=0; i<compareWrap.multiplier.length; i++)
		    if ( compareWrap.multiplier[i] != multiplier[i])
			eq = false;
	    }
            else
                if ( compareWrap.multiplier != multiplier )
			eq = false;
	}
	else
	    eq = false;
	return eq;
    }	
}
