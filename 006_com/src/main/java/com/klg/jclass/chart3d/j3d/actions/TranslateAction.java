package com.klg.jclass.chart3d.j3d.actions;

import com.klg.jclass.chart3d.j3d.ActionHandlerParams;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

/**
 * Moves the picked group in the screen plane by dragging or with the arrow keys.
 */
public class TranslateAction extends BaseAction {

    public void initialize(Object object) {
        super.initialize(object);
        if (object instanceof ActionHandlerParams) {
            // World units per pixel: a 50 pixel drag moves the group 1.0. For other arguments the
            // factors keep their previous values.
            this.x_factor = 0.02;
            this.y_factor = 0.02;
        }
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
        if (this.transformGroup == null) {
            return;
        }
        if (e instanceof KeyEvent) {
            // Arrow keys act as a one pixel move; up is -1 because screen y grows downward.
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

        this.transformGroup.getTransform(this.currXform);

        Transform3D viewPlatformT3d = null;
        // Undoing the viewer's rotation, then restoring it below, makes the move follow the screen
        // axes.
        if (this.ViewerTG != null) {
            viewPlatformT3d = new Transform3D();
            this.ViewerTG.getTransform(viewPlatformT3d);
            viewPlatformT3d.setTranslation(new Vector3d(0.0, 0.0, 0.0));
            viewPlatformT3d.invert();
            this.currXform.mul(viewPlatformT3d, this.currXform);
        }
        this.translation.x = dx * this.x_factor;
        // Negated because screen y grows downward, so dragging up moves the group up.
        this.translation.y = -dy * this.y_factor;
        // This class never writes translation.z, which starts at 0, so the move stays in the view
        // plane.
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
        this.doEnd(e, x, y);
    }

    /**
     * Cancels or undoes the carried out action. In
     * this implementation, nothing is done.
     */
    public void cancel() {
    }
}
