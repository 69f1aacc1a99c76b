/*
 * Client-side CORBA stub for the settings manager and the module interface. Each call goes either
 * over the ORB as a request or straight to a servant in the same process. Every operation runs in
 * a retry loop. When `_is_local()` is false, it writes the arguments into a request, invokes it,
 * reads the result from the reply and releases the reply; a `RemarshalException` starts the loop
 * again. When local, it gets the servant with `_servant_preinvoke`, calls the operations object
 * directly and always pairs that with `_servant_postinvoke`. Every throwable leaves through
 * `rethrow`, unchanged and unwrapped.
 */
package com.huawei.iview.corbahelpers;

import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeException;
import com.huawei.iview.corbahelpers.ModuleInterfacePackage.CrossInvokeExceptionHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Inherits delegate handling from `ObjectImpl`, so the stub only works after an ORB has given it a
 * delegate; the `_is_local`, `_request` and `_invoke` calls all go through that delegate.
 */
public class _SystemSettingsManagerInterfaceStub extends ObjectImpl implements SystemSettingsManagerInterface, ModuleInterface {

	// Constructor
	public _SystemSettingsManagerInterfaceStub() {
		super();
	}

	// Type-specific CORBA::Object operations
	public static final String[] _interfaces = {"IDL:com/huawei/iview/corbahelpers/SystemSettingsManagerInterface:1.0", "IDL:com/huawei/iview/corbahelpers/ModuleInterface:1.0"};

	/**
	 * Asks for the module name and returns the string read from the reply, or the servant's own
	 * return value when local.
	 */
	public String getModuleName() {
		org.omg.CORBA.portable.OutputStream output = null;
		org.omg.CORBA.portable.InputStream input = null;
		try {
			String result = null;
			// The loop only ends by returning or throwing; each `continue` reruns the local/remote
			// choice, because a remarshal or a failed local lookup can change which path applies.
			while (true) {
				if (!_is_local()) {
					try {
						// The `true` flag marks a two-way request, so `_invoke` waits for a reply
						// stream to read the result from.
						output = _request("getModuleName", true);
						input = this._invoke(output);
						result = input.read_string();
						return result;
					} catch (org.omg.CORBA.portable.RemarshalException remarshal) {
						// The ORB asks for the request to be rebuilt and sent again, for example
						// after a forward, so a fresh request is built on the next pass.
						continue;
					} catch (org.omg.CORBA.portable.ApplicationException appException) {
						// This operation declares no user exceptions, so any user exception in the
						// reply becomes `UNKNOWN`, with the repository id appended directly after
						// the semicolon.
						String _id = appException.getId();
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception;"
								+ _id);
					} finally {
						// Runs on every exit from an attempt. This includes failures before any
						// reply arrived, when input can still be null.
						this._releaseReply(input);
					}
				} else {
					// Passing the operations interface lets the ORB check that the servant can be
					// cast to it; a null result means the local call cannot go ahead this time.
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke(
							"getModuleName",
							com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations.class);
					// Retrying re-tests `_is_local()`, so the call may go remote on the next pass
					// instead of calling the servant.
					if (_so == null)
						continue;
					com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations _self = (com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations) _so.servant;
					try {
						// The servant's return value is passed back as is, with no marshalling, so
						// changes it makes to shared objects are seen by the caller.
						return _self.getModuleName();
					} finally {
						_servant_postinvoke(_so);
					}
				}

			}
		} catch (Throwable thrown) {
			// `rethrow` never returns; the `throw` only tells the compiler this path ends, and the
			// original throwable, checked or not, reaches the caller.
			throw rethrow(thrown);
		}
	}// getModuleName

	/**
	 * Sends one event and waits for the empty reply, so the call blocks until the receiver has
	 * handled it. A null event is passed to `InternalEventHelper.write` as is.
	 */
	public void processEvent(InternalEvent event) {
		try {
			while (true) {
				if (!_is_local()) {
					OutputStream output = null;
					InputStream input = null;
					try {
						output = _request("processEvent", true);
						// Arguments must be written in the order the receiving side reads them;
						// here that is the single event.
						InternalEventHelper.write(output, event);
						input = _invoke(output);
						// Leaves the loop at once, so the local branch below only runs when
						// `_is_local()` was true.
						break;
					} catch (RemarshalException remarshal) {
						continue;
					} catch (ApplicationException appException) {
						String id = appException.getId();
						throw new UNKNOWN("Unexpected User Exception;" + id);
					} finally {
						_releaseReply(input);
					}
				}
				// Reached only in the local case, because the remote branch either breaks,
				// continues or throws.
				ServantObject servantObject = _servant_preinvoke("processEvent", _opsClass);
				if (servantObject != null) {
					SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
					try {
						operations.processEvent(event);
						break;
					} finally {
						_servant_postinvoke(servantObject);
					}
				}
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}// processEvent

	/**
	 * Generic call entry: sends the method name, the return type name and the argument array, and
	 * returns whatever `Any` comes back.
	 */
	@Override
	public Any processCrossInvoke(String methodName, String returnType,
			Any parameters[]) throws CrossInvokeException {
		org.omg.CORBA.portable.OutputStream output = null;
		org.omg.CORBA.portable.InputStream input = null;
		try {
			org.omg.CORBA.Any result = null;
			while (true) {
				if (!_is_local()) {
					try {
						output = _request("processCrossInvoke", true);
						output.write_string(methodName);
						output.write_string(returnType);
						// The argument array goes after the two strings, using the unbounded
						// sequence helper, so any count of arguments, including zero, is sent.
						UnboundedAnyHelper.write(output, parameters);
						input = this._invoke(output);
						// The result is read as one `Any`; decoding it according to `returnType`
						// is up to the caller.
						result = input.read_any();
						return result;
					} catch (org.omg.CORBA.portable.RemarshalException remarshal) {
						continue;
					} catch (org.omg.CORBA.portable.ApplicationException appException) {
						String _id = appException.getId();

						// Only this operation maps a user exception back to a typed one: a
						// matching id is turned into `CrossInvokeException` by reading its body
						// from the exception's stream.
						if (_id.equals(CrossInvokeExceptionHelper.id())) {
                            // The exception passes through the outer `Throwable` catch and
                            // `rethrow` unchanged, so callers still see the declared checked type.
                            throw CrossInvokeExceptionHelper.read(appException.getInputStream());
        }
    else {
						// Any other user exception id has no mapping here and becomes `UNKNOWN`
						// with that id in the message.
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception;"
								+ _id);
						}
					} finally {
						this._releaseReply(input);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke(
							"processCrossInvoke",
							com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations.class);
					if (_so == null)
						continue;
					com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations _self = (com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations) _so.servant;
					try {
						// Local calls hand over the same argument array, so the servant sees the
						// caller's `Any` objects and not copies.
						return _self.processCrossInvoke(methodName,
								returnType, parameters);
					} finally {
						_servant_postinvoke(_so);
					}
				}

			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

	/**
	 * Looks up a data share by its id and returns an object reference for it, built by
	 * `DataShareInterfaceHelper` from the reply.
	 */
	public DataShareInterface getRemoteDataShare(String shareId) {
		try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        output = _request("getRemoteDataShare", true);
                        output.write_string(shareId);
                        input = _invoke(output);
                        // The helper reads an object reference from the reply and narrows it to
                        // `DataShareInterface`; a nil reference in the reply ends up as whatever
                        // the helper gives for it.
                        DataShareInterface dataShare = DataShareInterfaceHelper.read(input);
                        return dataShare;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                // _local object
                ServantObject servantObject = _servant_preinvoke("getRemoteDataShare", _opsClass);
                // A null servant object makes the loop go round and check `_is_local()` again
                // instead of failing.
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        DataShareInterface dataShare = operations.getRemoteDataShare(shareId);
                        return dataShare;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
	}

	/**
	 * Lifecycle call with no arguments and no result; a reply without an exception counts as
	 * success.
	 */
	public void initialize() {
		try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        // No arguments are written, so the request holds only the operation name.
                        output = _request("initialize", true);
                        input = _invoke(output);
                        return;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                // _local object
                ServantObject servantObject = _servant_preinvoke("initialize", _opsClass);
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        operations.initialize();
                        return;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
	}

	/**
	 * Same pattern as `initialize`, under the operation name `reinitialize`; the order of
	 * lifecycle calls is not enforced here.
	 */
	public void reinitialize() {
		try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        output = _request("reinitialize", true);
                        input = _invoke(output);
                        return;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("reinitialize", _opsClass);
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        operations.reinitialize();
                        return;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
	}

	/**
	 * Sends a `stop` request, or calls `stop` on the local servant, and waits for it to finish.
	 */
	public void stop() {
		try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        output = _request("stop", true);
                        input = _invoke(output);
                        return;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("stop", _opsClass);
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        operations.stop();
                        return;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
	}

	/**
	 * Unlike the local path, the remote path leaves the loop with `break` and returns the value it
	 * stored in `result` after the loop.
	 */
	public boolean isAlive() {
		org.omg.CORBA.portable.OutputStream output = null;
		org.omg.CORBA.portable.InputStream input = null;
		try {
			boolean result = false;
			while (true) {
				if (!_is_local()) {
					try {
						output = _request("isAlive", true);
						input = this._invoke(output);
						result = input.read_boolean();
						// The reply has already been released by the `finally` block by the time
						// `result` is returned below.
						break;
					} catch (org.omg.CORBA.portable.RemarshalException remarshal) {
						continue;
					} catch (org.omg.CORBA.portable.ApplicationException appException) {
						String _id = appException.getId();
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception;"
								+ _id);
					} finally {
						this._releaseReply(input);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke(
							"isAlive",
							com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations.class);
					if (_so == null)
						continue;
					com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations _self = (com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations) _so.servant;
					try {
						return _self.isAlive();
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
			// Only reached through the remote `break`; local calls return straight from the
			// servant.
			return result;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}// end catch-Throwable
	}

	/**
	 * A lock request with no arguments. Any pairing with `unlock` is left to the caller; the stub
	 * keeps no lock state of its own.
	 */
	public void lock() {
		try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        output = _request("lock", true);
                        input = _invoke(output);
                        return;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("lock", _opsClass);
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        operations.lock();
                        return;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
	}

	/**
	 * The counterpart request to `lock`, sent the same way; the stub does not check that a lock
	 * was taken before.
	 */
	public void unlock() {
		try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        output = _request("unlock", true);
                        input = _invoke(output);
                        return;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("unlock", _opsClass);
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        operations.unlock();
                        return;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
	}

	/**
	 * Asks the target to restart its idle timer; the stub itself keeps no timer.
	 */
	public void restartIdleTimer() {
		try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        output = _request("restartIdleTimer", true);
                        input = _invoke(output);
                        return;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("restartIdleTimer", _opsClass);
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        operations.restartIdleTimer();
                        return;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
	}

	/**
	 * Returns the idle time left as an int; the unit is set by the receiving side.
	 */
	public int getIdleTimeLeft() {
		org.omg.CORBA.portable.OutputStream output = null;
		org.omg.CORBA.portable.InputStream input = null;
		try {
			int result = 0;
			while (true) {
				if (!_is_local()) {
					try {
						output = _request("getIdleTimeLeft", true);
						input = this._invoke(output);
						// An IDL `long` is 32 bits and maps to Java `int`, so the value fits
						// without narrowing.
						result = input.read_long();
						break;
					} catch (org.omg.CORBA.portable.RemarshalException remarshal) {
						continue;
					} catch (org.omg.CORBA.portable.ApplicationException appException) {
						String _id = appException.getId();
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception;"
								+ _id);
					} finally {
						this._releaseReply(input);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke(
							"getIdleTimeLeft",
							com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations.class);
					if (_so == null)
						continue;
					com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations _self = (com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations) _so.servant;
					try {
						return _self.getIdleTimeLeft();
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
			// Holds the value read from the reply; the initial 0 is never returned, because every
			// other exit either returns or throws.
			return result;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Registers settings for a module, sending the settings class id and the module id, and
	 * returns the int id read from the reply.
	 */
	public int addClientModuleSettings(String settingsClassId, String moduleId) {
		org.omg.CORBA.portable.OutputStream output = null;
		org.omg.CORBA.portable.InputStream input = null;
		try {
			int settingsId = 0;
			while (true) {
				if (!_is_local()) {
					try {
						output = _request("addClientModuleSettings", true);
						// The settings class id is written before the module id; swapping these
						// lines would swap the values on the receiving side.
						output.write_string(settingsClassId);
						output.write_string(moduleId);
						input = this._invoke(output);
						settingsId = input.read_long();
						break;
					} catch (org.omg.CORBA.portable.RemarshalException remarshal) {
						continue;
					} catch (org.omg.CORBA.portable.ApplicationException appException) {
						String _id = appException.getId();
						throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception;"
								+ _id);
					} finally {
						this._releaseReply(input);
					}
				} else {
					org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke(
							"addClientModuleSettings",
							com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations.class);
					if (_so == null)
						continue;
					com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations _self = (com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations) _so.servant;
					try {
						return _self.addClientModuleSettings(settingsClassId,
								moduleId);
					} finally {
						_servant_postinvoke(_so);
					}
				}
			}
			// Returned only after the remote `break`, once the reply has been released.
			return settingsId;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}

	}

    /**
     * Asks for the setting with the given id to be removed and returns the boolean from the reply.
     */
    public boolean removeSetting(int vSetId) {
        try {
            while (true) {
                if (!_is_local()) {
                    OutputStream output = null;
                    InputStream input = null;
                    try {
                        output = _request("removeSetting", true);
                        // The id is sent as a 32-bit IDL `long`, so any Java `int`, including
                        // negatives, goes over unchanged.
                        output.write_long(vSetId);
                        input = _invoke(output);
                        boolean result = input.read_boolean();
                        return result;
                    } catch (RemarshalException remarshal) {
                        continue;
                    } catch (ApplicationException appException) {
                        String id = appException.getId();
                        throw new UNKNOWN("Unexpected User Exception;" + id);
                    } finally {
                        _releaseReply(input);
                    }
                }
                ServantObject servantObject = _servant_preinvoke("removeSetting", _opsClass);
                if (servantObject != null) {
                    SystemSettingsManagerInterfaceOperations operations = (SystemSettingsManagerInterfaceOperations) servantObject.servant;
                    try {
                        boolean result = operations.removeSetting(vSetId);
                        return result;
                    } finally {
                        _servant_postinvoke(servantObject);
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

	/**
	 * Returns the shared static array itself, not a copy, so writing into it would change the ids
	 * for every instance.
	 */
	public String[] _ids() {
		return _interfaces;
	}
    /**
     * Static initialisation runs in textual order, so `operationsClass` is still null here;
     * `classForName` is called once and the result is stored in both fields.
     */
    public static final Class _opsClass=(_SystemSettingsManagerInterfaceStub.operationsClass==null?(operationsClass=_SystemSettingsManagerInterfaceStub.classForName("com.huawei.iview.corbahelpers.SystemSettingsManagerInterfaceOperations")):_SystemSettingsManagerInterfaceStub.operationsClass);
    /**
     * Holds the same `Class` as `_opsClass` once class initialisation has run; it starts as null
     * because it has no initialiser.
     */
    static Class operationsClass;
    /**
     * Loads a class by name with the calling class's loader and turns the checked lookup failure
     * into an error, so the static initialiser above needs no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException classNotFound) {
            // Thrown from a static initialiser, this error makes the first use of the stub class
            // fail with `ExceptionInInitializerError`.
            throw new NoClassDefFoundError(classNotFound.getMessage());
        }
    }

    // Rethrows any throwable unchanged without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable `T` is erased, so nothing is checked at run time; callers
        // infer `T` as `RuntimeException`, which lets any throwable pass without a `throws`
        // clause.
        throw (T) thrown;
    }

}
