/*
 * Gathers the views of one layout so code reaches them through fields rather than lookups: a
 * LinearLayout root, a container, a header binding and a ViewPager2.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class ActivityAlertViewBinding implements ViewBinding {
  private final LinearLayout root;
  public final LinearLayout container;
  public final HeaderBinding toolbar;
  public final ViewPager2 pager;
  public ActivityAlertViewBinding(
    LinearLayout root,
    LinearLayout container,
    HeaderBinding toolbar,
    ViewPager2 pager
  ) {
    this.root = root;
    this.container = container;
    this.toolbar = toolbar;
    this.pager = pager;
  }
  /**
   * Returns the root handed to the constructor, the view that the ViewBinding interface exposes.
   */
  public LinearLayout getRoot() {
    return root;
  }
}
