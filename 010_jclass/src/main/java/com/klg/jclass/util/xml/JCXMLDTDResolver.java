package com.klg.jclass.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is a dtd resolver for JClass
 */
public class JCXMLDTDResolver implements EntityResolver
{
    protected String dTDPackage = "com/klg/jclass/xml-dtd";
    protected String jclassDTDName = "";

    /**
     * The class used to resolve the entities.
     * 
     * By default, the class of this instance of the resolver is used.
     */
    protected Class<?> resolvingClass = null;

    /**
     * Creates a resolver for the given JClass DTD name.
     */
    public JCXMLDTDResolver(String inDTDName)
    {
        jclassDTDName = inDTDName;
    }

    /**
     * Creates a resolver for the given JClass DTD name, looking up
     * resources through the given class.
     */
    public JCXMLDTDResolver(String inDTDName, Class<?> resolvingClass)
    {
        this(inDTDName);
        this.resolvingClass = resolvingClass;
    }

    /**
     * Resolve an external entity.
     * <p>
     * <p>The SAX parser will call this method before opening any external entity
     * except for the top-level document itself, including the external DTD
     * subset, external entities referenced within the DTD, and external
     * entities referenced within the document element.  The application may
     * request that the parser resolve the entity itself, that it use an
     * alternative URI, or that it use an entirely different input source.</p>
     * <p>
     * <p>Application writers can use this method to redirect external
     * system identifiers to secure and/or local URIs, to look up
     * public identifiers in a catalogue, or to read an entity from a
     * database or other input source (including, for example, a dialog
     * box).  Neither XML nor SAX specifies a preferred policy for using
     * public or system IDs to resolve resources.  However, SAX specifies
     * how to interpret any InputSource returned by this method, and that
     * if none is returned, then the system ID will be dereferenced as
     * a URL.</p>
     * <p>
     * <p>If the system identifier is a URL, the SAX parser must resolve it
     * fully before reporting it to the application.</p>
     *
     * @param publicId The public identifier of the external entity
     *                 being referenced, or null if none was supplied.
     * @param systemId The system identifier of the external entity
     *                 being referenced.
     * @return An InputSource object describing the new input source, or
     *         null to request that the parser open a regular URI connection
     *         to the system identifier.
     * @throws org.xml.sax.SAXException Any SAX exception, possibly
     *                                  wrapping another exception.
     * @throws java.io.IOException      A Java-specific IO exception, possibly
     *                                  the result of creating a new InputStream
     *                                  or Reader for the InputSource.
     * @see org.xml.sax.InputSource
     */
    public InputSource resolveEntity(String publicId, String systemId)
            throws SAXException, IOException
    {
        // Defaults lazily to the runtime class, so a subclass looks up resources through its own
        // class loader.
        if (resolvingClass == null)
        {
            resolvingClass = this.getClass();
        }

        // Any system ID containing the configured name anywhere maps to that one resource. A null
        // or empty name skips this branch.
        if (jclassDTDName != null &&
                !jclassDTDName.equals("") &&
                systemId != null &&
                systemId.indexOf(jclassDTDName) != -1)
        {
            // getPackageName() starts with "/", so getResource resolves from the class loader root
            // rather than from resolvingClass's package.
            URL url = resolvingClass.getResource(getPackageName() + jclassDTDName);

            if (url != null)
            {
                try
                {
                    InputSource is = new InputSource(url.openStream());
                    // The original system ID is kept so relative references inside the DTD resolve
                    // against the document's location, not the classpath resource.
                    is.setSystemId(systemId);
                    return is;
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // Returning null makes a SAX parser open the system ID itself as a URL.
                    return null;
                }
            }
            else
            {
                // Falls through to return null, so the parser then fetches the system ID itself.
                System.err.println("Warning: " + getPackageName() + jclassDTDName + " not found on classpath");
            }
        }
        else if (systemId != null && !systemId.equals(""))
        {
            //We only want the last part
            String sysId;
            // Keeps only the last path segment: "dtds/chart.dtd" gives "chart.dtd", while "a/b/"
            // stays whole. With no "/", lastIndexOf is -1 and the whole string is kept.
            if (systemId.lastIndexOf("/") < (systemId.length() - 1))
            {
                sysId = systemId.substring(systemId.lastIndexOf("/") + 1);
            }
            else
            {
                sysId = systemId;
            }
            sysId = sysId.trim();

            //Is it a DTD?
            if (sysId.endsWith(".dtd") || sysId.endsWith(".DTD"))
            {
                // Any .dtd or .DTD file name is looked up in the same resource folder. Mixed case
                // such as ".Dtd" never matches.
                URL url = resolvingClass.getResource(getPackageName() + sysId);
                if (url != null)
                {
                    try
                    {
                        InputSource is = new InputSource(url.openStream());
                        is.setSystemId(systemId);
                        return is;
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        return null;
                    }
                }
                else
                {
                    System.err.println("Warning: " + getPackageName() + sysId + " not found on classpath");
                }
            }
        }
        return null;
    }

    protected String getPackageName()
    {
        return "/com/klg/jclass/xml-dtd/";
    }

    /**
     * The stream opens at once, so a missing file throws here. The system ID becomes a file: URL,
     * e.g. "C:\data\x.xml" on Windows gives "file:/C:/data/x.xml".
     */
    public static InputSource createInputSource(File f)
    throws IOException
    {
        InputSource in = new InputSource(new FileInputStream(f));

        String str = f.getAbsolutePath();
        if(File.separatorChar != '/')
            str = str.replace(File.separatorChar, '/');
        // A leading slash lets drive-letter paths form a valid "file:/C:/..." URL.
        if(!str.startsWith("/"))
            str = "/" + str;
        if(!str.endsWith("/") && f.isDirectory())
            str = str + "/";
        str = "file:" + str;

        in.setSystemId(str);

        return in;
    }
}
