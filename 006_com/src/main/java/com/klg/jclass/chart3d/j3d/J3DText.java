package com.klg.jclass.chart3d.j3d;

import java.awt.Font;

import javax.media.j3d.Font3D;
import javax.media.j3d.FontExtrusion;
import javax.media.j3d.Material;
import javax.media.j3d.Text3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 *  This class provides a helper method for adding text to a Java 3D scene.
 */
public class J3DText extends JCBranchGroup {

	/**
	 *	Adds text to Java 3D scene.
	 *
     *  @param text The text to display.
     *  @param fontName The text font.
     *  @param fontSize The text font size.
     *  @param textColor The text color.
     *  @param translation The translation.
     *  @param orientation The orientation.
     *  @param scale The text scale factor.
     */
	public J3DText(String text,String fontName,int fontSize,
     		       Color3f textColor, Vector3f translation, 
     		       Vector3d orientation, double scale) {
		// set attributes for 3d text
		Font f = new Font(fontName, Font.BOLD, fontSize);
		// The default extrusion gives the glyphs depth. The font is always bold whatever the
		// caller asks for.
		Font3D f3d = new Font3D(f, new FontExtrusion());
		Point3f p = new Point3f(0.0f,0.0f,0.0f);
		
		Text3D txt = new Text3D(f3d,text,p);
		JCShape3D sh = new JCShape3D();
		JCAppearance app = new JCAppearance();
		Material mm = new Material();
		// With lighting disabled, the colour from the coloring attributes is used as is, so the
		// text keeps textColor under any lights.
		mm.setLightingEnable(false);
		app.setMaterial(mm);

		JCColoringAttributes	colorAttrib;
		colorAttrib = new JCColoringAttributes();
		colorAttrib.setColor(textColor);
		app.setColoringAttributes(colorAttrib);
	    sh.setGeometry(txt);
		sh.setAppearance(app);
		Transform3D textTransform = new Transform3D();
		// setEuler resets translation and scale, so it must come first. The orientation angles are
		// in radians. setTranslation and then setScale are applied on top of the rotation.
		textTransform.setEuler(orientation);
		textTransform.setTranslation(translation);
		textTransform.setScale(scale);
		
		// The text starts at the group's origin, so the translation places the start of its
		// baseline.
		JCTransformGroup textTransformGroup = new JCTransformGroup(textTransform);
		textTransformGroup.addChild(sh);
		addChild(textTransformGroup);
	}
}
