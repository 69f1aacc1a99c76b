package com.klg.jclass.chart.data;

import java.io.IOException;
import java.io.Reader;

/**
 * This base class should be extended to read data from InputStream-like
 * sources.
 */
public abstract class JCDataInterpreter {

  /**
   * This stays null until it is set by the constructor or setBaseDataSource.
   */
  protected BaseDataSource baseDS = null;

  public JCDataInterpreter() {}

  public JCDataInterpreter(BaseDataSource bds) {
    this.baseDS = bds;
  }

  /**
   * Specifies the behavior of a constructor for a JCDataInterpreter.
   */
  protected abstract void ctor(Reader r) throws IOException; 

  /**
   * Internal use only -- define the base data source container object
   * that the interpreter will store your interpreted data into.
   */
  public void setBaseDataSource(BaseDataSource bds) {
    this.baseDS = bds;
  }

    /**
     * These parse error codes are package-private and shared by the interpreters in this package.
     */
    static final int PARSE_ERR_DATA_STYLE = 1;
    static final int PARSE_ERR_HOLE_OR_VALUE = 2;
    static final int PARSE_ERR_POINT_LABEL = 3;

    /**
     * These are message prefixes; the offending detail is appended after them.
     */
    final static String ERRMSG_FILE_FORMAT = "Error in data file format - ";
    final static String ERRMSG_READ_POINT_LABELS = 
        "Error in reading point labels - ";
    final static String ERRMSG_MUST_START = "Data must start with ARRAY or GENERAL";
    final static String ERRMSG_DATA_LINE = "Error reading data: line ";
    final static String ERRMSG_EXPECT_HOLE = 
        "Expect either a hole or numeric value and not ";
    final static String ERRMSG_EXPECT_POINT_LABEL = 
        "Expect a point label and not ";

};
