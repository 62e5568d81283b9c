package app.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class ActivityOnboardingBinding implements ViewBinding {
  private final LinearLayout root;
  public final AppCompatButton firstButton;
  public final AppCompatButton secondButton;
  /**
   * pager is androidx.viewpager.widget.ViewPager and takes a PagerAdapter. The ViewPager2 in
   * ActivityAlertViewBinding takes a RecyclerView.Adapter instead.
   */
  public final ViewPager pager;
  public ActivityOnboardingBinding(
    LinearLayout root,
    AppCompatButton firstButton,
    AppCompatButton secondButton,
    ViewPager pager
  ) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.pager = pager;
  }
  public LinearLayout getRoot() {
    return root;
  }

  /** The buttons under the names of their ids in activity_onboarding, as OnboardingActivity reads them. */
  public AppCompatButton getBtnNext() {
    return firstButton;
  }
  public AppCompatButton getBtnPrevious() {
    return secondButton;
  }
}
