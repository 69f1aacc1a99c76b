/**
 * Holds two 23-entry string arrays, six single strings and a 23-entry boolean array. Each string
 * is produced during class initialization by passing its literal through decodeChars and then
 * decodeString, with static fields initialized in textual order. flag exposes the boolean array by
 * position. emptyInts is a zero-length array.
 */
public class StringTable {

    public static String[] primaryStrings = {
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public static int[] emptyInts = {};

    public static String[] secondaryStrings = {
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars("")),decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    private static boolean[] flags = {false,false,false,false,true,
            true,true,true,true,true,true,true,false,true,
            true,true,true,false,true,true,true,false,false};

    /**
     * Valid indices are 0 to 22; any other index throws ArrayIndexOutOfBoundsException.
     */
    public static boolean flag(int index) {
        return flags[index];
    }

    // Single-character strings get their only character flipped before the main decoding step
    private static char[] decodeChars(String s) {
        char[] cs = s.toCharArray();
        // Only strings of exactly one character get this extra step; empty strings pass through
        // unchanged.
        if (cs.length < 2 && cs.length != 0) {
            cs[0] = (char)(cs[0] ^ 0x6F);
        }
        return cs;
    }

    // XORs every character with a repeating five-value key
    private static String decodeString(char[] cs) {
        int n = cs.length;
        // The key cycles every five characters, so characters 0 and 5 use 42; XOR with the same
        // key undoes itself.
        for (int i = 0; i < n; ++i) {
            int k;
            switch (i % 5) {
                case 0: k = 42; break;
                case 1: k = 109; break;
                case 2: k = 49; break;
                case 3: k = 122; break;
                default: k = 111; break;
            }
            cs[i] = (char)(cs[i] ^ k);
        }
        // Interning makes every equal result share one String instance.
        return new String(cs).intern();
    }

    public static String messageText = decodeString(decodeChars(""));
    public static String captionText = decodeString(decodeChars(""));
    public static String promptText = decodeString(decodeChars(""));
    public static String hintText = decodeString(decodeChars(""));
    public static String noteText = decodeString(decodeChars(""));
    public static String footerText = decodeString(decodeChars(""));
}
