package com.talvador.smi.util;

import com.talvador.smi.RepositoryDriver;
import com.talvador.smi.RepositoryIO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sample implementation of in-memory Repository driver.
 */

public class MemRepositoryDriver implements RepositoryDriver {

  private final ConcurrentHashMap<String, byte[]> modules =
      new ConcurrentHashMap<String, byte[]>();

  public MemRepositoryDriver() {
  }

  /**
   * Create a output stream for an event to write to.
   *
   * @param event RepositoryIO
   */
  public void writeModule(final RepositoryIO event) {
    // The module is stored only when the stream is closed, so nothing written becomes readable
    // before close. Each later close stores the whole buffer again under the same name.
    event.setOutputStream(new ByteArrayOutputStream() {
        public final void close() throws IOException {
          super.close();
          modules.put(event.getModuleName(), toByteArray());
        }
    });
  }


  /**
   * Create a input stream for an event.
   *
   * @param event RepositoryIO
   */
  public void readModule(RepositoryIO event) {
    byte[] data;
    // An unknown module name leaves the event's input stream unset.
    if ((data = modules.get(event.getModuleName())) != null) {
      event.setInputStream(new ByteArrayInputStream(data));
    }
  }

  /**
   * Remove a module with the name encoded in the event.
   *
   * @param event RepositoryIO
   */
  public void deleteModule(RepositoryIO event) {
    modules.remove(event.getModuleName());

  }

  /**
   * List the names of all modules this driver knows.
   *
   * @return String[]
   */
  public String[] listModuleNames() {
    // This returns a snapshot of the names at the time of the call.
    return modules.keySet().toArray(new String[0]);
  }
}
