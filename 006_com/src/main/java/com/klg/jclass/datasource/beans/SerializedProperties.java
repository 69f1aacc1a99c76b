/*
 * Holds bean properties that can be saved to and restored from Java-serialized .ser files, or
 * loaded as a bean resource, and tracks whether they have unsaved changes. A setter that actually
 * changes a value calls setChanged, which raises a dirty flag. toFile clears that flag after a
 * successful write and then notifies the registered JCDataListeners. fromFile and fromResource
 * rebuild instances through ObjectInputStream or Beans.instantiate. The listener list and the
 * firing guard are transient, so they are not carried through serialization.
 */
package com.klg.jclass.datasource.beans;

import com.klg.jclass.datasource.LocaleBundle;
import com.klg.jclass.util.JCEnvironment;
import com.klg.jclass.util.JCListenerList;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;

public class SerializedProperties implements Serializable {

    static final long serialVersionUID =  6152977937877513889L;

	/**
	 * The .ser file.
	 */
	protected java.lang.String serializationFile;
	/**
	 * Resource name.
	 */
	protected java.lang.String resourceName;
	/**
	 * Default serialization file.
	 */
	protected java.lang.String defaultSerializationFileBase;

	/**
	 * true if serialization required.
	 */
	private boolean isSerializationRequired = false;
	/**
	 * The listeners used to notify other objects when data has changed.
	 */
	private transient JCListenerList JCDataListeners = null;
	/**
	 * true if the JCDataEvent is in firing process.
	 */
	private transient boolean isFiringJCDataEvent = false;

	// Debug
    private static final boolean TRACE = false;

	public SerializedProperties() {
	}

	public void setSerializationFile(String serializationFile) {
		// Setting an equal value, including null over null, returns early so the dirty flag is not
		// raised.
		if (isSameString(this.serializationFile, serializationFile)) {
			return;
		}
		this.serializationFile = serializationFile;
		setChanged();
	}

	public String getSerializationFile() {
		return serializationFile;
	}

	public void setResourceName(String resourceName) {
		if (isSameString(this.resourceName, resourceName)) {
			return;
		}
		this.resourceName = resourceName;
		setChanged();
	}

	public String getResourceName() {
		return resourceName;
	}

	/**
	 * A null or empty name both count as unspecified.
	 */
	public boolean isResourceNameSpecified() {
		if ((resourceName == null) || (resourceName.length() == 0)) {
			return false;
		}
		return true;
	}

	public boolean isSerializationRequired() {
		return isSerializationRequired;
	}

	public static SerializedProperties fromResource(ClassLoader loader,
			String resourceName) throws ClassNotFoundException, IOException {
	    if (resourceName != null && resourceName.length() != 0) {
            // Strips everything from the last dot and turns slashes into dots, so
            // "com/x/Props.ser" becomes "com.x.Props". Beans.instantiate then looks for a matching
            // .ser resource before falling back to the class.
            String class_name = resourceName.substring(0, resourceName.lastIndexOf(".")).replace('/', '.');
	       return (SerializedProperties)Beans.instantiate(loader, class_name);
	    }
		return null;
	}

	public static SerializedProperties fromResource(Class cls, String resourceName) throws ClassNotFoundException, IOException {
        if (resourceName != null && resourceName.length() != 0) {
			String class_name = resourceName.substring(0, resourceName.lastIndexOf(".")).replace('/', '.');
			// A null cls gives a null loader, which makes Beans.instantiate use the system class
			// loader.
			ClassLoader loader = cls == null ? null : cls.getClassLoader();

			String package_name = null;
			// Takes the package of cls, so "a.b.C" gives "a.b". A class in the default package
			// leaves this null and skips the first attempt.
			if (cls != null && cls.getName().indexOf(".") > -1) {
				package_name = cls.getName().substring(0, cls.getName().lastIndexOf("."));
			}
			
			SerializedProperties result = null;
			
			// The first attempt resolves the name relative to cls's package. Any failure here is
			// swallowed so the name as given can be tried next.
			if (package_name != null) {
				String final_name = new StringBuilder().append(package_name).append(".").append(class_name).toString();
				try {
					result = (SerializedProperties)Beans.instantiate(loader, final_name);
				} catch (Exception e) {
					result  = null;
				}
			}
			
			// This fallback attempt lets ClassNotFoundException and IOException reach the caller.
			if (result == null) {
				try {
					result = (SerializedProperties)Beans.instantiate(loader, class_name);
				} catch (ClassNotFoundException cnfe) {
					throw cnfe;
				} catch (IOException ioe) {
					throw ioe;
				}
			}
			
			return result;
        }
		return null;
	}  
	
	public static SerializedProperties fromFile(String serializationFile)
			throws FileNotFoundException, ClassNotFoundException, IOException {
		SerializedProperties dsc = null;
		// The stream is opened before the try block, so a missing file throws with nothing to
		// close; the finally block closes it even when reading fails.
		FileInputStream fis = new FileInputStream(serializationFile);
		try {
			ObjectInputStream ois = new ObjectInputStream(fis);
			dsc = (SerializedProperties) ois.readObject();
			ois.close();
		} finally {
			fis.close();
		}
		return dsc;
	}

	public static void toFile(SerializedProperties props, String serializationFile)
			throws FileNotFoundException, IOException {
		// Kept so that a failed write puts the previous path back.
		String original_file = props.getSerializationFile();
		try {
			File f = new File(serializationFile);
			// An existing read-only file is rejected before opening, with a localized message.
			if (f.exists() && !f.canWrite()) {
				Object args[] = { serializationFile };
				String msg = MessageFormat.format(LocaleBundle
						.string("File Read-only"), args);
				throw new IOException(msg);
			}
			FileOutputStream fos = new FileOutputStream(f);
			try {
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				// The path is set before writing so the stored object records the file it was
				// written to. This may raise the dirty flag, but the flag is cleared below once
				// the write succeeds.
				props.setSerializationFile(serializationFile);
				oos.writeObject(props);
				oos.flush();
				oos.close();
			} finally {
				fos.close();
			}
			props.isSerializationRequired = false;
		} catch (FileNotFoundException fnfe) {
			props.setSerializationFile(original_file);
			throw fnfe;
		} catch (IOException ioe) {
			props.setSerializationFile(original_file);
			throw ioe;
		}
		/*
		 * Notify the listeners that the properties have been written to disk.
		 */
		props.fireJCDataEvent(new JCDataEvent(props));
	}

	/**
	 * Returns null outside design time. At design time it probes numbered names upward: with base
	 * "jcdbtree", counter 0 and jcdbtree0.ser and jcdbtree1.ser present, it returns jcdbtree2.ser.
	 */
	protected static String getDefaultSerializationFile(String base, int counter) {
		String serializationFile = null;
		if (JCEnvironment.isDesignTime()) {
			serializationFile = base + counter + ".ser";
			while ((new File(serializationFile)).exists()) {
				counter++;
				serializationFile = base + counter + ".ser";
			}
		}
		return serializationFile;
	}

	protected void setDefaultSerializationFileBase(String defaultSerializationFileBase) {
		this.defaultSerializationFileBase = new String(defaultSerializationFileBase);
	}

	/**
	 * Returns the last file of the unbroken run starting at 0: with base0.ser and base1.ser
	 * present it returns base1.ser. If base0.ser is absent it returns null, even when higher
	 * numbers exist.
	 */
	public String getDefaultSerializationFileToOpen() {
		int i = 0;
		String currentSerializationFile = defaultSerializationFileBase + i + ".ser";

		String previousSerializationFile = null;

		// Find the last existing file in the numbered sequence
		while ((new File(currentSerializationFile)).exists()) {
			previousSerializationFile = currentSerializationFile;
			currentSerializationFile = defaultSerializationFileBase + ++i + ".ser";
		}

		return previousSerializationFile;
	}
	
	protected boolean isSameString(String x, String y) {
	    if ((x == null && y == null) || (x != null && y != null && x.equals(y))) {
			return true;
		}
		return false;
	}

	protected void setChanged() {
		isSerializationRequired = true;
	}

	/**
	 * Add a listener for this object to the internal listener list.
	 * @param listener the listener to add to the list
	 */
	public synchronized void addJCDataListener(JCDataListener listener) {
		JCDataListeners = JCListenerList.add(JCDataListeners, listener);
	}

	/**
	 * Remove a listener for this object from the internal listener list.
	 * @param listener the listener to remove from the list
	 */
	public synchronized void removeJCDataListener(JCDataListener listener) {
		JCDataListeners = JCListenerList.remove(JCDataListeners, listener);
	}

	/**
	 * Notify all listeners that have registered that this object has changed.
	 */
	public void fireJCDataEvent(JCDataEvent evt) {
		// A fire requested while listeners are running is dropped, not queued, which stops
		// listener-triggered loops.
		if (isFiringJCDataEvent) {
			return;
		}
		isFiringJCDataEvent = true;

		try {
			Enumeration e = JCListenerList.elements(JCDataListeners);
			while (e.hasMoreElements()) {
				JCDataListener listener = (JCDataListener) e.nextElement();
				listener.JCDataValueChanged(evt);
			}
		} finally {
			// Cleared in finally so that an exception from a listener does not block later events.
			isFiringJCDataEvent = false;
		}
	}
}
