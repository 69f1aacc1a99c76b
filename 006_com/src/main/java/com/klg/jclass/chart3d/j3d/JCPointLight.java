package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.PointLight;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

/**
 * Point light whose capabilities are set once, at construction.
 */
class JCPointLight extends PointLight
{
    public JCPointLight(Color3f color, Point3f position, Point3f attenuation)
    {
	super(color, position, attenuation);
        setCapability(12);
        setCapability(13);
	setCapability(14);
	setCapability(15);
	setCapability(18);
	setCapability(19);
	setCapability(20);
	setCapability(21);
    }
}
