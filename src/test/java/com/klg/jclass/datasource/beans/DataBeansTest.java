package com.klg.jclass.datasource.beans;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.beans.Beans;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data beans' properties as their customizers save and load them, and the registry that
 * finds a data bean by its model name.
 */
public class DataBeansTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A node saved to a file reads back equal, and a bean loads it from its resource with its
     * joins.
     */
    @Test
    public void savedNodeLoadsBackWithJoinsAndAccess() throws Exception {
        NodeProperties lines = new NodeProperties(1, null, "lines", "shop");
        lines.setStatement("SELECT id, order_id, item FROM lines WHERE order_id = ?");
        lines.addJoin("id", "order_id");
        lines.setTableAccess("lines", new Boolean[] {Boolean.TRUE, Boolean.FALSE, Boolean.TRUE});
        File file = new File(folder.getRoot(), "lines.ser");
        SerializedProperties.toFile(lines, file.getPath());

        assertEquals(lines, SerializedProperties.fromFile(file.getPath()));

        ClassLoader resources = new URLClassLoader(new URL[] {folder.getRoot().toURI().toURL()},
                getClass().getClassLoader());
        NodeProperties loaded = new NodeProperties("lines.ser", resources);
        assertArrayEquals(new String[][] {{"id", "order_id"}}, loaded.getJoins());
        assertEquals(lines.getStatement(), loaded.getStatement());
    }

    /** Two new designs get different default files, so saving one does not overwrite the other. */
    @Test
    public void newDesignsGetTheirOwnDefaultFiles() {
        boolean designTime = Beans.isDesignTime();
        Beans.setDesignTime(true);
        try {
            assertNotEquals(new TreeProperties().getSerializationFile(),
                    new TreeProperties().getSerializationFile());
            assertNotEquals(new NodeProperties().getSerializationFile(),
                    new NodeProperties().getSerializationFile());
        } finally {
            Beans.setDesignTime(designTime);
        }
    }

    /** A bean renamed away from a name that another bean holds leaves that bean registered. */
    @Test
    public void renamingABeanKeepsTheOtherBeanRegistered() {
        JCTreeData tree = new JCTreeData();
        tree.setModelName("treeHeld");
        JCTreeData otherTree = new JCTreeData();
        otherTree.setModelName("treeHeld");
        otherTree.setModelName("treeFree");
        assertSame(tree, DataSourceBeanInstance.getInstance("treeHeld"));
        assertSame(otherTree, DataSourceBeanInstance.getInstance("treeFree"));

        JCData data = new JCData();
        data.setModelName("dataHeld");
        JCData otherData = new JCData();
        otherData.setModelName("dataHeld");
        otherData.setModelName("dataFree");
        assertSame(data, DataSourceBeanInstance.getInstance("dataHeld"));
        assertSame(otherData, DataSourceBeanInstance.getInstance("dataFree"));
    }
}
