package com.klg.jclass.chart3d.j2d.actions;

import java.awt.Point;
import java.awt.event.InputEvent;

/**
* Pops up the properties dialog box.
* The key method is <code>start</code>.
*
* @see JCActionTable
* @see JCAction
*/
public class CustomizeAction extends BaseAction {

    /**
     *  Needed to implement the interface property.
     */
    public void animate(InputEvent ev, int x, int y) {}

    /**
     *  Needed to implement the interface property.
     */
    public void cancel() {}

    /**
     *  Needed to implement the interface property.
     */
    public void end(InputEvent ev, int x, int y) {}

    /**
     *  Needed to implement the interface property.
     */
    public void reanimate(int x, int y) {}

    /**
     *  Launches the properties dialog box.
     *  If no JCChart3dArea exists or the action is disabled then do nothing.
     *
     *  @param ev	not used
     *  @param x	horizontal location of mouse press
     *  @param y	vertical location of mouse press
     */
    public void start(InputEvent ev, int x, int y) {
        // Does nothing without a chart area or when disabled.
        if (getChart3dArea() == null || !enabled) {
            return;
        }
        // The raw press position is passed as given, without the chart-area conversion that
        // PickAction and EditAction apply.
        getChart3d().launchPropertyPage(new Point(x,y));
    }
}
