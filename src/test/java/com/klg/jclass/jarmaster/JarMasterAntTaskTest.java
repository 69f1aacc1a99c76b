/*
 * Checks the Ant task by writing a build file with two targets, loading it into an Ant project and
 * running both targets. The first builds util.jar from one class found by a fileset and checks the
 * dependency that was pulled in, the package that was left out and the main class. The second
 * writes a zip with no classpath and isjar off, and expects exactly one entry.
 */
package com.klg.jclass.jarmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

/**
 * The Ant task, run from a build file: a jar from a fileset, with a main class, the classes it
 * needs found on the task's classpath, or on the JVM's class path when the task names none.
 */
public class JarMasterAntTaskTest {

    @Test
    public void buildFileMakesJarsFromFilesets() throws Exception {
        File dir = Files.createTempDirectory("jarmasterant").toFile();
        // the classes of util.jar: JarInfo needs JarEntry and ManifestTable
        File classes = new File(JarMaster.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Paths go into single-quoted XML attributes, so a temp path containing a quote would
        // break the build file.
        File build = new File(dir, "build.xml");
        Files.write(build.toPath(), ("<project name='p'>\n"
                + "<taskdef name='jarmaster' classname='com.klg.jclass.jarmaster.JarMasterAntTask'/>\n"
                + "<target name='jar'>\n"
                + "  <jarmaster output='" + new File(dir, "util.jar") + "' classpath='" + classes + "' mainclass='com.klg.jclass.util.jar.JarInfo'>\n"
                + "    <fileset dir='" + classes + "' includes='com/klg/jclass/util/jar/JarInfo.class'/>\n"
                + "    <excludepackage name='com.klg.jclass.util.progress'/>\n"
                + "  </jarmaster>\n"
                + "</target>\n"
                + "<target name='nopath'>\n"
                + "  <jarmaster output='" + new File(dir, "entry.zip") + "' isjar='false'>\n"
                + "    <fileset dir='" + classes + "' includes='com/klg/jclass/util/jar/JarEntry.class'/>\n"
                + "  </jarmaster>\n"
                + "</target>\n"
                + "</project>\n").getBytes());
        // init sets up the project's built-in tasks, and configureProject parses build.xml,
        // including the taskdef, before any target can run.
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build);
        project.executeTarget("jar");
        project.executeTarget("nopath");

        try (JarFile jar = new JarFile(new File(dir, "util.jar"))) {
            assertEquals("com.klg.jclass.util.jar.JarInfo", jar.getManifest().getMainAttributes().getValue("Main-Class"));
            // ManifestTable is not in the fileset, so its entry shows the task added a class that
            // JarInfo needs, found on the classpath attribute.
            assertNotNull(jar.getEntry("com/klg/jclass/util/jar/ManifestTable.class"));
            // The excludepackage element keeps this class out even if it is reachable from
            // JarInfo.
            assertEquals(null, jar.getEntry("com/klg/jclass/util/progress/JCProgressListener.class"));
        }
        try (JarFile zip = new JarFile(new File(dir, "entry.zip"))) {
            // One entry means neither a manifest nor any other class was added beside the
            // JarEntry.class named by the fileset.
            assertEquals(1, zip.size());
        }
    }
}
