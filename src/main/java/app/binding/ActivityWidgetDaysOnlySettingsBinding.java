/*
 * Wraps the views of the activity_widget_days_only_settings layout in one object of typed fields.
 * Either inflate overload builds the view tree and hands its root to bind, which looks up each
 * descendant by id and passes them all to the constructor by position. Code that already holds an
 * inflated tree can call bind directly. The fields are final and set once, so a binding refers
 * only to the tree it was built from, and a new inflation needs a new binding.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydezo.pogodnik.R;

/**
 * The smallest of the three media bindings. It has no TextClock and no subtitleText, and its only
 * TextViews are titleText and labelText. It adds listFour, which ActivityWidgetClockSettingsBinding lacks.
 */
public final class ActivityWidgetDaysOnlySettingsBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose FrameLayout return type narrows the View that
   * ViewBinding declares.
   */
  private final FrameLayout root;
  public final AppCompatButton firstButton;
  /**
   * Field names do not follow the ids. As bind shows, headerLayout holds the view with id
   * backgroundLL, while rowTwo holds headerLL.
   */
  public final LinearLayout headerLayout;
  public final TextView titleText;
  public final ImageView iconImage;
  public final AppCompatButton secondButton;
  public final LinearLayout rowOne;
  public final LinearLayout rowTwo;
  public final FrameLayout frameOne;
  /**
   * listOne holds historyRv, listTwo myLocsRv, listThree suggestRv and listFour weatherRv. Only
   * their argument position tells these same-typed lists apart.
   */
  public final RecyclerView listOne;
  public final FrameLayout frameTwo;
  public final TextView labelText;
  public final LinearLayout rowThree;
  public final ImageButton actionButton;
  public final LinearLayout rowFour;
  public final RecyclerView listTwo;
  public final SeekBar seekBar;
  public final FrameLayout frameThree;
  public final ProgressBar progressOne;
  public final SearchView searchView;
  public final RecyclerView listThree;
  public final AppCompatButton thirdButton;
  public final ImageButton menuButton;
  public final RecyclerView listFour;
  public final ProgressBar progressTwo;
  /**
   * Twenty-five arguments bind by position: four RecyclerViews, five LinearLayouts, three
   * FrameLayouts besides root, three AppCompatButtons and two ProgressBars. seekBar also fits a
   * ProgressBar slot, and the ImageButtons fit iconImage. Swaps within these groups compile.
   */
  public ActivityWidgetDaysOnlySettingsBinding(
    FrameLayout root,
    AppCompatButton firstButton,
    LinearLayout headerLayout,
    TextView titleText,
    ImageView iconImage,
    AppCompatButton secondButton,
    LinearLayout rowOne,
    LinearLayout rowTwo,
    FrameLayout frameOne,
    RecyclerView listOne,
    FrameLayout frameTwo,
    TextView labelText,
    LinearLayout rowThree,
    ImageButton actionButton,
    LinearLayout rowFour,
    RecyclerView listTwo,
    SeekBar seekBar,
    FrameLayout frameThree,
    ProgressBar progressOne,
    SearchView searchView,
    RecyclerView listThree,
    AppCompatButton thirdButton,
    ImageButton menuButton,
    RecyclerView listFour,
    ProgressBar progressTwo
  ) {
    this.root = root;
    this.firstButton = firstButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.secondButton = secondButton;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.frameOne = frameOne;
    this.listOne = listOne;
    this.frameTwo = frameTwo;
    this.labelText = labelText;
    this.rowThree = rowThree;
    this.actionButton = actionButton;
    this.rowFour = rowFour;
    this.listTwo = listTwo;
    this.seekBar = seekBar;
    this.frameThree = frameThree;
    this.progressOne = progressOne;
    this.searchView = searchView;
    this.listThree = listThree;
    this.thirdButton = thirdButton;
    this.menuButton = menuButton;
    this.listFour = listFour;
    this.progressTwo = progressTwo;
  }
  /**
   * Returns the FrameLayout that bind cast from rootView, which is the top view of the inflated
   * layout.
   */
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached to anything.
   */
  public static ActivityWidgetDaysOnlySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetDaysOnlySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false, so it returns the layout's own root rather than
    // parent. A non-null parent only supplies layout params for that root. Attaching is done by
    // hand below, so bind still receives the layout root.
    View root = inflater.inflate(R.layout.activity_widget_days_only_settings, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id, in the alphabetical order of the ids. */
  public static ActivityWidgetDaysOnlySettingsBinding bind(View rootView) {
    // findChildViewById returns null when no descendant has the id, and that null is stored in the
    // field. A found view whose class does not fit its parameter makes the cast at this call throw
    // ClassCastException. A rootView that is not a FrameLayout fails the same way.
    return new ActivityWidgetDaysOnlySettingsBinding(
      (FrameLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.backgroundBt),
      ViewBindings.findChildViewById(rootView, R.id.backgroundLL),
      ViewBindings.findChildViewById(rootView, R.id.cityTv),
      ViewBindings.findChildViewById(rootView, R.id.clearIv),
      ViewBindings.findChildViewById(rootView, R.id.confirmBt),
      ViewBindings.findChildViewById(rootView, R.id.darkLL),
      ViewBindings.findChildViewById(rootView, R.id.headerLL),
      ViewBindings.findChildViewById(rootView, R.id.historyFL),
      ViewBindings.findChildViewById(rootView, R.id.historyRv),
      ViewBindings.findChildViewById(rootView, R.id.homeFL),
      ViewBindings.findChildViewById(rootView, R.id.homeTv),
      ViewBindings.findChildViewById(rootView, R.id.lightLL),
      ViewBindings.findChildViewById(rootView, R.id.locationIb),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsLL),
      ViewBindings.findChildViewById(rootView, R.id.myLocsRv),
      ViewBindings.findChildViewById(rootView, R.id.opacitySb),
      ViewBindings.findChildViewById(rootView, R.id.previewFL),
      ViewBindings.findChildViewById(rootView, R.id.progressBar),
      ViewBindings.findChildViewById(rootView, R.id.search),
      ViewBindings.findChildViewById(rootView, R.id.suggestRv),
      ViewBindings.findChildViewById(rootView, R.id.textColorBt),
      ViewBindings.findChildViewById(rootView, R.id.voiceBt),
      ViewBindings.findChildViewById(rootView, R.id.weatherRv),
      ViewBindings.findChildViewById(rootView, R.id.widgetProgressBar)
    );
  }
}
