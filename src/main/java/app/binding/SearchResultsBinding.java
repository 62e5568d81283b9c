package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchResultsBinding implements ViewBinding {
  private final FrameLayout root;
  public final y_2 toolbar;
  public final FrameLayout frameTop;
  public final RecyclerView resultList;
  public final FrameLayout frameBottom;
  /**
   * hintText, countText and errorText are TextViews. retryButton, an AppCompatButton, would also
   * be accepted in their slots.
   */
  public final TextView hintText;
  public final ImageButton clearButton;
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
  public SearchResultsBinding(
    FrameLayout root,
    y_2 toolbar,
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
}
