package com.klg.jclass.chart.data;

import com.klg.jclass.util.JCDebug;
import com.klg.jclass.util.io.HTMLTextUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.util.Arrays;

/**
 * Parses the ARRAY and GENERAL text formats. The header order is: optional "debug", the format
 * word, an optional quoted name, the series count, the point count, an optional "t" for
 * transposed, and an optional "hole <value>".
 */
public class JCDefaultDataInterpreter extends JCDataInterpreter implements Serializable {

    private StreamTokenizer tokenizer;

    private final char QUOTE = '\'';

    private static final int INITIAL_CAPACITY = 64;

    public JCDefaultDataInterpreter(BaseDataSource bds) {
        super(bds);
    }
    
    public JCDefaultDataInterpreter() {
        super();
    }
    
    /**
     * Initialization based on the given reader.
     */
    @Override
    protected void ctor(Reader r) throws IOException {

        tokenizer = new StreamTokenizer(r);
        tokenizer.commentChar('#');
        tokenizer.quoteChar(QUOTE);
        tokenizer.slashSlashComments(false);
        tokenizer.slashStarComments(false);
        tokenizer.eolIsSignificant(false);

        // lowerCaseMode makes a difference when dealing with T versus t
        // at the end of the ARRAY and GENERAL tokens.
        tokenizer.lowerCaseMode(true);

        // With number parsing on, digits, '.' and '-' are numeric. That is why "e-10" comes
        // through as a single word.
        tokenizer.parseNumbers();
        tokenizer.whitespaceChars('+','+'); // '+' is treated as whitespace so that numbers
                                            // written with a '+' sign (e.g. 1.5e+12) can be read.
        init();

        // After this the tokenizer is gone, so every method that uses it works only while init()
        // runs.
        tokenizer = null; // Clean up this memory now that we're not using it.  The
                          // Garbage Collector can reuse it.
    }

    //-------------------------------------------------------------------------
    // Class private methods.
    //-------------------------------------------------------------------------



    //==============================================================================
    /**
     * Returns a double and handles the special cases of hole value (or any of the
     * special hole cases MAX, MIN, and so on) and real numbers and exponents.
     */
    //==============================================================================
    private double getNextDouble() throws IOException {
        // StreamTokenizer does not parse exponents, so they are rebuilt here. "1.5e+12" arrives as
        // 1.5, the word "e" and 12, giving 1.5*10^12. "2E-3" arrives as 2 and the word "e-3",
        // giving 0.002.
        tokenizer.nextToken();
        if (tokenizer.ttype != StreamTokenizer.TT_NUMBER) {
            if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
                String s;
                Double d = null;
                s = tokenizer.sval;
                if (s.equalsIgnoreCase("HOLE")) {
                    // Yields whatever hole value is set at this moment. A HOLE header must come
                    // before the data for "hole" entries to mean that value.
                    d = new Double(baseDS.holeValue);
                }
                else if (s.equalsIgnoreCase("MAX")) {
                    d = new Double(Double.MAX_VALUE);
                }
                else if (s.equalsIgnoreCase("MIN")) {
                    d = new Double(Double.MIN_VALUE);
                }
                else if (s.equalsIgnoreCase("INFINITY")) {
                    d = new Double(Double.POSITIVE_INFINITY);
                }
                else {
                    // See if it's a number
                    try {
                        d = Double.valueOf(s);
                    } catch (Exception e) {
                        // It was not a number.
                    }
                }
                if (d != null) return(d.doubleValue());
            }
            displayErrorMessage(2);
            throw new IOException("Error in data file format - " + tokenizer.toString());
        }

        double rval = tokenizer.nval;
        // Reads one token ahead and pushes it back if it is not an exponent. Any word that starts
        // with e right after a number is taken as one.
        tokenizer.nextToken(); // Check for exponent or e, but only if it's the next token.
        if (tokenizer.ttype == StreamTokenizer.TT_WORD &&
            tokenizer.sval != null && (tokenizer.sval.charAt(0)=='e' || tokenizer.sval.charAt(0)=='E')) {
            // A lone "e" is followed by the exponent as a separate number
            if (tokenizer.sval.length() == 1) {
                tokenizer.nextToken();
                if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
                    rval *= Math.pow(10,tokenizer.nval);
                }
            }
            else {
                // The exponent is part of the word, as in "e-10"
                String s = tokenizer.sval;
                // A word whose rest is not an integer, such as "e1.5", throws
                // NumberFormatException rather than IOException.
                int mult = Integer.valueOf(s.substring(1)).intValue(); // Skip first character "e"
                rval *= Math.pow(10,mult);
            }

        }
        else {
            tokenizer.pushBack();
        }

        return(rval);
    }

    //==============================================================================
    /**
     * Returns the next value as a count of series or points.
     */
    //==============================================================================
    private int getNextCount() throws IOException {
        // The cast truncates, so 2.9 gives 2 and values beyond the int range clamp to
        // Integer.MAX_VALUE; only negatives are rejected.
        int n = (int)getNextDouble();
        if (n < 0) {
            throw new IOException("Negative count in data file - " + tokenizer.toString());
        }
        return n;
    }

    private static int initialCapacity(int n) {
        // Caps the first allocation at 64 so a huge count in the header does not allocate memory
        // before values actually arrive.
        return Math.min(n, INITIAL_CAPACITY);
    }

    private static double[] fit(double[] a, int index, int n) {
        if (index < a.length) {
            return a;
        }
        // Grows by doubling, but never past n. Example: n = 1000, length 64, index 64 gives
        // min(1000, max(65, 128)) = 128. The long arithmetic keeps 2 * a.length from overflowing.
        return Arrays.copyOf(a, (int)Math.min(n, Math.max(index + 1L, 2L * a.length)));
    }

    private static <T> T[] fit(T[] a, int index, int n) {
        if (index < a.length) {
            return a;
        }
        return Arrays.copyOf(a, (int)Math.min(n, Math.max(index + 1L, 2L * a.length)));
    }

    //==============================================================================
    /**
     * Prints out error messages for reading in the data file.
     */
    //==============================================================================
    private void displayErrorMessage(int nErrorIndex) {
        String strError = "Error reading data: line "+tokenizer.lineno()+": ";
        switch (nErrorIndex) {
        case 1:         // Did not get "array", "general"
            strError += "Data must start with ARRAY or GENERAL and not";
            break;
        case 2:         // Did not get a number where expected
            strError += "Expect either a hole or numeric value and not ";
            break;
        case 3:         // Did not get a point label
            strError += "Expect a point label and not ";
            break;
        default:
            return; // Nonexistant case. Return rather than break to avoid printing junk at the end.
        }
        // A quoted string reports QUOTE as its token type.
        if (tokenizer.ttype == QUOTE) {
            strError += QUOTE + tokenizer.sval + QUOTE;
        }
        else if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
            strError += tokenizer.sval;
        }
        else if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
            strError += tokenizer.nval;
        }
        else {
            strError += tokenizer.toString();
        }
        System.err.println(strError);
    }

    //==============================================================================
    /**
     * Read in the data file and initialize the data arrays.
     */
    //==============================================================================
    private synchronized void init() throws IOException {
        // Read the first token and move to the next on the line
        int nsets;
        int npoints;

        // We don't have to rewind because the first time init() is called, the
        // tokenizer state is correct to read the first token.
        boolean tokenError = false;
        // An optional leading "debug" word turns on debug output for the "data" tag.
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD) {
            tokenError = true;
        }
        else if (tokenizer.sval.equals("debug")) {
            JCDebug.setEnabled(true);
            JCDebug.setTag("data");

            // Read the "general"/"array" token
            if (tokenizer.nextToken() != StreamTokenizer.TT_WORD) tokenError = true;
        }
        // lowerCaseMode is on, so ARRAY, Array and array all match here. Quoted strings keep their
        // case.
        if (tokenError || (!tokenizer.sval.equals("array") && !tokenizer.sval.equals("general")))
        {
            // Did not get "array", "general"
            displayErrorMessage(1);
            throw new IOException("Data must start with ARRAY or GENERAL");
        }
        boolean isArray = tokenizer.sval.equals("array");

        // Check for and read in optional data source name.
        if (tokenizer.nextToken() == QUOTE) {
            String name = tokenizer.sval;
            // An empty or missing name leaves the existing name unchanged.
            if (name != null && name.length() > 0) {
                baseDS.name = HTMLTextUtil.processText(name);
            }
        }
        else {
            tokenizer.pushBack(); // Must not have found an optional name
        }

        nsets = getNextCount();
        npoints = getNextCount();

        // See if we need to rotate the arrays.
        boolean isTransposed;
        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD && tokenizer.sval.equals("t")) {
            isTransposed = true;
        }
        else {
            isTransposed = false;
            tokenizer.pushBack(); // Must not have found the rotate character.
        }
        JCDebug.println("data","Reading in "+(isArray ? "ARRAY" : "GENERAL")+
                        " data with "+nsets+" series and "+npoints+" points. "+
                        "Data "+(isTransposed ? "is" : "is not")+" transposed");

        // See if we have a "hole" value
        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD && tokenizer.sval.equals("hole")) {
            baseDS.holeValue = getNextDouble();
            JCDebug.println("data","Hole value is "+baseDS.holeValue);
        }
        else {
            tokenizer.pushBack(); // Must not have found the hole indicator.
        }

        if (isArray) {
            readArrayData(nsets, npoints, isTransposed);
        }
        else {
            readGeneralData(nsets, npoints, isTransposed);
        }

        // make sure the labels have correct values/bounds
        baseDS.seriesLabels = processStrings( baseDS.seriesLabels );
        baseDS.pointLabels = processStrings( baseDS.pointLabels );

    }

    /**
     * Process the strings to check where there are real or intentional empty
     * string values.
     */
    protected String[] processStrings( String[] strings ) {
        // Returns null when the array is null, empty, or holds only null or "" entries.
        if( strings == null || strings.length == 0 )
            return null;

        boolean atLeastOneNonEmptyString = false;
        for( String string : strings ) {
            if( string != null && string.length() > 0 ) {
                atLeastOneNonEmptyString = true;
                break;
            }
        }
        return ( atLeastOneNonEmptyString ) ?
                strings :       // return the existing values
                (String[])null; // no label has text, so use null instead
    }


    //==============================================================================
    /**
     * Read array data from the file and setup the internal data structures.
     */
    //==============================================================================
    private void readArrayData(int nsets,int npoints, boolean isTransposed)
            throws IOException {
        String l;
        double dd;

        double[] xrow = new double[initialCapacity(npoints)];
        double[][] yrows = new double[initialCapacity(nsets)][];
        String[] seriesLabels = new String[initialCapacity(nsets)];
        String[] pointLabels = new String[initialCapacity(npoints)];

        if (isTransposed) {
            int col;
            // We get a series of strings followed by the x value, then
            // followed by all the values for that x value

            // Get all the series labels (if any)
            for (col = 0; col < nsets+1; col++) {
                if (tokenizer.nextToken() != QUOTE) {
                    tokenizer.pushBack();
                    break;
                }
                if (col > 0) {
                    l = tokenizer.sval;
                    seriesLabels = fit(seriesLabels, col-1, nsets);
                    seriesLabels[col-1] = HTMLTextUtil.processText(l);
                    JCDebug.println("data","Series Name " + (col-1) + "-" + seriesLabels[col-1]);
                }
            }
            // Each following line is an optional point label, then x, then one y value per series.
            for (col=0; col<npoints; col++) {
                if (tokenizer.nextToken() == QUOTE) {
                    l = tokenizer.sval;
                    pointLabels = fit(pointLabels, col, npoints);
                    pointLabels[col] = HTMLTextUtil.processText(l);
                    JCDebug.println("data","Point Label " + col + "-" + pointLabels[col]);
                }
                else {
                    tokenizer.pushBack();
                }
                dd = getNextDouble(); // Read in the X value.
                xrow = fit(xrow, col, npoints);
                xrow[col] = dd;
                for (int nset = 0; nset < nsets; nset++) {
                    dd = getNextDouble();
                    // Series rows are created while reading the first point.
                    if (col == 0) {
                        yrows = fit(yrows, nset, nsets);
                        yrows[nset] = new double[initialCapacity(npoints)];
                    }
                    yrows[nset] = fit(yrows[nset], col, npoints);
                    yrows[nset][col] = dd;
                    JCDebug.println("data","Value ("+nset+","+col+") is (" + xrow[col] + "," +
                                    yrows[nset][col] + ")");
                }
            }
        }
        else {
            int nset,col;

            // Get all the point labels (if any)
            for (col = 0; col < npoints; col++) {
                if (tokenizer.nextToken() == QUOTE) {
                    l = tokenizer.sval;
                    pointLabels = fit(pointLabels, col, npoints);
                    pointLabels[col] = HTMLTextUtil.processText(l);
                    JCDebug.println("data","Point Label " + col + "-" + pointLabels[col]);
                }
                else {
                    tokenizer.pushBack();
                    break;
                }
            }

            // Row 0 is the x row; a quoted label before it is read and discarded.
            for (nset = 0; nset < nsets+1; nset++) {
                if (tokenizer.nextToken() == QUOTE) {
                    if (nset > 0) {
                        l = tokenizer.sval;
                        seriesLabels = fit(seriesLabels, nset-1, nsets);
                        seriesLabels[nset-1] = HTMLTextUtil.processText(l);
                        JCDebug.println("data","Series Name " + (nset-1) + "-" + seriesLabels[nset-1]);
                    }
                } else {
                    tokenizer.pushBack(); // In case no ID string was found.
                }

                double[] row = new double[initialCapacity(npoints)];
                for (col=0; col<npoints;col++) {
                    dd = getNextDouble();
                    row = fit(row, col, npoints);
                    row[col] = dd;
                    if (nset > 0) {
                        JCDebug.println("data","Value ("+nset+","+col+") is (" + xrow[col] + "," +
                                        row[col] + ")");
                    }
                }
                if (nset == 0) {
                    xrow = row;
                } else {
                    yrows = fit(yrows, nset-1, nsets);
                    yrows[nset-1] = row;
                }
            }
        }

        // The copies trim or pad to the exact header counts. Missing labels become null, and
        // series never read get zero-filled rows, e.g. every series when npoints is 0 in the
        // transposed layout.
        baseDS.xvalues = new double[][] { Arrays.copyOf(xrow, npoints) };
        baseDS.yvalues = Arrays.copyOf(yrows, nsets);
        for (int nset = 0; nset < nsets; nset++) {
            if (baseDS.yvalues[nset] == null) {
                baseDS.yvalues[nset] = new double[npoints];
            }
        }
        baseDS.seriesLabels = Arrays.copyOf(seriesLabels, nsets);
        baseDS.pointLabels = Arrays.copyOf(pointLabels, npoints);
    }



    //==============================================================================
    /**
     * Read "general" data from the file and setup the internal data structures.
     */
    //==============================================================================
    private void readGeneralData(int nsets,int npoints, boolean isTransposed)
            throws IOException {
        String l;
        double dd;
        double[][] xrows = new double[initialCapacity(nsets)][];
        double[][] yrows = new double[initialCapacity(nsets)][];
        String[] seriesLabels = new String[initialCapacity(nsets)];
        String[] pointLabels = new String[initialCapacity(npoints)];


        // LABELS must be followed by exactly npoints quoted strings, or reading fails.
        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD && tokenizer.sval.equals("labels")) {
            for (int i=0; i<npoints; i++) {
                if (tokenizer.nextToken() != QUOTE) {
                    displayErrorMessage(3);
                    throw new IOException("Error in reading point labels - " + tokenizer.toString());
                }
                l = tokenizer.sval;
                pointLabels = fit(pointLabels, i, npoints);
                pointLabels[i] = HTMLTextUtil.processText(l);
                JCDebug.println("data","Point Label " + i + "-" + pointLabels[i]);
            }
        } else {
            tokenizer.pushBack(); // Look for all point label indicator. None found. Push back
                                  // token to be reread. Also set point labels to null.
            pointLabels = null;
        }


        if (isTransposed) {
            for (int nset = 0; nset < nsets; nset++) {
                if (tokenizer.nextToken() == QUOTE) {
                    l = tokenizer.sval;
                    seriesLabels = fit(seriesLabels, nset, nsets);
                    seriesLabels[nset] = HTMLTextUtil.processText(l);
                    JCDebug.println("data","Series Name " + nset + "-" + seriesLabels[nset]);
                }
                else {
                    tokenizer.pushBack();
                }
                // From here the header's point count is replaced by each series' own count.
                npoints = getNextCount();
                JCDebug.println("data","Number of points: " + npoints);
                double[] xs = new double[initialCapacity(npoints)];
                double[] ys = new double[initialCapacity(npoints)];
                // The transposed layout alternates x and y for each point.
                for (int col=0; col<npoints; col++) {
                    dd = getNextDouble();
                    xs = fit(xs, col, npoints);
                    xs[col] = dd;
                    dd = getNextDouble();
                    ys = fit(ys, col, npoints);
                    ys[col] = dd;
                    JCDebug.println("data","Value ("+nset+","+col+") is (" + xs[col] + "," +
                                    ys[col] + ")");
                }
                xrows = fit(xrows, nset, nsets);
                xrows[nset] = xs;
                yrows = fit(yrows, nset, nsets);
                yrows[nset] = ys;
            }
        } else {
            for (int nset = 0; nset < nsets; nset++) {
                if (tokenizer.nextToken() == QUOTE) {
                    l = tokenizer.sval;
                    seriesLabels = fit(seriesLabels, nset, nsets);
                    seriesLabels[nset] = HTMLTextUtil.processText(l);
                    JCDebug.println("data","Series Name " + nset + "-" + seriesLabels[nset]);
                }
                else {
                    tokenizer.pushBack();
                }
                npoints = getNextCount();
                JCDebug.println("data","Number of points: " + npoints);
                double[][] rows = { new double[initialCapacity(npoints)], new double[initialCapacity(npoints)] };

                // All x-values of the series come first, then all y-values.
                for (int x=0;x<2; x++) {
                    for (int col=0; col<npoints; col++) {
                        dd = getNextDouble();
                        rows[x] = fit(rows[x], col, npoints);
                        rows[x][col] = dd;
                        if (x != 0) {
                            JCDebug.println("data","Value ("+nset+","+col+") is (" + rows[0][col] + "," +
                                            rows[1][col] + ")");
                        }
                    }
                }
                xrows = fit(xrows, nset, nsets);
                xrows[nset] = rows[0];
                yrows = fit(yrows, nset, nsets);
                yrows[nset] = rows[1];
            }
        }

        baseDS.xvalues = Arrays.copyOf(xrows, nsets);
        baseDS.yvalues = Arrays.copyOf(yrows, nsets);
        baseDS.seriesLabels = Arrays.copyOf(seriesLabels, nsets);
        // Point labels stay null when there is no LABELS line.
        baseDS.pointLabels = pointLabels;
    }


}
