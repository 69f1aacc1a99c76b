/*
 * Needle-shaped indicator style; both constructors pass straight through to JCIndicatorStyle and
 * add nothing of their own.
 */
package com.klg.jclass.gauge;

import java.io.Serializable;

public class JCNeedleStyle extends JCIndicatorStyle implements Serializable
{
    static final long serialVersionUID = 3388226713324676974L;

    public JCNeedleStyle(int[] xpoints, int[] ypoints, int numPoints)
    {
        super(xpoints, ypoints, numPoints);    
    }
    
    public JCNeedleStyle()
    {	
        super();
    }
}
