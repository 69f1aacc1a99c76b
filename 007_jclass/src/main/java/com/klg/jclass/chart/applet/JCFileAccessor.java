package com.klg.jclass.chart.applet;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Retrieves values from an accessor file.
 */

public class JCFileAccessor extends JCBaseAccessor
{
    protected String fileName;

    /**
     * Default constructor
     *
     */
    public JCFileAccessor()
    {
        super();
    }

    /**
     * Constructs a JCFileAccessor.
    * @param fileName The name of the file.
     * @param comp The Component to center alerts (if any) over.
     */
    public JCFileAccessor(String fileName, Component comp)
    {
        this.fileName = fileName;
        this.component = comp;
        // The file is read and parsed once, here. Later lookups use the parsed source, not the
        // file.
        source = findProperties(loadFile(this.fileName));
    }

    /**
     * Loads the properties from the file.
    * @param fileName The name of the file to load properties from.
     */
    protected static String loadFile(String fileName)
    {
        // If the file cannot be opened, this returns an empty string instead of throwing.
        StringBuffer buffer = new StringBuffer();
        FileInputStream fis = null;

        try
        {
            fis = new FileInputStream(fileName);
        }
        catch (Exception fnf)
        {
            fis = null;
        }

        if (fis == null)
        {
            return "";
        }
        try
        {
            // Lines are joined with "\n" after each one. Output always ends in a newline, even if
            // the file's last line had none.
            BufferedReader br = new BufferedReader( new InputStreamReader( new BufferedInputStream( fis ) ) );
            String line = br.readLine();

            while (line != null)
            {
                buffer.append(line);
                buffer.append("\n");
                line = br.readLine();
            }
        }
        catch( IOException ioex )
        {
            // keep whatever was read so far
        }
        finally
        {
            try
            {
                fis.close();
            }
            catch (IOException closeEx)
            {
            }
        }
        // If a read error occurs partway through, the text read up to that point is still
        // returned.
        return new String(buffer);
    }

}
