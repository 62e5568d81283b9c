/*
 * Maps the activity_widget_clock_settings layout to typed fields along the same path as the other
 * inflatable bindings. inflate builds the tree, bind looks up thirty children by id, and the
 * constructor stores them with the root in positional order. The ids in bind are sorted
 * alphabetically, while the field names are generic. The pairing of each id with its field
 * therefore exists only in that argument list.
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
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydezo.pogodnik.R;

/**
 * Shares many field names with ActivityWidgetDaysOnlySettingsBinding and ActivityWidgetDaysSettingsBinding, but the sets differ.
 * Only this class has the TextClocks clockText and timeClock, and it lacks listFour. Code handling
 * all three cannot assume the same fields.
 */
public final class ActivityWidgetClockSettingsBinding implements ViewBinding {
  private final FrameLayout root;
  public final AppCompatButton firstButton;
  /**
   * Holds the view with id backgroundLL. The view with id headerLL goes to rowTwo.
   */
  public final LinearLayout headerLayout;
  public final TextView titleText;
  public final ImageView iconImage;
  public final AppCompatButton secondButton;
  public final LinearLayout rowOne;
  /**
   * Filled from the id dateTc. timeClock holds the view with id timeTc.
   */
  public final TextClock clockText;
  public final LinearLayout rowTwo;
  public final FrameLayout frameOne;
  public final RecyclerView listOne;
  public final FrameLayout frameTwo;
  public final TextView labelText;
  public final LinearLayout rowThree;
  public final ImageButton actionButton;
  public final TextView subtitleText;
  public final LinearLayout rowFour;
  public final RecyclerView listTwo;
  /**
   * Filled from the id opacitySb.
   */
  public final SeekBar seekBar;
  public final ImageView previewImage;
  public final TextView statusText;
  public final FrameLayout frameThree;
  /**
   * Filled from the id progressBar. progressTwo holds widgetProgressBar.
   */
  public final ProgressBar progressOne;
  public final SearchView searchView;
  public final RecyclerView listThree;
  /**
   * Filled from the id tempTv.
   */
  public final TextView hintText;
  public final AppCompatButton thirdButton;
  public final TextClock timeClock;
  public final ImageButton menuButton;
  public final ImageView badgeImage;
  public final ProgressBar progressTwo;
  /**
   * Thirty-one arguments bind by position with heavy type overlap. seekBar, a SeekBar, also fits
   * either ProgressBar slot. actionButton and menuButton, as ImageButtons, fit the ImageView
   * slots. The TextClocks and AppCompatButtons fit the TextView slots. Such swaps compile, so call
   * sites must keep this order.
   */
  public ActivityWidgetClockSettingsBinding(
    FrameLayout root,
    AppCompatButton firstButton,
    LinearLayout headerLayout,
    TextView titleText,
    ImageView iconImage,
    AppCompatButton secondButton,
    LinearLayout rowOne,
    TextClock clockText,
    LinearLayout rowTwo,
    FrameLayout frameOne,
    RecyclerView listOne,
    FrameLayout frameTwo,
    TextView labelText,
    LinearLayout rowThree,
    ImageButton actionButton,
    TextView subtitleText,
    LinearLayout rowFour,
    RecyclerView listTwo,
    SeekBar seekBar,
    ImageView previewImage,
    TextView statusText,
    FrameLayout frameThree,
    ProgressBar progressOne,
    SearchView searchView,
    RecyclerView listThree,
    TextView hintText,
    AppCompatButton thirdButton,
    TextClock timeClock,
    ImageButton menuButton,
    ImageView badgeImage,
    ProgressBar progressTwo
  ) {
    // Each argument is stored unchanged. A lookup that bind could not satisfy leaves a null field.
    this.root = root;
    this.firstButton = firstButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.secondButton = secondButton;
    this.rowOne = rowOne;
    this.clockText = clockText;
    this.rowTwo = rowTwo;
    this.frameOne = frameOne;
    this.listOne = listOne;
    this.frameTwo = frameTwo;
    this.labelText = labelText;
    this.rowThree = rowThree;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.rowFour = rowFour;
    this.listTwo = listTwo;
    this.seekBar = seekBar;
    this.previewImage = previewImage;
    this.statusText = statusText;
    this.frameThree = frameThree;
    this.progressOne = progressOne;
    this.searchView = searchView;
    this.listThree = listThree;
    this.hintText = hintText;
    this.thirdButton = thirdButton;
    this.timeClock = timeClock;
    this.menuButton = menuButton;
    this.badgeImage = badgeImage;
    this.progressTwo = progressTwo;
  }
  /**
   * Returns the root that bind cast to FrameLayout, narrowing the View type that
   * ViewBinding.getRoot declares.
   */
  public FrameLayout getRoot() {
    return root;
  }

  public static ActivityWidgetClockSettingsBinding inflate(LayoutInflater inflater) {
    // A null parent inflates the root with no container for its layout attributes, and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetClockSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. attachToParent only triggers the explicit
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_widget_clock_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id, in the alphabetical order of the ids. */
  public static ActivityWidgetClockSettingsBinding bind(View rootView) {
    // findChildViewById searches below rootView and returns null for a missing id. Each result is
    // cast to its slot's declared type, so a class mismatch throws ClassCastException. Examples of
    // the pairing: previewImage comes from precipitationIv, badgeImage from weatherIv, and
    // secondButton from confirmBt.
    return new ActivityWidgetClockSettingsBinding(
      (FrameLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.backgroundBt),
      ViewBindings.findChildViewById(rootView, R.id.backgroundLL),
      ViewBindings.findChildViewById(rootView, R.id.cityTv),
      ViewBindings.findChildViewById(rootView, R.id.clearIv),
      ViewBindings.findChildViewById(rootView, R.id.confirmBt),
      ViewBindings.findChildViewById(rootView, R.id.darkLL),
      ViewBindings.findChildViewById(rootView, R.id.dateTc),
      ViewBindings.findChildViewById(rootView, R.id.headerLL),
      ViewBindings.findChildViewById(rootView, R.id.historyFL),
      ViewBindings.findChildViewById(rootView, R.id.historyRv),
      ViewBindings.findChildViewById(rootView, R.id.homeFL),
      ViewBindings.findChildViewById(rootView, R.id.homeTv),
      ViewBindings.findChildViewById(rootView, R.id.lightLL),
      ViewBindings.findChildViewById(rootView, R.id.locationIb),
      ViewBindings.findChildViewById(rootView, R.id.locationTv),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsLL),
      ViewBindings.findChildViewById(rootView, R.id.myLocsRv),
      ViewBindings.findChildViewById(rootView, R.id.opacitySb),
      ViewBindings.findChildViewById(rootView, R.id.precipitationIv),
      ViewBindings.findChildViewById(rootView, R.id.precipitationTv),
      ViewBindings.findChildViewById(rootView, R.id.previewFL),
      ViewBindings.findChildViewById(rootView, R.id.progressBar),
      ViewBindings.findChildViewById(rootView, R.id.search),
      ViewBindings.findChildViewById(rootView, R.id.suggestRv),
      ViewBindings.findChildViewById(rootView, R.id.tempTv),
      ViewBindings.findChildViewById(rootView, R.id.textColorBt),
      ViewBindings.findChildViewById(rootView, R.id.timeTc),
      ViewBindings.findChildViewById(rootView, R.id.voiceBt),
      ViewBindings.findChildViewById(rootView, R.id.weatherIv),
      ViewBindings.findChildViewById(rootView, R.id.widgetProgressBar)
    );
  }
}
