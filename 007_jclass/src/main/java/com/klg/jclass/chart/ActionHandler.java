/*
 * Base for chart-area interaction handlers, built by makeHandler from a trigger type via
 * reflection and bound to a chart area; its start, animate, reanimate and end methods take pixel
 * coordinates.
 */
package com.klg.jclass.chart;

abstract class ActionHandler {
    JCChartArea parent = null;

    JCChart getChart() {
        return (parent == null) ? null : (JCChart) parent.getParent();
    }

    static ActionHandler makeHandler(int type, JCChartArea parent) {
        // These trigger types have no handler class
        if (type == 6 || type == 4) {
            return null;
        }
        ActionHandler handler = null;
        try {
            // The class name comes from the trigger table at index type+1; any load or cast
            // failure is printed and null is returned.
            handler = (ActionHandler) Class.forName("com.klg.jclass.chart." +
                JCChartEnumMappings.trigger_strings[type+1] + "Handler").newInstance();
        } catch (Exception exc) {
            exc.printStackTrace(System.out);
            return null;
        }
        handler.setParent(parent);
	return handler;
    }

    void setParent(JCChartArea p) {
	parent = p;
    }

    abstract void start(int x, int y);

    abstract void animate(int x, int y);

    abstract void end(int x, int y);

    abstract void reanimate(int x, int y);
}
