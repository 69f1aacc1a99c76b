/*
 * Java 3D spot light that is built with the usual color, position, attenuation, direction, spread
 * and concentration, and whose every one of these can still be read and changed after it joins a
 * live scene.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.SpotLight;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

class JCSpotLight extends SpotLight {

    public JCSpotLight(Color3f color, Point3f position,
        Point3f attenuation, Vector3f direction, float spreadAngle,
        float concentration) {

        super(color, position, attenuation, direction, spreadAngle,
            concentration);

        // Capability bits must be set before the light is compiled or live; each read/write pair
        // unlocks one property at runtime.
        setCapability(ALLOW_STATE_READ);
        setCapability(ALLOW_STATE_WRITE);
        setCapability(ALLOW_COLOR_READ);
        setCapability(ALLOW_COLOR_WRITE);
        setCapability(ALLOW_DIRECTION_READ);
        setCapability(ALLOW_DIRECTION_WRITE);
        setCapability(ALLOW_POSITION_READ);
        setCapability(ALLOW_POSITION_WRITE);
        setCapability(ALLOW_ATTENUATION_READ);
        setCapability(ALLOW_ATTENUATION_WRITE);
        setCapability(ALLOW_SPREAD_ANGLE_READ);
        setCapability(ALLOW_SPREAD_ANGLE_WRITE);
        setCapability(ALLOW_CONCENTRATION_READ);
        setCapability(ALLOW_CONCENTRATION_WRITE);

    }
}
