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
 * Holds the drawer screen views (layout activity_main). The root is the DrawerLayout with id
 * drawer_layout, reachable as the field drawerLayout as well as through getRoot.
 */
public final class DrawerScreenBinding implements ViewBinding {
  private final DrawerLayout rootView;
  public final LinearLayout alertsLL;
  public final MaterialButton buttonPro;
  public final MaterialButton buttonUsual;
  public final View customDark;
  public final RecyclerView dailyRv;
  public final LinearLayout dotsLayout;
  public final DrawerLayout drawerLayout;
  public final TextView feelTv;
  public final LinearLayout followMe;
  public final FrameLayout fragmentContainer;
  public final HeaderBinding header;
  public final HeaderBinding headerNews;
  public final TextView homeText;
  public final RecyclerView hourlyRv;
  public final RecyclerView infoRv;
  public final TextView lastUpdateTv;
  public final LinearLayout locationsLL;
  public final RecyclerView mainLocationsRv;
  public final AppCompatButton moreNewsButton;
  public final NestedScrollView nestedScrollView;
  public final FrameLayout newsFL;
  public final LinearLayout newsLL;
  public final ImageView newsPlaceholder;
  public final RecyclerView newsRv;
  public final SwipeRefreshLayout swipeRefreshLayout;
  public final TextView tempTv;
  public final TextView timeTv;
  public final MaterialButtonToggleGroup toggleButton;
  public final RecyclerView videosRv;
  public final ViewPager2 viewPager;
  public final View viw;
  public final ImageView weatherIv;
  public final TextView weatherTv;
  public final LinearLayout youtubeLL;
  public final ImageView youtubePlaceholder;
  public final FrameLayout ytFL;
  /**
   * Arguments bind by position with heavy type overlap: six RecyclerViews, six TextViews, six
   * LinearLayouts, three FrameLayouts, three ImageViews and two HeaderBinding values.
   * nestedScrollView extends FrameLayout and fits the FrameLayout slots. customDark and viw accept any view. A
   * swap within these groups compiles.
   */
  public DrawerScreenBinding(
    DrawerLayout rootView,
    LinearLayout alertsLL,
    MaterialButton buttonPro,
    MaterialButton buttonUsual,
    View customDark,
    RecyclerView dailyRv,
    LinearLayout dotsLayout,
    DrawerLayout drawerLayout,
    TextView feelTv,
    LinearLayout followMe,
    FrameLayout fragmentContainer,
    HeaderBinding header,
    HeaderBinding headerNews,
    TextView homeText,
    RecyclerView hourlyRv,
    RecyclerView infoRv,
    TextView lastUpdateTv,
    LinearLayout locationsLL,
    RecyclerView mainLocationsRv,
    AppCompatButton moreNewsButton,
    NestedScrollView nestedScrollView,
    FrameLayout newsFL,
    LinearLayout newsLL,
    ImageView newsPlaceholder,
    RecyclerView newsRv,
    SwipeRefreshLayout swipeRefreshLayout,
    TextView tempTv,
    TextView timeTv,
    MaterialButtonToggleGroup toggleButton,
    RecyclerView videosRv,
    ViewPager2 viewPager,
    View viw,
    ImageView weatherIv,
    TextView weatherTv,
    LinearLayout youtubeLL,
    ImageView youtubePlaceholder,
    FrameLayout ytFL
  ) {
    this.rootView = rootView;
    this.alertsLL = alertsLL;
    this.buttonPro = buttonPro;
    this.buttonUsual = buttonUsual;
    this.customDark = customDark;
    this.dailyRv = dailyRv;
    this.dotsLayout = dotsLayout;
    this.drawerLayout = drawerLayout;
    this.feelTv = feelTv;
    this.followMe = followMe;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.headerNews = headerNews;
    this.homeText = homeText;
    this.hourlyRv = hourlyRv;
    this.infoRv = infoRv;
    this.lastUpdateTv = lastUpdateTv;
    this.locationsLL = locationsLL;
    this.mainLocationsRv = mainLocationsRv;
    this.moreNewsButton = moreNewsButton;
    this.nestedScrollView = nestedScrollView;
    this.newsFL = newsFL;
    this.newsLL = newsLL;
    this.newsPlaceholder = newsPlaceholder;
    this.newsRv = newsRv;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tempTv = tempTv;
    this.timeTv = timeTv;
    this.toggleButton = toggleButton;
    this.videosRv = videosRv;
    this.viewPager = viewPager;
    this.viw = viw;
    this.weatherIv = weatherIv;
    this.weatherTv = weatherTv;
    this.youtubeLL = youtubeLL;
    this.youtubePlaceholder = youtubePlaceholder;
    this.ytFL = ytFL;
  }
  /**
   * Returns the DrawerLayout type rather than View, so drawer calls need no cast.
   */
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static DrawerScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DrawerScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id; the root itself is drawer_layout. */
  public static DrawerScreenBinding bind(View rootView) {
    return new DrawerScreenBinding(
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
