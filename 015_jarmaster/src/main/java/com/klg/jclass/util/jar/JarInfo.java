package com.klg.jclass.util.jar;

import com.klg.jclass.util.progress.JCProgressAbortedException;
import com.klg.jclass.util.progress.JCProgressEvent;
import com.klg.jclass.util.progress.JCProgressListener;

import java.awt.AWTEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The contents of an archive to build: the files asked for, found on a search path of
 * directories and archives, together with every class they need that is not excluded. Class
 * dependencies are read from the constant pools and member descriptors of the class files.
 */
public class JarInfo {

    /** Packages of the Java platform, left out of the dependency search by default. */
    public static final String[] JDK_EXCLUSIONS = {
        "java", "javax", "jdk", "sun", "com.sun", "org.ietf.jgss", "org.omg", "org.w3c.dom", "org.xml.sax"
    };

    public static final String MANIFEST_NAME = "META-INF/MANIFEST.MF";

    protected String[] exclusions;
    protected String[] files;
    protected String[] manifestFiles;
    protected File[] searchPath;
    protected ManifestTable manifestTable = new ManifestTable();
    /** Entries by file name, in the order they were found. */
    protected LinkedHashMap<String, JarEntry> entries = new LinkedHashMap<String, JarEntry>();
    protected List<String> missing = new ArrayList<String>();
    protected boolean searched = false;
    protected Vector<JCProgressListener> listeners = new Vector<JCProgressListener>();
    private Map<String, ZipFile> archives = new HashMap<String, ZipFile>();

    /**
     * @param exclusions package or class names left out of the archive, whether asked for or needed
     * @param files names of the files to add, relative to the search path, with '/' separators
     * @param manifestFiles manifest files merged into the manifest, or null
     * @param searchPath directories and archives the files are looked up in, in order
     */
    public JarInfo(String[] exclusions, String[] files, String[] manifestFiles, File[] searchPath) {
        this.exclusions = exclusions == null ? new String[0] : exclusions;
        this.files = files == null ? new String[0] : files;
        this.manifestFiles = manifestFiles == null ? new String[0] : manifestFiles;
        this.searchPath = searchPath == null ? new File[0] : searchPath;
        for (int i = 0; i < this.manifestFiles.length; i++) {
            try (InputStream in = new FileInputStream(this.manifestFiles[i])) {
                manifestTable.addManifest(in);
            } catch (IOException e) {
                missing.add(this.manifestFiles[i]);
            }
        }
    }

    /**
     * @param exclusions package or class names left out of the archive, whether asked for or needed
     * @param files the files to add, each under a directory of the search path
     * @param manifestFiles manifest files merged into the manifest, or null
     * @param searchPath directories and archives the files and their dependencies are looked up in
     */
    public JarInfo(String[] exclusions, File[] files, String[] manifestFiles, File[] searchPath) {
        this(exclusions, (String[]) null, manifestFiles, searchPath);
        List<String> names = new ArrayList<String>();
        for (File f : files) {
            String path = f.getAbsolutePath().replace(File.separatorChar, '/');
            String location = getClassPathLocationFromAbsolutePath(path, this.searchPath);
            if (location == null) {
                missing.add(path);
            } else {
                names.add(path.substring(location.length()));
            }
        }
        this.files = names.toArray(new String[0]);
    }

    /**
     * The directory of the search path that holds the file, with '/' separators and a trailing
     * '/', or null when none does.
     */
    public static String getClassPathLocationFromAbsolutePath(String path, File[] searchPath) {
        for (File dir : searchPath) {
            String d = dir.getAbsolutePath().replace(File.separatorChar, '/');
            if (!d.endsWith("/")) {
                d = d + "/";
            }
            if (dir.isDirectory() && path.startsWith(d)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Adds a file read from the location, unless an entry of that name is there already.
     *
     * @return whether the entry was added
     */
    public boolean addJarEntryToList(String name, String location) {
        if (entries.containsKey(name)) {
            return false;
        }
        File f = new File(location, name);
        entries.put(name, new JarEntry(name, location, false, true, f.length(), -1, null, f.lastModified()));
        return true;
    }

    /** Removes the entry of that name, if there is one. */
    public void removeJarEntry(String name) {
        entries.remove(name);
    }

    /** Whether the archive already holds an entry of that name. */
    public boolean isInDependencyList(String name) {
        return entries.containsKey(name);
    }

    /** The directories and archives named by a class path. */
    public static File[] getSearchPathFromClassPath(String classPath) {
        List<File> path = new ArrayList<File>();
        for (String s : classPath.split(File.pathSeparator)) {
            if (s.length() > 0) {
                path.add(new File(s));
            }
        }
        return path.toArray(new File[0]);
    }

    /** The package part of an entry name ("a/b/C.class" gives "a/b"), or null at the top. */
    public static String getPackageName(String path) {
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        int i = path.lastIndexOf('/');
        return i < 0 ? null : path.substring(0, i);
    }

    public ManifestTable getManifestTable() {
        return manifestTable;
    }

    public void addProgressListener(JCProgressListener l) {
        listeners.add(l);
    }

    /** The entries found, as JarEntry objects. */
    public Iterator getFileList() {
        return new ArrayList<JarEntry>(entries.values()).iterator();
    }

    /** Sets the sizes, time and location of the entry of that name, if there is one. */
    public void updateJarEntry(String name, Long size, Long compressedSize, long time, String location) {
        JarEntry e = entries.get(name);
        if (e != null) {
            e.update(size, compressedSize, time, location);
        }
    }

    /** The files asked for or needed that were found nowhere on the search path. */
    public String[] getMissingFiles() throws JCProgressAbortedException {
        beginSearch();
        return missing.toArray(new String[0]);
    }

    /** Prints where each file was found, then the files found nowhere. */
    public void printFileLocationsAndNames(PrintStream out) throws JCProgressAbortedException {
        beginSearch();
        for (JarEntry e : entries.values()) {
            out.println(e.getLocation() + " : " + e.getFileName());
        }
        for (String m : missing) {
            out.println("? : " + m);
        }
    }

    /** Writes a jar: the manifest first, then every file found. */
    public void createJar(ZipOutputStream out, boolean compressed) throws IOException, JCProgressAbortedException {
        create(out, compressed, true);
    }

    /** Writes a zip: every file found, with no manifest. */
    public void createZip(ZipOutputStream out, boolean compressed) throws IOException, JCProgressAbortedException {
        create(out, compressed, false);
    }

    /**
     * @exception IllegalArgumentException when files are missing: nothing is written
     */
    protected void create(ZipOutputStream out, boolean compressed, boolean jar) throws IOException,
            JCProgressAbortedException {
        beginSearch();
        if (!missing.isEmpty()) {
            throw new IllegalArgumentException("Missing files: " + missing);
        }
        if (jar) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            manifestTable.writeManifest(bytes);
            putEntry(out, MANIFEST_NAME, bytes.toByteArray(), System.currentTimeMillis(), compressed);
        }
        fire(0, "Writing archive", null, entries.size(), 0);
        int n = 0;
        for (JarEntry e : entries.values()) {
            if (e.getFileName().equalsIgnoreCase(MANIFEST_NAME)) {
                continue;
            }
            if (!findAndSaveEntry(out, e.getFileName(), e.getLocation(), compressed)) {
                throw new IOException("Could not save " + e.getFileName());
            }
            fire(1, "Writing archive", e.getFileName(), entries.size(), ++n);
        }
        fire(2, "Writing archive", null, entries.size(), n);
    }

    /**
     * Copies one file into the archive from its location, a directory or an archive (a trailing
     * '/' is ignored).
     *
     * @return false if the file could not be read or written
     */
    public static boolean findAndSaveEntry(ZipOutputStream out, String entryName, String location, boolean compressed) {
        try {
            byte[] bytes;
            long time;
            File loc = new File(location.endsWith("/") ? location.substring(0, location.length() - 1) : location);
            if (loc.isDirectory()) {
                File f = new File(loc, entryName);
                bytes = Files.readAllBytes(f.toPath());
                time = f.lastModified();
            } else {
                try (ZipFile zip = new ZipFile(loc)) {
                    ZipEntry ze = zip.getEntry(entryName);
                    if (ze == null) {
                        return false;
                    }
                    try (InputStream in = zip.getInputStream(ze)) {
                        bytes = in.readAllBytes();
                    }
                    time = ze.getTime();
                }
            }
            putEntry(out, entryName, bytes, time, compressed);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    protected static void putEntry(ZipOutputStream out, String name, byte[] bytes, long time, boolean compressed)
            throws IOException {
        ZipEntry ze = new ZipEntry(name);
        ze.setTime(time);
        if (!compressed) {
            CRC32 crc = new CRC32();
            crc.update(bytes);
            ze.setMethod(ZipEntry.STORED);
            ze.setSize(bytes.length);
            ze.setCompressedSize(bytes.length);
            ze.setCrc(crc.getValue());
        }
        out.putNextEntry(ze);
        out.write(bytes);
        out.closeEntry();
    }

    /**
     * Looks up the files asked for and, class by class, the classes they need. Runs once to the
     * end; later calls return at once. An aborted search leaves the lists as they were and runs
     * again on the next call.
     */
    public void beginSearch() throws JCProgressAbortedException {
        if (searched) {
            return;
        }
        LinkedHashMap<String, JarEntry> entriesBefore = new LinkedHashMap<String, JarEntry>(entries);
        List<String> missingBefore = new ArrayList<String>(missing);
        try {
            LinkedList<JarEntry> classes = new LinkedList<JarEntry>();
            fire(0, "Searching for files", null, files.length, 0);
            for (int i = 0; i < files.length; i++) {
                String f = files[i];
                JarEntry e = f.endsWith(".class") && isExcluded(f.substring(0, f.length() - 6).replace('/', '.')) ? null
                        : addFound(f, false, null);
                if (e != null && e.getFileName().endsWith(".class")) {
                    classes.add(e);
                }
                fire(1, "Searching for files", files[i], files.length, i + 1);
            }
            int n = 0;
            while (!classes.isEmpty()) {
                JarEntry e = classes.removeFirst();
                for (String dep : dependencies(read(e))) {
                    String name = dep + ".class";
                    if (!isExcluded(dep.replace('/', '.')) && !entries.containsKey(name) && !missing.contains(name)) {
                        JarEntry d = addFound(name, true, e.getFileName());
                        if (d != null) {
                            classes.add(d);
                        }
                    }
                }
                fire(1, "Searching for dependencies", e.getFileName(), entries.size(), ++n);
            }
            fire(2, "Searching for dependencies", null, entries.size(), n);
            searched = true;
        } catch (JCProgressAbortedException ex) {
            entries.clear();
            entries.putAll(entriesBefore);
            missing.clear();
            missing.addAll(missingBefore);
            throw ex;
        } finally {
            for (ZipFile z : archives.values()) {
                try {
                    z.close();
                } catch (IOException e) {
                }
            }
            archives.clear();
        }
    }

    /**
     * Whether a dotted class name lies in an excluded package or is an excluded class. An
     * exclusion is dotted ("shop.util") or '/'-separated with a trailing '/' ("shop/util/"), as
     * the wizard stores it.
     */
    protected boolean isExcluded(String className) {
        for (String x : exclusions) {
            String p = x.replace('/', '.');
            if ((className + ".").startsWith(p.endsWith(".") ? p : p + ".")) {
                return true;
            }
        }
        return false;
    }

    /** Adds the file from the first search path element that holds it, or notes it missing. */
    protected JarEntry addFound(String name, boolean dependency, String referencedBy) {
        for (File dir : searchPath) {
            if (dir.isDirectory()) {
                File f = new File(dir, name);
                if (f.isFile()) {
                    JarEntry e = new JarEntry(name, dir.getAbsolutePath(), dependency, true, f.length(), -1,
                            referencedBy, f.lastModified());
                    entries.put(name, e);
                    return e;
                }
            } else {
                ZipFile zip = archive(dir);
                ZipEntry ze = zip == null ? null : zip.getEntry(name);
                if (ze != null) {
                    JarEntry e = new JarEntry(name, dir.getAbsolutePath(), dependency, true, ze.getSize(),
                            ze.getCompressedSize(), referencedBy, ze.getTime());
                    entries.put(name, e);
                    return e;
                }
            }
        }
        missing.add(name);
        return null;
    }

    private ZipFile archive(File f) {
        String key = f.getAbsolutePath();
        if (!archives.containsKey(key)) {
            ZipFile zip = null;
            try {
                zip = new ZipFile(f);
            } catch (IOException e) {
            }
            archives.put(key, zip);
        }
        return archives.get(key);
    }

    private byte[] read(JarEntry e) {
        try {
            File loc = new File(e.getLocation());
            if (loc.isDirectory()) {
                return Files.readAllBytes(new File(loc, e.getFileName()).toPath());
            }
            ZipFile zip = archive(loc);
            try (InputStream in = zip.getInputStream(zip.getEntry(e.getFileName()))) {
                return in.readAllBytes();
            }
        } catch (IOException ex) {
            return new byte[0];
        }
    }

    private static final Pattern DESCRIPTOR_CLASS = Pattern.compile("L([^;<>]+);");

    /**
     * The internal names ("a/b/C") of the classes a class file refers to: its constant pool
     * classes and the classes in the descriptors of its members and member references.
     */
    protected static List<String> dependencies(byte[] classFile) {
        List<String> names = new ArrayList<String>();
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
            if (in.readInt() != 0xCAFEBABE) {
                return names;
            }
            in.readInt();
            int count = in.readUnsignedShort();
            String[] utf = new String[count];
            List<Integer> classRefs = new ArrayList<Integer>();
            List<Integer> descriptorRefs = new ArrayList<Integer>();
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                switch (tag) {
                    case 1: utf[i] = in.readUTF(); break;
                    case 7: classRefs.add(in.readUnsignedShort()); break;
                    case 16: descriptorRefs.add(in.readUnsignedShort()); break;
                    case 8: case 19: case 20: in.readUnsignedShort(); break;
                    case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
                    case 12: in.readUnsignedShort(); descriptorRefs.add(in.readUnsignedShort()); break;
                    case 3: case 4: case 9: case 10: case 11: case 17: case 18: in.readInt(); break;
                    case 5: case 6: in.readLong(); i++; break;
                    default: return names;
                }
            }
            in.skipBytes(6);
            in.skipBytes(2 * in.readUnsignedShort());
            for (int table = 0; table < 2; table++) {
                int members = in.readUnsignedShort();
                for (int m = 0; m < members; m++) {
                    in.skipBytes(4);
                    descriptorRefs.add(in.readUnsignedShort());
                    int attributes = in.readUnsignedShort();
                    for (int a = 0; a < attributes; a++) {
                        in.skipBytes(2);
                        in.skipBytes(in.readInt());
                    }
                }
            }
            for (int ref : classRefs) {
                String name = utf[ref];
                if (name.startsWith("[")) {
                    addDescriptorClasses(name, names);
                } else if (!names.contains(name)) {
                    names.add(name);
                }
            }
            for (int ref : descriptorRefs) {
                addDescriptorClasses(utf[ref], names);
            }
        } catch (IOException e) {
        }
        return names;
    }

    private static void addDescriptorClasses(String descriptor, List<String> names) {
        if (descriptor == null) {
            return;
        }
        Matcher m = DESCRIPTOR_CLASS.matcher(descriptor);
        while (m.find()) {
            if (!names.contains(m.group(1))) {
                names.add(m.group(1));
            }
        }
    }

    /** Tells the listeners: kind 0 begin, 1 unit, 2 end. */
    protected void fire(int kind, String process, String unit, int count, int current) throws JCProgressAbortedException {
        if (listeners.isEmpty()) {
            return;
        }
        JCProgressEvent e = new JCProgressEvent(this, AWTEvent.RESERVED_ID_MAX + 1 + kind, unit, process, count, current);
        for (JCProgressListener l : new ArrayList<JCProgressListener>(listeners)) {
            if (kind == 0) {
                l.processingBegin(e);
            } else if (kind == 1) {
                l.processingUnit(e);
            } else {
                l.processingEnd(e);
            }
        }
        if (e.isAborted()) {
            throw new JCProgressAbortedException(process);
        }
    }
}
