package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.JCChartBundle;
import com.klg.jclass.chart.LabelledChartDataModel;

/**
 * Utilities for turning a ChartDataModel into a data source String in
 * ARRAY format (one X series shared by all series) or GENERAL format
 * (each series with its own X values), and for generating X series.
 */
public class ChartDataSourceUtil {

    private static final String QUOTE		= "\'";
    private static final String NL 		= "\n";
    private static final String BLANK	= " ";
    private static final String COMMENT	= "#";

    /**
     * Build data source String to support writing data file
     */
    public static String buildDataSourceString(ChartDataModel cdm) {
	
	// A null model or one with no series yields an empty string, not a header.
	if (cdm == null || cdm.getNumSeries() <= 0) return "";
	
	double xSeries[][], ySeries[][];
	String sLabels[] = null, pLabels[] = null, dataSourceName = null;
	boolean holesPlugged = false;
	double holeValue = Double.MAX_VALUE;
	
	int ANumSeries = cdm.getNumSeries();
	
	// fetch optional labels
	if (cdm instanceof LabelledChartDataModel) {
	    LabelledChartDataModel temp = (LabelledChartDataModel)cdm;
	    pLabels = temp.getPointLabels();
	    sLabels = temp.getSeriesLabels();
	    dataSourceName = temp.getDataSourceName();
	}
	
	// determine whether we look for 'hole values' or not
	if (cdm instanceof HoleValueChartDataModel) {
	    holeValue = ((HoleValueChartDataModel)cdm).getHoleValue();
	    holesPlugged = true;
	}
	
	// fetch values; an x series identical to the first one is not stored again
	xSeries = new double[ANumSeries][];
	ySeries = new double[ANumSeries][];
	double[] arr;
	boolean[] sharedX = new boolean[ANumSeries];
	for(int i = 0; i < ANumSeries; i++) {
	    arr = cdm.getXSeries(i);
	    // This is an identity test on the array reference, not a comparison of contents. A source
	    // that returns a fresh array per call, such as BaseDataSource with cloneArrays on, never
	    // matches here, so its output is GENERAL.
	    if (i != 0 && arr == xSeries[0])
		sharedX[i] = true; // shared with the first series
	    else
		xSeries[i] = arr;
	    ySeries[i] = cdm.getYSeries(i);
	    
	}
	                 
	// case of >= 2 x series means treat each series as an individual
	// eg., a GENERAL data file, each series can have its own X values
	if (xSeries.length > 1 && xSeries[1] == null && sameLengths(ySeries)) {
	    // trim unused array and retain actual array of Xs
	    double[] arrayXs = xSeries[0];
	    xSeries = new double[1][]; // trim to 1 element
	    xSeries[0] = arrayXs;
	}
	
	// okay, start forming the String
	StringBuffer buffer = new StringBuffer();
	
	if (xSeries.length == 1) { // the case of Array format
	    int nSeries = ySeries.length;
	    // The point count comes from the first Y series and is used for the X row and for every Y
	    // row.
	    int numberOfPoints = ySeries[0].length;
	    buffer.append(commentLine1);
	    buffer.append(commentLine2);	
	    buffer.append(commentLine3);
	    buffer.append(commentLine4);
	    buffer.append("ARRAY ");
	    
	    if (dataSourceName != null) { // set optional dataSourceName
		buffer.append(QUOTE + dataSourceName + QUOTE + BLANK);
	    } else {
		buffer.append("\'\' ");
	    }
	    
	    // For example: "ARRAY 'name' 2 4 " followed by a newline.
	    buffer.append(nSeries + BLANK + numberOfPoints + BLANK + NL);
	    
	    // add hole value
	    if (holesPlugged && holeValue != Double.MAX_VALUE) {
		buffer.append("HOLE " + holeValue + NL);
	    }
	    
	    // add point labels
	    writePointLabels(pLabels, buffer);
	    
	    // The X row starts with an empty label, in the same column position as a series label.
	    buffer.append("'' "); 
	    for(int p=0;p<numberOfPoints;p++) {
		buffer.append((xSeries[0] != null ? xSeries[0][p] : p) + BLANK);
	    }
	    buffer.append(NL);
	    
	    
	    for (int r=0;r<nSeries;r++) { // construct each series row
		// set optional series labels
		if (sLabels != null && r < sLabels.length && 
		    sLabels[r] != null) {
		    buffer.append(QUOTE + sLabels[r] + QUOTE + BLANK);
		} else {
		    buffer.append("'' ");
		}
		
		for (int c=0;c<numberOfPoints;c++) {
		    // Exact equality with the hole value writes the HOLE token in place of the number.
		    if (holesPlugged && ySeries[r][c] == holeValue)
			buffer.append("HOLE ");
		    else
			buffer.append(ySeries[r][c]+BLANK);
		}
		
		buffer.append(NL);
	    } // end series writing
	    buffer.append(NL);
	} else { // the case of General format
	    buffer.append("GENERAL "); // the GENERAL tag
	    
	    if (dataSourceName != null) {
		buffer.append(QUOTE + dataSourceName + QUOTE + BLANK);
	    } else {
		buffer.append("\'\' ");
	    }
	    
	    // print number of series
	    buffer.append(ySeries.length + BLANK);
	    
	    // print maximum number of values in data for general format
	    int max = 0;
	    for (int i = 0; i < ySeries.length; i++) {
		if (ySeries[i] != null) {
		    if (ySeries[i].length > max) max = ySeries[i].length;
		}
	    }
	    buffer.append(max + NL);
	    
	    // add hole value
	    if (holesPlugged && holeValue != Double.MAX_VALUE) {
		buffer.append("HOLE " + holeValue + NL);
	    }
	    
	    
	    // add point labels
	    if (pLabels != null) {
		// Only GENERAL format marks the point-label line with LABELS; ARRAY writes that line
		// without the keyword.
		buffer.append("LABELS ");
	    }
	    writePointLabels(pLabels, buffer);
	    
	    for (int r=0;r<ySeries.length;r++) { // construct each series row
		StringBuffer xValBuf, yValBuf;
		
		// set optional series labels
		if (sLabels != null && r < sLabels.length 
		    && sLabels[r] != null) {
		    buffer.append(QUOTE + sLabels[r] + QUOTE + BLANK);
		} else {
		    buffer.append("'' ");
		}
		
		// Each series is written as a label and count, then an X line and a Y line. A null or
		// empty series writes a count of 0 and no value lines.
		if (ySeries[r] != null && ySeries[r].length > 0) {
		    buffer.append(ySeries[r].length + NL);
		
		    xValBuf = new StringBuffer();
		    yValBuf = new StringBuffer();
		    double[] xs = sharedX[r] ? xSeries[0] : xSeries[r];

		    for (int c = 0; c < ySeries[r].length; c++) {
			if (xs != null && c < xs.length) {
			    xValBuf.append(xs[c] + BLANK);
			} else {
			    // X values missing for a point are filled with the point index.
			    xValBuf.append(c + BLANK);
			}
			
			if (holesPlugged && ySeries[r][c] == holeValue) {
			    yValBuf.append("HOLE ");
			} else {
			    yValBuf.append(ySeries[r][c]+BLANK);
			}
		    }
		    
		    buffer.append(xValBuf + NL);
		    buffer.append(yValBuf + NL);
		} else {
		    buffer.append ("0" + NL);
		}

	    }
	}
	
	return buffer.toString();
    }
    
    /**
     * Generate multiple x series based on the values parameter.
     * @param values defines the number of series and the number of points in each series
     * @return it determines the number of series in the array and the number
     * of points will be the number of points in each <em>corresponding</em> series.
     */
    public static double[][] generateMultipleXSeries(double[][] values) {
	if (values == null || values.length < 0)
	    return null;
	
	// Each X series is 0..n-1, sized to match its row; rows of length 3 and 2 give {0,1,2} and
	// {0,1}.
	double[][] xseries = new double[ values.length ][];
	for (int c = 0; c < xseries.length; c++) {
	    xseries[c] = new double[ values[c].length ];
	    for (int r = 0; r < values[c].length; r++) {
		xseries[c][r] = r;
	    }
	}
	return xseries;
    }
    
    /**
     * Generate a single X series based on the specified numberOfPoints
     * argument.
     * @param numberOfPoints how many x values to generate in the single series
     * @return it creates a double[1][numberOfPoints] array that can then be filled
     * in.
     */
    public static double[][] generateSingleXSeries(int numberOfPoints) {
	// For example, 4 gives {{0,1,2,3}}. A negative count throws NegativeArraySizeException.
	double[][] returnVal = new double[1][numberOfPoints];
	for(int i=0;i<returnVal[0].length;i++) {
	    returnVal[0][i] = i;
	}
	return returnVal;
    }
    
    private static void writePointLabels(String pLabels[], StringBuffer buffer) {
	// Nothing is written for null labels, not even the newline.
	if (pLabels == null) return;
	
	for (int p=0;p<pLabels.length;p++) {
	    // set the point labels
	    if (pLabels[p] != null) {
		buffer.append(QUOTE + pLabels[p] + QUOTE + BLANK);
	    } else {
		buffer.append("'' ");
	    }
	}
	buffer.append(NL);
    }
    
    private static boolean sameLengths(double[][] series) {
	for (int i = 1; i < series.length; i++) {
	    if (series[i].length != series[0].length) return false;
	}
	return true;
    }
    
    /**
     * These are static initializers, so they are set when the class loads, before any method runs,
     * even though they are declared last. Each line is "# " plus bundle text.
     */
    private static final String commentLine1 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key167") + NL;
    private static final String commentLine2 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key168") + NL;
    private static final String commentLine3 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key169") + NL;
    private static final String commentLine4 = COMMENT + BLANK + JCChartBundle.string("com.klg.jclass.chart.Key170") + NL;
    
    
}
