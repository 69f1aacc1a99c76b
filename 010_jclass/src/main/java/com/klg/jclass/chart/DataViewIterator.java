package com.klg.jclass.chart;

import java.util.Iterator;

/**
 * DataViewIterator
 * determines the order in which the ChartDataViews should be drawn
 * Seen from outside it iterates only over the ChartDataViews which
 * are currently visible and have a drawable.
 * This way you just can ask for the ChartDataViews in the order
 * they should be drawn and don't have to check by yourself for other
 * criterias. Therefore the DataViewIterator is an independent unit
 * which only is used, to be able to sort the iteration over DataViews
 * without affecting the order in the data array itself.
 */
public class DataViewIterator implements Iterator<ChartDataView>{

    ///////////////////////////////////////////////////////////////////////////
    //members
    ///////////////////////////////////////////////////////////////////////////

    protected JCChart               chart       = null;
    /**
     * The next view to hand out is found one step ahead, so hasNext only tests for null.
     */
    protected ChartDataView         currentDV   = null;
    protected Iterator<ChartDataView>iterator    = null;

    //flags that a pie or radar view was found while the chart area draws
    //pie or radar first; once set, no further data views are returned.
    protected boolean               hasPie          = false;
    protected boolean               hasRadar        = false;

    //what kind of data views do we want to get (type == rectangular?)
    protected boolean               wantAllRectangular  = false;
    protected boolean               want3dChartType     = false;
    protected boolean               wantDrawFront       = false;
    protected boolean               wantPlot            = false;

///////////////////////////////////////////////////////////////////////////
//constructor
///////////////////////////////////////////////////////////////////////////

    /**
     * construct a new iterator.
     * @param chart the chart instance the iterator should work with
     * @param wantAllRectangular true, if the iterator should get only dataviews with
     *          one of the rectangular chart types
     * @param want3dChartType true, if only dataviews with 3d chart types should be returned
     * @param wantDrawFront true, if only chart types with this drawFront should be returned
     * @param wantPlot true, if only chart types PLOT or SCATTER_PLOT should be returned
     *
     * constructor. Since the chart is needed to know it's data views, there
     * exists no default constructor for the dataviewiterator.
     * The flags determine which kinds of dataviews are
     * to be returned. The order of testing is
     * 1. if the chart area draws pie, radar or polar first, than only that should be returned
     * 2. is all types rectangular? if true: return every rectangular type
     * 3. in 3D mode: if 3d chart types are wanted, return only those; otherwise
     *    return non-3d types with the given drawfront value
     * 4. in 2D mode: return rectangular types matching the wanted plot kind
     */
    public DataViewIterator(JCChart chart, boolean wantAllRectangular,
        boolean want3dChartType, boolean wantDrawFront, boolean wantPlot){

        this.chart = chart;
        // With no chart the iterator stays null. getNextDrawable returns before using it, so
        // iteration is empty.
        if(chart != null){
            iterator = chart.getOriginalDataView().iterator();
        }
        this.wantAllRectangular = wantAllRectangular;
        this.want3dChartType    = want3dChartType;
        this.wantDrawFront      = wantDrawFront;
        this.wantPlot           = wantPlot;
        // The flags are set above first because this look-ahead already applies them.
        currentDV               = getNextDrawable();
    }

    //is chart TYPE of view rectangular (types POLAR, RADAR, AREA_RADAR and PIE are not)
    protected boolean isRectangular(final int chartType) {
        // Types outside 0 to 13 throw instead of returning false.
        if (chartType < 0 || chartType > 13) {
            throw (new IllegalArgumentException(
                "Chart type must be one of" + "predefined types."));
        }

        if (chartType == JCChart.PIE || chartType == JCChart.POLAR
            || chartType == JCChart.RADAR || chartType == JCChart.AREA_RADAR) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * get the next suitable drawable view
     * @return the next view from the data views, which is rectangular (if needed)
     */
    protected ChartDataView getNextDrawable(){

        ChartDataView   dv      = null;

        //end here, if chart == null
        if(chart == null){
            return dv;
        }

        //flag, if next view was found
        boolean         found       = false;
        //get ChartArea of this chart to check, if it runs in 3D mode
        final JCChartArea ca        = chart.getChartArea();

        // Once a pie or radar view is found the loop no longer runs, so that view is the last one
        // returned.
        while(iterator.hasNext() && !found && !hasPie && !hasRadar) {
            //get next element
            dv = iterator.next();

            //dv==null or not visible
            if(dv == null || !dv.isVisible()){
                //jump to next iteration
                continue;
            }
            //skip views without a drawable
            ChartDraw d = ca.getDrawable(dv);
            if(d == null){
                continue;
            }

            int chartType = dv.getChartType();
            //pie first
            if(ca.pieFirst){
                // In pie-first mode only the first visible, drawable view of type PIE is returned,
                // and every other view is skipped.
                if(chartType == JCChart.PIE){
                    hasPie  = true;
                    found   = true;
                }
            //radar first
            } else if(ca.radarFirst){
                // Types RADAR and AREA_RADAR both count as radar. Only the first one found is returned.
                if(chartType == JCChart.RADAR || chartType == JCChart.AREA_RADAR){
                    hasRadar    = true;
                    found       = true;
                }
            //polar first
            } else if(ca.polarFirst){
                // Polar sets no stop flag, so every drawable view of type POLAR is returned.
                if(chartType == JCChart.POLAR){
                    found = true;
                }
            } else if(wantAllRectangular){
                if(isRectangular(chartType)){
                    found = true;
                }
				// third dimension is set to true
            } else if(ca.draw3D){
                // In 3D mode a rectangular view passes in one of two ways. If want3dChartType is
                // set, it passes when it has a 3D type. Otherwise it passes when it is not a 3D
                // type and its drawFront equals wantDrawFront, since the XOR is false only for
                // equal values.
                if(isRectangular(chartType)){
                    //we want a 3d charttype, so
                    //only return it, if the 3d value is true
                    if(want3dChartType){
                        if(dv.is3DChartType()){
                            found = true;
                        }
                    } else{
                        //otherwise we want only 2D types with given drawfront
                        if((!dv.is3DChartType()) &&
                                ((wantDrawFront ^ d.drawFront)==false)){
                            found = true;
                        }
                    }
                }
			//2D : third dimension set to false
            } else{
                if(isRectangular(chartType)){
                    boolean isPlot =
                            chartType == JCChart.PLOT ||
                            chartType == JCChart.SCATTER_PLOT;
                    // The XOR is false only when the values are equal. With wantPlot true only
                    // types PLOT and SCATTER_PLOT are returned; with it false only the other rectangular types
                    // are.
                    if((wantPlot ^ isPlot) == false){
                        found = true;
                    }
                }
            }

        }
        // The loop can end on a view that did not match, so dv is cleared here.
        if(!found){
            dv = null;
        }
        return dv;
    }

///////////////////////////////////////////////////////////////////////////
//implement iterator
///////////////////////////////////////////////////////////////////////////
    public boolean hasNext(){
        return currentDV!=null;
    }

    /**
     * Past the end this returns null rather than throwing.
     */
    public ChartDataView next(){
        ChartDataView dv = currentDV;
        currentDV = getNextDrawable();
        return dv;
    }

    public void remove(){
        // Views cannot be removed through this iterator.
        throw (new UnsupportedOperationException(
            "Remove is not supported" + "by this iterator!"));
    }
}
