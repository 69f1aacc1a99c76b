package com.klg.jclass.chart3d.j3d;

import com.klg.jclass.chart3d.Changeable;
import com.klg.jclass.chart3d.Chart3dDataView;
import com.klg.jclass.chart3d.JCChart3dArea;
import com.klg.jclass.chart3d.JCData3dIndex;
import com.klg.jclass.util.swing.encode.Java3dImageable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.HashMap;

import javax.media.j3d.Fog;
import javax.media.j3d.Light;
import javax.vecmath.Color3f;

/**
 * Java 3D chart area. The scene is drawn by a JCChart3dUniverse child, and universe-level settings
 * such as background, lights and fog are passed on to its virtual universe.
 */
public class JCChart3dAreaJava3d extends JCChart3dArea implements Changeable, Java3dImageable, Serializable
{

	protected JCChart3dUniverse chart3dUniverse = null;

	protected HashMap shapeInstances = null;

	/** Creates a new instance of JCChart3dAreaJava3d.
	 * Creates a chart 3d area for the JCChart3d
	 * @param chart3d the parent chart
	 */
	JCChart3dAreaJava3d(JCChart3dJava3d chart3d)
	{
		super(chart3d);
		
		
		// The universe is created and added to fill the area under BorderLayout. Every forwarding
		// method below relies on it being non-null.
		chart3dUniverse = new JCChart3dUniverse(chart3d);
		setLayout(new BorderLayout());
		add(chart3dUniverse);
		cube = new CubeJava3d(chart3d);

		shapeInstances = new HashMap();
		
	}

	public HashMap getShapeInstances(){ return shapeInstances;}
	
	
	/**
	 * Returns the <code>JCChart3dUniverse</code> object
	 * @return JCChart3dUniverse
	 */
	public JCChart3dUniverse getChart3dUniverse()
	{
		return chart3dUniverse;
	}

	// GENERAL UNIVERSE DEALINGS

	public void setBackground(Color color)
	{
		// Color3f holds only red, green and blue, so the alpha of the given colour has no effect.
		Color3f c3f = new Color3f(color);

		chart3dUniverse.virtualUniverse.getBackgroundNode().setColor(c3f);
	}

	public void addAmbientLight()
	{
		chart3dUniverse.virtualUniverse.addAmbientLight();
	}

	public void addSpotLight()
	{
		chart3dUniverse.virtualUniverse.addSpotLight();
	}

	public void addDirectionalLight()
	{
		chart3dUniverse.virtualUniverse.addDirectionalLight();
	}

	public void addPointLight()
	{
		chart3dUniverse.virtualUniverse.addPointLight();
	}

	public void addLighting(Light light)
	{
		// A Java 3D light or fog with no influencing bounds affects nothing, so each one is
		// bounded by the universe's bounding sphere before it is added.
		light.setInfluencingBounds(chart3dUniverse.virtualUniverse.getBoundingSphere());
		chart3dUniverse.virtualUniverse.addLighting(light);
	}

	public void removeAllLighting()
	{
		chart3dUniverse.virtualUniverse.removeLighting();
	}

	public void addFog(Fog fog)
	{
		fog.setInfluencingBounds(chart3dUniverse.virtualUniverse.getBoundingSphere());
		chart3dUniverse.virtualUniverse.addFog(fog);
	}

	public void removeFog()
	{
		chart3dUniverse.virtualUniverse.removeFog();
	}

	public void addLinearFog(Color color)
	{
		chart3dUniverse.virtualUniverse.addLinearFog(new Color3f(color));
	}

	public void enableFog(boolean b)
	{
		chart3dUniverse.virtualUniverse.enableFog(b);
	}

	public boolean isFogEnabled()
	{
		return chart3dUniverse.virtualUniverse.isFogEnabled();
	}

	public void setFogColor(Color color)
	{
		chart3dUniverse.virtualUniverse.setFogColor(new Color3f(color));
	}

	public Color getFogColor()
	{
		// The universe fills this Color3f, and each call then returns a new AWT Color built from
		// it.
		Color3f c3f = new Color3f();
		chart3dUniverse.virtualUniverse.getFogColor(c3f);
		return c3f.get();
	}

	public void setFogFrontDistance(double front)
	{
		chart3dUniverse.virtualUniverse.setFogFrontDistance(front);
	}

	public double getFogFrontDistance()
	{
		return chart3dUniverse.virtualUniverse.getFogFrontDistance();
	}

	public void setFogBackDistance(double back)
	{
		chart3dUniverse.virtualUniverse.setFogBackDistance(back);
	}

	public double getFogBackDistance()
	{
		return chart3dUniverse.virtualUniverse.getFogBackDistance();
	}

	public void setSceneAntialiasing(boolean mode)
	{
		chart3dUniverse.virtualUniverse.setSceneAntialiasing(mode);
	}

	/** Set the area as visible or not.
	 * If the chart3d area is not visible then its chart3dUniverse non visible as well
	 */
	public void setVisible(boolean fVisible)
	{
		super.setVisible(fVisible);
		chart3dUniverse.setVisible(fVisible);
	}

	protected void setPlotCubeJava3d(JCPlotCubeJava3d pc)
	{
		plotCube = pc;
		// The universe holds the content of only one plot cube at a time. Everything is removed
		// before the new cube's content is added.
		chart3dUniverse.virtualUniverse.removeAllContent();
		chart3dUniverse.virtualUniverse.addContent(((JCPlotCubeJava3d) plotCube).getContent());
	}

	/** Paints nothing; the scene is drawn by the Java3d canvas.
	 */
	public void paintComponent(Graphics gc)
	{
	}

	/**
	* Pick a bar/symbol/etc. within the bounds of the chart area.
	* @param p - the screen point
	* @param dataView the dataview to pick, or null to default to the first dataview
	* @return the data index
	*/
	protected JCData3dIndex pick(Point p, Chart3dDataView dataView)
	{
		JCData3dIndex index = null;

		// A null point or a missing chart returns null instead of throwing.
		if (p == null || chart3d == null)
			return index;

		// A null view falls back to data view 0.
		if (dataView == null)
			dataView = chart3d.getDataView(0);

		dataView.createDraw();

		index = dataView.getDraw().getMapping().pick(p.x, p.y);
		// Only a hit is tagged with this area and the picked view, so callers can tell where it
		// came from. A miss returns null.
		if (index != null) {
			index.setObject(this);
			index.setDataView(dataView);
		}
		return index;
	}
	
	/**
	 * The order matters. Rotation comes first, then recalc and the transformations, then grid
	 * lines. The 3D annotation is drawn last, from the updated state.
	 */
	public void updateAnnotation()
	{
		((AnnoJava3d) anno).updateChart3dRotation();
		recalc();

		// When no transform is set, the transformation step is skipped.
		if (transform != null) {
			Graphics g = getGraphics();
			transform.computeTransformations(g);
			if (g != null)
				g.dispose();
		}
			
			((JCPlotCubeJava3d) getPlotCube()).addGridLines();

		Graphics g = getGraphics();
		((AnnoJava3d) anno).draw3dAnno(g);
		if (g != null)
			g.dispose();
		

	}

	/** Tells the PlotCube to update the Projection nodes.
	 */

	public void updatePlotCube()
	{
		updateAnnotation(); // Annotation needs to be updated before the projections
		((JCPlotCubeJava3d) getPlotCube()).updateProjections();
	}


	/** Implement the getJava3dAsImage() method.
	 * @return Image
	 * @param imageLocation the location of the image. Is an exit parameter.
	 */
	public Image getJava3dAsImage(Point imageLocation)
	{
		// Returns null when there is no universe or no canvas. imageLocation is filled with the
		// universe's position inside this area, but only when it is non-null.
		if (this.chart3dUniverse != null)
		{
			if (imageLocation != null) // Caller does not need it in all cases
			{
				imageLocation.x = this.chart3dUniverse.getLocation().x;
				imageLocation.y = this.chart3dUniverse.getLocation().y;
			}
			if (this.chart3dUniverse.myCanvas3D!= null)
			{
				return this.chart3dUniverse.myCanvas3D.getAsImage();
			} 
			else
			{
				return  null;
			}
		}
		else
		{
			return  null;
		}
	}

	/**
	 * Listeners are registered on both this area and the Canvas3D, because mouse events over the
	 * canvas go to the canvas itself. Each remove must mirror its add.
	 */
	public void addMouseMotionListener(MouseMotionListener listener)
	{
		super.addMouseMotionListener(listener);
		getChart3dUniverse().getVirtualUniverse().getCanvas3D().addMouseMotionListener(listener);
	}

	public void removeMouseMotionListener(MouseMotionListener listener)
	{
		super.removeMouseMotionListener(listener);
		getChart3dUniverse().getVirtualUniverse().getCanvas3D().removeMouseMotionListener(listener);
	}

	public void addMouseListener(MouseListener listener)
	{
		super.addMouseListener(listener);
		getChart3dUniverse().getVirtualUniverse().getCanvas3D().addMouseListener(listener);
	}

	public void removeMouseListener(MouseListener listener)
	{
		super.removeMouseListener(listener);
		getChart3dUniverse().getVirtualUniverse().getCanvas3D().removeMouseListener(listener);
	}

}
