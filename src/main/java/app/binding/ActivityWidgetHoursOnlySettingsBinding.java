/*
 * Gives typed access to the views of the activity_widget_hours_only_settings layout. The inflate
 * overloads create the tree and call bind, which finds each descendant by id and passes the
 * results by position to the constructor. Here every field carries the same name as its id, so a
 * field can be matched to the layout by name. Fields are final and assigned once, so the binding
 * stays tied to the one tree it was built from.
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
 * The hours-only widget configure screen (layout activity_widget_hours_only_settings).
 */
public final class ActivityWidgetHoursOnlySettingsBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a FrameLayout rather than a bare View.
   */
  private final FrameLayout root;
  public final ImageButton backButton;
  public final AppCompatButton backgroundColorButton;
  public final TextView cityName;
  public final TextView cityText;
  public final ImageView clearHistoryButton;
  public final LinearLayout darkThemeRow;
  public final LinearLayout historyLayout;
  public final RecyclerView historyList;
  /**
   * homeButton is typed as a FrameLayout, not a button, so only FrameLayout and View methods are
   * available on it without a cast.
   */
  public final FrameLayout homeButton;
  public final TextView homeText;
  public final RecyclerView hourlyList;
  public final LinearLayout lightThemeRow;
  public final ImageButton locationButton;
  public final FrameLayout locationLayout;
  public final LinearLayout myLocationsLayout;
  public final RecyclerView myLocationsList;
  public final FrameLayout noLocationLayout;
  /**
   * previewPlaceholder is a ProgressBar. transparencySeekBar, being a SeekBar, would also fit its
   * constructor slot.
   */
  public final ProgressBar previewPlaceholder;
  public final AppCompatButton saveButton;
  public final SearchView searchView;
  public final RecyclerView suggestionsList;
  public final AppCompatButton textColorButton;
  public final SeekBar transparencySeekBar;
  public final ImageButton voiceButton;
  public final LinearLayout widgetPreview;

  /**
   * Twenty-six arguments bind by position: four RecyclerViews, five LinearLayouts, three
   * FrameLayouts besides root, three TextViews, three AppCompatButtons and three ImageButtons. Two
   * arguments of the same type can swap and still compile. The same holds for an AppCompatButton
   * put in a TextView slot, an ImageButton in the clearHistoryButton slot, or the SeekBar in the
   * ProgressBar slot. Each such mistake binds the wrong view.
   */
  public ActivityWidgetHoursOnlySettingsBinding(
    FrameLayout root,
    ImageButton backButton,
    AppCompatButton backgroundColorButton,
    TextView cityName,
    TextView cityText,
    ImageView clearHistoryButton,
    LinearLayout darkThemeRow,
    LinearLayout historyLayout,
    RecyclerView historyList,
    FrameLayout homeButton,
    TextView homeText,
    RecyclerView hourlyList,
    LinearLayout lightThemeRow,
    ImageButton locationButton,
    FrameLayout locationLayout,
    LinearLayout myLocationsLayout,
    RecyclerView myLocationsList,
    FrameLayout noLocationLayout,
    ProgressBar previewPlaceholder,
    AppCompatButton saveButton,
    SearchView searchView,
    RecyclerView suggestionsList,
    AppCompatButton textColorButton,
    SeekBar transparencySeekBar,
    ImageButton voiceButton,
    LinearLayout widgetPreview
  ) {
    this.root = root;
    this.backButton = backButton;
    this.backgroundColorButton = backgroundColorButton;
    this.cityName = cityName;
    this.cityText = cityText;
    this.clearHistoryButton = clearHistoryButton;
    this.darkThemeRow = darkThemeRow;
    this.historyLayout = historyLayout;
    this.historyList = historyList;
    this.homeButton = homeButton;
    this.homeText = homeText;
    this.hourlyList = hourlyList;
    this.lightThemeRow = lightThemeRow;
    this.locationButton = locationButton;
    this.locationLayout = locationLayout;
    this.myLocationsLayout = myLocationsLayout;
    this.myLocationsList = myLocationsList;
    this.noLocationLayout = noLocationLayout;
    this.previewPlaceholder = previewPlaceholder;
    this.saveButton = saveButton;
    this.searchView = searchView;
    this.suggestionsList = suggestionsList;
    this.textColorButton = textColorButton;
    this.transparencySeekBar = transparencySeekBar;
    this.voiceButton = voiceButton;
    this.widgetPreview = widgetPreview;
  }

  /**
   * Returns the FrameLayout that bind took from rootView.
   */
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Uses a null parent and false, so the root is neither given parent layout params nor attached.
   */
  public static ActivityWidgetHoursOnlySettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetHoursOnlySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. When parent is
    // non-null it only supplies that root's layout params.
    View root = inflater.inflate(R.layout.activity_widget_hours_only_settings, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id, in the alphabetical order of the ids. */
  public static ActivityWidgetHoursOnlySettingsBinding bind(View rootView) {
    // A missing id makes findChildViewById return null, which is stored in the field. A view whose
    // class does not fit its parameter, or a root that is not a FrameLayout, throws
    // ClassCastException here.
    return new ActivityWidgetHoursOnlySettingsBinding(
      (FrameLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.backButton),
      ViewBindings.findChildViewById(rootView, R.id.backgroundColorButton),
      ViewBindings.findChildViewById(rootView, R.id.cityName),
      ViewBindings.findChildViewById(rootView, R.id.cityText),
      ViewBindings.findChildViewById(rootView, R.id.clearHistoryButton),
      ViewBindings.findChildViewById(rootView, R.id.darkThemeRow),
      ViewBindings.findChildViewById(rootView, R.id.historyLayout),
      ViewBindings.findChildViewById(rootView, R.id.historyList),
      ViewBindings.findChildViewById(rootView, R.id.homeButton),
      ViewBindings.findChildViewById(rootView, R.id.homeText),
      ViewBindings.findChildViewById(rootView, R.id.hourlyList),
      ViewBindings.findChildViewById(rootView, R.id.lightThemeRow),
      ViewBindings.findChildViewById(rootView, R.id.locationButton),
      ViewBindings.findChildViewById(rootView, R.id.locationLayout),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsLayout),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsList),
      ViewBindings.findChildViewById(rootView, R.id.noLocationLayout),
      ViewBindings.findChildViewById(rootView, R.id.previewPlaceholder),
      ViewBindings.findChildViewById(rootView, R.id.saveButton),
      ViewBindings.findChildViewById(rootView, R.id.searchView),
      ViewBindings.findChildViewById(rootView, R.id.suggestionsList),
      ViewBindings.findChildViewById(rootView, R.id.textColorButton),
      ViewBindings.findChildViewById(rootView, R.id.transparencySeekBar),
      ViewBindings.findChildViewById(rootView, R.id.voiceButton),
      ViewBindings.findChildViewById(rootView, R.id.widgetPreview)
    );
  }
}
