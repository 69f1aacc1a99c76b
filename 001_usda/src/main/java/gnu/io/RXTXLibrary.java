package gnu.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Extracts the RXTX serial libraries from the classpath and loads them.
 */
public class RXTXLibrary {

	/**
	 * Holds only libraries this class loaded successfully. A failed load leaves no entry, so a
	 * later call tries again.
	 */
	static Map<String, Boolean> loaded = new HashMap<String, Boolean>();

	public static void loadLibrary(String library) {
		// skip if already loaded
		if (isLoaded(library)) {
			return;
		}
		// determine OS
		String libSystem = getOsName() + ((is64Bit()) ? "64" : "32");
		// For example, "rxtxSerial" on 64-bit Linux resolves to
		// /libraries/rxtx/linux64/librxtxSerial.so.
		String libPackage = "/libraries/rxtx/" + libSystem + "/";
		// determine whether to prepend with lib
		String libPrefix = (isWindows()) ? "" : "lib";
		String libSuffix = (isWindows()) ? ".dll" : ".so";
		String libPath = libPackage + libPrefix + library + libSuffix;
		InputStream is = null;
		try {
			is = RXTXLibrary.class.getResourceAsStream(libPath);
			if (is != null) {
				// createTempFile needs a prefix of at least three characters. Windows has an empty
				// prefix, so it uses "tmp" instead.
				File tmpFile = File.createTempFile((libPrefix.isEmpty()) ? "tmp"
						: libPrefix, libSuffix);
				// The extracted copy lives only as long as the JVM; every call writes a fresh
				// file.
				tmpFile.deleteOnExit();
				OutputStream os = null;
				try {
					os = new FileOutputStream(tmpFile);
					byte[] b = new byte[1024];
					int len;
					// read returns -1 at end of stream, which ends the copy.
					while ((len = is.read(b)) > 0) {
						os.write(b, 0, len);
					}
				} finally {
					if (os != null) {
						try {
							os.close();
						} catch (Exception e) {
							Logger.getLogger(RXTXLibrary.class.getName())
									.log(Level.SEVERE,
											"Unable to close temp file output stream: "
													+ tmpFile.getAbsolutePath(),
											e);
						}
					}
				}
				// The output stream is already closed here, so the whole library is on disk before
				// System.load reads it by absolute path.
				try {
					System.load(tmpFile.getAbsolutePath());
					loaded.put(library, true);
				} catch (Exception e) {
					Logger.getLogger(RXTXLibrary.class.getName()).log(
							Level.SEVERE, "Unable to load library: " + libPath,
							e);
				}
			} else {
				Logger.getLogger(RXTXLibrary.class.getName()).log(
						Level.WARNING, "Unable to find library: " + libPath);
			}
		} catch (Exception e) {
			Logger.getLogger(RXTXLibrary.class.getName()).log(Level.SEVERE,
					"Unable to open library stream: " + libPath, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Logger.getLogger(RXTXLibrary.class.getName()).log(
							Level.SEVERE,
							"Unable to close library input stream: " + libPath,
							e);
				}
			}
		}
	}

	public static boolean isLoaded(String library) {
		Boolean isLoaded = loaded.get(library);
		return (isLoaded != null) ? isLoaded : false;
	}

	/**
	 * Internal method to get the operating system identifier used in the
	 * library resource path.
	 *
	 * @return A valid operating system identifier.
	 */
	protected static String getOsName() {
		// The "os.name" prefix picks the resource directory. Windows CE is already covered by
		// "Windows".
		String osName = System.getProperty("os.name");

		if (osName.startsWith("Linux")) {
			return "linux";
		} else if (osName.startsWith("AIX")) {
			return "aix";
		} else if (osName.startsWith("Mac") || osName.startsWith("Darwin")) {
			return "mac";
		} else if (osName.startsWith("Windows")
				|| osName.startsWith("Windows CE")) {
			return "win";
		} else if (osName.startsWith("Solaris") || osName.startsWith("SunOS")) {
			return "solaris";
		} else if (osName.startsWith("FreeBSD") || osName.startsWith("OpenBSD")) {
			return "bsd";
		} else {
			// Unrecognised systems look under a "noarch" directory.
			return "noarch";
		}
	}

	/**
	 * Whether native library is for Windows.
	 * 
	 * @return True if Windows, false otherwise.
	 */
	protected static boolean isWindows() {
		return "win".equals(getOsName());
	}

	/**
	 * Whether native library is for 64-bit system .
	 * 
	 * @return True if 64-bit, false otherwise.
	 */
	protected static boolean is64Bit() {
		// try to determine data model from JVM properties
		String model = System.getProperty("sun.arch.data.model",
				System.getProperty("com.ibm.vm.bitmode"));
		// The Oracle property is read first, and the IBM one only when it is absent. Only the
		// exact string "64" counts as 64-bit.
		if (model != null) {
			return "64".equals(model);
		}
		// known 64-bit architectures, anything else is treated as 32-bit
		String arch = System.getProperty("os.arch").toLowerCase();
		return ("x86_64".equals(arch) || "ia64".equals(arch)
				|| "ppc64".equals(arch) || "sparcv9".equals(arch) || "amd64"
					.equals(arch));
	}

} // public class RXTXLibrary
