package com.klg.jclass.table.data;

import java.io.IOException;
import java.io.Reader;

/**
	The interface of the parsers that read table data for a
	JCInputStreamDataSource. A parser fills the data source with the cells
	and any row and column labels, and sets its number of rows and columns.
**/
public interface JCFileFormatParser {

    /**
	Reads and parses the data from the reader into the supplied
	JCVectorDataSource.
    **/
    public void readAndParse(Reader r, JCVectorDataSource ds) throws IOException;
}
