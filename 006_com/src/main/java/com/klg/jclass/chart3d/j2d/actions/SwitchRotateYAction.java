/*
 * Action whose only work is in start, which adds the table's default rotate-Y action class under
 * the default mouse rotate-Y key; the other four callbacks do nothing.
 */
package com.klg.jclass.chart3d.j2d.actions;

import com.klg.jclass.chart3d.JCActionTable;

public class SwitchRotateYAction extends BaseAction {
	public SwitchRotateYAction() {}
	
	public void animate(java.awt.event.InputEvent e, int x, int y) {}
	
	public void cancel() {}
	
	public void end(java.awt.event.InputEvent e, int x, int y) {}
	
	public void reanimate(int x, int y) {}
	
	public void start(java.awt.event.InputEvent e, int x, int y) {
		JCActionTable at = getChart3d().getActionTable();
		at.addAction(JCActionTable.DEFAULT_MOUSE_ROTATE_Y_ACTION, at.getDefaultRotateYActionClass());
	}
}
