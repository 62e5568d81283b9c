package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cydezo.pogodnik.views.BlockFocusWebView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views of the news article (layout fragment_news_view_fragnemt). NewsViewFragment looks each view
 * up and fills the fields one by one, so they are not final.
 */
public final class NewsViewBinding implements ViewBinding {
  public FrameLayout root;
  public NewsButtonBinding buttonNext;
  public NewsButtonBinding buttonPrevious;
  public FrameLayout buttonUp;
  public TextView dateText;
  public RoundedImageView image;
  public AppCompatButton moreNewsButton;
  public NestedScrollView nestedScrollView;
  public RecyclerView newsList;
  public TextView timeText;
  public TextView title;
  public BlockFocusWebView webView;

  /** The int is unused; the fields are set by the caller. */
  public NewsViewBinding(int unused) {
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
