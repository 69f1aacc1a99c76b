package com.klg.jclass.table.data;

import com.klg.jclass.util.JCFormatParserUtil;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * A JCStandardFormatParser fills a {@link JCVectorDataSource VectorDataSource} by parsing an input stream.
 * This data source format does not support formulas and can contain only basic text data.
 * Data contents should be preceded by a required "TABLE" keyword followed by two integers indicating
 * the number of rows and columns in the table and then an optional "nolabel" keyword.
 * Column Labels are specified prior to their values and row labels prior to the respective
 * row's values.
 */
public class JCStandardFormatParser implements JCFileFormatParser {

    /**
     *  StreamTokenizer used in parsing the data format
     */
    protected StreamTokenizer tokenizer;

    /** Represents an error related to the data style info of the data source in the format.
    */
    public static final int PARSE_ERR_DATA_STYLE = 1;
    /** Represents an error related to the value of the data source in the format.
    */
    public static final int PARSE_ERR_VALUE = 2;
    /** Represents an error related to a column label in the format.
    */
    public static final int PARSE_ERR_COLUMN_LABEL = 3;
    /** Represents an error related to a row label in the format.
    */
    public static final int PARSE_ERR_ROW_LABEL = 4;

    /**
     * Once a stream starts with "debug" this stays true for any later call on this parser; nothing
     * here resets it.
     */
    protected boolean isDebug = false;
    /**
     * Reset by each readAndParse call and read by readArrayData.
     */
    protected boolean isLabels = false;

    /**
     * Starts a new tokenizer for each parse, so no state from an earlier stream carries over.
     */
    protected void initTokenizer(Reader r) {
        // Initialize tokenizer. Tokens given back by pushBack are read again last one first, so
        // getNextDouble can give back both a lone "E" and the token after it.
        tokenizer = new StreamTokenizer(r) {
            Vector pushed = new Vector();

            public void pushBack() {
                pushed.addElement(new Object[] { Integer.valueOf(ttype), sval, Double.valueOf(nval) });
            }

            public int nextToken() throws IOException {
                if (pushed.isEmpty())
                    return super.nextToken();
                Object[] token = (Object[]) pushed.remove(pushed.size() - 1);
                ttype = ((Integer) token[0]).intValue();
                sval = (String) token[1];
                nval = ((Double) token[2]).doubleValue();
                return ttype;
            }
        };

        // set comment character to '#'
        tokenizer.commentChar('#');

        // set the quote character to '
        tokenizer.quoteChar('\'');

        // turn off special handling of slash characters
        tokenizer.slashSlashComments(false);
        tokenizer.slashStarComments(false);

        // do not treat line terminator characters as special
        tokenizer.eolIsSignificant(false);

        // do not case-convert strings
        tokenizer.lowerCaseMode(false);

        // parse all the numbers
        tokenizer.parseNumbers();

        // don't treat "+" as anything special
        tokenizer.whitespaceChars('+', '+');
    }

    /**
     * This method reads in data from an input stream and generates
     * the underlying data source.
     * The stream is parsed and a vector of vectors generated
     * in the proper format for the Data Source.
     */
    public void readAndParse(Reader r, JCVectorDataSource ds) throws IOException {
        boolean tokenError = false;
        int nrows=0;
        int ncols=0;

        initTokenizer(r);

        // Search for keyword TABLE
        tokenizer.nextToken();
        // An optional "debug" word may come before TABLE. Both keywords are matched without regard
        // to case.
        if (tokenizer.ttype != StreamTokenizer.TT_WORD)
            tokenError = true;
        else {
            if (tokenizer.sval.equalsIgnoreCase("debug")) {
                isDebug = true;
                tokenizer.nextToken();
                if (tokenizer.ttype != StreamTokenizer.TT_WORD)
                    tokenError = true;
            }
        }
        // tokenError is checked first, so sval is only compared when the current token is a word.
        if (tokenError || (! tokenizer.sval.equalsIgnoreCase("table"))) {
            displayErrorMessage(tokenizer, PARSE_ERR_DATA_STYLE);
            throw new IOException("Data must start with TABLE");
        }

        // The cast drops any fraction: "TABLE 3.7 2" gives 3 rows. Zero or negative counts make
        // the read loops run no times.
        nrows = (int)getNextDouble(tokenizer);                  // read # of rows
        ncols = (int)getNextDouble(tokenizer);                  // read # of columns

        // Search for labels
        tokenizer.nextToken();
        // Without "nolabel", the token is pushed back so it is read again as the first column
        // label. In that case labels are expected for both columns and rows.
        if (tokenizer.ttype == StreamTokenizer.TT_WORD && tokenizer.sval.equalsIgnoreCase("nolabel")) {
            isLabels = false;
        } else {
            isLabels = true;
            tokenizer.pushBack();
        }
        if (isDebug)
            System.out.println("Reading in TABLE format with " + nrows + " rows and " + ncols +
                " columns with " + (isLabels?"labels" : "no labels"));

        readArrayData(nrows, ncols, ds);

        // Only cleared on success. If readArrayData throws, the tokenizer is kept.
        tokenizer = null;            // don't need tokenizer anymore

        return;
    }

    /**
     * Fill the array with data from file
     */
    private void readArrayData(int nrows, int ncolumns, JCVectorDataSource ds) throws IOException {
        // Read file, storing data into the table
        Object value = null;
        // Expected order: all column labels, then each row's label followed by its ncolumns
        // values. For example "TABLE 2 2 A B r1 1 2 r2 3 4".
        Vector v = null;

        // If there are column labels, get those
        if (isLabels) {
            for (int col=0; col<ncolumns; col++) {
                value = JCFormatParserUtil.getNextToken(tokenizer);
                // Labels and rows are appended to the vectors already held by ds, not replacing
                // them.
                ds.getColumnLabels().addElement(value);
                if (isDebug)
                    System.out.println("Column Label " + col + " is " + value);
            }
        }
        for (int row=0; row<nrows; row++) {
            // get row label, if any
            if (isLabels) {
                value = JCFormatParserUtil.getNextToken(tokenizer);
                ds.getRowLabels().addElement(value);
                if (isDebug)
                    System.out.println("Row Label " + row + " is " + value);
            }
            v = new Vector();

            for (int col=0; col<ncolumns; col++) {
                value = JCFormatParserUtil.getNextToken(tokenizer);
                v.addElement(value);
                if (isDebug)
                    System.out.println("Value at row " + row + " col " + col + " is " + value);
            }
            ds.getCells().addElement(v);
        }
        // The sizes come from the header counts, not from the number of tokens actually stored.
        ds.setNumRows(nrows);
        ds.setNumColumns(ncolumns);
        return;
    }

    /**
     * Helper method to return the next number in the stream.
     * If the returned token is not a number, the method will
     * generate an exception and stop parsing the file.  Also
     * checks for [eE] notation and handles it.  If the next
     * character is not an 'e' or 'E' then the current token
     * is pushed back. A lone 'e' or 'E' that no number follows
     * is pushed back with the token after it.
     */
    protected static double getNextDouble(StreamTokenizer tokenizer) throws IOException {
        // StreamTokenizer does not parse exponents. "2.5e3" arrives as the number 2.5 followed by
        // the word "e3", so the exponent is applied here to give 2500.
        double rval;
        tokenizer.nextToken();

        if (tokenizer.ttype == StreamTokenizer.TT_NUMBER)
            rval = tokenizer.nval;
        else {
            displayErrorMessage(tokenizer, PARSE_ERR_VALUE);
            throw new IOException("Error in data file format - " + tokenizer);
        }

        // check for [eE]
        tokenizer.nextToken();
        if (tokenizer.ttype == StreamTokenizer.TT_WORD && tokenizer.sval != null) {
            // Any word after the number is pushed back unless it starts with 'e' or 'E'.
            if (tokenizer.sval.charAt(0) == 'e' || tokenizer.sval.charAt(0) == 'E') {
                // get the multiplier
                if (tokenizer.sval.length() == 1) {
                    // token is the separate multiplier.
                    String e = tokenizer.sval;
                    tokenizer.nextToken();
                    if (tokenizer.ttype == StreamTokenizer.TT_NUMBER)
                        rval = rval * Math.pow(10.0, tokenizer.nval);
                    else {
                        // no multiplier: give back the token, then the "E" that came before it
                        tokenizer.pushBack();
                        tokenizer.ttype = StreamTokenizer.TT_WORD;
                        tokenizer.sval = e;
                        tokenizer.pushBack();
                    }
                } else {
                    // token includes the multiplier.
                    String s = tokenizer.sval;
                    // Handles a negative exponent joined to the 'e': '-' and digits continue a
                    // word, so "1e-2" gives the word "e-2" and the value 0.01.
                    try {
                        int mult = Integer.valueOf(tokenizer.sval.substring(1));
                        rval = rval * Math.pow(10.0, mult);
                    } catch (NumberFormatException nfe) {
                        tokenizer.pushBack();
                    }
                }
            } else
                tokenizer.pushBack();
        } else
            tokenizer.pushBack();

        return rval;
    }

    /**
     *  Displays the error message for the given error
     *  index, based on the current token from the tokenizer.
     *  Unknown error indexes are ignored.
     */
    protected static void displayErrorMessage(StreamTokenizer tokenizer, int nErrorIndex) {
        // Unknown indexes return before anything is shown.
        String strError = new String("");

        switch (nErrorIndex) {
            case PARSE_ERR_DATA_STYLE:
                strError = strError + "Expect data type TABLE and not ";
                break;
            case PARSE_ERR_VALUE:
                strError = strError + "Expect data value and not ";
                break;
            case PARSE_ERR_COLUMN_LABEL:
                strError = strError + "Expect a column label and not ";
                break;
            case PARSE_ERR_ROW_LABEL:
                strError = strError + "Expect a row label and not ";
                break;
            default:
                return;
        }

        JCFormatParserUtil.displayErrorMessage(tokenizer, strError);
    }
}
