/*
 * resolveName always throws a NullPointerException, whatever name it receives.
 */
package com.luck.arrive.walkon;

public class StringResolver {

  public final String resolveName(String name) {
    throw null;
  }
}
