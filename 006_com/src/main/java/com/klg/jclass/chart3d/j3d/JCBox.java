/*
 * Wraps the utility Box primitive and, in each of its three constructors, sets the same three
 * capability bits, given by number, through init.
 */
package com.klg.jclass.chart3d.j3d;

import com.sun.j3d.utils.geometry.Box;

import javax.media.j3d.Appearance;

public class JCBox extends Box  {

    public JCBox() {
        super();
        init();
    }

    public JCBox(float xdim, float ydim, float zdim, Appearance app) {
        super(xdim, ydim, zdim, app);
        init();
    }

    public JCBox(float xdim, float ydim, float zdim, int primFlags, Appearance app) {
        super(xdim, ydim, zdim, primFlags, app);
        init();
    }

    private void init() {
        this.setCapability(64);
        this.setCapability(32);
        this.setCapability(1);
    }


}
