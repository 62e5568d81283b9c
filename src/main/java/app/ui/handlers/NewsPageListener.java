/*
 * Grows the list of other news under an opened item by three on each click. Each click rebuilds
 * the adapter from the full list instead of appending, so the shown items are the first newsAmount
 * of all items except the current one.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.NewsViewBinding;
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/** Shows three more news items, leaving out the one at the current position. */
public final class NewsPageListener implements View.OnClickListener {
    public final NewsViewFragment fragment;
    public final NewsViewBinding binding;
    public final List allNews;
    public final int position;

    public NewsPageListener(NewsViewFragment newsViewFragment, NewsViewBinding newsViewBinding, List list, int position) {
        this.fragment = newsViewFragment;
        this.binding = newsViewBinding;
        this.allNews = list;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = NewsViewFragment.DEFAULT_INDEX;
        NewsViewFragment newsViewFragment = this.fragment;
        Intrinsics.checkNotNullParameter(newsViewFragment, "this$0");
        NewsViewBinding newsViewBinding = this.binding;
        Intrinsics.checkNotNullParameter(newsViewBinding, "$this_with");
        List list = this.allNews;
        Intrinsics.checkNotNullParameter(list, "$allNews");
        // newsAmount lives on the fragment, so the count keeps growing across clicks.
        newsViewFragment.newsAmount += 3;
        RecyclerView recyclerView = (RecyclerView) newsViewBinding.newsList;
        ArrayList otherNews = new ArrayList();
        int index = 0;
        for (Object item : (Iterable) list) {
            if (index != this.position) {
                otherNews.add(item);
            }
            index++;
        }
        // Example: 10 news, position 2, newsAmount 3 becomes 6, so 6 of the 9 other items are
        // shown.
        List shownNews = kotlin.collections.CollectionsKt.take(otherNews, newsViewFragment.newsAmount);
        recyclerView.setAdapter(new NewsAdapter(shownNews, new NewsClickHandler(newsViewFragment, 1)));
        // The limit is size - 1 because the current item is left out; with 10 news the button
        // hides once newsAmount reaches 9.
        if (newsViewFragment.newsAmount >= list.size() - 1) {
            ((AppCompatButton) newsViewBinding.moreNewsButton).setVisibility(View.GONE);
        }
    }
}
