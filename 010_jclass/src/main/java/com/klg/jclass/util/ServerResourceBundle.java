package com.klg.jclass.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * ServerResourceBundle is a Java ResourceBundle type that contains
 * key and Object pairs and is used to look up key values.
 *
 * @see ResourceBundle
 * @see Object
 */
public
class ServerResourceBundle extends ResourceBundle implements Serializable {
	private HashMap<String, Object> resourceMap = null;

	/**
	 * Constructs a ServerResourceBundle object from the given Map.
	 * @param _map the Map containing key value pairs.
	 */
	public ServerResourceBundle(Map<String, ? extends Object> _map) {
		// The entries are copied into a map owned by the bundle, so later changes to the caller's
		// map do not show up here.
		resourceMap = new HashMap<String, Object>(_map);
	}

    protected Object handleGetObject(String key) {
		return resourceMap.get(key);
	}

    /**
     * Lists only this bundle's own keys. Keys from a parent bundle are not included.
     */
    public Enumeration<String> getKeys() {
		return new Enumeration<String>() {
			Iterator<String> it = resourceMap.keySet().iterator();

			public boolean hasMoreElements() {
				return it.hasNext();
			}

			public String nextElement() {
				return it.next();
			}
		};
    }
}
