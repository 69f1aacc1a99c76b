/*
 * Stand-in for com.webrenderer.swing.IMozillaBrowserCanvas (an embedded browser component,
 * not served by any registry; a renderer is not rebuilt). Only the certificate members that
 * the program calls.
 */
package com.webrenderer.swing;

import java.security.cert.X509Certificate;

public interface IMozillaBrowserCanvas
{
  /** Adds the certificate to the browser's certificate store; trusted marks it as trusted. */
  void importCertificate(X509Certificate certificate, boolean trusted);

  /** @return the certificates in the browser's certificate store. */
  X509Certificate[] getCertificates();
}
