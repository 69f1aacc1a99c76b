/*
 * Property editor that converts a list selection mode between the three ListSelectionModel
 * constants, short display labels and Java source text. The mode is held as a Number in the
 * inherited editor value. getAsText and getJavaInitializationString switch on its int form.
 * setAsText maps a label back and stores it through setValue, and getTags offers the same three
 * labels as the choices.
 */
package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

import javax.swing.ListSelectionModel;

/**
 * SelectionModel property editor for ListSelectionModel property.
 */
public class SelectionModelEditor extends PropertyEditorSupport
{   
    public static final String SINGLE_SELECTION_STR = "Single";
    public static final String SINGLE_INTERVAL_SELECTION_STR = "Single Interval";
    public static final String MULTIPLE_INTERVAL_SELECTION_STR = "Multiple Interval";
      
    /**
     * Constructor.
     */
    public SelectionModelEditor() {}
	
    /**
     * Returns selection as a String.
     */
    public String getAsText(){
	// Any int other than the three modes falls through to the Single label below. A null value
	// throws NullPointerException, and a value that is not a Number throws ClassCastException.
	switch(((Number) getValue()).intValue()) {
	    
	case ListSelectionModel.SINGLE_SELECTION:
	    return SINGLE_SELECTION_STR;
	case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
	    return SINGLE_INTERVAL_SELECTION_STR;
	case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
	    return MULTIPLE_INTERVAL_SELECTION_STR;
	}
	return SINGLE_SELECTION_STR;
    }
	
    /**
     * Returns the Java String that can be used to initialize the 
     *list selection mode. 
     */
    public String getJavaInitializationString(){
	// Unknown modes are written as SINGLE_SELECTION, so the generated code names one of the three
	// constants in every case.
	switch(((Number) getValue()).intValue()) {
	    
	case ListSelectionModel.SINGLE_SELECTION:
	    return "javax.swing.ListSelectionModel.SINGLE_SELECTION";
	case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
	    return "javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION";
	case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
	    return "javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION";
	}
	return "javax.swing.ListSelectionModel.SINGLE_SELECTION";
    }
	
    /**
     * Returns the selection mode tags.
     * 
     */
    public String[] getTags(){
	// Each tag is a label that setAsText accepts, so picking any tag gives a valid mode.
	String result[] =  {SINGLE_SELECTION_STR, SINGLE_INTERVAL_SELECTION_STR, MULTIPLE_INTERVAL_SELECTION_STR};
	return result;
    }
	
    /**
     * Sets the selection mode from a String.
     */
    public void setAsText(String text){
	// Labels must match exactly, including case and the space in the interval labels. Other text,
	// such as "single", throws IllegalArgumentException, and null text throws
	// NullPointerException.
	if (text.equals(SINGLE_SELECTION_STR))
	    setValue(new Integer(ListSelectionModel.SINGLE_SELECTION));
	else if (text.equals(SINGLE_INTERVAL_SELECTION_STR))
	    setValue(new Integer(ListSelectionModel.SINGLE_INTERVAL_SELECTION));
	else if (text.equals(MULTIPLE_INTERVAL_SELECTION_STR))
	    setValue(new Integer(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION));
	else
	    throw new IllegalArgumentException(text);
    }  
}
