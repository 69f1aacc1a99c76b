/*
 * Java2D customizer that adds nothing and keeps all behaviour from AbstractChart3dCustomizer.
 */
package com.klg.jclass.chart3d.j2d;

import com.klg.jclass.chart3d.customizer.AbstractChart3dCustomizer;

public class Chart3dCustomizerJava2d extends AbstractChart3dCustomizer
{
}
