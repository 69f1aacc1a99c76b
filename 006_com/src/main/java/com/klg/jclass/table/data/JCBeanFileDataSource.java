package com.klg.jclass.table.data;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
	The data source that a table bean reads from a named data file. It
	keeps the file name, so that the bean can store the name rather than
	the data.
**/
public class JCBeanFileDataSource extends JCInputStreamDataSource {

    protected String name;

    /**
	Reads the named file, guessing its format. A file that cannot be
	read leaves the data source empty; the error is printed.
    **/
    public JCBeanFileDataSource(String name) {
	this.name = name;
	try (InputStream i = new FileInputStream(name)) {
	    readFromStream(i);
	} catch (IOException e) {
	    System.out.println("Unable to read " + name + ": " + e.getMessage());
	}
    }

    /**
	Reads the data of the named file from the given stream, guessing
	its format.
    **/
    public JCBeanFileDataSource(String name, InputStream i) throws IOException {
	super(i);
	this.name = name;
    }

    /**
	Returns the name of the data file.
    **/
    public String getName() {
	return name;
    }
}
