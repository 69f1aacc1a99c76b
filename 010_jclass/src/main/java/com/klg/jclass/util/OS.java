/*
 * Picks a platform description by matching the lowercased `os.name` and `os.version` system
 * properties against a fixed, ordered table of platform objects, and builds command arrays for
 * copying a file and for sending a file to a printer on that platform. `getCurrent` walks the
 * table in order and returns the first entry whose `matches` accepts the pair; if none does, it
 * returns a shared fallback. Unix variants run their commands through `/bin/sh -c` with
 * single-quoted arguments. The Windows variants run a double-quoted `COPY` through `cmd.exe` or
 * `command.com`, and they print by copying the file to the printer name.
 */
package com.klg.jclass.util;

/**
 * Tests for and provides current OS attributes required by other classes.
 */
public abstract class OS {

    /**
     * Returned by `getCurrent` when no table entry matches; its `getName` and both command methods
     * return null, so callers must handle null results.
     */
    private static final OS unsupported = new Unsupported();

    // order matters since Windows9x matches any Windows name
    private static final OS[] list = {
	new Windows(),
	new Windows9x(),
	new Solaris(),
	new Linux(),
	new AIX(),
	new HPUX(),
	new OS390(),
	new MacOsX()
    };

    static class Unsupported extends OS {
        public String getName() {
	    return null;
	}
	public boolean matches(String name, String version) {
	    return false;
	}
        public String[] getCopyCommandArray(String origFile, String destFile){
            return null;
	}
	public String[] getPrnFileCommandArray(String prnFileName, String printer) {
	    return null;
	}
    }

    abstract static class Unix extends OS {
	public String[] getCopyCommandArray(String origFile, String destFile) {
	    String[] command = new String[3];
	    command[0] = "/bin/sh";
	    command[1] = "-c";
	    command[2] = "cp " + shellQuote(origFile) + " " + shellQuote(destFile);
	    return command;
	}

	private static String shellQuote(String arg) {
	    // Wraps the argument in single quotes and turns each embedded quote into `'\''` (close,
	    // escaped quote, reopen), so the shell sees one literal word; for example, `a b's` becomes
	    // `'a b'\''s'`. `String.valueOf` turns a null argument into the text "null".
	    return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	public String[] getPrnFileCommandArray(String prnFileName, String printer){
	    String[] command = new String[3];
	    command[0] = "/bin/sh";
	    command[1] = "-c";
	    // Both the printer name after `-P` and the file name are quoted, so spaces or shell
	    // characters in either stay inside one argument.
	    command[2] = "lpr -P " + shellQuote(printer) + " " + shellQuote(prnFileName);
	    return command;
	}
    }

    static class Solaris extends Unix {
	public String getName() {
	    return "solaris";
	}
	public boolean matches(String name, String version) {
	    // Only lowercase text is searched for, because `getCurrent` lowercases the name before any
	    // `matches` call.
	    return name.indexOf("sunos") != -1 || name.indexOf("solaris") != -1;
	}
    }

    static class Linux extends Unix {
	public String getName() {
	    return "linux";
	}
	public boolean matches(String name, String version) {
	    return name.indexOf("linux") != -1;
	}
    }

    static class AIX extends Unix {
	public String getName() {
	    return "aix";
	}
	public boolean matches(String name, String version) {
	    return name.indexOf("aix") != -1;
	}
    }

    static class HPUX extends Unix {
	public String getName() {
	    return "hpux";
	}
	public boolean matches(String name, String version) {
	    return name.indexOf("hpux") != -1 || name.indexOf("hp-ux") != -1;
	}
    }

    static class OS390 extends Unix {
	public String getName() {
	    return "os/390";
	}
	public boolean matches(String name, String version) {
	    return name.indexOf("z/os") != -1 || name.indexOf("os/390") != -1;
	}
    }

    static class MacOsX extends Unix {
	public String getName() {
	    return "macosx";
	}
	public boolean matches(String name, String version) {
	    //check for mac in name
	    if(name.indexOf("mac") != -1) {
		// the major version is the number up to the first dot
		try {
		    // The major version is the digits before the first dot: "10.15.7" gives 10, which is
		    // accepted, while "9.2" gives 9, which is rejected.
		    int verNum = Integer.parseInt(version.substring(0, version.indexOf('.') ));
		    // if 10 or more
		    // assume its OS X
		    if(verNum < 10) {
			return false;
		    }
		    return true;
		} catch(NumberFormatException numEx) {
		    return false;
		}
	    }
	    return false;
	}
    }

    static class Windows extends OS {

        public String getName() {
	    return "windows";
	}
	public boolean matches(String name, String version) {
	    // Every Windows name matches here except "windows 95", "windows 98" and "windows me",
	    // which fall through to Windows9x.
	    return name.indexOf("windows") != -1
			&& name.indexOf("95") == -1
			&& name.indexOf("98") == -1
			&& name.indexOf(" me") == -1;
	}
        public String[] getCopyCommandArray(String origFile, String destFile){
            String[] command = new String[3];
            command[0] = "cmd.exe";
            command[1] = "/C";
            // Both paths are in double quotes so names with spaces work, and `/B` makes `COPY`
            // treat the data as binary.
            command[2] = "COPY \"" + origFile + "\" /B \"" + destFile + "\"";
            return command;
        }

	public String[] getPrnFileCommandArray(String prnFileName, String printer) {
	    // Printing reuses the copy command with the printer string as the destination, so the
	    // file's bytes are copied to whatever the printer string names.
	    return getCopyCommandArray(prnFileName, printer);
	}
    }

    static class Windows9x extends OS {

        public String getName() {
	    return "windows9x";
	}
	public boolean matches(String name, String version) {
	    // This accepts any Windows name, but because of the table order it is reached only for the
	    // 95, 98 and ME names that `Windows` rejects.
	    return name.indexOf("windows") != -1;
	}
        public String[] getCopyCommandArray(String origFile, String destFile){
            String[] command = new String[3];
            command[0] = "command.com";
            command[1] = "/C";
            command[2] = "COPY \"" + origFile + "\" /B \"" + destFile + "\"";
            return command;
        }

	public String[] getPrnFileCommandArray(String prnFileName, String printer) {
	    return getCopyCommandArray(prnFileName, printer);
	}
    }

    /**
     * Gets the current OS.
     */
    public static OS getCurrent() {
        // Lowercasing here is what lets every `matches` method compare against lowercase text
        // only.
        String name = System.getProperty("os.name").toLowerCase();
        String version = System.getProperty("os.version").toLowerCase();
        for (int i = 0; i < list.length; i++) {
	    if (list[i].matches(name, version)) {
	         return list[i];
	    }
        }
	JCDebug.println("OS", "getCurrent() unsupported OS " + name);
        return unsupported;
    }

    public abstract String getName();

    public abstract boolean matches(String name, String version);

    public abstract String[] getCopyCommandArray(String origFile, String destFile);

    public abstract String[] getPrnFileCommandArray(String prnFileName, String printer);

    public String toString() {
	return getName();
    }

}
