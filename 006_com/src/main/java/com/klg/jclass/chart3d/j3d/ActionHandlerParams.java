/*
 * Gathers the chart area and the scene-graph objects an action handler needs. They are read once
 * from the area's virtual universe at construction, and the getters then return those same
 * references.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

public class ActionHandlerParams {
	
	protected JCChart3dAreaJava3d chart3dArea	= null;
	protected Canvas3D canvas3D = null;
	protected BranchGroup objRoot = null;
	protected Bounds bounds = null;
	protected TransformGroup viewPlatformTG = null;
	
	public ActionHandlerParams (JCChart3dAreaJava3d chart3dArea) {
		this.chart3dArea = chart3dArea;
		// getChart3dUniverse() must return a universe whose virtual universe is already built.
		// Canvas, scene root, bounds and view transform are read now, so anything the universe
		// replaces later is not seen here.
		JC3DUniverse virtualUniverse = chart3dArea.getChart3dUniverse().getVirtualUniverse(); 
		this.canvas3D = virtualUniverse.getCanvas3D();
		this.objRoot = virtualUniverse.getSceneBranchGroup();
		this.bounds = virtualUniverse.getBoundingSphere();
		this.viewPlatformTG = virtualUniverse.getViewPlatformTransformGroup();
	}
		
	public Bounds getBoundingSphere () {
		return this.bounds;
	}
	
	public Canvas3D getCanvas3D () {
		return this.canvas3D;
	}
	
	public JCChart3dAreaJava3d getChart3dAreaJava3d () {
		return this.chart3dArea;
	}
	
	public BranchGroup getObjectRoot () {
		return this.objRoot;
	}
	
	public TransformGroup getViewPlatformTransformGroup () {
		return this.viewPlatformTG;
	}
}
