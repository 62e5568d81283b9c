package app.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class PagerTabsBinding implements ViewBinding {
  private final LinearLayout root;
  public final AppCompatButton btnNext;
  public final AppCompatButton btnPrevious;
  /**
   * pager is androidx.viewpager.widget.ViewPager and takes a PagerAdapter. The ViewPager2 in
   * ToolbarPagerBinding takes a RecyclerView.Adapter instead.
   */
  public final ViewPager pager;
  public PagerTabsBinding(
    LinearLayout root,
    AppCompatButton firstButton,
    AppCompatButton secondButton,
    ViewPager pager
  ) {
    this.root = root;
    this.btnNext = firstButton;
    this.btnPrevious = secondButton;
    this.pager = pager;
  }
  public LinearLayout getRoot() {
    return root;
  }
}
