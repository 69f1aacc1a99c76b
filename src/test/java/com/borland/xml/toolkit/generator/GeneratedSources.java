/*
 * Compiles every Java source found under a directory with the system compiler into a classes
 * folder there, then returns a class loader for those classes.
 */
package com.borland.xml.toolkit.generator;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.tools.ToolProvider;

/** Compiles the sources that a tool wrote and loads their classes. */
public class GeneratedSources {

    public static ClassLoader compile(File dir) throws IOException {
        List<String> args;
        try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            // Files.walk descends into subdirectories, so sources written into package folders are
            // found too; the stream is closed by the try block.
            args = files.map(Object::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList());
        }
        File classes = new File(dir, "classes");
        classes.mkdirs();
        // Options are inserted at the front, ahead of the file names; the test's own class path
        // lets the generated code see the toolkit classes.
        args.add(0, "-nowarn");
        args.add(1, "-d");
        args.add(2, classes.getPath());
        args.add(3, "-cp");
        args.add(4, System.getProperty("java.class.path"));
        // Null streams send compiler output to the console; a nonzero code fails the test.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
        assertTrue("generated sources compile", rc == 0);
        // The parent is this class's loader, so generated classes share the toolkit classes
        // already loaded by the tests.
        return new URLClassLoader(new URL[] {classes.toURI().toURL()}, GeneratedSources.class.getClassLoader());
    }
}
