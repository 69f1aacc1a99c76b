/*
 * Drives a command-line conversion of a DTD, or of an existing .bom file, into an object model
 * that is written out as a .bom file and can also be turned into Java source and a sample XML
 * file. main checks the arguments and fills the shared static Properties prop1, either from a
 * definition file (setParameter, loadProperties) or from options (parseArguments). DTD2XML then
 * builds the model, CustomizeEle applies prop1 to it, and the result is validated, marshalled
 * through the static stream m_pw and handed to Generator. The static fields tdir, mapFile and
 * prop1 carry state between these steps, so CustomizeEle must run after prop1 is filled and before
 * generateJava reads tdir and mapFile.
 */
package com.borland.xml.toolkit.generator;

import com.borland.xml.toolkit.WrongRootElementException;
import com.borland.xml.toolkit.generator.model.Action;
import com.borland.xml.toolkit.generator.model.Child;
import com.borland.xml.toolkit.generator.model.Either;
import com.borland.xml.toolkit.generator.model.InterfaceName;
import com.borland.xml.toolkit.generator.model.Left;
import com.borland.xml.toolkit.generator.model.ObjectModel;
import com.borland.xml.toolkit.generator.model.Right;
import com.borland.xml.toolkit.generator.model.ValidationPolicy;
import com.borland.xml.toolkit.generator.model._Class;
import com.borland.xml.toolkit.generator.model._Interface;
import com.borland.xml.toolkit.generator.model._Package;
import com.borland.xml.toolkit.generator.property.BxProperty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Properties;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;

public class Dtd2Java
{
    /**
     * Output stream of the .bom file; opened by openFile and released by closeFile.
     */
    private static FileOutputStream m_pw;
    /**
     * Value of the tdir option or definition key, passed to every Generator constructor; stays
     * null when neither supplies it.
     */
    private static String tdir = null;
    /**
     * Settings from the definition file or from the command-line options; later read by
     * CustomizeEle.
     */
    private static Properties prop1 = null;
    /**
     * Path of a bxp file whose unmarshalled content is passed to Generator.renameClass; a bxp key
     * in the definition file replaces the -bxp option inside CustomizeEle.
     */
    private static String mapFile = null;

    /**
     * Every failed check prints a message and ends the JVM with status 0, so later steps can
     * assume the input file exists and a root element or definition file was given.
     */
    public static void main(String[] args)
    {
		if(args.length < 1) {
			System.out.println(" you must specify a dtd file or bom file to process");
			printHelp();
			System.exit(0);
		}

		if(DTD2XML.hasArgs("help",args)) {
			printHelp();
			System.exit(0);
		}
		
		// The extension test ignores case, so "Order.DTD" is accepted as well as "order.bom".
		if(args[0].toLowerCase().endsWith(".bom") || args[0].toLowerCase().endsWith(".dtd")) {
			if (!new File(args[0]).exists()) {
				System.out.println(args[0] + " is not exist");
				System.exit(0);
			}
		}
		else {
			System.out.println("you must specify a file with extention either bom or dtd");
			printHelp();
			System.exit(0);
		}

		// At least three arguments are needed, for example the input file plus "-root" and its
		// value.
		if(args.length < 3) {
			System.out.println("you must specify a dtd file name and its root element name");
			printHelp();
			System.exit(0);
		}

		if (!DTD2XML.hasArgs("root", args) && !DTD2XML.hasArgs("def", args)) {
			System.out.println(" you must specify root element name or provide a definition file");
			printHelp();
			System.exit(0);
		}
		
		mapFile = DTD2XML.getArgs("bxp", args);
		if (mapFile != null) {
			if (!isFile(mapFile)) {
				System.out.println("wrong augments, -bxp option should be be followed by a bxp file");
				System.exit(0);
			}
		}
	
		DTD2XML d2x = new DTD2XML();

		// With a definition file, the root element comes from its "root" key and options such as
		// -pkg are not read; without one, parseArguments takes them from the command line.
		String b = DTD2XML.getArgs("def", args);
		if (b != null) {
			if (isFile(b)) {
				try {
					setParameter(d2x, DTD2XML.getArgs("def", args));
				} catch(Exception e) {
					System.out.println("error: fail to open definition file.");
					System.exit(0);
				}
			}
			else {
				System.out.println("error: the -def option must followed by a def file");
				System.exit(0);
			}
		}
		else {
			parseArguments(d2x, args);
		}

		// convert from one bom file to java source files
		if (args[0].toLowerCase().endsWith(".bom")) {
			// Bom2Java always calls System.exit, so everything below runs only for .dtd input.
			Bom2Java(args);
		}
		
		// The output name keeps the input path and swaps the extension, e.g. "schemas/order.dtd"
		// becomes "schemas/order.bom".
		String bomfile = args[0].substring(0,args[0].lastIndexOf("."));
		bomfile = bomfile.concat(".bom");
		File f = new File(bomfile);
		boolean overwrite = false;
		if (DTD2XML.hasArgs("f", args)) {
			overwrite = true;
		}
		// Unless -f is given, the loop repeats until the user answers y or enters a name that does
		// not exist yet; only the first byte of the answer is read, and readNewName discards the
		// rest of that line.
		while (f.exists() && overwrite == false) {
			if (f.exists()) {
				System.out.print("A bom file has been exist, do you want override the file?");
				byte answer = 'n';
				try {
					answer = (byte)System.in.read();
				} catch(Exception e) {
					answer = 'n';
				}
				if (answer != 'Y' && answer != 'y') {
					System.out
							.println("please enter a new file name.");
					overwrite = false;
					bomfile = readNewName().trim();
				} else {
					overwrite = true;
				}
			}
			// Rebuilding the File from the possibly new name lets the loop ask again if that name
			// also exists.
			f = new File(bomfile);
		}

		try {
			d2x.generate(args[0], d2x.getRootElement());
        } catch (WrongRootElementException e) {
			System.out.println(e.getMessage());
			System.exit(0);
        } catch (Exception e) {
			System.out.println("fail to create object model, program terminated");
			System.exit(0);
        }


        // The definition file path is null when -def is absent; prop1 has already been filled at
        // this point by setParameter or parseArguments.
        ObjectModel o = CustomizeEle(d2x.getRoot(), DTD2XML.getArgs("def", args));
        AbstractList v = o.validate();
        // Nothing is written when validation reports errors; the else branch runs only when
        // validate returns null.
        if (v != null) {
			System.out.println("validation error" + v);
			ListIterator enums = v.listIterator();
			while (enums.hasNext()) {
				System.out.println("errors:" + enums.next());
            }
        } else {
			openFile(bomfile);
            try {
                o.marshal(m_pw);
            } catch (Exception e) {
				System.out
						.println("fail to marshal the object model, program terminated");
            } finally {
                if (m_pw != null)
                    closeFile();
            }
			// With -nogen the run stops after writing the .bom file.
			if(!DTD2XML.hasArgs("nogen", args)) {
				generateJava(args[0], o);
			}
        }

		// The -sample step runs whether or not validation passed; its output name comes from the
		// .bom name, e.g. "order.bom" gives "order-sample.xml".
		if(DTD2XML.hasArgs("sample", args)) {
			try {
				DTDtoDOM dd = new DTDtoDOM();

				org.w3c.dom.Document ro = dd.buildDom(d2x.getDtd(), d2x
						.getRootElement());

                // create a jdom document
                DOMBuilder db = new DOMBuilder();
                Document doc = db.build(ro);

				PrintStream pp = new PrintStream(new FileOutputStream(
						bomfile.substring(0, bomfile.lastIndexOf("."))
								.concat("-sample.xml")));

				/* indent "    ", new lines on, encoding ISO8859_1 */
				XMLOutputter xmlo  = new XMLOutputter("    ", true, "ISO8859_1");
                pp.println(xmlo.outputString(doc));
				pp.close();
			} catch(IOException ioe) {
				System.out.println("Can not find DTD");
			} catch(Exception e) {
				System.out.println("fail to create sample xml."+e);
			}
		}
    }

	/**
	 * Returns true when the path exists; File.exists also returns true for a directory.
	 */
	private static boolean isFile(String fName)
	{
		if (fName == null)
			return false;
		
		File f = new File(fName);
		if (f.exists()) {
			return true;
		} else
			return false;
	}
	
    /**
     * Generates from the in-memory model; when the Generator has no output directory, the input
     * file's parent is used, e.g. "schemas/order.dtd" gives "schemas". Exceptions are printed, not
     * rethrown.
     */
    private static void generateJava(String mname, ObjectModel o)
    {
        Generator g;        
        try {
            g = new Generator(o, tdir);
            if(g.getOutputDir() == null)
                g.setOutputDir(new File(mname).getParent());
            if (mapFile != null)
                g.renameClass(BxProperty.unmarshal(mapFile));
            g.generateAll();
        } catch (Exception e) {
            e.printStackTrace();
        }       
    }

    /**
     * Lets the Generator read the .bom file itself; unlike the other overload, no output directory
     * fallback is set here.
     */
    private static void generateJava(File xmlFile)
    {
        Generator g ;
        try {
            g = new Generator(xmlFile, tdir);
            if (mapFile != null)
                g.renameClass(BxProperty.unmarshal(mapFile));
            g.generateAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Looks for usage.txt in the directory named by the XMLTK_HOME system property, or in the
	 * current directory when it is unset; any failure prints one message.
	 */
	private static void printHelp()
	{
		String curDir = System.getProperty( "XMLTK_HOME" );
		File fi = null;
		if (curDir == null) {
			fi = new File("usage.txt");
		} else {
			fi = new File(curDir , "usage.txt");
		}

		try {

			BufferedReader bfr = new BufferedReader(new FileReader(fi));
			
			String line = bfr.readLine();
			while(line!= null) {
				// Prints 22 lines per page and waits for a byte on standard input between pages,
				// so a 50-line file shows 22, pauses, 22, pauses, then 6.
				for(int i=0; i<22; i++) {
					System.out.println(line);
					line = bfr.readLine();
					if(line == null) {
						break;
					}
				}				
				if(line!=null) {
					System.out.println("press return to continue.");
					System.in.read();
				}
			}
		} catch(Exception e) {
			System.out.println("can not find help file");
		}
	}

    /**
     * FileOutputStream truncates an existing file, which is why main confirms the overwrite first;
     * failure to create the file ends the program.
     */
    private static void openFile(String fileName)
    {
		fileName = fileName.trim();
        try {
            File f = new File(fileName);
            m_pw = new FileOutputStream(f);
        } catch (IOException e) {			
			System.out.println("Cannot create " + fileName);
			System.exit(0);
        }
    }

    private static void closeFile()
    {
        try {
            m_pw.close();
        }catch(Exception e) {
			System.out.println(e);
        }
    }

	/**
	 * Throws when the definition file cannot be opened, which main reports; a file without a
	 * "root" key ends the program.
	 */
	static void setParameter(DTD2XML d2x, String defFile) throws Exception
	{
		FileInputStream input = new FileInputStream(new File(defFile));
		loadProperties(input);
		if((String)prop1.get("root") == null) {
			System.out.println(" you must specify the root element name in the def file");
			System.exit(0);
		}
		d2x.setRootElement((String)prop1.get("root"));
	}

	/**
	 * Replaces prop1 with a new Properties object; a read error is swallowed and leaves whatever
	 * keys were parsed before it.
	 */
	static void loadProperties(FileInputStream f)
	{
		// read "key=value" or "key value" lines from the definition file
        BufferedReader pr;
        String line;

        pr = new BufferedReader(new InputStreamReader(f));
        prop1 = new Properties();
        try {
			line = pr.readLine();
			String strk = null;
			String strv = null;

			while ( line != null ) {
				line = line.trim();
				if(line.length() > 1 && (line.indexOf("=") != -1 || line.indexOf(" ") != -1)) {
					// Each line is split at its first '=', or otherwise at its first space; lines
					// shorter than two characters or with neither separator are ignored.
					if(line.indexOf("=")!=-1) {
						strk = line.substring(0,line.indexOf("=")).trim();
						strv = line.substring(line.indexOf("=") + 1).trim();
					}
					else {
						strk = line.substring(0,line.indexOf(" ")).trim();
						// For "root  order" the substring starts at the first space and trimming
						// yields "order".
						strv = line.substring(line.indexOf(" ")).trim();
					}				
					// A key repeated on a later line replaces the earlier value.
					prop1.put(strk, strv);
                }
				line = pr.readLine();
            }
            pr.close();
        } catch (Exception e) {
        }
	}

	/**
	 * Only loads the definition file with Properties.load when prop1 is still null; the keys tdir,
	 * bxp, pkg, sid, pid, int and val set model-wide values, and keys of the form "tag.suffix"
	 * customise single classes.
	 */
	static ObjectModel CustomizeEle(ObjectModel o, String definitionFile)
	{
		if (prop1 == null) {
			
			prop1 = new Properties();
			try {
				FileInputStream input = new FileInputStream(definitionFile);
				prop1.load(input);
			} catch (Exception e) {
				System.out.println("Error: can not open definition file. ");
			}
		}

		if(prop1.get("tdir") != null) {
			tdir = (String)prop1.get("tdir");
		}

		if(prop1.get("bxp") != null) {
			mapFile = (String)prop1.get("bxp");
		}

		// Either a plain package name, which gets reference name "default", or comma-separated
		// entries "ref:name[:policy]"; e.g. "m:my.model,u:my.util:overwrite" yields two packages,
		// the first defaulting to the "overwrite" policy.
		if(prop1.get("pkg") != null) {
			String pk = ((String)prop1.get("pkg")).trim();

			_Package pkg = new _Package();
			if(pk.length() < 1) {				
				System.out.println("error: pakage must have a reference name and name");
				printHelp();
				System.exit(0);
			}
			else if(pk.indexOf(",") != -1 || pk.indexOf(":") != -1) {
				StringTokenizer st = new StringTokenizer(pk, ",");
				while(st.hasMoreElements()) {
					String pn = st.nextToken();
					pkg = new _Package();
					StringTokenizer st1 = new StringTokenizer(pn, ":");
					// Fewer than two colon-separated parts end the program; parts after the third
					// are ignored.
					if(st1.countTokens() < 2) {
						System.out.println("error: pakage must have a reference name and name");
						printHelp();
						System.exit(0);
					}
					else {
						pkg.setPackageRefNameText(st1.nextToken());
						pkg.setPackageNameText(st1.nextToken());
						if(!st1.hasMoreTokens()) {
							pkg.setWritePolicyText("overwrite");
						}
						else {
							pkg.setWritePolicyText(st1.nextToken());
						}
					}
					o.add_Package(pkg);
				}
			}
			else{
				pkg.setPackageRefNameText("default");
				pkg.setPackageNameText(pk);
				pkg.setWritePolicyText("overwrite");
				o.add_Package(pkg);
			}
		}

		if(prop1.get("sid") != null) {
			o.getDtd().setSystemIdText((String)prop1.get("sid"));
		}

		if(prop1.get("pid") != null) {
			o.getDtd().setPublicIdText((String)prop1.get("pid"));
		}

		// Each comma-separated token becomes a separate _Interface on the model.
		if(prop1.get("int") != null) {
			String it = ((String)prop1.get("int")).trim();
			StringTokenizer st = new StringTokenizer(it, ",");
			while(st.hasMoreElements()) {
				_Interface intf = new _Interface();
				String it1 = st.nextToken();
				intf.setNameText(it1);
				o.add_Interface(intf);
			}
		}

		if(prop1.get("val") != null) {
			ValidationPolicy vps = new ValidationPolicy();
			Action action = new Action((String)prop1.get("val"));
			vps.addAction(action);
			o.setValidationPolicy(vps);
		}

		// For each class, every key with a dot is split at its first dot; the part before it must
		// equal the class tag name, and the part after it is matched by suffix.
		_Class[] c = o.get_Class();
		for(int i=0 ; i<c.length; i++) {
			Enumeration propNames = prop1.propertyNames();
			while(propNames.hasMoreElements()) {
				String pn = (String)propNames.nextElement();
				if(pn.indexOf(".")!= -1) {
					String cn = pn.substring(0, pn.indexOf("."));
					if (cn.equals(c[i].getTagNameText())) {
						String v = ((String)prop1.get(pn)).trim();
						if(pn.endsWith("interface-name")) {
							StringTokenizer st = new StringTokenizer(v, ",");
							while(st.hasMoreElements()) {
								String intf = st.nextToken();
								InterfaceName in = new InterfaceName(intf);
								c[i].addInterfaceName(in);
							}
						}
						else if(pn.endsWith("package-ref-name")) {
							c[i].setPackageRefNameText(v);
						}
						else if (pn.endsWith("property-name")) {
							c[i].setPropertyNameText(v);
						}
						else if(pn.endsWith("value-type")) {
							c[i].setValueTypeText(v);
						}
						else if (pn.endsWith("name")) {
							for (int j = 0; j < c.length; j++) {
								Child[] cd = c[j].getChild();
								if (cd.length > 0) {
									for (int k = 0; k < cd.length; k++) {
										// Child references are matched by the tag name passed
										// through DTD2XML.varName and then DTD2XML.initCaps.
										if (cd[k].getNameText().equals(DTD2XML.initCaps(DTD2XML.varName(cn)))) {
											cd[k].setNameText(v);
                                        }
                                    }
                                }
								Either[] eit = c[j].getEither();
								if (eit.length > 0) {
									for (int k = 0; k < eit.length; k++) {
										renameEitherChild(eit[k], DTD2XML.initCaps(DTD2XML.varName(cn)), v);
                                    }
                                }
                            }
							c[i].setNameText(v);
                        }
                    }
                }
            }
        }
		return o;
    }
	
    /**
     * Walks an Either tree depth-first, right branch then left, renaming every Child whose name
     * equals oldValue at any depth.
     */
    static void renameEitherChild(Either e, String oldValue, String newValue)
    {
        Right r = e.getRight();
        Child[] cds = r.getChild();
        
        if (cds.length > 0) {
            for (int i = 0; i < cds.length; i++) {
                if (cds[i].getNameText().equals(oldValue)) {
                    cds[i].setNameText(newValue);
                }
            }
        }

		Either[] edr = r.getEither();
        if (edr.length > 0) {
            for (int i = 0; i < edr.length; i++) {
				renameEitherChild(edr[i], oldValue, newValue);
            }
        }
        
        Left l = e.getLeft();
        Child[] cls = l.getChild();
        if (cls.length > 0) {
            for (int i = 0; i < cls.length; i++) {
                if (cls[i].getNameText().equals(oldValue)) {
                    cls[i].setNameText(newValue);
                }
            }
        }

		Either[] edl = l.getEither();
        if (edl.length > 0) {
            for (int i = 0; i < edl.length; i++) {
                renameEitherChild(edl[i], oldValue, newValue);
            }
        } else {
            return;
        }
    }

	/**
	 * With -def the .bom is unmarshalled, customised with the already loaded prop1 (definition
	 * keys such as tdir override -tdir) and generated; without it the Generator reads the file
	 * directly. Always exits afterwards.
	 */
	static void Bom2Java(String[] args)
	{
		ObjectModel o;

		tdir = DTD2XML.getArgs("tdir", args);

		if (DTD2XML.hasArgs("def", args)) {
			o = ObjectModel.unmarshal(args[0]);
			o = CustomizeEle(o, DTD2XML.getArgs("def", args));
			generateJava(args[0], o);
		} else {
			File f = new File(args[0]);
			generateJava(f);
		}
		System.exit(0);
	}
	
	/**
	 * Copies only the pkg, sid, pid, int and val options into a fresh prop1, so per-class
	 * "tag.suffix" settings are available only through a definition file; tdir and the root
	 * element are stored directly.
	 */
	static void parseArguments(DTD2XML d2x, String[] args)
	{
		tdir = DTD2XML.getArgs("tdir", args);
		d2x.setRootElement(DTD2XML.getArgs("root", args));

		prop1 = new Properties();
		if(DTD2XML.getArgs("pkg", args) != null) {
			prop1.put("pkg", DTD2XML.getArgs("pkg", args));
		}
		if(DTD2XML.getArgs("sid", args) != null) {
			prop1.put("sid", DTD2XML.getArgs("sid", args));
		}
		if(DTD2XML.getArgs("pid", args) != null) {
			prop1.put("pid", DTD2XML.getArgs("pid", args));
		}
		if(DTD2XML.getArgs("int", args) != null) {
			prop1.put("int", DTD2XML.getArgs("int", args));
		}
		if(DTD2XML.getArgs("val", args) != null) {
			prop1.put("val", DTD2XML.getArgs("val", args));
		}
	}

	/**
	 * First discards bytes up to and including the newline (10) left from the y/n answer, then
	 * returns one read of at most 1024 bytes, which still holds the line ending that the caller
	 * trims; end of input or a read error ends the program.
	 */
	static String readNewName()
	{
		byte[] bb = new byte[1024];
		try {
			int c;
			while((c = System.in.read()) != 10)
				if (c == -1) throw new IOException("end of input");
			int len = System.in.read(bb);
		
			if(len > 0) {
				return new String(bb,0,len);
			} else
				return null; 
		} catch(Exception e) {
			System.out.println("error input");
			System.exit(0);
			return null;
		}
	}
}
