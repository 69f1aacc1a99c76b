package com.klg.jclass.util.swing;

import java.awt.Font;

/**
 * This event starts out with the current font attributes and then a listening
 * event could set these to new values.
 *
 * @see com.klg.jclass.util.swing.JCFontListener
 */
public class JCFontEvent
    extends java.util.EventObject
{
    /**
     * The font chose has changed 
     */
    public final static int FONT_CHANGE = 1;
    /**
     * The font name chosen has changed 
     */
    public final static int FONT_NAME_CHANGE = 2;
    /**
     * The font size chosen has changed 
     */
    public final static int FONT_SIZE_CHANGE = 3;
    /**
     * The bold of the font chosen has changed 
     */
    public final static int BOLD_STYLE_CHANGE = 4;
    /**
     * The italic style of the font chosen has changed 
     */
    public final static int ITALIC_STYLE_CHANGE = 5;
    /**
     * The underline style of the font chosen has changed 
     */
    public final static int UNDERLINE_STYLE_CHANGE = 6;

    /**
     * Event id, one of the constants 1 through 6 above; the constructor always overwrites the -1.
     */
    private int event = -1;
    private Font oldFont = null;
    private boolean oldUnderline = false;
    private Font font = null;
    private boolean underline = false;
    //	If set "true" then the font change will be cancelled.
    private boolean cancelFontChange = false;
    //	May set the above variable cancelFontChange since font change is about to occur.
    private boolean fontChanging = false;
    //	Is true if setFont was called.
    private boolean fontChanged = false;

    /**
     * Construct a JCFontEvent. 
     * @param source The Object source of the event.
     * @param event The event id  This is one of the following:
     * <ul>
     *  <li>JCFontEvent.FONT_CHANGE
     *  <li>JCFontEvent.FONT_NAME_CHANGE
     *  <li>JCFontEvent.FONT_SIZE_CHANGE
     *  <li>JCFontEvent.BOLD_STYLE_CHANGE
     *  <li>JCFontEvent.ITALIC_STYLE_CHANGE
     *  <li>JCFontEvent.UNDERLINE_STYLE_CHANGE
     * </ul> 
     * @param oldFont The old Font value
     * @param oldUnderline The old underline value
     * @param newFont The new Font value
     * @param newUnderline The new underline value
     * @param fontChanging flag to denote a font change is about to happen
     */ 
    public JCFontEvent(Object source, int event, Font oldFont, boolean oldUnderline, 
                       Font newFont, boolean newUnderline, boolean fontChanging) {
	super(source);
	this.event    = event;
	this.oldFont  = oldFont;
	this.oldUnderline = oldUnderline;
	font          = newFont;
	underline     = newUnderline;
	this.fontChanging = fontChanging;
	// A new event always starts with no listener edits and no cancellation, whatever flags the
	// caller passes.
	fontChanged   = false; 
	cancelFontChange = false;
    }

    /**
     * Returns the event id as defined in the constructor
     */
    public int getEvent() {
	return event;
    }

    /**
     * Returns the newFont value -- this is the default, but you can set the
     * newFont value to a different font via the setFont method
     */
    public Font getFont() {
	// Returns the proposed font, or the font a fontChanging listener put in its place.
	return font;
    }
    /**
     * Return the oldFont value
     */
    public Font getOldFont() {
	return oldFont;
    }

    /**
     * Return the oldUnderline value
     */
    public boolean getOldUnderline() {
	return oldUnderline;
    }

    /**
     * Returns the newUnderline value -- this is the default, but you can set
     * the underline value via the setUnderline method
     */
    public boolean getUnderline() {
	return underline;
    }
    
    /**
     * Return true if the font change was cancelled.  The default is false.
     */
    public boolean isCancelFontChange() {
	return cancelFontChange;
    }

    /**
     * Returns true if setFont method was used to modify the font.  If true
     * then getFont should be used to get the current font.
     */
    public boolean isFontChanged() {
	return fontChanged;
    }

    /**
     * Return true if inside the fontChanging method.  This will be used from the JCFontListener
     * to determine if your handling is within a fontChanging handler.
     */
    public boolean isFontChanging() {
	return fontChanging;
    }

    /**
     * If the font change for the current font is not acceptable, then a listener
     * can set the font change for cancellation.  If not set, then the new font 
     * will be used.
     * The cancelFontChange can only be set from inside the fontChanging handler.
     * This allows the fontChanging handler to set the desired attributes prior
     * to actually making the change.
     * @param cancel True if we are to cancel this font change
     */
    public void setCancelFontChange(boolean cancel) {
	// Ignored unless fontChanging is true, so a cancellation only counts during the fontChanging
	// phase.
	if (fontChanging)
	    cancelFontChange = cancel;
    }

    /**
     * You can set a desired newFont via this method.  The underline value
     * is taken from the underline attribute of the newFont.
     * @param newFont The font that is to be the new font
     */
    public void setFont(Font newFont) {
	// Does nothing outside the fontChanging phase. The underline flag is recomputed from the font
	// by JCFontChooser.isUnderline, replacing any earlier setUnderline value.
	if (fontChanging) {
	    font = newFont;
	    underline = JCFontChooser.isUnderline(newFont);
	    fontChanged = true;
	}
    }

    /**
     * You can set a desired newFont via this method.    
     * @param newFont The font that is to be the new font
     * @param newUnderline Set underline attribute if font was changed
     */
    public void setFont(Font newFont, boolean newUnderline) {
	// Sets font and underline together without looking at the font's own attributes; ignored
	// outside the fontChanging phase.
	if (fontChanging) {
	    font = newFont;
	    underline = newUnderline;
	    fontChanged = true;
	}
    }

    /**
     *  Able to undo a change to the new font
     */
    void setFontChanged(boolean val) {
	// Package-private so the dispatcher can clear fontChanged; unlike the public setters it has no
	// fontChanging guard.
	fontChanged = val;
    }

    /**
     * This lets the JCFontEvent know when whether our fontChanged event is being invoked.
     *  
     * @param changing set the fontChanging state
     */
    void setFontChanging(boolean changing) {
	// Package-private; this opens and closes the window in which the public setters take effect.
	fontChanging = changing;
    }

    /**
     * You can set the underline via this method.
     */
    public void setUnderline(boolean newUnderline) {
	// fontChanged becomes true even when only the underline changed, so getFont and getUnderline
	// are the values to read.
	if (fontChanging) {
	    underline = newUnderline;
	    fontChanged = true;
	}
    }

}
