/*
 * Listener whose pick method receives a JCPick3dEvent describing a chart pick.
 */
package com.klg.jclass.chart3d.event;

import java.util.EventListener;

public interface JCPick3dListener extends EventListener
{
    public void pick(JCPick3dEvent event);
}
