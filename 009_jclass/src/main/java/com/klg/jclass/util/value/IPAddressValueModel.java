/*
 * Holds a value reported as JCIPAddress; the address constructor stores its argument through the
 * inherited setValue.
 */
package com.klg.jclass.util.value;

import com.klg.jclass.util.JCIPAddress;

public class IPAddressValueModel extends AbstractValueModel {
    public IPAddressValueModel() {
    }

    public IPAddressValueModel(JCIPAddress value) {
        setValue(value);
    }

    @Override
    public Class getValueClass() {
        return JCIPAddress.class;
    }
}
