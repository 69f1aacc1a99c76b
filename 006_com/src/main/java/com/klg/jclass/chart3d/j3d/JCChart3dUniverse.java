/*
 * Wraps a Java 3D universe in a Swing component for the chart. The constructor creates the
 * universe, adds a background and the input behavior, compiles the scene branch group and attaches
 * it to the locale, then places the universe's canvas in the centre, tied to the chart. Setting
 * the view platform distance also updates the chart's view perspective.
 */
package com.klg.jclass.chart3d.j3d;

import java.awt.BorderLayout;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JComponent;
import javax.vecmath.Vector3d;

/** Class used for Java3d renderings.
 */
public class JCChart3dUniverse extends JComponent
{
	/**
	 * Must be set before addChart3dBehavior, which passes it to the behavior.
	 */
	protected JCChart3dJava3d chart3d = null;
	protected JC3DUniverse virtualUniverse = null;
	protected JCCanvas3D myCanvas3D = null;

	public JCChart3dUniverse(JCChart3dJava3d chart3d)
	{
		
		
		this.chart3d = chart3d;
		this.virtualUniverse = new JC3DUniverse();
		this.virtualUniverse.addBackground();
		this.addChart3dBehavior();

		// The scene group is compiled only after the background and the behavior are in it, then
		// attached to the locale.
		JCBranchGroup bgScene = this.virtualUniverse.getSceneBranchGroup();
		bgScene.compile();
		this.virtualUniverse.getLocale().addBranchGraph(bgScene);

		setLayout(new BorderLayout());

		myCanvas3D = virtualUniverse.getCanvas3D();
		myCanvas3D.setChart3d(chart3d);

		add("Center", myCanvas3D);
		
	}

	public JC3DUniverse getVirtualUniverse()
	{
		return virtualUniverse;
	}

	public void setViewPlatformDistance(double vpDistance)
	{
		virtualUniverse.setViewPlatformDistance(vpDistance);

		// Derive the view perspective from the distance between the view platform
		// and the plot cube's translation along z.

		TransformGroup transformGroup = ((JCPlotCubeJava3d)chart3d.getChart3dArea().getPlotCube()).getTransformGroup();
		Transform3D t3d = new Transform3D();
		transformGroup.getTransform(t3d);
		Vector3d translation = new Vector3d();
		t3d.get(translation);
		// Half the gap between the view platform and the cube's z translation: distance 10 and z
		// of -2 give (10 - (-2)) / 2 = 6.
		double perspective = (vpDistance - translation.z) / 2.0d;
		chart3d.getChart3dArea().getView3d().setPerspective(perspective);
	}

	public double getViewPlatformDistance()
	{
		return virtualUniverse.getViewPlatformDistance();
	}

	protected void addChart3dBehavior()
	{
			// The behavior is given the universe's bounding sphere as its bounds.
			InputBehavior behavior = new InputBehavior(chart3d, virtualUniverse.getBoundingSphere());
			virtualUniverse.addBehavior(behavior);
	}
}
