/*
 * Assigns the binding ids: 0 for _all and 1 for handlers, which the mapper turns back into names.
 */
package com.belvolor.chromakey;

public class BR {
  public static final int _all = 0;

  public static final int handlers = 1;
}
