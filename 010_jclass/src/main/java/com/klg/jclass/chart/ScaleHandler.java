package com.klg.jclass.chart;

/**
  The class which handles scale actions.

  This handler manages the effects of the user actions associated
  with scaling the drawing in the chart area.

  */
public class ScaleHandler extends ActionHandler {

    /**
      Constructor.
      */
    protected ScaleHandler() {
        // All four callbacks are empty, so a scale gesture leaves both the chart and the parent's
        // in-action state unchanged.
        super();
    }


    /**
      Does nothing at the start of a scale action.
      */
    protected void start(int x, int y) {
    }

    /**
      Does nothing on movement of the mouse while scaling.
      */
    protected void animate(int x, int y){
    }

    /**
      Does nothing on redrawing while scaling.
      */
    protected void reanimate(int x, int y) {
    }

    /**
      Does nothing at the end of scaling actions.
      */
    protected void end(int x, int y) {
    }
}
