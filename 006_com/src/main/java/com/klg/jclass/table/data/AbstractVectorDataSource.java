/*
 * Static Vector helpers for subclasses that keep labels and cells in Vectors. They cover factories
 * that grow by 10 slots, a copy that recurses into nested Vectors, and synchronized removal,
 * growing set and trailing-null trimming.
 */
package com.klg.jclass.table.data;

import java.util.Vector;

/**
    An abstract TableDataModel that uses a Vector for
    data storage.
**/
public abstract class AbstractVectorDataSource extends
                                               AbstractDataSource {

    /**
	Constructor. Creates an empty <CODE>AbstractVectorDataSource</CODE>.
    **/
    public AbstractVectorDataSource() {
    }

    protected static Vector createVector() {
	// Starts with room for one element and grows by 10 slots at a time instead of doubling.
	return new Vector(1, 10);
    }

    protected static Vector createVector(int initialCapacity) {
	return new Vector(initialCapacity, 10);
    }

    protected static Vector createVector(int initialCapacity, int capacityIncrement) {
	return new Vector(initialCapacity, capacityIncrement);
    }

    /**
     * A null argument yields an empty Vector; nested Vectors are copied recursively, while every
     * other element is added as the same reference.
     */
    protected static Vector createVector(Vector vector) {
	Vector v = new Vector();
	if (vector != null) {
	    for (int i = 0; i < vector.size(); i++) {
                Object obj = vector.elementAt(i);
                // Nested vectors are copied as well
                if (obj != null && obj instanceof Vector) {
                    Vector jv = createVector((Vector)obj);
                    v.addElement(jv);
                }
                else
                    v.addElement(vector.elementAt(i));
	    }
	}
	return v;
    }

    protected static Vector createVector(Object[] array) {
	Vector v = new Vector(array == null ? 0 : array.length);
	if (array != null) {
	    for (int i = 0; i < array.length; i++) {
		v.addElement(array[i]);
	    }
	}
	return v;
    }

    protected final static synchronized void removeElementsAt(Vector vector, int index, int length) {
        // We can remove more than are actually there...
        int last = Math.min(index + length, vector.size());
        for (int i = index; i < last; i++) {
            // Always removes at index because later elements shift down; e.g. index 2, length 5 on
            // size 4 clamps last to 4 and removes 2 elements.
            vector.removeElementAt(index);
        }
    }

    protected static synchronized void setElementAt(Vector vector,
						    int index,
						    Object value) {
	// A non-null value pads the vector with nulls until index fits; a null value only clears an
	// existing slot and never grows it.
	if (value != null) {
	    if (vector.size() < index + 1) {
		vector.setSize(index + 1);
	    }
	    vector.setElementAt(value, index);
	} else {  // value is null
	    if (index < vector.size()) {
		vector.setElementAt(null, index);
	    }
	}
    }

    /**
        Remove the trailing null objects from a vector.
    **/
    protected final static synchronized void strip(Vector vector) {
	// Truncates just past the last non-null element, e.g. [a, null, null] becomes [a]; a vector of
	// only nulls is left unchanged.
	for (int i = vector.size() - 1; i >= 0; i--) {
	    if (vector.elementAt(i) != null) {
		i++;
		vector.setSize(i);
		vector.trimToSize();
		return;
	    }
	}
    }
}
