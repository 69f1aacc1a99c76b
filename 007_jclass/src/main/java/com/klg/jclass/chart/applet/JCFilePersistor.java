/*
 * Writes properties as HTML PARAM tags to a file that is opened when the object is built. The
 * constructor opens the named file with FileOutputStream, which replaces any existing contents,
 * and wraps it in a DataOutputStream. Each writeProperty call then appends one tag line. A failure
 * to open or write is printed and rethrown as an IllegalStateException, so callers see it as an
 * unchecked exception.
 */
package com.klg.jclass.chart.applet;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class JCFilePersistor implements PropertyPersistorModel 
{
    protected Object source;
    
    protected String fileName;
    
    protected DataOutputStream out;
    
    public JCFilePersistor(String dataName, Object obj)
    {
        this.fileName = dataName;
        this.source = obj;
            
        // An open failure is printed and reported to the caller as an unchecked exception.
        try
        {
            FileOutputStream faos = new FileOutputStream( fileName );
            out = new DataOutputStream( faos );               
        }
        catch ( IOException ioe)
        {
            System.out.println("Cannot assign outputstream");
            ioe.printStackTrace();
            throw new IllegalStateException("Cannot assign outputstream", ioe);
        }

    }
    
    public void writeProperty(String name, Object propertyValue) 
    {
        // A property without a value (an unset color, say) has nothing to write.
        if (propertyValue == null)
            return;
        StringBuffer buffer = new StringBuffer();            
        // Example: name "legend.anchor" with a value whose toString is "North" gives <PARAM
        // NAME="legend.anchor" VALUE="North"> followed by a newline.
        buffer.append("<PARAM NAME=\"");
        buffer.append(name);
        buffer.append("\" VALUE=\"");
        buffer.append(propertyValue.toString());
        buffer.append("\">\n");
        try
        {
            // getBytes encodes the tag with the platform's default charset.
            out.write( buffer.toString().getBytes() );
        }
        catch (IOException ioe)
        {
            System.out.println("Cannot write to outputstream");
            ioe.printStackTrace();
            throw new IllegalStateException("Cannot write to outputstream", ioe);
        }
    }    
}
