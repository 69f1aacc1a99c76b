package com.klg.jclass.util;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
 * Reads in a comma delimited format data.
 * Comments are started by "#".
 */
public class JCCSVParser {

	/**
	 * The target for reading data
	 */
	protected StreamTokenizer tokenizer;

	/**
	 * Construct the tokenizer for input data.
	 */
	protected void initTokenizer(Reader reader) {
		// '#' starts a comment to end of line, and single quotes delimit text that may hold spaces
		// or commas.
		tokenizer = new StreamTokenizer(reader);
		tokenizer.commentChar('#');
		tokenizer.quoteChar('\'');
		tokenizer.slashSlashComments(false);
		tokenizer.slashStarComments(false);
		tokenizer.eolIsSignificant(true);
		tokenizer.lowerCaseMode(false);
		tokenizer.parseNumbers();
		// Commas count as whitespace, so ",," yields no empty cell: "1,,2" gives two items, not
		// three.
		tokenizer.whitespaceChars(',', ',');
	}

	/**
	 * Read the input, determine the maximum number
	 * of columns in each row and store them in the vector.
	 * Returns the maximum number of columns in a row.
	 */
	public int readAndParse(Reader reader, Vector parsevec) throws IOException {

		// A null target reads nothing and reports 0 columns.
		if (parsevec == null) {
			return 0;
		}

		boolean emptyLast = false;

		initTokenizer(reader);
		Object nextItem = null;
		Vector currentRow = new Vector();
		boolean readFirstRow = false;
		int maxColSize = 0;

		// read the input
		try {
			while ((nextItem = JCFormatParserUtil.getNextToken(tokenizer)) != null) {
				// The "10" marker ends a row. A blank line therefore adds an empty row.
				if (nextItem.equals("10") && tokenizer.ttype != '\'') {
					maxColSize = Math.max(maxColSize, currentRow.size());
					parsevec.addElement(currentRow);
					currentRow = new Vector();
				} else {
					currentRow.addElement(nextItem);
				}
			}
		} catch (IOException e) {
			throw e;
		}

		// store what was left after the last EOL character (if anything)
		if (currentRow != null && currentRow.size() > 0) {
			parsevec.addElement(currentRow);
			maxColSize = Math.max(maxColSize, currentRow.size());
		}

		tokenizer = null;

		return maxColSize;
	}
}
