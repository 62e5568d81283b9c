/*
 * Handles a tap on a history row. It first writes the chosen place name into the search view and
 * saves the place as the last location. It then does one more thing that depends on the adapter's
 * action code, and in most cases removes the place from history and hides the list. The country
 * code comes from the row when it has one; otherwise it is looked up with GeoUtils from the row's
 * center. A code that is never resolved becomes an empty string in the rebuilt Suggestion. Action
 * codes other than 0, 1, 3, 4 and 5 run only the shared steps.
 */
package app.search.ui

import android.content.Intent
import android.os.Build
import android.widget.EditText
import androidx.core.view.isVisible
import app.util.Prefs as AppPrefs
import app.util.TimeFormatUtils
import com.cydezo.pogodnik.ForecastSlots
import com.cydezo.pogodnik.MainActivity
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.adapters.HistoryAdapter
import com.cydezo.pogodnik.api.data.Suggestion
import com.cydezo.pogodnik.api.data.WidgetLocation
import com.google.android.gms.location.LocationServices
import utils.GeoUtils

/**
 * itemPos must be a valid index into adapter.inputs. The row is read again from the list at each
 * use, so if the list changed while this function was suspended, fields from different rows could
 * be mixed.
 */
suspend fun selectHistoryItem(adapter: HistoryAdapter, itemPos: Int, holder: HistoryHolder){
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) adapter.searchView.clearFocus()
    adapter.searchView.setQuery("📍 ${adapter.inputs[itemPos].city}", true)
    AppPrefs.saveLastOpenTime(Long.MAX_VALUE)

    val center = adapter.inputs[itemPos].center
    // The checks run in order: a non-empty stored code wins, a missing center gives null, and only
    // then is GeoUtils asked. For example, a countryCode of "" with a null center gives null,
    // which is stored as "".
    val countryCode = when{
        !adapter.inputs[itemPos].countryCode.isNullOrEmpty() -> adapter.inputs[itemPos].countryCode
        center == null -> null
        else -> {
            // The fused location client is created but not used; the country code is resolved from the center
            LocationServices.getFusedLocationProviderClient(holder.itemView.context)
            GeoUtils.getCountryCode(center)
        }
    }

    // This copy differs from the row only in countryCode, which is never null here.
    val newInput = Suggestion(
        city = adapter.inputs[itemPos].city,
        region = adapter.inputs[itemPos].region,
        tempC = adapter.inputs[itemPos].tempC,
        tempF = adapter.inputs[itemPos].tempF,
        weatherCode = adapter.inputs[itemPos].weatherCode,
        center = adapter.inputs[itemPos].center,
        cloudCower = adapter.inputs[itemPos].cloudCower,
        isDayTime = adapter.inputs[itemPos].isDayTime,
        countryCode = countryCode.orEmpty()
    )
    // This runs before the branch, so every action code saves the last location.
    AppPrefs.saveLastLocation(newInput)
    // Moves the cursor to the start of the query text that was set above.
    adapter.searchView.findViewById<EditText>(R.id.search_src_text).setSelection(0)
    when(adapter.action){
        // Action 5 removes the rebuilt copy from my locations, but removes the original row from
        // history, and that row can differ from newInput in countryCode.
        5 ->{
            AppPrefs.removeMyLocation(newInput)
            adapter.searchView.clearFocus()
            AppPrefs.removeHistoryLocation(adapter.inputs[itemPos])
            adapter.layout.isVisible = false
        }
        // Action 3 saves each field of the place as the tomorrow location, resets the tomorrow
        // follow setting, and shows the city next to the first slot's time.
        3 ->{
            AppPrefs.saveTomorrowLocation(newInput.city)
            AppPrefs.saveTomorrowRegion(newInput.region)
            AppPrefs.saveTomorrowCoordinates(newInput.center)
            // A code that could not be resolved is stored as an empty string, as in newInput.
            AppPrefs.saveTomorrowCountryCode(newInput.countryCode)
            AppPrefs.resetFollowTomorrow()
            AppPrefs.removeHistoryLocation(newInput)

            adapter.layout.isVisible = false
            // A slot time already passed today (difference >= 0) shows tomorrow's date, as in the
            // other copies: 1430 - 800 = 630. Otherwise today's date is shown. The [0] access
            // needs at least one entry.
            adapter.textView.text = if(TimeFormatUtils.currentHourMinuteInt()-Integer.parseInt(ForecastSlots.getSlots()[0].time)>=0){
                "${adapter.inputs[itemPos].city} | ${holder.itemView.context.getString(R.string.notification_time_template, TimeFormatUtils.formatTimeFromInt(Integer.parseInt(ForecastSlots.getSlots()[0].time)), TimeFormatUtils.tomorrowDateText())}"
            }else{
                "${adapter.inputs[itemPos].city} | ${holder.itemView.context.getString(R.string.notification_time_template, TimeFormatUtils.formatTimeFromInt(Integer.parseInt(ForecastSlots.getSlots()[0].time)), TimeFormatUtils.currentDateText())}"
            }.toString()

            adapter.searchView.clearFocus()
        }
        // Action 0 saves a widget location without the weather fields. It then shows the preview
        // with the city name and calls adapter.update() only after the text is set.
        0 ->{
            AppPrefs.saveWidgetLocation(
                WidgetLocation(
                    city = newInput.city,
                    region = newInput.region,
                    center = newInput.center,
                    countryCode = newInput.countryCode
                )
            )

            AppPrefs.removeHistoryLocation(newInput)
            adapter.layout.isVisible = false
            adapter.preview.isVisible = true
            adapter.textView.text = adapter.inputs[itemPos].city
            adapter.update()
        }
        // Action 1 opens MainActivity from the row view's context with isInitial set to false.
        1 ->{
            val ctx = holder.itemView.context
            AppPrefs.removeHistoryLocation(newInput)
            adapter.searchView.clearFocus()
            adapter.layout.isVisible = false

            val intent = Intent(ctx, MainActivity::class.java)
            intent.putExtra("isInitial", false)
            ctx.startActivity(intent)
        }
        // Action 4 saves the main location and then writes follow_ma_main directly; apply()
        // commits the change asynchronously.
        4 ->{
            AppPrefs.saveMainLocation(newInput)
            val editor = AppPrefs.getPrefs().edit()
            editor.putBoolean("follow_ma_main", false)
            editor.apply()
            adapter.searchView.clearFocus()
            AppPrefs.removeHistoryLocation(newInput)
            adapter.layout.isVisible = false
        }
    }
}
