/*
 * Assigns integer ids to bindable property names; _all takes zero.
 */
package com.landanex.audio;

/**
 * GENERATED CODE
 */
public class BR {
    public static final int _all = 0;

    public static final int data = 1;

    public static final int viewmodel = 2;
}
