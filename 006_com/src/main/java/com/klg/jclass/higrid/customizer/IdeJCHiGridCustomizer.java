/*
 * Works like its parent customizer, except that setObject accepts only IdeJCHiGrid beans, hands
 * each one to every page and listens for their edits.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.beans.IdeJCHiGrid;

/**
 * A customizer class for the IdeJCHiGrid.
 */

public class IdeJCHiGridCustomizer extends JCHiGridCustomizer {

  public void setObject(Object obj) {
    if (obj instanceof IdeJCHiGrid) {
      target = (IdeJCHiGrid) obj;
      for (int i = 0; i < pages.length; i++) {

	pages[i].setBean(target);
	pages[i].addPropertyChangeListener(this);
      }
    } else { return; }
  }
}
