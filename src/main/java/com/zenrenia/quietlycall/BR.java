package com.zenrenia.quietlycall;

/**
 * Ids of the data-binding variables, as the bindings' setVariable reads them.
 */
public class BR {
  /**
   * Bindings compare the raw numbers: GenerateSmsActivityBindingImpl tests 17 for viewModel, so
   * these values must not change.
   */
  public static final int _all = 0;
  public static final int anonymousDesc = 1;
  public static final int contact = 4;
  public static final int date = 5;
  public static final int durationDesc = 6;
  public static final int giveDesc = 7;
  public static final int goods = 8;
  public static final int phone = 12;
  public static final int record = 13;
  public static final int subTitle = 15;
  public static final int viewModel = 17;
}
