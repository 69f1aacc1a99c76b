import java.awt.BorderLayout;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows the result of a search: its title and the values found.
 */
public class ResultView extends JPanel {

    private SearchController controller;
    private JLabel title = new JLabel();
    private DefaultListModel results = new DefaultListModel();

    public ResultView(SearchController controller) {
        super(new BorderLayout());
        this.controller = controller;
        add(title, BorderLayout.NORTH);
        add(new JScrollPane(new JList(results)), BorderLayout.CENTER);
    }

    /** Removes the values shown. */
    public void clear() {
        results.clear();
    }

    /** Shows a search: its title and the values found. */
    public void show(String text, Vector values) {
        title.setText(text);
        results.clear();
        for (int i = 0; i < values.size(); i++) {
            results.addElement(values.elementAt(i));
        }
    }
}
