/*
 * Gives typed access to the views of the activity_widget_hours_settings layout. Both inflate
 * overloads end in bind, which looks up each descendant by id and feeds the results, in parameter
 * order, to the constructor that sets every final field once. Field names match their ids, so each
 * field can be traced to the layout by name. A binding refers only to the tree it was built from;
 * inflating again needs a new binding.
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
 * The hours widget configure screen (layout activity_widget_hours_settings).
 */
public final class ActivityWidgetHoursSettingsBinding implements ViewBinding {
  /**
   * Private, and exposed by getRoot as a FrameLayout instead of the plain View of ViewBinding.
   */
  private final FrameLayout root;
  public final ImageButton backButton;
  public final AppCompatButton backgroundColorButton;
  public final TextView cityText;
  /**
   * cityText and cityTitle are separate ids of the same type. Mixing them up in the constructor
   * compiles but binds each to the other's view.
   */
  public final TextView cityTitle;
  public final ImageView clearHistoryButton;
  public final LinearLayout darkThemeRow;
  public final TextView descriptionText;
  public final TextView feelsLikeText;
  public final LinearLayout historyLayout;
  public final RecyclerView historyList;
  public final FrameLayout homeButton;
  public final TextView homeText;
  public final RecyclerView hourlyList;
  public final LinearLayout lightThemeRow;
  public final ImageButton locationButton;
  /**
   * locationPlaceholder and selectedLocationView are both FrameLayouts bound to their own ids.
   */
  public final FrameLayout locationPlaceholder;
  public final LinearLayout myLocationsLayout;
  public final RecyclerView myLocationsList;
  public final TextView precipitationText;
  /**
   * previewContainer is a LinearLayout, while previewPlaceholder is a ProgressBar.
   */
  public final LinearLayout previewContainer;
  public final ProgressBar previewPlaceholder;
  public final AppCompatButton saveButton;
  public final SearchView searchView;
  public final FrameLayout selectedLocationView;
  public final RecyclerView suggestionsList;
  public final TextView temperatureText;
  public final AppCompatButton textColorButton;
  public final SeekBar transparencySeekBar;
  public final ImageButton voiceButton;
  /**
   * weatherIcon is a plain ImageView, so any of the three ImageButtons would also fit its slot.
   */
  public final ImageView weatherIcon;
  public final TextView windText;

  /**
   * Thirty-two arguments bind by position: eight TextViews, four RecyclerViews, five
   * LinearLayouts, three FrameLayouts besides root, three AppCompatButtons and three ImageButtons.
   * AppCompatButtons also fit the TextView slots, and ImageButtons fit the two ImageView slots.
   * The SeekBar fits the ProgressBar slot. A misplaced argument of these kinds compiles and binds
   * the wrong view.
   */
  public ActivityWidgetHoursSettingsBinding(
    FrameLayout root,
    ImageButton backButton,
    AppCompatButton backgroundColorButton,
    TextView cityText,
    TextView cityTitle,
    ImageView clearHistoryButton,
    LinearLayout darkThemeRow,
    TextView descriptionText,
    TextView feelsLikeText,
    LinearLayout historyLayout,
    RecyclerView historyList,
    FrameLayout homeButton,
    TextView homeText,
    RecyclerView hourlyList,
    LinearLayout lightThemeRow,
    ImageButton locationButton,
    FrameLayout locationPlaceholder,
    LinearLayout myLocationsLayout,
    RecyclerView myLocationsList,
    TextView precipitationText,
    LinearLayout previewContainer,
    ProgressBar previewPlaceholder,
    AppCompatButton saveButton,
    SearchView searchView,
    FrameLayout selectedLocationView,
    RecyclerView suggestionsList,
    TextView temperatureText,
    AppCompatButton textColorButton,
    SeekBar transparencySeekBar,
    ImageButton voiceButton,
    ImageView weatherIcon,
    TextView windText
  ) {
    this.root = root;
    this.backButton = backButton;
    this.backgroundColorButton = backgroundColorButton;
    this.cityText = cityText;
    this.cityTitle = cityTitle;
    this.clearHistoryButton = clearHistoryButton;
    this.darkThemeRow = darkThemeRow;
    this.descriptionText = descriptionText;
    this.feelsLikeText = feelsLikeText;
    this.historyLayout = historyLayout;
    this.historyList = historyList;
    this.homeButton = homeButton;
    this.homeText = homeText;
    this.hourlyList = hourlyList;
    this.lightThemeRow = lightThemeRow;
    this.locationButton = locationButton;
    this.locationPlaceholder = locationPlaceholder;
    this.myLocationsLayout = myLocationsLayout;
    this.myLocationsList = myLocationsList;
    this.precipitationText = precipitationText;
    this.previewContainer = previewContainer;
    this.previewPlaceholder = previewPlaceholder;
    this.saveButton = saveButton;
    this.searchView = searchView;
    this.selectedLocationView = selectedLocationView;
    this.suggestionsList = suggestionsList;
    this.temperatureText = temperatureText;
    this.textColorButton = textColorButton;
    this.transparencySeekBar = transparencySeekBar;
    this.voiceButton = voiceButton;
    this.weatherIcon = weatherIcon;
    this.windText = windText;
  }

  /**
   * Returns the root that bind cast to FrameLayout.
   */
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * A null parent and false mean the root gets no parent layout params and is left detached.
   */
  public static ActivityWidgetHoursSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWidgetHoursSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root, and a non-null parent
    // only sets that root's layout params.
    View root = inflater.inflate(R.layout.activity_widget_hours_settings, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id, in the alphabetical order of the ids. */
  public static ActivityWidgetHoursSettingsBinding bind(View rootView) {
    // Absent ids give null fields, because findChildViewById returns null for them. A view whose
    // class does not fit its slot, or a root that is not a FrameLayout, throws ClassCastException
    // at this call. Example: the fifth argument, cityTitle, must be a TextView or a subclass.
    return new ActivityWidgetHoursSettingsBinding(
      (FrameLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.backButton),
      ViewBindings.findChildViewById(rootView, R.id.backgroundColorButton),
      ViewBindings.findChildViewById(rootView, R.id.cityText),
      ViewBindings.findChildViewById(rootView, R.id.cityTitle),
      ViewBindings.findChildViewById(rootView, R.id.clearHistoryButton),
      ViewBindings.findChildViewById(rootView, R.id.darkThemeRow),
      ViewBindings.findChildViewById(rootView, R.id.descriptionText),
      ViewBindings.findChildViewById(rootView, R.id.feelsLikeText),
      ViewBindings.findChildViewById(rootView, R.id.historyLayout),
      ViewBindings.findChildViewById(rootView, R.id.historyList),
      ViewBindings.findChildViewById(rootView, R.id.homeButton),
      ViewBindings.findChildViewById(rootView, R.id.homeText),
      ViewBindings.findChildViewById(rootView, R.id.hourlyList),
      ViewBindings.findChildViewById(rootView, R.id.lightThemeRow),
      ViewBindings.findChildViewById(rootView, R.id.locationButton),
      ViewBindings.findChildViewById(rootView, R.id.locationPlaceholder),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsLayout),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsList),
      ViewBindings.findChildViewById(rootView, R.id.precipitationText),
      ViewBindings.findChildViewById(rootView, R.id.previewContainer),
      ViewBindings.findChildViewById(rootView, R.id.previewPlaceholder),
      ViewBindings.findChildViewById(rootView, R.id.saveButton),
      ViewBindings.findChildViewById(rootView, R.id.searchView),
      ViewBindings.findChildViewById(rootView, R.id.selectedLocationView),
      ViewBindings.findChildViewById(rootView, R.id.suggestionsList),
      ViewBindings.findChildViewById(rootView, R.id.temperatureText),
      ViewBindings.findChildViewById(rootView, R.id.textColorButton),
      ViewBindings.findChildViewById(rootView, R.id.transparencySeekBar),
      ViewBindings.findChildViewById(rootView, R.id.voiceButton),
      ViewBindings.findChildViewById(rootView, R.id.weatherIcon),
      ViewBindings.findChildViewById(rootView, R.id.windText)
    );
  }
}
