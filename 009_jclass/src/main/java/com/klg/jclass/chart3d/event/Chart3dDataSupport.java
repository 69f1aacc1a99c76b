package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCData3dGridIndex;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.chart3d.JCData3dPointIndex;
import com.klg.jclass.util.JCListenerList;

import java.io.Serializable;
import java.util.Enumeration;

/** 
*  The default implementation of the 3D data event 
*	machinery. 3D data sources extend this.
*	However, fires the appropriate event depending upon class of the index.
*
* @see Chart3dDataEvent
* @see Chart3dDataListener
*/
public class Chart3dDataSupport implements Chart3dDataManager, Serializable {

   /*
    * Registered listeners and the event source.
    */
   private JCListenerList listeners;
   protected Object       source;


/**
 * With no argument, this object itself is the event source.
 */
public Chart3dDataSupport() {
  source = this;
}

public Chart3dDataSupport(Object dataSrc) {
  source = dataSrc;
}


public void addChart3dDataListener(Chart3dDataListener listener) {
  // The list returned by JCListenerList replaces the field on every add and remove.
  listeners = JCListenerList.add(listeners, listener);
}


public void removeChart3dDataListener(Chart3dDataListener listener) {
  listeners = JCListenerList.remove(listeners, listener);
}

/** 
*	note, fires the appropriate event depending upon class of the index.
*/
public void fireChart3dDataEvent(int    type, 
				 				JCData3dIndex  index) {
    Chart3dDataEvent event = null;
	// The event class follows the index class. A null index, or any other index type, fires
	// nothing.
	if (index instanceof JCData3dGridIndex) {
    	event = new Chart3dGridDataEvent(source, type, (JCData3dGridIndex)index);
	} else if (index instanceof JCData3dPointIndex) {
    	event = new Chart3dPointDataEvent(source, type, (JCData3dPointIndex)index);
	}
    if (event != null) {
      fireChart3dDataEvent(event);
    }
}


/**
 * Listeners are called in turn on the calling thread. An exception from one stops delivery to the
 * rest.
 */
public void fireChart3dDataEvent(Chart3dDataEvent event) {
    Enumeration e = JCListenerList.elements(listeners);
    while (e.hasMoreElements()) {
         Chart3dDataListener listener = (Chart3dDataListener)e.nextElement();
		 listener.chart3dDataChange(event);
	}
}



}
