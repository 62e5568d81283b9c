/*
 * Kotlin coroutine body that fills one MyLocAdapter row from the Suggestion at the captured
 * position in the adapter's inputs. invoke builds a fresh copy through create and runs
 * invokeSuspend at once; that body never suspends and returns Unit. It first writes the
 * temperature text in the unit chosen in Prefs. It then rebuilds a weather-code to day/night
 * drawable table, replaces code 113 according to cloud cover, and sets the row icon from the
 * matching pair.
 */
package app.search.ui;

import android.widget.ImageView;

import com.cydezo.pogodnik.R;
import com.cydezo.pogodnik.adapters.MyLocAdapter;
import com.cydezo.pogodnik.api.data.Suggestion;

import java.util.HashMap;

import app.util.Prefs;
import icons.WeatherIconMapper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import icons.WeatherIconPair;

public final class SuggestionIconUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MyLocAdapter adapter;
    public final int position;
    public final SavedLocationHolder holder;

    /**
     * Arity 2 passed to SuspendLambda matches the two-argument invoke of Function2.
     */
    public SuggestionIconUpdater(MyLocAdapter adapter, int position, SavedLocationHolder holder, Continuation continuation) {
        super(2, continuation);
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; the copy keeps the same adapter, position and holder and
        // only the continuation changes.
        return new SuggestionIconUpdater(this.adapter, this.position, this.holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body synchronously on a new instance, so each invoke repeats the full text and
        // icon update.
        SuggestionIconUpdater updater = (SuggestionIconUpdater) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the coroutine was resumed with a failure result, before any view is touched.
        ResultKt.throwOnFailure(result);
        // Only the exact strings Celsius and Fahrenheit are matched. Any other unit leaves the
        // details text as it was, which in a recycled row may be a previous location's value.
        if (Intrinsics.areEqual(Prefs.getTemperatureUnit(), "Celsius")) {
            // The row is read by the position captured at construction, not the holder's current
            // adapter position.
            Integer temp = StringsKt.toIntOrNull(((Suggestion) this.adapter.inputs.get(this.position)).getTempC());
            // A non-numeric temperature shows as 0; for example tempC "21" gives "21°", while
            // "abc" gives "0°".
            int degrees = temp != null ? temp.intValue() : 0;
            this.holder.details.setText(new StringBuilder().append(degrees).append('\u00b0').toString());
        } else if (Intrinsics.areEqual(Prefs.getTemperatureUnit(), "Fahrenheit")) {
            Integer temp = StringsKt.toIntOrNull(((Suggestion) this.adapter.inputs.get(this.position)).getTempF());
            int degrees = temp != null ? temp.intValue() : 0;
            this.holder.details.setText(new StringBuilder().append(degrees).append('\u00b0').toString());
        }
        ImageView icon = this.holder.icon;
        // Builds the weather code to day/night icon lookup
        HashMap map = new HashMap<>();
        // Each WeatherIconMapper.put call receives the Integer returned by the previous call, so
        // inserting or reordering a line changes the value every later call receives.
        Integer key = WeatherIconMapper.put(R.drawable.d000, R.drawable.n000, map, 113, 100);
        key = WeatherIconMapper.put(R.drawable.d100, R.drawable.n100, map, key, 116);
        key = WeatherIconMapper.put(R.drawable.d200, R.drawable.n200, map, key, 210);
        key = WeatherIconMapper.put(R.drawable.d210, R.drawable.n210, map, key, 211);
        key = WeatherIconMapper.put(R.drawable.d211, R.drawable.n211, map, key, 212);
        key = WeatherIconMapper.put(R.drawable.d212, R.drawable.n212, map, key, 220);
        key = WeatherIconMapper.put(R.drawable.d220, R.drawable.n220, map, key, 221);
        key = WeatherIconMapper.put(R.drawable.d221, R.drawable.n221, map, key, 222);
        key = WeatherIconMapper.put(R.drawable.d222, R.drawable.n222, map, key, 240);
        key = WeatherIconMapper.put(R.drawable.d240, R.drawable.n240, map, key, 119);
        key = WeatherIconMapper.put(R.drawable.d300, R.drawable.n300, map, key, 263);
        key = WeatherIconMapper.put(R.drawable.d310, R.drawable.n310, map, key, 266);
        // Saved here because the chain restarts from this value at the 362 call further down.
        Integer firstGroupEnd = WeatherIconMapper.put(R.drawable.d310, R.drawable.n310, map, key, 311);
        key = WeatherIconMapper.put(R.drawable.d311, R.drawable.n311, map, firstGroupEnd, 312);
        // Saved here because the chain restarts from this value at the 365 call further down.
        Integer secondGroupEnd = WeatherIconMapper.put(R.drawable.d312, R.drawable.n312, map, key, 320);
        key = WeatherIconMapper.put(R.drawable.d320, R.drawable.n320, map, secondGroupEnd, 321);
        key = WeatherIconMapper.put(R.drawable.d321, R.drawable.n321, map, key, 322);
        key = WeatherIconMapper.put(R.drawable.d322, R.drawable.n322, map, key, 340);
        key = WeatherIconMapper.put(R.drawable.d340, R.drawable.n340, map, key, 122);
        key = WeatherIconMapper.put(R.drawable.d400, R.drawable.n400, map, key, 293);
        key = WeatherIconMapper.put(R.drawable.d410, R.drawable.n410, map, key, 296);
        key = WeatherIconMapper.put(R.drawable.d410, R.drawable.n410, map, key, 353);
        key = WeatherIconMapper.put(R.drawable.d410, R.drawable.n410, map, key, 317);
        // Stores this pair directly in the map under the key the chain last returned.
        map.put(key, new WeatherIconPair(R.drawable.d411, R.drawable.n411));
        key = WeatherIconMapper.put(R.drawable.d411, R.drawable.n411, map, firstGroupEnd, 362);
        key = WeatherIconMapper.put(R.drawable.d411, R.drawable.n411, map, key, 350);
        key = WeatherIconMapper.put(R.drawable.d411, R.drawable.n411, map, key, 182);
        key = WeatherIconMapper.put(R.drawable.d411, R.drawable.n411, map, key, 374);
        key = WeatherIconMapper.put(R.drawable.d411, R.drawable.n411, map, key, 185);
        key = WeatherIconMapper.put(R.drawable.d411, R.drawable.n411, map, key, 281);
        key = WeatherIconMapper.put(R.drawable.d411, R.drawable.n411, map, key, 368);
        key = WeatherIconMapper.put(R.drawable.d412, R.drawable.n412, map, key, 326);
        key = WeatherIconMapper.put(R.drawable.d412, R.drawable.n412, map, key, 392);
        key = WeatherIconMapper.put(R.drawable.d412, R.drawable.n412, map, key, 323);
        key = WeatherIconMapper.put(R.drawable.d412, R.drawable.n412, map, key, 179);
        key = WeatherIconMapper.put(R.drawable.d412, R.drawable.n412, map, key, 176);
        key = WeatherIconMapper.put(R.drawable.d420, R.drawable.n420, map, key, 299);
        key = WeatherIconMapper.put(R.drawable.d420, R.drawable.n420, map, key, 302);
        key = WeatherIconMapper.put(R.drawable.d420, R.drawable.n420, map, key, 356);
        // Same direct store as above, here with the d420/n420 pair, under the latest key the chain
        // returned.
        map.put(key, new WeatherIconPair(R.drawable.d420, R.drawable.n420));
        key = WeatherIconMapper.put(R.drawable.d421, R.drawable.n421, map, secondGroupEnd, 365);
        key = WeatherIconMapper.put(R.drawable.d421, R.drawable.n421, map, key, 329);
        key = WeatherIconMapper.put(R.drawable.d422, R.drawable.n422, map, key, 332);
        key = WeatherIconMapper.put(R.drawable.d422, R.drawable.n422, map, key, 377);
        key = WeatherIconMapper.put(R.drawable.d422, R.drawable.n422, map, key, 359);
        key = WeatherIconMapper.put(R.drawable.d430, R.drawable.n430, map, key, 305);
        key = WeatherIconMapper.put(R.drawable.d430, R.drawable.n430, map, key, 308);
        key = WeatherIconMapper.put(R.drawable.d430, R.drawable.n430, map, key, 314);
        key = WeatherIconMapper.put(R.drawable.d431, R.drawable.n431, map, key, 284);
        key = WeatherIconMapper.put(R.drawable.d431, R.drawable.n431, map, key, 395);
        key = WeatherIconMapper.put(R.drawable.d432, R.drawable.n432, map, key, 371);
        key = WeatherIconMapper.put(R.drawable.d432, R.drawable.n432, map, key, 335);
        key = WeatherIconMapper.put(R.drawable.d432, R.drawable.n432, map, key, 338);
        key = WeatherIconMapper.put(R.drawable.d432, R.drawable.n432, map, key, 230);
        key = WeatherIconMapper.put(R.drawable.d432, R.drawable.n432, map, key, 227);
        key = WeatherIconMapper.put(R.drawable.d432, R.drawable.n432, map, key, 386);
        key = WeatherIconMapper.put(R.drawable.d440, R.drawable.n440, map, key, 389);
        key = WeatherIconMapper.put(R.drawable.d440, R.drawable.n440, map, key, 200);
        key = WeatherIconMapper.put(R.drawable.d440, R.drawable.n440, map, key, 500);
        key = WeatherIconMapper.put(R.drawable.d500, R.drawable.n500, map, key, 143);
        key = WeatherIconMapper.put(R.drawable.d600, R.drawable.n600, map, key, 260);
        key = WeatherIconMapper.put(R.drawable.d600, R.drawable.n600, map, key, 248);
        key = WeatherIconMapper.put(R.drawable.d600, R.drawable.n600, map, key, 0);
        // The chain's last returned key is mapped to ic_next_day for both the day and night case.
        map.put(key, new WeatherIconPair(R.drawable.ic_next_day, R.drawable.ic_next_day));
        // Integer.parseInt throws NumberFormatException on a non-numeric code, unlike the
        // temperatures, which fall back to 0. The exception leaves the coroutine and the icon is
        // not set.
        int weatherCode = Integer.parseInt(((Suggestion) this.adapter.inputs.get(this.position)).getWeatherCode());
        String dayTime = ((Suggestion) this.adapter.inputs.get(this.position)).isDayTime();
        // Cloud cover only changes the lookup key when weatherCode is 113; for example cover 15
        // gives key 119, cover 30 gives 122, and cover 2 or less keeps 113.
        int cloudCower = ((Suggestion) this.adapter.inputs.get(this.position)).getCloudCower();
        // Cloud cover thresholds override code 113, highest threshold first
        WeatherIconPair iconPair = (WeatherIconPair) map.get(cloudCower > 20 && weatherCode == 113 ? 122
                : cloudCower > 10 && weatherCode == 113 ? 119 : cloudCower > 2 && weatherCode == 113 ? 116 : weatherCode);
        // A null dayTime or "yes" picks the day drawable; any other string, such as "no", picks
        // night. A code missing from the map falls back to d000 or n000.
        icon.setImageResource(dayTime != null && !Intrinsics.areEqual(dayTime, "yes")
                ? iconPair != null ? iconPair.nightIcon : R.drawable.n000
                : iconPair != null ? iconPair.dayIcon : R.drawable.d000);
        return Unit.INSTANCE;
    }
}
