package com.klg.jclass.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * CSV (comma-separated value) file parser.
 */

public class JCCSVParser {

    protected StreamTokenizer tokenizer;

    // Initializes the tokenizer according to the format

    protected void initTokenizer( Reader is ) {
	// Commas are treated as whitespace, so "a,,b" yields two tokens, not an empty middle field.
	tokenizer = new StreamTokenizer( is );

	tokenizer.commentChar('#');
	tokenizer.quoteChar('\'');
	tokenizer.slashSlashComments(false);
	tokenizer.slashStarComments(false);
	// End of line must stay significant, or every line would merge into one row.
	tokenizer.eolIsSignificant(true);
	tokenizer.lowerCaseMode(false);
	// Unquoted numeric fields arrive as Double, so a numeric 10 never equals the "10" end-of-line
	// marker.
	tokenizer.parseNumbers();
	tokenizer.whitespaceChars((int)',', (int)',');
    }

    /**
     * Reads data in from the reader and each line of input is put
     * in it's own <code>Vector</code> and each of these in turn
     * is added to the referenced data vector.
     *
     * @param dataReader the stream of data is read from this Reader
     * @param data the Vector to store the parsed data in
     * @return the number of columns of data
     *
     * @see java.io.Reader
     */
    public int readAndParse( Reader dataReader, Vector data )
	throws IOException {
	// Invalid to call this method without a vector
	if ( data == null ) {
	    // With no vector, the reader is not touched.
	    return 0;
	}

	int columns = 0;
	initTokenizer( dataReader );

	Object token = null;
	Vector row = new Vector();

	try {
	   while ( (token = JCFormatParserUtil.getNextToken(tokenizer)) != null ) {
	       if ( token.equals("10") && tokenizer.ttype == StreamTokenizer.TT_EOL ) { // signifies end of line - start new row
		   // The result is the widest row; shorter rows are not padded. A blank line adds an empty
		   // row.
		   columns = Math.max( columns, row.size() );
		   data.addElement( row );
		   row = new Vector();
	       } else {
		   row.addElement( token );
	       }
	   }
	} catch (IOException e) {
	    throw e;
	}

	// Keeps a last line that has no trailing newline.
	if ( row != null && row.size() > 0 ) {
	    data.addElement( row );
	    columns = Math.max( columns, row.size() );
	}
	tokenizer = null; // don't want to keep reference
	return columns;
    }

}
