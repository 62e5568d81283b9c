/*
 * Coroutine body that fills the main screen's video section from a list of videos, or hides the
 * whole section when the list is empty. create binds a fresh instance with the same list and
 * activity, and invokeSuspend runs once without suspending. For a non-empty list, a new
 * YouTubeAdapter is stored on the activity and set on the recycler view; after that the container
 * is shown and the placeholder hidden.
 */
package app.ui.handlers;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.adapters.mainLayouts.YouTubeAdapter;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class YouTubeListUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final List videos;

    public YouTubeListUpdate(List list, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.videos = list;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new YouTubeListUpdate(this.videos, this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((YouTubeListUpdate) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        List list = this.videos;
        MainActivity mainActivity = this.activity;
        // An empty list only hides youTubeSection and leaves the adapter, container and
        // placeholder as they were. A null list throws NullPointerException here.
        if (!list.isEmpty()) {
            // The adapter is stored in the activity's field first and then read back from it, so
            // the recycler view and the activity share one adapter instance.
            mainActivity.youTubeAdapter = new YouTubeAdapter(mainActivity, list);
            RecyclerView recyclerView = mainActivity.getBinding().youTubeRecyclerView;
            YouTubeAdapter youTubeAdapter = mainActivity.youTubeAdapter;
            if (youTubeAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("youTubeAdapter");
                throw null;
            }
            recyclerView.setAdapter(youTubeAdapter);
            // The container is made visible and the placeholder removed only after the adapter is
            // attached.
            mainActivity.getBinding().youTubeContainer.setVisibility(View.VISIBLE);
            mainActivity.getBinding().youTubePlaceholder.setVisibility(View.GONE);
        } else {
            mainActivity.getBinding().youTubeSection.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
