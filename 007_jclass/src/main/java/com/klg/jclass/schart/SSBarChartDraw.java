/*
 * Computes image-map shapes from the bar points kept in pts, whose rows are offsets from
 * firstLast.x and whose columns are series. Map type 0 gives one shape per bar, keyed to a
 * JCDataIndex for its series and point. Map type 1 gives one shape per point cluster, keyed with a
 * null series and index -1. The rules can narrow the result to one series and one point. Each
 * shape is added to the returned list and, when map is non-null, stored in the map as a key. With
 * a depth offset, the walk order depends on inverted, the delta sign and x_reversed.
 */
package com.klg.jclass.schart;

import com.klg.jclass.chart.BarChartDraw;
import com.klg.jclass.chart.BarPoint;
import com.klg.jclass.chart.ChartDataViewSeries;
import com.klg.jclass.chart.JCDataIndex;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SSBarChartDraw extends BarChartDraw implements DrawableBounding, Serializable {
    public List getBoundingShapeList(ImageMapRules r, Map map){
        // Returns null when no bar points are held or no rules are given.
        if(firstLast==null||pts==null)
            return null;

        if(r==null) return null;

        // map type 0: one shape per bar; map type 1: one shape per cluster
        int mapType=r.getMapType();
        r.getDataView();
        ChartDataViewSeries cdr=r.getSeries();
        // A negative point selects every point.
        int point=r.getPoint();

        Vector shapes=new Vector();

        // Any nonzero depth offset selects the ordered walk below and is also passed to the shape
        // builders.
        boolean backwards=delta_x!=0 || delta_y!=0;

        if(!backwards){
            for(int i=firstLast.x; i<=firstLast.y; i++){
                // Rows of pts are offsets from the first point; with firstLast=(5,9), point i=7
                // reads row 2.
                int point_index=i-firstLast.x;
                if(pts[point_index]==null) continue;

                // v exists only for map type 1 with a matching point, and it is only used under
                // that same condition.
                Vector v=null;
                if(mapType==1){
                    if(point<0||point==i){
                        v=new Vector();
                    }
                }

                for(int j=0; j<pts[point_index].length; j++){
                    // Visibility is looked up by position j in seriesList; hidden series are
                    // skipped. The ordered walk below filters only null points.
                    boolean visible=((ChartDataViewSeries)seriesList.get(j)).isVisible();

                    if(!visible)
                        continue;

                    BarPoint p=null;
                    try{
                        p=pts[point_index][j];
                    } catch(ArrayIndexOutOfBoundsException e){
                        //ignore this point
                    }
                    // Skips holes, where x or y equals holeValue, and bars that have no front
                    // face.
                    if(p == null || p.x==holeValue || p.y==holeValue || p.front == null)
                        continue;


                    if(mapType==0){
                        // cdr limits the result to one series, compared by identity.
                        if(cdr!=null&&cdr!=(ChartDataViewSeries)seriesList.get(j))
                            continue;

                        if(point<0||point==i){
                            //SERIES AND POINT
                            JCDataIndex di=new JCDataIndex(dataObject, (ChartDataViewSeries)seriesList.get(j), j, i);
                            Object s=BoundingDrawableUtil.getBoundingBarShape (p, chartArea, backwards);

                            if(map!=null)
                                map.put (s, di);

                            shapes.addElement (s);
                        }
                    } else {
                        if(mapType==1){
                            if(point<0||point==i){
                                v.addElement (p);
                            }
                        }
                    }
                }

                if(mapType==1){
                    if(point<0||point==i){
                        JCDataIndex di=new JCDataIndex(dataObject, null, -1, i);
                        // An empty vector is passed when no bar of this point qualified.
                        Object s=BoundingDrawableUtil.getBoundingBarClusterShape (v, chartArea, backwards);
                        if(map!=null)
                            map.put (s, di);
                        shapes.addElement (s);
                    }
                }
            }
        } else {
            // walk points and series in reverse when the depth offset points the other way
            int swapped_index;
            // Not inverted with delta_x>0 keeps x_reversed; otherwise 1^x_reversed, its opposite
            // when it is 0 or 1. For example, x_reversed=0 with delta_x=-5 gives 1, a reverse
            // walk.
            if(inverted)
                swapped_index=delta_y<=0 ? x_reversed : 1^x_reversed;
            else
                swapped_index=delta_x>0 ? x_reversed : 1^x_reversed;

            int first_j=0;
            int last_j=seriesList.size()-1;
            int start, default_j;
            byte step;
            boolean loop_requirement;
            // A nonzero index walks from the last point to the first and from the last series to
            // the first.
            if(swapped_index!=0){
                start=firstLast.y;
                default_j=last_j;
                step=-1;
                // Checks at first only that the range is non-empty; the update at the end of each
                // pass then decides whether another pass runs, so one loop header serves both
                // directions.
                loop_requirement=start>=firstLast.x;
            } else {
                start=firstLast.x;
                default_j=first_j;
                step=1;
                loop_requirement=start<=firstLast.y;
            }

            for(int i=start; loop_requirement; i+=step){
                Vector v=null;
                if(mapType==1){
                    if(point<0||point==i){
                        v=new Vector();
                    }
                }

                // With no series, last_j is -1, so neither direction's test passes and no bars are
                // read.
                boolean j_requirement=(swapped_index==0 ? default_j<=last_j : default_j>=first_j);
                for(int j=default_j; j_requirement; j+=step){
                    BarPoint p2=null;
                    try{
                        // A series index outside the row, or a null row, leaves p2 null, and that bar is skipped.
                        if(pts[i-firstLast.x]!=null)
                            p2=pts[i-firstLast.x][j];
                    } catch(ArrayIndexOutOfBoundsException e){
                        //ignore this point
                    }

                    if(p2 != null){
                        if(mapType==0){
                            if((cdr==null||cdr==(ChartDataViewSeries)seriesList.get(j)) && (point<0||point==i)){
                                //SERIES AND POINT
                                JCDataIndex di=new JCDataIndex(dataObject, (ChartDataViewSeries)seriesList.get(j), j, i);
                                Object s=BoundingDrawableUtil.getBoundingBarShape (p2, chartArea, backwards);
                                if(map!=null)
                                    map.put (s, di);

                                shapes.addElement (s);
                            }
                        } else {
                            if(mapType==1){
                                if(point<0||point==i){
                                    v.addElement (p2);
                                }
                            }
                        }
                    }

                    // Continues until j reaches the end; going forward with last_j=2, the pass
                    // with j=2 tests 2<2 and stops.
                    j_requirement=(swapped_index==0 ? j<last_j : j>first_j);
                }

                if(mapType==1){
                    if(point<0||point==i){
                        JCDataIndex di=new JCDataIndex(dataObject, null, -1, i);
                        Object s=BoundingDrawableUtil.getBoundingBarClusterShape (v, chartArea, backwards);
                        if(map!=null)
                            map.put (s, di);
                        shapes.addElement (s);
                    }
                }

                // Same after-pass test for points; a reverse walk over firstLast=(5,9) stops after
                // i=5.
                loop_requirement=(swapped_index==0 ? i<firstLast.y : i>firstLast.x);
            }
        }

        return shapes;
    }

    public void initializeBoundingCalcs (){
        //noop
    }
}
