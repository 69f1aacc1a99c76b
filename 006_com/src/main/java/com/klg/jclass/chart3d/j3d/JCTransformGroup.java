package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

class JCTransformGroup extends TransformGroup {

    public JCTransformGroup() {
        super();

        // Capabilities are set in both constructors, before the group can be compiled or made
        // live.
        setCapability(17);
        setCapability(18);
        setCapability(12);
        setCapability(13);
        setCapability(14);
    }

    public JCTransformGroup(Transform3D t) {
        super(t);

        setCapability(17);
        setCapability(18);
        setCapability(12);
        setCapability(13);
        setCapability(14);
    }
}
