/*
 * Parses a plain-text chart data description into the fields of the BaseDataSource it was given,
 * such as its name, hole value, x and y arrays, and series and point labels. ctor sets up a
 * StreamTokenizer over the reader and calls init. init reads the header and then hands off to
 * readArrayData or readGeneralData, depending on the ARRAY or GENERAL keyword. All readers share
 * the tokenizer field and pull values through getNextDouble and getNextCount. They look ahead one
 * token and use pushBack when an optional item, such as a quoted label or keyword, is absent. The
 * tokenizer exists only while ctor runs.
 */
package com.klg.jclass.chart.data;

import com.klg.jclass.util.JCDebug;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StreamTokenizer;

public class JCDefaultDataInterpreter extends JCDataInterpreter implements Serializable 
{

// this is the default implementation -- it can be extended

// public methods

    public JCDefaultDataInterpreter() 
    {
    }

    public JCDefaultDataInterpreter(BaseDataSource bds)
    {
    	super(bds);
    }

    protected void ctor(Reader binReader) throws IOException 
    {
	// '#' starts a comment up to the end of the line. Words are lowercased, so keywords like ARRAY
	// or Hole match their lowercase forms below; quoted labels keep their case. '+' is treated as
	// whitespace, so "1e+5" reaches getNextDouble as the number 1, the word "e", then the number
	// 5.
	tokenizer = new StreamTokenizer(binReader);
	tokenizer.commentChar('#');
	tokenizer.quoteChar(QUOTE);
	tokenizer.slashSlashComments(false);
	tokenizer.slashStarComments(false);
	tokenizer.eolIsSignificant(false);
	tokenizer.lowerCaseMode(true);
	tokenizer.parseNumbers();
	tokenizer.whitespaceChars('+', '+');
	init();
	// The tokenizer is released after parsing, so displayErrorMessage and the read methods can
	// only be used from inside init.
	tokenizer = null;
    }

// private methods

    private void displayErrorMessage(int errID) 
    {
	// Builds a message with the current line number and the offending token, then prints it to
	// System.err. Quoted tokens are shown in quotes, words and numbers as is, and anything else as
	// the tokenizer's own string. Unknown ids return without printing.
	boolean errors = true;
	String error = "Error reading data: line "
	    + tokenizer.lineno() + ": ";
	switch (errID) 
	{
	case 1:
	    errors = true;
	    error += "Data must start with ARRAY or GENERAL and not";
	    break;
	case 2:
	    errors = true;
	    error += "Expect either a hole or numeric value and not ";
	    break;
	case 3:
	    errors = true;
	    error += "Expect a point label and not ";
	    break;
	default:
	    return;
	}
	if (errors) 
	{
	    if (tokenizer.ttype == QUOTE) 
	    {
		error += "'" + tokenizer.sval + "'";
	    } 
	    else if (tokenizer.ttype == StreamTokenizer.TT_WORD) 
	    {
		error += tokenizer.sval;
	    } 
	    else if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) 
	    {
		error += tokenizer.nval;
	    } 
	    else 
	    {
		error += tokenizer.toString();
	    }
	    System.err.println(error);
	}
    }

    /**
     * StreamTokenizer does not parse exponents, so a number followed by a word starting with 'e'
     * is combined here. For "2e3", the tokens are 2 and the word "e3", giving 2 * 10^3 = 2000. For
     * "2e-3", '-' counts as numeric, so the word is "e-3" and the result is 0.002. For "2e 3" or
     * "2e+3", the word is just "e" and the next number is the exponent.
     */
    private double getNextDouble() throws IOException 
    {
	double retval = 0.0;
	tokenizer.nextToken();
	if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) 
	{
	    retval = tokenizer.nval;
	    tokenizer.nextToken();
	    if (tokenizer.ttype == StreamTokenizer.TT_WORD && 
		(tokenizer.sval != null) && ((tokenizer.sval.charAt(0) == 'e')
					     || (tokenizer.sval.charAt(0) == 'E'))) 
	    {
		if (tokenizer.sval.length() == 1) 
		{
		    tokenizer.nextToken();
		    if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) 
		    {
			retval *= Math.pow(10.0, tokenizer.nval);
		    }
		} 
		else 
		{
		    String s = tokenizer.sval;
		    int i = Integer.valueOf(tokenizer.sval.substring(1)).intValue();
		    retval *= Math.pow(10.0, i);
		}
	    } 
	    else 
	    {
		// No exponent follows, so the token is returned for the next read.
		tokenizer.pushBack();
	    }
	} 
	else 
	{
	    if (tokenizer.ttype == StreamTokenizer.TT_WORD) 
	    {
		String holeLabel = tokenizer.sval;
		// A HOLE word stands for a missing value and yields the data source's current hole value,
		// so a "hole" line in the header must come before any HOLE tokens to affect them.
		if (holeLabel.equalsIgnoreCase("HOLE")) 
		{
		    return baseDS.holeValue;
		}
	    }
	    displayErrorMessage(2); 
	    throw new IOException("Error in data file format - " + tokenizer);
	}
	return retval;
    }

    /**
     * Counts go through getNextDouble, so a fractional count is truncated: 3.7 gives 3. A negative
     * value, a value above Integer.MAX_VALUE, or NaN fails the range test and throws.
     */
    private int getNextCount() throws IOException 
    {
	double value = getNextDouble();
	if (!(value >= 0.0 && value <= Integer.MAX_VALUE)) 
	{
	    throw new IOException("Error in data file format - invalid count "
				  + value);
	}
	return (int)value;
    }

    /**
     * The header is: an optional "debug" word, "array" or "general", an optional quoted data set
     * name, the series count, the point count, an optional "t" for transposed, and an optional
     * "hole" followed by a value. Each optional item is detected by reading one token and pushing
     * it back if it does not match.
     */
    private synchronized void init() throws IOException 
    {
	boolean error = false;
	boolean arrayData = false; // else General
	boolean transpose = false; 
	if (tokenizer.nextToken() != StreamTokenizer.TT_WORD) 
	{
	    error = true;
	} 
	else if (tokenizer.sval.equals("debug")) 
	{
	    // The debug word turns on JCDebug output tagged "data", which makes the JCDebug.println
	    // calls below report each value read.
	    JCDebug.setEnabled(true);
	    JCDebug.setTag("data");
	    if (tokenizer.nextToken() != StreamTokenizer.TT_WORD) 
	    {
		error = true;
	    }
	}
	// A missing word after "debug" sets error, so the message is shown without sval being used to
	// choose the format.
	if (error || !(tokenizer.sval.equals("array") 
			|| tokenizer.sval.equals("general"))) 
	{
	    displayErrorMessage(1);
	    throw new IOException("Data must start with ARRAY or GENERAL");
	}
	arrayData = false;
	if (tokenizer.sval.equals("array")) 
	{
	    arrayData = true;
	}
	if (tokenizer.nextToken() == QUOTE) 
	{
	    baseDS.name = new String(tokenizer.sval);
	} 
	else 
	{
	    tokenizer.pushBack();
	}
	int numSeries = getNextCount();
	int numPoints = getNextCount();
	if (tokenizer.nextToken() == StreamTokenizer.TT_WORD 
	    && tokenizer.sval.equals("t")) 
	{
	    transpose = true;
	} 
	else 
	{
	    transpose = false;
	    tokenizer.pushBack();
	}

	JCDebug.println("data",
				    "Reading in " + (arrayData ? "ARRAY" : "GENERAL") 
				    + " data with " + numSeries + " series and "
				    + numPoints + " points. Data " 
				    + (transpose ? "is" : "is not")
				    + " transposed");

	if (tokenizer.nextToken() == StreamTokenizer.TT_WORD 
	    && tokenizer.sval.equals("hole")) 
	{
	    baseDS.holeValue = getNextDouble();
	    JCDebug.println("data",
					"Hole value is " + baseDS.holeValue);
	} 
	else 
	{
	    tokenizer.pushBack();
	}
	if (arrayData) 
	{
	    readArrayData(numSeries, numPoints, transpose);
	} 
	else 
	{
	    readGeneralData(numSeries, numPoints, transpose);
	}
    }

    /**
     * ARRAY data shares one x row, xvalues[0], across all series, and every series has exactly
     * numPoints y values.
     */
    private void readArrayData(int numSeries, int numPoints
			       , boolean transpose) throws IOException 
    {
	int xpid, xsid, ysid;

	baseDS.xvalues = new double[1][numPoints];
	baseDS.yvalues = new double[numSeries][numPoints];
	baseDS.seriesLabels = new String[numSeries];
	baseDS.pointLabels = new String[numPoints];

	if (transpose) 
	{
	    // Reads up to numSeries+1 leading quoted labels. The first one labels the x column and is
	    // discarded; the rest name the series. The loop stops at the first unquoted token.
	    for (xsid = 0; xsid < numSeries + 1; xsid++) 
	    {
			if (tokenizer.nextToken() == QUOTE) 
			{
				if (xsid > 0) 
				{
					baseDS.seriesLabels[xsid - 1] = new String(tokenizer.sval);
					JCDebug.println("data",
									"Series Name " + (xsid - 1) + "-"
									+ baseDS.seriesLabels[xsid - 1]);
				}
	    	} 
			else 
			{
				tokenizer.pushBack();
				break;
			}
	    }
	    // Each transposed row is an optional quoted point label, the x value, then one y value per
	    // series. With 2 series and 3 points, that gives 3 rows of 3 numbers.
	    for (xpid = 0; xpid < numPoints; xpid++) 
	    {
			if (tokenizer.nextToken() == QUOTE) 
			{
				baseDS.pointLabels[xpid] = new String(tokenizer.sval);
				JCDebug.println("data",
								"Point Label " + (xpid) + "-"
								+ baseDS.pointLabels[xpid]);
			} 
			else 
			{
				tokenizer.pushBack();
			}
			baseDS.xvalues[0][xpid] = getNextDouble();
			for (ysid = 0; ysid < numSeries; ysid++) 
			{
				baseDS.yvalues[ysid][xpid] = getNextDouble();
				JCDebug.println("data",
								"Value (" + ysid + "," + xpid + ") is ("
								+ baseDS.xvalues[0][xpid] + "," 
								+ baseDS.yvalues[ysid][xpid]
								+ ")");
			}
	    }
	} 
	else 
	{
	    // we need to read in point labels first
	    for (xpid = 0; xpid < numPoints; xpid++) 
	    {
			if (tokenizer.nextToken() == QUOTE) 
			{
				baseDS.pointLabels[xpid] = new String(tokenizer.sval);
				JCDebug.println("data",
								"Point Label " + (xpid) + "-"
								+ baseDS.pointLabels[xpid]);
			} 
			else 
			{
				tokenizer.pushBack();
			}
	    }
	    // now read in data
	    for (xsid = 0; xsid < numSeries + 1; xsid++) 
	    {
			if (tokenizer.nextToken() == QUOTE) 
			{
				if (xsid > 0) 
				{
					baseDS.seriesLabels[xsid - 1] = new String(tokenizer.sval);
					JCDebug.println("data",
									"Series Name " + (xsid - 1) + "-"
									+ baseDS.seriesLabels[xsid - 1]);
				}
	    	} 
			else 
			{
				tokenizer.pushBack();
			}
			for (xpid = 0; xpid < numPoints; xpid++) 
			{
				double tmpVal = getNextDouble();
				if (xsid == 0) 
				{
					baseDS.xvalues[0][xpid] = tmpVal;
				} 
				else 
				{
					baseDS.yvalues[xsid - 1][xpid] = tmpVal;
					JCDebug.println("data",
									"Value (" + xsid + "," + xpid + ") is ("
									+ baseDS.xvalues[0][xpid] + "," 
									+ baseDS.yvalues[xsid - 1][xpid]
									+ ")");
				}
			}
	    }
	}
    }

    /**
     * GENERAL data gives each series its own x array and its own point count. The numPoints
     * argument only sizes pointLabels and is then overwritten by each series' count.
     */
    private void readGeneralData(int numSeries, int numPoints, boolean transpose) 
			throws IOException
    {

	baseDS.xvalues = new double[numSeries][];
	baseDS.yvalues = new double[numSeries][];
	baseDS.seriesLabels = new String[numSeries];
	baseDS.pointLabels = new String[numPoints];

	if (tokenizer.nextToken() == StreamTokenizer.TT_WORD 
	    && tokenizer.sval.equals("labels")) 
	{
	    // After "labels", exactly numPoints quoted labels are required; any other token reports
	    // error 3 and throws.
	    for (int i = 0; i < numPoints; i++) 
	    {
		if (tokenizer.nextToken() == QUOTE) 
		{
		    baseDS.pointLabels[i] = new String(tokenizer.sval);
		    JCDebug.println("data",
					"Point Label " + (i) + "-"
					+ baseDS.pointLabels[i]);
		} 
		else 
		{
		    displayErrorMessage(3);
		    throw new IOException("Error in reading point labels - "
					  + tokenizer);
		}
	    }
	} 
	else 
	{
	    tokenizer.pushBack();
	    // Without a "labels" keyword, there are no point labels at all, not an array of nulls.
	    baseDS.pointLabels = null;
	}
	if (transpose) 
	{
	    for (int i = 0; i < numSeries; i++) 
	    {
		if (tokenizer.nextToken() == QUOTE) 
		{
		    baseDS.seriesLabels[i] = new String(tokenizer.sval);
		    JCDebug.println("data",
					"Series Name " + (i)
					+ "-" + baseDS.seriesLabels[i]);
		} 
		else 
		{
		    tokenizer.pushBack();
		}
		numPoints =  getNextCount();
		JCDebug.println("data",
				"Number of points: " + numPoints);

		baseDS.xvalues[i] = new double[numPoints];
		baseDS.yvalues[i] = new double[numPoints];

		// Transposed series give interleaved pairs, so "3 1 10 2 20 3 30" is read as points
		// (1,10), (2,20) and (3,30).
		for (int j = 0; j < numPoints; j++) 
		{
		    baseDS.xvalues[i][j] = getNextDouble();
		    baseDS.yvalues[i][j] = getNextDouble();
		    JCDebug.println("data",
				    "Value (" + i + "," + j + ") is ("
				    + baseDS.xvalues[i][j] + "," 
				    + baseDS.yvalues[i][j]
				    + ")");
		}
	    }
	} 
	else 
	{
	    // not transposed data
	    for (int i = 0; i < numSeries; i++) 
	    {
		if (tokenizer.nextToken() == QUOTE) 
		{
		    baseDS.seriesLabels[i] = new String(tokenizer.sval);
		    JCDebug.println("data",
					"Series Name " + (i)
					+ "-" + baseDS.seriesLabels[i]);
		} 
		else 
		{
		    tokenizer.pushBack();
		}
		numPoints =  getNextCount();
		JCDebug.println("data",
				"Number of points: " + numPoints);

		baseDS.xvalues[i] = new double[numPoints];
		baseDS.yvalues[i] = new double[numPoints];

		// all x values of the series come first, then all y values
		for (int xy = 0; xy < 2; xy++) 
		{
		    for (int j = 0; j < numPoints; j++) 
		    {
			double tmpVal = getNextDouble();
			if (xy == 0) 
			{
			    baseDS.xvalues[i][j] = tmpVal;
			} 
			else 
			{
			    baseDS.yvalues[i][j] = tmpVal;
			    JCDebug.println("data",
						"Value (" + i + "," + j + ") is ("
						+ baseDS.xvalues[i][j] + "," 
						+ baseDS.yvalues[i][j]
						+ ")");
			}
		    }
		}
	    }
	}
    }

// private variables

    private StreamTokenizer tokenizer;
    /**
     * Quoted tokens report this character as their ttype, so it serves both as the tokenizer's
     * quote setting and as the value compared against.
     */
    private final char QUOTE = '\'';

}
