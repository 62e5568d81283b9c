/*
 * Moves the news viewer to a neighbouring item. On click it reads the item beside the stored
 * position from the captured news list and asks the hosting MainActivity to show the news fragment
 * for that item's title. The fragment, list and position are fixed when the listener is built, so
 * the target item only depends on the list's contents at click time.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.api.data.News;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/** Opens the previous (id 0) or the next news item relative to the current position. */
public final class NewsItemClickListener implements View.OnClickListener {
    public final int id;
    public final NewsViewFragment fragment;
    public final List allNews;
    public final int position;

    public NewsItemClickListener(NewsViewFragment newsViewFragment, List list, int position, int id) {
        this.id = id;
        this.fragment = newsViewFragment;
        this.allNews = list;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                int i = NewsViewFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.allNews, "$allNews");
                NewsViewFragment newsViewFragment = this.fragment;
                FragmentActivity activity = newsViewFragment.getActivity();
                // Only a MainActivity host can show the news; any other host, or a null activity
                // from a detached fragment, makes the click do nothing.
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    // The list is read at position - 1, and List.get throws if that is not a valid
                    // index, so this case needs a position of at least 1.
                    mainActivity.showNewsFragment(((News) this.allNews.get(this.position - 1)).getTitle());
                    return;
                }
                return;
            default:
                int i2 = NewsViewFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                Intrinsics.checkNotNullParameter(this.allNews, "$allNews");
                NewsViewFragment newsViewFragment2 = this.fragment;
                FragmentActivity activity2 = newsViewFragment2.getActivity();
                MainActivity mainActivity2 = activity2 instanceof MainActivity ? (MainActivity) activity2 : null;
                if (mainActivity2 != null) {
                    // Here position + 1 must be below the list size, e.g. position 4 needs at
                    // least 6 items.
                    mainActivity2.showNewsFragment(((News) this.allNews.get(this.position + 1)).getTitle());
                    return;
                }
                return;
        }
    }
}
