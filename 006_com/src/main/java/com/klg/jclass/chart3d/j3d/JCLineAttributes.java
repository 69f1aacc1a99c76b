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

    /**
     * Both constructors set the same capability bits, 0 through 5, right after creation.
     */
    private void init() {
        this.setCapability(0);
        this.setCapability(1);
        this.setCapability(2);
        this.setCapability(3);
        this.setCapability(4);
        this.setCapability(5);
    }

}
