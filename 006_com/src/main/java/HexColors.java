/*
 * Turns a six-character hex colour string into a java.awt.Color. It splits the string into three
 * two-character parts and looks up each part's position in a 256-entry table that buildPairTable
 * builds from the sixteen-entry pairs array. Null input or input of the wrong length is reported
 * through SearchController.reporter and yields black. The static initializer fills lookup and
 * pairs before any method can run.
 */
import java.awt.Color;

public class HexColors {
    public static String[] pairs;
    private static String[] lookup;

    static {
        lookup = new String[] {
            decodeRaw(""),
            decodeRaw("")
        };
        pairs = new String[] {
                "","","","","","","","","","","","","","","",""
        };
    }

    // Every two-character combination of the sixteen entries, indexed by its byte value
    public static String[] buildPairTable() {
        String[] out = new String[256];
        int idx = 0;
        for (int high = 0; high < 16; ++high)
            for (int low = 0; low < 16; ++low)
                out[idx++] = "" + pairs[high] + pairs[low];
        return out;
    }

    public static Color parseHexColor(String hx) {
        int r, g, b;
        if (hx == null) {
            SearchController.reporter.report(lookup[1], lookup[0], 14);
            return Color.black;
        }
        // Checking the length first keeps the substring calls below from throwing.
        if (hx.length() != 6) {
            SearchController.reporter.report(lookup[1], lookup[0], 14);
            return Color.black;
        }
        String sr = "";
        String sg = "";
        String sb = "";
        sr = "" + sr + hx.substring(0, 2);
        sg = "" + sg + hx.substring(2, 4);
        sb = "" + sb + hx.substring(4, 6);
        String[] chars = buildPairTable();
        r = g = b = 0;
        // Every entry is scanned, so a repeated match leaves the highest matching index, and a
        // part with no match stays 0.
        for (int y = 0; y < chars.length; ++y) {
            if (chars[y].equalsIgnoreCase(sr)) {
                r = y;
            }
            if (chars[y].equalsIgnoreCase(sg)) {
                g = y;
            }
            if (chars[y].equalsIgnoreCase(sb)) {
                b = y;
            }
        }
        return new Color(r, g, b);
    }

    // XORs every character with a repeating five-value key
    private static String decodeRaw(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            int k;
            switch (i % 5) {
                case 0: k = 105; break;
                case 1: k = 35; break;
                case 2: k = 63; break;
                case 3: k = 6;  break;
                default: k = 13; break;
            }
            cs[i] = (char)(cs[i] ^ k);
        }
        return new String(cs).intern();
    }
}
