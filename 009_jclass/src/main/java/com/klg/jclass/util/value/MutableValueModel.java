/*
 * Holds a value whose reported class defaults to Object and can be changed later; the two-argument
 * constructor sets the class before storing the value.
 */
package com.klg.jclass.util.value;

public class MutableValueModel extends AbstractValueModel {
    protected Class c = Object.class;

    public MutableValueModel() {
    }

    public MutableValueModel(Class c, Object value) {
        this.c = c;
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return c;
    }

    public void setValueClass(Class c) {
        this.c = c;
    }
}
