/*
 * Integer ids of the binding variables: _all 0, data 1, viewmodel 2.
 */
package com.landanex.user;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int viewmodel = 2;
}
