package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Transform3D;

/**
 * Subclasses decide what actionStart and actionEnd do around an action; the transform handling
 * comes from JCTransformGroup.
 */
public abstract class ActionTransformGroup extends JCTransformGroup {
    /** Constructs an ActionTransformGroup with no initial Transform3D.
     */
    public ActionTransformGroup() {
        super();
    } // ActionTransformGroup()

    /** Constructs an ActionTransformGroup with the specified transform t.
     */
    public ActionTransformGroup(Transform3D t) {
        super(t);
    } // ActionTransformGroup(Transform3D)

    /** Marks the start of an action.
     */
    public abstract void actionStart();

    /** Marks the end of an action.
     */
    public abstract void actionEnd();
}
