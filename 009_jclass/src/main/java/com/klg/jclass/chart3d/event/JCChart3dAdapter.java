package com.klg.jclass.chart3d.event;

import com.klg.jclass.chart3d.JCChart3d;

/** An adapter class for receiving events from JCChart3d.
*  It implements JCChart3dListener with empty methods.
*/
public class JCChart3dAdapter implements JCChart3dListener {

/**
 * Every method is empty. Subclasses override only the callbacks they need.
 */
public JCChart3dAdapter() {
}

public void changeChart(JCChart3dEvent event) {
}

public void paintChart(JCChart3d chart) {
}

}
