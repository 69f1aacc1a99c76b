package com.talvador.smi;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A request to a RepositoryDriver for one module: the driver sets the stream
 * to read or write the module text.
 */
public class RepositoryIO {

  private final String moduleName;
  private InputStream inputStream;
  private OutputStream outputStream;

  public RepositoryIO(String moduleName) {
    this.moduleName = moduleName;
  }

  public String getModuleName() {
    return moduleName;
  }

  public InputStream getInputStream() {
    return inputStream;
  }

  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  public OutputStream getOutputStream() {
    return outputStream;
  }

  public void setOutputStream(OutputStream outputStream) {
    this.outputStream = outputStream;
  }
}
