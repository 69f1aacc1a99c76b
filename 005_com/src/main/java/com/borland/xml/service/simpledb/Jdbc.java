package com.borland.xml.service.simpledb;

import com.borland.xml.service.simpledb.jxinfo.ColumnName;
import com.borland.xml.service.simpledb.jxinfo.JxInfo;

import java.io.File;

//--------------------------------------------------------------------------------------------
//
// The class reads the information from an XML-file and translates an XML-based
// portable description of table mapping to DBMS specific. Identification of the input XML-file
// is given through the command line.
//
//--------------------------------------------------------------------------------------------
public class Jdbc {

  public Jdbc() {
  }

  //------------------------------------------------------------------------------------------
  public static void main(String args[]) {
    if(args.length==0)
    {
      System.out.println("usage: java Jdbc xml-file");
      System.exit(0);
    }

    try {

      File xmlFile = new File(args[0]);
      JxInfo jxInfo = JxInfo.unmarshal(xmlFile);
      if(jxInfo == null) {
        System.out.println("invalid xml file: \"" + args[0] + "\""); System.exit(0);
      }

      DbInfo dbInfo = new DbInfo();
      dbInfo.setDriver(jxInfo.getDriver());
      dbInfo.setUrl(jxInfo.getUrl());
      dbInfo.setTableName(jxInfo.getTable());
      dbInfo.setDocType(jxInfo.getDoctype());
      dbInfo.setPackageName(jxInfo.getPackagename());
      ColumnName cNames[] = jxInfo.getColumnName();
      for(int i = 0; i < cNames.length; i++) {
        dbInfo.addColumn(cNames[i].getText());
      }
      //output to the same directory as the xml file
      JdbcXml jx = new JdbcXml(xmlFile.getParent());
      //load driver
      jx.loadDriver(dbInfo.getDriver());
      //do it
      jx.generateAll(jxInfo.getUsername(), jxInfo.getPassword(), dbInfo);

    }catch (Exception e) {
      e.printStackTrace();
    }

  }
} // end of Jdbc
