/*
 * Callback contract for a pointer-driven action on a chart area: start, animate and end take the
 * input event and an x, y position, reanimate takes only a position, and cancel takes nothing.
 */
package com.klg.jclass.chart3d;

import java.awt.event.InputEvent;

public interface JCAction
{
	public void initialize(Object object);

	public void start(InputEvent event, int x, int y);

	public void animate(InputEvent event, int x, int y);

  public void reanimate(int x, int y);
  
	public void end(InputEvent event, int x, int y);
	
	public void cancel();

  public JCChart3dArea getChart3dArea();

  public void setChart3dArea(JCChart3dArea chart3dArea);
}
