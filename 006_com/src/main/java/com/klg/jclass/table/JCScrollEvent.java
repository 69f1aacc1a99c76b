package com.klg.jclass.table;

import java.awt.Adjustable;
import java.awt.event.AdjustmentEvent;
import java.util.EventObject;

/**
 * Event triggered on scrollable components.
 * @see JCScrollListener
 */
public class JCScrollEvent extends EventObject {

  /**
   * Scroll operation. Value: 1.
   */
  public static final int SCROLL = 1;

  /**
   * After scroll operation. Value: 2.
   */
  public static final int AFTER_SCROLL = 2;

  // Object implementing the java.awt.Adjustable interface.
  protected Adjustable adjustable;
  // the type of the scroll move - SCROLL or AFTER_SCROLL
  protected int type;
  // the current value of the scrollable
  protected int value;
  // the java.awt.AdjustmentEvent that caused the scroll; may be null
  protected AdjustmentEvent event;
  // the direction of the scroll
  protected int direction;

  /**
   * Creates a JCScrollEvent of a given <code>type</code>.
   * @param obj the event source
   * @param type type of scroll move, SCROLL or AFTER_SCROLL
   * @param adjustable An Adjustable (Scrollbar or ScrollPaneAdjustable)
   * @param direction direction of the scroll
   * @param value row or column number (depending on direction) being shown
   * @param event the AdjustmentEvent that caused the scroll
   */
  public JCScrollEvent(Object obj, int type, Adjustable adjustable, 
                       int direction, int value, AdjustmentEvent event) {
    // EventObject throws IllegalArgumentException for a null source. The type is stored without
    // any check against SCROLL or AFTER_SCROLL.
    super(obj);
    this.type        = type;
    this.adjustable  = adjustable;
    this.direction   = direction;
    this.value       = value;
    this.event       = event;
  }

  /**
   * @return A <code>java.awt.Adjustable</code> that this listener is
   * interested in.
   */
  public Adjustable getAdjustable() {
    return adjustable;
  }

  /**
   * @return Direction of the scroll move during the JCScrollEvent.
   */
  public int getDirection() {
    return direction;
  }

  /**
   * @return the scroll event that triggered this event.
   */
  public AdjustmentEvent getEvent() {
    return event;
  }

  /**
   * @return the type of SCROLL: the triggering event, or the result after 
   * the move has been performed.
   */
  public int getType() {
    return type;
  }

  /**
   * @return the row or column number depending on the direction of
   * the scroll.
   */
  public int getValue() {
    return value ;
  }

  /**
   * Set the value to scroll to. Throws an ImmutableEventException for an
   * AFTER_SCROLL event.
   * @param value the new value to scroll to
   */
  public void setValue(int value) {
    // Only AFTER_SCROLL refuses a new value, so a SCROLL listener can redirect the move, and so
    // can a listener on any unchecked type value.
    if (type == AFTER_SCROLL) {
      throw new ImmutableEventException(
          "setValue is only available in scroll");
    }
    this.value = value;
  }
  
  /**
   * Event string.
   */
  public String toString() {
    String s = "";
    s = s + "SCROLL [";
    // Any type other than SCROLL prints as "after". Direction and the adjustable are left out of
    // the string.
    s = s + (type == SCROLL ? "scroll: " : "after:  ");
    s = s + "value: " + value;
    s = s + "]";
    return s;
  }
}
