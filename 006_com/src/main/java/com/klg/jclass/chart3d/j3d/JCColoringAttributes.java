/*
 * A ColoringAttributes whose every constructor grants read and write capabilities for colour and
 * shade model, so both can still be read and changed once the node is live or compiled.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.ColoringAttributes;
import javax.vecmath.Color3f;

class JCColoringAttributes extends ColoringAttributes
{
	public JCColoringAttributes()
	{
		super();
		init();
	}

	public JCColoringAttributes(Color3f color, int shadeModel)
	{
		super(color, shadeModel);
		init();
	}

	public JCColoringAttributes(float red, float green, float blue, int shadeModel)
	{
		super(red, green, blue, shadeModel);
		init();
	}

	private void init()
	{
		setCapability(ALLOW_COLOR_READ);
		setCapability(ALLOW_COLOR_WRITE);
		setCapability(ALLOW_SHADE_MODEL_READ);
		setCapability(ALLOW_SHADE_MODEL_WRITE);
	}

}
