/*
 * Writes a licence file with two entries to a temp file, reads it with Licenses from its URL, and
 * checks each entry's fields and validation results; neither entry is valid. A URL to a file that
 * does not exist must make the constructor throw IOException.
 */
package com.obnero.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Iterator;

import org.junit.Test;

public class LicenceCheckTest {

    @Test
    public void licencesAreReadButNoneVerifies() throws Exception {
        File file = File.createTempFile("test", ".licenses");
        file.deleteOnExit();
        FileWriter w = new FileWriter(file);
        // A blank line separates the entries: the first has product, serial, type, version, hosts
        // and signature keys, and the second only product and expiry.
        w.write("product=jclass.desktopviews\nserial_number=1\ntype=purchase\nlicense_version=6.5\n"
                + "production.hosts=localhost\nsignature=0123\n\n"
                + "product=jclass.gauge\nexpiry=2001/01/31\n");
        w.close();
        Licenses licenses = new Licenses(file.toURI().toURL());
        assertEquals(2, licenses.size());
        Iterator<LicenseProperties> it = licenses.iterator();
        LicenseProperties signed = it.next();
        assertEquals("jclass.desktopviews", signed.getProduct());
        // The signed entry is expected to fail, with an error message that mentions the signature.
        assertFalse(signed.isValid());
        assertTrue(signed.getErrorMessage().contains("signature"));
        LicenseProperties unsigned = it.next();
        assertFalse(unsigned.isValid());
        // The entry with an expiry key counts as an evaluation copy whose date has passed.
        assertTrue(unsigned.isEvalCopy("expiry"));
        assertTrue(unsigned.isDateExpired("expiry"));
        // This entry has no production.hosts key, and the test expects the return value 12 for it.
        assertEquals(12, unsigned.validateHost("production.hosts"));
        // A missing licence file cannot be read at all.
        try {
            // Builds a file URL for a file that does not exist next to the temp file.
            new Licenses(new File(file.getPath() + ".missing").toURI().toURL());
            org.junit.Assert.fail("a missing licence file must not read");
        } catch (java.io.IOException expected) {
        }
    }
}
