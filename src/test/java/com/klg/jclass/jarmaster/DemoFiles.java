/*
 * Builds the demo program the JarMaster tests work on: compile writes the sources of demo.App and
 * demo.util.Helper under dir/src, compiles them with the JDK's compiler and returns the classes
 * folder, and jar packs a chosen set of those class files into an archive whose manifest names
 * demo.App as main class. Tests call compile first, since jar reads the class files from the
 * folder it returns.
 */
package com.klg.jclass.jarmaster;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

/** The archives of the tests: demo.App, which prints what demo.util.Helper says. */
class DemoFiles {

    /** Compiles the two classes into dir/classes. */
    static File compile(File dir, String greeting) throws IOException {
        // The sources go under src and the compiled classes under a separate classes folder, so
        // only class files are found there.
        File src = new File(dir, "src"), classes = new File(dir, "classes");
        new File(src, "demo/util").mkdirs();
        // The greeting is pasted straight into a Java string literal, so it must not contain a
        // double quote or a backslash.
        Files.write(new File(src, "demo/App.java").toPath(), ("package demo; public class App { public static void main(String[] a)"
                + " { System.out.println(new demo.util.Helper().greet()); } }").getBytes());
        Files.write(new File(src, "demo/util/Helper.java").toPath(), ("package demo.util; public class Helper {"
                + " public String greet() { return \"" + greeting + "\"; } }").getBytes());
        // The compiler's run method returns 0 only on success, so a compile error fails the test
        // here, not later in an assertion.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
                new File(src, "demo/App.java").getPath(), new File(src, "demo/util/Helper.java").getPath()));
        return classes;
    }

    /** A jar of the named class files (and directories, named with a trailing '/'), with demo.App as its main class. */
    static File jar(File jar, File classes, String... names) throws IOException {
        Manifest m = new Manifest();
        m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "demo.App");
        // The manifest is given to the stream's constructor, so it is written as the archive's
        // first entry, ahead of the named files.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), m)) {
            for (String name : names) {
                out.putNextEntry(new JarEntry(name));
                // A directory entry such as "demo/" gets no data, and nothing is read for it from
                // the classes folder.
                if (!name.endsWith("/")) {
                    out.write(Files.readAllBytes(new File(classes, name).toPath()));
                }
            }
        }
        return jar;
    }
}
