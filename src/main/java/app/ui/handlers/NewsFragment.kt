/*
 * Shows the first newsAmount news items. It loads the full list from preferences off the main
 * thread and passes the shortened list to NewsLoader on the main thread. Each press of the more
 * button adds five and reloads the list from the start. The view binding is built by hand in
 * onCreateView and released in onDestroyView. When the host is MainActivity, its header is
 * refreshed at several lifecycle steps.
 */
package app.ui.handlers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.NewsListBinding
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Фрагмент, отображающий список новостей. Поддерживает догрузку дополнительных элементов при нажатии на кнопку.
 * При повороте экрана сохраняет количество отображённых новостей.
 */
class NewsFragment : Fragment() {
    @JvmField
    var newsAdapter: NewsAdapter? = null
    /**
     * Number of items to show; starts at 5 and grows by 5 with each loadMore.
     */
    @JvmField
    var newsAmount = 5
    @JvmField
    var _binding: NewsListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("news_amount", newsAmount)
        (activity as? MainActivity)?.setupHeaderNews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_news_list, container, false)
        // id of the view that is checked right now, used in the error message
        var missingId = R.id.moreNewsButton
        val moreNewsButton = ViewBindings.findChildViewById<View>(view, R.id.moreNewsButton) as AppCompatButton?
        if (moreNewsButton != null) {
            // Updated before each lookup so that the exception below names the first view that was
            // not found.
            missingId = R.id.newsRv
            val newsRv = ViewBindings.findChildViewById<View>(view, R.id.newsRv) as RecyclerView?
            if (newsRv != null) {
                _binding = NewsListBinding(view as NestedScrollView, moreNewsButton, newsRv)
                (activity as? MainActivity)?.setupHeaderNews()
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached when either child is missing; if moreNewsButton exists but newsRv does not, the
        // message names newsRv.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment doesn't keep holding the destroyed view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setupHeaderNews()
        // Restores the count saved under news_amount; a fresh start uses 5.
        newsAmount = savedInstanceState?.getInt("news_amount") ?: 5
        binding.moreNewsButton.setOnClickListener { loadMore() }
        CoroutineScope(Dispatchers.IO).launch {
            // take keeps the whole list when it has fewer than newsAmount items.
            val news = AppPrefs.loadNews().take(newsAmount)
            withContext(Dispatchers.Main) {
                NewsLoader(news, this@NewsFragment, null).invokeSuspend(Unit)
            }
        }
    }

    /** The "more" button: shows five more news. */
    fun loadMore() {
        // The count grows before loading, so with 12 stored news the first press shows 10 and the
        // second press shows all 12.
        newsAmount += 5
        lifecycleScope.launch {
            val news = AppPrefs.loadNews().take(newsAmount)
            withContext(Dispatchers.Main) {
                NewsLoader(news, this@NewsFragment, null).invokeSuspend(Unit)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setupHeaderNews()
    }

    companion object {
        const val DEFAULT_NEWS_INDEX = 0
    }
}
