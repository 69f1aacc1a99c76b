package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.jar.JarEntry;
import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.jar.ManifestTable;
import com.klg.jclass.util.swing.JCMessageHelper;
import com.klg.jclass.util.treetable.JCTreeTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * The view of one archive: its files in a tree table by package, with their sizes, dates and
 * where they are read from. Every node of the tree is a {@link JarEntry}: a package node is named
 * with a trailing '/', and the root stands for the archive itself. The archive's name is the
 * title of the frame that holds the view.
 */
public class JarView extends JPanel {

    protected JarInfo jarInfo;
    protected JCTreeTable treeTable;
    protected boolean modified = false;
    protected JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();
    /** The frame that holds the view; while it is maximized, the view shows outside it. */
    protected JInternalFrame frame;

    public JarView(JarInfo jarInfo) {
        super(new BorderLayout());
        this.jarInfo = jarInfo;
        treeTable = new JCTreeTable(new EntryModel());
        JScrollPane scroll = new JScrollPane(treeTable);
        scroll.setPreferredSize(new Dimension(600, 350));
        add(scroll);
        showRoot();
    }

    /** Opens the root and gives the names room. */
    protected void showRoot() {
        treeTable.expandRow(0);
        treeTable.getColumnModel().getColumn(0).setPreferredWidth(220);
    }

    /**
     * Reads the archive into a new view, in a frame titled with its path.
     *
     * @return the frame, or null when the file is no readable archive
     */
    public static JCMDIFrame createJarViewFrame(File file, GUI gui) {
        String name = file.getAbsolutePath();
        JarInfo info = new JarInfo(null, (String[]) null, null, null);
        try (ZipFile zip = new ZipFile(file)) {
            for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                ZipEntry ze = (ZipEntry) e.nextElement();
                info.addJarEntryToList(ze.getName(), name);
                info.updateJarEntry(ze.getName(), new Long(ze.getSize()), new Long(ze.getCompressedSize()),
                        ze.getTime(), name);
                if (ze.getName().equalsIgnoreCase(JarInfo.MANIFEST_NAME)) {
                    try (InputStream in = zip.getInputStream(ze)) {
                        info.getManifestTable().addManifest(in);
                    }
                }
            }
        } catch (IOException e) {
            JarMasterLocaleManager lm = JarMasterLocaleManager.getDefault();
            JCMessageHelper.showError(lm.getString("InvalidJar"), lm.getString("ErrorReadingJarMessage"));
            return null;
        }
        JCMDIFrame frame = new JCMDIFrame(name, true, true, true, true);
        JarView view = new JarView(info);
        view.frame = frame;
        frame.getContentPane().add(view);
        frame.pack();
        return frame;
    }

    public JarInfo getJarInfo() {
        return jarInfo;
    }

    public ManifestTable getManifestTable() {
        return jarInfo.getManifestTable();
    }

    public JCTreeTable getTreeTable() {
        return treeTable;
    }

    /** The path of the archive: the title of the frame that holds the view. */
    public String getJarName() {
        return frame == null ? null : frame.getTitle();
    }

    public boolean isModified() {
        return modified;
    }

    /** Marks the view and shows the archive's entries again, as they are now. */
    public void setModified(boolean modified) {
        this.modified = modified;
        treeTable.setTreeTableModel(new EntryModel());
        showRoot();
    }

    /** The entries of the archive by package, with their sizes, dates and locations. */
    protected class EntryModel implements JCTreeTableModel {
        protected JarEntry root;
        protected Map children = new HashMap();

        EntryModel() {
            root = new JarEntry("", null, false, true, -1, -1, null, 0);
            Map byName = new TreeMap();
            for (Iterator it = jarInfo.getFileList(); it.hasNext();) {
                JarEntry e = (JarEntry) it.next();
                byName.put(e.getFileName(), e);
            }
            Map packages = new HashMap();
            for (Iterator it = byName.values().iterator(); it.hasNext();) {
                JarEntry e = (JarEntry) it.next();
                if (!packages.containsKey(e.getFileName())) {
                    childrenOf(packageNode(JarInfo.getPackageName(e.getFileName()), byName, packages)).add(e);
                    if (e.getFileName().endsWith("/")) {
                        packages.put(e.getFileName(), e);
                    }
                }
            }
        }

        /** The node of a package ("a/b", or null for the root), made with its parents if needed. */
        protected JarEntry packageNode(String pkg, Map byName, Map packages) {
            if (pkg == null) {
                return root;
            }
            JarEntry node = (JarEntry) packages.get(pkg + "/");
            if (node == null) {
                node = (JarEntry) byName.get(pkg + "/");
                if (node == null) {
                    node = new JarEntry(pkg + "/", null, false, true, -1, -1, null, 0);
                }
                packages.put(pkg + "/", node);
                childrenOf(packageNode(JarInfo.getPackageName(pkg), byName, packages)).add(node);
            }
            return node;
        }

        protected List childrenOf(Object node) {
            List list = (List) children.get(node);
            if (list == null) {
                list = new ArrayList();
                children.put(node, list);
            }
            return list;
        }

        public Object getRoot() {
            return root;
        }

        public Object getChild(Object parent, int index) {
            return childrenOf(parent).get(index);
        }

        public int getChildCount(Object parent) {
            List list = (List) children.get(parent);
            return list == null ? 0 : list.size();
        }

        public boolean isLeaf(Object node) {
            return node != root && !((JarEntry) node).getFileName().endsWith("/");
        }

        public void valueForPathChanged(TreePath path, Object newValue) {
        }

        public int getIndexOfChild(Object parent, Object child) {
            return childrenOf(parent).indexOf(child);
        }

        public void addTreeModelListener(TreeModelListener l) {
        }

        public void removeTreeModelListener(TreeModelListener l) {
        }

        public Class getColumnClass(int column) {
            return column == 0 ? TreePath.class : column == 1 || column == 2 ? Long.class : String.class;
        }

        public int getColumnCount() {
            return 6;
        }

        public String getColumnName(int column) {
            String[] keys = {"FileNameTitle", "SizeColumnTitle", "PackedColumnTitle", "DateColumnTitle",
                "TimeColumnTitle", "PathTitle"};
            return lm.getString(keys[column]);
        }

        public Object getValueAt(Object node, int column) {
            JarEntry e = (JarEntry) node;
            String name = e.getFileName();
            if (column == 0) {
                if (node == root) {
                    return getJarName() == null ? "" : new File(getJarName()).getName();
                }
                String s = name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
                return s.substring(s.lastIndexOf('/') + 1);
            }
            if (!isLeaf(node)) {
                return null;
            }
            switch (column) {
                case 1: return e.getSize().longValue() < 0 ? null : e.getSize();
                case 2: return e.getCompressedSize().longValue() < 0 ? null : e.getCompressedSize();
                case 3: return e.getDate();
                case 4: return e.getTime();
                default: return e.getLocation();
            }
        }

        public boolean isCellEditable(Object node, int column) {
            return false;
        }

        public void setValueAt(Object value, Object node, int column) {
        }
    }
}
