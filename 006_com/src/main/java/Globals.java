import javax.swing.JLabel;

/**
 * Settings and objects that the parts of the viewer share.
 */
public class Globals {

    /** Messages of a lower level than this are not logged. */
    public static int threshold = 0;

    /** The log of the viewer; it writes nothing until FileLogger.enabled is set. */
    static FileLogger logger = new FileLogger(null);

    /** The caption printed at the bottom of a printed page. */
    public static JLabel header = new JLabel();
}
