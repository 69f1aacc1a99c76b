/*
 * RenderingAttributes with the superclass's three constructors. Each one runs init after super, so
 * every instance allows ignore-vertex-colors and visibility to be read and changed on a live scene
 * graph.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.RenderingAttributes;

class JCRenderingAttributes extends RenderingAttributes {
 public JCRenderingAttributes() {
 	init(); 
 	}
	public JCRenderingAttributes(boolean depthBufferEnable,
		                         boolean depthBufferWriteEnable,
                                 float alphaTestValue, 
		                         int alphaTestFunction)  {
       super(
		 depthBufferEnable,
	         depthBufferWriteEnable,
                 alphaTestValue ,
 	         alphaTestFunction); 
       init();
	}

	public JCRenderingAttributes(boolean depthBufferEnable,
	                        boolean depthBufferWriteEnable,
                                float alphaTestValue,
                                int alphaTestFunction,
                                boolean visible,
                                boolean ignoreVertexColors,
                                boolean rasterOpEnable,
                                int rasterOp)  {
       super(
		 depthBufferEnable,
	         depthBufferWriteEnable,
                 alphaTestValue,
            	 alphaTestFunction,
                 visible,
                 ignoreVertexColors,
        	 rasterOpEnable,
        	 rasterOp);
		 init();
	}
	
	/**
	 * Called by every constructor; a new constructor must call it too, or later visibility and
	 * vertex-color changes on a live node would fail.
	 */
	private void init() {
        setCapability(ALLOW_IGNORE_VERTEX_COLORS_READ);
		setCapability(ALLOW_IGNORE_VERTEX_COLORS_WRITE);
		setCapability(ALLOW_VISIBLE_READ);
		setCapability(ALLOW_VISIBLE_WRITE);
	}
}
