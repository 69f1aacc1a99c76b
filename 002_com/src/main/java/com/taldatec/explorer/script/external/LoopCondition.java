package com.taldatec.explorer.script.external;

import java.util.Iterator;

/**
 * A loop a script runs with #foreach until it calls stop():
 * <code>#set($loop = $utils.loopCondition()) #foreach($i in $loop) ... #if(...) $loop.stop() #end #end</code>.
 * Each pass yields the pass number, starting at 1.
 */
public interface LoopCondition extends Iterator {

  /**
   * Ends the loop after the current pass.
   */
  void stop();

  /**
   * Returns the number of passes started so far.
   */
  int getCount();
}
