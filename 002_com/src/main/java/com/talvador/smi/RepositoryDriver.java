package com.talvador.smi;

/**
 * Stores MIB module texts by module name. A driver answers each request by
 * setting a stream on the given RepositoryIO.
 */
public interface RepositoryDriver {

  /**
   * Sets an output stream on the event; the module is stored under the
   * event's module name when the stream is closed.
   */
  void writeModule(RepositoryIO event);

  /**
   * Sets an input stream on the event for the named module; an unknown module
   * leaves the input stream unset.
   */
  void readModule(RepositoryIO event);

  void deleteModule(RepositoryIO event);

  String[] listModuleNames();
}
