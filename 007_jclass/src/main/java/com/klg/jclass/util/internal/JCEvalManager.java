/*
 * Decides whether evaluation builds of component packages have expired, and can show the
 * evaluation frame. Each package's evaluation details come by reflection from a class named JCEval
 * inside that package. isExpired combines its build and expiry dates with a date read from a small
 * binary data file, found by scanning classpath-like directories. getExpiry caches the file result
 * per package index in two parallel arrays. setEval stores a reference component used to find an
 * applet codebase, then schedules the frame on the Swing event thread; main writes a data file
 * dated some days ahead.
 */
package com.klg.jclass.util.internal;

import com.klg.jclass.util.JCEnvironment;

import java.applet.Applet;
import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.AccessControlException;
import java.util.Calendar;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public final class JCEvalManager
{
    /**
     * Entries are separated by '|' and tried in order when neither the class path nor an applet
     * codebase gives a path; they walk up to three parent levels and their lib subdirectories.
     */
    public static final String fallbackClasspath =
          "./|./lib|../|../lib|../..|../../lib|../../..|../../../lib";
    /**
     * Used to find the enclosing applet, whose codebase replaces the class path in getExpiry and
     * serves as a URL fallback in readExpiryFile.
     */
    public static Component referenceComponent = null;

    /**
     * Fixed when the class loads; both arrays below are indexed by a package's position in this
     * list, as found by getPackageIndex.
     */
    final private static int NUM_EVALS = JClassInfo.getEvalPackageNames().length;
    /**
     * Set once getExpiry has stored a value for that index, even when the value came from the
     * tomorrow fallback.
     */
    final private static boolean[] checkedExpiryDate = new boolean[NUM_EVALS];
    final private static Calendar[] expiryDate = new Calendar[NUM_EVALS];

    private static final Calendar getBuildDate(String packageName) {
        Calendar calendar = null;
        JCEvalInfo evalInfo = getEvalInfo(packageName);
        if (evalInfo != null) {
            calendar = evalInfo.getBuildDate();
        }
        return calendar;
    }

    private static final JCEvalInfo getEvalInfo(String packageName) {
        Class<?> clazz = null;
        Method method = null;
        JCEvalInfo evalInfo = null;
        try {
            // The class name is built from the package name, so a packageName of x looks up
            // com.klg.jclass.x.JCEval. Any failure to find, access or invoke it leaves evalInfo
            // null, which isEval reads as not an evaluation build.
            clazz = Class.forName("com.klg.jclass." + packageName + ".JCEval");
            try {
                // Null parameter types select the no-argument method, and invoking with a null
                // target requires it to be static.
                method = clazz.getMethod("getEvalInfo", (Class<?>[])null);
                try {
                    evalInfo = (JCEvalInfo)method.invoke((Object)null, (Object[])null);
                }
                // catch all possible exception types
                catch (IllegalAccessException ilae) {}
                catch (InvocationTargetException inve) {}
                catch (SecurityException se) {}
                catch (IllegalArgumentException iae) {}
                catch (ClassCastException cce) {}
                catch (Exception e) {}
            }
            catch (NoSuchMethodException nsme) {}
            catch (SecurityException se) {}
        }
        catch (ClassNotFoundException cnfe) {}
        return evalInfo;
    }

    public static final Calendar getExpiry(String packageName) {
        int packageIndex = getPackageIndex(packageName);
        // A cached result skips the file search. Unknown packages (index -1) are never cached, so
        // they search on every call.
        if (packageIndex >= 0 && checkedExpiryDate[packageIndex]) {
            return expiryDate[packageIndex];
        }
        String sep = "|";
        String classpath = null;
        Calendar calendar = null;

        // Use java.class.path system property (classpath)
        try {
            // An applet codebase found below overrides this value.
            classpath = System.getProperty("java.class.path");
        }
        catch (AccessControlException ace) { classpath = null; }
        catch (Exception e) { classpath = null; }

        // If applet is running, use the codebase
        try {
            Applet applet = JCEnvironment.getApplet(referenceComponent);
            if (applet != null && applet.getCodeBase() != null) {
                // Get the codebase, and check for x|xyzzy where the applet
                // resides in zip xyzzy
                String codeBase = applet.getCodeBase().getFile();
                if (codeBase != null) {
                    // For a codebase such as x|xyzzy, only the part after the first '|' is kept.
                    // The path then becomes "codebase|codebase/lib", so "/app/" gives
                    // "/app/|/app/lib".
                    int pos = codeBase.indexOf(sep);
                    if (pos >= 0)
                        codeBase = codeBase.substring(pos + 1);
                    if (codeBase != null && codeBase.length() > 0)
                        classpath = codeBase + sep + codeBase +
                            ((codeBase.charAt(codeBase.length() - 1) == '/')
                            ? "lib" : "/lib");
                }
            }
        }
        catch (Exception e) {}

        // If no classpath, use our own fallback
        if (classpath == null || classpath.length() == 0) {
            classpath = fallbackClasspath;
        }

        // Convert to generic paths, replacing \ with / and putting all entries
        // into a string using | as a separator character.
        classpath = classpath.replace(System.getProperty("file.separator").charAt(0), '/');
        // File separators are now '/', and mapping the path separator to '|' lets one tokenizer
        // handle class path, codebase and fallback alike; on Windows "C:\a;C:\b.jar" becomes
        // "C:/a|C:/b.jar".
        classpath = classpath.replace(System.getProperty("path.separator").charAt(0), sep.charAt(0));

        // Now look in each generic path entry
        StringTokenizer tokens = new StringTokenizer(classpath, sep);
        while (tokens.hasMoreTokens()) {
            String path = tokens.nextToken();
            // Entries not ending in '/' are treated as directories, except archive names, which
            // are cut back to their containing directory, or "." if there is none. For example
            // "C:/b.jar" becomes "C:/" after the concat.
            if (path.charAt(path.length() - 1) != '/') {
                if (path.endsWith(".zip") || path.endsWith(".ZIP") ||
                    path.endsWith(".tar") || path.endsWith(".TAR") ||
                    path.endsWith(".jar") || path.endsWith(".JAR")) {
                    if (path.indexOf('/') != -1)
                        path = path.substring(0, path.lastIndexOf('/'));
                    else
                        path = ".";
                }
                path = path.concat("/");
            }
            // The data file is named "jc" + packageName + "data", and the first directory whose
            // file yields a date wins.
            calendar = readExpiryFile("jc" + packageName + "data", path );
            if (calendar != null)
                break;
        }

        // If we can't read the date, or it lies after 2020, make it tomorrow
        if (calendar == null || calendar.get(Calendar.YEAR) > 2020) {
            // A missing file or a year after 2020 gives an expiry of tomorrow at the current time,
            // so isExpired stays false today.
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
        }

        // Save the value
        if (packageIndex >= 0) {
            checkedExpiryDate[packageIndex] = true;
            expiryDate[packageIndex] = calendar;
        }
        return calendar;
    }

    private static final Calendar getExpiryDate(String packageName) {
        Calendar calendar = null;
        JCEvalInfo evalInfo = getEvalInfo(packageName);
        if (evalInfo != null) {
            calendar = evalInfo.getExpiryDate();
        }
        return calendar;
    }

    /**
     * Linear search where the first match wins; the result is -1 if the name is absent.
     */
    private static final int getPackageIndex(String packageName) {
        String[] evalPackages = JClassInfo.getEvalPackageNames();
        int packageIndex = -1;
        for (int i = 0; i < NUM_EVALS; i++) {
            if (evalPackages[i].equals(packageName)) {
                packageIndex = i;
                break;
            }
        }
        return packageIndex;
    }

    public static final String getProductName(String packageName) {
        String productName = null;
        JCEvalInfo evalInfo = getEvalInfo(packageName);
        if (evalInfo != null) {
            productName = evalInfo.getProductName();
        }
        return productName;
    }

    public static final boolean isEval(String packageName) {
        return getEvalInfo(packageName) != null;
    }

    /**
     * Expired when today is before the build date, after the evaluation info's expiry date, or
     * after the file or fallback expiry. The empty branches only skip a null date.
     */
    public static final boolean isExpired(String packageName) {
        // Called first, so the cache fills even when an earlier check returns.
        Calendar expiry = getExpiry(packageName);
        Calendar today = Calendar.getInstance();

        Calendar bd = getBuildDate(packageName);
        Calendar ed = getExpiryDate(packageName);

        if (bd == null) {
        }
        else if (today.before(bd)) {
            return true;
        }
        if (ed == null) {
        }
        else if (today.after(ed)) {
            return true;
        }

        if (expiry != null)
            return today.after(expiry);
        else
            return false;
    }

    public static final void main(String[] args) {
        try {
            // Needs four arguments: a flag, a package name, a directory and a day count. Missing
            // arguments or a non-numeric count end silently, and nothing is written when the
            // package has no evaluation info.
            if (args[0].equals("xzzy")) {
                String productName = getProductName(args[1]);
                if (productName != null) {
                    setExpiry(args[1], args[2], Integer.parseInt(args[3]));
                    System.out.println("JClass "+productName);
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException aioobe) {}
        catch (NumberFormatException nfe) {}
    }

    private static final Calendar readExpiryFile(String filename, String path) {
        Calendar calendar = null;
        try {
            DataInputStream dis = null;
            try {
                // The local file is tried first; if opening it fails and an applet is found, the
                // file is retried as a URL.
                dis = new DataInputStream(new BufferedInputStream(
                    new FileInputStream(path+filename)));
            }
            catch (Exception e) {
                Applet applet = JCEnvironment.getApplet(referenceComponent);
                if (applet != null && applet.getCodeBase() != null) {
                    String applet_path = applet.getCodeBase().getFile();
                    try {
                        URL url;
                        // Without '|' in the codebase, path becomes the host of an http URL.
                        // Otherwise the codebase up to and including the '|' prefixes path in a
                        // file URL.
                        if (applet_path == null || applet_path.indexOf("|") < 0) {
                            url = new URL("http", path, filename);
                        }
                        else {
                            applet_path =
                                applet_path.substring(0, applet_path.indexOf("|")+1);
                            url = new URL("file", applet_path + path, filename);
                        }
                        dis = new DataInputStream(new BufferedInputStream(url.openStream()));
                    }
                    catch (Exception e2) {}
                }
            }
            if (dis != null) {
                calendar = Calendar.getInstance();
                // Reads year, zero-based month and day as three ints, in the order writeExpiryFile
                // writes them, with the time set to midnight.
                calendar.set(dis.readInt(), dis.readInt(), dis.readInt(),
                    0, 0, 0);
                dis.close();
            }
        } catch (Throwable t) {
        }
        return calendar;
    }

    /**
     * Returns at once; Invoker initializes the frame later.
     */
    public static final void setEval(String packageName) {
        // Show the eval frame later on the event dispatch thread
        SwingUtilities.invokeLater(new Invoker());
    }

    public static final void setEval(String packageName,
        Component referenceComponent) {
        // Stored statically, so it affects later getExpiry and readExpiryFile calls for every
        // package.
        JCEvalManager.referenceComponent = referenceComponent;
        setEval(packageName);
    }

    private static final void setExpiry(String packageName, String path,
        int days) {
        writeExpiryFile("jc" + packageName + "data", path, days);
    }

    private static final void writeExpiryFile(String filename,
        String path, int delta) {
        // The expiry is now plus delta days, so a delta of 30 written on 1 March gives 31 March.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, delta);

        path.replace(System.getProperty("file.separator").charAt(0), '/');
        // Adds a trailing '/' before the file name is appended.
        if (path.charAt(path.length() - 1) != '/')
            path = path.concat("/");
        try {
            DataOutputStream dos = new DataOutputStream(new
                BufferedOutputStream(new FileOutputStream(path+filename)));

            // The month is Calendar's zero-based value, which readExpiryFile passes straight back
            // to Calendar.set. An IOException is dropped silently.
            dos.writeInt(calendar.get(Calendar.YEAR));
            dos.writeInt(calendar.get(Calendar.MONTH));
            dos.writeInt(calendar.get(Calendar.DATE));
            dos.flush();
            dos.close();
        } catch (IOException e) { }
    }

    /**
     * A Runnable for invokeLater, so frame initialization runs on the event dispatch thread.
     */
    private static class Invoker implements Runnable {
        Invoker() {}

        public void run() {
            JCEvalFrame.getEvalFrame().initialize();
        }
    }
}
