package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.StreamTokenizer;

/**
 * The JCDefaultDataInterpreter is the default JCDataInterpreter used by the 
 * JClass Chart product. It is a subclass of the JCDataInterpreter and provides 
 * a default method of interpreting input data.
 * <p>
 * The data must start with the identifier <code>ARRAY</code> or
 * <code>GENERAL</code> (optionally preceded by <code>DEBUG</code>), followed by
 * an optional name in single quotes, the number of series, the number of
 * points, an optional <code>T</code> for transposed data and an optional
 * <code>HOLE</code> value. Identifiers are case insensitive, strings are
 * enclosed in single quotes, <code>#</code> starts a comment and
 * <code>+</code> is treated as whitespace. The value <code>HOLE</code> may
 * be used wherever a numeric value is expected.
 */
public class JCDefaultDataInterpreter
        extends JCDataInterpreter implements Serializable {
    private StreamTokenizer tokenizer;
    private final char QUOTE = '\'';

    /**
     * For Client use only.
     *  
     */
    public JCDefaultDataInterpreter(BaseDataSource bds) {
        super(bds);
    } // JCDefaultDataInterpreter()

    /**
     * For Client use only.
     *  
     */
    public JCDefaultDataInterpreter() {
        super();
    } // JCDefaultDataInterpreter()

    /**
     * For internal use only.
     * Constructs the data interpreter and initializes all the data.
     *   
     */
    protected void ctor(Reader r) throws IOException {
        // Quoted strings are not affected by lowerCaseMode, so labels keep their case while
        // keywords compare in lower case. Making '+' whitespace splits "2e+3" into the word "e"
        // and the number 3, which getNextDouble then joins.
        tokenizer = new StreamTokenizer(r);
        tokenizer.commentChar('#');
        tokenizer.quoteChar(QUOTE);
        tokenizer.slashSlashComments(false);
        tokenizer.slashStarComments(false);
        tokenizer.eolIsSignificant(false);
        tokenizer.lowerCaseMode(true);
        tokenizer.parseNumbers();
        tokenizer.whitespaceChars('+', '+'); 
        init();
        // The tokenizer lives only for one parse and is released afterwards.
        tokenizer = null;
    } // ctor(Reader)

    // Reads the next numeric value; HOLE returns the hole value of the data source.
    private double getNextDouble() throws IOException {
        // HOLE returns the data source's hole value as it is at that moment. After a header HOLE
        // value has been read, it returns that value.
        tokenizer.nextToken();
        if (tokenizer.ttype != StreamTokenizer.TT_NUMBER) {
            if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
                // catch if it is a hole
                String s = tokenizer.sval;
                if (s.equalsIgnoreCase("HOLE"))
                    return baseDS.holeValue;
            }
            displayErrorMessage(2);
            throw new IOException("Error in data file format - "
                    + tokenizer.toString());
        }
        double rval = tokenizer.nval;
        // StreamTokenizer ends a number at the letter e, so the exponent is read from the next
        // token. "2.5e3" gives 2.5 and the word "e3", so 2.5 * 10^3 = 2500. "2.5e-3" gives the
        // word "e-3", so the exponent is -3.
        tokenizer.nextToken();
        // Check for the possible 'e' in sval now.
        if (tokenizer.ttype == StreamTokenizer.TT_WORD
                && tokenizer.sval != null
                && (tokenizer.sval.charAt(0) == 'e' || tokenizer.sval
                        .charAt(0) == 'E')) {
            if (tokenizer.sval.length() == 1) {
                // Then 'e' was pulled out as a word, so get the next value
                tokenizer.nextToken();
                // After a lone "e", the next token is consumed even when it is not a number, and
                // the value is then kept unscaled.
                if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
                    rval *= Math.pow(10.0, tokenizer.nval);
                }
            } else {
                // calculate from string, using powers of 10
                String s = tokenizer.sval;
                // Any word that starts with e directly after a number is taken as an exponent. If
                // the rest is not an integer, Integer.valueOf throws NumberFormatException rather
                // than IOException.
                int mult = Integer.valueOf(s.substring(1)).intValue();
                rval *= Math.pow(10.0, mult);
            }
        } else {
            // If that wasn't a power then push it back.
            tokenizer.pushBack();
        }
        return rval;
    }

    /**
     * Display the error message given the error index.
     * <i>nErrorIndex</i> - 1, 2 or 3; any other value displays nothing.
     *  
     */
    private void displayErrorMessage(int nErrorIndex) {
        boolean appendTval = true;

        String strError = "Error reading data: line " +
    tokenizer.lineno() + ": ";

        switch (nErrorIndex) {
        case 1:
            strError += "Data must start with ARRAY or GENERAL and not";
            break;

        case 2:
            strError += "Expect either a hole or numeric value and not ";
            break;

        case 3:
            strError += "Expect a point label and not ";
            break;

        // Any other index prints nothing.
        default: //illegal nErrorIndex - just return
            return;
        }

        // Now let's check the type of token
        if (appendTval) {
            // A quoted string token has ttype equal to the quote character.
            if (tokenizer.ttype == QUOTE) {
                strError += QUOTE + tokenizer.sval + QUOTE;
            } else {
                if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
                    strError += tokenizer.sval;
                } else if (tokenizer.ttype == StreamTokenizer.TT_NUMBER) {
                    strError += tokenizer.nval;
                } else {
                    strError += tokenizer.toString();
                }
            }
        }

        // Now let's dump the error message
        System.err.println(strError);
    }

    /**
     * Does all the setup for loading the data
     *  
     */
    private synchronized void init() throws IOException {
        // A leading DEBUG is accepted and skipped; it has no other effect here.
        boolean tokenError = false;
        // Get the header
        if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
            tokenError = true;
        else if (tokenizer.sval.equals("debug")) // Now get the real header
            if (tokenizer.nextToken() != StreamTokenizer.TT_WORD)
                tokenError = true;

        if (tokenError
                || !(tokenizer.sval.equals("array") || tokenizer.sval
                        .equals("general"))) {
            displayErrorMessage(1);
            throw new IOException("Data must start with ARRAY or GENERAL");
        }

        boolean isArray = false;
        isArray = tokenizer.sval.equals("array");
        if (tokenizer.nextToken() == QUOTE) {
            String name = new String(tokenizer.sval);
            baseDS.name = ChartDataSourceUtil.processText(name);
        } else {
            tokenizer.pushBack();
        }

        // The counts are truncated by the cast, so 4.9 becomes 4. They go through getNextDouble,
        // so HOLE or an exponent is accepted here too.
        int nsets = (int) getNextDouble();
        int npoints = (int) getNextDouble();
        // The order is fixed: an optional T must come before an optional HOLE value.
        boolean isTransposed;
        // must check if identifiers for hole value and t(ransposed) were
        // supplied
        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD &&
                tokenizer.sval.equals("t")) {
            isTransposed = true;
        } else {
            isTransposed = false;
            tokenizer.pushBack();
        }

        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD &&
                tokenizer.sval.equals("hole")) {
            // The new hole value is stored before any data is read, so every later HOLE token
            // yields it.
            baseDS.holeValue = getNextDouble();
        } else {
            tokenizer.pushBack();
        }

        if (isArray) {
            readArrayData(nsets, npoints, isTransposed);
        } else {
            readGeneralData(nsets, npoints, isTransposed);
        }
    } // init()

    // Read the data for ARRAY.
    private void readArrayData(int nsets, int npoints, boolean isTransposed)
            throws IOException {
        // ARRAY data shares one x series across all series. Label slots with no label given stay
        // null.
        baseDS.xvalues = new double[1][npoints];
        baseDS.yvalues = new double[nsets][npoints];
        baseDS.seriesLabels = new String[nsets];
        baseDS.pointLabels = new String[npoints];

        int col = 0, row;
        double dd;

        // Transposed ARRAY data starts with up to nsets+1 quoted column headers, and the first one
        // (the x column) is dropped. Each point then gives an optional label, its x value and one
        // y value per series. For example, with 2 series: 'x' 'A' 'B', then 'p0' 1 10 20.
        if (isTransposed) {
            // We have transposed data.
            for (col = 0; col < nsets + 1; col++) {
                if (tokenizer.nextToken() != QUOTE) {
                    tokenizer.pushBack();
                    break;
                }
                if (col > 0) {
                    String l = new String(tokenizer.sval);
                    baseDS.seriesLabels[col - 1] = ChartDataSourceUtil
                            .processText(l);
                }
            }
            for (col = 0; col < npoints; col++) {
                if (tokenizer.nextToken() == QUOTE) {
                    String l = new String(tokenizer.sval);
                    baseDS.pointLabels[col] = ChartDataSourceUtil.processText(l);
                } else {
                    tokenizer.pushBack();
                }
                baseDS.xvalues[0][col] = getNextDouble();
                for (row = 0; row < nsets; row++) {
                    baseDS.yvalues[row][col] = getNextDouble();
                }
            }
        } else {
            // just get the point labels as we are no longer transposing
            for (col = 0; col < npoints; col++) {
                // Non-transposed ARRAY data starts with npoints optional point labels. Then come
                // nsets+1 rows, each with an optional label; row 0 holds the shared x values.
                if (tokenizer.nextToken() == QUOTE) {
                    String l = new String(tokenizer.sval);
                    baseDS.pointLabels[col] = ChartDataSourceUtil.processText(l);
                } else {
                    tokenizer.pushBack();
                }
            }
            // now get the rest of the data
            for (row = 0; row < nsets + 1; row++) {
                // get the labels and data
                if (tokenizer.nextToken() == QUOTE) {
                    // row 0 holds the x values, so its label is ignored
                    if (row > 0) {
                        String l = new String(tokenizer.sval);
                        baseDS.seriesLabels[row - 1] = ChartDataSourceUtil
                                .processText(l);
                    }
                } else {
                    tokenizer.pushBack();
                }
                for (col = 0; col < npoints; col++) {
                    dd = getNextDouble();
                    if (row == 0) {
                        baseDS.xvalues[0][col] = dd;
                    } else {
                        baseDS.yvalues[row - 1][col] = dd;
                    }
                }
            }

        } // if not transposed

    } // readArrayData()

    // Read the data for GENERAL.
    private void readGeneralData(int nsets, int npoints, boolean isTransposed)
            throws IOException {
        // GENERAL data gives each series its own x and y arrays, sized by a count read for that
        // series.
        baseDS.xvalues = new double[nsets][];
        baseDS.yvalues = new double[nsets][];
        baseDS.seriesLabels = new String[nsets];
        baseDS.pointLabels = new String[npoints];

        // Point labels come only after the keyword LABELS, and exactly npoints quoted strings must
        // follow. Without the keyword, pointLabels is set to null.
        int col = 0, row, x;
        double dd;

        // To check if point labels have been supplied
        if (tokenizer.nextToken() == StreamTokenizer.TT_WORD &&
                tokenizer.sval.equals("labels")) {
            for (int i = 0; i < npoints; i++) {
                if (tokenizer.nextToken() != QUOTE) {
                    displayErrorMessage(3);
                    throw new IOException("Error in reading point labels - " +
                            tokenizer.toString());
                }
                String l = new String(tokenizer.sval);
                baseDS.pointLabels[i] = ChartDataSourceUtil.processText(l);
            }
        } else { // if there are no point labels, the first token has already
                 // been
                 // read in.
            tokenizer.pushBack();
            baseDS.pointLabels = null;
        }

        // Now get the rest of the data
        if (isTransposed) {
            // We have transposed data.
            for (row = 0; row < nsets; row++) {
                // Each transposed series gives an optional label, a count, and then alternating x
                // y pairs.
                if (tokenizer.nextToken() == QUOTE) { // Not DOUBLE
                    String l = new String(tokenizer.sval);
                    baseDS.seriesLabels[row] = ChartDataSourceUtil
                            .processText(l);
                } else {
                    tokenizer.pushBack();
                }
                // This per-series count replaces the header's point count, which is used only to
                // size the point labels.
                npoints = (int) getNextDouble();
                baseDS.xvalues[row] = new double[npoints];
                baseDS.yvalues[row] = new double[npoints];
                for (col = 0; col < npoints; col++) {
                    baseDS.xvalues[row][col] = getNextDouble();
                    baseDS.yvalues[row][col] = getNextDouble();
                }
            }
        } else {
            // Each non-transposed series gives an optional label, a count, then all of its x
            // values followed by all of its y values.
            for (row = 0; row < nsets; row++) {
                if (tokenizer.nextToken() == QUOTE) { // Not a DOUBLE
                    String l = new String(tokenizer.sval);
                    baseDS.seriesLabels[row] = ChartDataSourceUtil
                            .processText(l);
                } else {
                    tokenizer.pushBack();
                }
                npoints = (int) getNextDouble();
                baseDS.xvalues[row] = new double[npoints];
                baseDS.yvalues[row] = new double[npoints];
                for (x = 0; x < 2; x++) {
                    for (col = 0; col < npoints; col++) {
                        dd = getNextDouble();
                        if (x == 0) {
                            baseDS.xvalues[row][col] = dd;
                        } else {
                            baseDS.yvalues[row][col] = dd;
                        }
                    }
                } // for x
            }
        }
    }
} // JCDefaultDataInterpreter
