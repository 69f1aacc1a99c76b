package com.taldatec.explorer;

import com.taldatec.common.ComponentLinkEvent;
import com.taldatec.common.StandardFrame;

final class MultiVariablePanel$14$1 extends StandardFrame {
  private MultiVariablePanel$14 outer;
  
  MultiVariablePanel$14$1(MultiVariablePanel$14 outer, boolean flag) {
    super(false);
    this.outer = outer;
  }
  /**
   * Fires an unlink event from this frame for the panel and returns the event's accepted flag
   * after dispatch.
   */
  public final boolean cancel() {
    ComponentLinkEvent event = new ComponentLinkEvent(this, outer.panel, 
                                           outer.panel.ad);
    outer.panel.fireUnlinkComponent(event);
    return event.isAccepted();
  }
}
