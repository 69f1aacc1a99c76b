package com.klg.jclass.table.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
	A base class for TableDataModels that use an InputStream
	as the data source.
**/
public class JCInputStreamDataSource extends JCVectorDataSource implements Serializable {

     /**
	The input data format: -1 unknown, 0 standard, 1 CSV,
	3 custom parser.
    **/
    protected int dataFormat = -1;

    /**
	User-defined input format parser, used when the data format is 3.
	The parser's duties are to fill the data source with
	column and row names, and also the row and column indices. The parser
	must initialize the table with these data source properties.
    **/
    protected JCFileFormatParser customParser = null;

    /**
	This constructor initializes a data source from an input stream by
	guessing the format of the data in the stream.
    **/
    public JCInputStreamDataSource(InputStream i) throws IOException {
        // dataFormat is still -1 here, so the format is detected.
        readFromStream(i);
    }

    /**
	This constructor initializes a data source from an input stream
	using the given data format.
	To specify the parser use constructor that takes a custom parser.
    **/
    public JCInputStreamDataSource(InputStream i, int newFormat) throws IOException {
        // Must be set before readFromStream, which reads the format to choose a parser.
        dataFormat = newFormat;
        readFromStream(i);
    }

    /**
	This constructor initializes a TableDataModel from an input stream
	using the given parser.
    **/
    public JCInputStreamDataSource(InputStream i, JCFileFormatParser prs) throws IOException {
	// Both the format and the parser must be in place before reading starts.
	dataFormat = 3;
        customParser = prs;
        readFromStream(i);
    }

    /**
	Returns the data format of this TableDataModel.
    **/
    public int getDataFormat() {
        return dataFormat;
    }

    /**
	Set the data format of this TableDataModel.
    **/
    public void setDataFormat(int newFormat) {
	dataFormat = newFormat;
    }

    /**
	Returns the custom parser used to read the data from
	the input stream.
    **/
    public JCFileFormatParser getCustomParser() {
        return customParser;
    }

    /**
	Set the custom parser to be used to read the data from
	the input stream.
    **/
    public void setCustomParser(JCFileFormatParser newParser) {
        customParser = newParser;
    }

    protected JCInputStreamDataSource() {
    }

    /**
	Read the data from the InputStream.
    **/
    protected void readFromStream(InputStream i) throws IOException {
        // The platform default charset is used. BufferedReader supports mark/reset, which format
        // detection needs.
        Reader r = new BufferedReader(new InputStreamReader(i));
       read(r);
    }

    /**
	Read the data from the reader.
    **/
    protected void read(Reader r) throws IOException {
        JCFileFormatParser p = null;

        if (dataFormat == -1) {
            // Detection may consume any number of characters, so the input is held in a
            // StringReader, whose mark has no read-ahead limit.
            StringBuffer sb = new StringBuffer();
            char[] buf = new char[1024];
            for (int n; (n = r.read(buf)) != -1; )
                sb.append(buf, 0, n);
            r = new StringReader(sb.toString());
            try {
                r.mark(1024);
                dataFormat = detectFileFormat(r);
                r.reset();
            } catch (IOException ioe) {
                System.out.println("mark/reset not supported");
                dataFormat = 0;
            }
        }

        // Any other format value, including 2, leaves p null, and nothing is read. Format 3 with
        // no custom parser also reads nothing.
        switch (dataFormat) {
            case 0:
                 p = new JCStandardFormatParser();
                 break;
            case 1:
                 p = new JCCSVFormatParser();
                 break;
            case 3:
                 p = customParser;
                 break;
            default:
                 break;
        }
        if (p != null)
        p.readAndParse(r, this);
    }

    /**
	Detect the file format. You may wish to override this
	if you need to support other formats.
    **/
    public static int detectFileFormat(Reader r) {
        int format;
        format = 1;
	// The tokenizer reads straight from r, so read() must mark before calling this and reset
	// afterwards.
	StreamTokenizer tokenizer = new StreamTokenizer(r);
	try {
	    // Data starting with the word TABLE is in the standard
	    // format; anything else is CSV.
	    tokenizer.resetSyntax();
	    // Only letters form words, so a leading number or quoted string leaves the format at 1.
	    tokenizer.wordChars('a', 'z');
	    tokenizer.wordChars('A', 'Z');
	    tokenizer.wordChars('\240', '\377');
            tokenizer.whitespaceChars('\0', ' ');
	    tokenizer.commentChar('/');
	    tokenizer.quoteChar('\"');
	    tokenizer.commentChar('#');
	    tokenizer.quoteChar('\'');
	    tokenizer.slashSlashComments(false);
	    tokenizer.slashStarComments(false);
	    tokenizer.eolIsSignificant(false);
	    tokenizer.lowerCaseMode(false);
	    tokenizer.whitespaceChars('+', '+');
            
	    // Only the first token is examined. An I/O error also leaves the format at 1.
	    int rval = tokenizer.nextToken();
	    if (rval == StreamTokenizer.TT_WORD) {
		if (tokenizer.sval != null &&
		    tokenizer.sval.equalsIgnoreCase("table")) {
		    format = 0;
		} else {
		    format = 1;
		}
	    }
        } catch (IOException e) {
        }
        return format;
    }

}
