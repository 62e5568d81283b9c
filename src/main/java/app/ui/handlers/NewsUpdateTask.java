/*
 * Coroutine body that shows news items on MainActivity's main screen. With items it creates a
 * NewsAdapter whose item callback is a MainWeatherCallback of kind 3, attaches it to the news
 * list, swaps the placeholder for the content and wires the more button. With no items it hides
 * the whole news section instead.
 */
package app.ui.handlers;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class NewsUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List items;
    public final MainActivity activity;

    public NewsUpdateTask(List list, MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.items = list;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new NewsUpdateTask(this.items, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // As in the other tasks here, invoke builds a fresh copy through create, runs its body
        // once with Unit and returns Unit.
        NewsUpdateTask task = (NewsUpdateTask) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any view changes.
        ResultKt.throwOnFailure(result);
        List items = this.items;
        boolean hasItems = !((Collection) items).isEmpty();
        MainActivity mainActivity = this.activity;
        if (hasItems) {
            mainActivity.newsAdapter = new NewsAdapter(items, new MainWeatherCallback(mainActivity, 3));
            RecyclerView recyclerView = mainActivity.getBinding().newsRecycler;
            NewsAdapter adapter = mainActivity.newsAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("newsAdapter");
                throw null;
            }
            recyclerView.setAdapter(adapter);
            mainActivity.getBinding().newsContent.setVisibility(View.VISIBLE);
            mainActivity.getBinding().newsPlaceholder.setVisibility(View.GONE);
            // The more button's MainClickListener of kind 18 is set only in this non-empty branch.
            mainActivity.getBinding().newsMoreButton.setOnClickListener(new MainClickListener(mainActivity, 18));
        } else {
            // An empty list hides the section but leaves any earlier adapter on the recycler, and
            // the content and placeholder views keep their previous visibility.
            mainActivity.getBinding().newsSection.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
