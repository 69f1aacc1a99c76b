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

        // These capabilities must be set here, before the light is compiled or live. Java 3D does
        // not allow capability bits to change after that.
        setCapability(12);
        setCapability(13);
        setCapability(14);
        setCapability(15);
        setCapability(27);
        setCapability(26);
        setCapability(18);
        setCapability(19);
        setCapability(20);
        setCapability(21);
        setCapability(23);
        setCapability(22);
        setCapability(25);
        setCapability(24);

    }
}
