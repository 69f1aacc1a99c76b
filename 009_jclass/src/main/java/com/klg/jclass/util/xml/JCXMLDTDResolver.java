package com.klg.jclass.util.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This is an implementation of the SAX EntityResolver interface for 
 * JClass DTDs.  A DTD referenced within a document by a file:/ system ID
 * is looked up as a resource in the /com/klg/jclass/xml-dtd/ directory.
 *
 */
public class JCXMLDTDResolver implements EntityResolver {
    String jclassDTDName = "";
    Class resolvingClass = null;
    
    
    public JCXMLDTDResolver(String dtdName) {
        jclassDTDName = dtdName;
    }
    
    public JCXMLDTDResolver(String dtdName, Class objectClass) {
        this(dtdName);
        resolvingClass = objectClass;
    }

    /**
    * Resolves the DTD from the class path resources rather than from
    * the file:/ system ID given in the document.
    * <p>
    * A systemId containing the dtdName passed into this object is resolved
    * to that DTD; any other file:/ systemId is resolved by its remaining path.
    * A systemId that cannot be resolved from the class path resources
    * resolves to empty content.
    */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) 
            throws SAXException, IOException {
        if (resolvingClass == null) {
            resolvingClass = getClass();
        }
        if ((jclassDTDName != null) && (!jclassDTDName.equals("")) && (systemId.indexOf(jclassDTDName) != -1)) {
            try {
                return new InputSource(
                    resolvingClass.getResource("/com/klg/jclass/xml-dtd/" + jclassDTDName).openStream());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ((systemId != null) && (!systemId.equals("")) && (systemId.indexOf("file:/") != -1)) {
            String sepString = "file:/";
            String dtdName = systemId.substring(sepString.length());
            try {
                return new InputSource(
                   resolvingClass.getResource("/com/klg/jclass/xml-dtd/" + dtdName).openStream());
            } catch (Exception e) {
                return new InputSource(new StringReader(""));
            }
        }
        return new InputSource(new StringReader(""));
    }
    
    public static InputSource createInputSource(File f) throws IOException {
        InputSource retval = new InputSource(new FileInputStream(f));        
        String path = f.getAbsolutePath();
        if (File.separatorChar != '/') {
            path = path.replace(File.separatorChar, '/');
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!path.endsWith("/") && f.isDirectory()) {
            path = path + "/";
        }
        retval.setSystemId("file:" + path);
        return retval;
    }
}
