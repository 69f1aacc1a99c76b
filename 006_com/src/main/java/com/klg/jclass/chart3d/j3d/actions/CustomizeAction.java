package com.klg.jclass.chart3d.j3d.actions;

import java.awt.Point;
import java.awt.event.InputEvent;

/**
 * Opens the chart's property page at the pressed point; only start does anything.
 */
public class CustomizeAction extends BaseAction {

    /**
     * Starts this action.
     * @param e Initializing event
     * @param x the starting x-coordinate of the action
     * @param y the starting y-coordinate of the action
     */
	public void start(InputEvent e, int x, int y) {
		// Without an area, getChart3d returns null, so this check must come before the call below.
		if (this.getChart3dArea() == null) 
			return;
		if (this.enabled == false) return;
		this.getChart3d().launchPropertyPage(new Point(x, y));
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
