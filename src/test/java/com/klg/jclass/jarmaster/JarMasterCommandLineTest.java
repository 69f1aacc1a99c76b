/*
 * Runs JarMaster in a separate JVM, the way a user starts it, and checks the archives it writes. A
 * fresh temp folder with freshly compiled demo classes and a small extra manifest is made before
 * each test. java starts the process in that folder, so the relative archive names in the
 * arguments resolve there. It returns everything the process printed, for the assertions on
 * listings, comparisons and error text.
 */
package com.klg.jclass.jarmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;

/**
 * JarMaster's command line, run as the program is started: a jar with a manifest and a main
 * class (the classes it needs come along), a zip, listing, comparing and updating archives.
 */
public class JarMasterCommandLineTest {

    /**
     * Reset by compileClasses before every test, so each test works in its own temp folder.
     */
    File dir, classes;

    @Before
    public void compileClasses() throws IOException {
        dir = Files.createTempDirectory("jarmaster").toFile();
        // Compiling with the greeting "hi" lets a test prove which Helper ended up in an archive
        // by what the program prints.
        classes = DemoFiles.compile(dir, "hi");
        Files.write(new File(dir, "extra.mf").toPath(), "Manifest-Version: 1.0\nCreated-By: tests\n".getBytes());
    }

    /** Runs a java command in the test folder and returns what it printed. */
    String java(String... args) throws Exception {
        List<String> cmd = new ArrayList<String>();
        // Starts the same Java installation that runs the tests, not whichever java is first on
        // the PATH.
        cmd.add(System.getProperty("java.home") + "/bin/java");
        cmd.addAll(Arrays.asList(args));
        // redirectErrorStream merges stderr into stdout, so error messages such as bad-argument
        // reports show up in the returned text.
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that prints a lot cannot block on a full
        // pipe while the test waits for it.
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    String jarMaster(String... args) throws Exception {
        // The test JVM's class path holds JarMaster and its libraries, so the child can load the
        // main class.
        return jarMasterWith(System.getProperty("java.class.path"), args);
    }

    String jarMasterWith(String classPath, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList("-cp", classPath, "com.klg.jclass.jarmaster.JarMaster"));
        cmd.addAll(Arrays.asList(args));
        return java(cmd.toArray(new String[0]));
    }

    void buildJar() throws Exception {
        // Only demo/App.class is named, so Helper has to be found in the search path as a
        // dependency for the jar to run.
        jarMaster("-c", "app.jar", "-m", "extra.mf", "-mainclass", "demo.App", "-searchpath", classes.getPath(),
                "demo/App.class");
    }

    @Test
    public void buildsRunnableJarAndZip() throws Exception {
        buildJar();
        // Printing "hi" shows that Helper came along and that the manifest's Main-Class works.
        assertEquals("hi", java("-jar", "app.jar").trim());
        try (JarFile jar = new JarFile(new File(dir, "app.jar"))) {
            // Created-By comes from extra.mf, so the given manifest was merged into the jar.
            assertEquals("tests", jar.getManifest().getMainAttributes().getValue("Created-By"));
        }

        // -z as the first option, uncompressed, a directory given by name, ".zip" added
        jarMaster("-z", "-level", "0", "-c", "lib", "-searchpath", classes.getPath(), "demo/util");
        try (ZipFile zip = new ZipFile(new File(dir, "lib.zip"))) {
            // One entry: Helper.class alone, with no manifest.
            assertEquals(1, zip.size());
            // Level 0 gives STORED entries, not DEFLATED ones.
            assertEquals(ZipEntry.STORED, zip.getEntry("demo/util/Helper.class").getMethod());
            assertNull(zip.getEntry("META-INF/MANIFEST.MF"));
        }
    }

    @Test
    public void listsAndComparesArchives() throws Exception {
        buildJar();
        // lib.zip holds only Helper, so the two archives differ by App and the manifest.
        jarMaster("-c", "lib.zip", "-searchpath", classes.getPath(), "demo/util/Helper.class");

        String list = jarMaster("-v", "app.jar");
        long size = new File(classes, "demo/util/Helper.class").length();
        // The listing row for Helper holds its byte size, a second number, a date as dd/dd/dd, a
        // time as dd:dd and the name, separated by spaces.
        assertTrue(list, list.matches("(?s).*\n" + size + " +\\d+ +\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d demo/util/Helper.class\n.*"));

        String compare = jarMaster("-compare", "app.jar", "lib.zip");
        // Entries found only in app.jar are marked with an X in the first column.
        assertTrue(compare, compare.contains("X           demo/App.class"));
        assertTrue(compare, compare.contains("X           META-INF/MANIFEST.MF"));
        // Helper is in both archives with the same bytes, so the comparison does not list it.
        assertTrue(compare, !compare.contains("Helper"));
    }

    @Test
    public void updateTakesClassesFromTheClassPathAndKeepsTheManifest() throws Exception {
        buildJar();
        // Recompiles into the same classes folder with "hello", overwriting the Helper that
        // app.jar was built from.
        DemoFiles.compile(dir, "hello");
        // The classes folder goes on the child's class path, where -update finds the newer class
        // files.
        jarMasterWith(System.getProperty("java.class.path") + File.pathSeparator + classes, "-update", "app.jar");
        assertEquals("hello", java("-jar", "app.jar").trim());
        try (JarFile jar = new JarFile(new File(dir, "app.jar"))) {
            assertNotNull(jar.getManifest());
            assertEquals("tests", jar.getManifest().getMainAttributes().getValue("Created-By"));
        }
    }

    @Test
    public void nonNumericLevelIsReportedAsBadArguments() throws Exception {
        // "best" is not a number, so the level cannot be parsed and the whole command line is
        // rejected.
        String out = jarMaster("-level", "best", "-c", "app.jar", "-searchpath", classes.getPath(), "demo/App.class");
        assertTrue(out, out.contains("Cannot process command line arguments."));
    }
}
