/*
 * A PointLight whose constructor grants read and write capabilities for state, color, position and
 * attenuation. This lets those properties still change after the light is live or compiled.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.PointLight;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

class JCPointLight extends PointLight
{
    public JCPointLight(Color3f color, Point3f position, Point3f attenuation)
    {
	super(color, position, attenuation);
        setCapability(ALLOW_STATE_READ);
        setCapability(ALLOW_STATE_WRITE);
	setCapability(ALLOW_COLOR_READ);
	setCapability(ALLOW_COLOR_WRITE);
	setCapability(ALLOW_POSITION_READ);
	setCapability(ALLOW_POSITION_WRITE);
	setCapability(ALLOW_ATTENUATION_READ);
	setCapability(ALLOW_ATTENUATION_WRITE);
    }
}
