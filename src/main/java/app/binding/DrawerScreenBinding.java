package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.y_2;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Holds the drawer screen views. Here the root is the public field drawerLayout, reachable
 * directly as well as through getRoot.
 */
public final class DrawerScreenBinding implements ViewBinding {
  public final DrawerLayout drawerLayout;
  public final LinearLayout contentLayout;
  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;
  public final View dividerView;
  public final RecyclerView listView;
  public final LinearLayout bottomBar;
  /**
   * sideDrawer is a second DrawerLayout, separate from the root instance returned by getRoot.
   */
  public final DrawerLayout sideDrawer;
  public final TextView headerText;
  public final LinearLayout headerLayout;
  public final FrameLayout overlayFrame;
  public final y_2 topToolbar;
  public final y_2 bottomToolbar;
  public final TextView emptyText;
  public final RecyclerView gridView;
  public final RecyclerView historyList;
  public final TextView counterText;
  public final LinearLayout filterRow;
  public final RecyclerView tagList;
  public final AppCompatButton applyButton;
  public final NestedScrollView nestedScroll;
  public final FrameLayout progressFrame;
  public final LinearLayout actionRow;
  public final ImageView avatarImage;
  public final RecyclerView feedList;
  public final SwipeRefreshLayout refreshLayout;
  public final TextView dateText;
  public final TextView timeText;
  public final MaterialButtonToggleGroup toggleGroup;
  public final RecyclerView suggestionList;
  public final ViewPager2 contentPager;
  public final View bottomDivider;
  public final ImageView closeIcon;
  public final TextView noticeText;
  public final LinearLayout footerLayout;
  public final ImageView menuIcon;
  public final FrameLayout bannerFrame;
  /**
   * Arguments bind by position with heavy type overlap: six RecyclerViews, six TextViews, six
   * LinearLayouts, three FrameLayouts, three ImageViews and two y_2 values. nestedScroll extends
   * FrameLayout and fits the FrameLayout slots. dividerView and bottomDivider accept any view. A
   * swap within these groups compiles.
   */
  public DrawerScreenBinding(
    DrawerLayout drawerLayout,
    LinearLayout contentLayout,
    MaterialButton primaryButton,
    MaterialButton secondaryButton,
    View dividerView,
    RecyclerView listView,
    LinearLayout bottomBar,
    DrawerLayout sideDrawer,
    TextView headerText,
    LinearLayout headerLayout,
    FrameLayout overlayFrame,
    y_2 topToolbar,
    y_2 bottomToolbar,
    TextView emptyText,
    RecyclerView gridView,
    RecyclerView historyList,
    TextView counterText,
    LinearLayout filterRow,
    RecyclerView tagList,
    AppCompatButton applyButton,
    NestedScrollView nestedScroll,
    FrameLayout progressFrame,
    LinearLayout actionRow,
    ImageView avatarImage,
    RecyclerView feedList,
    SwipeRefreshLayout refreshLayout,
    TextView dateText,
    TextView timeText,
    MaterialButtonToggleGroup toggleGroup,
    RecyclerView suggestionList,
    ViewPager2 contentPager,
    View bottomDivider,
    ImageView closeIcon,
    TextView noticeText,
    LinearLayout footerLayout,
    ImageView menuIcon,
    FrameLayout bannerFrame
  ) {
    this.drawerLayout = drawerLayout;
    this.contentLayout = contentLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.dividerView = dividerView;
    this.listView = listView;
    this.bottomBar = bottomBar;
    this.sideDrawer = sideDrawer;
    this.headerText = headerText;
    this.headerLayout = headerLayout;
    this.overlayFrame = overlayFrame;
    this.topToolbar = topToolbar;
    this.bottomToolbar = bottomToolbar;
    this.emptyText = emptyText;
    this.gridView = gridView;
    this.historyList = historyList;
    this.counterText = counterText;
    this.filterRow = filterRow;
    this.tagList = tagList;
    this.applyButton = applyButton;
    this.nestedScroll = nestedScroll;
    this.progressFrame = progressFrame;
    this.actionRow = actionRow;
    this.avatarImage = avatarImage;
    this.feedList = feedList;
    this.refreshLayout = refreshLayout;
    this.dateText = dateText;
    this.timeText = timeText;
    this.toggleGroup = toggleGroup;
    this.suggestionList = suggestionList;
    this.contentPager = contentPager;
    this.bottomDivider = bottomDivider;
    this.closeIcon = closeIcon;
    this.noticeText = noticeText;
    this.footerLayout = footerLayout;
    this.menuIcon = menuIcon;
    this.bannerFrame = bannerFrame;
  }
  /**
   * Returns the DrawerLayout type rather than View, so drawer calls need no cast.
   */
  public DrawerLayout getRoot() {
    return drawerLayout;
  }
}
