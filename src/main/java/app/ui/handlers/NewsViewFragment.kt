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
import androidx.appcompat.widget.y_2
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.h0_2
import app.binding.NewsViewBinding
import app.util.AppPrefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter
import com.cydezo.pogodnik.api.data.News
import com.cydezo.pogodnik.views.BlockFocusWebView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

class NewsViewFragment : Fragment() {

    private var binding: NewsViewBinding? = null
    private lateinit var currentNews: News
    private var newsAmount: Int = 3
    companion object {
        const val DEFAULT_INDEX = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val layout = inflater.inflate(R.layout.fragment_news_view_fragnemt, container, false)
        // Ищем обязательные view; если какой-то нет, получаем её ID для сообщения об ошибке
        val missingId = run {
            val buttonNextView = h0_2.p(layout, R.id.buttonNext) ?: return@run R.id.buttonNext
            val buttonNext = y_2.g(buttonNextView)
            val buttonPreviousView = h0_2.p(layout, R.id.buttonPrevious) ?: return@run R.id.buttonPrevious
            val buttonPrevious = y_2.g(buttonPreviousView)
            val buttonUp = h0_2.p(layout, R.id.button_up) as FrameLayout? ?: return@run R.id.button_up
            val dateText = h0_2.p(layout, R.id.dateText) as TextView? ?: return@run R.id.dateText
            val image = h0_2.p(layout, R.id.image) as RoundedImageView? ?: return@run R.id.image
            val moreNewsButton = h0_2.p(layout, R.id.moreNewsButton) as AppCompatButton?
                ?: return@run R.id.moreNewsButton
            val nestedScrollView = h0_2.p(layout, R.id.nestedScrollView) as NestedScrollView?
                ?: return@run R.id.nestedScrollView
            val newsList = h0_2.p(layout, R.id.newsList) as RecyclerView? ?: return@run R.id.newsList
            val timeText = h0_2.p(layout, R.id.timeText) as TextView? ?: return@run R.id.timeText
            val title = h0_2.p(layout, R.id.title) as TextView? ?: return@run R.id.title
            val webView = h0_2.p(layout, R.id.webView) as BlockFocusWebView? ?: return@run R.id.webView

            val newBinding = NewsViewBinding(0)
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
        throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(missingId))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("news_amount", newsAmount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val newsList = AppPrefs.loadNews()
        val newsTitle = arguments?.getString("news_title") ?: return
        currentNews = newsList.firstOrNull { it.title == newsTitle } ?: return

        newsAmount = savedInstanceState?.getInt("news_amount") ?: 3
        val binding = this.binding!!
        if (newsAmount >= newsList.size - 1) {
            (binding.moreNewsButton as AppCompatButton).visibility = View.GONE
        }

        val news = currentNews
        (activity as? MainActivity)?.setupHeaderNewsShare {
            val shareText = "${news.title}\n\n${news.link}"
            shareArticle(requireContext(), shareText)
        }

        (binding.title as TextView).text = news.title
        val inputFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
        val date = inputFormat.parse(news.pubDate)
        val timeFormat = if (AppPrefs.is24HourTime()) {
            SimpleDateFormat("HH:mm", Locale.getDefault())
        } else {
            SimpleDateFormat("hh:mm a", Locale.getDefault())
        }

        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        (binding.timeText as TextView).text = date?.let { timeFormat.format(it) } ?: ""
        (binding.dateText as TextView).text = date?.let { dateFormat.format(it) } ?: ""

        Glide.with(requireContext())
            .load(news.preview)
            .into(binding.image as RoundedImageView)

        val webView = binding.webView as BlockFocusWebView
        webView.settings.apply {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        webView.isFocusable = true
        webView.isFocusableInTouchMode = true
        webView.requestFocus()
        webView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // Возвращаем true, чтобы ПОЛНОСТЬЮ заблокировать вызов контекстного меню
                return true
            }
        })
        webView.isLongClickable = false

            val scrollView = binding.nestedScrollView as NestedScrollView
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

        val cleanedText = run {
            val pattern = Pattern.compile(
                "<img[^>]*>",
                Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
            )
            pattern.matcher(news.contentHtml).replaceAll("")
        }

        val textColorHex = String.format("#%06X", (0xFFFFFF and h0_2.r(requireContext(), R.color.text_color)))
        val backgroundHex = String.format("#%06X", (0xFFFFFF and h0_2.r(requireContext(), R.color.background)))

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

        webView.loadDataWithBaseURL(null, stylishHtml, "text/html", "utf-8", null)

        val newsList2 = AppPrefs.loadNews()
        val currentIndex = newsList2.indexOfFirst { it.title == news.title }

        // "Предыдущая новость"
        val prevBinding = binding.buttonPrevious as y_2
        if (currentIndex == 0) {
            prevBinding.k().visibility = View.GONE
        } else {
            (prevBinding.p as ImageView).setImageResource(R.drawable.ic_arrow_left)
            (prevBinding.q as ImageView).visibility = View.GONE
            (prevBinding.s as TextView).text = newsList2[currentIndex - 1].title
            (prevBinding.o as TextView).text = resources.getText(R.string.previous_news)

            prevBinding.k().setOnClickListener {
                val previousNews = newsList2[currentIndex - 1]
                val bundle = bundleOf("news_title" to previousNews.title)
                findNavController().navigate(R.id.action_newsViewFragment_self, bundle)
            }
        }

        // "Следующая новость"
        val nextBinding = binding.buttonNext as y_2
        if (currentIndex == newsList2.size - 1) {
            nextBinding.k().visibility = View.GONE
        } else {
            (nextBinding.q as ImageView).setImageResource(R.drawable.ic_arrow_right)
            (nextBinding.p as ImageView).visibility = View.GONE
            (nextBinding.s as TextView).text = newsList2[currentIndex + 1].title
            (nextBinding.o as TextView).text = resources.getText(R.string.next_news)

            nextBinding.k().setOnClickListener {
                val nextNews = newsList2[currentIndex + 1]
                val bundle = bundleOf("news_title" to nextNews.title)
                findNavController().navigate(R.id.action_newsViewFragment_self, bundle)
            }
        }

        val newsRecycler = binding.newsList as RecyclerView
        newsRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        val otherNews = newsList2.filterIndexed { index, _ -> index != currentIndex }
        val displayedNews = otherNews.take(newsAmount)

        val adapter = NewsAdapter(displayedNews) { clickedNews ->
            val bundle = bundleOf("news_title" to clickedNews.title)
            findNavController().navigate(R.id.action_newsViewFragment_self, bundle)
        }
        newsRecycler.adapter = adapter

        (binding.moreNewsButton as AppCompatButton).setOnClickListener {
            newsAmount += 3
            val moreNews = otherNews.take(newsAmount)
            newsRecycler.adapter = NewsAdapter(moreNews) { clickedNews ->
                val bundle = bundleOf("news_title" to clickedNews.title)
                findNavController().navigate(R.id.action_newsViewFragment_self, bundle)
            }

            if (newsAmount >= otherNews.size) {
                (binding.moreNewsButton as AppCompatButton).visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun shareArticle(context: Context, textToShare: String) {

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, textToShare)
            type = "text/plain"
        }

        val chooser = Intent.createChooser(shareIntent, getString(R.string.share_app_titile))
        context.startActivity(chooser)
    }
}
