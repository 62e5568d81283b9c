package app.ui.handlers;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter;
import com.google.android.gms.measurement.internal.g2_2;

import coroutines.SuspendLambda;
import runtime.Checks;
import runtime.Unit;
import app.util.AppPrefs;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/** Fills the news list of the fragment and hides the "load more" button once all news are shown. */
public final class NewsLoader extends SuspendLambda implements Function2 {
    public final List news;
    public final NewsListFragment fragment;

    public NewsLoader(List list, NewsListFragment newsListFragment, Continuation continuation) {
        super(2, continuation);
        this.news = list;
        this.fragment = newsListFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NewsLoader(this.news, this.fragment, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        NewsLoader newsLoader = (NewsLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        newsLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        g2_2.o(obj);
        List list = this.news;
        // An empty list leaves the fragment untouched: no adapter is set and the button keeps its
        // visibility.
        if (!list.isEmpty()) {
            NewsListFragment newsListFragment = this.fragment;
            // A new adapter replaces any earlier one on every run.
            newsListFragment.newsAdapter = new NewsAdapter(list, new androidx.fragment.app.j_2(newsListFragment, 3));
            retrofit2.s0_2 binding = newsListFragment.binding;
            // binding must be non-null, so this may only run while the fragment's view exists.
            Checks.checkNotNull(binding);
            RecyclerView recyclerView = (RecyclerView) binding.p;
            NewsAdapter newsAdapter = newsListFragment.newsAdapter;
            if (newsAdapter == null) {
                Checks.throwUninitializedPropertyAccessException("newsAdapter");
                throw null;
            }
            recyclerView.setAdapter(newsAdapter);
            retrofit2.s0_2 binding2 = newsListFragment.binding;
            Checks.checkNotNull(binding2);
            ((RecyclerView) binding2.p).post(new androidx.activity.l_2(newsListFragment, 13));
            int i = newsListFragment.newsAmount;
            AppPrefs prefs = AppPrefs.INSTANCE;
            // The threshold comes from the stored news read here, not from this.news. Example:
            // with 8 stored news, newsAmount 7 or more hides the button (8 is View.GONE).
            if (i >= AppPrefs.loadNews().size() - 1) {
                retrofit2.s0_2 binding3 = newsListFragment.binding;
                Checks.checkNotNull(binding3);
                ((AppCompatButton) binding3.o).setVisibility(8);
            }
        }
        return Unit.INSTANCE;
    }
}
