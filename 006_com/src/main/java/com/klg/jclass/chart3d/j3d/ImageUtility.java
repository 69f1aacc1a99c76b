package com.klg.jclass.chart3d.j3d;

import com.sun.j3d.utils.image.TextureLoader;

import javax.media.j3d.ImageComponent2D;
import javax.media.j3d.Texture2D;

/**
* Utility to load a Java 3D Texture2D object from an image file.
*/
public class ImageUtility {
	
	 
	  /**
	   * Any failure while loading or building, including a missing image, is caught and logged.
	   * The caller then gets null.
	   */
	  public static Texture2D loadTexture2D(String filename) {
		 Texture2D t2d = null;
	     ImageObserver imgObserver = new ImageObserver();
	     try {
	       TextureLoader tloader = new TextureLoader(filename, imgObserver);
	       ImageComponent2D iComp2D = tloader.getImage();
	       // single-level RGBA texture sized to the loaded image
	       t2d = new Texture2D(Texture2D.BASE_LEVEL,Texture2D.RGBA,iComp2D.getWidth(),iComp2D.getHeight());
	       t2d.setImage(0,iComp2D);
	     } catch (Exception e2) {
           System.out.println("loadTexture2D() failed for image file " + filename);
	     }
	     return t2d;
	  }

	
}
