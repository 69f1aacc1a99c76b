/*
 * Ant task that collects attributes and nested elements into fields through Ant's setter, create
 * and add methods. execute then copies them onto a new JarTask and builds the jar. Included files
 * from every nested fileset are merged into one list with '/' separators, every manifest is passed
 * on, and exclude patterns become explicit exclusions. A nonzero build status is logged with its
 * error text and then fails the build.
 */
package com.klg.jclass.jarmaster;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.PatternSet;
import org.apache.tools.ant.types.Reference;

/**
 * Ant task that builds a jar through JarTask. This Task can take the following arguments:
 * <ul>
 * <li>cleardefaults
 * <li>excludepackageref
 * <li>isjar
 * <li>compressionlevel
 * <li>manifest
 * <li>classpath
 * <li>classpathref
 * <li>output
 * <li>mainclass
 * </ul>
 * and passes them on to JarTask as:
 * <ul>
 * <li>JarFile
 * <li>MainClass
 * <li>ClassPath
 * <li>ManifestFiles
 * <li>CompressionLevel
 * <li>IncludeDefaultExclusions 
 * <li>CreateJar
 * </ul>
 *  Nested manifest elements hold an Ant file whose name is
 *  passed off to the JarTask.
 */
public class JarMasterAntTask extends org.apache.tools.ant.Task {
    protected File manifest_file = null;
    protected String class_dir = null;
    protected String main_class = null;
    protected File output_file = null;
    protected boolean clear_defaults = false;
    protected boolean is_jar = true;
    /**
     * Defaults to 9; setCompressionLevel accepts only values from 0 to 9.
     */
    protected int compression_level = 9;
    /**
     * Stays null unless a classpath attribute, nested classpath or reference is given; in that
     * case execute passes null to JarTask.
     */
    protected Path jarClasspath = null;

    protected Vector filesets = new Vector();
    protected Vector manifests = new Vector();

    protected JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();

    protected PatternSet excludedPackages = new PatternSet ();

    public void setExcludepackageref(Reference r) {
	excludedPackages.setRefid (r);
    }

    public PatternSet.NameEntry createExcludePackage() {
	return excludedPackages.createExclude ();
    }

    public void addFileset (FileSet d) {
	filesets.addElement (d);
    }

    public void setClearDefaults (String a) {
	clear_defaults = Project.toBoolean(a);
    }

    public void setIsJar (String a) {
	is_jar = Project.toBoolean(a);
    }

    /**
     * A non-numeric value such as "high" and an out-of-range value such as "10" both fail the
     * build. In the second case the field already holds the parsed number when the exception is
     * thrown.
     */
    public void setCompressionLevel (String b) throws BuildException {
	String c = b;
	try {
	    compression_level = Integer.parseInt(c);
	}
	catch (NumberFormatException e) {
	    throw new BuildException ("Compression level ('" + b + "') is not valid.");
	}
	if (compression_level < 0 ||
	    compression_level > 9) {
	    throw new BuildException ("Compression level ('" + b + "') is out of valid range.");
	}
    }

    public void setManifest (File f) {
	manifest_file = f;
    }

    public Manifest createManifest () {
	Manifest m = new Manifest();
	manifests.add (m);
	return m;
    }

    /**
     * A second classpath attribute is appended to the first instead of replacing it.
     */
    public void setClasspath (Path aClasspath) {
	if (jarClasspath == null)
	    jarClasspath = aClasspath;
	else
	    jarClasspath.append (aClasspath);
    }

    /**
     * Create a <code>Path</code> instance so that
     * newly created classpath elements can be added.
     *
     * @return a <code>Path</code> instance.
     */
    public Path createClasspath() {
	// The project field inherited from Ant's Task gives the new Path the project it resolves
	// against.
	if (jarClasspath == null) {
	    jarClasspath = new Path(project);
	}
	return jarClasspath.createPath();
    }

    /**
     * Classpath attribute
     */
    public void setClasspathRef(Reference r) {
	// The reference goes on a fresh nested path element, so it adds to any classpath already
	// given.
	createClasspath().setRefid(r);
    }

    public void setOutput (File f) {
	output_file = f;
    }

    public void setMainClass (String main_class) {
	this.main_class = main_class;
    }

    /**
     * Concatenates the two arrays with a's entries first. If one side is null, the other array
     * itself is returned, and two nulls give null. For example, a of length 2 and one of length 3
     * give a length-5 array with one's entries at indexes 2 to 4. Duplicates are kept.
     */
    public String[] addToStringList (String[] a, String[] one) {
 	if (a == null)
	    return one;
	if (one == null)
	    return a;

	int alen = a.length;
	int onelen = one.length;
	String[] res = new String[alen+onelen];

	for (int i=0; i<alen; ++i) {
	    res[i] = a[i];
	}

	for (int i=0; i<onelen; ++i) {
	    res[alen+i] = one[i];
	}

	return res;
    }

    public void execute() throws BuildException {
	if (output_file == null) {
	    throw new BuildException (lm.getString ("ErrorNoOutputFile"));
	}

	if (filesets == null ||
	    filesets.size() == 0) {
	    throw new BuildException (lm.getString ("ErrorNoValidFiles"));
	}

	StringBuffer buf = new StringBuffer();
	buf.append("JarMaster");
	// The JarMaster class is looked up once and cached in the static field for later executions.
	Class cls = jarMasterClass != null ? jarMasterClass : (jarMasterClass = classForName("com.klg.jclass.jarmaster.JarMaster"));
	try {
	    Field vFld = cls.getField("VERSION");
	    buf.append(" version" + vFld.get(null));
	    Field bFld = cls.getField("BUILD_NUMBER");
	    if(bFld != null)
		buf.append(" (build:" + bFld.get(null) + ")");

	}
	catch(Exception e) {
	    // A missing field only turns the banner into a warning; the build goes on.
	    log(cls.getName() + " does not have a public VERSION or BUILD_NUMBER field", Project.MSG_WARN);
	}
            
	log(buf.toString(), Project.MSG_INFO);	    

	JarTask tsk = new JarTask();
	tsk.setJarFile (output_file);
	// cleardefaults is inverted here, so true switches default exclusions off.
	tsk.setIncludeDefaultExclusions (! clear_defaults);
	tsk.setCreateJar (is_jar);

	if (manifest_file != null) {
	    // The manifest attribute is added first, then nested manifest elements in declaration
	    // order; nested elements without a file are skipped.
	    tsk.addManifestFile (manifest_file.getAbsolutePath());
	}
        
	Iterator it = manifests.iterator();
	while (it.hasNext()) {
	    Manifest m = (Manifest)it.next();
	    if (m == null) continue;
	    File mf = m.getFile();
	    if (mf == null) continue;
	    tsk.addManifestFile (mf.getAbsolutePath());
	}

	if (main_class != null) {
	    tsk.setMainClass (main_class);
	}

	String [] exclude = excludedPackages.getExcludePatterns (project);
	if (exclude != null) {
	    for (int i = 0; i < exclude.length; i++) {
		log ("JarMaster explicitly EXCLUDES: " + exclude [i],
		     Project.MSG_VERBOSE);
		tsk.addExclusion (exclude [i]);
	    }
	}

	tsk.setCompressionLevel (compression_level);
        tsk.setClassPath (jarClasspath == null ? null : jarClasspath.toString());

	String[] retVal = null;

        for (int j=0; j<filesets.size(); ++j) {
            FileSet f = (FileSet) filesets.elementAt(j);

	    String[] s = f.getDirectoryScanner(project).getIncludedFiles();

	    for (int i = 0; i < s.length; i++) {
		// Backslashes are replaced with '/' in place, so Windows-style relative paths reach
		// JarTask in the same form as the others.
		s[i] = s[i].replace ('\\', '/');
		log ("JarMaster explicitly INCLUDES (" + j + ","
		     + i + "): " + s[i], Project.MSG_VERBOSE);
	    }

	    // Each fileset's files are appended in fileset order, with no removal of duplicates.
	    retVal = addToStringList(retVal, s);
        }
	tsk.setFiles (retVal);

	log ("Creating jar file: " + output_file);
	log ("Using classpath: " + jarClasspath, Project.MSG_VERBOSE);
	int errCode = tsk.buildJar (false);
	StringBuffer buf2 = new StringBuffer();
	buf2.append("Jar Build Status: ");
	buf2.append(errCode);
	buf2.append(" (");
	boolean errorOccurred = (errCode != 0);
	if (errorOccurred) {
	    buf2.append(tsk.getErrorString());
	    // Status -1 also logs each missing file that JarTask reports on its own line.
	    if (errCode == -1) {
		String[] missingFiles = tsk.getMissingFiles();
		if (missingFiles != null) {
		    log ("Missing files:");
		    for (int i=0; i<missingFiles.length; i++) {
			log (missingFiles[i]);
		    }
		}
	    }
	}
	else {
	    buf2.append(lm.getString ("ReturnCodeValue0"));
	}
	buf2.append(")");
	log(buf2.toString());
	// The failure is thrown only after the status and any missing files have been logged.
	if (errorOccurred) throw new BuildException (buf2.toString());
    }

    /**
     * Convenience method to look up a class by name.
     *
     * @param className The class name of the requested class.
     *
     * @return the requested Class. 
     *
     * @exception NoClassDefFoundError if the requested class can't be found.
     */
    static Class classForName(String className) 
    {
        try {
	    return Class.forName(className);
        } 
        catch (ClassNotFoundException e) {
	    // The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with
	    // the same message.
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // declared static so we only do it once
    static Class jarMasterClass;

    /**
     * Nested manifest element created by createManifest; execute reads only its file.
     */
    public static class Manifest {

	protected File file;

	public void setFile (File f) {
	    file = f;
	}

	public File getFile() {
	    return file;
	}
    }

}
