/*
 * Java 3D transform group whose transform and children can be read, replaced and extended once the
 * group is live, whether it starts with the identity or a given transform.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

class JCTransformGroup extends TransformGroup {

    public JCTransformGroup() {
        super();

        setCapability(ALLOW_TRANSFORM_READ);
        setCapability(ALLOW_TRANSFORM_WRITE);
        setCapability(ALLOW_CHILDREN_READ);
        setCapability(ALLOW_CHILDREN_WRITE);
        setCapability(ALLOW_CHILDREN_EXTEND);
    }

    /**
     * Sets the same capabilities as the no-argument form, so both kinds of group behave alike.
     */
    public JCTransformGroup(Transform3D t) {
        super(t);

        setCapability(ALLOW_TRANSFORM_READ);
        setCapability(ALLOW_TRANSFORM_WRITE);
        setCapability(ALLOW_CHILDREN_READ);
        setCapability(ALLOW_CHILDREN_WRITE);
        setCapability(ALLOW_CHILDREN_EXTEND);
    }
}
