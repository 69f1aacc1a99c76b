package com.klg.jclass.util.swing.beans;

import java.beans.PropertyEditorSupport;

/**
 * BoxOrientation property editor for the JCBox class.
 */
public class BoxOrientationEditor extends PropertyEditorSupport
{   
    public static final String HORIZONTAL_STR = "Horizontal";
    public static final String VERTICAL_STR = "Vertical";
      
    /**
     * Constructor.
     */
    public BoxOrientationEditor() {}
	
    /**
     * Returns orientation as a String.
     */
    public String getAsText(){
	// The value must be a Number. Values other than 0 and 1 read as Horizontal, and a null value
	// throws NullPointerException.
	switch(((Number) getValue()).intValue()) {
	    
	case 0:
	    return HORIZONTAL_STR;
	case 1:
	    return VERTICAL_STR;
	}
	return HORIZONTAL_STR;
    }
	
    /**
     * Returns the Java String that can be used to initialize the 
     *JCBox orientation. 
     */
    public String getJavaInitializationString(){
	// Values other than 0 and 1 produce the HORIZONTAL constant, matching getAsText.
	switch(((Number) getValue()).intValue()) {
	    
	case 0:
	    return "com.klg.jclass.util.swing.JCBox.HORIZONTAL";
	case 1:
	    return "com.klg.jclass.util.swing.JCBox.VERTICAL";
	}
	return "com.klg.jclass.util.swing.JCBox.HORIZONTAL";
    }
	
    /**
     * Returns the orientation tags.
     * 
     */
    public String[] getTags(){
	// The tags must equal the strings that setAsText accepts, because a chosen tag is passed back
	// to it.
	String result[] =  {HORIZONTAL_STR, VERTICAL_STR};
	return result;
    }
	
    /**
     * Sets the orientation from a String.
     */
    public void setAsText(String text){
	// Matching is exact and case-sensitive. Any other text throws IllegalArgumentException, and
	// null text throws NullPointerException.
	if (text.equals(HORIZONTAL_STR))
	    setValue(new Integer(0));
	else if (text.equals(VERTICAL_STR))
	    setValue(new Integer(1));
	else
	    throw new IllegalArgumentException(text);
    }  
}
