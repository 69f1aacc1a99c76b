/*
 * Builds a chart data source from a whitespace-separated text file whose first word, GRID, IGRID
 * or POINT, picks the parser. createDataSourceFromFile opens the file, records its length as a
 * ceiling for counts, and installs the static tokenizer that parseFile and the three parsers read
 * in sequence. Each parser consumes counts, optional label words, a hole value and then the
 * numbers. Because the tokenizer and the length bound are static fields, one parse must finish
 * before another starts. Any I/O failure is printed and yields null.
 */
package com.klg.jclass.chart3d.data;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

import javax.vecmath.Point3d;

/**
 * This class creates an editable data source from a file in the
 * 3D file data format.
 */
public class JCFile3dDataSource {
    /** The StreamTokenizer used to parse the file. */
    protected static StreamTokenizer streamTokenizer = null;
    /** Size of the file being parsed; no single count in it can exceed this. */
    private static long dataLength = Long.MAX_VALUE;
    /**
     * This method creates a data source of the appropriate data source type
     * from the file given as the first parameter.
     * No other parameters are needed because they are embedded in JClass Chart 3D
     * data files.
     */
    public static Base3dDataSource createDataSourceFromFile(String fileName) {
        Base3dDataSource dm = null;
        FileReader reader = null;
        try {
            File file = new File(fileName);
            reader = new FileReader(file);
            long length = file.length();
            // A length of 0 leaves counts unbounded; otherwise a 200-byte file rejects any count
            // above 200.
            dataLength = length > 0 ? length : Long.MAX_VALUE;
            streamTokenizer = new StreamTokenizer(reader);
            dm = parseFile();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (SecurityException secex) {
            secex.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Restores the default bound so a later direct call to parseFile is not limited by
            // this file's length.
            dataLength = Long.MAX_VALUE;
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dm;
    }
    private static int readCount() throws IOException {
        // Reads the current token without advancing; callers call nextToken afterwards.
        double value = streamTokenizer.nval;
        // The negated test also rejects NaN; a fractional count such as 3.7 passes and is
        // truncated to 3 by the cast.
        if (!(value >= 0) || value > Integer.MAX_VALUE || value > dataLength) {
            throw new IOException("Invalid count in data file");
        }
        return (int) value;
    }
    private static void skipToNonZeroNumber() throws IOException {
        // Moves forward until the current number is non-zero, so a count of zero cannot open the
        // data; reaching the end of file first is an error.
        while (streamTokenizer.nval == 0) {
            if (streamTokenizer.nextToken() == StreamTokenizer.TT_EOF) {
                throw new IOException("Unexpected end of data file");
            }
        }
    }
    protected static Base3dDataSource parseFile() throws IOException {
        Base3dDataSource dm = null;
        // Text from # to the end of a line is ignored, numbers arrive in nval, and line breaks
        // count as ordinary whitespace.
        streamTokenizer.commentChar('#');
        streamTokenizer.parseNumbers();
        streamTokenizer.eolIsSignificant(false);
        // Skips any leading numbers until the first word, which names the data layout.
        while (streamTokenizer.sval == null) {
            if (streamTokenizer.nextToken() == StreamTokenizer.TT_EOF) {
                throw new IOException("Unexpected end of data file");
            }
        }
        String type = streamTokenizer.sval;
        if (type.equals("GRID")) {
            dm = parseGrid();
        } else
        if (type.equals("IGRID")) {
            dm = parseIGrid();
        } else
        if (type.equals("POINT")) {
            dm = parsePoint();
        } else {
            // An unrecognised layout word is reported on standard output and the method returns
            // null.
            System.out.println("Unknown datatype");
        }
        return dm;
    }

    protected static JCEditable3dPointDataSource parsePoint() throws IOException {
        skipToNonZeroNumber();
        // Number of series; each series later carries its own point count.
        int numSeries = readCount();
        Point3d[][] pts = new Point3d[numSeries][];
        streamTokenizer.nextToken();
        String[] serlabs = null;
        // Words right after the series count are series labels; more labels than series is an
        // error, while fewer leaves the trailing labels null.
        if (streamTokenizer.sval != null) {
            serlabs = new String[numSeries];
            int i = 0;
            while (streamTokenizer.sval != null) {
                if (i >= serlabs.length) {
                    throw new IOException("Too many labels in data file");
                }
                serlabs[i++] = streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }
        // The first number after the labels is the hole value.
        double hole = streamTokenizer.nval;
        streamTokenizer.nextToken();
        for (int i = 0; i < numSeries; i++) {
            // Each series is a point count followed by that many x y z triples; the tokens 2 -1 1
            // 0 0 5 1 1 1 6 give hole -1, series 0 holding (0,0,5) and series 1 holding (1,1,6).
            int numPoints = readCount();
            streamTokenizer.nextToken();
            Point3d[] pt = new Point3d[numPoints];
            for (int j = 0; j < numPoints; j++) {
                double x = streamTokenizer.nval;
                streamTokenizer.nextToken();
                double y = streamTokenizer.nval;
                streamTokenizer.nextToken();
                double z = streamTokenizer.nval;
                Point3d p = new Point3d(x, y, z);
                pt[j] = p;
                streamTokenizer.nextToken();
            }
            pts[i] = pt;
        }
        JCEditable3dPointDataSource ds = new JCEditable3dPointDataSource(
            (String)null, pts);
        ds.setHoleValue(hole);
        if (serlabs != null) {
            ds.setSeriesLabels(serlabs);
        }
        return ds;
    }
    protected static JCEditable3dGridDataSource parseGrid() throws IOException {
        skipToNonZeroNumber();
        int numx = readCount();
        streamTokenizer.nextToken();
        String[] xlabs = null;
        if (streamTokenizer.sval != null) {
            xlabs = new String[numx];
            int i = 0;
            while (streamTokenizer.sval != null) {
                if (i >= xlabs.length) {
                    throw new IOException("Too many labels in data file");
                }
                xlabs[i++] = streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }
        int numy = readCount();
        // Multiplying as long keeps large counts from overflowing: 50000 by 50000 is 2.5 billion,
        // beyond int range, and is still compared correctly with the file length.
        if ((long) numx * numy > dataLength) {
            throw new IOException("Invalid count in data file");
        }
        streamTokenizer.nextToken();
        String[] ylabs = null;
        if (streamTokenizer.sval != null) {
            ylabs = new String[numy];
            int i = 0;
            while (streamTokenizer.sval != null) {
                if (i >= ylabs.length) {
                    throw new IOException("Too many labels in data file");
                }
                ylabs[i++] = streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }
        // After the labels come five numbers in fixed order: hole value, x step, y step, x origin,
        // y origin.
        double hole = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double stepx = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double stepy = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double origx = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double origy = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double[] xarray = new double[numx];
        for (int i = 0; i < numx; i++) {
            // Grid lines are evenly spaced from the origin; origin 10, step 0.5 and three columns
            // give 10, 10.5 and 11.
            xarray[i] = origx + i*stepx;
        }
        double[] yarray = new double[numy];
        for (int i = 0; i < numy; i++) {
            yarray[i] = origy + i*stepy;
        }
        double[][] zval = new double[numx][numy];
        // Z values are read x-major: with numx 2 and numy 3 the first three numbers fill
        // zval[0][0..2].
        for (int i = 0; i < numx; i++) {
            for (int j = 0; j < numy; j++) {
                zval[i][j] = streamTokenizer.nval;
                streamTokenizer.nextToken();
            }
        }
        JCEditable3dGridDataSource ds = new JCEditable3dGridDataSource(
            (String)null, xarray, yarray, zval);
        ds.setHoleValue(hole);
        if (xlabs != null) {
            ds.setXLabels(xlabs);
        }
        if (ylabs != null) {
            ds.setYLabels(ylabs);
        }
        return ds;
    }
    /**
     * Reads the same header and z block as parseGrid, but after the hole value it takes numx
     * explicit x values followed by numy explicit y values instead of origins and steps.
     */
    protected static JCEditable3dGridDataSource parseIGrid() throws IOException {
        skipToNonZeroNumber();
        int numx = readCount();
        streamTokenizer.nextToken();
        String[] xlabs = null;
        if (streamTokenizer.sval != null) {
            xlabs = new String[numx];
            int i = 0;
            while (streamTokenizer.sval != null) {
                if (i >= xlabs.length) {
                    throw new IOException("Too many labels in data file");
                }
                xlabs[i++] = streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }
        int numy = readCount();
        if ((long) numx * numy > dataLength) {
            throw new IOException("Invalid count in data file");
        }
        streamTokenizer.nextToken();
        String[] ylabs = null;
        if (streamTokenizer.sval != null) {
            ylabs = new String[numy];
            int i = 0;
            while (streamTokenizer.sval != null) {
                if (i >= ylabs.length) {
                    throw new IOException("Too many labels in data file");
                }
                ylabs[i++] = streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }
        double hole = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double[] xarray = new double[numx];
        for (int i = 0; i < numx; i++) {
            xarray[i] = streamTokenizer.nval;
            streamTokenizer.nextToken();
        }
        double[] yarray = new double[numy];
        for (int i = 0; i < numy; i++) {
            yarray[i] = streamTokenizer.nval;
            streamTokenizer.nextToken();
        }
        double[][] zval = new double[numx][numy];
        for (int i = 0; i < numx; i++) {
            for (int j = 0; j < numy; j++) {
                zval[i][j] = streamTokenizer.nval;
                streamTokenizer.nextToken();
            }
        }
        JCEditable3dGridDataSource ds = new JCEditable3dGridDataSource(
            (String)null, xarray, yarray, zval);
        ds.setHoleValue(hole);
        if (xlabs != null) {
            ds.setXLabels(xlabs);
        }
        if (ylabs != null) {
            ds.setYLabels(ylabs);
        }
        return ds;
    }
}
