package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.util.jar.JarEntry;
import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.progress.JCProgressAbortedException;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The classes that the selected classes need, as a tree: under each class the classes it refers
 * to that are first needed by it, found in its own archive or on the CLASSPATH, leaving out the
 * Java platform's packages.
 */
public class DependencyView {

    /**
     * @param paths selected nodes of an archive view; those that are no class files are passed over
     * @return a frame with the tree of dependencies
     */
    public static JCMDIFrame createDependencyViewFrame(TreePath[] paths) {
        JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(lm.getString("Dependency Viewer Menu Item"));
        for (int i = 0; i < paths.length; i++) {
            JarEntry entry = (JarEntry) paths[i].getLastPathComponent();
            if (entry.getFileName().endsWith(".class") && entry.getLocation() != null) {
                root.add(dependencyTree(entry));
            }
        }
        JTree tree = new JTree(root);
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
        JScrollPane scroll = new JScrollPane(tree);
        scroll.setPreferredSize(new Dimension(400, 300));
        JCMDIFrame frame = new JCMDIFrame(lm.getString("Dependency Viewer Menu Item"), true, true, true, true);
        frame.getContentPane().add(scroll);
        frame.pack();
        return frame;
    }

    /** The class with the classes it needs under it, each with the classes first needed by it. */
    protected static DefaultMutableTreeNode dependencyTree(JarEntry entry) {
        List path = new ArrayList();
        path.add(new File(entry.getLocation()));
        File[] classPath = JarInfo.getSearchPathFromClassPath(System.getProperty("java.class.path"));
        for (int i = 0; i < classPath.length; i++) {
            path.add(classPath[i]);
        }
        JarInfo info = new JarInfo(JarInfo.JDK_EXCLUSIONS, new String[] {entry.getFileName()}, null,
                (File[]) path.toArray(new File[path.size()]));
        try {
            info.beginSearch();
        } catch (JCProgressAbortedException e) {
        }
        Map nodes = new HashMap();
        DefaultMutableTreeNode top = new DefaultMutableTreeNode(entry.getFileName());
        nodes.put(entry.getFileName(), top);
        List found = new ArrayList();
        for (Iterator it = info.getFileList(); it.hasNext();) {
            JarEntry e = (JarEntry) it.next();
            if (!nodes.containsKey(e.getFileName())) {
                nodes.put(e.getFileName(), new DefaultMutableTreeNode(e.getFileName()));
                found.add(e);
            }
        }
        for (int i = 0; i < found.size(); i++) {
            JarEntry e = (JarEntry) found.get(i);
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) nodes.get(e.getReferencedBy());
            if (parent != null) {
                parent.add((DefaultMutableTreeNode) nodes.get(e.getFileName()));
            }
        }
        return top;
    }
}
