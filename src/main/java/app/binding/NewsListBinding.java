/*
 * Holds the news list's scroll root, its more-news button and its RecyclerView. The caller passes
 * all three to the public constructor, so nothing is looked up by id here.
 */
package app.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of the news list (layout fragment_news_list). */
public final class NewsListBinding implements ViewBinding {
  private final NestedScrollView rootView;
  public final AppCompatButton moreNewsButton;
  public final RecyclerView newsRv;

  public NewsListBinding(
    NestedScrollView rootView,
    AppCompatButton moreNewsButton,
    RecyclerView newsRv
  ) {
    this.rootView = rootView;
    this.moreNewsButton = moreNewsButton;
    this.newsRv = newsRv;
  }

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
