package com.klg.jclass.jarmaster;

import com.klg.jclass.util.jar.JarEntry;
import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.jar.ManifestTable;
import com.klg.jclass.util.progress.JCProgressAbortedException;
import com.klg.jclass.util.progress.JCProgressEvent;
import com.klg.jclass.util.progress.JCProgressListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * JarTask is a model class that determines how JarMaster will process
 * (tasks). It contains a list of files to search for, and a list of
 * files to exclude. It can also contain a list of files which
 * contain application-specific manifest data.
 */

public class JarTask implements FilenameFilter, JCProgressListener {
    /**
     * Return codes of buildJar; only success is zero, errors are negative.
     */
    public final static int PROCESSING_COMPLETED_WITH_NO_ERRORS = 0;
    public final static int MISSING_FILES_ERROR = -1;
    public final static int ARCHIVE_CREATION_ERROR = -2;
    public final static int PROCESSING_ABORTED = -3;

    // Column widths for list output
    protected final static int SIZE_COLUMN = 7;
    protected final static int DATE_COLUMN = 9;
    protected final static int TIME_COLUMN = 5;

    protected String jarName = "";
    protected File jarFile = null;
    protected ArrayList manifestFiles = new ArrayList(5);
    protected String [] filenames;
    protected ArrayList exclusions = new ArrayList(5);
    protected boolean createJar = true; // false: create zip, true: create jar
    protected boolean includeDefaultExclusions = true;
    protected int compressionLevel = Deflater.BEST_COMPRESSION;
    /**
     * Recomputed from compressionLevel at every build.
     */
    protected boolean compression = true;
    protected String mainClass = null;
    protected String classPath = null;
    protected String errorString = null;
    protected String[] missingFiles = null;

    protected JarMasterLocaleManager lm =
	JarMasterLocaleManager.getDefault();


    /**
     * Process the command line arguments and set the appropriate internal
     * state.
     * @param args Command line arguments
     * @return true if arguments processed successfully, otherwise false
     */

    public boolean processCommandLineArgs(String args[]) {
	// Declared outside the loop because its final value marks where the file names start.
	int i;

	if (args.length == 0) {
	    printHelp(lm.getString("ErrorNoArguments"));
	    return false;   // NOTE: EARLY EXIT
	}

	for (i = 0; i < args.length; i++) {
	    if (!args[i].startsWith("-")) {
		break;
	    } else {
		int newIndex = processOption(args, i);
		// Zero means the option did all its work itself (help, update, compare, list), so nothing
		// is left to build and the caller gets false without a further usage message. -z and -clear
		// take no value, so as the first argument they return their own index, 0, too.
		if (newIndex == 0 && !args[i].equalsIgnoreCase("-z") && !args[i].equalsIgnoreCase("-clear")) {
		    return false;   // NOTE: EARLY EXIT
		} else if (newIndex < 0) {
		    printHelp(lm.getString("ErrorBadArguments"));
		    return false;   // NOTE: EARLY EXIT
		}
		// A positive result is the index of the last argument the option consumed; the loop's
		// increment then moves past it.
		i = newIndex;
	    }
	}

	if (i == args.length) {
	    // nothing left to process
	    printHelp(lm.getString("ErrorNoValidFiles"));
	    return false;   // NOTE: EARLY EXIT
	}
	// Now process file names
	String newFiles[] = new String[args.length - i];
	int argCount = 0;
	for (int j = i; j < args.length; j++) {
	    newFiles[argCount++] = args[j];
	}
	setFiles(newFiles);
	return true;
    }

    /**
     * Sets the array of strings used to search for files to include
     * in this jar.
     * @param files String array of files names, sets the filenames field
     */

    public void setFiles(String [] files) {
	// The caller's array is kept and its elements are rewritten in place below, so the caller sees
	// the stripped names too.
	filenames = files;

        if (filenames == null) {
            return;
        }

	// Strip a trailing separator from directory names
	for (int i = 0; i < filenames.length; i++) {

	    // Only one trailing separator is removed, e.g. "com/klg/" becomes "com/klg" but "dir//"
	    // becomes "dir/".
	    if (filenames[i].endsWith("/")
		|| filenames[i].endsWith(GUI.fileSeparator)) {

		int len = filenames[i].length();
		filenames[i] = filenames[i].substring(0,len-1);
	    }
	}

    }

    /**
     * Returns all files and/or directories to be searched for, zipped or jarred
     *
     * @return an array of filenames of all files and directories to be searched for
     */

    public String [] getFiles() {
	return filenames;
    }

        /**
     * Returns the Jar File object to use for the export
     *
     * @return the JarFile object
     */

    public File getJarFile() {
	return jarFile;
    }

    /**
     * Sets the Jar File object to use for the export
     * @param newJarFile File object
     */

    public void setJarFile(File newJarFile) {
        jarFile = newJarFile;
	// A null File keeps the current jarName.
	if (jarFile != null) {
	    jarName = jarFile.getAbsolutePath();
	}
    }

    /**
     * Returns the name of the Jar/Zip file to be created
     *
     * @return the name of the Jar/Zip file
     */

    public String getJarName() {
	return jarName;
    }

    /**
     * Sets the file name to use for the export
     * @param newJarName String containing the file name
     */
    public void setJarName(String newJarName) {
        jarName = newJarName;
    }


    /**
     * Returns whether the default JDK exclusions are applied
     * @return whether the default exclusions are included
     */
    public boolean getIncludeDefaultExclusions() {
	return includeDefaultExclusions;
    }


    /**
     * Sets whether the default JDK exclusions are applied.
     * @param includeDefaults whether the default exclusions are included
     */
    public void setIncludeDefaultExclusions(boolean includeDefaults) {
	includeDefaultExclusions = includeDefaults;
    }

    /**
     * Returns value of createJar.
     * @return boolean value of createJar
     */

    public boolean getCreateJar() {
	return createJar;
    }

    /**
     * Sets whether to create JAR file format.
     * @param b whether to create JAR file format
     */

    public void setCreateJar(boolean b) {
	createJar = b;
    }

    /**
     * Returns the compression level in use
     *
     * @return the compression level
     */

    public int getCompressionLevel() {
	return compressionLevel;
    }

    /**
     * Sets the compression level to use
     * @param level Integer value for compression level
     * @exception IllegalArgumentException if argument is invalid
     */

    public void setCompressionLevel(int level) {

	// The accepted range is Deflater.NO_COMPRESSION (0) through Deflater.BEST_COMPRESSION (9).
	if (level < Deflater.NO_COMPRESSION
	    || level > Deflater.BEST_COMPRESSION) {
	    throw new IllegalArgumentException("Compression levels must be "
		+ "between " + Deflater.NO_COMPRESSION + " and "
		+ Deflater.BEST_COMPRESSION);
	}
	compressionLevel = level;
    }

    /**
     * Returns the Main Class as a string containing the Main Class name
     *
     * @return the Main Class name
     */
    public String getMainClass() {
	return mainClass;
    }

    /**
     * Sets the Main Class to use in the Manifest.
     * @param main String containing the Main Class name
     */
    public void setMainClass(String main) {
        mainClass = main;
    }


    /**
     * Returns the class path used to search for files
     *
     * @return the search class path
     */
    public String getClassPath() {
	return classPath;
    }

    /**
     * Sets the class path used to search for files
     *
     * @param path the search class path
     */
    public void setClassPath(String path) {
        classPath = path;
    }

    /**
     * Returns an array of strings containing missing file names
     *
     * @return an array of missing file names
     */
    public String[] getMissingFiles() {
	return missingFiles;
    }

    /**
     * Returns the string for the most recent error
     *
     * @return the error String
     */

    public String getErrorString() {
	return errorString;
    }


    /**
     * Add a manifest file
     * @param newManifestFile new manifest file
     */

    public void addManifestFile(String newManifestFile) {
	// Duplicates are ignored, so each name appears at most once and remove drops it completely.
	if (!manifestFiles.contains(newManifestFile)) {
	   manifestFiles.add(newManifestFile);
	}
    }

    /**
     * Remove a manifest file
     * @param manifestFile name of manifest file to be removed
     */

    public void removeManifestFile(String manifestFile) {
	manifestFiles.remove(manifestFile);
    }

    /**
     * Returns an ArrayList of manifest files
     *
     * @return an ArrayList of manifest files
     */

    public ArrayList getManifestFiles() {
	// The live list is returned; changes made through it apply to the next build.
	return manifestFiles;
    }

    /**
     * Add an exclusion string.
     *
     * @param newExclusion new exclusion filter
     */

    public void addExclusion(String newExclusion) {
	if (!exclusions.contains(newExclusion)) {
	   exclusions.add(newExclusion);
	}
    }

    /**
     * Remove an exclusion string.
     *
     * @param exclusion name of exclusion filter to be removed
     */

    public void removeExclusion(String exclusion) {
	exclusions.remove(exclusion);
    }


    /**
     * Returns an ArrayList of exclusion strings
     *
     * @return an ArrayList of exclusion strings
     */

    public ArrayList getExclusions() {
	// The live list is returned; it also includes JDK exclusions added by any earlier build.
	return exclusions;
    }



    /**
     * Accepts only Java class files when listing a directory.
     * Additional files should be indicated in the file list.
     */
    public boolean accept (File dir, String name) {
	// filter out classes
	if (name.endsWith(".class")) {
	    // Used by buildJar when listing a directory; a subdirectory is only accepted if its name
	    // ends in ".class".
	    return true;
	} else {
	    return false;
	}
    }


    /**
     * Returns a String array containing the elements of 'strings' ArrayList
     *
     * @param  list an ArrayList
     * @return a String array or null if ArrayList is empty
     */
    protected String[] getStringsFromArrayList(ArrayList list) {
	// Null rather than an empty array when the list is empty; every element must be a String or
	// the cast fails.
	String[] strings = null;

	int size = list.size();
	if (size > 0) {
	    strings = new String[size];
	    for (int i = 0; i < size; i++) {
		strings[i] = (String)list.get(i);
	    }
	}
	return strings;
    }


    /**
     * Build the specified Jar using the specified files and
     * the current compression level.
     *
     * @return result of operation, one of:
     *		<CR><TAB> PROCESSING_COMPLETED_WITH_NO_ERRORS </TAB><CR>
     *		<CR><TAB> MISSING_FILES_ERROR </TAB><CR>
     *		<CR><TAB> ARCHIVE_CREATION_ERROR </TAB><CR>
     *		<CR><TAB> PROCESSING_ABORTED </TAB><CR>
     */

    public int buildJar() {
	return buildJar(false);
    }
    /**
     * Build the specified Jar using the specified files and the current compression level.
     *
     * @param report whether to report result to the console
     * @return result of operation, one of:
     *		<CR><TAB> PROCESSING_COMPLETED_WITH_NO_ERRORS </TAB><CR>
     *		<CR><TAB> MISSING_FILES_ERROR </TAB><CR>
     *		<CR><TAB> ARCHIVE_CREATION_ERROR </TAB><CR>
     *		<CR><TAB> PROCESSING_ABORTED </TAB><CR>
     */

    protected int buildJar(boolean report) {

	// Results from an earlier run are cleared so callers see only this run's error and missing
	// files.
	errorString = null;
	missingFiles = null;

	Vector foundNames = new Vector(100);

	if (classPath == null || classPath.length() == 0) {
            // The fallback is stored in the field, so later builds and updateJar keep using the
            // JVM class path until setClassPath is called again.
            classPath = System.getProperty("java.class.path");
        }

	// returns a search path where the files are to be searched for
	File searchPath[] = JarInfo.getSearchPathFromClassPath(classPath);

	if (filenames == null || filenames.length == 0) {
	    errorString = lm.getString("ErrorNoValidFiles");
	    if (report) {
		printHelp(errorString);
	    }
	    // No names at all is reported as a creation error, not as missing files.
	    return ARCHIVE_CREATION_ERROR;
	}
	// Each name is looked up in search path order and the first entry holding it wins; names found
	// nowhere are dropped here and show up later through getMissingFiles.
	for (int i = 0; i < filenames.length; i++) {
	    for (int j = 0; j < searchPath.length; j++) {
		String searchString = searchPath[j].getAbsolutePath();
		String globMatch = null;

		// Jar/zip file names have "/" as path separators, on all platforms
		if (searchPath[j].isDirectory()) {

		    File possibleDir = new File(searchString+"/" + filenames[i]);
		    if (possibleDir == null || !possibleDir.exists()) {
			continue;
		    }
		    // A plain file is added under its own name; a directory adds only its direct .class
		    // children (see accept) as "name/child", with no recursion.
		    if (!possibleDir.isDirectory()) {
			foundNames.addElement(filenames[i]);
		    } else {
			// search
			String[] listed = possibleDir.list(this);

			// listed will never be null
			if (listed.length == 0) {
			    // An empty directory does not count as found, so the search goes on to the next
			    // search path entry.
			    continue;
			}
			for (int k = 0; k < listed.length; k++) {
			    foundNames.addElement(filenames[i] + "/"
						+ listed[k]);
			}
		    }
		    break;	// found or processed
		} else {

		    // presume archive/zip
		    try {
			// Any search path entry that is not a directory is opened as an archive; one that
			// cannot be opened is treated as not holding the name.
			ZipFile zipFile = new ZipFile(searchString);
			if (zipFile.getEntry(filenames[i]) != null) {
			    zipFile.close();
			    foundNames.addElement(filenames[i]);
			    break;
			}
			zipFile.close();
		    } catch (IOException ioe) {
			// just continue, not found
		    }
		}
	    }

	}

	String[] foundFiles = new String[foundNames.size()];
	foundNames.copyInto(foundFiles);

	if (foundFiles != null && foundFiles.length != 0) {
            for (int t = 0; t < foundFiles.length; t++) {
	    }
        } else {
            // None of the names was found on the search path.
            errorString = lm.getString("ErrorNoFilesFound");
	    if (report) {
		printHelp(errorString);
	    }
            return ARCHIVE_CREATION_ERROR;
        }

	String[] mfs = getStringsFromArrayList(manifestFiles);
	// The JDK exclusions go into the exclusions field itself, so they stay in the list for later
	// builds even if includeDefaultExclusions is cleared afterwards.
	if ( includeDefaultExclusions) {
	    for (int i = 0; i < JarInfo.JDK_EXCLUSIONS.length; i++) {
		addExclusion(JarInfo.JDK_EXCLUSIONS[i]);
	    }
	}
	String[] exc = getStringsFromArrayList(exclusions);
	// Create an instance of JarInfo as a holder for the information.
	JarInfo jarInfo = new JarInfo(exc, foundFiles, mfs, searchPath);

	// This is a convenient way to set the main class for JarMaster.
	if (mainClass != null) {
	    ManifestTable mt = jarInfo.getManifestTable();
	    // With no manifest table the main class is silently left out.
	    if (mt != null) {
		mt.setMainClass(mainClass);
	    }
	}

	jarInfo.addProgressListener(this);

	// When a File was set, its name is used exactly as given: no extension is added and createJar
	// is not changed.
	if (jarFile == null) {

	    // Generate the output file name. Append a .jar or .zip extension
	    // if none is given; an existing .zip extension forces zip output.
	    if (jarName == null || jarName.length() == 0) {
		// With no output name, a console run prints where each file was found and counts that as
		// success; a non-console run fails.
		if (report) {
		    try {
			jarInfo.printFileLocationsAndNames(System.out);
			return PROCESSING_COMPLETED_WITH_NO_ERRORS;
		    } catch (JCProgressAbortedException jpae) {
			errorString = lm.getString("PrintingAborted");
			printError(report, errorString);
			return PROCESSING_ABORTED;
		    }
		}
		errorString = lm.getString("ErrorNoJarName");
		return ARCHIVE_CREATION_ERROR;
	    }

	    // Any dot in the file name counts as an extension, so "lib" becomes "lib.jar" or "lib.zip" while "lib.v2"
	    // is left as is; only a ".zip" or ".ZIP" suffix switches to zip output.
	    if (new File(jarName).getName().indexOf(".") < 0) {
		if (createJar) {
		    jarName += ".jar";
		} else {
		    jarName += ".zip";
		}
	    } else if (jarName.endsWith(".zip") || jarName.endsWith(".ZIP")) {
		createJar = false;
	    }
	}

	ZipOutputStream zos = null;
	try {
	    FileOutputStream fos = null;

	    if (jarFile == null) {
		fos = new FileOutputStream(jarName);
	    } else {
		fos = new FileOutputStream(jarFile);
	    }

	    BufferedOutputStream dest = new BufferedOutputStream(fos);
	    zos = new ZipOutputStream(dest);
	    // Level 0 writes STORED entries, anything higher writes DEFLATED at that level; the
	    // compression flag tells createJar/createZip which method the stream uses, since
	    // ZipOutputStream needs size and CRC on every STORED entry.
	    if (compressionLevel > Deflater.NO_COMPRESSION) {
		compression = true;
		zos.setLevel(compressionLevel);
		zos.setMethod(ZipOutputStream.DEFLATED);
	    } else {
		compression = false;
		zos.setMethod(ZipOutputStream.STORED);
	    }
	    // Lastly, actually create the jar.
	    if (createJar) {
		jarInfo.createJar(zos, compression);
	    } else {
		jarInfo.createZip(zos, compression);
	    }
	    zos.flush();
	    zos.close();
	} catch (java.lang.IllegalArgumentException iae) {
	    // was missing files, nothing to add
	    if (zos != null) {
		try {
		    zos.close();
		} catch (IOException ioe) {
		    printError(report, lm.getString("FailedClosingZIP"));
		}

	    }
	    try {
		missingFiles = jarInfo.getMissingFiles();
		if (report && missingFiles != null) {
		    if (missingFiles.length > 0) {
			printError(report, lm.getString("CouldNotFind"));
		    }
		    for (int t = 0; t < missingFiles.length; t++) {
			printError(report, missingFiles[t]);
		    }
		}
	    } catch (JCProgressAbortedException jpae) {
		printError(report, lm.getString("GetMissingFiles"));
	    }
	    errorString = lm.getString("ErrorMissingFiles");
	    printError(report, errorString);
	    return MISSING_FILES_ERROR;
	} catch (JCProgressAbortedException jpae) {
	    closeOutput(zos, report);
	    errorString = lm.getString("CreateJARAborted");
	    return PROCESSING_ABORTED;
	} catch (IOException ioe) {
	    closeOutput(zos, report);
	    errorString = lm.getString("ErrorCreatingZIP");
	    return ARCHIVE_CREATION_ERROR;
	}
	return PROCESSING_COMPLETED_WITH_NO_ERRORS;
    }


    private void closeOutput(ZipOutputStream zos, boolean report) {
	if (zos != null) {
	    try {
		zos.close();
	    } catch (IOException ioe) {
		printError(report, lm.getString("FailedClosingZIP"));
	    }
	}
    }

    /**
     * Print an error message if required
     * @param report whether the verbose output is required
     */

    protected static void printError(boolean report, String msg) {
	// A null message prints nothing, so printHelp(null) shows only the usage text.
	if (report && msg != null) {
	    System.err.println("Error: " + msg);
	}
    }

    /**
     * Print out any command line arguments if an error occurs, or if the
     * user specifies an argument of -help. Uses the JClass locale manager.
     *
     * @param errString error string that triggered the help printout
     */

    public static void printHelp(String errString) {
	printError(true, errString);
	System.out.println();

	String vers;
	// Get localized output
	JarMasterLocaleManager lm;
	lm = JarMasterLocaleManager.getDefault();
	Object values[] = { " 6.3.0" };
	vers = MessageFormat.format(lm.getString("CLJarMasterVersion"), values);

	System.out.println(vers);
	System.out.println(lm.getString("CopyrightNotice"));
	System.out.println();

	System.out.println(lm.getString("JarMasterCreateUsage"));
	System.out.println();

	System.out.println(lm.getString("UsageOptionsTitle"));
	System.out.println(lm.getString("UsageOptionsUnderline"));
	System.out.println();
	System.out.println(lm.getString("UsageOptionsC"));
	System.out.println(lm.getString("UsageOptionsClear"));
	System.out.println(lm.getString("UsageOptionsLevel"));
	System.out.println(lm.getString("UsageOptionsM"));
	System.out.println(lm.getString("UsageOptionsMainClass"));
	System.out.println(lm.getString("UsageOptionsSearchPath"));
	System.out.println(lm.getString("UsageOptionsX"));
	System.out.println(lm.getString("UsageOptionsZ"));
	System.out.println();
	System.out.println();

	System.out.println(lm.getString("JarMasterOtherUsage"));
	System.out.println();

	System.out.println(lm.getString("OtherOptionsTitle"));
	System.out.println(lm.getString("OtherOptionsUnderline"));
	System.out.println();
	System.out.println(lm.getString("OtherOptionsHelp"));
	System.out.println(lm.getString("OtherOptionsL"));
	System.out.println(lm.getString("OtherOptionsV"));
	System.out.println(lm.getString("OtherOptionsCompare"));
	System.out.println(lm.getString("OtherOptionsCompareText"));
	System.out.println(lm.getString("OtherOptionsUpdate"));
	System.out.println();
	System.out.println(lm.getString("ReturnCodesTitle"));
	System.out.println(lm.getString("ReturnCodesUnderline"));
	System.out.println();
	System.out.println(lm.getString("ReturnCodeValue-1"));
	System.out.println(lm.getString("ReturnCodeValue-2"));
	System.out.println(lm.getString("ReturnCodeValue-3"));
	System.out.println();
	System.out.println(lm.getString("ReferToDocumentation"));
	System.out.println(lm.getString("ReferToDocumentation2"));
	System.out.println();
    }


    /**
     * Calls specific method to process the given option
     * @param args array of Strings containing command line args
     * @param i   current index into the arg array
     * @return a new index into the array if successful, 0 if the option
     *         was fully handled, otherwise -1
     */
    protected int processOption(String[] args, int i) {
	String option = args[i];
	// Left at -1 when a value is missing or starts with a dash, which the caller reports as bad
	// arguments.
	int returnVal = -1;
	int j = i + 1;

	// Option names match regardless of case, e.g. "-X" and "-LEVEL" both work.
	if (option.equalsIgnoreCase("-x")) {
	    if (j < args.length && !args[j].startsWith("-")) {

		// Unlike addExclusion, the command line options -x and -m add without a duplicate check.
		exclusions.add(args[j]);
		returnVal = j;
	    }

	} else if (option.equalsIgnoreCase("-help")) {
	    printHelp(null);
	    // Zero tells processCommandLineArgs the option was fully handled.
	    return PROCESSING_COMPLETED_WITH_NO_ERRORS;
	} else if (option.equalsIgnoreCase("-c")) {
	    // name of the file
	    if (j < args.length && !args[j].startsWith("-")) {
		jarName = args[j];
		returnVal = j;
	    }
	} else if (option.equalsIgnoreCase("-clear")) {
	    // remove default exclusions
	    includeDefaultExclusions = false;
	    returnVal = i;
	} else if (option.equalsIgnoreCase("-level")) {
	    if (j < args.length && !args[j].startsWith("-")) {
		// A non-numeric level is rejected as bad arguments.
		try {
		    compressionLevel = (new Integer(args[j])).intValue();
		} catch (NumberFormatException nfe) {
		    return -1;
		}
		if (compressionLevel < Deflater.NO_COMPRESSION
		    || compressionLevel > Deflater.BEST_COMPRESSION) {
		    return -1;
		}
		returnVal = j;
	    }
	} else if (option.equalsIgnoreCase("-m")) {
	    if (j < args.length && !args[j].startsWith("-")) {
		manifestFiles.add(args[j]);
		returnVal = j;
	    }
	} else if (option.equalsIgnoreCase("-mainclass")) {
	    if (j < args.length && !args[j].startsWith("-")) {
		mainClass = args[j];
		returnVal = j;
	    }
	} else if (option.equalsIgnoreCase("-searchpath")) {
	    if (j < args.length && !args[j].startsWith("-")) {
		classPath = args[j];
		returnVal = j;
	    }
	} else if (option.equalsIgnoreCase("-z")) {
	    // create a zip not a jar
	    createJar = false;
	    returnVal = i;
	} else if (option.equalsIgnoreCase("-update")) {
	    // Update only runs when the whole command line is exactly "-update name"; any other form
	    // falls through to -1.
	    if (args.length == 2 && j < args.length
		       && !args[j].startsWith("-")) {
		jarName = args[j];
		try {
		    updateJar(jarName, true);
		} catch (IOException ioe) {
		    errorString = lm.getString("JarDoesNotExist");
		    printError(true, errorString);
		}
		// Returns 0 whether or not the update worked, so the command line result is false either
		// way.
		return PROCESSING_COMPLETED_WITH_NO_ERRORS;
	    }
	    // anything else is bogus and falls through
	} else if (option.equalsIgnoreCase("-compare")) {
	    // Compare needs exactly three arguments; the two names are not checked for a leading dash.
	    if (args.length == 3 && i + 2 < args.length) {
		jarName = args[j];
		String jarName2 = args[i + 2];
		try {
		    compareJars(jarName, jarName2);
		} catch (IOException ioe) {
		    errorString = lm.getString("ErrorInvalidJARs");
		    printError(true, errorString);
		}
		return PROCESSING_COMPLETED_WITH_NO_ERRORS;
	    }
	    // anything else is bogus and falls through
	} else if (option.equalsIgnoreCase("-l")) {
	    // List the contents of a specified jar.
	    if ((args.length == 2) && (j < args.length && !args[j].startsWith("-"))) {
		// That's it, print the list and exit.
		jarName = args[j];
		try {
		    listJar(false);
		} catch (IOException ioe) {
		    errorString = lm.getString("JarDoesNotExist");
		    printError(true, errorString);
		}
		return PROCESSING_COMPLETED_WITH_NO_ERRORS;
	    }
	    // anything else is bogus and falls through
	} else if (option.equalsIgnoreCase("-v")) {
	    // List the contents of a specified jar in verbose format.
	    if ((args.length == 2) && (j < args.length && !args[j].startsWith("-"))) {
		// That's it, print the list and exit.
		jarName = args[j];
		try {
		    listJar(true);
		} catch (IOException ioe) {
		    errorString = lm.getString("JarDoesNotExist");
		    printError(true, errorString);
		}
		return PROCESSING_COMPLETED_WITH_NO_ERRORS;
	    }
	    // anything else is bogus and falls through
	} else {
	    // Nothing processed. // Return a value that will flag an error.
	    return -1;
	}

	return returnVal;
    }


    /**
     * Returns an Iterator for the specified JarInfo's files
     *
     * @return an Iterator for the JarInfo's files
     */
    public Iterator getJarListIterator() throws IOException {
	return getJarListIterator(jarName, false);
    }

    /**
     * Returns an Iterator for the specified jar file's files
     *
     * @param jarName name of a Jar/Zip file
     * @return an Iterator for the jar file's files
     */
    public Iterator getJarListIterator(String jarName) throws IOException {
	return getJarListIterator(jarName, false);
    }


    /**
     * Returns an Iterator for the specified jar file's files
     *
     * @param jarName name of a Jar/Zip file
     * @param verbose whether verbose message is printed
     * @return an Iterator for the jar file's files
     */
    protected Iterator getJarListIterator(String jarName, boolean verbose)
								throws IOException {
	ZipFile zipFile = null;
	if (jarName == null || jarName.length() == 0) {
	    // An empty or null name gives null rather than an empty iterator; callers check for it.
	    return null;
	}
	if (verbose) {
	    Object oa[] = { jarName };
	    String text = MessageFormat.format(lm.getString("SearchingForJAR"), oa);
	    System.out.println();
	    System.out.println(text);
	    System.out.println();
	}

	// ZipFile throws IOException for a missing or unreadable archive; the entries are copied into
	// a list and the file closed before returning, so the iterator holds no open file.
	zipFile = new ZipFile(jarName);
	java.util.Enumeration e = zipFile.entries();
	java.util.ArrayList jarList = new java.util.ArrayList();

	while (e.hasMoreElements()) {
	    java.util.zip.ZipEntry ze = (java.util.zip.ZipEntry) e.nextElement();
	    if (ze == null){
		continue;
	    }
	    jarList.add( new com.klg.jclass.util.jar.JarEntry(
		ze.getName(),
		null,
		false,
		true /* Include ALL files */,
		ze.getSize(),
		ze.getCompressedSize(),
		null,
		ze.getTime()));
	}
	zipFile.close();
	return jarList.iterator();
    }


    /**
     * Pad the column with spaces if needed
     * @param s   string in the column
     * @param len length of the column
     */

    private void padColumn(String s, int len) {
	if (s == null) {
	    return;
	}
	int slen = s.length();
	// A value longer than the column gets no padding, so later columns shift right rather than
	// being cut.
	if (slen > len) {
	    return;
	}
	// For example "123" in a column of 7 gets 4 spaces.
	int padLen = len - slen;
	for (int i = 0; i < padLen; i++) {
	    System.out.print(" ");
	}
    }

    /**
     * List the contents of the specified Jar.
     *
     * @param verbose whether verbose output is produced
     */

    public void listJar(boolean verbose) throws IOException {
	listJar(jarName, verbose);
    }

    /**
     * List the contents of the specified Jar.
     *
     * @param jarName name of Jar/Zip file
     * @param verbose whether verbose output is produced
     */

    public void listJar(String jarName, boolean verbose) throws IOException {
	// Always passes true, so the "searching" banner is printed for both plain and verbose
	// listings.
	Iterator i = getJarListIterator(jarName, true);
	if (i == null) {
	    return;
	}
	// header output
	if (verbose) {
	    System.out.print(lm.getString("SizeColumnTitle"));
	    padColumn(lm.getString("SizeColumnTitle"), SIZE_COLUMN);
	    System.out.print(lm.getString("PackedColumnTitle"));
	    padColumn(lm.getString("PackedColumnTitle"), SIZE_COLUMN);
	    System.out.print(lm.getString("DateColumnTitle"));
	    padColumn(lm.getString("DateColumnTitle"), DATE_COLUMN);
	    System.out.print(lm.getString("TimeColumnTitle"));
	    padColumn(lm.getString("TimeColumnTitle"), TIME_COLUMN);
	}
	System.out.print(" ");
	System.out.println(lm.getString("NameColumnTitle"));

	// header underlines
	if (verbose) {
	    System.out.print(lm.getString("SizeColumnUnderline"));
	    padColumn(lm.getString("SizeColumnUnderline"), SIZE_COLUMN);
	    System.out.print(lm.getString("PackedColumnUnderline"));
	    padColumn(lm.getString("PackedColumnUnderline"), SIZE_COLUMN);
	    System.out.print(lm.getString("DateColumnUnderline"));
	    padColumn(lm.getString("DateColumnUnderline"), DATE_COLUMN);
	    System.out.print(lm.getString("TimeColumnUnderline"));
	    padColumn(lm.getString("TimeColumnUnderline"), TIME_COLUMN);
	}
	System.out.print(" ");
	System.out.println(lm.getString("NameColumnUnderline"));

	while (i.hasNext()) {
	    JarEntry jarFile = (JarEntry)i.next();
	    if (verbose) {
		Long size = jarFile.getSize();
		System.out.print(size);
		padColumn(size.toString(), SIZE_COLUMN);
		Long csize = jarFile.getCompressedSize();
		System.out.print(csize);
		padColumn(csize.toString(), SIZE_COLUMN);
		String date = jarFile.getDate();
		System.out.print(date);
		padColumn(date, DATE_COLUMN);
		String time = jarFile.getTime();
		System.out.print(time);
		padColumn(time, TIME_COLUMN);
	    }
	    System.out.println(" " + jarFile.getFileName());
	}
    }

    /**
     * Updates the current Jar/Zip with a list of current files.
     */

    public void updateJar() throws IOException {
	updateJar(jarName, false);
    }

    /**
     * Updates the specified Jar/Zip with a list of current files.
     *
     * @param name Jar/Zip file
     */

    public void updateJar(String name) throws IOException {
	updateJar(name, false);
    }

    protected void updateJar(String name, boolean verbose) throws IOException {
	if (name == null || name.length() == 0) {
	    return;
	}
	Iterator i = getJarListIterator(name, verbose);
	if (i != null) {
	    JarUtils u = new JarUtils(null);
	    // The classPath field is passed as is; it is null unless set or filled in by an earlier
	    // build.
	    u.updateJar(name, i, classPath);
	}
    }




    /**
     * Compare two JAR files and print out appropriate information
     *
     * @param jar1 Jar/Zip file
     * @param jar2 second Jar/Zip file
     */
    public void compareJars(String jar1, String jar2) throws IOException {

	// The message is set before the null check so the exception carries it.
	errorString = lm.getString("ErrorInvalidJARs");
	if (jar1 == null || jar2 == null) {
	    // should not happen
	    throw new IllegalArgumentException(errorString);
	}
	ZipFile zipFile1 = new ZipFile(jar1);
	ZipFile zipFile2;
	try {
	    zipFile2 = new ZipFile(jar2);
	} catch (IOException ioe) {
	    zipFile1.close();
	    throw ioe;
	}

	// show to output that we are actively working
	System.out.println(lm.getString("RetrievingDifferences"));
	System.out.println();

	Hashtable table = new Hashtable();
	CompareNode root = new CompareNode("root", false);

	JarUtils u = new JarUtils(null);
	try {
	    u.compareJars(zipFile1, zipFile2, table, root);
	} finally {
	    try {
		zipFile1.close();
	    } finally {
		zipFile2.close();
	    }
	}

	// Hashtable gives no order, so the rows are not sorted by name.
	java.util.Iterator enumeration = table.values().iterator();

	// header output
	System.out.print(lm.getString("Jar1ColumnTitle"));
	padColumn(lm.getString("Jar1ColumnTitle"), 6);
	System.out.print(lm.getString("Jar2ColumnTitle"));
	padColumn(lm.getString("Jar2ColumnTitle"), 6);
	System.out.println(lm.getString("NameColumnTitle"));

	// header underlines
	System.out.print(lm.getString("Jar1ColumnUnderline"));
	padColumn(lm.getString("Jar1ColumnUnderline"), 6);
	System.out.print(lm.getString("Jar2ColumnUnderline"));
	padColumn(lm.getString("Jar2ColumnUnderline"), 6);
	System.out.println(lm.getString("NameColumnUnderline"));
	System.out.println();

	while (enumeration.hasNext()) {
	    CompareNode node = (CompareNode)enumeration.next();
	    // Only leaf nodes are printed; inner nodes of the tree are skipped.
	    if (!node.isLeaf()) {
		continue;
	    }
	    boolean inJar1 = node.getJar1();
	    boolean inJar2 = node.getJar2();
	    if (inJar1) {
		System.out.print("X");
		// Each column is 6 wide: "X" plus 5 spaces when present, 6 spaces when absent.
		padColumn("X", 6);
	    } else {
		padColumn("", 6);
	    }
	    if (inJar2) {
		System.out.print("X");
		padColumn("X", 6);
	    } else {
		padColumn("", 6);
	    }
	    String fname = node.getFileName();
	    System.out.println(fname);
	}
    }

    /** Called when processing starts.
     *  @param jce The JCProgressEvent.
     */
    public void processingBegin(JCProgressEvent jce) {
        System.out.print(jce.getProcessName()+"\n");
    }
    /** Called from time to time as processing continues.
     *  @param jce The JCProgressEvent.
     */
    public void processingUnit(JCProgressEvent jce) {
        // Dots share one line; processingEnd ends that line.
        System.out.print(".");
    }
    /**
     *  Called when processing has finished. Note that errors can also
     *  trigger an end to processing.
     *  @param jce The JCProgressEvent.
     */
    public void processingEnd(JCProgressEvent jce) {
        System.out.println(lm.getString("JarMasterCompleted"));
    }
    /**
     *  Called if an error has occurred.
     *  @param jce The JCProgressEvent.
     */
    public void processingError(JCProgressEvent jce) {
    }

}
