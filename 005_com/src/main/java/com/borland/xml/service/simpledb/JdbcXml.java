/*
 * Generates Java code from a database table. createDtd reads the table's column metadata over JDBC
 * and builds a DTD: one element for the document type, one empty element for the table and one
 * attribute per column. generateClasses writes that DTD to the output directory and runs the
 * toolkit Generator over it, and generateDbAgent fills text templates into an agent class.
 * generateAll runs the three in that order, which matters because createDtd rewrites the DbInfo
 * column map and generateClasses sets the class names that generateDbAgent substitutes. The
 * templates are loaded once, into static fields, when the class is initialized.
 */
package com.borland.xml.service.simpledb;

import com.borland.xml.toolkit.InvalidDirectoryException;
import com.borland.xml.toolkit.generator.DataModel;
import com.borland.xml.toolkit.generator.Generator;
import com.borland.xml.toolkit.generator.Translate;
import com.borland.xml.toolkit.generator.model.Child;
import com.borland.xml.toolkit.generator.model.ObjectModel;
import com.borland.xml.toolkit.generator.model._Class;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

//--------------------------------------------------------------------------------------------
//
// The class reads information from a table, constructs a DTD
// and generates classes for each element in the DTD using
// the xmlToolKit Generator.
//
//--------------------------------------------------------------------------------------------
public class JdbcXml {

  public static final String defaultClassName = "DbAgent";
  private String outputClassName = defaultClassName;
  /**
   * Null or empty means the working directory, which getOutputDir fills in when first asked.
   */
  private String outputDir     = null;
  private String  templateDir    = null;
  /**
   * When true, table and column names pass through normalizeName before they become DTD element
   * and attribute names.
   */
  private boolean normalize      = true;

  private static String tab     = "    ";
  /**
   * Appended after every template line and generated line, so output uses \r\n whatever the
   * platform.
   */
  private static String newLine = "\r\n";
  private static String template = null;
  private static String askColumnMethodTemplate = null;
  private static String setElementTemplate = null;
  private static String askColumnTemplate  = null;

  /**
   * Created by the first getInstance call; later calls return it unchanged and ignore their
   * directory arguments.
   */
  private static JdbcXml jdbcXml = null;

  static {
    // Runs once at class load. Each reader prints a message and leaves its field null when the
    // resource is absent; generateDbAgent and getTrivial then skip that part of the output.
    readTemplate();
    readAskColumnMethodTemplate();
    readSetElementTemplate();
    readAskColumnTemplate();
  }

  /**
   * Reads the resource line by line and ends each line with newLine. If reading fails, it prints
   * the stack trace and returns null, which callers treat the same as a missing template.
   */
  private static String readTemplateStream(URL url) {
    // Read and save the template file to a String
    BufferedReader in = null;
    try {
      StringBuffer sb = new StringBuffer(3 * 4096);
      in  = new BufferedReader(new InputStreamReader(url.openStream()));
      String inputLine = null;
      while ((inputLine = in.readLine()) != null)
        sb.append(inputLine).append(newLine);
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        in.close();
      } catch (Exception e) {}
    }
    return null;
  }

  private static void readTemplate() {
    URL url = null;
    // A relative resource name is resolved against this class's package.
    if((url = JdbcXml.class.getResource("DbAgent-template")) == null) {
      System.out.println("couldn't find the template \"DbAgent-template\".");
      System.out.println("\"DbAgent-java\" will not be generated");
    } else {
      template = readTemplateStream(url);
    }
  }

  private static void readAskColumnMethodTemplate() {
    URL url = null;
    if((url = JdbcXml.class.getResource("askColumnMethod-template")) == null) {
      System.out.println("couldn't find the template \"askColumnMethod-template\".");
    } else {
      askColumnMethodTemplate = readTemplateStream(url);
    }
  }
  private static void readAskColumnTemplate() {
    URL url = null;
    if((url = JdbcXml.class.getResource("askColumn-template")) == null) {
      System.out.println("couldn't find the template \"askColumn-template\".");
    } else {
      askColumnTemplate = readTemplateStream(url);
    }
  }
  private static void readSetElementTemplate() {
    URL url = null;
    if((url = JdbcXml.class.getResource("setElement-template")) == null) {
      System.out.println("couldn't find the template \"setElement-template\".");
    } else {
      setElementTemplate = readTemplateStream(url);
    }
  }

  /////////////////////////////////////////////////////////////////////////////////
  public JdbcXml() {
  }

  public JdbcXml(String outputDir) throws InvalidDirectoryException {
    setOutputDir(outputDir);
  }

  public JdbcXml(String outputDir, String templateDir) throws InvalidDirectoryException {
    setOutputDir(outputDir);
    setTemplateDir(templateDir);
  }

  public static JdbcXml getInstance() {
    if(jdbcXml == null)
      jdbcXml = new JdbcXml();

    return jdbcXml;
  }

  /**
   * The directory is applied only when this call creates the instance.
   */
  public static JdbcXml getInstance(String outputDir) throws InvalidDirectoryException {
    if(jdbcXml == null) {
      jdbcXml = new JdbcXml();
      jdbcXml.setOutputDir(outputDir);
    }

    return jdbcXml;
  }

  public static JdbcXml getInstance(String outputDir, String templateDir) throws InvalidDirectoryException {
    if(jdbcXml == null) {
      jdbcXml = new JdbcXml();
      jdbcXml.setOutputDir(outputDir);
      jdbcXml.setTemplateDir(templateDir);
    }

    return jdbcXml;
  }

  /**
   * Loading the driver class lets it register with DriverManager before createDtd connects; it
   * throws ClassNotFoundException if the class is not on the classpath.
   */
  public void loadDriver(String driver) throws ClassNotFoundException {
    Class.forName( driver );
  }

  //create DTD
  public Reader createDtd(String user, String password, DbInfo dbInfo) throws SQLException {
    Reader reader = null;
    Connection conn = null;
    try {
      // The connection is closed in the finally block below. That is fine because the returned
      // reader holds a String and needs no connection.
      conn = DriverManager.getConnection(dbInfo.getUrl(), user, password);
      reader = createDtd(conn, dbInfo);
    } finally {
      try {
        conn.close();
      }catch (Exception e) {}
    }
    return reader;
  }

  public Reader createDtd(Connection conn, DbInfo dbInfo) throws SQLException {
    ResultSet rsTable = null;
    try {

      String tableName = dbInfo.getTableName();
      DatabaseMetaData dmd = conn.getMetaData();
      // Null catalog, schema and column patterns match all. The table name is a pattern, so _ and
      // % in it act as wildcards.
      rsTable = dmd.getColumns(null, null, tableName, null);
      // No rows means the table is missing or has no columns; both generateAll overloads report
      // that case and stop.
      if(!rsTable.next())
        return null;

      // Requested names are upper-cased so the filter below ignores case. For example,
      // addColumn("id") keeps a column reported as ID.
      ArrayList columns = new ArrayList();
      for (Iterator it = dbInfo.getColumns().keySet().iterator(); it.hasNext();)
      {
        Object o = it.next();
        if (o instanceof String) {
          columns.add(((String) o).toUpperCase());
        }
      }
      // Cleared so that afterwards the map holds only columns found in the table. An empty request
      // list keeps every column.
      dbInfo.getColumns().clear();

      String entityName = (normalize) ? normalizeName(tableName) : tableName;
      StringBuffer sb = new StringBuffer(2048);
      // With doc type Orders and table ORDER_ITEMS under normalize, this writes <!ELEMENT Orders
      // (OrderItems*)> and then <!ELEMENT OrderItems EMPTY>.
      sb.append("<!ELEMENT ").append(dbInfo.getDocType()).append(" (").append(entityName).append("*)>").append(newLine);
      sb.append("<!ELEMENT ").append(entityName).append(" EMPTY>").append(newLine);

      // A do-while loop is used because the next() check above already moved to the first row.
      // continue still goes through the while test, so a skipped column does not end the loop.
      do {
        String orgName = rsTable.getString("COLUMN_NAME");
        if (columns.size() != 0 && !columns.contains(orgName.toUpperCase())) {
          continue;
        }
        String name = (normalize) ? normalizeName(orgName) : orgName;
        // Key is the name as the database reports it and value is the attribute name; getTrivial
        // later feeds both into the templates.
        dbInfo.getColumns().put(orgName, name);
        sb
        .append("<!ATTLIST ").append(entityName).append(" ").append(name)
        .append(" CDATA #IMPLIED>").append(newLine);
      } while (rsTable.next());

      return new StringReader(sb.toString());

    } finally{
      try {
        rsTable.close();
      }catch (Exception e) {

      }
    }
  }

  //generate classes based on the DTD
  public void generateClasses(Reader reader, DbInfo dbInfo) throws IOException, DataModel.MissingRootClassException {
    String docType      = dbInfo.getDocType();
    String packageName  = dbInfo.getPackageName();
    PrintWriter writer  = null;
    BufferedReader buff = null;

    try {
      //write to the output dir
      File outFile = new File(getOutputDir(), docType + ".dtd");
      writer = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));

      String line = null;
      buff = new BufferedReader(reader);
      while ((line = buff.readLine()) != null) {
        writer.println(line);
      }

      // Closed before importFromDtd reads the file, so the generator sees the whole DTD. The
      // second close in the finally block is allowed on a PrintWriter.
      writer.flush();
      writer.close();


      //import
      Generator generator = Generator.importFromDtd(outFile, docType);
      generator.setTemplateDir(getTemplateDir());
      if(packageName != null && packageName.length() > 0) {
        // Only the package named default receives the configured package name.
        generator.findPackage("default").setPackageNameText(packageName);
      }
      generator.setOutputDir(getOutputDir());

      ObjectModel om = generator.getObjectModel();
      _Class rootClass = generator.getRootClass();
      // These two class names are substituted into the agent template later. The table class is
      // set only when the root class has a first child and the generator finds a class by that
      // child's name; otherwise the previous value stays.
      dbInfo.setDocTypeClass(rootClass.getNameText());
      Child child = rootClass.getChild(0);
      if (child != null) {
        _Class docTypeChildClass = generator.findClass(child.getNameText());
        if (docTypeChildClass != null) {
          dbInfo.setTableClass(docTypeChildClass.getNameText());
        }
      }
      //save the object model
      om.marshal(DataModel.makeFile(outFile, "bom"));

      //generate
      generator.generateAll();
    } catch (InvalidDirectoryException ie) {
      ie.printStackTrace();
      // Rethrown as IOException, so a directory error reaches callers through the declared
      // exceptions.
      throw new IOException(ie.toString());
    } finally {
      try {
        buff.close();
      } catch (Exception e) {
      }
      try {
        writer.flush();
        writer.close();
      } catch (Exception e) {
      }
    }
  }

  //generate DbAgent.java
  public void generateDbAgent(DbInfo dbInfo) {

    // Without the main template no agent is written; the missing-template message was already
    // printed at class load.
    if(template == null)
      return;

    // Each placeholder in the template is replaced by its paired value. The column-based values
    // come from the map that createDtd rebuilt, so this must run after createDtd and
    // generateClasses.
    String[][] values = new String[][]{
        {"<<_packageName_>>", getPackageStatement(dbInfo)},
        {"<<_className_>>",   getOutputClassName()},
        {"<<_driver_>>",      dbInfo.getDriver()},
        {"<<_url_>>",         dbInfo.getUrl()},
        {"<<_tableName_>>",   dbInfo.getTableName()},
        {"<<_initColumns_>>", getInitColumns(dbInfo)},
        {"<<_docTypeClass_>>", dbInfo.getDocTypeClass()},
        {"<<_tableClass_>>",   dbInfo.getTableClass()},
        {"<<_setElems_>>",    getSetElements(dbInfo)},
        {"<<_askColumnMethods_>>", getAskColumnMethods(dbInfo)},
        {"<<_askColumns1_>>",      getAskColumns1(dbInfo)},
        {"<<_t_>>", tab}
    };

    String output = Translate.translate(template, values);
    //write DbAgent.java
    if(!DataModel.makeDirs(getOutputDir(), dbInfo.getPackageName()))
      return;

    String relPath = DataModel.getFilePath(dbInfo.getPackageName(), getOutputClassName());
    File  outFile  = new File(getOutputDir(), relPath);
    BufferedWriter writer = null;
    try {
      writer = new BufferedWriter(new FileWriter(outFile));
      writer.write(output);
      writer.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      //cleanup
      try {
        writer.close();
      } catch (Exception e1) {
      }
    }

  }

  public void generateAll(Connection conn, DbInfo dbInfo) throws SQLException, IOException, DataModel.MissingRootClassException {
    //create DTD
    Reader reader = createDtd(conn, dbInfo);

    // Null from createDtd means no metadata rows were found, so no files are generated.
    if(reader == null) {
      System.out.println("the table does not exist or does not have any column");
      return;
    }

    //generate classes based on DTD
    generateClasses(reader, dbInfo);

    //generate DbAgent
    generateDbAgent(dbInfo);

    // clean up
    try {
      reader.close();
    } catch (Exception e) {
    }

    return;

  }

  /**
   * Same steps as the Connection overload, except that createDtd opens and closes its own
   * connection with these credentials. The driver must therefore be loaded first, for example with
   * loadDriver.
   */
  public void generateAll(String user, String password, DbInfo dbInfo) throws SQLException, IOException, DataModel.MissingRootClassException {
    //create DTD
    Reader reader = createDtd(user, password, dbInfo);

    if(reader == null) {
      System.out.println("the table does not exist or does not have any column");
      return;
    }

    //generate classes based on DTD
    generateClasses(reader, dbInfo);

    //generate DbAgent
    generateDbAgent(dbInfo);

    // clean up
    try {
      reader.close();
    } catch (Exception e) {
    }

    return;

  }

  ///////////////////////////////////////////
  //getters and setters

  public String getTemplateDir() {
    return templateDir;
  }

  public void setTemplateDir(String templateDir) {
    this.templateDir = templateDir;
  }

  /**
   * Stores the working directory as the fallback, so later calls return the same path.
   */
  public String getOutputDir() {
    if (outputDir == null || outputDir.length() == 0)
      outputDir = System.getProperty("user.dir");
    return outputDir;
  }

  public boolean isNormalize() {
    return this.normalize;
  }

  public void setNormalize(boolean b) {
    this.normalize = b;
  }

  /**
   * A missing directory is created. A path naming an existing file uses that file's parent, and
   * anything that exists but is neither file nor directory throws.
   */
  public void setOutputDir(String outputDir) throws InvalidDirectoryException {
    if (outputDir == null || outputDir.length() == 0)
      outputDir = System.getProperty("user.dir");
    File dir = new File(outputDir);
    if (!dir.exists())
      dir.mkdirs();
    else {
      if(!dir.isDirectory()) {
        if (dir.isFile()) {
          dir = dir.getParentFile();
        } else
          throw new InvalidDirectoryException("invalid output directory: \"" + outputDir + "\"");
      }
    }

    this.outputDir = dir.getPath();
  }

  /**
   * Drops every character that is not a letter or digit. It upper-cases the first kept character
   * and the first one after each dropped run, and lower-cases the rest. For example, first_name
   * gives FirstName and ORDER ID gives OrderId; a name with no letters or digits gives an empty
   * string.
   */
  public static String normalizeName(String orgName) {
    StringBuffer sb = new StringBuffer(orgName.length());
    char[] array = orgName.toCharArray();
    boolean isUpper = true;
    for (int i = 0; i < array.length; i++)
    {
      if (Character.isLetterOrDigit(array[i])) {
        char newChar = (isUpper) ? Character.toUpperCase(array[i]) : Character.toLowerCase(array[i]);
        isUpper = false;
        sb.append(newChar);
      } else {
        isUpper = true;
      }
    }

    return sb.toString();
  }

  //extracts the package statement for DbAgent class
  private String getPackageStatement(DbInfo dbInfo) {
    String packageName = dbInfo.getPackageName();
    // An empty or null package name yields no package line.
    return (packageName == null || packageName.length() == 0) ? "" : "package " + packageName + ";" + newLine;
  }

  public void setOutputClassName(String outputClassName) {
    this.outputClassName = outputClassName;
  }

  public String getOutputClassName() {
    return this.outputClassName;
  }

  //extracts the list of column names from DbInfo
  private String getInitColumns(DbInfo dbInfo) {
    // Writes one columns.add line per database column name, indented two tabs. The lines follow
    // HashMap iteration order, which need not match the table's order.
    StringBuffer sb = new StringBuffer(50 * dbInfo.getColumns().size());
    for (Iterator it = dbInfo.getColumns().keySet().iterator();it.hasNext();)
      sb
        .append(tab).append(tab)
        .append("columns.add(")
        .append("\"").append((String)it.next()).append("\"")
        .append(");")
        .append(newLine);

    return sb.toString();
  }

  /**
   * Translates the template once per map entry and concatenates the results. <<_attrName_>> gets
   * the attribute name and <<_name_>> the database column name; itemLen only sizes the buffer. The
   * values array is reused, so each entry overwrites the previous pair.
   */
  private String getTrivial(DbInfo dbInfo, String templ, int itemLen) {
    if (templ == null)
      return "";
    String[][] values = new String[][]{
                         {"<<_attrName_>>", null},
                         {"<<_name_>>", null},
                         {"<<_t_>>", tab}
    };

    Set set = dbInfo.getColumns().entrySet();
    StringBuffer sb = new StringBuffer(itemLen * set.size());
    for (Iterator it = set.iterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry) it.next();
      values[0][1] = (String) entry.getValue();
      values[1][1] = (String) entry.getKey();
      sb.append(Translate.translate(templ, values));
    }

    return sb.toString();
  }

  private String getSetElements(DbInfo dbInfo) {
    return getTrivial(dbInfo, setElementTemplate, 40);
  }

  private String getAskColumnMethods(DbInfo dbInfo) {
    return getTrivial(dbInfo, askColumnMethodTemplate, 160);
  }

  private String getAskColumns1(DbInfo dbInfo) {
    return getTrivial(dbInfo, askColumnTemplate, 120);
  }

  private String getAskColumns2(DbInfo dbInfo) {
    return getTrivial(dbInfo, askColumnTemplate, 120);
  }
} // end of JdbcXml
