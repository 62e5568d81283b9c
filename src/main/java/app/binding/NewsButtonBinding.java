/*
 * Wraps a news_button view that already exists and exposes its hint text, both arrows, the text
 * container and the title as fields. Only bind is offered, so the view must come from a hierarchy
 * built elsewhere. bind casts the given root to LinearLayout and looks each child up by id under
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydezo.pogodnik.R;

/**
 * Binding of the previous/next article button (layout news_button, included as buttonNext and
 * buttonPrevious): a hint line, the article title and an arrow on either side.
 */
public final class NewsButtonBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView hintTv;
  public final ImageView leftIv;
  public final ImageView rightIv;
  public final LinearLayout textLL;
  public final TextView titleTv;

  private NewsButtonBinding(
    LinearLayout rootView,
    TextView hintTv,
    ImageView leftIv,
    ImageView rightIv,
    LinearLayout textLL,
    TextView titleTv
  ) {
    this.rootView = rootView;
    this.hintTv = hintTv;
    this.leftIv = leftIv;
    this.rightIv = rightIv;
    this.textLL = textLL;
    this.titleTv = titleTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A child missing from the layout leaves its field null instead of failing here. A
   * non-LinearLayout root throws ClassCastException.
   */
  public static NewsButtonBinding bind(View rootView) {
    return new NewsButtonBinding(
      (LinearLayout) rootView,
      ViewBindings.findChildViewById(rootView, R.id.hintTv),
      ViewBindings.findChildViewById(rootView, R.id.leftIv),
      ViewBindings.findChildViewById(rootView, R.id.rightIv),
      ViewBindings.findChildViewById(rootView, R.id.textLL),
      ViewBindings.findChildViewById(rootView, R.id.titleTv)
    );
  }
}
