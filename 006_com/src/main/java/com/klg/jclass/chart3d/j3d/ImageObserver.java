package com.klg.jclass.chart3d.j3d;

import java.awt.Component;

/**
 * The component that observes the loading of a texture image.
 *
 * @see ImageUtility#loadTexture2D
 */
public class ImageObserver extends Component {
}
