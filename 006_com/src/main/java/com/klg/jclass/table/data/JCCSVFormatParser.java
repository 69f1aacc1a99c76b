package com.klg.jclass.table.data;

import com.klg.jclass.util.JCCSVParser;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.util.Vector;

/**
	A parser for handling comma-separated values (CSV) format.
**/
public class JCCSVFormatParser implements JCFileFormatParser {

    protected StreamTokenizer tokenizer;

    /**
	Constructor, creates a JCCSVFormatParser.
    **/
    public JCCSVFormatParser() {
    }

    /**
	Initializes the tokenizer for reading the given reader.
    **/
    protected void initTokenizer(Reader r) {
	// Commas are whitespace, so fields come out as separate tokens. '#' starts a comment to end of
	// line, single quotes delimit strings, and end of line is returned as a token.
	tokenizer = new StreamTokenizer(r);
	tokenizer.commentChar('#');
	tokenizer.quoteChar('\'');
	tokenizer.slashSlashComments(false);
	tokenizer.slashStarComments(false);
	tokenizer.eolIsSignificant(true);
	tokenizer.lowerCaseMode(false);
	tokenizer.parseNumbers();
	tokenizer.whitespaceChars(',', ',');
    }

    /**
	Reads and parses the data from the reader into
	the supplied JCVectorDataSource.
    **/
    public void readAndParse(Reader r, JCVectorDataSource ds) throws IOException {
	boolean tokenError = false;
	initTokenizer(r);
	JCCSVParser csv = new JCCSVParser();
	Vector v = new Vector();
	// JCCSVParser fills v with the rows and returns the column count, so the row count is taken
	// from v's size.
	int numColumns = csv.readAndParse(r, v);
	ds.setCells(v);
	ds.setNumRows(v == null ? 0 : v.size());
	ds.setNumColumns(numColumns);
	tokenizer = null;
    }

}
