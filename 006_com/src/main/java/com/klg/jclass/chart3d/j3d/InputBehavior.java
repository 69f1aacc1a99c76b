/*
 * Relays mouse and keyboard AWT events, received through Java 3D, to a JCChart3d. The constructor
 * stores the chart and the scheduling bounds. initialize() registers a wakeup on any of seven
 * event ids. processStimulus() passes each delivered event to the matching chart handler and then
 * registers the same wakeup again. setChart3d replaces the target chart, and events that arrive
 * after that go to the new chart.
 */
package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.JCChart3d;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Bounds;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;

/**
 * This behavior receives AWT mouse and key events through Java 3D
 * and forwards them to the chart.
 */
public class InputBehavior extends Behavior {

  protected JCChart3d chart3d;
  protected WakeupCriterion[] conditions;
  protected WakeupOr wakeupCondition;

  public InputBehavior(JCChart3d chart, Bounds bounds) {
    this.chart3d = chart;
    setSchedulingBounds(bounds);
  }

  /**
   * The OR condition is built once and kept in wakeupCondition so that processStimulus can
   * register it again. Each wakeupOn in Java 3D covers only one trigger.
   */
  public void initialize() {
        conditions = new WakeupCriterion[7];
        conditions[0] = new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED);
        conditions[1] = new WakeupOnAWTEvent(MouseEvent.MOUSE_MOVED);
        conditions[2] = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
        conditions[3] = new WakeupOnAWTEvent(MouseEvent.MOUSE_RELEASED);
        conditions[4] = new WakeupOnAWTEvent(MouseEvent.MOUSE_CLICKED);
        conditions[5] = new WakeupOnAWTEvent(KeyEvent.KEY_PRESSED);
        conditions[6] = new WakeupOnAWTEvent(KeyEvent.KEY_RELEASED);
        wakeupCondition = new WakeupOr(conditions);
        wakeupOn( wakeupCondition);
  }

  public void setChart3d(JCChart3d chart) {
      this.chart3d = chart;
  }

  public void processStimulus( Enumeration criteria ){
   	  AWTEvent[] evt = null;
	  MouseEvent mouseEvt;
	  KeyEvent keyEvt;
 	  
	  while( criteria.hasMoreElements( ) ){
         WakeupCriterion wakeup = (WakeupCriterion) criteria.nextElement( );
         if( wakeup instanceof WakeupOnAWTEvent ){
       	    evt = ((WakeupOnAWTEvent) wakeup).getAWTEvent( );
         }
         // Only the first event in the array is examined, so any other events in the same
         // criterion are not forwarded.
         if( evt[0] instanceof MouseEvent ){
        	mouseEvt = (MouseEvent) evt[0];
            switch(mouseEvt.getID()) {
          	 	case MouseEvent.MOUSE_CLICKED:
          	 	   chart3d.mouseClicked(mouseEvt);
          	 	   // continue moves on to the next criterion. An event id that matches no case
          	 	   // leaves the switch without a handler being called.
          	 	   continue;
          	 	case MouseEvent.MOUSE_PRESSED:
          	 	   chart3d.mousePressed(mouseEvt);
          	 	   continue;
          	 	case MouseEvent.MOUSE_RELEASED:
          	 	   chart3d.mouseReleased(mouseEvt);
          	 	   continue;
          	 	case MouseEvent.MOUSE_MOVED:
          	 	   chart3d.mouseMoved(mouseEvt);
          	 	   continue;
          	 	case MouseEvent.MOUSE_DRAGGED:
          	 	   chart3d.mouseDragged(mouseEvt);
          	 	   continue;
            }
         } else if( evt[0] instanceof KeyEvent ){
            keyEvt = (KeyEvent) evt[0];
            switch(keyEvt.getID()) {
		  	   case KeyEvent.KEY_PRESSED:
			 	  chart3d.keyPressed(keyEvt);
			 	  continue;
		   	   case KeyEvent.KEY_RELEASED:
		   	  	  chart3d.keyReleased(keyEvt);
		   	  	  continue;
            }
         }
	  }
      // Without this call, the behavior would stop waking after its first batch of events.
      wakeupOn( wakeupCondition);// Set next wakeup to be same
	}
 

}
