import java.util.Vector;

/**
 * Searches a segment for the values of a range, from the first to the second value chosen, and
 * shows them in a result view. It also reports the viewer's problems to its log.
 */
public class SearchController {

    /** Reports problems, such as a bad color, to the viewer's log. */
    public static SearchController reporter = new SearchController();

    int firstIndex = Filter.FIRST;
    int secondIndex = Filter.LAST;
    int lastFirst = Filter.FIRST;
    int lastSecond = Filter.LAST;

    /**
     * Shows in <code>view</code> the values of <code>filter</code> from <code>first</code> to
     * <code>second</code>, in either order.
     */
    public void search(Filter filter, int first, int second, ResultView view, String title) {
        Vector found = new Vector();
        for (int i = Math.min(first, second); i <= Math.max(first, second); i++) {
            if (filter != null && filter.accepts(i)) {
                found.addElement(LabelFormatter.format(i));
            }
        }
        view.show(title, found);
    }

    /** Writes a message of the given level from <code>source</code> to the log. */
    public void report(String message, String source, int level) {
        Globals.logger.write(message, source, level);
    }
}
