/*
 * Gives typed access to the views of the activity_now_widget_settings layout. Creation runs from
 * either inflate overload to bind. bind looks up thirty children by id and passes them, with the
 * root, to the constructor in one fixed order. Field, parameter and id names are identical and
 * sorted alphabetically. A new view therefore belongs at its alphabetical position in all three
 * lists, because only position ties each argument to its field.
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
 * The now-widget configure screen (layout activity_now_widget_settings).
 */
public final class ActivityNowWidgetSettingsBinding implements ViewBinding {
  /**
   * bind casts rootView to FrameLayout, so a layout whose root is another class fails with
   * ClassCastException before any child is looked up.
   */
  private final FrameLayout root;
  public final ImageButton backButton;
  public final AppCompatButton backgroundColorButton;
  public final TextView cityNameText;
  /**
   * Typed as ImageView, not as a button class. An ImageButton would also compile in this slot
   * because it extends ImageView.
   */
  public final ImageView clearHistoryButton;
  public final LinearLayout darkThemeRow;
  public final LinearLayout historyLayout;
  public final RecyclerView historyList;
  /**
   * A FrameLayout rather than a Button, so anything a caller does with it goes through the View
   * and ViewGroup APIs.
   */
  public final FrameLayout homeButton;
  public final TextView homeText;
  public final LinearLayout lightThemeRow;
  public final ImageButton locationButton;
  public final FrameLayout locationContent;
  public final FrameLayout locationPlaceholder;
  public final LinearLayout myLocationsLayout;
  public final RecyclerView myLocationsList;
  public final TextView previewCity;
  public final LinearLayout previewContainer;
  public final TextView previewDescription;
  public final TextView previewFeelsLike;
  public final ImageView previewIcon;
  /**
   * SeekBar extends ProgressBar, so transparencySeekBar would also compile in this slot. Only
   * argument order keeps the two apart.
   */
  public final ProgressBar previewPlaceholder;
  public final TextView previewPrecipitation;
  public final TextView previewTemperature;
  public final TextView previewWind;
  public final AppCompatButton saveButton;
  public final SearchView searchView;
  public final RecyclerView suggestionsList;
  public final AppCompatButton textColorButton;
  /**
   * The bar's range and starting progress come from the layout. This class only holds the
   * reference.
   */
  public final SeekBar transparencySeekBar;
  public final ImageButton voiceButton;

  /**
   * Arguments match fields by position alone, and many share a type: eight TextViews, five
   * LinearLayouts, three RecyclerViews, three ImageButtons and three FrameLayouts besides root.
   * The three AppCompatButtons also fit any TextView slot, and the ImageButtons fit the two
   * ImageView slots. A swap within these groups compiles and binds the wrong view.
   */
  public ActivityNowWidgetSettingsBinding(
    FrameLayout root,
    ImageButton backButton,
    AppCompatButton backgroundColorButton,
    TextView cityNameText,
    ImageView clearHistoryButton,
    LinearLayout darkThemeRow,
    LinearLayout historyLayout,
    RecyclerView historyList,
    FrameLayout homeButton,
    TextView homeText,
    LinearLayout lightThemeRow,
    ImageButton locationButton,
    FrameLayout locationContent,
    FrameLayout locationPlaceholder,
    LinearLayout myLocationsLayout,
    RecyclerView myLocationsList,
    TextView previewCity,
    LinearLayout previewContainer,
    TextView previewDescription,
    TextView previewFeelsLike,
    ImageView previewIcon,
    ProgressBar previewPlaceholder,
    TextView previewPrecipitation,
    TextView previewTemperature,
    TextView previewWind,
    AppCompatButton saveButton,
    SearchView searchView,
    RecyclerView suggestionsList,
    AppCompatButton textColorButton,
    SeekBar transparencySeekBar,
    ImageButton voiceButton
  ) {
    // Plain assignment with no null checks. An argument that bind got back as null for an absent
    // id becomes a null field.
    this.root = root;
    this.backButton = backButton;
    this.backgroundColorButton = backgroundColorButton;
    this.cityNameText = cityNameText;
    this.clearHistoryButton = clearHistoryButton;
    this.darkThemeRow = darkThemeRow;
    this.historyLayout = historyLayout;
    this.historyList = historyList;
    this.homeButton = homeButton;
    this.homeText = homeText;
    this.lightThemeRow = lightThemeRow;
    this.locationButton = locationButton;
    this.locationContent = locationContent;
    this.locationPlaceholder = locationPlaceholder;
    this.myLocationsLayout = myLocationsLayout;
    this.myLocationsList = myLocationsList;
    this.previewCity = previewCity;
    this.previewContainer = previewContainer;
    this.previewDescription = previewDescription;
    this.previewFeelsLike = previewFeelsLike;
    this.previewIcon = previewIcon;
    this.previewPlaceholder = previewPlaceholder;
    this.previewPrecipitation = previewPrecipitation;
    this.previewTemperature = previewTemperature;
    this.previewWind = previewWind;
    this.saveButton = saveButton;
    this.searchView = searchView;
    this.suggestionsList = suggestionsList;
    this.textColorButton = textColorButton;
    this.transparencySeekBar = transparencySeekBar;
    this.voiceButton = voiceButton;
  }

  /**
   * The FrameLayout return type narrows the View that ViewBinding.getRoot declares, so callers
   * need no cast.
   */
  public FrameLayout getRoot() {
    return root;
  }

  public static ActivityNowWidgetSettingsBinding inflate(LayoutInflater inflater) {
    // A null parent means the root is inflated without layout parameters from any container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityNowWidgetSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Attachment happens only through the explicit addView
    // below, and a non-null parent still provides the root's layout parameters. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_now_widget_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so both paths produce the same field values.
    return bind(root);
  }

  /** Binds each field to the view with its id, in the alphabetical order of the ids. */
  public static ActivityNowWidgetSettingsBinding bind(View rootView) {
    // findChildViewById searches the descendants of rootView and returns null when no view carries
    // the id. The compiler casts each result to its constructor slot's declared type. An id whose
    // view has a different class therefore throws ClassCastException during binding rather than
    // later.
    return new ActivityNowWidgetSettingsBinding(
      (FrameLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.backButton),
      ViewBindings.findChildViewById(rootView, R.id.backgroundColorButton),
      ViewBindings.findChildViewById(rootView, R.id.cityNameText),
      ViewBindings.findChildViewById(rootView, R.id.clearHistoryButton),
      ViewBindings.findChildViewById(rootView, R.id.darkThemeRow),
      ViewBindings.findChildViewById(rootView, R.id.historyLayout),
      ViewBindings.findChildViewById(rootView, R.id.historyList),
      ViewBindings.findChildViewById(rootView, R.id.homeButton),
      ViewBindings.findChildViewById(rootView, R.id.homeText),
      ViewBindings.findChildViewById(rootView, R.id.lightThemeRow),
      ViewBindings.findChildViewById(rootView, R.id.locationButton),
      ViewBindings.findChildViewById(rootView, R.id.locationContent),
      ViewBindings.findChildViewById(rootView, R.id.locationPlaceholder),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsLayout),
      ViewBindings.findChildViewById(rootView, R.id.myLocationsList),
      ViewBindings.findChildViewById(rootView, R.id.previewCity),
      ViewBindings.findChildViewById(rootView, R.id.previewContainer),
      ViewBindings.findChildViewById(rootView, R.id.previewDescription),
      ViewBindings.findChildViewById(rootView, R.id.previewFeelsLike),
      ViewBindings.findChildViewById(rootView, R.id.previewIcon),
      ViewBindings.findChildViewById(rootView, R.id.previewPlaceholder),
      ViewBindings.findChildViewById(rootView, R.id.previewPrecipitation),
      ViewBindings.findChildViewById(rootView, R.id.previewTemperature),
      ViewBindings.findChildViewById(rootView, R.id.previewWind),
      ViewBindings.findChildViewById(rootView, R.id.saveButton),
      ViewBindings.findChildViewById(rootView, R.id.searchView),
      ViewBindings.findChildViewById(rootView, R.id.suggestionsList),
      ViewBindings.findChildViewById(rootView, R.id.textColorButton),
      ViewBindings.findChildViewById(rootView, R.id.transparencySeekBar),
      ViewBindings.findChildViewById(rootView, R.id.voiceButton)
    );
  }
}
