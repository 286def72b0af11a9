/*
 * Holds one permission name as a string constant in a nested permission class.
 */
package com.aldato.b;

public final class Manifest {
  public static final class permission {
    public static final String b = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.zmu.b";
  }
}
