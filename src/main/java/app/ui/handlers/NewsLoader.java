/*
 * Runs as a coroutine body: invoke builds a fresh copy bound to the given continuation and calls
 * invokeSuspend directly, so the work happens in one step with no suspension point. The fragment's
 * binding must be set when it runs, or checkNotNull throws.
 */
package app.ui.handlers;

import android.view.View;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter;
import app.util.Prefs;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Fills the news list of the fragment and hides the "load more" button once all news are shown. */
public final class NewsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List news;
    public final NewsFragment fragment;

    public NewsLoader(List list, NewsFragment newsListFragment, Continuation continuation) {
        super(2, continuation);
        this.news = list;
        this.fragment = newsListFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NewsLoader(this.news, this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // create copies the captured news and fragment into a new instance, leaving this one
        // unchanged.
        NewsLoader newsLoader = (NewsLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        newsLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in is rethrown here before any view is touched.
        ResultKt.throwOnFailure(result);
        List list = this.news;
        // An empty list leaves the current adapter and the button as they are.
        if (!list.isEmpty()) {
            NewsFragment newsListFragment = this.fragment;
            // The adapter is stored on the fragment and then read back, so the fragment's field
            // and the RecyclerView hold the same adapter; its items get a NewsClickHandler with id
            // 3.
            newsListFragment.newsAdapter = new NewsAdapter(list, new NewsClickHandler(newsListFragment, 3));
            app.binding.NewsListBinding binding = newsListFragment._binding;
            Intrinsics.checkNotNull(binding);
            RecyclerView recyclerView = binding.newsRv;
            NewsAdapter newsAdapter = newsListFragment.newsAdapter;
            if (newsAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                throw null;
            }
            recyclerView.setAdapter(newsAdapter);
            int i = newsListFragment.newsAmount;
            // The threshold comes from the stored news read here, not from this.news. Example:
            // with 8 stored news, newsAmount 8 or more hides the button (8 is View.GONE).
            if (i >= Prefs.loadNews().size()) {
                app.binding.NewsListBinding binding3 = newsListFragment._binding;
                Intrinsics.checkNotNull(binding3);
                ((AppCompatButton) binding3.moreNewsButton).setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }
}
