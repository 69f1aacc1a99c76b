/*
 * Builds the four vertices of a diamond centred on the origin, rebuilding them only when the size
 * changes.
 */
package com.klg.jclass.util.style;

import java.io.Serializable;

public class Diamond extends JCShape implements Serializable {

    protected void resize(int n) {
        if (size == n) {
	    return;
	}
        size = n;
        x = new int[4];
        y = new int[4];
        // Integer division rounds down, so size 9 gives 4 and vertices (-4,0), (0,-4), (4,0),
        // (0,4).
        int a = size / 2;
        x[0] = -a;
        y[0] = 0;
        x[1] = 0;
        y[1] = -a;
        x[2] = a;
        y[2] = 0;
        x[3] = 0;
        y[3] = a;
    }

}
