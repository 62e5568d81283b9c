/*
 * Binds the activity_search layout, whose root is a LinearLayout, to typed fields. The inflate
 * overloads build the tree and call bind. bind reads nineteen children by id, wraps the header
 * child in a HeaderBinding, and passes everything to the constructor by position. Field names do
 * not follow the ids, so the argument order in bind is the only record of which view each field
 * holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydezo.pogodnik.R;

public final class ActivitySearchBinding implements ViewBinding {
  private final LinearLayout root;
  /**
   * Filled from the id clearHistoryTv.
   */
  public final TextView titleText;
  /**
   * logoImage is an ImageView, so menuButton or closeButton, both ImageButtons, also fit its slot.
   */
  public final ImageView logoImage;
  /**
   * Filled from the id fl.
   */
  public final FrameLayout headerFrame;
  /**
   * A nested binding built by HeaderBinding.bind from the child with id header, not a View itself.
   */
  public final HeaderBinding toolbar;
  public final LinearLayout bodyLayout;
  public final RecyclerView bodyList;
  /**
   * Filled from the id home. footerText beside it comes from homeText.
   */
  public final FrameLayout footerFrame;
  public final TextView footerText;
  public final LinearLayout footerRow;
  /**
   * Filled from the id locationBt. closeButton holds the view with id voiceBt.
   */
  public final ImageButton menuButton;
  public final FrameLayout sideFrame;
  public final LinearLayout sideLayout;
  public final RecyclerView sideList;
  public final ProgressBar syncBar;
  /**
   * filterSearch is an AppCompat SearchView. That is a LinearLayoutCompat, not a LinearLayout, so
   * it cannot be passed in a LinearLayout slot.
   */
  public final SearchView filterSearch;
  /**
   * Filled from the id selectedCity.
   */
  public final TextView emptyText;
  public final FrameLayout overlayFrame;
  public final RecyclerView overlayList;
  public final ImageButton closeButton;
  /**
   * Arguments bind by position. headerFrame, footerFrame, sideFrame and overlayFrame are
   * FrameLayouts. bodyList, sideList and overlayList are RecyclerViews. bodyLayout, footerRow and
   * sideLayout share LinearLayout with root. Swaps within a group compile.
   */
  public ActivitySearchBinding(
    LinearLayout root,
    TextView titleText,
    ImageView logoImage,
    FrameLayout headerFrame,
    HeaderBinding toolbar,
    LinearLayout bodyLayout,
    RecyclerView bodyList,
    FrameLayout footerFrame,
    TextView footerText,
    LinearLayout footerRow,
    ImageButton menuButton,
    FrameLayout sideFrame,
    LinearLayout sideLayout,
    RecyclerView sideList,
    ProgressBar syncBar,
    SearchView filterSearch,
    TextView emptyText,
    FrameLayout overlayFrame,
    RecyclerView overlayList,
    ImageButton closeButton
  ) {
    // Stores each argument as given. A null from a failed lookup in bind stays null in its field.
    this.root = root;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.headerFrame = headerFrame;
    this.toolbar = toolbar;
    this.bodyLayout = bodyLayout;
    this.bodyList = bodyList;
    this.footerFrame = footerFrame;
    this.footerText = footerText;
    this.footerRow = footerRow;
    this.menuButton = menuButton;
    this.sideFrame = sideFrame;
    this.sideLayout = sideLayout;
    this.sideList = sideList;
    this.syncBar = syncBar;
    this.filterSearch = filterSearch;
    this.emptyText = emptyText;
    this.overlayFrame = overlayFrame;
    this.overlayList = overlayList;
    this.closeButton = closeButton;
  }
  /**
   * Returns the LinearLayout root that bind cast from rootView. None of the child fields is the
   * same object.
   */
  public LinearLayout getRoot() {
    return root;
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the root's layout attributes unresolved against any container, and the
    // view unattached.
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards only when asked. attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id, in the alphabetical order of the ids. */
  public static ActivitySearchBinding bind(View rootView) {
    // Lookups return null for ids that are absent below rootView. A view whose class does not
    // match its slot throws ClassCastException here. For example, sideLayout is filled from
    // myLocations, sideList from myLocsRv, overlayFrame from suggestFL and overlayList from
    // suggestRv.
    return new ActivitySearchBinding(
      (LinearLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.clearHistoryTv),
      ViewBindings.findChildViewById(rootView, R.id.clearIv),
      ViewBindings.findChildViewById(rootView, R.id.fl),
      HeaderBinding.bind(ViewBindings.findChildViewById(rootView, R.id.header)),
      ViewBindings.findChildViewById(rootView, R.id.historyLL),
      ViewBindings.findChildViewById(rootView, R.id.historyRv),
      ViewBindings.findChildViewById(rootView, R.id.home),
      ViewBindings.findChildViewById(rootView, R.id.homeText),
      ViewBindings.findChildViewById(rootView, R.id.inputLL),
      ViewBindings.findChildViewById(rootView, R.id.locationBt),
      ViewBindings.findChildViewById(rootView, R.id.mainFL),
      ViewBindings.findChildViewById(rootView, R.id.myLocations),
      ViewBindings.findChildViewById(rootView, R.id.myLocsRv),
      ViewBindings.findChildViewById(rootView, R.id.progressBar),
      ViewBindings.findChildViewById(rootView, R.id.search),
      ViewBindings.findChildViewById(rootView, R.id.selectedCity),
      ViewBindings.findChildViewById(rootView, R.id.suggestFL),
      ViewBindings.findChildViewById(rootView, R.id.suggestRv),
      ViewBindings.findChildViewById(rootView, R.id.voiceBt)
    );
  }
}
