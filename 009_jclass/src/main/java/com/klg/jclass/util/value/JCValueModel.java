package com.klg.jclass.util.value;

/**
 *  A {@link JCValueModel} provides a consistent programmatic interface
 *  to a single JavaBeans property.
 *  <p>
 *  Facilities to check for value equality are built in.
 *
 *  @see JCValueEvent
 *  @see AbstractValueModel
 *  @see MutableValueModel
 */
public interface JCValueModel {


	//
	// Events
	//

	/**
	 *  Allows listeners to register for value changes.
	 */
    void addValueListener(JCValueListener listener);

	/**
	 *  Allows listeners to remove themselves from
	 *  the list of value listeners.
	 */
    void removeValueListener(JCValueListener listener);

	/**
	 *  Sets the value of this model, performing
	 *  an equality comparison of the two values
	 *  before any {@link JCValueEvent}s are fired.
	 *  See {@link #setValue(Object,boolean)}.
	 */
    void setValue(Object newValue);

	/**
	 *  Sets the value of this model.
	 *  The {@link JCValueListener#valueChanging} event will
	 *  always be fired.
	 *  If <code>checkEqual</code> is true and the new value
	 *  is the same as the old, then the event will not occur
	 *  and the model remains unchanged.
	 *  If <code>checkEqual</code> is false, or if
	 *  there is no {@link JCValueListener} or the
	 *  listener allows the change (default), then 
	 *  the {@link JCValueListener#valueChanged} event is fired.
	 */
    void setValue(Object newValue, boolean checkEqual);

	/**
	 *  Returns the contained value.
	 */
    Object getValue();

	/**
	 *  Returns the class of the contained value.
	 */
    Class getValueClass();
}
