package com.klg.jclass.field.validate;

/**
 * Carries a cursor move from currentPos to newPos. A listener may redirect it with setNewPosition
 * or veto it with setAllowMovement(false).
 */
public class TextCursorEvent {
    protected int currentPos;
    protected int newPos;
    /**
     * Movement is allowed unless a listener clears this flag.
     */
    protected boolean doit = true;

    // getCurrentPosition - accessor method
    public int getCurrentPosition() {
    return currentPos;
    }


    // getNewPosition - accessor method
    public int getNewPosition() {
    return newPos;
    }


    // setNewPosition - setting the value of the newPos
    public void setNewPosition(int new_position) {
    newPos = new_position;
    }


    // getAllowMovement - accessor method
    public boolean getAllowMovement() {
    return this.doit;
    }


    // setAllowMovement - setting if movement is allowed
    public void setAllowMovement(boolean doit) {
    this.doit = doit;
    }


    // create a new TextCursorEvent
    public TextCursorEvent(int current_pos, int new_pos) {
        currentPos = current_pos;
        newPos = new_pos;
    }

}
