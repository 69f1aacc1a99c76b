/*
 * Property editor whose custom component is a BuyNowPanel filling a BorderLayout. Values are shown
 * as their toString text and can't be parsed from text.
 */
package com.klg.jclass.beans;

import java.awt.BorderLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Editor that shows a BuyNowPanel.
 */
public class BuyNowEditor extends PanelEditor
{
    protected BuyNowPanel buyNowPanel;
    protected String version = "";

    public BuyNowEditor() {
	super();
	setLayout( new BorderLayout() );
	buyNowPanel = new BuyNowPanel();
	add( "Center", buyNowPanel );
    }

    /**
     * Text input never produces a value.
     */
    public Object stringToValue( String s ) { return null; }
    public String valueToString( Object value ) {
	// A null value is shown as an empty string.
	if ( value == null) {
	    return "";
	} else {
	    return value.toString();
	}
    }
  
    /**
     * Stores the value without notifying listeners.
     */
    public void setValue( Object c ) { target = c; }
  
    public String getAsText() {
	return valueToString( getValue() );
    }

    // Painting code
    public
    void paintValue( Graphics gc, Rectangle box ) {
	String s = getAsText();
	if ( s == null )
	    s = new String( "" );
	// quick centering in Y
	FontMetrics fm = gc.getFontMetrics();
	// Centers the text's ascent vertically in the box; a height of 20 and an ascent of 12 give a
	// baseline at box.y + 16.
	int vpad = (( box.height - fm.getAscent()) / 2 );
	gc.drawString( s, box.x, box.y + box.height - vpad );
    }

    /**
     * Returns an empty initialization string.
     */
    public String getJavaInitializationString() {
	return "";
    }

}
