package com.klg.jclass.schart.property;

import com.klg.jclass.util.property.FilePropertyAccessModel;
import com.klg.jclass.chart.property.JCFileAccessor;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.servlet.ServletContext;

/**
 * File-valued properties resolve through the ServletContext when one is set, and through the local
 * file system otherwise.
 */
public abstract class JCServletFileAccessor extends JCFileAccessor
                                    implements FilePropertyAccessModel, ServletAccessModel
{

    /**
     * When this is null, property values are used as plain file paths.
     */
    protected ServletContext servletContext= null;

    public JCServletFileAccessor(Component c) {
        this(null, c);
    }

    public JCServletFileAccessor(ServletContext sc, Component c) {
        super(c);
        servletContext = sc;
    }
	
	
	 /**
	 * Translates a property into a filename.
	 *
	 * @param property the property to be translated
	 * @return the real path of the property value if a servlet context is set, the property value otherwise
	 */
	public String getFileProperty(String property)
	{
		String solution = getProperty(property);
		// With a context, the value is mapped to the server's real path.
		if ( solution != null && servletContext != null)
			return servletContext.getRealPath(solution);
                else return solution;
	}
	   
	/**
	 * Gets the file property.
	 *
	 * @param property the property to be translated
	 * @return an InputStream for the resource or file, null if it cannot be opened
	 */

	public InputStream getFilePropertyStream(String property)
	{
		String solution = getProperty(property);
	 
                InputStream is=null;
		if ( solution != null && servletContext != null) {
                  // getResourceAsStream takes a context-relative path starting with '/', so one is
                  // prefixed when it is missing.
                  if(!solution.startsWith("/")) 
                     solution='/'+solution;
                    
                    is= servletContext.getResourceAsStream(solution);
                }
                else
                {
                   // Without a context, the value is opened as a local file. Any failure,
                   // including a null value, returns null.
                   FileInputStream input=null;
                    try{
                     input = new FileInputStream(new File(solution));
                    } catch(Exception e){
                     ;
                    }
                    return input;
                }
			
		
		return is;
	}
	
        public ServletContext getServletContext(){
           return servletContext;
        }
        
  

    /**
     * The properties were read when this accessor was made; nothing more to read.
     */
    public void getProperties(Object source) throws java.io.IOException {
    }

    /**
     * With a servlet context, the file named by the property <code>name + "File"</code> is
     * read through the context; otherwise as the base accessor reads it.
     */
    public InputStream getFilePropertyStream(String name, com.klg.jclass.util.io.OutputProperties out)
        throws com.klg.jclass.util.io.JCIOException {
        if (servletContext == null || getProperty(name + "File") == null)
            return super.getFilePropertyStream(name, out);
        if (out != null)
            out.setPropertyName(getProperty(name + "File"));
        return getFilePropertyStream(name + "File");
    }
}
