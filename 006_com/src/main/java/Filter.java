import java.util.StringTokenizer;
import java.util.Vector;

import javax.vecmath.Point2d;

/**
 * A segment of the values 1 to 31, given as text: values and ranges separated by commas, such as
 * "1-5,10,20-31". A segment of one value marks that value; a segment of several values is drawn
 * as a line over the whole span.
 */
public class Filter {

    public static final int FIRST = 1;
    public static final int LAST = 31;

    private String text;
    private boolean[] accepted = new boolean[LAST + 1];
    private int count = 0;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Reads the text. Returns null if it is valid, else the reason it is not.
     */
    public String validate() {
        boolean[] values = new boolean[LAST + 1];
        int n = 0;
        StringTokenizer items = new StringTokenizer(text == null ? "" : text, ",");
        while (items.hasMoreTokens()) {
            String item = items.nextToken().trim();
            int dash = item.indexOf('-', 1);
            int from, to;
            try {
                from = Integer.parseInt((dash < 0 ? item : item.substring(0, dash)).trim());
                to = (dash < 0) ? from : Integer.parseInt(item.substring(dash + 1).trim());
            } catch (NumberFormatException e) {
                return "Not a value or range: " + item;
            }
            if (from < FIRST || to > LAST || from > to) {
                return "Out of " + FIRST + "-" + LAST + ": " + item;
            }
            for (int i = from; i <= to; i++) {
                if (!values[i]) {
                    values[i] = true;
                    n++;
                }
            }
        }
        accepted = values;
        count = n;
        return null;
    }

    /**
     * Returns whether the segment holds <code>value</code>.
     */
    public boolean accepts(int value) {
        return value >= FIRST && value <= LAST && accepted[value];
    }

    /** A segment of several values is drawn. */
    public boolean isDrawable() {
        return count > 1;
    }

    /** A segment of one value marks it. */
    public boolean isMarked() {
        return count == 1;
    }

    /**
     * Returns the points of the segment's line on a screen of the given size: one point for each
     * value from 1 to 31, across the width, at the full height where the segment holds the value
     * and at 0 where it does not.
     */
    public Vector computePoints(int screenWidth, int screenHeight) {
        Vector points = new Vector();
        for (int i = FIRST; i <= LAST; i++) {
            double x = (double) (i - FIRST) * screenWidth / (LAST - FIRST);
            points.addElement(new Point2d(x, accepts(i) ? screenHeight : 0));
        }
        return points;
    }
}
