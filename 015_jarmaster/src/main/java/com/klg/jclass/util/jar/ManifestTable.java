package com.klg.jclass.util.jar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * The manifest of an archive: a main section and one section per named entry. Manifests read from
 * files are merged into it.
 */
public class ManifestTable {

    protected Manifest manifest = new Manifest();

    public ManifestTable() {
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    }

    /** Merges the sections of a manifest read from the stream; later values win. */
    public void addManifest(InputStream in) throws IOException {
        Manifest m = new Manifest(in);
        manifest.getMainAttributes().putAll(m.getMainAttributes());
        for (Map.Entry<String, Attributes> e : m.getEntries().entrySet()) {
            Attributes a = manifest.getEntries().get(e.getKey());
            if (a == null) {
                manifest.getEntries().put(e.getKey(), (Attributes) e.getValue().clone());
            } else {
                a.putAll(e.getValue());
            }
        }
    }

    public void setMainClass(String mainClass) {
        manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
    }

    /**
     * The names of the sections that hold something: "" for the main section when it has more
     * than its version, then the named entries.
     */
    public Vector getManifestEntries() {
        Vector names = new Vector();
        Attributes main = manifest.getMainAttributes();
        if (main.size() > (main.containsKey(Attributes.Name.MANIFEST_VERSION) ? 1 : 0)) {
            names.add("");
        }
        names.addAll(manifest.getEntries().keySet());
        return names;
    }

    /** Writes the manifest; a failing stream throws an UncheckedIOException. */
    public void writeManifest(OutputStream out) {
        try {
            manifest.write(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
