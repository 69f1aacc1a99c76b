/*
 * Builds image-map hit shapes for chart drawables. For area charts it makes one or two four-corner
 * polygons per data point. Each polygon reaches from the point to its neighbour, or to the
 * midpoint with its neighbour, and down to the baseline or the lower stacked edge. clipTrapezoid,
 * through clipTrapezoidLine, clips these polygons to the axis pixel bounds, and
 * translatePolygonToChartCoords shifts them by the chart area's location and drawing-area origin.
 * getAreaBoundingShapeList runs this per series and returns the shapes, optionally mapping each to
 * a JCDataIndex. Bar rectangles and radar polygons are built the same way; every method is static
 * and shares no state.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.AreaPolygon;
import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataView;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCChart;
import com.klg.jclass.chart.JCChartArea;
import com.klg.jclass.chart.JCDataIndex;
import com.klg.jclass.util.JCNumberUtil;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Vector;

/*
 * Builds the bounding shapes (rectangles and polygons) of chart data drawables,
 * translated into chart coordinates, for use in image maps.
 */
public class BoundingDrawableUtil
{

/*
 *     Clips the edges of the trapezoid against the given min and max points.
 *     The trapezoid is copied first, so the given polygon is left unchanged.
 *     Returns null if the trapezoid lies outside the clipping bounds.
 */
    public static Polygon clipTrapezoid( Polygon trapezoid,
                                   Point trapezoidMin,
                                   Point trapezoidMax,
                                   boolean verticalOrientation )
    {
        // A null input gives null, the same result as a trapezoid clipped away entirely.
        if( trapezoid == null )
            return null;

        // The copy is needed because clipTrapezoidLine writes the new coordinates straight into
        // the arrays of the polygon it gets.
        Polygon result = new Polygon();
        for( int i = 0; i < trapezoid.npoints;i++ )
            result.addPoint( trapezoid.xpoints[i],trapezoid.ypoints[i] );

        // Points 1 and npoints - 2 are the edge between the data corners, and points 0 and npoints
        // - 1 the edge between the base corners. Each edge is clipped against the min point, then
        // the max point. The indices are read from the current npoints because an earlier call may
        // have returned a polygon with one extra point. A null from any step skips the later
        // steps.
        if( result != null )//front left edge
            result = clipTrapezoidLine( result,1, result.npoints - 2,trapezoidMin,false,
                    verticalOrientation );

        if( result != null ) //front right edge
            result = clipTrapezoidLine( result,1,result.npoints - 2,trapezoidMax,true,
                    verticalOrientation );

        if( result != null )//back left edge
            result = clipTrapezoidLine( result,0,result.npoints - 1,trapezoidMin,false,
                    verticalOrientation );

        if( result != null ) //back right edge
            result = clipTrapezoidLine( result,0,result.npoints - 1,trapezoidMax,true,
                    verticalOrientation );

        return result;
    }

/*
 *     Clips the edge between points p1 and p2 against cutLine. The coordinates of the
 *     given polygon are changed in place. Returns null if the edge lies fully beyond
 *     cutLine.x, and a new polygon with an added intersection point if the edge
 *     crosses cutLine.y.
 */
    public static Polygon clipTrapezoidLine( Polygon poly, int p1, int p2, Point cutLine,
                                       boolean check1OnLessThan, boolean verticalOrientation )
    {

        // A null polygon passes through as null, so clipTrapezoid can chain calls without extra
        // checks.
        if( poly == null )
            return null;

        int A,B, intersectionPoint = -1, lastPoint = -1;
        boolean cutPoint = false;
        int[]   x = null;
        int[]   y = null;

        // The arrays alias the polygon's own arrays, so every write below changes poly. When
        // vertical, they are swapped so that the same code clips along the other axis.
        if (!verticalOrientation){
            x = poly.xpoints;
            y = poly.ypoints;
        }
        else {
            x = poly.ypoints;
            y = poly.xpoints;
        }

        // A is the endpoint tested first against cutLine.x: the larger one for a max bound
        // (check1OnLessThan), the smaller one for a min bound. When both x values are equal, A is
        // p1 for a max bound and p2 for a min bound.
        if( x[p1] < x[p2] ) {
            A = ( check1OnLessThan ) ? p2 : p1;
            B = ( check1OnLessThan ) ? p1 : p2;
        }
        else {
            A = ( check1OnLessThan ) ? p1 : p2;
            B = ( check1OnLessThan ) ? p2 : p1;
        }

        // Check 1: A lies beyond the bound (greater than cutLine.x for max, less for min).
        if( ( check1OnLessThan ) ? ( x[A] > cutLine.x ) : ( x[A] < cutLine.x ) ) {// check 1

            // B is at least as far out as A, so the whole edge is outside. This also means x[B]
            // never equals x[A] in the division below.
            if( ( check1OnLessThan ) ? ( x[B] > cutLine.x ) : ( x[B] < cutLine.x ) )
                return null;

            // y is interpolated before x[A] is overwritten, because it needs the old x[A]. Example
            // with a min bound: A=(10,20), B=(30,40), cutLine.x=15 gives y = 20 + 20*5/20 = 25,
            // then x = 15. Integer division truncates.
            y[A] = y[A] + ( y[B] - y[A] ) * ( cutLine.x - x[A] ) / ( x[B] - x[A] );
            x[A] = cutLine.x;
        }

        // Check 2: at least one endpoint is beyond cutLine.y, in the same direction as check 1.
        if( ( check1OnLessThan ) ? ( y[A] > cutLine.y ) || ( y[B] > cutLine.y ) : // check 2
                ( y[A] < cutLine.y ) || ( y[B] < cutLine.y ) ) {
            // Both endpoints are beyond, so the edge is flattened onto cutLine.y and no point is
            // added.
            if( ( check1OnLessThan ) ? ( y[A] > cutLine.y ) && ( y[B] > cutLine.y ) :
                    ( y[A] < cutLine.y ) && ( y[B] < cutLine.y ) ) {// check 2.1
                y[A] = cutLine.y;
                y[B] = cutLine.y;

            }
            else { intersectionPoint = cutLine.y; //check 2.2
                // Exactly one endpoint is beyond, so y[B] - y[A] is never zero. lastPoint is the x
                // where the edge crosses cutLine.y. Example with a max bound: A=(15,25),
                // B=(30,40), cutLine.y=30 gives 15 + 15*5/15 = 20.
                lastPoint = x[A] + ( x[B] - x[A] ) * ( cutLine.y - y[A] ) / ( y[B] - y[A] );
                // Only the endpoint beyond the bound is moved onto cutLine.y. The crossing saved
                // above keeps the part of the edge inside the bound.
                if( ( check1OnLessThan ) ? y[A] > cutLine.y : y[A] < cutLine.y ) {
                    y[A] = cutLine.y; //check 2.2.1
                }
                else {
                    if( ( check1OnLessThan ) ? y[B] > cutLine.y : y[B] < cutLine.y ) { //check 2.2.2
                        y[B] = cutLine.y;
                    }
                }
            }
        }

        // Both values start at -1, so this holds only after check 2.2 ran and both values are zero
        // or more.
        if( lastPoint >= 0 && intersectionPoint >= 0 ) {
            // The crossing is added after the first of A or B met whose index is not 0. For edge
            // (1,2) it lands between points 1 and 2; for edge (0,3) it lands after point 3, just
            // before the wrap to 0. Either way it sits between the two endpoints on the outline.
            Polygon newPoly = new Polygon();
            for( int i = 0; i < poly.npoints; i ++ ) {
                newPoly.addPoint( poly.xpoints[i],poly.ypoints[i] );
                if( ( i == A ) || ( i == B ) ) {
                    if( i != 0 && !cutPoint ) {
                        // The stored pair is swapped back into real x,y order when the arrays were
                        // swapped.
                        if (!verticalOrientation)
                            newPoly.addPoint( lastPoint,intersectionPoint );
                        else
                            newPoly.addPoint( intersectionPoint,lastPoint );
                        // cutPoint limits the copy to a single added point.
                        cutPoint = true;
                    }
                }

            }
            return newPoly;
        }

        // Without a crossing, the same polygon is returned, possibly with endpoints moved in
        // place.
        return poly;
    }




    /*
*     This function builds the bounding polygons of one data point of an area polygon.
*     With map method 1 the first element covers the space between the point and the
*     middle towards the previous point, the second one the space towards the next point.
*     With map methods 2 and 0 the single element covers the space between the point and
*     the next point. inverted swaps the roles of the x and y coordinates.
*/
    public static Polygon[] getAreaBoundingPolygons( ImageMapRules irules,
                                              AreaPolygon areaPolygon,
                                              int point,
                                              Point min,
                                              Point max,
                                              int chartType,
                                              boolean inverted ) {

        Polygon[] polyArr = null;
        // Index 0 of areaPolygon.poly is not a data point. The AREA case reads its y (its x when
        // inverted) as the baseline, so data point `point` sits at index point - startPoint + 1.
        int i = point - areaPolygon.startPoint + 1;
        int i1 = -1;
        // i1 and i2 stay -1 when the point has no previous or next neighbour in this polygon.
        if( point > areaPolygon.startPoint )
            i1 = i - 1;

        int i2 = -1;
        if( point < areaPolygon.endPoint )
            i2 = i + 1;

        // With map method 1, the first point leaves slot 0 null. The last point gets a one-slot
        // array holding only its previous half.
        if( irules.getMapMethod() == 1 ) {
            if( i2 >= 0 )
                polyArr = new Polygon[2];
            else polyArr=new Polygon[1];
            // For AREA, the polygon is an upright strip from the data edge down to the baseline.
            if( chartType == JCChart.AREA ) {
                int x = areaPolygon.poly.xpoints[i];
                int y = areaPolygon.poly.ypoints[i];
                if( i1 >= 0 ) {
                    Polygon previous = new Polygon();

                    int xPrev = areaPolygon.poly.xpoints[i1];
                    int yPrev = areaPolygon.poly.ypoints[i1];

//                center between previous and current points

                    xPrev += (int)( (double)(x - xPrev) / 2 );
                    // The midpoint truncates toward zero. Example: x=40, xPrev=30 gives 35; x=30,
                    // xPrev=41 gives 41 + (int)(-5.5) = 36.
                    yPrev += (int)( (double)(y - yPrev) / 2 );

                    // Corners in order: baseline under the midpoint, the midpoint, the point, and
                    // the baseline under the point. Inverted uses xpoints[0] as the baseline.
                    if( !inverted) {
                        previous.addPoint( xPrev,areaPolygon.poly.ypoints[0] ); // 1
                        previous.addPoint( xPrev,yPrev );                    // 2
                        previous.addPoint( x, y );                        // 3
                        previous.addPoint( x, areaPolygon.poly.ypoints[0] ); // 4
                    }
                    else { //inverted case
                        previous.addPoint( areaPolygon.poly.xpoints[0],yPrev ); // 1
                        previous.addPoint( xPrev,yPrev );                    // 2
                        previous.addPoint( x, y );                        // 3
                        previous.addPoint( areaPolygon.poly.xpoints[0], y );  // 4
                    }

                    // Clipping may return null, which leaves a null slot in the result.
                    previous = clipTrapezoid( previous,min,max,inverted );

                    polyArr[0] = previous;
                }

                if( i2 >= 0 ) {
                    Polygon next= new Polygon();

                    int xNext = areaPolygon.poly.xpoints[i2];
                    int yNext = areaPolygon.poly.ypoints[i2];

                    // Measured from the next point back toward this one. Example: x=40, xNext=51
                    // gives 51 - 5 = 46.
                    xNext = xNext - (int)( (double)(xNext - x) / 2 );
                    yNext = yNext - (int)( (double)(yNext - y) / 2 );

                    if (!inverted){
                        next.addPoint( x,areaPolygon.poly.ypoints[0] ); // 1
                        next.addPoint( x,y );                        // 2
                        next.addPoint( xNext,yNext );                    // 3
                        next.addPoint( xNext,areaPolygon.poly.ypoints[0] ); // 4
                    }
                    else {
                        next.addPoint( areaPolygon.poly.xpoints[0], y );     // 1
                        next.addPoint( x,y );                        // 2
                        next.addPoint( xNext,yNext );                    // 3
                        next.addPoint( areaPolygon.poly.xpoints[0], yNext ); // 4
                    }

                    next = clipTrapezoid( next, min, max, inverted );

                    polyArr[1] = next;
                }

            }
            else {
                if( chartType == JCChart.STACKING_AREA ) {
                    int sides = areaPolygon.poly.npoints;
                    // For STACKING_AREA, point i is paired with index sides - i, whose y (x when
                    // inverted) gives the lower edge of the strip. Example: sides=10, i=2 gives
                    // i3=8.
                    int i3 = sides - i;
                    if( i3 == sides )
                        i3 = 0;

                    int x3 = areaPolygon.poly.xpoints[i];
                    int y3 = areaPolygon.poly.ypoints[i];
                    int x4 = areaPolygon.poly.xpoints[i3];
                    int y4 = areaPolygon.poly.ypoints[i3];

                    if( i1 >= 0 ) {
                        Polygon previous = new Polygon();

                        // The previous point's lower partner is found the same way, with the same
                        // wrap of sides to 0.
                        int i4 = sides - i1;
                        if( i4 == sides )
                            i4 = 0;

                        int xp3 = areaPolygon.poly.xpoints[i1];
                        int yp3 = areaPolygon.poly.ypoints[i1];
                        int xp4 = areaPolygon.poly.xpoints[i4];
                        int yp4 = areaPolygon.poly.ypoints[i4];

//                center between previous and current points

                        xp3 += (int)( (double)(x3 - xp3) / 2 );
                        // Both the upper and the lower neighbour are moved halfway toward the
                        // current pair, truncating as in the AREA case.
                        yp3 += (int)( (double)(y3 - yp3) / 2 );
                        xp4 += (int)( (double)(x4 - xp4) / 2 );
                        yp4 += (int)( (double)(y4 - yp4) / 2 );

                        if( !inverted ) {
                            // The strip keeps the upper point's x and takes its bottom y from the
                            // lower partner, so it stays upright.
                            previous.addPoint( xp3,yp4 ); // 1
                            previous.addPoint( xp3,yp3 ); // 2
                            previous.addPoint( x3, y3 );  // 3
                            previous.addPoint( x3, y4 );  // 4
                        }
                        else {
                            previous.addPoint( xp4,yp3 ); // 1
                            previous.addPoint( xp3,yp3 ); // 2
                            previous.addPoint( x3, y3 );  // 3
                            previous.addPoint( x4, y3 );  // 4
                        }

                        previous = clipTrapezoid( previous, min, max, inverted );

                        polyArr[0] = previous;
                    }

                    if( i2 >= 0 ) {
                        Polygon next= new Polygon();

                        // The next point's lower partner uses sides - i2 with no wrap check.
                        int i5 = sides - i2;
                        int xn3 = areaPolygon.poly.xpoints[i2];
                        int yn3 = areaPolygon.poly.ypoints[i2];
                        int xn4 = areaPolygon.poly.xpoints[i5];
                        int yn4 = areaPolygon.poly.ypoints[i5];

                        xn3 -= (int)( (double)(xn3 - x3) / 2 );
                        yn3 -= (int)( (double)(yn3 - y3) / 2 );
                        xn4 -= (int)( (double)(xn4 - x4) / 2 );
                        yn4 -= (int)( (double)(yn4 - y4) / 2 );

                        if( !inverted ) {
                            next.addPoint( x3,y4 ); // 1
                            next.addPoint( x3,y3 ); // 2
                            next.addPoint( xn3,yn3 );  // 3
                            next.addPoint( xn3,yn4 );  // 4
                        }
                        else {
                            next.addPoint( x4,y3 ); // 1
                            next.addPoint( x3,y3 ); // 2
                            next.addPoint( xn3,yn3 );  // 3
                            next.addPoint( xn4, yn3 );  // 4
                        }

                        next = clipTrapezoid( next, min, max, inverted );

                        polyArr[1] = next;
                    }
                }
            }
        }
        else { if( irules.getMapMethod() == 2
                || irules.getMapMethod() == 0 ) {
            // Map methods 2 and 0 give one slot, filled only when a next point exists. The last
            // point gets a null slot, and any other map method returns null.
            polyArr = new Polygon[1];

            if( i2 >= 0 ) {
                Polygon part = new Polygon();
                if( chartType == JCChart.AREA ) {
                    if( !inverted ) {
                        // Corners: baseline under the point, the point, the next point, and the
                        // baseline under the next point. No midpoints are used here.
                        part.addPoint( areaPolygon.poly.xpoints[i],areaPolygon.poly.ypoints[0] ); // 1
                        part.addPoint( areaPolygon.poly.xpoints[i],areaPolygon.poly.ypoints[i] ); // 2
                        part.addPoint( areaPolygon.poly.xpoints[i2],areaPolygon.poly.ypoints[i2] ); // 3
                        part.addPoint( areaPolygon.poly.xpoints[i2], areaPolygon.poly.ypoints[0] ); // 4
                    }
                    else {
                        part.addPoint( areaPolygon.poly.xpoints[0],areaPolygon.poly.ypoints[i] ); // 1
                        part.addPoint( areaPolygon.poly.xpoints[i],areaPolygon.poly.ypoints[i] ); // 2
                        part.addPoint( areaPolygon.poly.xpoints[i2],areaPolygon.poly.ypoints[i2] ); // 3
                        part.addPoint( areaPolygon.poly.xpoints[0], areaPolygon.poly.ypoints[i2] ); // 4
                    }
                }
                else {
                    if( chartType == JCChart.STACKING_AREA ) {
                        int sides = areaPolygon.poly.npoints;
                        // The lower partners of i and i2 are found by the same sides - index
                        // pairing as in map method 1.
                        int i3 = sides - i;
                        if( i3 == sides )
                            i3 = 0;
                        int i4 = sides - i2;
                        if( !inverted ) {
                            part.addPoint( areaPolygon.poly.xpoints[i],areaPolygon.poly.ypoints[i3] ); // 1
                            part.addPoint( areaPolygon.poly.xpoints[i],areaPolygon.poly.ypoints[i] ); // 2
                            part.addPoint( areaPolygon.poly.xpoints[i2],areaPolygon.poly.ypoints[i2] ); // 3
                            part.addPoint( areaPolygon.poly.xpoints[i2], areaPolygon.poly.ypoints[i4] ); // 4
                        }
                        else {
                            part.addPoint( areaPolygon.poly.xpoints[i3],areaPolygon.poly.ypoints[i] ); // 1
                            part.addPoint( areaPolygon.poly.xpoints[i],areaPolygon.poly.ypoints[i] ); // 2
                            part.addPoint( areaPolygon.poly.xpoints[i2],areaPolygon.poly.ypoints[i2] ); // 3
                            part.addPoint( areaPolygon.poly.xpoints[i4], areaPolygon.poly.ypoints[i2] ); // 4
                        }
                    }
                }

                // The whole strip is clipped like the halves of map method 1.
                part = clipTrapezoid( part, min, max, inverted );

                polyArr[0] = part;
            }
        }
        }

        return polyArr;

    }


    /*
*    This method builds the bounding polygons for every data point of the given area polygon
*/
    public static Polygon[][]
    getAreaBoundingPolygons( ImageMapRules   irules,
                             AreaPolygon       areaPolygon,
                             Point           min,
                             Point           max,
                             int             chartType,
                             boolean         inverted ) {
        Polygon[][] polyArr;

        int           arrSize = -1;
        // Example: startPoint=2, endPoint=6 gives 5 points. Map method 1 yields 5 entries and the
        // other methods yield 4, because the last point has no strip of its own there.
        int nrofpoints = areaPolygon.endPoint - areaPolygon.startPoint + 1;

        if( irules.getMapMethod() == 1 )
            arrSize = nrofpoints;
        else
            arrSize = nrofpoints - 1;

        polyArr = new Polygon[arrSize][];

        for( int i = 0; i < arrSize; i ++ ) {
            // Entry i belongs to data point startPoint + i. The map type 0 branch of
            // getAreaBoundingShapeList relies on this to rebuild the category.
            polyArr[i] = getAreaBoundingPolygons( irules, areaPolygon, areaPolygon.startPoint + i,
                    min,max,chartType,inverted );
        }

        return polyArr;
    }

    /**
     * Gathers the translated area shapes of the visible series, and of the rules' series only when
     * one is set. Each shape is put into hashtable with its JCDataIndex when hashtable is given.
     * Map type 2 gives one series-level index (point -1), and map type 0 gives per-point indexes;
     * other map types yield an empty list.
     */
    public static java.util.List
    getAreaBoundingShapeList( ImageMapRules        irules,
                              java.util.Map          hashtable,
                              ChartDataView      cdv,
                              JCChartArea  chartArea,
                              java.util.List         seriesList,
                              java.util.Vector[]       polyVectArr,
                              java.awt.Point          location,
                              double testNumber,
                              boolean         inverted,
                              boolean       backToFront ) {

        int i_series= -1;
        int i_category = -1;

        JCDataIndex    jcdi = null;
        java.util.List returnList = new Vector();

        // Null rules return null rather than an empty list.
        if( irules == null )
            return null;

        int mapType         = irules.getMapType();
        irules.getDataView();
        ChartDataViewSeries          dataViewSer = irules.getSeries();
        // A negative cat asks for every category. Otherwise, in map type 0, only that category is
        // mapped.
        int         cat         = irules.getPoint();

        // The axis extremes are converted to pixels. They then bound the clipping of every strip.
        Point dataMin = new Point(
                cdv.getXAxis().toPixel( cdv.getXAxis().getMin() ),
                cdv.getYAxis().toPixel( cdv.getYAxis().getMin() ) );

        Point dataMax = new Point(
                cdv.getXAxis().toPixel( cdv.getXAxis().getMax() ),
                cdv.getYAxis().toPixel( cdv.getYAxis().getMax() ) );

        // Each pair is sorted so that dataMin holds the smaller pixel value on each axis,
        // whichever axis end produced it. This is the order clipTrapezoid expects for its min and
        // max.
        Point lowest = new Point(
                (int)Math.min( dataMin.getX(), dataMax.getX() ),
                (int)Math.min( dataMin.getY(), dataMax.getY() ) );
        dataMax = new Point(
                (int)Math.max( dataMin.getX(), dataMax.getX() ),
                (int)Math.max( dataMin.getY(), dataMax.getY() ) );
        dataMin = lowest;

        // backToFront walks the series by ascending index, otherwise by descending index. This
        // sets the order in which shapes enter the returned list.
        for( i_series = ( ( backToFront ) ? 0 : ( seriesList.size() - 1 ) );
        ( ( backToFront ) ? ( i_series < seriesList.size() ) : ( i_series >= 0 ) );
        i_series += ( ( backToFront ) ? 1 : -1 ) ) {
            ChartDataViewSeries  s            = (ChartDataViewSeries)seriesList.get( i_series );
            if( s == null || !s.isVisible() )
                continue;
            // Every series is skipped while location's x or y equals testNumber, which leaves the
            // list empty.
            if( location.getX() == testNumber || location.getY() == testNumber )
                continue;

            if( mapType == 2 ) {
                if( dataViewSer == null || dataViewSer == s ) {
                    // polyVectArr is indexed by series position, one Vector of AreaPolygon
                    // segments per series.
                    Vector polyVect = polyVectArr[i_series];
                    for( int j_seg = 0; j_seg < polyVect.size(); j_seg ++ ) {
                        AreaPolygon areaPolygon = (AreaPolygon)polyVect.elementAt( j_seg );
                        // One index, with point -1, is shared by all shapes of the segment.
                        jcdi = new JCDataIndex( cdv, s, i_series, -1 );

                        Polygon[][] shArr2 = getAreaBoundingPolygons( irules, areaPolygon, dataMin,
                                dataMax, cdv.getChartType(), inverted );

                        for( int i = 0; i < shArr2.length; i ++ ) {
                            for( int j = 0; j < shArr2[i].length; j ++ ) {
                                if( shArr2[i][j] == null )
                                    continue;
                                // Shapes are translated before being stored, so map keys and list
                                // entries carry chart coordinates.
                                Polygon ref = translatePolygonToChartCoords( chartArea, shArr2[i][j] );
                                if( hashtable != null )
                                    hashtable.put(  ref, jcdi );
                                returnList.add(ref );
                            }
                        }
                    }
                }
            }
            else {
                if( mapType == 0 ) {
                    if( dataViewSer == null || dataViewSer == s ) {
                        Vector polyVect = polyVectArr[i_series];
                        for( int j_seg = 0; j_seg < polyVect.size(); j_seg ++ ) {
                            AreaPolygon areaPolygon = (AreaPolygon)polyVect.elementAt( j_seg );
                            if( cat < 0 ) {
                                Polygon[][] shArr2 = getAreaBoundingPolygons( irules,areaPolygon,
                                        dataMin,dataMax,cdv.getChartType(),inverted );
                                for( int i = 0; i < shArr2.length; i ++ ) {
                                    for( int j = 0; j < shArr2[i].length; j ++ ) {
                                        if( shArr2[i][j] == null )
                                            continue;
                                        // Outer entry i is data point startPoint + i, as built by
                                        // the per-point loop above.
                                        i_category = i + areaPolygon.startPoint;
                                        jcdi = new JCDataIndex( cdv, s, i_series, i_category );
                                        Polygon ref =
                                                translatePolygonToChartCoords( chartArea, shArr2[i][j] );
                                        if( hashtable != null )
                                            hashtable.put( ref, jcdi );
                                        returnList.add( ref );
                                    }
                                }
                            }
                            else {
                                // A category outside this segment's range adds nothing for the
                                // segment.
                                if( cat >= areaPolygon.startPoint && cat <= areaPolygon.endPoint ) {
                                    i_category = cat;
                                    Polygon[] shC = getAreaBoundingPolygons( irules,areaPolygon,
                                            i_category,dataMin,dataMax,cdv.getChartType(),inverted );
                                    for( int i = 0; i < shC.length; i ++ ) {
                                        if( shC[i] == null )
                                            continue;
                                        jcdi    = new JCDataIndex( cdv,s,i_series,i_category );
                                        Polygon ref =
                                                translatePolygonToChartCoords( chartArea, shC[i] );
                                        if( hashtable != null )
                                            hashtable.put( ref, jcdi );
                                        returnList.add( ref );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return returnList;
    }

    /**
     * Returns the smallest rectangle holding the bounding shapes of all non-null bars, each placed
     * in chart coordinates by getBoundingBarShape.
     */
    public static Object getBoundingBarClusterShape( java.util.List barPointsList,
                                              JCChartArea chartArea,
                                              boolean inverted ) {

        if( barPointsList == null )
            return null;
        chartArea.location();
        chartArea.getDrawingArea();
        // Starting at MAX_VALUE lets the first rectangle set the left and top edges.
        int x = java.lang.Integer.MAX_VALUE; //set start point
        int width = 0;
        int y = java.lang.Integer.MAX_VALUE; //set start point
        int height = 0;
        Rectangle    getDistanceRect;
        for( int i = 0; i < barPointsList.size(); i ++ ) {

            BarPoint bp = (BarPoint)barPointsList.get( i );

            if( bp == null )
                continue;

            Object obj   = getBoundingBarShape( bp, chartArea, inverted );
            if( obj instanceof Rectangle) {
                getDistanceRect = (Rectangle)obj;

                x  = Math.min( x, ( getDistanceRect ).x );
                // width and height hold the largest right and bottom edges. They become sizes only
                // at the return. Example: (10,20,5,30) and (18,15,6,10) give (10,15,14,35).
                width  = Math.max( width, ( getDistanceRect ).x + ( getDistanceRect ).width );
                y    = Math.min( y, ( getDistanceRect ).y );
                height = Math.max( height, ( getDistanceRect ).y + ( getDistanceRect ).height );
            }
        }
        // With no usable bar, the result is Rectangle(MAX_VALUE, MAX_VALUE, -MAX_VALUE,
        // -MAX_VALUE).
        return new Rectangle( x, y, width - x, height - y );
    }


    /**
     * Not inverted, the shape is the bar's front rectangle. Inverted, it is the box around the top
     * and side point sets and the front. Either result is shifted into chart coordinates.
     */
    public static Object getBoundingBarShape( BarPoint bp, JCChartArea chartArea,
                                       boolean inverted ) {
        if( bp == null )
            return null;

        Point loc  = chartArea.location();
        Rectangle topLeft = chartArea.getDrawingArea();

        if( inverted ) {

            int x = java.lang.Integer.MAX_VALUE; //set start point
            int width = 0;
            int y = java.lang.Integer.MAX_VALUE; //set start point
            int height = 0;

            // The top point set is turned into a polygon so that its corners can be scanned for
            // the extremes.
            Polygon topPoly = JCNumberUtil.pointsToPolygon( bp.top );
            for( int j = 0; j < topPoly.npoints; j ++ ) {
                //get distance
                x    = Math.min( x, topPoly.xpoints[j] );
                // As in the cluster method, width and height hold maximum x and y until the
                // rectangle is built.
                width  = Math.max( width, topPoly.xpoints[j] );
                y    = Math.min( y, topPoly.ypoints[j] );
                height = Math.max( height, topPoly.ypoints[j] );
            }

            Polygon sidePoly = JCNumberUtil.pointsToPolygon( bp.side );
            for( int j = 0; j < sidePoly.npoints; j ++ ) {
                //get distance
                x    = Math.min( x, sidePoly.xpoints[j] );
                width  = Math.max( width, sidePoly.xpoints[j] );
                y    = Math.min( y, sidePoly.ypoints[j] );
                height = Math.max( height, sidePoly.ypoints[j] );
            }

            x    = Math.min( x, bp.front.x );
            width  = Math.max( width, bp.front.x + bp.front.width );
            y    = Math.min( y, bp.front.y );
            height = Math.max( height, bp.front.y + bp.front.height );

            Rectangle returnRect = new Rectangle( x, y, width - x, height - y );
            //adjust coordinates of clipped rect
            returnRect.x += topLeft.x;
            returnRect.y += topLeft.y;
            returnRect.x += loc.x;
            returnRect.y += loc.y;

            return returnRect;

        }
        else {
            // A new rectangle is made so that shifting it leaves bp.front unchanged.
            Rectangle returnRect = new Rectangle( bp.front.x, bp.front.y, bp.front.width, bp.front.height );
            returnRect.x += topLeft.x;
            returnRect.y += topLeft.y;
            returnRect.x += loc.x;
            returnRect.y += loc.y;
            return returnRect;
        }
    }

/*
*   Translates the given polygon from drawing area coordinates into chart coordinates
*/
    static public Polygon
    translatePolygonToChartCoords( JCChartArea chartArea, Polygon poly ) {

        // A null polygon gives null, so callers may pass clipped-away shapes through.
        if( poly == null )
            return null;

        int        addToX    = 0;
        int        addToY    = 0;
        Polygon      result    = null;
        java.awt.Point         loc     = chartArea.location();
        java.awt.Rectangle     topLeft = chartArea.getDrawingArea();

        // Example: drawing area at (5,8) and location (100,50) move every point by (105,58).
        addToX = topLeft.x + loc.x;
        addToY = topLeft.y + loc.y;
        // A new polygon is built so that the input's coordinates stay in drawing-area terms.
        result = new Polygon();
        for( int i = 0; i < poly.npoints; i ++ ) {
            result.addPoint( poly.xpoints[i] + addToX, poly.ypoints[i] + addToY );
        }

        return result;
    }


    /**
     * The bounding polygons of every point of an area radar polygon, element j for point
     * j + startPoint; null where the point sits at the centre.
     */
    public static Polygon[] getAreaRadarBoundingPolygons(ImageMapRules irules, AreaPolygon ap, Point center) {
        // When endPoint is before startPoint, the result is an empty array.
        Polygon[] result = new Polygon[Math.max(0, ap.endPoint - ap.startPoint + 1)];
        for (int j = 0; j < result.length; j++)
            result[j] = getAreaRadarBoundingPolygons(irules, ap, j + ap.startPoint, center);
        return result;
    }

    /**
     * The bounding polygon of one point of an area radar polygon, as AreaRadarChartDraw
     * defines it: the centre, halfway to the previous point, the point, halfway to the next.
     */
    public static Polygon getAreaRadarBoundingPolygons(ImageMapRules irules, AreaPolygon ap, int point, Point center) {
        // k indexes the polygon directly, with no baseline point in front. n is the last index
        // valid both for the point range and for poly.npoints.
        int k = point - ap.startPoint, n = Math.min(ap.endPoint - ap.startPoint, ap.poly.npoints - 1);
        // Points outside 0..n have no shape.
        if (k < 0 || k > n) return null;
        int x1 = ap.poly.xpoints[k], y1 = ap.poly.ypoints[k];
        // A point at the centre gives an empty wedge, so null is returned.
        if (x1 == center.x && y1 == center.y) return null;
        Polygon p = new Polygon();
        p.addPoint(center.x, center.y);
        // The neighbours wrap, n for k = 0 and 0 for k = n, which closes the radar ring. A
        // neighbour at the centre adds no point, so the polygon has 2 to 4 points.
        addHalfway(p, ap.poly, k > 0 ? k - 1 : n, x1, y1, center);
        p.addPoint(x1, y1);
        addHalfway(p, ap.poly, k < n ? k + 1 : 0, x1, y1, center);
        return p;
    }

    private static void addHalfway(Polygon p, Polygon poly, int m, int x1, int y1, Point center) {
        // The point added lies halfway from the neighbour toward the current point, truncated.
        // Example: neighbour (10,10) and point (15,20) give (12,15).
        int x = poly.xpoints[m], y = poly.ypoints[m];
        if (x != center.x || y != center.y)
            p.addPoint(x + (int) ((x1 - x) / 2.), y + (int) ((y1 - y) / 2.));
    }
}
