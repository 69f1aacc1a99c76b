/*
 * Drives JarMaster's Swing window through SwingDriver, the way a user would. start runs once: it
 * compiles the demo classes, copies the help pages into a fake jclass.home, calls main and keeps
 * the GUI frame it shows. Each test then uses menus, file choosers and dialogs on that one window
 * and checks the archives on disk or the models behind the views. closeFrames disposes every
 * internal frame after each test, so a test's lookups such as getJarView or getTopFrame only see
 * frames it opened. Tests that need files outside the class path swap the java.class.path property
 * and put it back in finally.
 */
package com.klg.jclass.jarmaster;

import static com.klg.jclass.jarmaster.SwingDriver.call;
import static com.klg.jclass.jarmaster.SwingDriver.choose;
import static com.klg.jclass.jarmaster.SwingDriver.click;
import static com.klg.jclass.jarmaster.SwingDriver.find;
import static com.klg.jclass.jarmaster.SwingDriver.menu;
import static com.klg.jclass.jarmaster.SwingDriver.waitFor;
import static com.klg.jclass.jarmaster.SwingDriver.window;
import static com.klg.jclass.jarmaster.SwingDriver.windowWithButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.swing.JCTreeTable;
import com.klg.jclass.util.swing.JCHelpPane;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JarMaster's window from its start: opening an archive, adding, deleting and extracting files,
 * saving, the manifest, the dependencies of a class, comparing archives, the CLASSPATH editor
 * and help.
 */
public class JarMasterWindowTest {

    /**
     * Static, because one window serves all the tests in this class.
     */
    static File dir, classes, home;
    static GUI gui;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("jarmasterwindow").toFile();
        classes = DemoFiles.compile(dir, "hi");
        home = new File(dir, "home");
        File docs = new File(home, "docs/jarmaster");
        docs.mkdirs();
        // The help pages are read from a folder relative to the working directory, so the tests
        // must run from the project's root.
        for (File f : new File("015_jarmaster/docs/jarmaster").listFiles()) {
            Files.copy(f.toPath(), new File(docs, f.getName()).toPath());
        }
        // Set before main, so the help pane looks for its pages under this home.
        System.setProperty("jclass.home", home.getPath());
        JarMaster.main(new String[0]);
        // Of all frames, the one kept is the showing GUI, found after main returns.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof GUI && f.isShowing()) {
                gui = (GUI) f;
            }
        }
    }

    @After
    public void closeFrames() throws Exception {
        // Disposing every internal frame leaves the MDI pane empty for the next test.
        call(() -> {
            for (JInternalFrame f : gui.getMDIPane().getAllFrames()) {
                f.dispose();
            }
            return null;
        });
    }

    /** Opens the archive through File, Open and returns its view. */
    JarView open(File jar) throws Exception {
        menu(gui.getJMenuBar(), "File", "Open");
        choose(jar);
        // The wait ends when the archive's absolute path is among the open archives, so the
        // returned view is the one just opened.
        waitFor("the archive's frame", () -> Arrays.asList(gui.getOpenJars()).contains(jar.getAbsolutePath()));
        return call(() -> gui.getJarView());
    }

    /** Opens every package of the tree table and selects the rows of the named files. */
    static void select(JCTreeTable table, String... names) throws Exception {
        call(() -> {
            // getRowCount is read again on each pass, so rows shown by an expansion are expanded
            // too and nested packages all open.
            for (int row = 0; row < table.getRowCount(); row++) {
                table.expandRow(row);
            }
            // Each path is stored at the index of its name, and with no names the selection is
            // empty, which some tests use to expand the rows only.
            TreePath[] paths = new TreePath[names.length];
            for (int row = 0; row < table.getRowCount(); row++) {
                // indexOf uses equals, so a name matches only if the tree column's value is equal
                // to that String.
                int i = Arrays.asList(names).indexOf(label(table, row));
                if (i >= 0) {
                    paths[i] = table.getPathForRow(row);
                }
            }
            table.setSelectionPaths(paths);
            return null;
        });
    }

    /** What the tree column shows in the row. */
    static Object label(JCTreeTable table, int row) {
        return table.getTreeTableModel().getValueAt(table.getPathForRow(row).getLastPathComponent(), 0);
    }

    static String[] entries(File zip) throws Exception {
        try (ZipFile z = new ZipFile(zip)) {
            // Sorting the names makes comparisons with a fixed list independent of the order in
            // the zip.
            return z.stream().map(e -> e.getName()).sorted().toArray(String[]::new);
        }
    }

    @Test
    public void startShowsSplashThenWindow() throws Exception {
        assertNotNull(gui);
        // 775 is the width the test expects the main window to start with.
        assertEquals(775, gui.getWidth());
        Window splash = null;
        for (Window w : Window.getWindows()) {
            JLabel label = find(w, JLabel.class, l -> l.getIcon() instanceof ImageIcon);
            // The splash is taken to be a plain Window, not a Frame or Dialog, that holds a label
            // with an image icon.
            if (w.getClass() == Window.class && label != null) {
                splash = w;
            }
        }
        assertNotNull("the splash screen", splash);
        // By the time the main window is found, the splash must already be hidden.
        assertFalse(splash.isShowing());
    }

    @Test
    public void openShowsFilesByPackageAndTheManifest() throws Exception {
        File jar = DemoFiles.jar(new File(dir, "open.jar"), classes, "demo/App.class", "demo/util/Helper.class");
        JarView view = open(jar);
        // With no names, this just expands every row.
        select(view.getTreeTable());
        assertEquals("open.jar", call(() -> label(view.getTreeTable(), 0)));
        // With all rows expanded, Helper.class is expected at index 6 of the rows.
        assertEquals("Helper.class", call(() -> label(view.getTreeTable(), 6)));
        // Column 1 shows the entry's size, equal to the length of the class file it was packed
        // from.
        assertEquals(new File(classes, "demo/util/Helper.class").length(), call(() -> view.getTreeTable().getValueAt(6, 1)));

        menu(gui.getJMenuBar(), "Tools", "Manifest File");
        Window viewer = window(JTextArea.class);
        // The viewer shows the manifest that DemoFiles.jar wrote, with demo.App as Main-Class.
        assertTrue(call(() -> find(viewer, JTextArea.class, t -> true).getText()).contains("Main-Class: demo.App"));
        click(viewer, "Exit Viewer");
    }

    @Test
    public void openWhileAFrameIsMaximized() throws Exception {
        open(DemoFiles.jar(new File(dir, "max1.jar"), classes, "demo/App.class"));
        // max1.jar's frame is maximized before the second archive is opened.
        menu(gui.getJMenuBar(), "Window", "Maximize");
        File jar = DemoFiles.jar(new File(dir, "max2.jar"), classes, "demo/App.class");
        try {
            JarView view = open(jar);
            assertEquals("max2.jar", call(() -> label(view.getTreeTable(), 0)));
            // it fills the pane, not hidden behind its emptied frame
            assertTrue(call(() -> SwingUtilities.isDescendingFrom(gui.getMDIPane().findComponentAt(100, 100), view)));
        } finally {
            // Undone in finally, so later tests do not open frames into a maximized pane.
            menu(gui.getJMenuBar(), "Window", "Undo Maximize");
        }
    }

    @Test
    public void addDirectoryThenSave() throws Exception {
        File jar = DemoFiles.jar(new File(dir, "add.jar"), classes, "demo/App.class");
        JarView view = open(jar);
        // a file outside the CLASSPATH: a box titled as such says why
        menu(gui.getJMenuBar(), "Edit", "Add File(s)");
        choose(new File(classes, "demo/util/Helper.class"));
        Window box = window(JOptionPane.class);
        // The title of the message box names the problem: the file is not on the class path.
        assertEquals("File not found", call(() -> ((Dialog) box).getTitle()));
        assertTrue(call(() -> find(box, JOptionPane.class, p -> true).getMessage().toString()).startsWith("Please ensure"));
        click(box, "OK");
        waitFor("the box closed", () -> !box.isShowing());
        String classPath = System.getProperty("java.class.path");
        // With only the classes folder on the class path, an add from that folder is accepted.
        System.setProperty("java.class.path", classes.getPath());
        try {
            // a directory: its files, through the filter dialog (no filter: all of them)
            menu(gui.getJMenuBar(), "Edit", "Add File(s)");
            choose(new File(classes, "demo/util"));
            click(window(DirectorySupportDialog.class), "Okay");
            waitFor("the file added", () -> view.isModified());
        } finally {
            // Restored in finally, because other tests and the window read this property.
            System.setProperty("java.class.path", classPath);
        }
        menu(gui.getJMenuBar(), "File", "Save");
        waitFor("the archive saved", () -> !view.isModified());
        // The saved archive keeps its manifest and old entry and adds the one class file from
        // demo/util.
        assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "demo/App.class", "demo/util/Helper.class"),
                Arrays.asList(entries(jar)));
        try (JarFile saved = new JarFile(jar)) {
            // Saving keeps the manifest's Main-Class.
            assertEquals("demo.App", saved.getManifest().getMainAttributes().getValue("Main-Class"));
        }
    }

    @Test
    public void addKeepsTheViewModified() throws Exception {
        JarView view = open(DemoFiles.jar(new File(dir, "keep.jar"), classes, "demo/App.class"));
        // An empty folder under the class path root gives a directory with nothing to add.
        File empty = new File(classes, "empty");
        empty.mkdirs();
        String classPath = System.getProperty("java.class.path");
        System.setProperty("java.class.path", classes.getPath());
        try {
            // a file, then a directory with nothing to add: the file is added all the same
            menu(gui.getJMenuBar(), "Edit", "Add File(s)");
            // Two files are chosen at once: the class file and the empty folder.
            choose(new File(classes, "demo/util/Helper.class"), empty);
            click(window(DirectorySupportDialog.class), "Okay");
            waitFor("the view modified", () -> view.isModified());
        } finally {
            System.setProperty("java.class.path", classPath);
        }
        // a later add that fails (not on the CLASSPATH) leaves the earlier change unsaved
        menu(gui.getJMenuBar(), "Edit", "Add File(s)");
        choose(new File(classes, "demo/App.class"));
        Window box = window(JOptionPane.class);
        click(box, "OK");
        waitFor("the box closed", () -> !box.isShowing());
        // The earlier add stays unsaved after the failed one.
        assertTrue(call(() -> view.isModified()));
    }

    @Test
    public void deleteThenSaveAs() throws Exception {
        File jar = DemoFiles.jar(new File(dir, "delete.jar"), classes, "demo/App.class", "demo/util/Helper.class");
        JarView view = open(jar);
        // Selecting the util package node deletes every file under it.
        select(view.getTreeTable(), "util");
        menu(gui.getJMenuBar(), "Edit", "Delete");
        // The delete asks for confirmation first.
        click(windowWithButton("Yes"), "Yes");
        waitFor("the package deleted", () -> view.isModified());

        File copy = new File(dir, "deleted.jar");
        menu(gui.getJMenuBar(), "File", "Save As...");
        choose(copy);
        waitFor("the archive saved", () -> !view.isModified());
        assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "demo/App.class"), Arrays.asList(entries(copy)));
        // After Save As, the view names the copy.
        assertEquals(copy.getAbsolutePath(), call(() -> view.getJarName()));
        // The original still has its 3 entries (manifest, App and Helper), since only the copy was
        // written.
        assertEquals(3, entries(jar).length);
    }

    @Test
    public void saveKeepsTheArchiveWhenAFileCannotBeRead() throws Exception {
        File jar = DemoFiles.jar(new File(dir, "unread.jar"), classes, "demo/App.class");
        // The archive's bytes are kept, so the test can check that the failed save left it
        // untouched.
        byte[] before = Files.readAllBytes(jar.toPath());
        JarView view = open(jar);
        // A separate folder holds a copy of Helper that the test can delete without touching the
        // compiled classes.
        File extra = new File(dir, "extra"), helper = new File(extra, "demo/util/Helper.class");
        helper.getParentFile().mkdirs();
        Files.copy(new File(classes, "demo/util/Helper.class").toPath(), helper.toPath());
        String classPath = System.getProperty("java.class.path");
        // The add accepts the copy because its folder is the class path root.
        System.setProperty("java.class.path", extra.getPath());
        try {
            menu(gui.getJMenuBar(), "Edit", "Add File(s)");
            choose(helper);
            waitFor("the file added", () -> view.isModified());
        } finally {
            System.setProperty("java.class.path", classPath);
        }
        // Deleting the source after the add means the save cannot read it.
        helper.delete();
        menu(gui.getJMenuBar(), "File", "Save");
        // The first box is dismissed without checking its text; the second box is the one checked
        // below.
        Window box = window(JOptionPane.class);
        click(box, "OK");
        waitFor("the box closed", () -> !box.isShowing());
        // the save stops: the archive is left as it was and the view still unsaved
        Window notSaved = window(JOptionPane.class);
        assertTrue(call(() -> find(notSaved, JOptionPane.class, p -> true).getMessage().toString()).startsWith("Could not save"));
        click(notSaved, "OK");
        waitFor("the box closed", () -> !notSaved.isShowing());
        assertTrue(call(() -> view.isModified()));
        // Byte equality shows the archive file was not rewritten.
        assertArrayEquals(before, Files.readAllBytes(jar.toPath()));
    }

    @Test
    public void extractWritesFilesAndAsksBeforeOverwriting() throws Exception {
        // with a directory entry, as the jar tool writes them: it makes no file of that name
        File jar = DemoFiles.jar(new File(dir, "extract.jar"), classes, "demo/", "demo/App.class", "demo/util/Helper.class");
        open(jar);
        File out = new File(dir, "out");
        out.mkdirs();
        // The first run writes into an empty folder; the second finds the files there and has to
        // ask.
        for (int run = 0; run < 2; run++) {
            menu(gui.getJMenuBar(), "Edit", "Extract");
            Window dialog = windowWithButton("Extract");
            call(() -> {
                // The dialog's text field is given the output folder.
                find(dialog, JTextField.class, t -> true).setText(out.getPath());
                return null;
            });
            click(dialog, "Extract");
            if (run == 1) {
                // the files are there: asked once, "Yes to All" overwrites the rest
                click(windowWithButton("Yes to All"), "Yes to All");
            }
            // each run ends with the last file of the archive, which the first run's end takes away
            waitFor("the files extracted", () -> new File(out, "demo/util/Helper.class").length() > 0
                    && sameBytes(classes, out, "demo/App.class"));
            // Removing Helper makes the next run's wait depend on a newly written file.
            new File(out, "demo/util/Helper.class").delete();
        }
    }

    @Test
    public void dependenciesOfTheSelectedClass() throws Exception {
        File jar = DemoFiles.jar(new File(dir, "deps.jar"), classes, "demo/App.class", "demo/util/Helper.class");
        JarView view = open(jar);
        // The dependencies are computed for the selected App.class.
        select(view.getTreeTable(), "App.class");
        menu(gui.getJMenuBar(), "Tools", "Dependencies");
        // The wait ends when getJarView returns null, which the test takes to mean the dependency
        // frame is now on top.
        waitFor("the dependency frame", () -> gui.getJarView() == null);
        TreeModel tree = call(() -> find(gui.getMDIPane().getTopFrame(), JTree.class, t -> true).getModel());
        // The root's first child is App, and its single child is Helper, the one class it uses.
        Object app = tree.getChild(tree.getRoot(), 0);
        assertEquals("demo/App.class", app.toString());
        assertEquals(1, tree.getChildCount(app));
        assertEquals("demo/util/Helper.class", tree.getChild(app, 0).toString());
    }

    @Test
    public void compareShowsTheFilesThatDiffer() throws Exception {
        File one = DemoFiles.jar(new File(dir, "one.jar"), classes, "demo/App.class", "demo/util/Helper.class");
        File two = DemoFiles.jar(new File(dir, "two.jar"), classes, "demo/App.class");
        menu(gui.getJMenuBar(), "Tools", "Compare JARs");
        // The compare dialog is found as the window that holds a combo box.
        Window dialog = window(JComboBox.class);
        call(() -> {
            JComboBox first = find(dialog, JComboBox.class, c -> true);
            first.getEditor().setItem(one.getPath());
            // The second archive goes into the other combo box.
            find(dialog, JComboBox.class, c -> c != first).getEditor().setItem(two.getPath());
            return null;
        });
        click(dialog, "Okay");
        // The wait ends once a frame is on top, after closeFrames emptied the pane.
        waitFor("the comparison", () -> gui.getMDIPane().getTopFrame() != null);
        JCTreeTable table = call(() -> find(gui.getMDIPane().getTopFrame(), JCTreeTable.class, t -> true));
        // Expands every row so the nested Helper row is visible.
        select(table);
        // root, demo, demo/util, Helper.class: only in the first archive
        assertEquals(4, (int) call(() -> table.getRowCount()));
        assertEquals("Helper.class", call(() -> label(table, 3)));
        // Column 1 is TRUE and column 2 is FALSE: Helper is in one.jar but not in two.jar.
        assertEquals(Boolean.TRUE, call(() -> table.getValueAt(3, 1)));
        assertEquals(Boolean.FALSE, call(() -> table.getValueAt(3, 2)));
    }

    @Test
    public void classPathEditorSetsTheLookupPath() throws Exception {
        String classPath = System.getProperty("java.class.path");
        try {
            menu(gui.getJMenuBar(), "Tools", "CLASSPATH Editor");
            Window dialog = window(ClassPathEditor.class);
            call(() -> {
                // The editor's path field is filled directly, then added with the button.
                find(dialog, ClassPathEditor.class, e -> true).path.setText(classes.getPath());
                return null;
            });
            click(dialog, "Add Path");
            click(dialog, "Okay");
            waitFor("the dialog closed", () -> !dialog.isShowing());
            String path = System.getProperty("java.class.path");
            // The new path starts with the old first entry followed by a separator, and ends with
            // the added classes folder.
            assertTrue(path, path.startsWith(classPath.split(File.pathSeparator)[0] + File.pathSeparator));
            assertTrue(path, path.endsWith(File.pathSeparator + classes.getPath()));
        } finally {
            // Restored, because later tests read the class path.
            System.setProperty("java.class.path", classPath);
        }
    }

    @Test
    public void helpShowsTheContents() throws Exception {
        menu(gui.getJMenuBar(), "Help", "Help Contents");
        Window dialog = window(JCHelpPane.class);
        JCHelpPane pane = call(() -> find(dialog, JCHelpPane.class, p -> true));
        // the page loads in the background; until then the pane has no page
        waitFor("the page", () -> pane.getViewPage() != null && pane.getViewPane().getDocument().getLength() > 0);
        // The page shown is index.html under the home folder set up in start.
        assertEquals(new File(home, "docs/jarmaster/index.html").toURI().toURL().getPath(),
                call(() -> pane.getViewPage().getPath()));
        call(() -> {
            // Closed here, because closeFrames disposes only internal frames.
            dialog.dispose();
            return null;
        });
    }

    /**
     * Reading a file that is missing or not yet written returns false, so the polling in waitFor
     * keeps going.
     */
    static boolean sameBytes(File dir1, File dir2, String path) {
        try {
            return Arrays.equals(Files.readAllBytes(new File(dir1, path).toPath()), Files.readAllBytes(new File(dir2, path).toPath()));
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
