/*
 * Runs the main weather screen. onCreate checks connectivity and picks one of three paths: first
 * start, first launch after an update, or a regular launch. It then posts UI setup and the first
 * data load to the main looper, so both run after onCreate returns. The view model sends hourly,
 * daily and error results through LiveData observers that fill the screen, while YouTube videos
 * and news load only once the user scrolls near the bottom. Two saved places, the main location
 * and the last location, decide which city is shown, and a main center equal to "London" counts as
 * unset. Fragments stacked in the container swap the weather header for a news header, and most
 * click handlers are companion functions that receive the activity and work on it through
 * with(activity).
 */
package com.cydezo.pogodnik

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydezo.pogodnik.adapters.DaysAdapter
import com.cydezo.pogodnik.adapters.HourlyAdapter
import com.cydezo.pogodnik.adapters.MyLocAdapter
import com.cydezo.pogodnik.adapters.alerts.AlertPagerAdapter
import com.cydezo.pogodnik.adapters.mainLayouts.NewsAdapter
import com.cydezo.pogodnik.adapters.mainLayouts.YouTubeAdapter
import com.cydezo.pogodnik.api.ApiRepository
import com.cydezo.pogodnik.api.data.Hourly
import com.cydezo.pogodnik.api.data.MyLocData
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WeatherResponse
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import app.binding.ActivityMainBinding
import icons.WeatherIconMapper as WeatherIconProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.LocaleContext as LocaleHelper
import app.ui.handlers.NewsUpdater
import app.ui.handlers.AlertLoader
import app.ui.handlers.HourlyWeatherUpdater
import app.ui.handlers.NewsViewFragment as NewsFragment
import app.ui.handlers.NewsFragment as NewsMainListFragment
import utils.GeoUtils
import utils.NoOverscrollEdgeEffectFactory
import app.util.Prefs as PrefsManager
import utils.WeatherUtils
import app.util.TimeFormatUtils
import app.util.TimeLookup
import app.ui.handlers.loadMainLocationData
import weather.viewmodel.WeatherViewModel as MainViewModel

class MainActivity : BaseActivity() {

    /**
     * Assigned only in setupUI. The mode buttons log through it, and their listeners are also set
     * in setupUI, so no click can reach it before it exists.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Set by the first error the error observer receives. Every later error in this instance then
     * only stops the spinner and shows no toast, because nothing here clears the flag.
     */
    @JvmField
    var isErrorActivityOpened = false
    /**
     * True means the main location is shown when one is set, and false means the last location is
     * shown. onCreate reads it from the intent before the posted setup and load tasks run, so
     * those tasks see the intent value rather than this default.
     */
    @JvmField
    var isInitial = true
    /**
     * Comes from the intent extra of the same name and is passed unchanged to both view model
     * loads.
     */
    private var isInitialUpdated = false
    /**
     * When the intent sets this, every onResume that finds no fragment on the stack reloads the
     * weather alerts.
     */
    private var shouldRefreshList = false
    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    lateinit var mainViewModel: MainViewModel
    /**
     * Created by setupDots. Calling selectDot before setupDots has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dots: Array<ImageView?>
    /**
     * Guards setupLazyLoad so that videos and news load at most once per activity instance, even
     * though scroll checks call it many times.
     */
    private var isLazyLoaded = false

    /**
     * Read from preferences when the activity is constructed. Later writes through
     * PrefsManager.saveLastLocation in this class do not reassign this field.
     */
    @JvmField
    var lastLocation: Suggestion = PrefsManager.loadLastLocation()
    /**
     * A center of "London" is the marker every check in this class uses for "no main location
     * chosen".
     */
    var mainLocation: Suggestion = PrefsManager.loadMainLocation()
    /**
     * Computed in onCreate and again in onResume when no fragment is open. It decides whether
     * weather, lazy content, web pages and search can be opened.
     */
    @JvmField
    var isInternetAvailable = true

    /**
     * The drawer uses myLocAdapter (isFromMain false) and the drop-down locations panel uses
     * myLocAdapterMain (isFromMain true). Both are rebuilt from the saved list each time they are
     * set up.
     */
    lateinit var myLocAdapter: MyLocAdapter
    lateinit var myLocAdapterMain: MyLocAdapter
    lateinit var newsAdapter: NewsAdapter
    lateinit var youTubeAdapter: YouTubeAdapter
    lateinit var alertsAdapter: AlertPagerAdapter
    /**
     * Registered only in the first-start branch of onCreate. checkLocationPermission uses it and
     * must not run on any other path.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>

    lateinit var binding: ActivityMainBinding

    /**
     * The order matters here: splash, then super, then the binding. Connectivity is checked before
     * the loads that depend on it, and UI setup is posted before the first data load.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(bundle: Bundle?) {
        // Must run before super.onCreate so that the splash screen theme is applied to this
        // activity.
        installSplashScreen()

        super.onCreate(bundle)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider returns the same view model after a configuration change, so data
        // loaded before a rotation stays available.
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        drawerLayout = findViewById(R.id.drawer_layout)

        // These flags are read before the branch below clears first_start, so the first launch is
        // still detected.
        val isFirstStart = PrefsManager.getPrefs().getBoolean("first_start", true)
        // True on every launch after the app has been updated at least once. The onboarding flag
        // is what keeps the dialog to a single showing.
        val isAfterUpdate = isUpdatedInstall(this)
        val isUpdateInfoShown = PrefsManager.getPrefs().getBoolean("onboarding_clicked55", false)

        val connectivityManager =
            getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        // Counts as online only when there is an active network that reports a Wi-Fi or cellular
        // transport. A network with only some other transport, such as Ethernet, counts as offline
        // here.
        isInternetAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork == null) {
                false
            } else {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                capabilities != null && (capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ))
            }
        } else {
            // Before API 23 the older NetworkInfo check is the only one available.
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected
        }

        if (isInternetAvailable) {
            // The start time is stamped just before the main location data is loaded.
            // updateFromPush stores Long.MAX_VALUE here instead.
            PrefsManager.startTime = System.currentTimeMillis()
            // This scope is not tied to the activity lifecycle, so the launched work keeps running
            // even if the activity finishes first.
            CoroutineScope(Dispatchers.Main).launch {
                loadMainLocationData()
            }
        }

        // Runs whether or not the device is online. On success updateCountryCode saves the
        // location with a country code and then loads alerts.
        CoroutineScope(Dispatchers.Main).launch {
            updateCountryCode()
        }

        when {
            // Первый запуск: запрашиваем разрешение на геолокацию.
            isFirstStart -> {
                // registerForActivityResult has to be called before the activity is started, and
                // onCreate satisfies that. The callback starts the search screen whether or not
                // the permission was granted.
                permissionLauncher = registerForActivityResult(
                    ActivityResultContracts.RequestPermission()
                ) {
                    startSearchOnPermission(this, it)
                }
                // Either launches the permission request or, if permission is already granted,
                // opens the search screen and finishes this activity at once.
                checkLocationPermission()
                // Cleared straight away, so the next launch takes another branch even if the user
                // never answers the permission dialog.
                PrefsManager.getPrefs().edit { putBoolean("first_start", false) }
            }
            // Первый запуск после обновления, онбординг ещё не показан.
            isAfterUpdate && !isUpdateInfoShown -> {
                // showOnboardingDialog sets its shown flag as soon as it starts, so this branch is
                // taken at most once after an update.
                CoroutineScope(Dispatchers.Main).launch {
                    showOnboardingDialog()
                }
            }
            // В остальных случаях приложение открыли не в первый раз с прошлой версии.
            else -> {
                // Only the regular branch asks for notification permission. First-start and
                // onboarding launches skip it.
                requestNotificationPermission()

                // While the tomorrow-notification center still equals "London", the
                // tomorrow-notification fields are filled from the last location. Once they are
                // set, this copy stops.
                if (PrefsManager.tomorrowNotificationCenter == "London") {
                    PrefsManager.tomorrowNotificationCity = lastLocation.city
                    PrefsManager.tomorrowNotificationRegion = lastLocation.region
                    PrefsManager.tomorrowNotificationCenter = lastLocation.center
                    PrefsManager.tomorrowNotificationCountryCode = lastLocation.countryCode
                }
            }
        }

        // The counter starts at 1 and is increased after this check, so launch n reads n. The
        // review request therefore runs on launches 7, 14, 21 and so on, and only when online.
        if (PrefsManager.getPrefs().getInt("count_start", 1) % 7 == 0 && isInternetAvailable) {
            val reviewManager = ReviewManagerFactory.create(applicationContext ?: this)
            val requestReviewFlow = reviewManager.requestReviewFlow()
            // launchReviewFlow needs the ReviewInfo from a successful request. A failed request
            // only prints its stack trace.
            requestReviewFlow.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewManager.launchReviewFlow(this, task.result)
                }
            }
            requestReviewFlow.addOnFailureListener { exception ->
                exception.printStackTrace()
            }
        }
        // Increased on every onCreate, so recreation after rotation and restarts started from this
        // class also count as launches.
        val count = PrefsManager.getPrefs().getInt("count_start", 1) + 1
        PrefsManager.getPrefs().edit {
            putInt(
                "count_start",
                count
            )
        }
        // Posted rather than called directly, so setupUI runs after the intent extras below have
        // been read into the fields it uses.
        Handler(
            Looper.getMainLooper()
        ).post {
            setupUIAndObserve(this)
        }

        // Read after the post above but before the posted task runs. Both posted tasks therefore
        // see these values.
        isInitial = intent.getBooleanExtra(
            "isInitial",
            true
        )
        isInitialUpdated = intent.getBooleanExtra(
            "isInitialUpdated",
            false
        )
        shouldRefreshList = intent.getBooleanExtra(
            "shouldRefreshList",
            false
        )

        // Queued after setupUIAndObserve on the same looper, so the LiveData observers are already
        // registered when the loads begin.
        Handler(
            Looper.getMainLooper()
        ).post {
            loadInitialData(this)
        }

        // Depending on the extra, this may finish the activity and restart it, or open the
        // notifications screen on top.
        handleIntent(
            intent
        )

        val notificationManager =
            getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
        // Removes the notification with id 99 whenever this screen is created.
        notificationManager.cancel(
            99
        )

        // Переключаем основной экран и экран фрагмента при изменении стека фрагментов
        supportFragmentManager.addOnBackStackChangedListener {
            // Fires on every push and pop of the fragment container. It switches between the
            // weather scroll view and the fragment container.
            onBackStackChanged(this)
        }

        // Получаем вложенный RecyclerView
        val recyclerView = binding.viewPager.getChildAt(
            0
        ) as RecyclerView
        // The first child of the ViewPager2 is its inner RecyclerView. Its edge effect factory is
        // replaced here.
        recyclerView.edgeEffectFactory =
            NoOverscrollEdgeEffectFactory()

        // Boxed floats let the touch lambda remember the ACTION_DOWN point between events. A
        // verticalRatio of 1 means a move counts as vertical as soon as dy is greater than dx.
        val startX = Ref.FloatRef()
        val startY = Ref.FloatRef()
        val verticalRatio = 1f

        // The system touch slop in pixels. Moves shorter than this in both axes leave the current
        // interception choice as it is.
        val touchSlop = ViewConfiguration.get(binding.viewPager.context).scaledTouchSlop

        // Вертикальный жест отдаём родителю, остальные оставляем пейджеру
        recyclerView.setOnTouchListener { view, event ->
            handleRecyclerTouch(startX, startY, touchSlop, verticalRatio, view, event)
        }
    }

    /**
     * Pops the top fragment only when there is one. With an empty stack this does nothing.
     */
    private fun closeFragment() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Registered as a field initializer, which runs while the activity is constructed and so
     * before it starts, as registration requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            onNotificationPermissionResult(this, isGranted)
        }

    /**
     * Runs from the posted task in onCreate and again on each onResumeRefresh. Each run rebuilds
     * the drawer adapter and sets every listener again.
     */
    @SuppressLint("SetTextI18n")
    private fun setupUI() {
        val date = SimpleDateFormat(
            "HHmm",
            Locale.getDefault()
        ).format(
            Date()
        )
        // HHmm read as an integer, so 09:05 becomes 905. It is stored as last_update only when
        // online, and refreshOnSwipe compares against it.
        val timeNow = date.toInt()

        val successDate = TimeFormatUtils.currentTimeFormatted()

        if (isInternetAvailable) {
            PrefsManager.getPrefs().edit {
                putInt(
                    "last_update",
                    timeNow
                )
            }
            binding.lastUpdateTv.text = "${getText(R.string.last_update)} $successDate"
        } else {
            Toast.makeText(
                this,
                getText(R.string.no_internet),
                Toast.LENGTH_SHORT
            ).show()
        }

        firebaseAnalytics = Firebase.analytics

        // With no main location chosen, the label shows the generic home string instead of a city
        // name.
        val isMainLocationUnset = mainLocation.center == "London"
        binding.homeText.text = if (isMainLocationUnset) {
            getText(
                R.string.home
            )
        } else {
            mainLocation.city
        }

        // Hidden only when no main location is set. Nothing here shows it again within this
        // instance.
        if (isMainLocationUnset) binding.followMe.visibility =
            View.GONE

        binding.buttonUsual.setOnClickListener {
            selectUsualMode(this, it)
        }
        binding.buttonPro.setOnClickListener {
            selectProMode(this, it)
        }

        val isProModeEnabled = PrefsManager.getPrefs().getBoolean(
            "pro_mode",
            false
        )

        // Restores the saved mode on the toggle group. The mode preference is written only by
        // selectUsualMode and selectProMode.
        binding.toggleButton.check(
            if (isProModeEnabled) R.id.buttonPro else R.id.buttonUsual
        )

        // Replaces the reference found in onCreate with the binding's drawer, which has the same
        // id.
        drawerLayout = binding.drawerLayout
        navigationView = findViewById(R.id.nav_view)

        // The drawer's header view at index 0 holds the menu rows and the saved locations list.
        val headerView = navigationView.getHeaderView(
            0
        )
        val settingsIb = headerView.findViewById<ImageButton>(R.id.settingsIb)
        val addBut = headerView.findViewById<LinearLayout>(R.id.addLoc)
        val followMeLL = headerView.findViewById<LinearLayout>(R.id.followMe)
        val siteLL = headerView.findViewById<LinearLayout>(R.id.siteLL)
        val shareLL = headerView.findViewById<LinearLayout>(R.id.shareLL)
        val privacyPolicy = headerView.findViewById<LinearLayout>(R.id.privacyLL)
        val feedbackLL = headerView.findViewById<LinearLayout>(R.id.feedbackLL)
        val locRv = headerView.findViewById<RecyclerView>(R.id.locRv)

        val homeText = headerView.findViewById<TextView>(R.id.homeText)
        homeText.text = if (isMainLocationUnset) {
            getText(R.string.home)
        } else {
            mainLocation.city
        }

        // The drawer list is built from the saved locations each time setupUI runs.
        myLocAdapter = MyLocAdapter(
            context = this,
            inputs = PrefsManager.loadMyLocations(),
            isFromMain = false,
            isInitial = isInitial
        )
        locRv.adapter = myLocAdapter

        shareLL.setOnClickListener {
            shareAppText(this, it)
        }

        feedbackLL.setOnClickListener {
            openFeedback(this, it)
        }

        followMeLL.setOnClickListener {
            openSearchFromMenu(this, it)
        }

        privacyPolicy.setOnClickListener {
            openPrivacyPolicy(this, it)
        }

        siteLL.setOnClickListener {
            openWebsite(this, it)
        }

        settingsIb.setOnClickListener {
            openSettings(this, it)
        }

        addBut.setOnClickListener {
            openSearchForLocation(this, it)
        }

        binding.header.actionIb.setOnClickListener {
            openDrawerOnClick(this, it)
        }

        binding.header.searchIb.setOnClickListener {
            openSearchOnClick(this, it)
        }

        binding.followMe.setOnClickListener {
            restartWithInitial(this, it)
        }

        // Read here as a String. A value of "0" opens the drawer. handleIntent reads the same key
        // as an Int, and Bundle returns the default when the stored type differs, so each stored
        // type reaches only one of the two readers.
        val action = intent.getStringExtra("action")
        val actionCode = action?.toIntOrNull()
        if (actionCode == 0)
            drawerLayout.openDrawer(
                GravityCompat.START
            )

        // Each pull goes through refreshOnSwipe, which may only stop the spinner if the last
        // update was recent.
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshOnSwipe(this)
        }
    }

    /**
     * Sets the shown flag before the dialog appears, so the dialog is not shown again even if the
     * app is closed while it is open. The cancel listener writes the same flag again.
     */
    fun showOnboardingDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)

        val editPrefs = PrefsManager.getPrefs().edit()
        editPrefs.putBoolean("onboarding_clicked55", true)
        editPrefs.apply()

        val inflater = this.layoutInflater
        // Inflated with a null root because AlertDialog.setView provides the layout parameters.
        val dialogView = inflater.inflate(R.layout.onboarding_alert, null)
        builder.setView(dialogView)

        // Создаем диалог после настройки view
        val dialog = builder.create()
        // Both back and a tap outside cancel the dialog, which triggers the cancel listener below.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        // Закрываем диалог при клике на view
        dialogView.setOnClickListener {
            // A tap anywhere on the dialog content dismisses it.
            dismissDialogOnClick(dialog, it)
        }

        // Обработчик для случаев, когда диалог закрывается другими способами (например, тап вне view, back)
        dialog.setOnCancelListener {
            val cancelPrefs = PrefsManager.getPrefs().edit()
            cancelPrefs.putBoolean("onboarding_clicked55", true)
            cancelPrefs.apply()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Each call makes a new single-thread executor whose task only launches a main-thread
     * coroutine, so the alert loading itself runs on the main dispatcher.
     */
    private fun showMeteoalarmAlerts() {
        Executors.newSingleThreadExecutor()
            .execute {
                launchMeteoalarmAlerts(this)
            }
    }

    /**
     * The placeholder is dark when the theme is "Dark", or "System" with the night UI mode.
     * "Light" and any other value get the white one.
     */
    private fun showNews() {
        val theme = PrefsManager.getAppTheme()
        val placeholder =
            if (theme != "Light" && (theme == "Dark" || (theme == "System" &&
                    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES))
            ) {
                R.drawable.gif_placeholder_black
            } else R.drawable.gif_placeholder_white
        Glide.with(this)
            .asGif()
            .load(placeholder)
            .into(binding.newsPlaceholder)

        // The news come from the cache while it is under two hours old (NewsUpdater).
        CoroutineScope(Dispatchers.IO).launch {
            NewsUpdater(this@MainActivity).update()
        }
    }

    private fun showYouTubeVideos() {
        // With isInitial, the main location's country decides unless no main location is set, in
        // which case the last location decides. Otherwise the last location decides. For example:
        // isInitial true, main center "London", last code "ua" shows the list.
        val showYtList = if (isInitial) {
            if (mainLocation.center == "London") {
                lastLocation.countryCode == "ua"
            } else {
                mainLocation.countryCode == "ua"
            }
        } else lastLocation.countryCode == "ua"

        if (showYtList) {

            fillYtList()

        } else {

            // Any other country hides the whole video block, and no request is made.
            binding.ytFL.visibility = View.GONE

        }
    }

    /**
     * Shows the themed loading placeholder first. loadYouTubeVideos hides it once the adapter is
     * set.
     */
    private fun fillYtList() {
        val theme = PrefsManager.getAppTheme()
        val placeholder =
            if (theme != "Light" && (theme == "Dark" || (theme == "System" &&
                    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES))
            ) {
                R.drawable.gif_placeholder_black
            } else R.drawable.gif_placeholder_white

        Glide.with(this)
            .asGif()
            .load(placeholder)
            .into(binding.youtubePlaceholder)

        // The executor only launches an IO coroutine, so the network call runs on Dispatchers.IO.
        Executors.newSingleThreadExecutor()
            .execute {
                loadYouTubeVideos(this)
            }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateListsOnActivityStart() {
        CoroutineScope(Dispatchers.Main).launch {
            myLocAdapterMain = MyLocAdapter(
                context = this@MainActivity,
                inputs = PrefsManager.loadMyLocations(),
                isFromMain = true,
                isInitial = isInitial
            )
            binding.mainLocationsRv.adapter = myLocAdapterMain
            myLocAdapterMain.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateUIWithWeatherData(weatherResponse: WeatherResponse) {
        binding.swipeRefreshLayout.isRefreshing = false

        val weatherIcons = WeatherIconProvider()

        WeatherUtils.loadLocalDate(lastLocation.center) { localDate ->
            runOnUiThread {
                binding.timeTv.text = localDate
            }
        }

        val currentWeather = weatherResponse.data.weather
        // A null or empty day list, or a first day without hours, leaves the hourly list unchanged
        // and only stops the spinner and sets the date.
        if (!currentWeather.isNullOrEmpty() && currentWeather[0].hourly.isNotEmpty()) {
            val currentHourlyList: List<Hourly> =
                weatherResponse.data.weather[0].hourly

            // Uses the same choice as setupHeader: the main location when isInitial is true and a
            // main location is set, otherwise the last location.
            val location =
                if (isInitial) if (mainLocation.center != "London") mainLocation else lastLocation else lastLocation
            val center = location.center

            // The local time comes back through a callback. Both the hourly block and its adapter
            // are built on the UI thread with that time.
            TimeLookup.getTime(center) { localTime ->
                runOnUiThread {
                    HourlyWeatherUpdater(this, currentHourlyList, weatherResponse, weatherIcons).invoke(localTime)
                    binding.hourlyRv.adapter = HourlyAdapter(
                        this,
                        currentHourlyList,
                        weatherResponse,
                        weatherIcons,
                        localTime
                    )
                }
            }
        }
    }

    /**
     * Shows the weather header for the place chosen by isInitial and the main location, and sets
     * its buttons again. Swipe refresh is re-enabled because the news headers turn it off.
     */
    private fun setupHeader() {
        if (isInitial && mainLocation.center != "London") {
            binding.header.cityTv.text = mainLocation.city
            binding.header.regionTv.text = mainLocation.region
        } else {
            binding.header.cityTv.text = lastLocation.city
            binding.header.regionTv.text = lastLocation.region
        }
        binding.header.regionTv.visibility = View.VISIBLE

        binding.header.searchIb.visibility = View.VISIBLE

        binding.header.locationLL.setOnClickListener {
            toggleLocationsPanelOnClick(this, it)
        }

        binding.header.actionIb.setImageResource(R.drawable.ic_menu)
        binding.header.searchIb.setImageResource(R.drawable.ic_search)

        binding.header.actionIb.setOnClickListener {
            openDrawerFromHeader(this, it)
        }

        binding.header.searchIb.setOnClickListener {
            openSearchFromHeader(this, it)
        }

        binding.swipeRefreshLayout.isEnabled = true

        binding.headerNews.root.visibility = View.GONE

        binding.header.root.visibility = View.VISIBLE
    }

    /**
     * The news list header: back arrow, no region, search hidden but keeping its space. Swipe
     * refresh is turned off while a fragment covers the weather.
     */
    fun setupHeaderNews() {
        binding.headerNews.root.visibility = View.VISIBLE

        binding.header.root.visibility = View.GONE

        binding.headerNews.cityTv.text = getString(R.string.news)

        binding.headerNews.regionTv.visibility = View.GONE

        binding.headerNews.searchIb.visibility = View.INVISIBLE

        binding.headerNews.actionIb.setImageResource(R.drawable.ic_back)

        binding.headerNews.actionIb.setOnClickListener {
            closeNewsFragment(this, it)
        }

        binding.swipeRefreshLayout.isEnabled = false
    }

    /**
     * The news detail header. The right button shows a share icon and runs the given share lambda,
     * and back pops the fragment.
     */
    fun setupHeaderNewsShare(share: () -> Unit) {
        binding.headerNews.root.visibility = View.VISIBLE

        binding.header.root.visibility = View.GONE

        binding.headerNews.cityTv.text = getString(R.string.news)

        binding.headerNews.regionTv.visibility = View.GONE

        binding.headerNews.searchIb.visibility = View.VISIBLE
        binding.headerNews.searchIb.setImageResource(R.drawable.ic_share)

        binding.headerNews.actionIb.setImageResource(R.drawable.ic_back)

        binding.headerNews.actionIb.setOnClickListener {
            closeFragmentOnShareHeader(this, it)
        }
        binding.headerNews.searchIb.setOnClickListener {
            invokeShareOnClick(share, it)
        }

        binding.swipeRefreshLayout.isEnabled = false
    }

    /**
     * Checks in order. A news detail fragment with a view gets the share header. Any other
     * fragment on the stack gets the plain news header. An empty stack gets the weather header. A
     * detail fragment without a view yet leaves the header unchanged.
     */
    fun setupCurrentHeader() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (currentFragment is NewsFragment) {
            if (currentFragment.view != null) {
                (currentFragment.activity as? MainActivity)?.setupHeaderNewsShare {
                    currentFragment.shareNews()
                }
            }
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            setupHeaderNews()
        } else {
            setupHeader()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val locationsLayout = binding.locationsLL
        if (locationsLayout.visibility == View.VISIBLE) {
            binding.locationsLL.visibility = View.GONE
            binding.customDark.visibility = View.GONE
        } else if (drawerLayout.isDrawerOpen(
                GravityCompat.START
            )
        ) {
            drawerLayout.closeDrawer(
                GravityCompat.START
            )
        } else if (supportFragmentManager.backStackEntryCount > 0) {
            closeFragment()
        } else {
            super.onBackPressed()
            finishAffinity()
        }
    }

    /**
     * Shows either the fragment container or the weather scroll view, based on the back stack.
     * Only the weather case checks the network again and posts a refresh.
     */
    override fun onResume() {
        super.onResume()

        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            findViewById<FrameLayout>(
                R.id.fragment_container
            ).visibility = View.VISIBLE
            binding.nestedScrollView.visibility = View.GONE
            binding.headerNews.root.visibility = View.VISIBLE
            binding.header.root.visibility = View.GONE
            setupCurrentHeader()
        } else {
            findViewById<FrameLayout>(
                R.id.fragment_container
            ).visibility = View.GONE
            binding.nestedScrollView.visibility = View.VISIBLE
            binding.headerNews.root.visibility = View.GONE
            binding.header.root.visibility = View.VISIBLE
            setupCurrentHeader()

            val connectivityManager =
                getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
            // The let block returns null when there is no active network. Comparing with true
            // turns that null into false.
            isInternetAvailable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                activeNetwork?.let { network ->
                    val capabilities =
                        connectivityManager.getNetworkCapabilities(
                            network
                        )
                    capabilities != null && (capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ))
                } == true
            } else {
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo != null && networkInfo.isConnected
            }

            // Posted so that the refresh runs after onResume has finished.
            Handler(
                Looper.getMainLooper()
            ).post {
                onResumeRefresh(this)
            }
        }

    }

    /**
     * The title travels under "news_title". replace plus addToBackStack lets back, or
     * closeFragment, return to the previous view, and the back stack listener swaps the layouts.
     */
    fun showNewsFragment(newsTitle: String) {
        val fragment = NewsFragment()
        val bundle = Bundle()
        bundle.putString(
            "news_title",
            newsTitle
        )
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container, fragment
        ).addToBackStack(
            null
        ).commit()
    }

    /**
     * Same transaction as the detail fragment but without arguments. onBackStackChanged gives this
     * fragment the plain news header.
     */
    fun showNewsListFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.fragment_container, NewsMainListFragment()
        ).addToBackStack(
            null
        ).commit()
    }

    /**
     * Depends on permissionLauncher, which is registered only in the first-start branch. Both
     * outcomes end with the search screen opened and this activity finished.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else startSearchActivity()
    }

    /**
     * Does nothing below Android 13 or when the permission is already granted. The result arrives
     * in onNotificationPermissionResult.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                "android.permission.POST_NOTIFICATIONS"
            )
            requestPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    /**
     * A result with request code 1 opens the search screen, which finishes this activity. Other
     * codes only reach the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
        if (requestCode == 1) {
            startSearchActivity()
        }
    }

    /**
     * Opens search with action "1" and finishes this activity, so returning from search needs a
     * new MainActivity.
     */
    private fun startSearchActivity() {
        val intent = Intent(
            this, SearchActivity::class.java
        )
        intent.putExtra(
            "action",
            "1"
        )
        startActivity(
            intent
        )
        finish()
    }

    /**
     * Reads "action" as an Int with -1 as default. 11 reloads for the tomorrow-notification place.
     * 22 clears notification id 2 and opens the notifications screen. A null intent or any other
     * value does nothing.
     */
    private fun handleIntent(intent: Intent?) {
        val action = intent?.getIntExtra(
            "action",
            -1
        )
        Log.d(
            "MAINACTIVITYACTION",
            "$action"
        )
        when (action) {
            11 -> {
                updateFromPush()
            }
            22 -> {
                val notificationManager =
                    getSystemService(
                        NOTIFICATION_SERVICE
                    ) as NotificationManager
                notificationManager.cancel(
                    2
                )
                startActivity(
                    Intent(
                        this@MainActivity, NotificationsActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Equal install and update times mean a fresh install. Any update makes them differ for good,
     * and a package lookup failure counts as not updated.
     */
    private fun isUpdatedInstall(context: Context): Boolean {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.firstInstallTime != packageInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Turns the spinner on and adds observers. Each call adds another set, and LiveData sends the
     * latest value to every new observer, so a call with no new load still refills the screen from
     * the cached value.
     */
    private fun observeViewModel() {
        binding.swipeRefreshLayout.isRefreshing = true
        Log.d(
            "Request MainActivity",
            "YES"
        )

        mainViewModel.weatherLiveData.observe(this) { response ->
            updateUIWithWeatherData(response)
        }
        mainViewModel.dailyWeatherLiveData.observe(this) { response ->
            updateDailyUIWithWeatherData(response)
        }
        // The spinner stops on every error, but only the first error in this instance shows a
        // toast.
        mainViewModel.errorLiveData.observe(this) { message ->
            binding.swipeRefreshLayout.isRefreshing = false
            if (!isErrorActivityOpened) {
                isErrorActivityOpened = true
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }

        // Also resets the header, because it may run after a fragment was opened or closed.
        setupCurrentHeader()
    }

    /**
     * Marks only the dot at position as active. An index outside the array leaves every dot
     * inactive.
     */
    fun selectDot(position: Int) {
        for (i in dots.indices) {
            dots[i]?.setImageResource(
                if (i == position) R.drawable.dot_active else R.drawable.dot_inactive
            )
        }
    }

    /**
     * Rebuilds the indicator with count inactive dots. The margins are raw pixels, and a count of
     * 0 leaves an empty row and an empty array.
     */
    fun setupDots(count: Int) {
        dots = arrayOfNulls(count)
        binding.dotsLayout.removeAllViews()
        for (i in 0 until count) {
            val dot = ImageView(this)
            dot.setImageResource(R.drawable.dot_inactive)
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(8, 0, 8, 0)
            dot.layoutParams = params
            dots[i] = dot
            binding.dotsLayout.addView(dots[i])
        }
    }

    /**
     * Loads videos and news only once, and only when online. If offline now, a later scroll or
     * resume tries again.
     */
    private fun setupLazyLoad() {
        if (!isLazyLoaded && isInternetAvailable) {
            showYouTubeVideos()
            showNews()

            isLazyLoaded = true
        }
    }

    /**
     * Opening returns early when there are no saved places and no main place. With one of them
     * missing, the divider is hidden, and without saved places the list is hidden. For example, no
     * saved list but a main place shows the panel with only the main row.
     */
    private fun toggleLocationsPanel() {
        val currentVisibility = binding.locationsLL.visibility
        if (currentVisibility == View.GONE) {
            if (PrefsManager.loadMyLocations().isEmpty() && mainLocation.center == "London") return

            if (PrefsManager.loadMyLocations().isEmpty() || mainLocation.center == "London") {
                binding.viw.visibility = View.GONE
            }

            if (PrefsManager.loadMyLocations().isNotEmpty() || mainLocation.center != "London") {
                binding.locationsLL.visibility = View.VISIBLE
                binding.customDark.visibility = View.VISIBLE
            }

            if (PrefsManager.loadMyLocations().isEmpty()) {
                binding.mainLocationsRv.visibility = View.GONE
            }
        } else {
            binding.locationsLL.visibility = View.GONE
            binding.customDark.visibility = View.GONE
        }
        // Set on every call that does not return early, so a tap on the dim overlay closes the
        // panel.
        binding.customDark.setOnClickListener {
            hideLocationsPanel(this, it)
        }
    }

    /**
     * Wraps a plain-text ACTION_SEND intent in a chooser titled from resources, so the user picks
     * the app that shares it.
     */
    private fun shareText(context: Context, text: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = "text/plain"
        context.startActivity(Intent.createChooser(intent, getString(R.string.share_app_titile)))
    }

    /**
     * Observer for daily weather. It uses two columns in landscape and one in portrait, and
     * rebuilds the adapter with the current last location and isInitial.
     */
    fun updateDailyUIWithWeatherData(weatherResponse: WeatherResponse) {
        val weatherIcons = WeatherIconProvider()

        val currentOrientation = resources.configuration.orientation
        val spanCount = if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1

        binding.dailyRv.layoutManager = GridLayoutManager(
            this, spanCount
        )

        val dailyAdapter = DaysAdapter(
            this, weatherIcons, weatherResponse, lastLocation, isInitial
        )

        binding.dailyRv.adapter = dailyAdapter

        // Each daily result adds one more scroll listener after 2000 ms. Extra listeners only
        // repeat checkScrollBottom, which setupLazyLoad guards.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(
            {
                addScrollListener(this)
            }, 2000
        )
    }

    /**
     * Only handles the action extra. setIntent is not called, so getIntent and fields read from
     * extras keep their first values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(
            intent
        )
        handleIntent(
            intent
        )
    }

    suspend fun getLocalTimeForCity(city: String): String {
        // Suspends until TimeLookup.getTime calls back. A callback that never fires keeps
        // the caller suspended, and a second call throws IllegalStateException.
        return suspendCoroutine { continuation ->
            TimeLookup.getTime(city) { localTime ->
                continuation.resume(localTime)
            }
        }
    }

    /**
     * Runs the repository call on the IO dispatcher and resumes the caller with its result.
     * Exceptions from the call reach the caller.
     */
    suspend fun fetchWeatherInfo(city: String): MyLocData {
        return withContext(Dispatchers.IO) {
            ApiRepository.getMyLocData(this@MainActivity, city)
        }
    }

    /**
     * Works on the main place when one is set, otherwise the last place. It keeps an existing
     * country code or looks one up from the center, with null becoming empty, saves a copy that
     * differs only in that code, and then loads alerts. Any exception is logged and skips the
     * alerts.
     */
    suspend fun updateCountryCode() {
        try {
            val isMainLocation = mainLocation.center != "London"
            val currentSuggestion = if (isMainLocation) mainLocation else lastLocation
            val newCode: String? = if (currentSuggestion.countryCode.isNotEmpty()) {
                currentSuggestion.countryCode
            } else {
                LocationServices.getFusedLocationProviderClient(this)
                GeoUtils.getCountryCode(currentSuggestion.center)
            }

            val updatedSuggestion = Suggestion(
                city = currentSuggestion.city,
                region = currentSuggestion.region,
                tempC = currentSuggestion.tempC,
                tempF = currentSuggestion.tempF,
                weatherCode = currentSuggestion.weatherCode,
                center = currentSuggestion.center,
                cloudCower = currentSuggestion.cloudCower,
                isDayTime = currentSuggestion.isDayTime,
                countryCode = newCode.orEmpty()
            )

            if (isMainLocation) {
                PrefsManager.saveMainLocation(updatedSuggestion)
            } else {
                PrefsManager.saveLastLocation(updatedSuggestion)
            }

            showMeteoalarmAlerts()
        } catch (e: Exception) {
            Log.e(
                "updateCountryCode",
                "Exception during update: ${e.message}",
                e
            )
        }
    }

    /**
     * Takes the place from the tomorrow-notification settings and saves it as the last location
     * with empty temperatures. It then restarts the screen in a cleared task with isInitial false.
     * A null city or center throws at the !! checks.
     */
    private fun updateFromPush() {
        Log.d(
            "UPDATE_FROM_PUSH",
            "Called"
        )
        val cityName = PrefsManager.tomorrowNotificationCity!!
        val sharedPrefs = PrefsManager.getPrefs()
        // When the region or country code is not stored, the current last location's value is used
        // instead.
        val region = sharedPrefs.getString(
            "tomorrow_notification_region",
            PrefsManager.loadLastLocation().region
        )!!
        val center = PrefsManager.tomorrowNotificationCenter!!
        val countryCode = PrefsManager.getPrefs().getString(
            "tomorrow_notification_country_code",
            PrefsManager.loadLastLocation().countryCode
        ).orEmpty()

        PrefsManager.saveLastLocation(Suggestion(
            cityName, region, "", "", "", center, 0, "yes", countryCode
        ))
        Log.d(
            "UPDATE_FROM_PUSH",
            "Location saved"
        )
        PrefsManager.startTime = Long.MAX_VALUE
        Log.d(
            "UPDATE_FROM_PUSH",
            "Start time saved"
        )

        // Перезапускаем MainActivity с новыми данными:
        val intent = Intent(
            this, MainActivity::class.java
        )
        intent.putExtra(
            "isInitial",
            false
        )
        // NEW_TASK with CLEAR_TASK removes every activity of the task before the new MainActivity
        // starts, so finish below only ends this one cleanly.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        Log.d(
            "UPDATE_FROM_PUSH",
            "Starting MainActivity"
        )
        startActivity(
            intent
        )
        finish()
    }

    /**
     * Runs before onCreate, so the preferences must already be usable. Only the part before "_" is
     * used, so "uk_UA" becomes "uk".
     */
    override fun attachBaseContext(newBase: Context?) {
        val language = PrefsManager.getLocale().language.split(
            "_"
        ).first()
        Log.d(
            "Language Debug",
            language
        )
        val context = (newBase ?: this.baseContext)!!
        super.attachBaseContext(
            LocaleHelper.wrap(
                context, language
            )
        )
    }

    companion object {
        /**
         * setupUI comes first because the observers write into views that it configures, and
         * observeViewModel also sets the header.
         */
        @JvmStatic
        fun setupUIAndObserve(activity: MainActivity) {
            with(activity) {
                setupUI()
                observeViewModel()
            }
        }

        @JvmStatic
        fun loadInitialData(activity: MainActivity) {
            with(activity) {
                mainViewModel.loadWeather(this, isInitial, isInitialUpdated)
                mainViewModel.loadDailyWeather(this, isInitial, isInitialUpdated)
                updateListsOnActivityStart()
                showMeteoalarmAlerts()
            }
        }

        @JvmStatic
        fun startSearchOnPermission(activity: MainActivity, isGranted: Boolean) {
            with(activity) {
                startSearchActivity()
            }
        }

        @JvmStatic
        fun refreshHeaderAndLazyLoad(activity: MainActivity) {
            with(activity) {
                setupCurrentHeader()
                setupLazyLoad()
                showMeteoalarmAlerts()
            }
        }

        @JvmStatic
        fun onBackStackChanged(activity: MainActivity) {
            with(activity) {
                val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
                if (supportFragmentManager.backStackEntryCount != 0 && fragment != null) {
                    binding.fragmentContainer.visibility = View.VISIBLE
                    binding.nestedScrollView.visibility = View.GONE
                    binding.headerNews.root.visibility = View.VISIBLE
                    binding.header.root.visibility = View.GONE
                    binding.root.post {
                        if (fragment is NewsMainListFragment) {
                            setupHeaderNews()
                        }
                    }
                } else {
                    binding.fragmentContainer.visibility = View.GONE
                    binding.nestedScrollView.visibility = View.VISIBLE
                    binding.headerNews.root.visibility = View.GONE
                    binding.header.root.visibility = View.VISIBLE
                    binding.root.post {
                        refreshHeaderAndLazyLoad(this)
                    }
                }
            }
        }

        @JvmStatic
        fun handleRecyclerTouch(startX: Ref.FloatRef, startY: Ref.FloatRef, touchSlop: Int, verticalRatio: Float, view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX.element = event.x
                    startY.element = event.y
                    // Each new touch starts by blocking the parent until the move direction is
                    // clear.
                    view.parent?.requestDisallowInterceptTouchEvent(
                        true
                    )
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = abs(event.x - startX.element)
                    val dy = abs(event.y - startY.element)
                    if (dx >= touchSlop || dy >= touchSlop) {
                        if (dy > dx * verticalRatio) {
                            view.parent?.requestDisallowInterceptTouchEvent(
                                false
                            )
                        } else {
                            view.parent?.requestDisallowInterceptTouchEvent(
                                true
                            )
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun onNotificationPermissionResult(activity: MainActivity, isGranted: Boolean) {
            with(activity) {
                if (isGranted) {
                    val location = lastLocation
                    PrefsManager.tomorrowNotificationCity = location.city
                    PrefsManager.tomorrowNotificationRegion = location.region
                    PrefsManager.tomorrowNotificationCenter = location.center
                    CoroutineScope(Dispatchers.Main).launch {
                        ApiRepository.subscribeToNotifications(location)
                    }
                }
            }
        }

        @JvmStatic
        fun scrollToTopAfterUsual(activity: MainActivity) {
            with(activity) {
                binding.nestedScrollView.fullScroll(View.FOCUS_UP)
            }
        }

        @JvmStatic
        fun scrollToTop(activity: MainActivity) {
            with(activity) {
                binding.nestedScrollView.fullScroll(View.FOCUS_UP)
            }
        }

        @JvmStatic
        fun selectUsualMode(activity: MainActivity, view: View) {
            with(activity) {
                PrefsManager.getPrefs().edit {
                    putBoolean(
                        "pro_mode",
                        false
                    )
                }

                observeViewModel()

                binding.nestedScrollView.postDelayed(
                    {
                        scrollToTopAfterUsual(this)
                    }, 50
                )

                val bundle = Bundle()
                bundle.putString(
                    "button_name",
                    "usual_button"
                )
                bundle.putString(
                    "button_action",
                    "usual_on"
                )
                firebaseAnalytics.logEvent(
                    "button_usual_click_event",
                    bundle
                )
            }
        }

        @JvmStatic
        fun selectProMode(activity: MainActivity, view: View) {
            with(activity) {
                PrefsManager.getPrefs().edit {
                    putBoolean(
                        "pro_mode",
                        true
                    )
                }

                observeViewModel()

                binding.nestedScrollView.postDelayed(
                    {
                        scrollToTop(this)
                    }, 50
                )

                val bundle = Bundle()
                bundle.putString(
                    "button_name",
                    "pro_button"
                )
                bundle.putString(
                    "button_action",
                    "pro_on"
                )
                firebaseAnalytics.logEvent(
                    "button_pro_click_event",
                    bundle
                )
            }
        }

        @JvmStatic
        fun shareAppText(activity: MainActivity, view: View) {
            with(activity) {
                shareText(
                    this,
                    getString(R.string.share_app_text) +
                        " \n https://play.google.com/store/apps/details?id=com.cydezo.pogodnik&utm_source=share&utm_campaign=app_share"
                )
            }
        }

        @JvmStatic
        fun openFeedback(activity: MainActivity, view: View) {
            with(activity) {
                startActivity(
                    Intent(
                        this, FeedbackActivity::class.java
                    )
                )
            }
        }

        @JvmStatic
        fun openSearchFromMenu(activity: MainActivity, view: View) {
            with(activity) {
                if (isInternetAvailable) {
                    val intent = Intent(
                        this, SearchActivity::class.java
                    )
                    intent.putExtra(
                        "action",
                        "4"
                    )
                    startActivity(
                        intent
                    )
                    finish()
                } else {
                    Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
            }
        }

        @JvmStatic
        fun openPrivacyPolicy(activity: MainActivity, view: View) {
            with(activity) {
                if (isInternetAvailable) {
                    startActivity(
                        WebViewActivity.newIntent(
                            this, "https://weather-site.example/en/policy"
                        )
                    )
                } else {
                    AlertDialog.Builder(
                        this
                    ).setTitle(
                        R.string.no_internet_title
                    ).setMessage(
                        R.string.no_internet_text
                    )
                        .setCancelable(
                            false
                        ).setPositiveButton(
                            R.string.no_internet_button
                        ) { _, _ ->
                            this.startActivity(
                                Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS
                                )
                            )
                        }
                        .setNegativeButton(
                            R.string.ok
                        ) { dialog, _ -> dialog.cancel() }
                        .create()
                        .show()
                }
            }
        }

        @JvmStatic
        fun openWebsite(activity: MainActivity, view: View) {
            with(activity) {
                if (isInternetAvailable) {
                    startActivity(
                        WebViewActivity.newIntent(
                            this, "https://weather-site.example/en/"
                        )
                    )
                } else {
                    AlertDialog.Builder(
                        this
                    ).setTitle(
                        R.string.no_internet_title
                    ).setMessage(
                        R.string.no_internet_text
                    )
                        .setCancelable(
                            false
                        ).setPositiveButton(
                            R.string.no_internet_button
                        ) { _, _ ->
                            this.startActivity(
                                Intent(
                                    Settings.ACTION_WIRELESS_SETTINGS
                                )
                            )
                        }
                        .setNegativeButton(
                            R.string.ok
                        ) { dialog, _ -> dialog.cancel() }
                        .create()
                        .show()
                }
            }
        }

        @JvmStatic
        fun openSettings(activity: MainActivity, view: View) {
            with(activity) {
                startActivity(
                    Intent(
                        this, SettingsActivity::class.java
                    )
                )
                finish()
            }
        }

        @JvmStatic
        fun openSearchForLocation(activity: MainActivity, view: View) {
            with(activity) {
                val intent = Intent(
                    this, SearchActivity::class.java
                )
                intent.putExtra(
                    "action",
                    "5"
                )
                startActivity(
                    intent
                )
                finish()
            }
        }

        @JvmStatic
        fun openDrawerOnClick(activity: MainActivity, view: View) {
            with(activity) {
                drawerLayout.openDrawer(
                    GravityCompat.START
                )
            }
        }

        @JvmStatic
        fun openSearchOnClick(activity: MainActivity, view: View) {
            with(activity) {
                val intent = Intent(
                    this, SearchActivity::class.java
                )
                intent.putExtra(
                    "action",
                    "1"
                )
                startActivity(
                    intent
                )
                finish()
            }
        }

        @JvmStatic
        fun restartWithInitial(activity: MainActivity, view: View) {
            with(activity) {
                if (isInternetAvailable) {
                    val intent = Intent(
                        this, MainActivity::class.java
                    )
                    intent.putExtra(
                        "isInitial",
                        true
                    )
                    startActivity(
                        intent
                    )
                } else {
                    Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show()
                }
            }
        }

        @JvmStatic
        fun refreshOnSwipe(activity: MainActivity) {
            with(activity) {
                val lastTimeUpdate = PrefsManager.getPrefs().getInt(
                    "last_update",
                    0
                )
                val refreshDate = SimpleDateFormat(
                    "HHmm",
                    Locale.getDefault()
                ).format(
                    Date()
                )
                val refreshTime = refreshDate.toInt()

                // Both values are HHmm read as integers and compared as minutes of the day. Example:
                // an update at 14:50 is stored as 1450, so a pull reloads only from 15:05 on.
                // Earlier pulls just stop the spinner.
                val minutes = { hhmm: Int -> hhmm / 100 * 60 + hhmm % 100 }
                if ((minutes(refreshTime) - minutes(lastTimeUpdate) + 1440) % 1440 >= 15) {

                    // The new time is stored before loading, so a second pull within 15 minutes
                    // only stops the spinner.
                    PrefsManager.getPrefs().edit { putInt("last_update", refreshTime) }

                    observeViewModel()
                    mainViewModel.loadWeather(this, isInitial, isInitialUpdated)
                    mainViewModel.loadDailyWeather(this, isInitial, isInitialUpdated)
                } else binding.swipeRefreshLayout.isRefreshing = false

                // The label shows the current time when online, even when no reload happened.
                if (isInternetAvailable) binding.lastUpdateTv.text =
                    getString(R.string.last_update) + " ${TimeFormatUtils.currentTimeFormatted()}"
                else Toast.makeText(this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun toggleLocationsPanelOnClick(activity: MainActivity, view: View) {
            with(activity) {
                toggleLocationsPanel()
            }
        }

        @JvmStatic
        fun openDrawerFromHeader(activity: MainActivity, view: View) {
            with(activity) {
                drawerLayout.openDrawer(
                    GravityCompat.START
                )
            }
        }

        @JvmStatic
        fun openSearchFromHeader(activity: MainActivity, view: View) {
            with(activity) {
                val intent = Intent(
                    this, SearchActivity::class.java
                )
                intent.putExtra(
                    "action",
                    "1"
                )
                startActivity(
                    intent
                )
                finish()
            }
        }

        @JvmStatic
        fun closeNewsFragment(activity: MainActivity, view: View) {
            with(activity) {
                closeFragment()
            }
        }

        @JvmStatic
        fun closeFragmentOnShareHeader(activity: MainActivity, view: View) {
            with(activity) {
                closeFragment()
            }
        }

        @JvmStatic
        fun invokeShareOnClick(share: () -> Unit, view: View) {
            share.invoke()
        }

        @JvmStatic
        fun hideLocationsPanel(activity: MainActivity, view: View) {
            with(activity) {
                binding.locationsLL.visibility = View.GONE
                binding.customDark.visibility = View.GONE
            }
        }

        @JvmStatic
        fun dismissDialogOnClick(dialog: androidx.appcompat.app.AlertDialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun launchMeteoalarmAlerts(activity: MainActivity) {
            // AlertLoader fetches the shown place's alerts, drops removed, expired and empty ones,
            // saves them and rebuilds the pager and its dots (an empty list hides the block).
            CoroutineScope(Dispatchers.Main).launch {
                AlertLoader(activity).load()
            }
        }

        @JvmStatic
        fun loadYouTubeVideos(activity: MainActivity) {
            with(activity) {
                CoroutineScope(Dispatchers.IO).launch {
                    val videosList = ApiRepository.getYouTubeVideos()
                    withContext(Dispatchers.Main) {
                        youTubeAdapter = YouTubeAdapter(activity, videosList)
                        binding.videosRv.adapter = youTubeAdapter
                        binding.youtubePlaceholder.visibility = View.GONE
                    }
                }
            }
        }

        @JvmStatic
        fun checkScrollBottom(activity: MainActivity) {
            with(activity) {
                val scrollY = binding.nestedScrollView.scrollY
                val child = binding.nestedScrollView.getChildAt(0)
                if (child != null && child.bottom <= binding.nestedScrollView.height + scrollY + 200) {
                    setupLazyLoad()
                }
            }
        }

        @JvmStatic
        fun addScrollListener(activity: MainActivity) {
            with(activity) {
                // Догружаем видео и новости, когда пользователь прокрутил почти до конца
                binding.nestedScrollView.viewTreeObserver.addOnScrollChangedListener {
                    checkScrollBottom(this)
                }
            }
        }

        @JvmStatic
        fun onResumeRefresh(activity: MainActivity) {
            with(activity) {
                setupLazyLoad()
                observeViewModel()
                setupUI()
                if (shouldRefreshList) {
                    showMeteoalarmAlerts()
                }
            }
        }
    }
}
