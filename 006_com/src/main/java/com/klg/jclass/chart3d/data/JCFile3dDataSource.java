/*
 * Reads a whitespace-separated text file into an editable chart 3d data source, with the first
 * word in the file choosing a point layout or one of two grid layouts. createDataSourceFromFile
 * opens the file and stores a new tokenizer in the shared static field. parseFile then reads the
 * keyword and hands off to parsePoint, parseGrid or parseIGrid, each of which pulls tokens from
 * that same tokenizer in a fixed order. The parse methods therefore depend on
 * createDataSourceFromFile having set the field first. An I/O failure or an unknown keyword yields
 * null.
 */
package com.klg.jclass.chart3d.data;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;

import javax.vecmath.Point3d;

/**
 * Static class used to read contents from a file into a default
 * chart 3d data source
 */
public class JCFile3dDataSource
{
    /**
     * Tokenizer shared by all the parse methods; each one advances it, so the order of nextToken
     * calls is what defines the file format.
     */
    protected static StreamTokenizer streamTokenizer = null;

   /**
     * Create a data source from the contents of a file
     * @see EditableChart3dDataModel
     */
    public static Base3dDataSource createDataSourceFromFile(String filename)
    {
        Base3dDataSource dm = null;
        FileReader streamReader = null;

        try
        {
            streamReader = new FileReader(filename);
            streamTokenizer = new StreamTokenizer(streamReader);
            // An IOException thrown while parsing is caught below and the method returns null, and
            // the finally block closes the reader whether parsing succeeded or not.
            dm = parseFile();
        }
        catch (FileNotFoundException fnf)
        {
            fnf.printStackTrace();
        }
        catch(SecurityException secex)
        {
            secex.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (streamReader != null)
            {
                try
                {
                    streamReader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return dm;
    }

    protected static Base3dDataSource parseFile() throws IOException
    {
        Base3dDataSource dm=null;

        // Text from '#' to the end of the line is ignored and numbers arrive in nval. Line breaks
        // count as plain whitespace, so values may be wrapped across lines freely.
        streamTokenizer.commentChar('#');
        streamTokenizer.parseNumbers();
        streamTokenizer.eolIsSignificant(false);

        // nextToken resets sval to null on every call, so this loop skips tokens until the first
        // word, which is the data type keyword, or until end of input.
        while (streamTokenizer.sval ==null && streamTokenizer.ttype != StreamTokenizer.TT_EOF)
            streamTokenizer.nextToken();

        // At end of input sval is null, so type becomes empty, falls through to the unknown
        // branch, and the method returns null.
        String type = streamTokenizer.sval == null ? "" : streamTokenizer.sval;

        if(type.equals("GRID"))
            dm = parseGrid();
        else if (type.equals("IGRID"))
            dm = parseIGrid();  // Irregular grid
        else if (type.equals("POINT"))
            dm = parsePoint();
        else
            System.out.println("Unknown datatype");

        return dm;
    }

    /**
     * Expects a series count, optional series label words, a hole value, then for each series a
     * point count followed by that many x y z triples. For example, "POINT 1 Temp -1 2 0 0 5 1 1
     * 6" gives one series labelled Temp with hole value -1 and the points (0,0,5) and (1,1,6).
     */
    protected static JCEditable3dPointDataSource parsePoint() throws IOException
    {
        // nval keeps the last number read (0.0 before any), so this loop advances until the
        // tokenizer holds a non-zero number or input ends, and that number becomes the count.
        while(streamTokenizer.nval==0.0 && streamTokenizer.ttype != StreamTokenizer.TT_EOF)
           streamTokenizer.nextToken();

        int numSeries = (int)streamTokenizer.nval;

        Point3d[][]pts = new Point3d[numSeries][];

        streamTokenizer.nextToken();

        String[]serlabs=(String[])null;

        int i=0;

        // A word right after the count means labels follow. Words are collected until the first
        // non-word token, and that token is then read as the hole value; with no labels, the token
        // after the count is the hole value.
        if(streamTokenizer.sval!=null)
        {
            serlabs = new String[numSeries];

            while(streamTokenizer.sval!=null)
            {
                serlabs[i++]=streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }

        double hole=streamTokenizer.nval; // TODO: catch non-numbers - e.g. "n/a"

        streamTokenizer.nextToken();

        for(i=0;i<numSeries;i++)
        {
            int numPoints=(int)streamTokenizer.nval;

            streamTokenizer.nextToken();

            Point3d[]pt = new Point3d[numPoints];

            for(int j=0;j<numPoints;j++)
            {
                double x = streamTokenizer.nval;
                streamTokenizer.nextToken();
                double y = streamTokenizer.nval;
                streamTokenizer.nextToken();
                double z = streamTokenizer.nval;

                Point3d p = new Point3d(x,y,z);

                pt[j]=p;

                streamTokenizer.nextToken();
            }

            pts[i]=pt;
        }

        JCEditable3dPointDataSource ds = new JCEditable3dPointDataSource(null, pts);
        ds.setHoleValue(hole);

        // Labels are set only when the file supplied them.
        if (serlabs != null)
            ds.setSeriesLabels(serlabs);

        return ds;
    }

    /**
     * Expects the x count, optional x label words, the y count, optional y label words, then hole,
     * x step, y step, x origin and y origin, then numx*numy z values with y varying fastest. For
     * example, a numx of 3 with origin 10 and step 0.5 gives x values 10, 10.5 and 11.
     */
    protected static JCEditable3dGridDataSource parseGrid() throws IOException
    {
        int i;

        while(streamTokenizer.nval==0.0 && streamTokenizer.ttype != StreamTokenizer.TT_EOF)
           streamTokenizer.nextToken();

        int numx = (int) streamTokenizer.nval;

        streamTokenizer.nextToken();

        String[]xlabs=(String[])null;

        if(streamTokenizer.sval!=null) // letters
        {
            xlabs = new String[numx];

            i=0;
            while(streamTokenizer.sval!=null)
            {
                xlabs[i++]=streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }

        int numy = (int) streamTokenizer.nval;

        streamTokenizer.nextToken();

        String[]ylabs=(String[])null;

        if(streamTokenizer.sval!=null) // letters
        {
            ylabs = new String[numy];

            i=0;
            while(streamTokenizer.sval!=null)
            {
                ylabs[i++]=streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }

        double hole=streamTokenizer.nval; // TODO:  catch non-numbers
        streamTokenizer.nextToken();
        double stepx = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double stepy = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double origx = streamTokenizer.nval;
        streamTokenizer.nextToken();
        double origy = streamTokenizer.nval;
        streamTokenizer.nextToken();

        double[]xarray = new double[numx];

        for (i=0;i<numx;i++)
            xarray[i]=origx+i*stepx;

        double[]yarray = new double[numy];

        for (i=0;i<numy;i++)
            yarray[i]=origy+i*stepy;

        // zval[j][k] is the value at x index j and y index k, filled in file order with all y
        // values for one x before the next x.
        double[][]zval = new double[numx][numy];

        for (int j=0;j<numx;j++)
        {
            for(int k=0;k<numy;k++)
            {
               zval[j][k]=streamTokenizer.nval;
               streamTokenizer.nextToken();
            }
        }

        JCEditable3dGridDataSource ds = new JCEditable3dGridDataSource(null, xarray,
            yarray, zval);

        ds.setHoleValue(hole);

        if(xlabs != null)
            ds.setXLabels(xlabs);

        if(ylabs != null)
            ds.setYLabels(ylabs);

        return ds;
    }

    /**
     * Uses the same header as parseGrid up to the hole value, but then lists numx x coordinates
     * and numy y coordinates explicitly instead of deriving them from an origin and a step, so the
     * spacing need not be even.
     */
    protected static JCEditable3dGridDataSource parseIGrid() throws IOException
    {
        while(streamTokenizer.nval==0.0 && streamTokenizer.ttype != StreamTokenizer.TT_EOF)
           streamTokenizer.nextToken();

        int numx = (int) streamTokenizer.nval;

        streamTokenizer.nextToken();

        String[]xlabs=(String[])null;

        int i;

        if(streamTokenizer.sval!=null) // letters
        {
            xlabs = new String[numx];

            i=0;
            while(streamTokenizer.sval!=null)
            {
                xlabs[i++]=streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }

        int numy = (int) streamTokenizer.nval;

        streamTokenizer.nextToken();

        String[]ylabs=(String[])null;

        if(streamTokenizer.sval!=null) // letters
        {
            ylabs = new String[numy];

            i=0;
            while(streamTokenizer.sval!=null)
            {
                ylabs[i++]=streamTokenizer.sval;
                streamTokenizer.nextToken();
            }
        }

        double hole=streamTokenizer.nval; // TODO: catch non-numbers

        streamTokenizer.nextToken();

        double[]xarray = new double[numx];

        for (i=0;i<numx;i++)
        {
            xarray[i]=streamTokenizer.nval;
            streamTokenizer.nextToken();
        }

        double[]yarray = new double[numy];

        for (i=0;i<numy;i++)
        {
            yarray[i]=streamTokenizer.nval;
            streamTokenizer.nextToken();
        }

        // The z values follow in the same x-major order as in parseGrid.
        double[][]zval = new double[numx][numy];

        for(int k=0;k<numx;k++)
        {
            for(int j=0;j<numy;j++)
            {
               zval[k][j]=streamTokenizer.nval;
               streamTokenizer.nextToken();
            }
        }

        JCEditable3dGridDataSource ds = new JCEditable3dGridDataSource(null, xarray, yarray, zval);

        ds.setHoleValue(hole);

        if(xlabs != null)
            ds.setXLabels(xlabs);

        if(ylabs != null)
            ds.setYLabels(ylabs);

        return ds;
    }
}
