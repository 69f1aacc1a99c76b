/*
 * Top-level customizer tabs for a grid node: serialization, data model and format. The format page
 * is added as an empty tab and only built the first time that tab is selected. The node is
 * remembered so that a format page built later still receives it. The data and format tabs start
 * disabled.
 */
package com.klg.jclass.higrid.customizer;

import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.datasource.customizer.DataModelTabs;
import com.klg.jclass.datasource.customizer.SerializationPage;
import com.klg.jclass.higrid.beans.JCHiGridNode;

import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Customizer tab page.
 */

public class CustomizeTabs extends JTabbedPane
    implements ChangeListener {
        
        private static final boolean TRACE = false;

        /**
         * These indices match the order in which init adds the tabs.
         */
        public static final int SERIALIZATION_PAGE = 0;
        public static final int DATA_PAGE          = 1;
        public static final int FORMAT_PAGE        = 2;

        DataModelTabs dataTabs;

        FormatTabs formatTabs;
        SerializationPage serializationPage;
        GridPropertiesEditor editor;
        JCHiGridNode node;

        public CustomizeTabs(GridPropertiesEditor editor) {
            this.editor = editor;
            init(editor);
        }
        
        public void init(GridPropertiesEditor editor) {
            dataTabs = editor.getDataModelTabs();
            serializationPage = new SerializationPage(editor);
            addTab(LocaleBundle.string("Serialization"), serializationPage);
            addTab(LocaleBundle.string("Data"), dataTabs);

            // format tabs are created lazily when the tab is first selected
            addTab(LocaleBundle.string("Format"), formatTabs);
            // Registered after the tabs exist; tabChanged ignores every tab except FORMAT_PAGE, so
            // selecting the serialization tab below does nothing more.
            addChangeListener(this);
            setSelectedIndex(SERIALIZATION_PAGE);
            setEnabledAt(DATA_PAGE, false);
            setEnabledAt(FORMAT_PAGE, false);
        }

        public Dimension getPreferredSize() {
            // Before the format page exists, a fixed size of 490 by 500 is reported.
            if (formatTabs != null) {
                return(formatTabs.getPreferredSize());
            } else {
                return new Dimension(490, 500);
            }
        }


        public void setJCHiGridNode(JCHiGridNode node) {
            setJCHiGridNode(node, false);
        }

        // dataTabs model part
        public void setJCHiGridNode(JCHiGridNode node, boolean updateNodeProperties) {
            this.node = node;
            
            // The node is kept even when no format page exists yet, so tabChanged can pass it on
            // later.
            if (formatTabs != null) {
                formatTabs.setJCHiGridNode(node);
            }

            // update the data tabs' node properties when asked or when they differ
            if ( updateNodeProperties                                 ||
                 (! node.getNodeProperties().equals( dataTabs.getNodeProperties() ) ) ) {
                
                dataTabs.setNodeProperties(node.getNodeProperties() );
            }            
        }

        public void stateChanged(ChangeEvent e) {
            tabChanged(getSelectedIndex());
        }

        private void tabChanged(int tab) {
            if (formatTabs == null) {
                if (tab == FORMAT_PAGE) {
                    // Runs only once: after formatTabs is set, later tab changes fall through. The
                    // wait cursor shows while the page is built and swapped into the placeholder
                    // tab.
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    formatTabs = new FormatTabs(editor);
                    setComponentAt(FORMAT_PAGE, formatTabs);
                    if (node != null) {
                        formatTabs.setJCHiGridNode(node);
                    }
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        }

}
