/*
 * Orders PieSortPoint objects by falling y: a smaller y in a returns 1, equal y returns 0.
 */
package com.klg.jclass.chart;

import java.util.Comparator;

class PieSortDescending implements Comparator
{
    public int compare (Object a, Object b)
    {
    	if ( ((PieSortPoint)a).y < ((PieSortPoint)b).y ){
    	    return 1;
        }

    	return ((PieSortPoint)a).y <= ((PieSortPoint)b).y ? 0 : -1;
    }
}
