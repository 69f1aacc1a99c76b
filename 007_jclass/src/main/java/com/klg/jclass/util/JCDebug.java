package com.klg.jclass.util;

import java.io.PrintStream;

/**
 * A class (not meant to be instantiatable) for performing
 * debugging, error reporting, and assertion checking.
 *
 * This class is meant to be used throughout your code, and
 * turned on and off, and levels and/or tags set per requirement.
 */
public class JCDebug {

        /**
         * Whether Debug statements are printed or not.
         * This needs to be set true to print anything.
         */
        protected static boolean enabled = false;

        /**
         * The default debugging tags that should be printed.
         * By default, no tags are set, so only untagged statements will be printed.
         */
        protected static String[] tags = null;

        /**
         * The default debugging level that should be allowed.
         * This differentiates between various debugging statements.
         * By default, all levels will be printed.
         */
        protected static int level = Integer.MAX_VALUE;

        /**
         * The PrintStream to print debugging information to.
         * This defaults to System.out.
         */
        protected static PrintStream stream = System.out;

        /**
         * Assert that the given condition is true, else throw an AssertionException.
         */
        public final static void asser(boolean condition) {
                // Assertions are only checked while debugging is enabled. When it is disabled, a
                // false condition passes silently.
                if (enabled) {
                        if (!condition) {
                                throw new AssertionException();
                        }
                }
        }

        /**
         * Assert that the given condition is true, else throw an
         * AssertionException with the given message.
         */
        public final static void asser(boolean condition, String message) {
                if (enabled) {
                        if (!condition) {
                                throw new AssertionException(message);
                        }
                }
        }

        /**
         * Get the default debugging level.
         */
        public static int getLevel() {
                return level;
        }

        /**
         * Get the default debugging PrintStream.
         */
        public static PrintStream getPrintStream() {
                return stream;
        }

        /**
         * Get the default debugging tags.
         */
        public static String[] getTags() {
                return tags;
        }

        /**
         * Whether the error stream is enabled or not.
         */
        public static boolean isEnabled() {
                return enabled;
        }

        /**
         * Is the given level printable
         */
        protected static boolean isPrintableLevel(int level) {
                // Lower numbers are more important. A message prints when its level is at most the
                // configured level, so with level 2, level 1 prints and level 3 does not. The
                // default Integer.MAX_VALUE prints every level.
                if (!enabled) {
                        return false;
                }

                if (level <= JCDebug.level) {
                        return true;
                }

                return false;
        }

        /**
         * Is this tag printable by comparing string names.
         */
        protected static boolean isPrintableTag(String tag) {
                if (!enabled) {
                        return false;
                }

                // Untagged messages always print while enabled. Tagged ones print only if their
                // tag is in tags, and with no tags set none of them print.
                if (tag == null) {
                        return true;
                }

                if (tags == null) {
                        return false;
                }

                for (int i = 0; i < tags.length; i++) {
                        if (tag != null && tag.equals(tags[i])) {
                                return true;
                        }
                }

                return false;
        }

        /**
         * Print the given statement with the given debugging level.
         */
        public static void print(int level, String message) {
                print(level, null, message);
        }

        /**
         * Print the given statement with the given debugging level and tag.
         */
        public static void print(int level, String tag, String message) {
                // Both the level and the tag must pass. Either check also fails whenever debugging
                // is disabled.
                if (!isPrintableLevel(level)) {
                        return;
                }

                if (!isPrintableTag(tag)) {
                        return;
                }

                stream.print(message);
        }

        /**
         * Print the given statement with the default debugging level and tag.
         */
        public static void print(String message) {
                // Level 0 with no tag prints whenever enabled, unless the level has been set below
                // 0.
                print(0, null, message);
        }

        /**
         * Print the given statement with the given debugging tag.
         */
        public static void print(String tag, String message) {
                print(0, tag, message);
        }

        /**
         * Print a stack trace to the current debugging stream.
         */
        public static void printStackTrace() {
                // This prints even when debugging is disabled, because no level or tag is checked.
                try {
                        throw new NullPointerException("Forced Stack Trace");
                } catch (NullPointerException ne) {
                        ne.printStackTrace(stream);
                }
        }

        /**
         * Print a stack trace to the current debugging stream.
         */
        public static void printStackTrace(String message) {
                try {
                        throw new NullPointerException(message);
                } catch (NullPointerException ne) {
                        ne.printStackTrace(stream);
                }
        }

        /**
         * Print a stack trace to the current debugging stream.
         */
        public static void printStackTrace(String tag, Throwable t) {
                // Only the tag is checked, so the level is ignored. A null tag prints whenever
                // debugging is enabled.
                if (!isPrintableTag(tag)) {
                        return;
                }

                t.printStackTrace(stream);
        }

        /**
         * Print the given statement with the given debugging level.
         */
        public static void println(int level, String message) {
                println(level, null, message);
        }

        /**
         * Print the given statement with the given debugging level and tag.
         */
        public static void println(int level, String tag, String message) {
                if (!isPrintableLevel(level)) {
                        return;
                }

                if (!isPrintableTag(tag)) {
                        return;
                }

                stream.println(message);
        }

        /**
         * Print the given statement with the default debugging level and tag.
         */
        public static void println(String message) {
                println(0, null, message);
        }

        /**
         * Print the given statement with the given debugging tag.
         */
        public static void println(String tag, String message) {
                println(0, tag, message);
        }

        /**
         * Enable or disable the error stream
         */
        public static void setEnabled(boolean enabled) {
                JCDebug.enabled = enabled;
        }

        /**
         * Set the default debugging level.
         */
        public static void setLevel(int level) {
                JCDebug.level = level;
        }

        /**
         * Set the default debugging PrintStream.
         */
        public static void setPrintStream(PrintStream stream) {
                JCDebug.stream = stream;
        }

        /**
         * Set 1 default debugging tag for the debugging errors.
         */
        public static void setTag(String tag) {
                // A null tag clears all tags, leaving only untagged messages printable.
                if (tag == null) {
                        setTags(null);
                } else {
                        String[] tags = new String[1];
                        tags[0] = tag;
                        setTags(tags);
                }
        }

        /**
         * Set the default debugging tags.
         */
        public static void setTags(String[] tags) {
                // The array is stored, not copied. Later changes to it by the caller alter which
                // tags print, and getTags returns this same array.
                JCDebug.tags = tags;
        }

}
