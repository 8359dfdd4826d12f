package com.nornemex.soildiag;

/**
 * Data binding ids of the app. No layout declares a variable, so only the id meaning "every
 * property" exists.
 */
public class BR {
  public static final int _all = 0;
}
