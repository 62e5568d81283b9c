/*
 * Fills the two saved-location lists: the list inside the navigation drawer header and the list on
 * the main screen. When Wi-Fi or cellular is available, it reads the saved locations off the main
 * thread and refreshes each one's weather through `suggestionsWithWeather`. It then saves the
 * refreshed list back and binds both adapters to it. Without a connection it binds the stored list
 * as it is, with no weather refresh.
 */
package app.ui.handlers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.util.Prefs as AppPrefs
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.MyLocAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MainActivity.loadMainLocationData() {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 23 on, only a Wi-Fi or cellular transport counts as internet; other transports such
    // as Ethernet or VPN-only give false. Older versions simply check whether the active network
    // is connected.
    val hasInternet = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    } else {
        @Suppress("DEPRECATION") val activeNetwork = connectivityManager.activeNetworkInfo
        activeNetwork != null && activeNetwork.isConnected
    }


    if (hasInternet) {
        val newList = withContext(Dispatchers.IO) { AppPrefs.loadMyLocations() }
        // With no saved locations the function returns before creating any adapter, so both lists
        // keep whatever adapters they already had.
        if (newList.isEmpty()) {
            return
        }
        Log.d("MainViewModel", "list not empty")
        val updatedList = withContext(Dispatchers.IO) { suggestionsWithWeather(newList) }
        // The refreshed list replaces the stored one, so later offline loads show the last fetched
        // temperatures.
        withContext(Dispatchers.IO) { AppPrefs.saveMyLocations(updatedList) }
        drawerLayout = binding.drawerLayout
        navigationView = findViewById(R.id.nav_view)
        val locRecycler = navigationView.getHeaderView(0)
            .findViewById<RecyclerView>(R.id.locRv)
        // The third argument separates the drawer adapter (false) from the main-screen adapter
        // (true); both share the same refreshed list.
        myLocAdapter = MyLocAdapter(this, updatedList, false, isInitial)
        myLocAdapterMain = MyLocAdapter(this, updatedList, true, isInitial)
        locRecycler.adapter = myLocAdapter
        binding.mainLocationsRv.adapter = myLocAdapterMain
        // `suggestionsWithWeather` keeps length and order, so index i in both lists is the same
        // location, and only rows whose contents changed are redrawn.
        updatedList.forEachIndexed { index, newItem ->
            val oldItem = newList.getOrNull(index)
            if (oldItem != null && oldItem != newItem) myLocAdapter.notifyItemChanged(
                index
            )
        }
    } else {
        // This branch assigns neither `navigationView` nor `drawerLayout`, so it relies on values
        // set before this call.
        val locRecycler = navigationView.getHeaderView(0)
            .findViewById<RecyclerView>(R.id.locRv)
        // Here the stored locations are read on the calling dispatcher rather than on
        // `Dispatchers.IO`, and each adapter gets its own loaded list.
        val location = AppPrefs.loadMyLocations()
        myLocAdapter = MyLocAdapter(this, location, false, isInitial)
        myLocAdapterMain = MyLocAdapter(this, AppPrefs.loadMyLocations(), true, isInitial)
        locRecycler.adapter = myLocAdapter
        binding.mainLocationsRv.adapter = myLocAdapterMain
        Log.d("MainViewModel", "list empty")
    }
}
