/*
 * Gives typed access to the views of the activity_main layout, inflated and bound as in the other
 * bindings. inflate builds the tree unattached and adds it to the parent on request, and bind
 * looks up each id and passes the views by position to the constructor. Besides the generically
 * named fields, the constructor fills a second set that refers to the same objects under other
 * names, and the getters return the first set under the id names. One view can thus be reached by
 * up to three names, for example contentLayout, alertsLayout and getAlertsLL. Every reference is
 * fixed at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import com.cydezo.pogodnik.R;

/**
 * Holds the drawer screen views. Here the root is the public field drawerLayout, reachable
 * directly as well as through getRoot.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Bound from the root itself, cast to DrawerLayout. A layout whose root is another class makes
   * bind throw ClassCastException.
   */
  public final DrawerLayout drawerLayout;
  public final LinearLayout contentLayout;
  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;
  /**
   * dividerView (id customDark) and bottomDivider (id viw) are typed View, so bind accepts
   * whatever view class carries those ids.
   */
  public final View dividerView;
  public final RecyclerView listView;
  public final LinearLayout bottomBar;
  /**
   * sideDrawer is the DrawerLayout with id drawer_layout, the same view as the root.
   */
  public final DrawerLayout sideDrawer;
  public final TextView headerText;
  public final LinearLayout headerLayout;
  public final FrameLayout overlayFrame;
  /**
   * topToolbar wraps the view with id header and bottomToolbar the one with id headerNews, each
   * through its own HeaderBinding.bind call.
   */
  public final HeaderBinding topToolbar;
  public final HeaderBinding bottomToolbar;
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
  /** The same views under the names the Java handlers read. */
  public final LinearLayout alertsLayout;
  /**
   * alertsLayout, alertsPager and alertsDots are the objects in contentLayout, contentPager and
   * bottomBar, found under ids alertsLL, viewPager and dotsLayout.
   */
  public final ViewPager2 alertsPager;
  public final LinearLayout alertsDots;
  /**
   * currentTemperatureText is dateText (id tempTv), currentWeatherIcon is closeIcon (weatherIv),
   * currentWeatherText is noticeText (weatherTv), feelsLikeText is headerText (feelTv) and
   * infoList is historyList (infoRv).
   */
  public final TextView currentTemperatureText;
  public final ImageView currentWeatherIcon;
  public final TextView currentWeatherText;
  public final TextView feelsLikeText;
  public final RecyclerView infoList;
  /**
   * newsRecycler, newsContent, newsPlaceholder, newsMoreButton and newsSection are feedList,
   * actionRow, avatarImage, applyButton and progressFrame (ids newsRv, newsLL, newsPlaceholder,
   * moreNewsButton and newsFL).
   */
  public final RecyclerView newsRecycler;
  public final LinearLayout newsContent;
  public final ImageView newsPlaceholder;
  public final AppCompatButton newsMoreButton;
  public final FrameLayout newsSection;
  /**
   * youTubeRecyclerView, youTubeContainer, youTubePlaceholder and youTubeSection are
   * suggestionList, footerLayout, menuIcon and bannerFrame (ids videosRv, youtubeLL,
   * youtubePlaceholder and ytFL).
   */
  public final RecyclerView youTubeRecyclerView;
  public final LinearLayout youTubeContainer;
  public final ImageView youTubePlaceholder;
  public final FrameLayout youTubeSection;
  /**
   * Arguments bind by position with heavy type overlap: six RecyclerViews, six TextViews, six
   * LinearLayouts, three FrameLayouts, three ImageViews and two HeaderBinding values. nestedScroll extends
   * FrameLayout and fits the FrameLayout slots. dividerView and bottomDivider accept any view. A
   * swap within these groups compiles.
   */
  public ActivityMainBinding(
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
    HeaderBinding topToolbar,
    HeaderBinding bottomToolbar,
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
    // Each field takes the parameter of its own name, so the order of these lines is free. What
    // must line up is the parameter list with bind's arguments.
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
    // These alias fields have no parameters of their own; each copies a reference stored above.
    // Binding the wrong view into contentPager, say, also puts it in alertsPager.
    this.alertsLayout = contentLayout;
    this.alertsPager = contentPager;
    this.alertsDots = bottomBar;
    this.currentTemperatureText = dateText;
    this.currentWeatherIcon = closeIcon;
    this.currentWeatherText = noticeText;
    this.feelsLikeText = headerText;
    this.infoList = historyList;
    this.newsRecycler = feedList;
    this.newsContent = actionRow;
    this.newsPlaceholder = avatarImage;
    this.newsMoreButton = applyButton;
    this.newsSection = progressFrame;
    this.youTubeRecyclerView = suggestionList;
    this.youTubeContainer = footerLayout;
    this.youTubePlaceholder = menuIcon;
    this.youTubeSection = bannerFrame;
  }
  /**
   * Returns the DrawerLayout type rather than View, so drawer calls need no cast.
   */
  public DrawerLayout getRoot() {
    return drawerLayout;
  }

  /**
   * Each view under the name of its id in activity_main (the fields bear the generic names),
   * as MainActivity reads them. drawer_layout is the root, the field drawerLayout.
   */
  public LinearLayout getAlertsLL() {
    // The getters follow bind's id order, so the view a getter returns is the lookup of its id
    // there.
    return contentLayout;
  }
  public MaterialButton getButtonPro() {
    return primaryButton;
  }
  public MaterialButton getButtonUsual() {
    return secondaryButton;
  }
  public View getCustomDark() {
    return dividerView;
  }
  public RecyclerView getDailyRv() {
    return listView;
  }
  public LinearLayout getDotsLayout() {
    return bottomBar;
  }
  public TextView getFeelTv() {
    return headerText;
  }
  public LinearLayout getFollowMe() {
    return headerLayout;
  }
  public FrameLayout getFragmentContainer() {
    return overlayFrame;
  }
  public HeaderBinding getHeader() {
    return topToolbar;
  }
  public HeaderBinding getHeaderNews() {
    return bottomToolbar;
  }
  public TextView getHomeText() {
    return emptyText;
  }
  public RecyclerView getHourlyRv() {
    return gridView;
  }
  public RecyclerView getInfoRv() {
    return historyList;
  }
  public TextView getLastUpdateTv() {
    return counterText;
  }
  public LinearLayout getLocationsLL() {
    return filterRow;
  }
  public RecyclerView getMainLocationsRv() {
    return tagList;
  }
  /**
   * Returns the same object as newsMoreButton, so the button can be reached by either name.
   */
  public AppCompatButton getMoreNewsButton() {
    return applyButton;
  }
  public NestedScrollView getNestedScrollView() {
    return nestedScroll;
  }
  public FrameLayout getNewsFL() {
    return progressFrame;
  }
  public LinearLayout getNewsLL() {
    return actionRow;
  }
  public RecyclerView getNewsRv() {
    return feedList;
  }
  public SwipeRefreshLayout getSwipeRefreshLayout() {
    return refreshLayout;
  }
  /**
   * Returns dateText, the view bound from id tempTv and also stored as currentTemperatureText.
   */
  public TextView getTempTv() {
    return dateText;
  }
  public TextView getTimeTv() {
    return timeText;
  }
  public MaterialButtonToggleGroup getToggleButton() {
    return toggleGroup;
  }
  public RecyclerView getVideosRv() {
    return suggestionList;
  }
  public ViewPager2 getViewPager() {
    return contentPager;
  }
  /**
   * Returns bottomDivider typed as View, so callers that need a subclass must cast.
   */
  public View getViw() {
    return bottomDivider;
  }
  public ImageView getWeatherIv() {
    return closeIcon;
  }
  public TextView getWeatherTv() {
    return noticeText;
  }
  public LinearLayout getYoutubeLL() {
    return footerLayout;
  }
  public ImageView getYoutubePlaceholder() {
    return menuIcon;
  }
  public FrameLayout getYtFL() {
    return bannerFrame;
  }

  /**
   * Inflates with no parent, so the root carries no parent layout params until it is placed.
   */
  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the layout's root, not the parent,
    // for bind to cast to DrawerLayout. A parent given here still supplies the root's layout
    // params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id; the root itself is drawer_layout. */
  public static ActivityMainBinding bind(View rootView) {
    // Every lookup runs before the constructor, in argument order, and rootView is cast twice, for
    // drawerLayout and sideDrawer. An id not found under the root yields null, which the
    // constructor stores unchecked.
    return new ActivityMainBinding(
      (DrawerLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.alertsLL),
      ViewBindings.findChildViewById(rootView, R.id.buttonPro),
      ViewBindings.findChildViewById(rootView, R.id.buttonUsual),
      ViewBindings.findChildViewById(rootView, R.id.customDark),
      ViewBindings.findChildViewById(rootView, R.id.dailyRv),
      ViewBindings.findChildViewById(rootView, R.id.dotsLayout),
      (DrawerLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.feelTv),
      ViewBindings.findChildViewById(rootView, R.id.followMe),
      ViewBindings.findChildViewById(rootView, R.id.fragment_container),
      HeaderBinding.bind(ViewBindings.findChildViewById(rootView, R.id.header)),
      HeaderBinding.bind(ViewBindings.findChildViewById(rootView, R.id.headerNews)),
      ViewBindings.findChildViewById(rootView, R.id.homeText),
      ViewBindings.findChildViewById(rootView, R.id.hourlyRv),
      ViewBindings.findChildViewById(rootView, R.id.infoRv),
      ViewBindings.findChildViewById(rootView, R.id.lastUpdateTv),
      ViewBindings.findChildViewById(rootView, R.id.locationsLL),
      ViewBindings.findChildViewById(rootView, R.id.mainLocationsRv),
      ViewBindings.findChildViewById(rootView, R.id.moreNewsButton),
      ViewBindings.findChildViewById(rootView, R.id.nestedScrollView),
      ViewBindings.findChildViewById(rootView, R.id.newsFL),
      ViewBindings.findChildViewById(rootView, R.id.newsLL),
      ViewBindings.findChildViewById(rootView, R.id.newsPlaceholder),
      ViewBindings.findChildViewById(rootView, R.id.newsRv),
      ViewBindings.findChildViewById(rootView, R.id.swipeRefreshLayout),
      ViewBindings.findChildViewById(rootView, R.id.tempTv),
      ViewBindings.findChildViewById(rootView, R.id.timeTv),
      ViewBindings.findChildViewById(rootView, R.id.toggleButton),
      ViewBindings.findChildViewById(rootView, R.id.videosRv),
      ViewBindings.findChildViewById(rootView, R.id.viewPager),
      ViewBindings.findChildViewById(rootView, R.id.viw),
      ViewBindings.findChildViewById(rootView, R.id.weatherIv),
      ViewBindings.findChildViewById(rootView, R.id.weatherTv),
      ViewBindings.findChildViewById(rootView, R.id.youtubeLL),
      ViewBindings.findChildViewById(rootView, R.id.youtubePlaceholder),
      ViewBindings.findChildViewById(rootView, R.id.ytFL)
    );
  }
}
