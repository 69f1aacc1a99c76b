package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.Appearance;

/**
 * Convenience class that sets appropriate capabilities for a Java 3D Appearance.
 * @see <code>Appearance</code>
 */
public class JCAppearance extends Appearance {
	public JCAppearance() {
		super();
		// Java 3D refuses capability changes on live or compiled nodes, so they are set here
		// before the appearance can be attached.
		this.setCapability(0);
		this.setCapability(1);
		this.setCapability(12);
		this.setCapability(13);
		this.setCapability(8);
		this.setCapability(9);
		this.setCapability(16);
		this.setCapability(17);
		this.setCapability(2);
		this.setCapability(3);
		this.setCapability(6);
		this.setCapability(7);
		this.setCapability(14);
		this.setCapability(15);
	}
}
