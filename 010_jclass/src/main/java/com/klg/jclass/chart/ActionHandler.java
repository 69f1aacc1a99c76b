package com.klg.jclass.chart;

import java.io.Serializable;

/**
 * Abstract class to define set of animation methods.  Subclasses
 * perform the necessary actions on their own data structures.
 */

public abstract class ActionHandler implements Serializable{

    protected JCChartArea parent=null;

    protected ActionHandler() {
    }

    protected void setParent(JCChartArea parent) {
        this.parent=parent;
    }

    /**
     * Creates the handler class matching the given trigger, or returns
     * null for triggers that have no handler.
     */
    protected static ActionHandler makeHandler(int method,
                                               JCChartArea parent) {

        ActionHandler sc=null;
        // These three triggers have no handler and yield null.
        switch(method) {
          case 6:
          case 4:
          case 7:
            break;
          default:
            try {
                // The table is indexed at method+1; the class must live in this package, be named
                // with the Handler suffix and have a no-argument constructor.
                String className="com.klg.jclass.chart."+JCChartEnumMappings.trigger_strings[method+1]+"Handler";
                Class<?> c=Class.forName(className);
                sc=(ActionHandler) c.newInstance();
            }
            catch (Exception e) {
                // Any failure, including a bad index or a missing class, returns null; it is
                // logged only when the parent leads to a chart.
                if(parent != null) {
                    JCChart chart = (JCChart)parent.getParent();
                    if (chart != null ) {
                        chart.getErrorLog().logErrorMessage("makeHandler", e);
                    }
                }
                return null;
            }
            // The parent is set after construction because the reflective creation can only use
            // the no-argument constructor.
            sc.setParent(parent);
        }
        return sc;
    }

    protected abstract void start(int row, int col);
    protected abstract void animate(int row, int col);
    protected abstract void reanimate(int row, int col);
    protected abstract void end(int row, int col);

    protected JCChart getChart() {
        // Without a parent there is no chart to return.
        if(parent == null)
            return null;
        return (JCChart)parent.getParent();
    }
}
