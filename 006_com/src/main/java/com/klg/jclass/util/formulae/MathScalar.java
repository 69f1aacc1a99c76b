package com.klg.jclass.util.formulae;

/**
 * Represents a real number value.
 */
public class MathScalar extends MathValue {
	/**
	 * Holds a non-null Integer or Double, since every constructor produces one of the two.
	 */
	protected Number realValue;
	
	public MathScalar() {
		realValue = new Double(0.0);
	}
	
	public MathScalar(double d) {
		realValue = new Double(d);
	}
	
	public MathScalar(int i) {
		realValue = new Integer(i);
	}
	
	/**
	 * Any non-Integer Number is stored as a Double. A null argument throws NullPointerException.
	 */
	public MathScalar(Number n) {
		realValue = cloneNumber(n);
	}
	
	private Number cloneNumber(Number n) {
		if (n instanceof Integer)
			return new Integer(n.intValue());
		else
			return new Double(n.doubleValue());
	}
	
	/**
	 * Overrides the abstract method declared in MathValue.
	 */
	public Number numberValue() {
		// Integer and Double are immutable, so handing out the stored instance cannot change this
		// scalar.
		return realValue;
	}
	
	/**
	 * Overrides the abstract method delcared in MathValue.
	 * @throws com.sun.java.util.collections.UnsupportedOperationException thrown to indicate that this is not applicable.
	 */
	public Number[] vectorValue() {
		throw new com.sun.java.util.collections.UnsupportedOperationException("Can't return a scalar as a vector");
	}
	
	/**
	 * Overrides the abstract method declared in MathValue.
	 * @throws com.sun.java.util.collections.UnsupportedOperationException thrown to indicate that this is not applicable.
	 */
	public Number[][] matrixValue() {
		throw new com.sun.java.util.collections.UnsupportedOperationException("Can't return a scalar as a matrix");
	}
	
	/**
	 * Renders the scalar value as a String.
	 * @return the string representation of the scalar value.
	 */
	public String toString() {
		return realValue.toString();
	}
}
