/*
 * Scale action handler whose four callbacks do nothing.
 */
package com.klg.jclass.chart;

class ScaleHandler extends ActionHandler {
    void animate(int x, int y) {}
    void end(int x, int y) {}
    void reanimate(int x, int y) {}
    void start(int x, int y) {}
}
