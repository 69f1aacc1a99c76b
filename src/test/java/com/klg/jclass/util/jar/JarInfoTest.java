package com.klg.jclass.util.jar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The dependency search behind every archive JarMaster builds: a class brings the classes it
 * needs from the search path, the platform and excluded packages stay out, and a name found
 * nowhere stops the build.
 */
public class JarInfoTest {

    @Test
    public void classBringsItsDependenciesButNotExcludedOnes() throws Exception {
        File classes = new File(JarInfo.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // the defaults dotted, a package and a class as the wizard stores them
        String[] exclusions = {"java", "javax", "com/klg/jclass/util/progress/", "com/klg/jclass/util/jar/ManifestTable/"};
        JarInfo info = new JarInfo(exclusions, new String[]{"com/klg/jclass/util/jar/JarInfo.class"}, null,
                new File[]{classes});
        info.getManifestTable().setMainClass("com.klg.jclass.util.jar.JarInfo");
        File jar = new File(Files.createTempDirectory("jarinfo").toFile(), "out.jar");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            info.createJar(out, false);
        }
        try (JarFile jf = new JarFile(jar)) {
            assertEquals("com.klg.jclass.util.jar.JarInfo", jf.getManifest().getMainAttributes().getValue("Main-Class"));
            assertTrue(jf.getEntry("com/klg/jclass/util/jar/JarEntry.class") != null);
            assertFalse(jf.getEntry("com/klg/jclass/util/jar/ManifestTable.class") != null);
            assertFalse(jf.getEntry("com/klg/jclass/util/progress/JCProgressEvent.class") != null);
            assertFalse(jf.getEntry("java/lang/String.class") != null);
        }

        JarInfo missing = new JarInfo(JarInfo.JDK_EXCLUSIONS, new String[]{"no/such/File.class"}, null,
                new File[]{classes});
        assertEquals(1, missing.getMissingFiles().length);
        try {
            missing.createZip(new ZipOutputStream(new java.io.ByteArrayOutputStream()), true);
            assertTrue("missing files must stop the build", false);
        } catch (IllegalArgumentException expected) {
        }
    }
}
