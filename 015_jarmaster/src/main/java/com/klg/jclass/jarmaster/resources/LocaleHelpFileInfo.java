package com.klg.jclass.jarmaster.resources;

import java.util.ListResourceBundle;

/**
 * Names of the help pages, under docs/jarmaster/ of the JClass home, that the Help action, the
 * CLASSPATH editor, the JAR comparison and the steps of the archive wizard open.
 */
public class LocaleHelpFileInfo extends ListResourceBundle {
    static final Object[][] strings = {
	{"Action Help Contents Help File", "index.html"},
	{"Action Help Contents Title Help File", "index.html"},
	{"Action Class Path Help File", "classpath.html"},
	{"Action Compare Jars Help File", "compare.html"},
	{"Wizard Dialog Step 2", "wizard.html#archive"},
	{"Wizard Dialog Step 3", "wizard.html#filename"},
	{"Wizard Dialog Step 4", "wizard.html#selection"},
	{"Wizard Dialog Step 5", "wizard.html#manifest"},
	{"Wizard Dialog Step 6", "wizard.html#classpath"},
	{"Wizard Dialog Step 7", "wizard.html#exclusion"},
	{"Wizard Dialog Add Step 3", "wizard.html#add"},
	{"Wizard Dialog Add Step 4", "wizard.html#manifest"},
	{"Wizard Dialog Add Step 5", "wizard.html#classpath"},
	{"Wizard Dialog Add Step 6", "wizard.html#exclusion"},
	{"Wizard Dialog Add Step 7", "wizard.html#dependencies"},
    };

    public Object[][] getContents() {
	return strings;
    }
}
