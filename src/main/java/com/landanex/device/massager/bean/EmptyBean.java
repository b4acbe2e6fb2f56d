/*
 * Final class with no fields or behaviour beyond a no-argument constructor.
 */
package com.landanex.device.massager.bean;

public final class EmptyBean {
    public EmptyBean() {
        super();
    }
}
