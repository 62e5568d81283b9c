/*
 * Shows the newest news item, fetched from the API at most once per two hours and read from saved
 * prefs otherwise, then handed to NewsUpdateTask on the main thread.
 */
package app.ui.handlers

import androidx.core.content.edit
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.api.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsUpdater(private val activity: MainActivity) {

    suspend fun update() {
        // Long.MIN_VALUE marks never updated and forces a fetch; otherwise cached news is used
        // while under 7,200,000 ms have passed.
        val shouldRefresh = AppPrefs.getPrefs().getLong("last_news_update", Long.MIN_VALUE) != Long.MIN_VALUE &&
                System.currentTimeMillis() - AppPrefs.getPrefs().getLong("last_news_update", Long.MIN_VALUE) < 1000 * 60 * 120

        val newsList = if (shouldRefresh) {
            AppPrefs.loadNews()
        } else {
            AppPrefs.getPrefs().edit { putLong("last_news_update", System.currentTimeMillis()) }
            ApiRepository.getNews()
        }

        val filteredNews = newsList.take(1)

        withContext(Dispatchers.Main) {
            NewsUpdateTask(filteredNews, activity, null).invokeSuspend(Unit)
        }
    }
}
