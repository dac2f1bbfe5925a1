/*
 * Data binding id holder with a single constant, _all, fixed at zero.
 */
package cn.miritra.yctone;

public class BR {
  public static final int _all = 0;
}
