/*
 * Keeps an ordered list of Filter entries built from text expressions, and caches the positions of
 * the last and second-to-last drawable entries and the last marked entry. addSegment validates new
 * text, drops any entry with the same text and appends the new one. Each change that shifts
 * positions then calls updateIndices so the cached positions stay in step, while clear resets them
 * directly. buildPoints turns each drawable entry into a row of 3D points, and collectNames
 * extracts a trailing name from each drawable entry's text.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

public class SegmentList {

    private String title;
    private String subtitle;
    private Vector items = new Vector();
    /**
     * The three index fields are positions in items, with -1 meaning no such entry.
     */
    private int penultimateIndex = -1;
    private int lastIndex = -1;
    private int lastCheckedIndex = -1;
    private Vector listeners = new Vector();
    private static String[] messages = new String[] {
            decodeRaw(""),
            decodeRaw("")
    };

    public void setTitle(String title)       { this.title = title; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getTitle()                 { return title; }
    public String getSubtitle()              { return subtitle; }

    /**
     * Returns null while no second drawable entry exists.
     */
    public Filter penultimateSegment() {
        if (penultimateIndex < 0) return null;
        return (Filter) items.elementAt(penultimateIndex);
    }

    public Filter lastSegment() {
        if (lastIndex < 0) return null;
        return (Filter) items.elementAt(lastIndex);
    }

    public Filter markedSegment() {
        if (lastCheckedIndex < 0) return null;
        return (Filter) items.elementAt(lastCheckedIndex);
    }

    /**
     * Unlike the getters above, this returns the final entry whether or not it is drawable or
     * marked.
     */
    public Filter tailSegment() {
        if (items.size() <= 0) return null;
        return (Filter) items.elementAt(items.size() - 1);
    }

    public int segmentCount() {
        return items.size();
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to
     * segmentCount() - 1.
     */
    public String labelAt(int idx) {
        return ((Filter) items.elementAt(idx)).getText();
    }

    // Moves the first segment with the given text to the end of the list
    public void moveToEnd(String name) {
        // Only the first match moves, and nothing happens if no text matches; indices are
        // recomputed because every later entry shifts down one place.
        for (int i = 0; i < items.size(); ++i) {
            Filter li = (Filter) items.elementAt(i);
            if (li.getText().equals(name)) {
                items.removeElementAt(i);
                items.addElement(li);
                updateIndices();
                return;
            }
        }
    }

    /**
     * Cached indices are not refreshed here, so the caller must call updateIndices afterwards, as
     * addSegment does.
     */
    private void removeNamed(String name) {
        for (int i = 0; i < items.size(); ++i) {
            Filter li = (Filter) items.elementAt(i);
            if (!li.getText().equals(name)) continue;
            items.removeElementAt(i);
            return;
        }
    }

    public void removeSegment(Filter li) {
        items.removeElement(li);
        updateIndices();
    }

    // Finds the last two drawable segments and the last marked one
    private void updateIndices() {
        // Walks backward from the end. For entries [drawable, plain, drawable, marked-only] this
        // gives lastIndex 2, penultimateIndex 0 and lastCheckedIndex 3.
        lastIndex = items.size() - 1;
        while (lastIndex >= 0) {
            Filter li = (Filter) items.elementAt(lastIndex);
            if (li.isDrawable()) break;
            --lastIndex;
        }
        penultimateIndex = -1;
        // With lastIndex 0 or -1 there is nothing earlier to search, so penultimateIndex stays -1;
        // the inner loop can also end at -1.
        if (lastIndex > 0) {
            penultimateIndex = lastIndex - 1;
            while (penultimateIndex >= 0) {
                Filter li = (Filter) items.elementAt(
                        penultimateIndex);
                if (li.isDrawable()) break;
                --penultimateIndex;
            }
        }
        lastCheckedIndex = items.size() - 1;
        while (lastCheckedIndex >= 0) {
            Filter li = (Filter) items.elementAt(lastCheckedIndex);
            if (li.isMarked()) break;
            --lastCheckedIndex;
        }
    }

    public String addSegment(String expr) {
        // A null result means success; any other result is a message describing why the text was
        // rejected.
        if (expr == null) {
            return messages[0];
        }
        Filter li = new Filter();
        li.setText(expr);
        String err = li.validate();
        if (err != null) {
            return err;
        }
        // An entry that is neither drawable nor marked would never be found by updateIndices, so
        // it is refused.
        if (!li.isDrawable() && !li.isMarked()) {
            return messages[1];
        }
        // Removing first keeps at most one entry per text among those added here, with the newest
        // placed last.
        removeNamed(expr);
        items.addElement(li);
        updateIndices();
        return null;
    }

    public Point3d[][] buildPoints(int screenWidth, int screenHeight) {
        Vector drawableLines = new Vector();

        LabelFormatter.prepare(screenWidth);
        LabelFormatter.prepare(screenHeight);

        for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
            Filter li = (Filter) e.nextElement();
            if (!li.isDrawable()) continue;
            drawableLines.addElement(li);
        }
        // One row per drawable entry, in list order.
        Point3d[][] pts =
                new Point3d[drawableLines.size()][0];
        for (int i = 0; i < drawableLines.size(); ++i) {
            Filter li = (Filter)
                    drawableLines.elementAt(i);
            Vector pt2 = li.computePoints(screenWidth, screenHeight);
            pts[i] = new Point3d[pt2.size()];
            for (int j = 0; j < pt2.size(); ++j) {
                Point2d p =
                        (Point2d)
                                pt2.elementAt(j);
                // The point's x and y become x and z, and the row number becomes y, so point (3,
                // 4) of the second drawable entry becomes (3, 1, 4).
                pts[i][j] = new Point3d(
                        p.x, i, p.y);
            }
        }
        return pts;
    }

    public Vector collectNames() {
        Vector result = new Vector();
        for (Enumeration e = items.elements(); e.hasMoreElements(); ) {
            Filter li = (Filter) e.nextElement();
            if (!li.isDrawable()) continue;
            String expr = li.getText();
            int bp = expr.lastIndexOf("");
            // Each later search runs only when the earlier ones found nothing.
            if (bp < 0) {
                bp = expr.lastIndexOf("");
            }
            if (bp < 0) {
                bp = expr.lastIndexOf("");
            }
            String name = "";
            // When the break position is the last character, the name stays empty.
            if (bp < expr.length() - 1) {
                name = expr.substring(bp + 1);
            }
            result.addElement(name);
        }
        return result;
    }

    public void clear() {
        items.removeAllElements();
        penultimateIndex = -1;
        lastIndex = -1;
        lastCheckedIndex = -1;
    }

    public void addListener(SearchController listener) {
        listeners.addElement(listener);
    }

    /**
     * Returns true once no listeners remain.
     */
    public boolean removeListener(SearchController listener) {
        listeners.removeElement(listener);
        return listeners.size() == 0;
    }

    // XORs every character with a repeating five-value key
    private static String decodeRaw(String s) {
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; ++i) {
            // The key depends on i % 5; XOR with the same key restores the input, and interning
            // makes equal results share one instance.
            int k;
            switch (i % 5) {
                case 0: k = 91;  break;
                case 1: k = 94;  break;
                case 2: k = 49;  break;
                case 3: k = 123; break;
                default: k = 17; break;
            }
            cs[i] = (char)(cs[i] ^ k);
        }
        return new String(cs).intern();
    }
}
