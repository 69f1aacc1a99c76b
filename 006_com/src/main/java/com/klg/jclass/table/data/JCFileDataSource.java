package com.klg.jclass.table.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
	An extension to JCInputStreamDataSource for reading from file.
	To use:
	<TD><TT><PRE>
        try {
	    JCTable table = new JCTable();
	    table.setModel(new JCFileDataSource("/sales.dat"));
	    table.setModel(new JCFileDataSource(new File("/sales.dat")));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
	</PRE></TT></TD>
	<P>
	By default, this data source reads the file and guesses
	the data format as with JCTable.setModel(String).
	<P>
	To specify
	the format or to use a custom parser use the following constructors.
	<TD><TT><PRE>
	    table.setModel(new JCFileDataSource("/sales.dat",
                           JCFileParserFactory.STANDARD_FORMAT_PARSERS));
	    table.setModel(new JCFileDataSource("/sales.dat",
                    JCFileParserFactory.CUSTOM_PARSER));
	    table.setModel(new JCFileDataSource("/sales.dat",
                           new JCStandardFormatParser()));
	</PRE></TT></TD>
**/
public class JCFileDataSource extends JCInputStreamDataSource {

    /**
        This constructor reads the specified file and
        tries to guess its format.
    **/
    public JCFileDataSource(String fname) throws FileNotFoundException, IOException {
        // -1 means the format is guessed from the file's first token.
        this(fname,-1);

    }

    /**
        This constructor reads the specified file using
        the specified format. The format can be one of the predefined
        parsers or custom. If a custom parser is used then specify
        JCFileParserFactory.CUSTOM_PARSER in the call to
        super(). Then call setCustomParser(...) with your
        JCFileFormatParser.
    **/
    public JCFileDataSource(String fname, int newFormat) throws FileNotFoundException, IOException {
        // The file is fully read during construction. If newFormat is 3, customParser is still
        // null at that point, so no data is loaded.
        super(readFile(new File(fname)), newFormat);
    }

    /**
        This constructor reads the specified file using
        the specified FileFormatParser.
    **/
    public JCFileDataSource(String fname, JCFileFormatParser prs) throws FileNotFoundException, IOException {
        // The parser constructor sets format 3 and stores the parser before reading.
        super(readFile(new File(fname)), prs);
    }

    /**
        This constructor reads the specified file and
        tries to guess its format.
    **/
    public JCFileDataSource(File f) throws FileNotFoundException, IOException {
        // Same as the String form: -1 guesses the format.
        this(f,-1);
    }

    /**
        This constructor reads the specified file using
        the specified format. The format can be one of the predefined
        parsers or custom. If a custom parser is used then specify
        JCFileParserFactory.CUSTOM_PARSER in the call to
        super(). Then call setCustomParser(...) with your
        JCFileFormatParser.
    **/
    public JCFileDataSource(File f, int newFormat) throws FileNotFoundException, IOException {
        // As with the String form, the file is read inside the super constructor, so a parser set
        // later is not used for this read.
        super(readFile(f), newFormat);
    }

    /**
        This constructor reads the specified file using
        the specified FileFormatParser.
    **/
    public JCFileDataSource(File f, JCFileFormatParser prs) throws FileNotFoundException, IOException {
        super(readFile(f), prs);
    }

    private static InputStream readFile(File f) throws FileNotFoundException, IOException {
        FileInputStream in = new FileInputStream(f);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new ByteArrayInputStream(out.toByteArray());
        } finally {
            in.close();
        }
    }


}
