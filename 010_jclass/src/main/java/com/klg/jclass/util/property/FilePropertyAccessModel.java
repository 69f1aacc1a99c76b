package com.klg.jclass.util.property;

import com.klg.jclass.util.io.JCIOException;
import com.klg.jclass.util.io.OutputProperties;

import java.io.InputStream;

/**
 * An accessor that can open the files, such as data files, that its properties name.
 */
public interface FilePropertyAccessModel {

    /**
     * Opens the file named by the property propertyName + "File", recording its name and access in
     * outputProperties; null if no file is named.
     */
    public InputStream getFilePropertyStream(String propertyName, OutputProperties outputProperties)
	throws JCIOException;
}
