package com.klg.jclass.jarmaster;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the difference tree of two archives: a package, or a file that is only in the first
 * archive, only in the second, or in both with another size or time.
 */
public class CompareNode extends DefaultMutableTreeNode {

    protected boolean jar1 = false;
    protected boolean jar2 = false;

    /**
     * @param fileName the entry or package name
     * @param file true for a file, false for a package that holds other nodes
     */
    public CompareNode(String fileName, boolean file) {
        super(fileName, !file);
    }

    public String getFileName() {
        return (String) getUserObject();
    }

    public void addChild(CompareNode child) {
        add(child);
    }

    public boolean getJar1() {
        return jar1;
    }

    public void setJar1(boolean b) {
        jar1 = b;
    }

    public boolean getJar2() {
        return jar2;
    }

    public void setJar2(boolean b) {
        jar2 = b;
    }
}
