/*
 * Shows weather alerts for a location in a swipeable pager, with a row of page dots and a header
 * whose action button leads back to the main screen. onCreate builds the view binding by hand,
 * reads the isInitial and position extras, and fits the pager's inner list with a touch listener.
 * It then starts loading in setupAlerts and sets up the header. getAlerts picks a location from
 * isInitial, uses saved alerts when offline or fetched ones otherwise, and drops duplicate,
 * removed and expired alerts. setupDots must run before selectDot, because it creates the array
 * that selectDot reads.
 */
package com.cydezo.pogodnik

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.HeaderBinding
import app.binding.ActivityAlertViewBinding
import app.ui.handlers.loadAlertViews
import app.util.MeteoAlertFetcher
import app.util.Prefs as AppSettings
import utils.NoOverscrollEdgeEffectFactory as NoEdgeEffectFactory
import com.cydezo.pogodnik.adapters.alerts.AlertViewAdapter
import com.cydezo.pogodnik.api.data.Alert
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.abs

class AlertViewActivity : BaseActivity() {

    lateinit var alertsAdapter: AlertViewAdapter
    var position = 0
    /**
     * Starts true. When true, getAlerts prefers the main location, and exitActivity passes the
     * flag back to MainActivity.
     */
    var isInitial = true
    private lateinit var dots: Array<ImageView?>
    lateinit var binding: ActivityAlertViewBinding

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each required child is looked up by ID. A missing one throws a NullPointerException that
        // names the resource, before setContentView runs.
        val view = layoutInflater.inflate(R.layout.activity_alert_view, null, false)
        val dotsLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dotsLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.dotsLayout))
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.header))
        val header = HeaderBinding.bind(headerView)
        val rootLayout = view as LinearLayout
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.viewPager))
        binding = ActivityAlertViewBinding(rootLayout, dotsLayout, header, viewPager)
        setContentView(rootLayout)

        isInitial = intent.getBooleanExtra("isInitial", true)
        position = intent.getIntExtra("position", 0)
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so touches are
        // taken from that list, and its edge glow is replaced by the no-overscroll factory.
        val recyclerView = binding.pager.getChildAt(0) as RecyclerView
        recyclerView.edgeEffectFactory = NoEdgeEffectFactory()
        // These refs keep the down position between listener calls, so each MOVE is measured from
        // where the gesture began.
        val startX = Ref.FloatRef()
        val startY = Ref.FloatRef()
        val touchSlop = ViewConfiguration.get(binding.pager.context).scaledTouchSlop
        // Let the pager keep horizontal swipes and hand mostly vertical ones back to the parent
        recyclerView.setOnTouchListener { view, event -> handleTouch(startX, startY, touchSlop, 1f, view, event) }

        setupAlerts()
        setupHeader()
    }

    suspend fun getAlerts(): List<Alert> {
        // With isInitial true, the main location is used unless its center is "London"; in that
        // case, and whenever isInitial is false, the last location is used.
        val suggestion = if (isInitial) {
            if (AppSettings.loadMainLocation().center != "London") AppSettings.loadMainLocation() else AppSettings.loadLastLocation()
        } else AppSettings.loadLastLocation()
        val center = suggestion.center
        val connectivityManager = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the device counts as offline when there is no active network or it has
        // neither Wi-Fi nor cellular transport. Older versions only check whether the active
        // network is connected.
        val isOffline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = if (network == null) null else connectivityManager.getNetworkCapabilities(network)
            capabilities == null || (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
        } else {
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo == null || !networkInfo.isConnected
        }
        // The infoList filter applies only to the fetched list. A saved alert with an empty
        // infoList is dropped later, when infoList[0] throws inside the expiry check.
        val alerts = if (isOffline) {
            AppSettings.loadSavedAlerts()
        } else withContext(Dispatchers.IO) {
            MeteoAlertFetcher.fetchAlerts(suggestion)
        }.filter { it.infoList.isNotEmpty() }

        val removedAlerts = AppSettings.loadRemovedAlerts()

        // Z parses an offset without a colon, such as +0200; the regex below brings the string to
        // that form.
        val expiryFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        val now = Date()

        // Exclude already-removed alerts and expired ones
        val notRemoved = alerts.distinct().filter { alert ->
            !removedAlerts.any { it.alert == alert && it.center == center }
        }
        // An alert stays only if its first info entry's expires parses to a time after now. A null
        // expires, a parse failure or any other exception drops it.
        val filtered = notRemoved.filter { alert ->
            try {
                val expiresRaw = alert.infoList[0].expires!!
                // Only a colon before the final two digits is removed, so "…+02:00" becomes
                // "…+0200", the offset form that Z in expiryFormat parses. A string without an offset
                // fails to parse and is dropped.
                val expires = Pattern.compile(":(\\d{2})$").matcher(expiresRaw).replaceAll("$1")
                expiryFormat.parse(expires)?.after(now) ?: false
            } catch (e: Exception) { false }
        }

        return filtered
    }

    fun setupAlerts() {
        lifecycleScope.launch {
            loadAlertViews()
        }
    }

    /**
     * Removes the region label, hides the search button while keeping its space, and turns the
     * action button into a back arrow that calls exitActivity.
     */
    private fun setupHeader() {
        binding.toolbar.regionTv.visibility = View.GONE
        binding.toolbar.cityTv.text = getString(R.string.alert_page_title)
        binding.toolbar.actionIb.setImageResource(R.drawable.ic_back)

        binding.toolbar.actionIb.setOnClickListener { exitActivity() }
        binding.toolbar.searchIb.visibility = View.INVISIBLE
    }

    /**
     * Starts a new MainActivity with shouldRefreshList set and the current isInitial flag, then
     * finishes this activity.
     */
    fun exitActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("shouldRefreshList", true)
        intent.putExtra("isInitial", isInitial)
        startActivity(intent)
        finish()
    }

    /**
     * Replaces the dots with count inactive ones, each with an 8 px side margin in raw pixels. A
     * count of 0 leaves an empty array and calls exitActivity.
     */
    fun setupDots(count: Int) {
        dots = arrayOfNulls(count)
        binding.container.removeAllViews()
        if (count == 0) {
            exitActivity()
        }
        for (i in 0 until count) {
            val dot = ImageView(this)
            dot.setImageResource(R.drawable.dot_inactive)

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(8, 0, 8, 0)
            dot.layoutParams = layoutParams

            dots[i] = dot
            binding.container.addView(dot)
        }
    }

    /**
     * Marks one dot active and the rest inactive. An out-of-range position, such as 5 with three
     * dots, falls back to dot 0.
     */
    fun selectDot(position: Int) {
        if (dots.isEmpty()) return
        val selected = if (position in dots.indices) position else 0
        for (i in dots.indices) {
            dots[i]?.setImageResource(
                if (i == selected) R.drawable.dot_active else R.drawable.dot_inactive
            )
        }
    }

    /** The static forms ClickDispatcher and TouchDispatcher call. */
    companion object {
        @JvmStatic
        fun onBackClick(activity: AlertViewActivity, view: View) = activity.exitActivity()

        @JvmStatic
        fun handleTouch(startX: Ref.FloatRef, startY: Ref.FloatRef, touchSlop: Int, verticalRatio: Float, view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX.element = event.x
                    startY.element = event.y
                    // Blocking the parent at once on DOWN keeps it from taking the gesture before
                    // its direction is known.
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(event.x - startX.element)
                    val dy = abs(event.y - startY.element)
                    if (dx < touchSlop && dy < touchSlop) return false
                    if (dy > dx * verticalRatio) {
                        view.parent?.requestDisallowInterceptTouchEvent(false)
                        return false
                    }
                    view.parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            return false
        }
    }
}
