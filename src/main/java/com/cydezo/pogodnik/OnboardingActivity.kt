/*
 * Runs a three-page onboarding pager with previous and next buttons. onCreate binds the views by
 * hand and throws, naming the view, if one is missing. It then fills an OnboardingPagerAdapter
 * with three pages built from string and drawable resources. Each button moves one page within
 * range. Past either end, it starts SettingsActivity without finishing this screen, so onboarding
 * stays on the back stack. The UI language comes from the stored setting, cut at its first
 * underscore.
 */
package com.cydezo.pogodnik

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBindings

import com.cydezo.pogodnik.api.data.OnboardingPageData

import app.binding.ActivityOnboardingBinding
import app.util.Prefs as AppSettings
import locale.LocaleContext
import app.search.ui.OnboardingPagerAdapter

class OnboardingActivity : BaseActivity() {
    private lateinit var binding: ActivityOnboardingBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the inflated layout; any missing child view aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
        var missingId = R.id.btnNext
        // Each lookup sets missingId before it runs, so the final exception names the view that
        // returned null.
        val btnNext = ViewBindings.findChildViewById<View>(view, R.id.btnNext) as AppCompatButton?
        if (btnNext != null) {
            missingId = R.id.btnPrevious
            val btnPrevious = ViewBindings.findChildViewById<View>(view, R.id.btnPrevious) as AppCompatButton?
            if (btnPrevious != null) {
                missingId = R.id.buttonLayout
                // buttonLayout is only checked for presence and is not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, R.id.buttonLayout) as LinearLayout?) != null) {
                    val root = view as LinearLayout
                    val pager = ViewBindings.findChildViewById<View>(view, R.id.viewPager) as ViewPager?
                    if (pager != null) {
                        binding = ActivityOnboardingBinding(root, btnNext, btnPrevious, pager)
                        setContentView(root)

                        // Filled index by index, so the list handed to the adapter has a nullable
                        // element type even though no slot stays null.
                        val items: Array<OnboardingPageData?> = arrayOfNulls(3)
                        // Each page takes a position label "n/3", a number (30, 60, 90), a shared
                        // title, an image and its own text.
                        items[0] =
                            OnboardingPageData(
                                "1/3", 30,
                                getString(R.string.onboarding_title), R.drawable.onboarding_1, getString(
                                    R.string.onboarding_1
                                )
                            )
                        items[1] =
                            OnboardingPageData(
                                "2/3", 60,
                                getString(R.string.onboarding_title), R.drawable.onboarding_2, getString(
                                    R.string.onboarding_2
                                )
                            )
                        items[2] =
                            OnboardingPageData(
                                "3/3", 90,
                                getString(R.string.onboarding_title), R.drawable.onboarding_3, getString(
                                    R.string.onboarding_3
                                )
                            )
                        // The same adapter is given to the next handler, which uses its item count
                        // as the last-page bound.
                        val adapter = OnboardingPagerAdapter(listOf(*items))
                        binding.pager.setAdapter(adapter)

                        binding.btnPrevious.setOnClickListener { view -> onPreviousClick(this, view) }

                        binding.btnNext.setOnClickListener { view -> onNextClick(this, adapter, view) }
                        return
                    }
                    missingId = R.id.viewPager
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    public override fun attachBaseContext(newBase: Context?) {
        // Only the part before the first underscore is used: "pt_BR" becomes "pt", and a value
        // with no underscore passes whole.
        val languageCode = AppSettings.getLanguage().split("_").first()
        val context = LocaleContext.wrap(newBase ?: baseContext, languageCode)
        super.attachBaseContext(context)
    }

    companion object {
        @JvmStatic
        fun onPreviousClick(
            activity: OnboardingActivity,
            view: View?
        ) {
            // On the first page 0 − 1 = −1 fails the check, so previous leaves for
            // SettingsActivity instead of moving.
            val currentItem = activity.binding.pager.getCurrentItem()
            if (currentItem - 1 >= 0) {
                activity.binding.pager.setCurrentItem(currentItem - 1)
            } else {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
        }

        @JvmStatic
        fun onNextClick(activity: OnboardingActivity, adapter: OnboardingPagerAdapter, view: View?) {
            val currentItem = activity.binding.pager.getCurrentItem()

            // With three pages, index 2 gives 3 < 3, which is false, so next on the last page
            // starts SettingsActivity.
            if (currentItem + 1 < adapter.items.size) {
                activity.binding.pager.setCurrentItem(currentItem + 1)
            } else {
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
        }
    }
}
