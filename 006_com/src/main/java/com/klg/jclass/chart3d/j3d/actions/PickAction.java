package com.klg.jclass.chart3d.j3d.actions;

import java.awt.Point;
import java.awt.event.InputEvent;

/**
 * Sends a pick event for the clicked point on start; the other lifecycle methods do nothing.
 */
public class PickAction extends BaseAction {

    /**
     * Starts this action.
     * @param e Initializing event
     * @param x the starting x-coordinate of the action
     * @param y the starting y-coordinate of the action
     */
	public void start(InputEvent e, int x, int y) {
		// Checked before getChart3d, which returns null without an area.
		if (this.getChart3dArea() == null) 
			return;
		if (this.enabled == false) return;
		// The pick result is passed on as it is; no check for a miss is made here.
		this.getChart3d().sendPick3dEvent(this.getChart3d().pick(new Point(x, y), null));
	}

	/**
	 * Carries out this action. In this implementation nothing
	 * is done.
	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public void animate(InputEvent e, int x, int y) {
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
	 * Ends this action. In this implementation, nothing is
	 * done.
	 * @param x current x-coordinate of the action
	 * @param y current y-coordinate of the action
	 */
	public void end(InputEvent e, int x, int y) {
	}

	/**
	 * Cancels or undoes the carried out action. In 
	 * this implementation, nothing is done.
	 */
	public void cancel() {
	}
}
