package com.klg.jclass.util.swing;

import javax.swing.SwingConstants;

/**
 * This is simply an alias for JCElasticLayout in column mode.
 * @see JCElasticLayout
 */
public class JCColumnLayout extends JCElasticLayout {

    private static final boolean TRACE = false;


    public JCColumnLayout() {
	// 1 is the value JCBox passes as VERTICAL.
	super(1);
    }

    public JCColumnLayout(int align) {
        super(1, align);
	// The alignment is checked only after the superclass has received it, so an invalid value
	// still reaches the superclass before the exception.
	if (align != SwingConstants.LEFT &&
	    align != SwingConstants.CENTER &&
	    align != SwingConstants.RIGHT)
	    throw new IllegalArgumentException("Incorrect value; use one of: SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT");
    }


}
