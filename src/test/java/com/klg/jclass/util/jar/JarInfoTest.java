/*
 * Builds archives from real class files and checks which entries they contain. The first and last
 * tests search the location JarInfo.class was loaded from. The middle test compiles a small
 * package tree with the system Java compiler into a temporary folder. Each test writes a jar
 * through createJar into a temporary file and reopens it with JarFile to inspect the manifest and
 * entries.
 */
package com.klg.jclass.util.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.klg.jclass.util.progress.JCProgressAbortedException;
import com.klg.jclass.util.progress.JCProgressEvent;
import com.klg.jclass.util.progress.JCProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

/**
 * The dependency search behind every archive JarMaster builds: a class brings the classes it
 * needs from the search path, the platform and excluded packages stay out, and a name found
 * nowhere stops the build.
 */
public class JarInfoTest {

    @Test
    public void classBringsItsDependenciesButNotExcludedOnes() throws Exception {
        // The location that JarInfo.class was loaded from serves as the only search path.
        File classes = new File(JarInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // the defaults dotted, a package and a class as the wizard stores them
        String[] exclusions = {"java", "javax", "com/klg/jclass/util/progress/", "com/klg/jclass/util/jar/ManifestTable/"};
        JarInfo info = new JarInfo(exclusions, new String[]{"com/klg/jclass/util/jar/JarInfo.class"}, null,
                new File[]{classes});
        // The Main-Class set here is read back from the written manifest below.
        info.getManifestTable().setMainClass("com.klg.jclass.util.jar.JarInfo");
        File jar = new File(Files.createTempDirectory("jarinfo").toFile(), "out.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            info.createJar(out, false);
        }
        try (JarFile jf = new JarFile(jar)) {
            assertEquals("com.klg.jclass.util.jar.JarInfo", jf.getManifest().getMainAttributes().getValue("Main-Class"));
            // JarEntry comes in as a dependency of JarInfo, while ManifestTable, the progress
            // package and java classes are kept out by the exclusions.
            assertTrue(jf.getEntry("com/klg/jclass/util/jar/JarEntry.class") != null);
            assertFalse(jf.getEntry("com/klg/jclass/util/jar/ManifestTable.class") != null);
            assertFalse(jf.getEntry("com/klg/jclass/util/progress/JCProgressEvent.class") != null);
            assertFalse(jf.getEntry("java/lang/String.class") != null);
        }

        // A name found on no search path is reported exactly once by getMissingFiles, and
        // createZip then throws IllegalArgumentException.
        JarInfo missing = new JarInfo(JarInfo.JDK_EXCLUSIONS, new String[]{"no/such/File.class"}, null,
                new File[]{classes});
        assertEquals(1, missing.getMissingFiles().length);
        try {
            missing.createZip(new ZipOutputStream(new java.io.ByteArrayOutputStream()), true);
            // This line is reached only if createZip did not throw.
            assertTrue("missing files must stop the build", false);
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void excludedFilesAskedForStayOutLikeExcludedDependencies() throws Exception {
        File dir = Files.createTempDirectory("zoo").toFile(), classes = new File(dir, "classes");
        // Each row gives a package under zoo, a class name and field declarations: Main refers to
        // Cat, Dog and DogHouse, Cat to Sound, and Dog to Names.
        String[][] zoo = {{"app", "Main", "zoo.animals.Cat c; zoo.animals.Dog d; zoo.animals.DogHouse h;"},
            {"animals", "Cat", "zoo.util.Sound s;"}, {"animals", "Dog", "zoo.util.Names n;"}, {"animals", "DogHouse", ""},
            {"util", "Sound", ""}, {"util", "Names", ""}};
        List<String> args = new ArrayList<String>(Arrays.asList("-d", classes.getPath()));
        for (String[] c : zoo) {
            File f = new File(dir, c[0] + "/" + c[1] + ".java");
            f.getParentFile().mkdirs();
            // Each file holds one public class, "package zoo.X; public class Y { fields }",
            // written where its package expects it.
            Files.write(f.toPath(), ("package zoo." + c[0] + "; public class " + c[1] + " { " + c[2] + " }").getBytes());
            args.add(f.getPath());
        }
        // run returns 0 on success; getSystemJavaCompiler returns null without a JDK, so this
        // needs a full JDK.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        // A non-class resource placed inside the package that is excluded below.
        Files.write(new File(classes, "zoo/util/names.txt").toPath(), "Rex".getBytes());
        File[] folder;
        try (Stream<Path> walk = Files.walk(classes.toPath())) {
            // Every regular file under the output folder, including names.txt, is requested
            // directly.
            folder = walk.map(Path::toFile).filter(File::isFile).toArray(File[]::new);
        }
        // a package as the wizard stores it, a class dotted as the command line takes it
        JarInfo info = new JarInfo(new String[]{"java", "zoo/util/", "zoo.animals.Dog"}, folder, null,
                new File[]{classes});
        // Requested files that are excluded are not reported as missing.
        assertEquals(0, info.getMissingFiles().length);
        File jar = new File(dir, "zoo.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            info.createJar(out, false);
        }
        try (JarFile jf = new JarFile(jar)) {
            for (String kept : new String[]{"app/Main", "animals/Cat", "animals/DogHouse"}) {
                assertTrue(kept, jf.getEntry("zoo/" + kept + ".class") != null);
            }
            for (String left : new String[]{"animals/Dog", "util/Sound", "util/Names"}) {
                assertFalse(left, jf.getEntry("zoo/" + left + ".class") != null);
            }
            // names.txt is expected to stay in the jar even though it sits in the excluded
            // zoo/util package.
            assertTrue(jf.getEntry("zoo/util/names.txt") != null);
        }
    }

    @Test
    public void searchAbortedOnceRunsInFullNextTime() throws Exception {
        File classes = new File(JarInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        JarInfo info = new JarInfo(JarInfo.JDK_EXCLUSIONS, new String[]{"com/klg/jclass/util/jar/JarInfo.class"}, null,
                new File[]{classes});
        // A one-element array lets the anonymous listener read a flag that the test changes later.
        final boolean[] abort = {true};
        info.addProgressListener(new JCProgressListener() {
            public void processingBegin(JCProgressEvent e) {}
            // Every unit event asks for an abort while the flag is true.
            public void processingUnit(JCProgressEvent e) { e.setAbort(abort[0]); }
            public void processingEnd(JCProgressEvent e) {}
            public void processingError(JCProgressEvent e) {}
        });
        try {
            info.getMissingFiles();
            fail("the listener aborts the search");
        } catch (JCProgressAbortedException expected) {
        }
        // With the flag cleared, createJar must run a full search rather than reuse the aborted
        // one, so JarEntry must be present.
        abort[0] = false;
        File jar = new File(Files.createTempDirectory("jarinfo").toFile(), "out.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            info.createJar(out, false);
        }
        try (JarFile jf = new JarFile(jar)) {
            assertTrue(jf.getEntry("com/klg/jclass/util/jar/JarEntry.class") != null);
        }
    }
}
