package com.klg.jclass.util.swing;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

/**
 * Convenience implementation of FileFilter that filters
 * out all files except directories and those with extensions
 * specified by developers. When extensions are added,
 * they are all converted to lower case. getExtension(File)
 * converts extension queries to lower case.
 */
public class JCFileFilter extends FileFilter implements java.io.FileFilter {

    /**
     * Used as a set of lower-case extensions. Each value is this filter, so only the presence of a
     * key matters.
     */
    private Hashtable filters = null;
    private String description = null;
    private String fullDescription = null;
    private boolean useExtensionsInDescription = true;

 
    /**
     * Creates a file filter with no extensions.
     * Extensions can be added using the
     * <code>addExtension()</code> method.
     */
    public JCFileFilter() {
        this.filters = new Hashtable();
    }

    /**
     * Creates a file filter that accepts files with the
     * given extension.  Example: <code>new JCFileFilter("bmp")</code>
     * will filter on files with the <code>.bmp</code> extension.
     * The extension filter is case-insensitive. 
     * <code>new JCFileFilter("JPG")</code>
     * will accept files such as <code>image.jpg</code>, 
     * <code>IMAGE.JpG</code>, etc.
     */
    public JCFileFilter(String extension) {
        this(extension,null);
    }

    /**
     * Creates a file filter that accepts the given file type.
     * Example: <code>new JCFileFilter("gif", "Gif Images")</code>.
     * The extension filter is case-insensitive. 
     * Unless <code>setExtensionListInDescription(false)</code> is called,
     * the description is a prefix to the list of extensions, e.g.
     * "Gif Images (*.gif)".
     */
    public JCFileFilter(String extension, String description) {
        this();
        if(extension!=null) addExtension(extension);
        if(description!=null) setDescription(description);
    }

    /**
     * Creates a file filter from the given string array of extensions.
     */
    public JCFileFilter(String[] filters) {
        this(filters, null);
    }

    /**
     * Creates a file filter from the given string array and description.
     * e.g. <code>new JCFileFilter(new String[] {"gif","jpg"}, "Example File")</code> 
     * will result in the description "Example File (*.gif, *.jpg)".
     */
    public JCFileFilter(String[] filters, String description) {
        this();
        // The array must not be null, and neither may its elements, because addExtension
        // lower-cases each one.
        for (int i = 0; i < filters.length; i++) {
            // add filters one by one
            addExtension(filters[i]);
        }
        if(description!=null) setDescription(description);
    }

    /**
     * Returns true if this file should be shown in the directory pane, false if it shouldn't.
     * Directories are always accepted.
     */
    public boolean accept(File f) {
        // Directories are accepted whatever their names, so a user can still navigate into them.
        if (f == null) return false;
        if (f.isDirectory()) return true;
        // A name with no usable dot yields the whole lower-case name. Example: "README" matches
        // only an extension "readme", while "a.tar.gz" yields "gz".
        String extension = getExtension(f);
        return extension != null && this.filters.get(getExtension(f)) != null;
    }

    /**
     * Adds a filetype extension to filter against.
     * Anything up to and including the last "dot" is ignored, so both
     * "txt" and ".txt" add the plain text filter.
     */
    public void addExtension(String extension) {
        if(this.filters == null) {
            this.filters = new Hashtable(5);
        }
        // Stores only what follows the last dot, lower-cased, so "TXT", ".txt" and "x.txt" all add
        // "txt". Clearing fullDescription makes the next getDescription rebuild it.
        this.filters.put(getExtension(extension).toLowerCase(), this);
        this.fullDescription = null;
    }

    /**
     * Returns the human readable description of this filter. 
     * e.g. "JPEG Compressed Image Files (*.jpg, *.jpeg)"
     * If the description has been initialized, then if
     * <code>isExtensionListInDescription()</code> is true, then a list of
     * extensions is appended to the description for the returned value.
     * If the description has <B>not</B> been initialized, then
     * only the list of extensions is returned. A developer who wishes
     * to describe a filename but not the list of extensions, must 
     * explicitly call <code>setExtensionListInDescription(false)</code>
     */
    public String getDescription() {
        // The text is cached until an extension, the description or the list setting changes.
        if(this.fullDescription == null) {
            if(this.description == null || isExtensionListInDescription()) {
                // Without a description the result is only the bracketed list, such as "(*.gif)".
                this.fullDescription = this.description==null ? "(" : this.description + " (";
                // build the description from the extension list
                Enumeration extensions = this.filters.keys();
                if(extensions.hasMoreElements()) {
                    this.fullDescription += "*." + (String) extensions.nextElement();
                    while (extensions.hasMoreElements()) {
                        this.fullDescription += ", *." + (String) extensions.nextElement();
                    }
                }
                this.fullDescription += ")";
            } else {
                this.fullDescription = this.description;
            }
        }
        return this.fullDescription;
    }

    /**
     * Returns the extension portion of the file's name, in lower case.
     * Whatever comes after the last `.' in the name is returned
     * as the extension.
     **/
    public String getExtension(File f) {
        if(f != null) {
            String filename = f.getName();
            // Lower-cased here so lookups match the lower-case keys stored by addExtension.
            return getExtension(filename).toLowerCase();
        }
        return null;
    }

    /**
     * Returns the extension portion of the filename.
     * If there is none, the whole string is returned.
     * @param s the file name
     * @return the file's extension
     */
    public String getExtension(String s) {
        if(s != null) {
            int i = s.lastIndexOf('.');
            // A trailing dot does not count. Example: "file." has no extension and the whole
            // string is returned unchanged.
            if (i>=0 && i<s.length()-1) {
                return s.substring(i+1);
            }
        }
        return s;
    }
    
    /**
     * Returns whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description. 
     * Only relevant, if a description was provided in the constructor
     * or using <code>setDescription()</code>
     */
    public boolean isExtensionListInDescription() {
        return this.useExtensionsInDescription;
    }

    /**
     * Sets the human readable description of this filter. 
     * For example:
     * <code>filter.setDescription("Gif and JPG Images ");</code>
     * @param description the description of the filter
     */
    public void setDescription(String description) {
        this.description = description;
        this.fullDescription = null;
    }

    /**
     * Determines whether the extension list (.jpg, .gif, etc) should
     * show up in the human readable description. 
     * Only relevant, if a description was provided in the constructor
     * or setDescription();
     */
    public void setExtensionListInDescription(boolean useExtensionsInDescription) {
	this.useExtensionsInDescription = useExtensionsInDescription;
	this.fullDescription = null;
    }
}
