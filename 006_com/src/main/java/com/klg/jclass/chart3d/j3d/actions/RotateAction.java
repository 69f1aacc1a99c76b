package com.klg.jclass.chart3d.j3d.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.media.j3d.Transform3D;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/**
 * Rotates the picked group by dragging. Vertical motion turns it about x and horizontal about y,
 * aligned with the viewer while the group's translation is kept.
 */
public class RotateAction extends BaseAction {

    protected double x_angle;
    protected double y_angle;

    public void initialize(Object object) {
        super.initialize(object);
        // Radians per pixel: a 10 pixel drag turns about 0.3 rad, roughly 17 degrees.
        x_factor = 0.03;
        y_factor = 0.03;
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
        if (this.transformGroup == null)
            return;
        // Arrow keys act as a one pixel move from last; other keys use x,y as passed.
        if (e instanceof KeyEvent) {
            switch (((KeyEvent)e).getKeyCode()) {
                case KeyEvent.VK_DOWN:
                    x = last.x;
                    y = last.y + 1;
                    break;
                case KeyEvent.VK_LEFT:
                    x = last.x - 1;
                    y = last.y;
                    break;
                case KeyEvent.VK_RIGHT:
                    x = last.x + 1;
                    y = last.y;
                    break;
                case KeyEvent.VK_UP:
                    x = last.x;
                    y = last.y - 1;
                    break;
                default:
                    break;
            }
        }
        int dx = x - this.last.x;
        int dy = y - this.last.y;

        // Vertical motion dy, scaled by y_factor, turns about the x axis; dx turns about y.
        this.x_angle = dy * this.y_factor;
        this.y_angle = dx * this.x_factor;

        transformX.rotX(x_angle);
        transformY.rotY(y_angle);

        this.transformGroup.getTransform(this.currXform);

        Matrix4d mat = new Matrix4d();
        // The original matrix is kept so its translation can be put back, making the group turn
        // about its own origin.
        this.currXform.get(mat);

        this.currXform.setTranslation(new Vector3d(0.0, 0.0, 0.0));

        Transform3D viewPlatformT3d = null;
        if (this.ViewerTG != null) {
            viewPlatformT3d = new Transform3D();
            this.ViewerTG.getTransform(viewPlatformT3d);
            // Only the viewer's rotation is undone. The result V * R * V^-1 * C turns the group
            // about screen-aligned axes.
            viewPlatformT3d.setTranslation(new Vector3d(0.0, 0.0, 0.0));
            viewPlatformT3d.invert();
            this.currXform.mul(viewPlatformT3d, this.currXform);
        }

        // invert post-multiplies, turning about the group's own axes instead of the screen axes.
        if (invert) {
            this.currXform.mul(this.currXform, transformX);
            this.currXform.mul(this.currXform, transformY);
        } else {
            this.currXform.mul(transformX, this.currXform);
            this.currXform.mul(transformY, this.currXform);
        }

        if (this.ViewerTG != null) {
            viewPlatformT3d.invert();
            this.currXform.mul(viewPlatformT3d, this.currXform);
        }

        Vector3d translation = new Vector3d(mat.m03, mat.m13, mat.m23);

        this.currXform.setTranslation(translation);
        this.transformGroup.setTransform(this.currXform);

        // Next delta is measured from here.
        last.x = x;
        last.y = y;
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
            this.transformGroup.actionEnd();
            this.transformGroup = null;
        }
    }

    /**
     * Cancels or undoes the carried out action. In
     * this implementation, nothing is done.
     */
    public void cancel() {
    }
}
