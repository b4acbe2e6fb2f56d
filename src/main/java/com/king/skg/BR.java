/*
 * Data-binding variable ids, matched by name in DataBinderMapperImpl.InnerBrLookup.
 */
package com.king.skg;

public class BR {
  public static final int _all = 0;

  public static final int data = 1;

  public static final int viewmodel = 2;
}
