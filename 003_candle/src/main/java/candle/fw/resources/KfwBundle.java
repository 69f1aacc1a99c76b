/*
 * Supplies the framework's display texts as a ListResourceBundle. getContents hands the static
 * key/text table to the base class, and getBundle finds the bundle for the default locale by this
 * class's name. Some texts contain a {0} placeholder for the caller to fill in.
 */
package candle.fw.resources;

import candle.kjr.resource.Bundle;

import java.util.ResourceBundle;

/**
 * Texts of the framework, by id.
 */
public class KfwBundle extends Bundle
{
  /**
   * Each row pairs a key with its text. Looking up a key that is not listed makes getString throw
   * MissingResourceException.
   */
  static final Object[][] contents = new Object[][] {
    {"CNP", "the portal server"},
    {"KFWCERT001", "Security Certificate"},
    {"KFWCERT002", "You are connected to {0}, which has sent a security certificate.</td></tr>"},
    {"KFWCERT003", "The certificate was issued by a company you have not chosen to trust."},
    {"KFWCERT004", "The certificate has expired or is not yet valid."},
    {"KFWCERT005", "The certificate date is valid."},
    {"KFWCERT006", "The name on the certificate does not match the name of the site."},
    {"KFWCERT007", "The name on the certificate matches the name of the site."},
    {"KFWCERT008", "What do you want to do with this certificate?"},
    {"KFWCERT009", "Accept it and add it to the trusted certificates"},
    {"KFWCERT010", "Accept it for this session only"},
    {"KFWCERT011", "Do not accept it"},
    {"KFWCERT012", "OK"},
    {"KFWCERT013", "View Certificate"},
  };

  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * @return the bundle for the default locale
   */
  public static Bundle getBundle()
  {
    // ResourceBundle.getBundle caches loaded bundles, so repeated calls usually return the same
    // instance. The cast relies on the bundle found under this name extending Bundle.
    return (Bundle) ResourceBundle.getBundle(KfwBundle.class.getName());
  }
}
