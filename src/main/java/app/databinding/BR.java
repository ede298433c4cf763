package app.databinding;

/**
 * Ids of the bindable variables declared by this app's layouts, as the data-binding compiler
 * numbers them: 0 for all properties, then the variable names in alphabetical order.
 */
public class BR {
  public static final int _all = 0;

  public static final int listener = 1;

  public static final int viewModel = 2;

  static final String[] NAMES = {"_all", "listener", "viewModel"};
}
