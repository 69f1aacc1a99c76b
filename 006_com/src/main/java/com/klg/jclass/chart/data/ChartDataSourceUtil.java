package com.klg.jclass.chart.data;

import com.klg.jclass.chart.ChartDataModel;
import com.klg.jclass.chart.HoleValueChartDataModel;
import com.klg.jclass.chart.JCChartBundle;
import com.klg.jclass.chart.LabelledChartDataModel;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The ChartDataSourceUtil class builds a string representation of
 * a ChartDataModel and writes it to a file or stream. It also
 * converts text labels to and from numeric character references.
 */
public class ChartDataSourceUtil
{
	/**
	 * Shared by every caller: changing the bounds affects all later expandText calls.
	 */
	private static int lowCharacterBound = ' ';
	private static int highCharacterBound = '~';

    private static final String QUOTE   = "'";
    private static final String NL      = "\n";
    private static final String BLANK   = " ";

    private static final String COMMENT = "#";
	private static final String commentLine1 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key167") + NL;
	private static final String commentLine2 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key168") + NL;
	private static final String commentLine3 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key169") + NL;
	private static final String commentLine4 = COMMENT + " " + JCChartBundle.string("com.klg.jclass.chart.Key170") + NL;


	/**
	 * The lower and maximum bounds of the characters allowed for text labels. These bounds are used to filter text
	 * labels before saving them to a file. Characters outside of the bounds are converted to their numeric
	 * values.
     *
     * @param lower the lower bound for characters
     * @param higher the higher bound for characters
     *
     * @exception  IllegalArgumentException Thrown if the
     *                          lower or higher values are not valid
	 */
	public static void setCharacterBounds(int lower, int higher)
	{
		// Equal bounds are accepted and allow exactly one character.
		if (lower > higher || lower < 0)
		{
			throw new IllegalArgumentException("Illegal bounds - lower:" + lower + " higher:" + higher);
		}

		lowCharacterBound = lower;
		highCharacterBound = higher;
	}

	/**
	 * Returns the lower bound of allowable characters when writing text labels to the String buffer.
     *
     * @return the low character bound
	 */
	public static int getLowCharacterBound()
	{
		return lowCharacterBound;
	}

	/**
	 * Returns the higher bound of allowable characters when writing text labels to the String buffer.
     *
     * @return the high character bound
	 */
	public static int getHighCharacterBound()
	{
		return highCharacterBound;
	}

	/**
	 * Generate a single set of x values given the number of points.
	 * @param numpoints the number of points in the series
	 */
	public static double[][] generateSingleXSeries(int numpoints)
	{
		// Example: 4 points give {{0, 1, 2, 3}}. A negative count throws
		// NegativeArraySizeException.
		double[][] x = new double[1][numpoints]; // 1 series

		for (int j = 0; j < x[0].length; j++)
		{
			x[0][j] = j;
		}
		return x;
	}

	/**
	 * Generate a set of x values for each series from the y values.
	 * @param yseries a 2-dimensional array of yseries
	 */
	public static double[][] generateMultipleXSeries(double[][] yseries)
	{
		if((yseries == null) ||
		   (yseries.length < 0) )
			return null;
		double[][] x = new double[yseries.length][];

		// Each x series matches its y series length; a null y series throws a
		// NullPointerException.
		for (int i = 0; i < x.length; i++)
		{
			x[i] = new double[yseries[i].length];
			for (int j = 0; j < yseries[i].length; j++)
			{
				x[i][j] = j;
			}
		}
		return x;
	}

	/**
	 * Build a character String that can be used to recreate the data of the given ChartDataModel.
	 * Text labels are expanded.
	 *
	 * @param src ChartDataModel
     *
     * @return the content of the data as a String
	 * @see #setCharacterBounds
	 */
	public static String buildDataSourceString(ChartDataModel src)
	{
		return buildDataSourceString(src,true);
	}


	/**
	 * Build a character String that can be used to recreate the data of the given ChartDataModel.
	 * A single shared x series is written in ARRAY form, separate x series in GENERAL form.
	 *
	 * @param src the ChartDataModel to parse
	 * @param doExpand should the method expand text labels
     *
     * @return the content of the data as a String
	 */
	public static String buildDataSourceString(ChartDataModel src, boolean doExpand)
	{
		if ((src == null) || (src.getNumSeries() <= 0))
		{
			return "";
		}
		else
		{
			int numSeries = src.getNumSeries();
			String[] pointLabels = (String[]) null;
            String[] seriesLabels = (String[]) null;
            String name = null;
			double[][] xvalues;
			double[][] yvalues;

			// is this a labeled data source. If so get the labels
			if (src instanceof LabelledChartDataModel)
			{
				LabelledChartDataModel luSrc = (LabelledChartDataModel) src;
				pointLabels = luSrc.getPointLabels();
				seriesLabels = luSrc.getSeriesLabels();
				name = luSrc.getDataSourceName();
			}

			// are there holes in the data.
			boolean cvtHoles = false;
			double holeValue = Double.MAX_VALUE;
			if (src instanceof HoleValueChartDataModel)
			{
				HoleValueChartDataModel hdsrc = (HoleValueChartDataModel) src;
				holeValue = hdsrc.getHoleValue();
				cvtHoles = true;
			}

			// get the x and y values
			xvalues = new double[numSeries][];
			yvalues = new double[numSeries][];

			for (int i = 0; i < numSeries; i++)
			{
				double[] temp = src.getXSeries(i);

				// Later x series are kept only when they are a different array object than series
				// 0, so shared x data leaves null slots. The test is by reference: a source that
				// returns a new copy on every call, as BaseDataSource does with cloning on, always
				// looks like it has separate x series.
				if (i == 0 || (temp != xvalues[0]))
					xvalues[i] = temp;

				yvalues[i] = src.getYSeries(i);
			}
			// Null slots in every later series are taken to mean one x series shared by all, which
			// selects ARRAY form; otherwise null slots take series 0's x values.
			boolean sharedX = true;
			for (int i = 1; i < xvalues.length; i++)
				sharedX = sharedX && (xvalues[i] == null) && (yvalues[i].length == yvalues[0].length);
			if(xvalues.length > 1 && sharedX)
			{
				double[] temp = xvalues[0];
				xvalues = new double[1][];
				xvalues[0] = temp;
			}
			else
			{
				for (int i = 1; i < xvalues.length; i++)
					if (xvalues[i] == null)
						xvalues[i] = xvalues[0];
			}

			// build the string
			StringBuffer s = new StringBuffer();

			if (xvalues.length == 1)
			{
				// expanded form
				int rows = yvalues.length;
				// ARRAY form takes its column count from y series 0; series 0 must exist, every
				// other y series has that many points, and x series 0 needs at least that many.
				int columns = yvalues[0].length;

				// add some comments
				s.append(commentLine1);
				s.append(commentLine2);
				s.append(commentLine3);
				s.append(commentLine4);

				// write ARRAY
				s.append("ARRAY ");

				// add optional datasource name and format size and columns
				if (name != null)
				{
					String n = (doExpand ? expandText(name) : name);
					s.append(QUOTE + n + QUOTE + BLANK);
				}
				else
				{
					s.append(QUOTE + QUOTE + BLANK);
				}
				s.append(rows + BLANK + columns + BLANK + NL);

				// Holes
				if ((cvtHoles == true) && (holeValue != Double.MAX_VALUE))
				{
					s.append("HOLE " + holeValue + NL);
				}

				// write the pointlabels if any
				writePointLabels(pointLabels, s, false,doExpand);

				// write the xvalues
				s.append(QUOTE + QUOTE + BLANK);
				// The x row carries an empty label so it lines up with the labelled y rows below.
				for (int k = 0; k < columns; k++)
				{
					s.append((xvalues[0] != null ? xvalues[0][k] : k) + " ");
				}
				s.append(NL);

				// write the series labels and values
				for (int i = 0; i < rows; i++)
				{
					if ((seriesLabels == null) ||
					        (i >= seriesLabels.length) ||
					        (seriesLabels[i] == null))
					{
						s.append(QUOTE + QUOTE + BLANK);
					}
					else
					{
						String label = (doExpand ? expandText(seriesLabels[i]) : seriesLabels[i]);
						s.append(QUOTE + label + QUOTE + BLANK);
					}

					for (int j = 0; j < columns; j++)
					{
						if( cvtHoles && (yvalues[i][j] == holeValue) )
							s.append("HOLE ");
						else
							s.append(yvalues[i][j] + " ");
					}
					s.append(NL);
				}
				s.append(NL);
			}
			else
			{
				// non-expanded form
				s.append("GENERAL ");

				// add the optional datasource name
				if (name != null)
				{
					String n = (doExpand ? expandText(name) : name);
					s.append(QUOTE + n + QUOTE + BLANK);
				}
				else
				{
					s.append(QUOTE + QUOTE + BLANK);
				}

				// the number of series
				s.append(yvalues.length + BLANK);

				// Calculate the maximum number of points
				int max = 0;

				// The header holds the longest series length; each series then states its own
				// count.
				for (int i = 0; i < yvalues.length; i++)
				{
					if ((yvalues[i] != null) && (yvalues[i].length > max))
					{
						max = yvalues[i].length;
					}
				}
				s.append(max + NL);

				// Holes
				if ((cvtHoles == true) && (holeValue != Double.MAX_VALUE))
				{
					s.append("HOLE " + holeValue + NL);
				}

				// Finally the pointlabels if any
				writePointLabels(pointLabels, s, true, doExpand);

				// The data
				for (int sr = 0; sr < yvalues.length; sr++)
				{
					if ( (seriesLabels == null) ||
						 (sr >= seriesLabels.length) ||
						 (seriesLabels[sr] == null) )
					{
						s.append(QUOTE + QUOTE + BLANK);
					}
					else
					{
						String label = (doExpand ? expandText(seriesLabels[sr]) : seriesLabels[sr]);
						s.append(QUOTE + label + QUOTE + BLANK);
					}

					// Series layout: label and point count on one line, then an x line, then a y
					// line.
					if( (yvalues[sr] == null) ||
						(yvalues[sr].length <= 0) )
						s.append("0" + NL); // no points in this series
					else
					{
						s.append(yvalues[sr].length + NL);
						StringBuffer x = new StringBuffer();
						StringBuffer y = new StringBuffer();
						for (int i = 0; i < yvalues[sr].length; i++)
						{
							// Missing or short x data is filled with the point index, e.g. 3
							// points and no x give "0.0"-free "0 1 2 ".
							if( (xvalues[sr] != null) &&
							    (i  < xvalues[sr].length) )
								x.append(xvalues[sr][i] + " ");
							else
								x.append(i + " "); // auto-generate
							if( cvtHoles && (yvalues[sr][i] == holeValue) )
								y.append("HOLE ");
							else
								y.append(yvalues[sr][i] + " ");
						}
						// write points data
						s.append(x + NL);
						s.append(y + NL);
					}
				}
			} // end if 1 series
			return s.toString();
		}// end if null
	}// end buildDataSourceString

	/**
	 * Returns whether there are any valid pointlabels in the array.
     *
     * @param pointLabels an array of point labels
     *
     * @return true if the point labels appear to be initialized
	 */
	public static boolean checkPointLabels(String[] pointLabels)
	{
		boolean pointLabelFound = false;

		if (pointLabels != null)
		{
			for (int i = 0; i < pointLabels.length; i++)
			{
				if ((pointLabels[i] != null) &&
				        (pointLabels[i].length() > 0))
				{
					pointLabelFound = true;

					break;
				}
			}
		}
		return pointLabelFound;
	}


    /**
     * ARRAY form writes the labels row without the LABELS keyword. No row is written unless at
     * least one label is non-empty.
     */
    private static void writePointLabels(String[] pointLabels, StringBuffer s,
                                         boolean writeLabelString, boolean doExpand)
    {
        if (checkPointLabels(pointLabels))
        {
            // Write the pointlabels if any
            // LABELS 'apples' 'oranges' 'pears' etc
            if (writeLabelString == true)
            {
                s.append("LABELS ");
            }
            for (int i = 0; i < pointLabels.length; i++)
            {
                if (pointLabels[i] != null)
                {
                    String label = (doExpand ? expandText(pointLabels[i]) : pointLabels[i]);
                    s.append(QUOTE + label + QUOTE  + BLANK);
                }
                else
                {
                    s.append(QUOTE + QUOTE  + BLANK);
                }
            }
            s.append(NL);
        }
    }

	/**
	 * Writes the DataSourceString to a fileName. The fileName should not be a remote URL.
	 *
	 * @param src the ChartDataModel
	 * @param fileName a String containing the fileName to write the data
	 * @param doExpand should the method expand text labels
     *
     * @exception  IOException thrown if something goes wrong
	 */

	public static void writeDataSource(ChartDataModel src, String fileName, boolean doExpand)
	        throws IOException
	{
		if ((src == null) || (src.getNumSeries() <= 0) || (fileName == null))
		{
			return;
		}
		FileOutputStream fos = null;

		try
		{
			// On failure the error is printed and the IOException is passed on to the caller.
			fos = new FileOutputStream(fileName);
		}
		catch (IOException e)
		{
			System.out.println("Cannot open filename:" + fileName);
			e.printStackTrace();
			throw e;
		}

		// a null stream is ignored by the OutputStream variant
		try
		{
			writeDataSource(src, (OutputStream) fos, doExpand);
		}
		finally
		{
			if (fos != null)
				fos.close();
		}
	}

	/**
	 * Writes the DataSourceString to an OutputStream.
	 *
	 * @param src the ChartDataModel
	 * @param os the OutputStream
	 * @param doExpand should the method expand text labels
     *
     * @exception IOException thrown if something goes wrong
	 */
	public static void writeDataSource(ChartDataModel src, OutputStream os, boolean doExpand)
	        throws IOException
	{
		if ((src == null) || (src.getNumSeries() <= 0) || (os == null))
		{
			return;
		}
		DataOutputStream out = null;

		// check to see if this object extends
		// DataOutputStream already.
		if (os instanceof DataOutputStream)
		{
			out = (DataOutputStream) os;
		}
		else
		{
			// The wrapper writes straight through to os; the stream is neither flushed nor closed
			// here.
			out = new DataOutputStream(os);
		} // end else
		if (out == null)
			return;
		String s = buildDataSourceString(src,doExpand);

		if (s != null)
		{
			// Bytes use the platform default charset; with the default bounds expanded text is
			// plain ASCII.
			out.write(s.getBytes());
		}
	}

	/**
	 * Expands a String into an HTML safe equivalent. All characters outside the specified HTML safe bounds
	 * will be converted to their numeric value. The bounds can be changed using the setCharacterBounds()
	 * method.
	 *
	 * @param s the String to process.
     *
     * @return the String processed for HTML
	 *
	 * @see #setCharacterBounds
	 * @see #getLowCharacterBound
	 * @see #getHighCharacterBound
	 */
	public static String expandText(String s)
	{
		if (s == null)
		{
			return null;
		}

		StringBuffer sb = new StringBuffer(s);
		char ch;
		int c;

		// Walking from the end keeps indices of unprocessed characters valid when one character
		// grows into several. Example with default bounds: a tab (9) becomes "&#9;". Each UTF-16
		// unit is handled on its own, so a surrogate pair becomes two references.
		for (int i = sb.length() - 1; i >= 0; --i)
		{
			ch = sb.charAt(i);
			c = (int) ch;

			if ((c < lowCharacterBound) ||
			        (c > highCharacterBound))
			{
				String intString = Integer.toString(c);
				StringBuffer sbNew = new StringBuffer("&#");

				sbNew.append(intString);
				sbNew.append(";");
				sb.replace(i, i + 1, sbNew.toString());
			}
		}
		return sb.toString();
	}

	/**
	 * Converts numeric character references (&amp;#nnn;) back into characters.
	 */
	public static String processText(String s)
	{
		if (s == null)
		{
			return null;
		}

		StringBuffer sb = new StringBuffer(s);

		// A reference needs at least one digit and a closing ';'; "&#;" or "&#12x" is left as
		// written.
		for (int i = 0; i < sb.length() - 1; i++)
		{
			if ((sb.charAt(i) == '&') &&
			        (sb.charAt(i + 1) == '#'))
			{
				char ch;
				boolean found = false;
				int j = i + 2;

				StringBuffer sbDigit = new StringBuffer();

				while ((sb.length() > j))
				{
					ch = sb.charAt(j);

					if (ch == ';')
					{
						if (sbDigit.length() > 0)
						{
							found = true;
						}

						break;
					}
					else if (Character.isDigit(ch) == true)
					{
						sbDigit.append(ch);
					}
					else
					{
						break;
					}
					j++;
				}

				if (found)
				{
					String digit = sb.substring(i + 2, j);
					// A digit run too large for an int makes Integer.valueOf throw
					// NumberFormatException; larger values that fit are truncated by the char
					// cast.
					int c = Integer.valueOf(digit).intValue();

					// Removes "#digits;" and writes the character over the '&', e.g. "&#65;"
					// becomes "A". The loop then resumes after it, so a decoded '&' is not decoded
					// again.
					sb.delete(i + 1, j + 1);
					sb.setCharAt(i, (char) c);
				}
			}
		}
		return sb.toString();
	}
}
