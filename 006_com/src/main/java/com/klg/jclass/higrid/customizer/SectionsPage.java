package com.klg.jclass.higrid.customizer;

import com.klg.jclass.higrid.LocaleBundle;
import com.klg.jclass.higrid.beans.JCHiGridEvent;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The first page of FormatTabs: which sections of the level are shown. A section that is not
 * shown has its tab disabled.
 */
public class SectionsPage extends FormatPage implements ItemListener {

    /** The sections in JCHiGridNode order, by their text keys. */
    static final String[] sectionNames = {
        "Header", "Before Details", "Record", "After Details", "Footer" };

    JCheckBox[] showing = new JCheckBox[JCHiGridNode.SECTION_MAX];

    public SectionsPage() {
        super(LocaleBundle.string("Sections"));
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.setBorder(new TitledBorder(LocaleBundle.string("Sections")));
        for (int i = 0; i < showing.length; i++) {
            showing[i] = new JCheckBox(LocaleBundle.string(sectionNames[i]), true);
            showing[i].addItemListener(this);
            panel.add(showing[i]);
        }
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    public void init(JCHiGridNode node) {
        super.init(node);
    }

    public void setJCHiGridNode(JCHiGridNode node) {
        for (int i = 0; i < showing.length; i++) {
            showing[i].setSelected(node.isSectionShowing(i));
        }
    }

    /**
     * Shows or hides the section, and tells the level's listeners, the format tabs among them.
     */
    public void itemStateChanged(ItemEvent e) {
        JCHiGridNode node = getJCHiGridNode();
        if (isInitializing() || node == null) return;
        for (int i = 0; i < showing.length; i++) {
            if (e.getSource() == showing[i]) {
                node.setSectionShowing(i, showing[i].isSelected());
                node.fireJCHiGridEvent(new JCHiGridEvent(node.getGridProperties(), node));
            }
        }
    }
}
