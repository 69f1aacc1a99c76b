package com.klg.jclass.chart;

/**
 * This handles scaling of the chart graphically in 3d.
 */
class ScaleHandler extends ActionHandler
{
    /**
     * All four handlers are empty, so scaling gestures change nothing.
     */
    void start(int x, int y)
    {
    }
        
    void animate(int x, int y)
    {
    }

    void reanimate(int x, int y)
    {
    }
    
    void end(int x, int y)
    {
    }

} // end ScaleHandler
