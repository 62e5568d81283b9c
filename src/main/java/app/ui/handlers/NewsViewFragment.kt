/*
 * Shows one news article, chosen by the title passed in the fragment arguments. It displays the
 * article's title, publication time and date, preview image and HTML body in a WebView, with
 * buttons to the neighbouring articles and a growing list of the others. onCreateView looks up
 * every required child view and builds the binding, onViewCreated fills it from the article list
 * loaded from preferences, and onDestroyView drops it. newsAmount, the count of other articles
 * listed, grows by three per tap of the more button and is saved to and read back from the
 * instance state. The host activity's header share action calls shareNews.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.NewsButtonBinding
import app.binding.NewsViewBinding
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter
import com.cydezo.pogodnik.api.data.News
import com.cydezo.pogodnik.views.BlockFocusWebView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

class NewsViewFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; onViewCreated relies on that with !!.
     */
    private var binding: NewsViewBinding? = null
    /**
     * The article on screen, assigned in onViewCreated once a stored article's title matches the
     * argument; shareNews reads it.
     */
    private lateinit var currentNews: News
    /**
     * How many of the other articles the list shows: it starts at 3, is saved under "news_amount"
     * and grows by 3 per more-button tap.
     */
    @JvmField
    var newsAmount: Int = 3
    companion object {
        const val DEFAULT_INDEX = 0
    }
    /**
     * Inflates the layout and fills the binding by hand. Because run is inline, the plain return
     * inside it leaves onCreateView with the root view. The block only yields a value when a
     * lookup fails, and that value is the ID of the first missing view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val layout = inflater.inflate(R.layout.fragment_news_view_fragnemt, container, false)
        // Ищем обязательные view; если какой-то нет, получаем её ID для сообщения об ошибке
        val missingId = run {
            // Each lookup falls back to returning its own ID, so checking stops at the first view
            // not found, in the order written here.
            val buttonNextView = ViewBindings.findChildViewById<View>(layout, R.id.buttonNext) ?: return@run R.id.buttonNext
            val buttonNext = NewsButtonBinding.bind(buttonNextView)
            val buttonPreviousView = ViewBindings.findChildViewById<View>(layout, R.id.buttonPrevious) ?: return@run R.id.buttonPrevious
            val buttonPrevious = NewsButtonBinding.bind(buttonPreviousView)
            val buttonUp = ViewBindings.findChildViewById<View>(layout, R.id.button_up) as FrameLayout? ?: return@run R.id.button_up
            val dateText = ViewBindings.findChildViewById<View>(layout, R.id.dateText) as TextView? ?: return@run R.id.dateText
            val image = ViewBindings.findChildViewById<View>(layout, R.id.image) as RoundedImageView? ?: return@run R.id.image
            val moreNewsButton = ViewBindings.findChildViewById<View>(layout, R.id.moreNewsButton) as AppCompatButton?
                ?: return@run R.id.moreNewsButton
            val nestedScrollView = ViewBindings.findChildViewById<View>(layout, R.id.nestedScrollView) as NestedScrollView?
                ?: return@run R.id.nestedScrollView
            val newsList = ViewBindings.findChildViewById<View>(layout, R.id.newsList) as RecyclerView? ?: return@run R.id.newsList
            val timeText = ViewBindings.findChildViewById<View>(layout, R.id.timeText) as TextView? ?: return@run R.id.timeText
            val title = ViewBindings.findChildViewById<View>(layout, R.id.title) as TextView? ?: return@run R.id.title
            val webView = ViewBindings.findChildViewById<View>(layout, R.id.webView) as BlockFocusWebView? ?: return@run R.id.webView

            val newBinding = NewsViewBinding(0)
            // The cast assumes the layout's top-level view is a FrameLayout.
            newBinding.root = layout as FrameLayout
            newBinding.buttonNext = buttonNext
            newBinding.buttonPrevious = buttonPrevious
            newBinding.buttonUp = buttonUp
            newBinding.dateText = dateText
            newBinding.image = image
            newBinding.moreNewsButton = moreNewsButton
            newBinding.nestedScrollView = nestedScrollView
            newBinding.newsList = newsList
            newBinding.timeText = timeText
            newBinding.title = title
            newBinding.webView = webView
            binding = newBinding

            return newBinding.root as FrameLayout
        }
        // Reached only through a return@run, so missingId always names a view the layout lacks,
        // shown by its resource name.
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the list length so a recreated view lists as many other articles as before.
        outState.putInt("news_amount", newsAmount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The article is found by exact title. With no title argument or no match, the method
        // returns here and the view stays unfilled.
        val newsList = AppPrefs.loadNews()
        val newsTitle = arguments?.getString("news_title") ?: return
        currentNews = newsList.firstOrNull { it.title == newsTitle } ?: return

        // With no saved state the list starts at 3; a saved bundle supplies the previous count.
        newsAmount = savedInstanceState?.getInt("news_amount") ?: 3
        val binding = this.binding!!
        // The other-articles list has size - 1 entries. For example, with 4 stored articles and
        // newsAmount 3, all 3 others already show, so the more button is hidden from the start.
        if (newsAmount >= newsList.size - 1) {
            (binding.moreNewsButton as AppCompatButton).visibility = View.GONE
        }

        val news = currentNews
        (activity as? MainActivity)?.setupHeaderNewsShare {
            shareNews()
        }

        (binding.title as TextView).text = news.title
        // Expects English day and month names, then day, month, year, time and a zone offset, as
        // in RSS-style publication dates.
        val inputFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
        // A date in another form leaves the time and date empty.
        val date = try { inputFormat.parse(news.pubDate) } catch (e: ParseException) { null }
        // Time follows the app's 12/24-hour setting; the 12-hour form adds the AM/PM marker, while
        // the date is always day.month.year.
        val timeFormat = if (AppPrefs.is24HourTime()) {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        } else {
            SimpleDateFormat("hh:mm a", Locale.getDefault())
        }

        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        (binding.timeText as TextView).text = date?.let { timeFormat.format(it) } ?: ""
        (binding.dateText as TextView).text = date?.let { dateFormat.format(it) } ?: ""

        // Glide loads the preview URL asynchronously into the rounded image view.
        Glide.with(requireContext())
            .load(news.preview)
            .into(binding.image as RoundedImageView)

        val webView = binding.webView as BlockFocusWebView
        // JavaScript runs in the article body, and overview mode with a wide viewport scales wide
        // content down to the screen width.
        webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.requestFocus()
        // Together with isLongClickable = false below, long presses on the article are swallowed
        // instead of starting text selection.
        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Возвращаем true, чтобы ПОЛНОСТЬЮ заблокировать вызов контекстного меню
                return true
            }
        })
        webView.isLongClickable = false

            val scrollView = binding.nestedScrollView as NestedScrollView
        // Runs on every scroll change: the up button shows once the page is scrolled more than
        // 1000 px down and hides again above that.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            if ((binding.nestedScrollView as NestedScrollView).scrollY > 1000) {
                (binding.buttonUp as FrameLayout).visibility = View.VISIBLE
            } else {
                (binding.buttonUp as FrameLayout).visibility = View.GONE
            }
        }
        (binding.buttonUp as FrameLayout).setOnClickListener {
            (binding.nestedScrollView as NestedScrollView).smoothScrollTo(0, 0)
            (binding.nestedScrollView as NestedScrollView).fling(0)
        }

        // While a finger is down or moving on the article, the parent chain is told not to
        // intercept, so the WebView keeps the gesture instead of the scroll view taking it. The
        // request is lifted on release or cancel. Returning false still lets the WebView handle
        // each event itself.
        webView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        v?.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        })

        // Drops every <img> tag in any letter case, so the body shows no inline pictures and the
        // preview above is the only image.
        val cleanedText = run {
            val pattern = Pattern.compile(
                "<img[^>]*>",
                Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
            )
            pattern.matcher(news.contentHtml).replaceAll("")
        }

        // Masking with 0xFFFFFF drops the alpha byte so CSS gets a six-digit colour, for example a
        // resource colour 0xFF212121 becomes "#212121". Both colours come from app resources so
        // the page matches the theme.
        val textColorHex = String.format("#%06X", (0xFFFFFF and ContextCompat.getColor(requireContext(), R.color.text_color)))
        val backgroundHex = String.format("#%06X", (0xFFFFFF and ContextCompat.getColor(requireContext(), R.color.background)))

        // The body also loses whole links, tag and text together. The lazy match stops at the
        // first </a>, and DOT_MATCHES_ALL lets a link span lines, so "see <a href=x>here</a> now"
        // becomes "see  now".
        val stylishHtml = """
        <!DOCTYPE html>
        <html>
        <head>
            <meta charset="utf-8">
            <meta name="viewport" content="width=device-width, initial-scale=1.0">
            <style>
                body {
                    background-color: $backgroundHex;
                    color: $textColorHex;
                    font-size: 18px;
                    line-height: 1.6;
                    padding: 8px;
                }
                h1 {
                    font-size: 20px;
                    margin-top: 24px;
                }
                h2 {
                    font-size: 19px;
                    margin-top: 20px;
                }
                h3 {
                    font-size: 18px;
                    margin-top: 18px;
                }
                h4 {
                    font-size: 17px;
                    margin-top: 16px;
                }
                p {
                    font-size: 18px;
                    margin-top: 12px;
                }
                a {
                    color: red;
                }
            </style>
        </head>
        <body>
            ${cleanedText.replace(Regex("<a[^>]*>(.*?)</a>", setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)), "")}
        </body>
        </html>
    """.trimIndent()

        // Loads the page from the string as UTF-8 HTML, with no base URL.
        webView.loadDataWithBaseURL(null, stylishHtml, "text/html", "utf-8", null)

        // The list is read again, and the current position is the first entry with the same title;
        // duplicate titles resolve to the earliest one.
        val allNews = AppPrefs.loadNews()
        val currentIndex = allNews.indexOfFirst { it.title == news.title }

        // "Предыдущая новость"
        val prevBinding = binding.buttonPrevious as NewsButtonBinding
        // The first article has no predecessor, so its button is hidden; otherwise the button
        // shows only the left arrow and the previous article's title.
        if (currentIndex == 0) {
            prevBinding.root.visibility = View.GONE
        } else {
            (prevBinding.leftIv as ImageView).setImageResource(R.drawable.ic_arrow_left)
            (prevBinding.rightIv as ImageView).visibility = View.GONE
            (prevBinding.titleTv as TextView).text = allNews[currentIndex - 1].title
            (prevBinding.hintTv as TextView).text = resources.getText(R.string.previous_news)

            // The listener receives the whole list, the current index and 0 for this button, while
            // the next button passes 1.
            prevBinding.root.setOnClickListener(NewsItemClickListener(this, allNews, currentIndex, 0))
        }

        // "Следующая новость"
        val nextBinding = binding.buttonNext as NewsButtonBinding
        // The last article has no successor, so its button is hidden; otherwise it mirrors the
        // previous button with the right arrow.
        if (currentIndex == allNews.size - 1) {
            nextBinding.root.visibility = View.GONE
        } else {
            (nextBinding.rightIv as ImageView).setImageResource(R.drawable.ic_arrow_right)
            (nextBinding.leftIv as ImageView).visibility = View.GONE
            (nextBinding.titleTv as TextView).text = allNews[currentIndex + 1].title
            (nextBinding.hintTv as TextView).text = resources.getText(R.string.next_news)

            nextBinding.root.setOnClickListener(NewsItemClickListener(this, allNews, currentIndex, 1))
        }

        val newsRecycler = binding.newsList as RecyclerView
        newsRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The list holds every article except the open one, limited to the first newsAmount of
        // them.
        val otherNews = allNews.filterIndexed { index, _ -> index != currentIndex }
        val displayedNews = otherNews.take(newsAmount)

        val adapter = NewsAdapter(displayedNews, NewsClickHandler(this, 0) as (String) -> Unit)
        newsRecycler.adapter = adapter

        (binding.moreNewsButton as AppCompatButton).setOnClickListener {
            // Each tap lists 3 more by swapping in a new adapter over a longer slice. With 7 other
            // articles the count goes 3, 6, 9, and the button hides at 9 since 9 >= 7.
            newsAmount += 3
            val moreNews = otherNews.take(newsAmount)
            newsRecycler.adapter = NewsAdapter(moreNews, NewsClickHandler(this, 1) as (String) -> Unit)

            if (newsAmount >= otherNews.size) {
                (binding.moreNewsButton as AppCompatButton).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its views, so the binding is dropped to stop holding them.
        binding = null
    }

    /** Shares the open article's title and link (the news header's share button). */
    fun shareNews() {
        // The shared text is the title, a blank line, then the article link.
        val shareText = "${currentNews.title}\n\n${currentNews.link}"
        shareArticle(requireContext(), shareText)
    }

    private fun shareArticle(context: Context, textToShare: String) {

        // A plain-text ACTION_SEND wrapped in a chooser, so the user picks the receiving app each
        // time.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, textToShare)
            type = "text/plain"
        }

        val chooser = Intent.createChooser(shareIntent, getString(R.string.share_app_titile))
        context.startActivity(chooser)
    }
}
