package com.borland.xml.toolkit.generator;

import com.borland.xml.toolkit.generator.model.ObjectModel;
import com.borland.xml.toolkit.generator.model._Class;

import java.io.File;
import java.util.Iterator;

/**
 * An object model with its root class found, and the file names of the generated code.
 */
public class DataModel {

	/**
	 * Thrown when the object model has no class for its root element.
	 */
	public static class MissingRootClassException extends Exception {
		public MissingRootClassException(String message) {
			super(message);
		}
	}

	private ObjectModel om;
	private _Class rootClass;

	public DataModel(ObjectModel om) throws MissingRootClassException {
		this.om = om;
		for (Iterator it = om.get_ClassList().iterator(); it.hasNext();) {
			_Class c = (_Class) it.next();
			if (c.getTagNameText().equals(om.getRootElementText()))
				rootClass = c;
		}
		if (rootClass == null)
			throw new MissingRootClassException("no class for the root element " + om.getRootElementText());
	}

	public _Class getRootClass() {
		return rootClass;
	}

	/**
	 * @return the class of the given Java name, or null
	 */
	public _Class findClass(String name) {
		for (Iterator it = om.get_ClassList().iterator(); it.hasNext();) {
			_Class c = (_Class) it.next();
			if (c.getNameText().equals(name))
				return c;
		}
		return null;
	}

	/**
	 * @return the file with the extension replaced, e.g. "order.dtd" and "bom" give "order.bom"
	 */
	public static File makeFile(File file, String extension) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot != -1)
			name = name.substring(0, dot);
		return new File(file.getParentFile(), name + "." + extension);
	}

	/**
	 * Makes the directory of the package under the output directory.
	 *
	 * @return true if the directory is there
	 */
	public static boolean makeDirs(String outputDir, String packageName) {
		File dir = new File(outputDir, getPackagePath(packageName));
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * @return the path of a class's source file relative to the output directory, e.g.
	 *         "com/acme/Order.java"
	 */
	public static String getFilePath(String packageName, String className) {
		String dir = getPackagePath(packageName);
		return (dir.length() == 0 ? "" : dir + "/") + className + ".java";
	}

	private static String getPackagePath(String packageName) {
		return (packageName == null) ? "" : packageName.replace('.', '/');
	}
}
