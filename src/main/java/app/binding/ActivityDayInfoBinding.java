/*
 * Gives typed, named access to the views of the activity_day_info layout. inflate builds the tree
 * with attachToRoot false, adds it to the parent when asked and passes it to bind. bind looks up
 * every id under the root and hands the views by position to the constructor, which only stores
 * them. The getters then return those fields under the names of the ids, so tracing a view runs
 * from getter to field to its argument in bind. A binding never changes its views, so a freshly
 * inflated tree needs a new instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydezo.pogodnik.R;

import com.cydezo.pogodnik.views.SyncNestedScrollView;

/**
 * Holds the settings views. Every field is final and public except root, which callers reach only
 * through getRoot.
 */
public final class ActivityDayInfoBinding implements ViewBinding {
  private final LinearLayout root;
  public final ImageButton backButton;
  /**
   * recyclerFirst through recyclerThirteenth are, in order, the views with ids chanceRv, dateRv,
   * dewPointRv, feelLikeRv, humidityRv, pressureRv, propertyRv, snowChanceRv, timeRv, uvIndexRv,
   * weatherRv, windGustRv and windRv, as bind passes them.
   */
  public final RecyclerView recyclerFirst;
  public final RecyclerView recyclerSecond;
  public final RecyclerView recyclerThird;
  /**
   * switchFirst through switchEleventh are, in order, dewPointSwitch, feelLikeSwitch,
   * humiditySwitch, precipChanceSwitch, precipSizeSwitch, pressureSwitch, snowSwitch, tempSwitch,
   * uvIndexSwitch, windGustSwitch and windSpeedSwitch.
   */
  public final SwitchCompat switchFirst;
  /**
   * rowFirst through rowTwelfth are, in order, dewpointLl, feelLikeLl, humidityLl, precipSizeLl,
   * precipitationLl, pressureLl, settings, snowLl, tempLl, uvIndexLl, windGustLl and windSpeedLl.
   */
  public final LinearLayout rowFirst;
  public final LinearLayout rowSecond;
  public final RecyclerView recyclerFourth;
  public final SwitchCompat switchSecond;
  /**
   * This is not a view but a nested binding, which bind builds with HeaderBinding.bind from the
   * view with id header. The header's views are reached through it.
   */
  public final HeaderBinding toolbar;
  public final LinearLayout rowThird;
  public final RecyclerView recyclerFifth;
  public final SwitchCompat switchThird;
  /**
   * titleText, subtitleText, footerText, labelFirst and labelSecond are TextViews. SwitchCompat
   * extends TextView, so any switch also compiles in these slots. Likewise backButton, an
   * ImageButton, fits the ImageView slot of iconImage.
   */
  public final TextView titleText;
  /**
   * iconImage is moonIv. The text slots are illuminationTv (titleText), moonriseTv (subtitleText),
   * phaseTv (footerText), sunriseTv (labelFirst) and sunsetTv (labelSecond).
   */
  public final ImageView iconImage;
  public final TextView subtitleText;
  /**
   * Bound from id nestedScrollView. The lookup's result is cast to SyncNestedScrollView, so a view
   * of another class under that id makes bind throw ClassCastException.
   */
  public final SyncNestedScrollView scrollView;
  public final TextView footerText;
  public final SwitchCompat switchFourth;
  public final LinearLayout rowFourth;
  public final SwitchCompat switchFifth;
  public final LinearLayout rowFifth;
  public final LinearLayout rowSixth;
  public final RecyclerView recyclerSixth;
  public final SwitchCompat switchSixth;
  public final RecyclerView recyclerSeventh;
  public final LinearLayout rowSeventh;
  public final RecyclerView recyclerEighth;
  public final LinearLayout rowEighth;
  public final SwitchCompat switchSeventh;
  public final TextView labelFirst;
  public final TextView labelSecond;
  public final LinearLayout rowNinth;
  public final SwitchCompat switchEighth;
  public final RecyclerView recyclerNinth;
  public final LinearLayout rowTenth;
  public final RecyclerView recyclerTenth;
  public final SwitchCompat switchNinth;
  public final RecyclerView recyclerEleventh;
  public final LinearLayout rowEleventh;
  public final RecyclerView recyclerTwelfth;
  public final SwitchCompat switchTenth;
  public final RecyclerView recyclerThirteenth;
  public final LinearLayout rowTwelfth;
  public final SwitchCompat switchEleventh;
  /**
   * Arguments bind by position and many share a type: thirteen RecyclerViews, eleven SwitchCompats
   * and twelve row LinearLayouts besides root. Swapping two arguments of one type still compiles
   * and binds the wrong view, so call sites must keep this exact order.
   */
  public ActivityDayInfoBinding(
    LinearLayout root,
    ImageButton backButton,
    RecyclerView recyclerFirst,
    RecyclerView recyclerSecond,
    RecyclerView recyclerThird,
    SwitchCompat switchFirst,
    LinearLayout rowFirst,
    LinearLayout rowSecond,
    RecyclerView recyclerFourth,
    SwitchCompat switchSecond,
    HeaderBinding toolbar,
    LinearLayout rowThird,
    RecyclerView recyclerFifth,
    SwitchCompat switchThird,
    TextView titleText,
    ImageView iconImage,
    TextView subtitleText,
    SyncNestedScrollView scrollView,
    TextView footerText,
    SwitchCompat switchFourth,
    LinearLayout rowFourth,
    SwitchCompat switchFifth,
    LinearLayout rowFifth,
    LinearLayout rowSixth,
    RecyclerView recyclerSixth,
    SwitchCompat switchSixth,
    RecyclerView recyclerSeventh,
    LinearLayout rowSeventh,
    RecyclerView recyclerEighth,
    LinearLayout rowEighth,
    SwitchCompat switchSeventh,
    TextView labelFirst,
    TextView labelSecond,
    LinearLayout rowNinth,
    SwitchCompat switchEighth,
    RecyclerView recyclerNinth,
    LinearLayout rowTenth,
    RecyclerView recyclerTenth,
    SwitchCompat switchNinth,
    RecyclerView recyclerEleventh,
    LinearLayout rowEleventh,
    RecyclerView recyclerTwelfth,
    SwitchCompat switchTenth,
    RecyclerView recyclerThirteenth,
    LinearLayout rowTwelfth,
    SwitchCompat switchEleventh
  ) {
    // Arguments are stored as given, with no check. A null surfaces only when a caller uses that
    // field.
    this.root = root;
    // Each field takes the parameter of the same name, so these lines may come in any order. Only
    // the parameter list must match bind's argument order.
    this.backButton = backButton;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.switchFirst = switchFirst;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.recyclerFourth = recyclerFourth;
    this.switchSecond = switchSecond;
    this.toolbar = toolbar;
    this.rowThird = rowThird;
    this.recyclerFifth = recyclerFifth;
    this.switchThird = switchThird;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.switchFourth = switchFourth;
    this.rowFourth = rowFourth;
    this.switchFifth = switchFifth;
    this.rowFifth = rowFifth;
    this.rowSixth = rowSixth;
    this.recyclerSixth = recyclerSixth;
    this.switchSixth = switchSixth;
    this.recyclerSeventh = recyclerSeventh;
    this.rowSeventh = rowSeventh;
    this.recyclerEighth = recyclerEighth;
    this.rowEighth = rowEighth;
    this.switchSeventh = switchSeventh;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.rowNinth = rowNinth;
    this.switchEighth = switchEighth;
    this.recyclerNinth = recyclerNinth;
    this.rowTenth = rowTenth;
    this.recyclerTenth = recyclerTenth;
    this.switchNinth = switchNinth;
    this.recyclerEleventh = recyclerEleventh;
    this.rowEleventh = rowEleventh;
    this.recyclerTwelfth = recyclerTwelfth;
    this.switchTenth = switchTenth;
    this.recyclerThirteenth = recyclerThirteenth;
    this.rowTwelfth = rowTwelfth;
    this.switchEleventh = switchEleventh;
  }
  /**
   * Returns LinearLayout instead of the View declared by ViewBinding, so callers need no cast.
   */
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Each view under the name of its id in activity_day_info (the fields bear the generic names),
   * as DayInfoActivity reads them.
   */
  public ImageButton getBackBt() {
    // The getters run in the same order as bind's lookups. Each getter returns the view from the
    // lookup at the same position after the root; getBackBt, for example, is the backBt lookup.
    return backButton;
  }
  public RecyclerView getChanceRv() {
    return recyclerFirst;
  }
  public RecyclerView getDateRv() {
    return recyclerSecond;
  }
  public RecyclerView getDewPointRv() {
    return recyclerThird;
  }
  public SwitchCompat getDewPointSwitch() {
    return switchFirst;
  }
  /**
   * The id is dewpointLl with a lower-case p, unlike dewPointRv and dewPointSwitch, and the getter
   * keeps that spelling.
   */
  public LinearLayout getDewpointLl() {
    return rowFirst;
  }
  public LinearLayout getFeelLikeLl() {
    return rowSecond;
  }
  public RecyclerView getFeelLikeRv() {
    return recyclerFourth;
  }
  public SwitchCompat getFeelLikeSwitch() {
    return switchSecond;
  }
  /**
   * Returns the nested HeaderBinding, so the header's own views are one level further down.
   */
  public HeaderBinding getHeader() {
    return toolbar;
  }
  public LinearLayout getHumidityLl() {
    return rowThird;
  }
  public RecyclerView getHumidityRv() {
    return recyclerFifth;
  }
  public SwitchCompat getHumiditySwitch() {
    return switchThird;
  }
  public TextView getIlluminationTv() {
    return titleText;
  }
  public ImageView getMoonIv() {
    return iconImage;
  }
  public TextView getMoonriseTv() {
    return subtitleText;
  }
  public SyncNestedScrollView getNestedScrollView() {
    return scrollView;
  }
  public TextView getPhaseTv() {
    return footerText;
  }
  /**
   * precipChanceSwitch sorts after dewPointSwitch, feelLikeSwitch and humiditySwitch. That makes
   * it the fourth switch argument in bind, and so switchFourth.
   */
  public SwitchCompat getPrecipChanceSwitch() {
    return switchFourth;
  }
  public LinearLayout getPrecipSizeLl() {
    return rowFourth;
  }
  public SwitchCompat getPrecipSizeSwitch() {
    return switchFifth;
  }
  public LinearLayout getPrecipitationLl() {
    return rowFifth;
  }
  public LinearLayout getPressureLl() {
    return rowSixth;
  }
  public RecyclerView getPressureRv() {
    return recyclerSixth;
  }
  public SwitchCompat getPressureSwitch() {
    return switchSixth;
  }
  public RecyclerView getPropertyRv() {
    return recyclerSeventh;
  }
  /**
   * The id settings names a LinearLayout row, rowSeventh, bound like the ids ending in Ll.
   */
  public LinearLayout getSettings() {
    return rowSeventh;
  }
  public RecyclerView getSnowChanceRv() {
    return recyclerEighth;
  }
  public LinearLayout getSnowLl() {
    return rowEighth;
  }
  public SwitchCompat getSnowSwitch() {
    return switchSeventh;
  }
  public TextView getSunriseTv() {
    return labelFirst;
  }
  public TextView getSunsetTv() {
    return labelSecond;
  }
  public LinearLayout getTempLl() {
    return rowNinth;
  }
  public SwitchCompat getTempSwitch() {
    return switchEighth;
  }
  public RecyclerView getTimeRv() {
    return recyclerNinth;
  }
  public LinearLayout getUvIndexLl() {
    return rowTenth;
  }
  public RecyclerView getUvIndexRv() {
    return recyclerTenth;
  }
  public SwitchCompat getUvIndexSwitch() {
    return switchNinth;
  }
  public RecyclerView getWeatherRv() {
    return recyclerEleventh;
  }
  public LinearLayout getWindGustLl() {
    return rowEleventh;
  }
  public RecyclerView getWindGustRv() {
    return recyclerTwelfth;
  }
  public SwitchCompat getWindGustSwitch() {
    return switchTenth;
  }
  public RecyclerView getWindRv() {
    return recyclerThirteenth;
  }
  public LinearLayout getWindSpeedLl() {
    return rowTwelfth;
  }
  public SwitchCompat getWindSpeedSwitch() {
    return switchEleventh;
  }

  /**
   * With a null parent the root is not attached and gets no layout params from a parent.
   */
  public static ActivityDayInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since parent.addView is called on it. With false,
   * parent may be null.
   */
  public static ActivityDayInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent rather
    // than the layout's root, and bind needs the root to cast to LinearLayout. Passing the parent
    // still lets the root get layout params suited to it.
    View root = inflater.inflate(R.layout.activity_day_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The constructor's arguments follow the alphabetical order of the layout's ids. */
  public static ActivityDayInfoBinding bind(View rootView) {
    // All lookups run before the constructor, in argument order. The root cast throws
    // ClassCastException if the layout's root is not a LinearLayout, while an id that
    // findChildViewById does not find yields null for that slot.
    return new ActivityDayInfoBinding(
      (LinearLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.backBt),
      ViewBindings.findChildViewById(rootView, R.id.chanceRv),
      ViewBindings.findChildViewById(rootView, R.id.dateRv),
      ViewBindings.findChildViewById(rootView, R.id.dewPointRv),
      ViewBindings.findChildViewById(rootView, R.id.dewPointSwitch),
      ViewBindings.findChildViewById(rootView, R.id.dewpointLl),
      ViewBindings.findChildViewById(rootView, R.id.feelLikeLl),
      ViewBindings.findChildViewById(rootView, R.id.feelLikeRv),
      ViewBindings.findChildViewById(rootView, R.id.feelLikeSwitch),
      HeaderBinding.bind(ViewBindings.findChildViewById(rootView, R.id.header)),
      ViewBindings.findChildViewById(rootView, R.id.humidityLl),
      ViewBindings.findChildViewById(rootView, R.id.humidityRv),
      ViewBindings.findChildViewById(rootView, R.id.humiditySwitch),
      ViewBindings.findChildViewById(rootView, R.id.illuminationTv),
      ViewBindings.findChildViewById(rootView, R.id.moonIv),
      ViewBindings.findChildViewById(rootView, R.id.moonriseTv),
      ViewBindings.findChildViewById(rootView, R.id.nestedScrollView),
      ViewBindings.findChildViewById(rootView, R.id.phaseTv),
      ViewBindings.findChildViewById(rootView, R.id.precipChanceSwitch),
      ViewBindings.findChildViewById(rootView, R.id.precipSizeLl),
      ViewBindings.findChildViewById(rootView, R.id.precipSizeSwitch),
      ViewBindings.findChildViewById(rootView, R.id.precipitationLl),
      ViewBindings.findChildViewById(rootView, R.id.pressureLl),
      ViewBindings.findChildViewById(rootView, R.id.pressureRv),
      ViewBindings.findChildViewById(rootView, R.id.pressureSwitch),
      ViewBindings.findChildViewById(rootView, R.id.propertyRv),
      ViewBindings.findChildViewById(rootView, R.id.settings),
      ViewBindings.findChildViewById(rootView, R.id.snowChanceRv),
      ViewBindings.findChildViewById(rootView, R.id.snowLl),
      ViewBindings.findChildViewById(rootView, R.id.snowSwitch),
      ViewBindings.findChildViewById(rootView, R.id.sunriseTv),
      ViewBindings.findChildViewById(rootView, R.id.sunsetTv),
      ViewBindings.findChildViewById(rootView, R.id.tempLl),
      ViewBindings.findChildViewById(rootView, R.id.tempSwitch),
      ViewBindings.findChildViewById(rootView, R.id.timeRv),
      ViewBindings.findChildViewById(rootView, R.id.uvIndexLl),
      ViewBindings.findChildViewById(rootView, R.id.uvIndexRv),
      ViewBindings.findChildViewById(rootView, R.id.uvIndexSwitch),
      ViewBindings.findChildViewById(rootView, R.id.weatherRv),
      ViewBindings.findChildViewById(rootView, R.id.windGustLl),
      ViewBindings.findChildViewById(rootView, R.id.windGustRv),
      ViewBindings.findChildViewById(rootView, R.id.windGustSwitch),
      ViewBindings.findChildViewById(rootView, R.id.windRv),
      ViewBindings.findChildViewById(rootView, R.id.windSpeedLl),
      ViewBindings.findChildViewById(rootView, R.id.windSpeedSwitch)
    );
  }
}
