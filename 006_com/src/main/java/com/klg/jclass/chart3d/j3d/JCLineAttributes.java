/*
 * Java 3D line attributes that grant read and write capability for width, pattern and antialiasing
 * in both constructors, so these can still be queried or changed once the attributes are live or
 * compiled.
 */
package com.klg.jclass.chart3d.j3d;

import javax.media.j3d.LineAttributes;

class JCLineAttributes extends LineAttributes {

    public JCLineAttributes() {
        super();
        init();
    }

    public JCLineAttributes(float lineWidth,
                            int linePattern,
                            boolean lineAntialiasing) {
        super(lineWidth, linePattern, lineAntialiasing);
        init();
    }

    private void init() {
        this.setCapability(ALLOW_WIDTH_READ);
        this.setCapability(ALLOW_WIDTH_WRITE);
        this.setCapability(ALLOW_PATTERN_READ);
        this.setCapability(ALLOW_PATTERN_WRITE);
        this.setCapability(ALLOW_ANTIALIASING_READ);
        this.setCapability(ALLOW_ANTIALIASING_WRITE);
    }

}
