/*
 * Reads chart properties from a string, with files named by properties resolved through a servlet
 * context when one is set, or else from the local file system. The context given at construction
 * decides the path for every file lookup. A static object is also held, shared across all
 * instances.
 */
package com.klg.jclass.schart.property;

import com.klg.jclass.util.property.FilePropertyAccessModel;
import com.klg.jclass.chart.property.JCStringAccessor;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.servlet.ServletContext;

public abstract class JCServletStringAccessor extends JCStringAccessor 
                                    implements FilePropertyAccessModel, ServletAccessModel
{

  
	protected String string;
	protected ServletContext servletContext;
        /**
         * This static value is shared by every accessor in the class loader, not held per
         * instance.
         */
        private static Object obj=null;
     
	public JCServletStringAccessor(String s ,Component c) {
            // Without a context, file properties are read as plain file paths.
            this(s, null,c);
	}

        public JCServletStringAccessor(String s, ServletContext sc, Component c) {
            super(c);
            string = s;
            servletContext= sc;
	}
	
	
	 public String getFileProperty(String property)
	{
		String solution = getProperty(property);
		// With a context, the property value is mapped to a real path; otherwise it is returned
		// unchanged, including null.
		if ( solution != null && servletContext != null)
			return servletContext.getRealPath(solution);
                else return solution;
	}
        
	public InputStream getFilePropertyStream(String property)
	{
		String solution = getProperty(property);
	 
                InputStream is=null;
		if ( solution != null && servletContext != null) {
                  // Resource paths must be absolute within the web application, so "images/a.gif"
                  // becomes "/images/a.gif".
                  if(!solution.startsWith("/")) 
                     solution='/'+solution;
                    
                    is= servletContext.getResourceAsStream(solution);
                }
                else
                {
                   FileInputStream input=null;
                    try{
                     // Any failure returns null, including a null property value, since new
                     // File(null) throws and the exception is caught.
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
        
         public static void setObject(Object o){
 	     obj=o;
	 }
         public static Object getObject(){
 	     return obj;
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
        // The one-argument lookup resolves the file through the servlet context.
        return getFilePropertyStream(name + "File");
    }
}
