package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListOverlayBinding implements ViewBinding {
  private final LinearLayout root;
  public final TextView titleText;
  /**
   * logoImage is an ImageView, so menuButton or closeButton, both ImageButtons, also fit its slot.
   */
  public final ImageView logoImage;
  public final FrameLayout headerFrame;
  public final y_2 toolbar;
  public final LinearLayout bodyLayout;
  public final RecyclerView bodyList;
  public final FrameLayout footerFrame;
  public final TextView footerText;
  public final LinearLayout footerRow;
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
  public final TextView emptyText;
  public final FrameLayout overlayFrame;
  public final RecyclerView overlayList;
  public final ImageButton closeButton;
  /**
   * Arguments bind by position. headerFrame, footerFrame, sideFrame and overlayFrame are
   * FrameLayouts. bodyList, sideList and overlayList are RecyclerViews. bodyLayout, footerRow and
   * sideLayout share LinearLayout with root. Swaps within a group compile.
   */
  public ListOverlayBinding(
    LinearLayout root,
    TextView titleText,
    ImageView logoImage,
    FrameLayout headerFrame,
    y_2 toolbar,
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
  public LinearLayout getRoot() {
    return root;
  }
}
