package com.klg.jclass.table.data;

import java.applet.Applet;
import java.io.IOException;
import java.io.StringReader;

/**
	An extension to JCInputStreamDataSource for reading from the
	DATA tag within an applet. To use:
	<TD><TT><PRE>
	JCTable table = new JCTable();
	table.setModel(new JCArrayDataSource(arrayData));
	table.setModel(new JCAppletDataSource(this));
	</PRE></TT></TD>
	<P>
	By default, this data source reads the DATA tag and guesses
	the data format as with JCTable.setModel(String). To specify
	the format use the following constructor.
**/
public class JCAppletDataSource extends JCInputStreamDataSource {
    /**
	This constructor reads the DATA tag and guesses the
	format of the data it contains.
    **/
    public JCAppletDataSource(Applet applet) throws IOException {
	// A missing DATA parameter fails here, before any parsing.
	String s = applet.getParameter("DATA");
	if (s == null) {
	    throw new IOException ("No DATA tag");
	}

	// StringReader supports mark/reset, so read() can guess the format, since dataFormat is still
	// -1.
	StringReader reader = new StringReader(s);
	read(reader);
    }

    /**
	This constructor reads the DATA tag and uses the
	user-specified FileFormatParser for loading the data.
    **/
    public JCAppletDataSource(Applet applet, JCFileFormatParser prs) throws IOException {
	String s = applet.getParameter("DATA");
	if (s == null) {
	    throw new IOException ("No DATA tag");
	}

	// 3 selects the custom parser
	setDataFormat(3);
	// The parser must be set before read(). If it is null, read() parses nothing.
	setCustomParser(prs);

	StringReader reader = new StringReader(s);
	read(reader);
    }
}
