/*
 * No-op JCAction for subclasses to extend, overriding only the calls they need; every method body
 * is empty and getChart3dArea returns null, since setChart3dArea stores nothing.
 */
package com.klg.jclass.chart3d;

import java.awt.event.InputEvent;

public class JCActionAdapter implements JCAction
{
	public JCActionAdapter ()
	{
	}
	
	public void initialize(Object object)
	{
	}

  public void start(InputEvent event, int x, int y)
	{
	}

  public void animate(InputEvent event, int x, int y)
	{
	}

  public void reanimate(int x, int y)
	{
	}
	
	public void end(InputEvent event, int x, int y)
	{
	}
	
	public void cancel()
	{
	}

  public JCChart3dArea getChart3dArea()
  {
    return null;
  }

  public void setChart3dArea(JCChart3dArea chart3dArea)
  {
  }
}
