import java.util.Vector;

/**
 * The labels of the values 0, 1, 2... Each value has one label object, so the same label is
 * returned every time and labels can be compared with ==.
 */
public class LabelFormatter {

    private static Vector labels = new Vector();

    /**
     * Makes the labels of the values 0 to <code>count</code>.
     */
    public static synchronized void prepare(int count) {
        for (int i = labels.size(); i <= count; i++) {
            labels.addElement(Integer.toString(i));
        }
    }

    /**
     * Returns the label of <code>value</code>.
     */
    public static synchronized String format(int value) {
        prepare(value);
        return (String) labels.elementAt(value);
    }
}
