package com.klg.jclass.field.validate;

/**
* This class is used to handle a popup choice event marker.
* It notes where and what was chosen.
*/
public class JCPopupEvent {

	protected Object source;
	protected Object newValue;
	
	/**
	* Creates a new popup event from <code>source</code>
	* and <code>new_value</code>
	*/ 
	public JCPopupEvent(Object source, Object new_value) {
		// Neither argument is checked, so source and new value may be null; the getters return
		// them unchanged.
		this.source   = source;
		this.newValue = new_value;
	}
	
	/**
	* Returns the source object of the event.
	*/ 
	public Object getSource() { return source; }
	
	/**
	* Returns the new value of the event.
	*/ 
	public Object getNewValue() { return newValue; }
}
