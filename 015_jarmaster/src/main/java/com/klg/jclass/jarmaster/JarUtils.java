/*
 * Writes jar archives by streaming entries into a temporary zip under a lib directory and then
 * moving it over the target file, and builds comparison trees for two zip files. save picks the
 * title, target file, entry source and temporary path, then saveJar copies each entry through
 * JarInfo.findAndSaveEntry and, with a view open, appends the manifest from its table through
 * saveManifestFile. Both writers report failure through the shared saveFailed flag, which save
 * clears before writing and checks after closing the stream. updateJar resolves each entry's
 * source from a class path before calling save. compareJars marks added, removed or changed
 * entries as CompareNode trees whose package nodes addParentsToTree creates once per name.
 */
package com.klg.jclass.jarmaster;

import com.klg.jclass.swing.JCMDIFrame;
import com.klg.jclass.util.jar.JarEntry;
import com.klg.jclass.util.jar.JarInfo;
import com.klg.jclass.util.jar.ManifestTable;
import com.klg.jclass.util.swing.JCMessageHelper;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class JarUtils {

  /**
   * Deflater level for the output stream, replaced by the GUI's current setting on each save when
   * a GUI exists; NO_COMPRESSION makes saveJar pass compressed=false for every entry and the
   * manifest.
   */
  protected Integer          compressionLevel = new Integer(Deflater.BEST_COMPRESSION);
  protected GUI              gui;
  protected JarView          view;
  protected ManifestTable    manifestTable;
  /**
   * Set by saveJar or saveManifestFile when an entry cannot be written, so save can reject the
   * temporary jar after the whole loop has run.
   */
  private boolean            saveFailed;

  public JarUtils(GUI gui) {
    this.gui = gui;
  }

  /**
   * The title is the top frame's title when a view exists, else the file's absolute path, else
   * jarName; the target file defaults to a file named by that title.
   */
  protected void save(File file, Iterator jarEntries, String jarName) {
    JCMDIFrame topFrame = null;
    if (gui != null) {
      view = gui.getJarView();
      topFrame = (JCMDIFrame) gui.getMDIPane().getTopFrame();
    } else {
      view = null;
    }
    Iterator jarEntriesIter = null;
    String title;
    if (view != null) {
      manifestTable = view.getManifestTable();
      title = topFrame.getTitle();
    } else if (file != null) {
      title = file.getAbsolutePath();
    } else {
      title = jarName;
    }
    // jarName falls back to the title, so entries without a location are read from the jar being
    // saved, e.g. a null jarName with file /a/b.jar reads them from /a/b.jar.
    if (jarName == null) {
      jarName = title;
    }
    boolean exists = false;
    if (file == null)
      file = new File(title);
    if (file.exists())
      exists = true;

    // Entries passed in are used only when no view exists; with a view, the view's own file list
    // is written instead.
    if (view == null && jarEntries != null)
      jarEntriesIter = jarEntries;
    else
      jarEntriesIter = view.getJarInfo().getFileList();
    String tempJarName = null;

    // With a GUI the temporary jar is jclassHome plus lib/temp.jar; otherwise the jclass.home
    // property is normalised to forward slashes with a trailing slash, e.g. C:\jc becomes
    // C:/jc/lib/temp.jar on a backslash platform, and without the property temp.jar goes in the
    // working directory.
    if (gui != null) {
      File dir = new File(GUI.jclassHome + "lib");
      if (!dir.exists()) {
        dir.mkdirs();
      }
      tempJarName = GUI.jclassHome + "lib/temp.jar";
    } else {
      String homeDir = System.getProperty("jclass.home");
      String fullPath = "";
      if (homeDir == null) {
        tempJarName = "temp.jar";
      } else {
        fullPath = homeDir.replace(GUI.fileSeparator.charAt(0), '/');
        if (!fullPath.endsWith("/")) {
          fullPath = fullPath + "/";
        }
        File dir = new File(fullPath + "lib");
        if (!dir.exists()) {
          dir.mkdirs();
        }
        tempJarName = fullPath + "lib/temp.jar";
      }
    }

    try {
      // Writing to a temporary file first keeps the existing target intact until every entry has
      // been written.
      ZipOutputStream jarOutputStream = new ZipOutputStream(new FileOutputStream(tempJarName));
      if (gui != null) {
        compressionLevel = gui.getCurrentCompression();
      }
      jarOutputStream.setLevel(compressionLevel.intValue());
      saveFailed = false;
      saveJar(jarEntriesIter, jarOutputStream, jarName);
      jarOutputStream.flush();
      jarOutputStream.close();
      // An empty IOException sends a partial save to the same error dialog as a real I/O failure,
      // before the target is deleted.
      if (saveFailed)
        throw new IOException();
      if (exists == true)
        file.delete();
      File f = new File(tempJarName);
      // Files.move copies and deletes where a rename across file systems fails.
      Files.move(f.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      // With a view, the tree is refreshed from the saved jar, the modified flag cleared and the
      // frame renamed to the new path; with only a GUI, the saved jar opens in a new frame.
      if (view != null) {
        updateJarTreeModel(file.getAbsolutePath(), view.getJarInfo());
        view.setModified(false);
        gui.renameMDIFrame(topFrame, file.getAbsolutePath());
      } else if (gui != null) {
        JCMDIFrame newFrame = JarView.createJarViewFrame(file, gui);
        gui.addMDIFrame(newFrame);
      }
      if (gui != null)
        gui.addRecentFile(file.getAbsolutePath());
    } catch (IOException ioe) {
      JarMasterLocaleManager localeManager = JarMasterLocaleManager
          .getDefault();
      JCMessageHelper.showError(localeManager.getString("SaveJarError"), localeManager
          .getString("JarNotSavedMessage"));
    }
  }

  /**
   * Reopens the saved jar and passes each entry's uncompressed size, compressed size, time and the
   * jar path to info; read errors are swallowed, so the tree keeps its previous values.
   */
  protected void updateJarTreeModel(String jar, JarInfo info) {
    jar = jar.replace(GUI.fileSeparator.charAt(0), '/');
    ZipFile zipFile = null;
    ZipEntry zipEntry = null;
    try {
      zipFile = new ZipFile(jar);
      for (Enumeration enumeration = zipFile.entries(); (enumeration != null) && enumeration.hasMoreElements();) {
        zipEntry = (ZipEntry) enumeration.nextElement();
        if (zipEntry == null)
          continue;
        info.updateJarEntry(zipEntry.getName(), new Long(zipEntry.getSize()), new Long(zipEntry
            .getCompressedSize()), zipEntry.getTime(), jar);
      }
      zipFile.close();
    } catch (IOException ioe) {}
  }

  /**
   * An entry with a null location is read from jarName, others from their location with separators
   * normalised. A failed entry shows an error and sets saveFailed, but the loop goes on with the
   * rest.
   */
  protected void saveJar(Iterator jarEntries, ZipOutputStream jout, String jarName) {
    boolean compressed = true;
    if (compressionLevel.intValue() == Deflater.NO_COMPRESSION)
      compressed = false;
    while (jarEntries.hasNext()) {
      JarEntry entry = (JarEntry) jarEntries.next();
      String location = entry.getLocation();
      String filePath = null;
      if (location == null)
        filePath = jarName;
      else
        filePath = location.replace(GUI.fileSeparator.charAt(0), '/');
      String entryName = entry.getFileName();
      // With a view, the listed manifest is skipped because it is regenerated from the manifest
      // table after all other entries, and only when that table is not empty.
      if (view != null && entryName.equalsIgnoreCase("META-INF/MANIFEST.MF"))
        continue;
      if (!JarInfo.findAndSaveEntry(jout, entryName, filePath, compressed)) {
        saveFailed = true;
        JarMasterLocaleManager localeManager = JarMasterLocaleManager
            .getDefault();
        JCMessageHelper.showError(localeManager.getString("SaveJarError"), localeManager
            .getString("ErrorDuringSaveMessage"));
      }
    }
    if (view != null) {
      if (manifestTable.getManifestEntries().size() > 0)
        saveManifestFile("META-INF/MANIFEST.MF", jout, compressed);
    }
  }

  /**
   * A stored entry needs its size and CRC set before putNextEntry, so the manifest is first
   * rendered into a buffer and checksummed; a compressed entry can be streamed straight into the
   * zip.
   */
  protected void saveManifestFile(String entryName, ZipOutputStream jout, boolean compressed) {
    try {
      ZipEntry zipEntry = new ZipEntry(entryName);
      if (!compressed) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        manifestTable.writeManifest(byteOut);
        byteOut.close();
        byte[] bytes = byteOut.toByteArray();
        CheckedInputStream cis = new CheckedInputStream(new ByteArrayInputStream(bytes),
            new CRC32());
        // read through the checked stream to compute the CRC of the manifest
        byte[] readBuffer = new byte[bytes.length];
        cis.read(readBuffer, 0, readBuffer.length);
        long cs = cis.getChecksum().getValue();
        cis.close();
        zipEntry.setSize(new Long(bytes.length));
        zipEntry.setCrc(cs);
        jout.putNextEntry(zipEntry);
        jout.write(bytes, 0, bytes.length);
      } else {
        jout.putNextEntry(zipEntry);
        manifestTable.writeManifest(jout);
      }
    } catch (IOException ioe) {
      // The error is not shown here; save sees the flag after the stream is closed and reports it.
      saveFailed = true;
    }
  }

  /**
   * updates a jar file
   */
  public void updateJar(String jarName, Iterator jarEntries, String classPath) {
    // ensure that there are no entries with duplicate names
    Hashtable entries = new Hashtable();
    // The Hashtable is keyed by file name, so a later entry with the same name replaces an earlier
    // one, and the save order follows the table rather than the iterator.
    while (jarEntries.hasNext()) {
      JarEntry entry = (JarEntry) jarEntries.next();
      String fName = entry.getFileName();
      // The manifest keeps no location, so it is copied from the jar being updated.
      if (fName.equals("META-INF/MANIFEST.MF")) {
        entries.put(fName, entry);
        continue;
      }
      // The location is the first class path directory or archive containing the name; when none
      // holds it, the entry is read back from the jar being updated.
      String location = getLocationFromClassPath(fName, classPath);
      if (location == null) {
        jarName = jarName.replace(GUI.fileSeparator.charAt(0), '/');
        location = jarName;
      }
      entry.setLocation(location);
      entries.put(fName, entry);
    }
    save(null, entries.values().iterator(), jarName);
  }

  /**
   * Attaches child to the node for its parent name, creating and registering that node in hash
   * when absent. Recursion climbs further only for a newly created node, because an existing one
   * is already linked to its ancestors; a null parent name puts the child directly under root.
   */
  protected void addParentsToTree(String path, CompareNode child, Hashtable hash, CompareNode root) {
    String parentName = JarInfo.getPackageName(path);
    boolean added = false;
    if (parentName == null) {
      root.addChild(child);
      return;
    }
    CompareNode packageNode = null;
    if (hash.containsKey(parentName)) {
      added = true;
      packageNode = (CompareNode) hash.get(parentName);
    } else {
      packageNode = new CompareNode(parentName, false);
      hash.put(parentName, packageNode);
    }
    packageNode.addChild(child);
    if (added == true)
      return;
    addParentsToTree(parentName, packageNode, hash, root);
  }

  /**
   * compares two jar files
   */
  public void compareJars(ZipFile jar1, ZipFile jar2, Hashtable hash, CompareNode root) {
    // Entries are indexed by name; hash collects every differing entry node and every package node
    // created for them.
    Hashtable jar1Entries = new Hashtable();
    Hashtable jar2Entries = new Hashtable();
    ZipEntry entry = null;
    String name = null;
    CompareNode child = null;

    for (Enumeration e = jar1.entries(); e.hasMoreElements();) {
      entry = (ZipEntry) e.nextElement();
      name = entry.getName();
      jar1Entries.put(name, entry);
    }
    for (Enumeration e2 = jar2.entries(); e2.hasMoreElements();) {
      entry = (ZipEntry) e2.nextElement();
      name = entry.getName();
      jar2Entries.put(name, entry);
      if (jar1Entries.containsKey(name)) {
        long jar2Size = entry.getSize();
        long jar2Time = entry.getTime();
        ZipEntry entry1 = (ZipEntry) jar1Entries.get(name);
        long jar1Size = entry1.getSize();
        long jar1Time = entry1.getTime();
        // Both size and time are compared, so an entry whose bytes match but whose timestamp
        // differs is still reported as changed; both jar flags mark it as present in each jar.
        if (jar2Size != jar1Size || jar2Time != jar1Time) {
          // same name but different size or timestamp
          child = new CompareNode(name, true);
          child.setJar1(true);
          child.setJar2(true);
          hash.put(name, child);
          addParentsToTree(name, child, hash, root);
        }
      } else {
        // file exists in jar2 but not jar1
        child = new CompareNode(name, true);
        child.setJar2(true);
        hash.put(name, child);
        addParentsToTree(name, child, hash, root);
      }
    }
    // A third pass over jar1 finds names that jar2 lacks and flags them as present in jar1 only.
    for (Enumeration e3 = jar1Entries.keys(); e3.hasMoreElements();) {
      String key = (String) e3.nextElement();
      if (!jar2Entries.containsKey(key)) {
        jar2Entries.put(key, jar1Entries.get(key));
        child = new CompareNode(key, true);
        child.setJar1(true);
        hash.put(key, child);
        addParentsToTree(key, child, hash, root);
      }
    }
  }

  /**
   * Scans the class path, or java.class.path when none is given, and returns the first element
   * that holds fName as a file under a directory or as an archive entry. Archive elements also
   * come back with a trailing slash, e.g. lib/a.jar yields lib/a.jar/. Missing or unreadable
   * elements are skipped, and null means no match.
   */
  protected String getLocationFromClassPath(String fName, String classpath) {
    if (classpath == null)
      classpath = System.getProperty("java.class.path");
    classpath = classpath.replace(GUI.fileSeparator.charAt(0), '/');
    StringTokenizer st = new StringTokenizer(classpath, GUI.pathSeparator);
    String tmpToken = null;
    while (st.hasMoreTokens()) {
      tmpToken = st.nextToken();
      if (!tmpToken.endsWith("/")) {
        tmpToken = tmpToken + "/";
      }
      File f = new File(tmpToken);
      if (!f.exists())
        continue;
      if (f.isDirectory()) {
        f = new File(tmpToken + fName);
        if (f.exists()) {
          return tmpToken;
        }
      } else {
        // check using fName
        ZipFile zipFile = null;
        try {
          zipFile = new ZipFile(tmpToken);
          ZipEntry zipEntry = zipFile.getEntry(fName);
          zipFile.close();
          if (zipEntry != null)
            return tmpToken;
        } catch (IOException ioe) {
          continue;
        }
      }
    }
    return null;
  }

  public void saveModifiedJars() {
    JInternalFrame frames[] = gui.getMDIPane().getAllFrames();
    if (frames == null || frames.length == 0)
      return;
    for (int i = 0; i < frames.length; i++) {
      JCMDIFrame frame = (JCMDIFrame) frames[i];
      // Only frames whose first content component is a modified JarView trigger the prompt.
      Component component = frame.getContentPane().getComponent(0);
      if (component instanceof JarView && ((JarView) component).isModified()) {
        JarMasterLocaleManager localeManager = gui.getLocaleManager();
        String message = MessageFormat.format(localeManager.getString("SaveJarQuery"),
            new Object[] { ((JarView) component).getJarName() });
        String title = localeManager.getString("SaveJar");
        int ret = JOptionPane.showConfirmDialog(gui, message, title,
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (ret == JOptionPane.YES_OPTION) {
          // The frame is raised first because save takes its title and target from the MDI pane's
          // top frame.
          frame.toFront();
          save(null, null, null);
        }
      }
    }
  }

}
