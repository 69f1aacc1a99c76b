/*
 * Listener contract with one callback that receives each GridRowEvent.
 */
package com.taldatec.explorer.grid;

import java.util.EventListener;

public interface GridRowListener extends EventListener {
  void gridRowEvent(GridRowEvent e);
}
