package com.klg.jclass.util;

import java.io.Serializable;

/**
 * A circle by its center and radius, as an image map area.
 */
public class Circle implements Serializable {

    public int x;
    public int y;
    public int radius;

    public Circle(int x, int y, int radius) {
	this.x = x;
	this.y = y;
	this.radius = radius;
    }
}
