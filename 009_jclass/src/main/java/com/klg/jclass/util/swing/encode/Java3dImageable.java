package com.klg.jclass.util.swing.encode;

import java.awt.Image;
import java.awt.Point;

/**
 * A component that holds a Java 3D canvas, which does not paint into an ordinary graphics
 * context: the image encoders ask it for a snapshot of the canvas instead.
 */
public interface Java3dImageable {
    /**
     * Returns the 3D canvas as an image, or null when there is none.
     * @param imageLocation filled with the place of the image within the component
     */
    public Image getJava3dAsImage(Point imageLocation);
}
