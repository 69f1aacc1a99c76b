/*
 * Checks static behaviour of CNPGlobalAppContext in one test: candle mode read from system
 * properties at creation, global properties that shadow process properties, the unknown and known
 * states of the HUB delta, and the resource base derived from a launch file URL.
 */
package candle.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CNPGlobalAppContextTest {

    @Test
    public void propertiesModeHubDeltaAndResourceBase() throws Exception {
        // Creating and then cleaning up a context first means the make below starts from a new
        // context that reads the system properties set next.
        CNPGlobalAppContext.make(false, null).cleanup();
        System.setProperty("cnp.candle.mode", "$_KCJ_$");
        System.setProperty("cnp.candle.mode.apptag", "KFW");
        try {
            CNPGlobalAppContext.make(false, null);
        } finally {
            System.clearProperty("cnp.candle.mode");
            System.clearProperty("cnp.candle.mode.apptag");
        }
        assertTrue(CNPGlobalAppContext.isCandleModeEnabled());
        assertEquals("KFW", CNPGlobalAppContext.getCandleModeAppTag());

        // A global property hides the process property of the same name until it is removed.
        CNPGlobalAppContext.putProperty("java.version", "1.0");
        assertEquals("1.0", CNPGlobalAppContext.getProperty("java.version"));
        CNPGlobalAppContext.removeProperty("java.version");
        assertEquals(System.getProperty("java.version"), CNPGlobalAppContext.getProperty("java.version"));

        // Calling with no argument makes the delta unknown, so reading it throws
        // IllegalStateException. Setting it to 0 then counts as a known value.
        CNPGlobalAppContext.setHUBDelta();
        try {
            CNPGlobalAppContext.getHUBDelta();
            fail("HUB delta should not be known");
        } catch (IllegalStateException expected) {
        }
        CNPGlobalAppContext.setHUBDelta(0);
        assertEquals(0, CNPGlobalAppContext.getHUBDelta());

        // The base is the launch file's directory plus classes/: …/cnp/lib/cnp.jnlp gives
        // …/cnp/lib/classes/.
        CNPGlobalAppContext.putProperty("-10507", "http://portal:15200/cnp/lib/cnp.jnlp");
        assertEquals("http://portal:15200/cnp/lib/classes/",
                CNPGlobalAppContext.getResourceBaseURL().toString());
        CNPGlobalAppContext.removeProperty("-10507");
    }
}
