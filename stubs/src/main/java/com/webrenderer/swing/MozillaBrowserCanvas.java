/*
 * Plain stand-in for the embedded browser component (not served by any registry; a renderer
 * is not rebuilt): an empty panel that renders nothing and keeps the certificates imported
 * into it for this run.
 */
package com.webrenderer.swing;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class MozillaBrowserCanvas extends JPanel implements IMozillaBrowserCanvas
{
  private List<X509Certificate> certificates = new ArrayList<X509Certificate>();

  public void importCertificate(X509Certificate certificate, boolean trusted)
  {
    if (trusted && !certificates.contains(certificate))
      certificates.add(certificate);
  }

  public X509Certificate[] getCertificates()
  {
    return certificates.toArray(new X509Certificate[0]);
  }
}
