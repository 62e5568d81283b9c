/*
 * Wraps the view tree of the activity_notifications_settings layout in final fields so callers
 * reach each view without their own lookups. Either inflate overload creates the tree and hands it
 * to bind. bind finds the children by id and passes them, with the root, to the constructor in one
 * fixed positional order. Fields are assigned once and never reassigned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydezo.pogodnik.R;

public final class ActivityNotificationsSettingsBinding implements ViewBinding {
  private final FrameLayout root;
  public final HeaderBinding toolbar;
  public final FrameLayout frameTop;
  /**
   * Filled from the id historyRv. The field named historyList holds the view with id suggestRv, so
   * the two list names do not follow their ids.
   */
  public final RecyclerView resultList;
  public final FrameLayout frameBottom;
  /**
   * hintText, countText and errorText are TextViews. retryButton, an AppCompatButton, would also
   * be accepted in their slots.
   */
  public final TextView hintText;
  public final ImageButton clearButton;
  /**
   * bind passes the root view itself in this slot, so frameEnd and getRoot() return the same
   * FrameLayout object. A change to one of them, such as its visibility or children, shows on the
   * other.
   */
  public final FrameLayout frameEnd;
  public final LinearLayout searchRow;
  public final RecyclerView suggestionList;
  public final TextView countText;
  public final TextView errorText;
  public final LinearLayout emptyLayout;
  public final ProgressBar loadingBar;
  public final SearchView searchView;
  public final RecyclerView historyList;
  public final AppCompatButton retryButton;
  public final ImageButton filterButton;
  /**
   * Order matters: frameTop, frameBottom and frameEnd share FrameLayout with root. resultList,
   * suggestionList and historyList are RecyclerViews. clearButton and filterButton are
   * ImageButtons. A swap within any group compiles.
   */
  public ActivityNotificationsSettingsBinding(
    FrameLayout root,
    HeaderBinding toolbar,
    FrameLayout frameTop,
    RecyclerView resultList,
    FrameLayout frameBottom,
    TextView hintText,
    ImageButton clearButton,
    FrameLayout frameEnd,
    LinearLayout searchRow,
    RecyclerView suggestionList,
    TextView countText,
    TextView errorText,
    LinearLayout emptyLayout,
    ProgressBar loadingBar,
    SearchView searchView,
    RecyclerView historyList,
    AppCompatButton retryButton,
    ImageButton filterButton
  ) {
    // Arguments are stored as given, with no checks. A field ends up null wherever bind found no
    // child with its id.
    this.root = root;
    this.toolbar = toolbar;
    this.frameTop = frameTop;
    this.resultList = resultList;
    this.frameBottom = frameBottom;
    this.hintText = hintText;
    this.clearButton = clearButton;
    this.frameEnd = frameEnd;
    this.searchRow = searchRow;
    this.suggestionList = suggestionList;
    this.countText = countText;
    this.errorText = errorText;
    this.emptyLayout = emptyLayout;
    this.loadingBar = loadingBar;
    this.searchView = searchView;
    this.historyList = historyList;
    this.retryButton = retryButton;
    this.filterButton = filterButton;
  }
  /**
   * Narrows the root to FrameLayout for callers.
   */
  public FrameLayout getRoot() {
    return root;
  }

  /** Inflates activity_notifications_settings. */
  public static ActivityNotificationsSettingsBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater resolves the root's layout attributes against no container
    // and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityNotificationsSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater always runs with attachToParent false, and the view is added by hand
    // afterwards. A non-null parent still supplies layout parameters for the root. Passing true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_notifications_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds each field to the view with its id, in the alphabetical order of the ids. */
  public static ActivityNotificationsSettingsBinding bind(View rootView) {
    // findChildViewById searches below rootView and returns null for an id it cannot find. Each
    // result is cast to the type of its constructor slot, so a view of another class throws
    // ClassCastException here. For example, countText comes from notificationDescription and
    // retryButton from timeSettings.
    return new ActivityNotificationsSettingsBinding(
      (FrameLayout) rootView,
      HeaderBinding.bind(ViewBindings.findChildViewById(rootView, R.id.header)),
      ViewBindings.findChildViewById(rootView, R.id.historyLL),
      ViewBindings.findChildViewById(rootView, R.id.historyRv),
      ViewBindings.findChildViewById(rootView, R.id.home),
      ViewBindings.findChildViewById(rootView, R.id.homeText),
      ViewBindings.findChildViewById(rootView, R.id.locationBt),
      (FrameLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.myLocations),
      ViewBindings.findChildViewById(rootView, R.id.myLocsRv),
      ViewBindings.findChildViewById(rootView, R.id.notificationDescription),
      ViewBindings.findChildViewById(rootView, R.id.notificationName),
      ViewBindings.findChildViewById(rootView, R.id.preview),
      ViewBindings.findChildViewById(rootView, R.id.progressBar),
      ViewBindings.findChildViewById(rootView, R.id.search),
      ViewBindings.findChildViewById(rootView, R.id.suggestRv),
      ViewBindings.findChildViewById(rootView, R.id.timeSettings),
      ViewBindings.findChildViewById(rootView, R.id.voiceBt)
    );
  }
}
