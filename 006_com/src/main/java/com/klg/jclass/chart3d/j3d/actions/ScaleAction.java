package com.klg.jclass.chart3d.j3d.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * Zooms by moving the picked group along the viewer's z axis, with a vertical drag or Page
 * Up/Down.
 */
public class ScaleAction extends BaseAction {

    public void initialize(Object object) {
        super.initialize(object);
        // Units per pixel: a 25 pixel drag moves the group 1.0 along z.
        this.z_factor = 0.04;
    }

    /**
     * Starts this action.
     * @param e Initializing event
     * @param x the starting x-coordinate of the action
     * @param y the starting y-coordinate of the action
     */
    public void start(InputEvent e, int x, int y) {
        this.doStart(e, x, y);
    }

    /**
     * Carries out this action.
     * @param x current x-coordinate of the action
     * @param y current y-coordinate of the action
     */
    public void animate(InputEvent e, int x, int y) {
        // last is also checked because doEnd clears it.
        if (this.transformGroup == null || this.last == null)
            return;
        if (e instanceof KeyEvent) {
            switch (((KeyEvent)e).getKeyCode()) {
                case KeyEvent.VK_PAGE_UP:
                    x = last.x;
                    y = last.y + 1;
                    break;
                case KeyEvent.VK_PAGE_DOWN:
                    x = last.x;
                    y = last.y - 1;
                    break;
                default:
                    break;
            }
        }
        int dx = x - this.last.x;
        int dy = y - this.last.y;
        this.transformGroup.getTransform(this.currXform);
        Transform3D viewPlatformT3d = null;
        if (this.ViewerTG != null) {
            viewPlatformT3d = new Transform3D();
            this.ViewerTG.getTransform(viewPlatformT3d);
            viewPlatformT3d.setTranslation(new Vector3d(0.0, 0.0, 0.0));
            viewPlatformT3d.invert();
            this.currXform.mul(viewPlatformT3d, this.currXform);
        }
        // Only dy is used. For example dy = 10 gives zValue = 0.4.
        double zValue = dy * this.z_factor;
        this.translation.x = 0.0d;
        this.translation.y = 0.0d;
        this.translation.z = zValue;
        // transformX is reused as a pure translation here, with identity rotation.
        transformX.set(this.translation);
        if (invert) {
            this.currXform.mul(this.currXform, transformX);
        } else {
            this.currXform.mul(transformX, this.currXform);
        }
        if (this.ViewerTG != null) {
            viewPlatformT3d.invert();
            this.currXform.mul(viewPlatformT3d, this.currXform);
        }

        this.transformGroup.setTransform(this.currXform);

        this.last.x = x;
        this.last.y = y;

        this.currXform.get(translation);
        // Fog moves by the opposite amount so it keeps pace with the content.
        this.virtualUniverse.adjustFogDistance(-zValue);
    }

    /**
     * Re-Starts this action without the 'InputEvent'.
     * In this implementation nothing is done.
     * @param x current x-coordinate of the action
     * @param y current y-coordinate of the action
     */
    public void reanimate(int x, int y) {
    }

    /**
     * Ends this action.
     * @param x current x-coordinate of the action
     * @param y current y-coordinate of the action
     */
    public void end(InputEvent e, int x, int y) {
        if (this.transformGroup != null) {
            Transform3D t3d = new Transform3D();
            this.transformGroup.getTransform(t3d);
            t3d.get(this.translation);
            double zValue = this.virtualUniverse.getViewPlatformDistance();
            // Half the z distance from the view platform to the group. A platform at 10 and a
            // group at z = 2 give 4.
            double perspective = (zValue - this.translation.z) / 2.0;
            this.chart3dArea.getView3d().setPerspective(perspective);
            this.transformGroup.actionEnd();
            this.transformGroup = null;
        }
        // Runs even when nothing was picked, clearing last.
        this.doEnd(e, x, y);
    }

    /**
     * Cancels or undoes the carried out action. In
     * this implementation, nothing is done.
     */
    public void cancel() {
    }
}
