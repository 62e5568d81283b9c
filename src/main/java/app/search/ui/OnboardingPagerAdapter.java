/*
 * Supplies ViewPager pages from a list of OnboardingPageData. getCount follows the list size.
 * instantiateItem inflates item_onboarding for a position, fills its number, progress, title,
 * image and description, adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes the same view.
 */
package app.search.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cydezo.pogodnik.R;
import com.cydezo.pogodnik.api.data.OnboardingPageData;

import java.util.List;

/** The guide's pages (OnboardingPageData), one item_onboarding view each. */
public final class OnboardingPagerAdapter extends PagerAdapter {

    /**
     * Raw List: any element that is not OnboardingPageData throws ClassCastException when its page
     * is built.
     */
    public final List items;

    /**
     * Holds the caller's list itself, so later changes to that list show through.
     */
    public OnboardingPagerAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OnboardingPageData page = (OnboardingPageData) items.get(position);
        // Not attached during inflation because attaching would return the container instead of
        // the page view; the view is added explicitly below.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_onboarding, container, false);
        ((TextView) view.findViewById(R.id.numberTv)).setText(page.getNumberText());
        ((ProgressBar) view.findViewById(R.id.progressBar)).setProgress(page.getProgress());
        ((TextView) view.findViewById(R.id.titleTv)).setText(page.getTitle());
        ((ImageView) view.findViewById(R.id.imageIv)).setImageResource(page.getImageResId());
        ((TextView) view.findViewById(R.id.descriptionTv)).setText(page.getDescription());
        container.addView(view);
        // The page view doubles as its key, which is why isViewFromObject can use ==.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
