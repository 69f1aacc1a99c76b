package com.taldatec.explorer.cfg;

import com.taldatec.common.PreferencesItem;
import com.taldatec.common.StandardDialog;
import com.taldatec.util.UserConfigFile;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

/**
 * The preferences dialog: a list of pages on the left, the chosen page with
 * its title and description on the right. OK checks every page, saves all
 * pages into the config and writes the config file.
 */
public class Preferences extends StandardDialog {

  /** The transport types, each with its own transport page. */
  public static final String[] TRANSPORT_TYPES = {"udp", "tcp", "tls", "dtls"};

  private final PreferencesItem[] items;
  private final UserConfigFile config;
  private final JList pageList;
  private final CardLayout cards = new CardLayout();
  private final JPanel pages = new JPanel(cards);

  public Preferences(Frame owner, UserConfigFile config, PreferencesItem[] items) {
    super(owner, "Preferences", true, true, false);
    this.items = items;
    this.config = config;
    String[] titles = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      titles[i] = items[i].getShortTitle();
      items[i].loadProperties(config);
      JPanel page = new JPanel(new BorderLayout(5, 5));
      JLabel title = new JLabel(items[i].getTitle());
      title.setFont(title.getFont().deriveFont(Font.BOLD));
      JTextArea description = new JTextArea(items[i].getDescription());
      description.setLineWrap(true);
      description.setWrapStyleWord(true);
      description.setEditable(false);
      description.setOpaque(false);
      description.setRows(3);
      JPanel head = new JPanel(new BorderLayout(5, 5));
      head.add(title, BorderLayout.NORTH);
      head.add(description, BorderLayout.CENTER);
      page.add(head, BorderLayout.NORTH);
      page.add(items[i].getPanel(), BorderLayout.CENTER);
      page.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 5));
      pages.add(page, String.valueOf(i));
    }
    pageList = new JList(titles);
    pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    pageList.addListSelectionListener(e -> showPage(pageList.getSelectedIndex()));
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(pageList), pages);
    split.setPreferredSize(new Dimension(760, 520));
    // the list keeps its width; the pages, wider than what is left, shrink
    split.setDividerLocation(split.getLeftComponent().getPreferredSize().width);
    setCenterPanel(split);
    if (items.length > 0) {
      pageList.setSelectedIndex(0);
    }
  }

  /**
   * Shows the page with the given index.
   */
  public void showPage(int index) {
    if (index >= 0) {
      cards.show(pages, String.valueOf(index));
      if (pageList.getSelectedIndex() != index) {
        pageList.setSelectedIndex(index);
      }
    }
  }

  public boolean ok() {
    for (int i = 0; i < items.length; i++) {
      if (!items[i].isOK()) {
        showPage(i);
        return false;
      }
    }
    for (PreferencesItem item : items) {
      item.saveProperties(config);
    }
    config.write();
    return true;
  }
}
