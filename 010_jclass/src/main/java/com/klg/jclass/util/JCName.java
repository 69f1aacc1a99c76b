package com.klg.jclass.util;

/**
 * An object that has a name, for example to find it in saved properties.
 */
public interface JCName {

    public String getName();

    public void setName(String name);
}
