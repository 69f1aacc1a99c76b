/*
 * Runs JarMaster's main window once for the whole class and uses SwingDriver to step through its
 * Create JAR and Add Dependencies wizards, page by page, as a user would. Setup compiles the demo
 * classes into a temp folder, sets the jclass.home property to that folder, starts the application
 * and keeps the showing GUI frame in a static field. Both tests share that frame, so any archive
 * one test opens stays open for the other. Each test opens a wizard from the menu, picks files
 * through the file chooser and adds the classes folder on the CLASSPATH page. One test then checks
 * the written archive; the other checks the dependencies the wizard offers and what it adds to the
 * open archive.
 */
package com.klg.jclass.jarmaster;

import static com.klg.jclass.jarmaster.SwingDriver.call;
import static com.klg.jclass.jarmaster.SwingDriver.choose;
import static com.klg.jclass.jarmaster.SwingDriver.click;
import static com.klg.jclass.jarmaster.SwingDriver.find;
import static com.klg.jclass.jarmaster.SwingDriver.menu;
import static com.klg.jclass.jarmaster.SwingDriver.waitFor;
import static com.klg.jclass.jarmaster.SwingDriver.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.swing.JCSplitWizard;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipFile;

import javax.swing.JList;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JarMaster's wizard from the window: creating an archive step by step, and adding files with
 * the classes they need to an open archive.
 */
public class JarMasterWizardTest {

    static File dir, classes;
    static GUI gui;

    @BeforeClass
    public static void start() throws Exception {
        dir = Files.createTempDirectory("jarmasterwizard").toFile();
        classes = DemoFiles.compile(dir, "hi");
        System.setProperty("jclass.home", dir.getPath());
        JarMaster.main(new String[0]);
        // Keeps the showing frame that is a GUI. If no such frame is showing when main returns,
        // gui stays null and every test fails on its first use.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof GUI && f.isShowing()) {
                gui = (GUI) f;
            }
        }
    }

    /**
     * Waits first because doClick on a disabled button fires nothing. waitFor polls 200 times at
     * 50 ms, so the wait lasts about ten seconds. The press then runs inside call, so this returns
     * only after the click has been handled on the event thread.
     */
    static void next(JCSplitWizard wizard) throws Exception {
        waitFor("Next enabled", () -> wizard.getNextButton().isEnabled());
        call(() -> {
            wizard.getNextButton().doClick();
            return null;
        });
    }

    /** Adds the classes folder on the CLASSPATH page of the wizard. */
    static void addClassPath(Window dialog) throws Exception {
        call(() -> {
            // Takes the first ClassPathEditor anywhere under the dialog and sets its path field to
            // the classes folder. The Add Path button is pressed only after this.
            find(dialog, ClassPathEditor.class, e -> true).path.setText(classes.getPath());
            return null;
        });
        click(dialog, "Add Path");
    }

    @Test
    public void createArchiveWizardBuildsAndOpensTheJar() throws Exception {
        File jar = new File(dir, "made.jar");
        menu(gui.getJMenuBar(), "File", "Create JAR");
        Window dialog = window(JCSplitWizard.class);
        JCSplitWizard wizard = call(() -> find(dialog, JCSplitWizard.class, w -> true));
        next(wizard);                               // archive type: JAR
        click(dialog, "Browse...");                 // file name
        choose(jar);
        next(wizard);
        click(dialog, "Add File");                  // files
        choose(new File(classes, "demo/App.class"));
        next(wizard);
        next(wizard);                               // manifest files: none
        addClassPath(dialog);                       // CLASSPATH
        next(wizard);
        // Finish is pressed through call rather than click, so the test continues only once the
        // click has run.
        call(() -> {                                // exclusions: the defaults
            wizard.getFinishButton().doClick();
            return null;
        });
        // The open archives are matched against the new jar's absolute path string.
        waitFor("the new archive open", () -> Arrays.asList(gui.getOpenJars()).contains(jar.getAbsolutePath()));
        try (ZipFile zip = new ZipFile(jar)) {
            // Only App.class was chosen, yet three entries are expected: the helper class and the
            // manifest asserted below, and one more that is not named here.
            assertEquals(3, zip.size());
            assertTrue(zip.getEntry("demo/util/Helper.class") != null);
            assertTrue(zip.getEntry("META-INF/MANIFEST.MF") != null);
        }
    }

    @Test
    public void addWizardOffersTheMissingDependencies() throws Exception {
        // Builds an archive from the classes folder with demo/App.class named, then opens it on
        // the event thread before the wizard starts.
        File jar = DemoFiles.jar(new File(dir, "app.jar"), classes, "demo/App.class");
        call(() -> {
            gui.openJar(jar);
            return null;
        });
        waitFor("the archive open", () -> gui.getJarView() != null);
        JarView view = call(() -> gui.getJarView());
        menu(gui.getJMenuBar(), "Edit", "Add Dependencies");
        Window dialog = window(JCSplitWizard.class);
        JCSplitWizard wizard = call(() -> find(dialog, JCSplitWizard.class, w -> true));
        click(dialog, "Add File");                  // files
        choose(new File(classes, "demo/App.class"));
        next(wizard);
        next(wizard);                               // manifest files: none
        addClassPath(dialog);                       // CLASSPATH
        next(wizard);
        next(wizard);                               // exclusions: the defaults
        // The window found is cast to WizardDialog to reach its dependency list. The list's model
        // is read only inside call, on the event thread.
        JList dependencies = ((WizardDialog) dialog).dependencyList;
        waitFor("the dependency page", () -> dependencies.isShowing());
        // Exactly one dependency must be offered, and it must be the helper class. Select All
        // Files then selects it so that Finish adds it.
        assertEquals(1, (int) call(() -> dependencies.getModel().getSize()));
        assertEquals("demo/util/Helper.class", call(() -> dependencies.getModel().getElementAt(0)));
        click(dialog, "Select All Files");
        call(() -> {
            wizard.getFinishButton().doClick();
            return null;
        });
        // The view's modified flag shows that Finish has acted. Only after that is the jar info's
        // dependency list checked.
        waitFor("the dependency added", () -> view.isModified());
        assertTrue(view.getJarInfo().isInDependencyList("demo/util/Helper.class"));
    }
}
