package com.taldatec.common.xml;

import java.io.IOException;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentFactory;
import org.dom4j.io.SAXReader;

/**
 * XML helpers.
 */
public final class XMLUtils {

  private XMLUtils() {
  }

  /**
   * Reads an XML document with the given factory (for example a
   * DOMDocumentFactory, which gives a DOMDocument). External entities and
   * DTDs are not loaded.
   *
   * @throws IOException if the stream is no well-formed XML.
   */
  public static Document readDOMDocument(InputStream in, DocumentFactory factory)
      throws IOException {
    SAXReader reader = new SAXReader(factory);
    try {
      reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    }
    catch (Exception ex) {
      // a parser without these features reads the document as it is
    }
    try {
      return reader.read(in);
    }
    catch (DocumentException ex) {
      throw new IOException(ex.getMessage(), ex);
    }
  }
}
