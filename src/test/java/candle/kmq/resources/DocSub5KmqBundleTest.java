/*
 * Loads the KMQ documentation bundle by its base name and checks two labels, one of which holds a
 * line break between its words.
 */
package candle.kmq.resources;

import static org.junit.Assert.assertEquals;

import java.util.ResourceBundle;
import org.junit.Test;

public class DocSub5KmqBundleTest {

    @Test
    public void labelsComeFromTheBaseBundle() {
        ResourceBundle bundle = ResourceBundle.getBundle("candle.kmq.resources.DocSub5KmqBundle");
        assertEquals("SMDS Long-Term History", bundle.getString("TABLE.LH_SMDS.OBJECT"));
        assertEquals("QMgr\nName", bundle.getString("LH_SMDS.QMNAME"));
    }
}
