/*
 * Declares a package-private type that can paint itself with Graphics.
 */
package com.klg.jclass.chart;

import java.awt.Graphics;

interface Drawable
				{
				void draw(Graphics g);
				}
