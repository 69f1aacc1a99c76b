package com.klg.jclass.chart.property;

import com.klg.jclass.util.io.JCIOException;

/**
 * The chart property package's name for com.klg.jclass.util.io.JCIOException: a property or data
 * file that cannot be read.
 */
public class DataFileException extends JCIOException {
    public DataFileException(String message) {
        super(message);
    }
}
