package com.klg.jclass.chart.model;

import java.io.Serializable;

/**
 * The DataOrder class describes the different ways to order chart data.
 * This object has a corresponding constant as public static final.
 */
public class DataOrder implements Serializable {
    /**
     * When set, data on chart is displayed 
     * in the order that it was defined in the Chart.
     */
    public static final DataOrder ORDER_RECEIVED = new DataOrder("Data Order Receieved");
    
    /**
     * If this value is set, the data in each series will be displayed in
     * an Ascending order.
     */    
    public static final DataOrder ASCENDING      = new DataOrder("Data Order Ascending"); 
    
	/**
	 * The type of order
	 */
	protected String dataOrderType;


	/**
	 * Constructor.
	 * @param label the type of order
	 */
	public DataOrder(String label) {
		// The label is kept only for toString. There is no equals override, so orders compare by
		// identity; a deserialized instance is a different object from ORDER_RECEIVED or
		// ASCENDING.
		dataOrderType = label;
	}

	/**
	 *  Returns the string representation of the object.
	 */
	@Override
	public String toString() {
		// Returns null when the order was built with a null label.
		return dataOrderType;
	}	
	
}
