/*
 * Fixed integer ids for the binding names _all, user and viewModel.
 */
package com.solvitec.keyfreecam;

public class BR {
  public static final int _all = 0;

  public static final int user = 1;

  public static final int viewModel = 2;

}
