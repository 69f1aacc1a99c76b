package com.klg.jclass.util.swing;

import javax.swing.SwingConstants;

/**
 * This is simply an alias for JCElasticLayout in row mode.
 * @see JCElasticLayout
 */
public class JCRowLayout extends JCElasticLayout {

    public JCRowLayout() {
	// 0 is the value JCBox passes as HORIZONTAL.
	super(0);
    }

    public JCRowLayout(int align) {
        super(0, align);
	if (align != SwingConstants.TOP &&
	    align != SwingConstants.CENTER &&
	    align != SwingConstants.BOTTOM)
	    throw new IllegalArgumentException("Incorrect value; use one of: SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM");
    }
}
