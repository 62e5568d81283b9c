/*
 * Refreshes the main screen's current-weather area from one day's hourly forecast, given the
 * location's local time as text. invoke turns that time into an HHmm integer and, when the
 * activity reports internet, stores the local hour in Prefs. It then picks the first hour at or
 * after that time, and that hour drives the icon, the description, the temperature and feels-like
 * text (which a precipitation chance replaces for listed codes), and a new InfoAdapter. stripRows
 * is static and uses the same at-or-after selection to build rows for the hourly strip from the
 * same list and the response's second day.
 */
package app.ui.handlers;

import android.widget.ImageView;
import android.widget.TextView;

import app.util.Prefs;

import com.cydezo.pogodnik.MainActivity;
import com.cydezo.pogodnik.adapters.mainLayouts.InfoAdapter;
import com.cydezo.pogodnik.api.data.DisplayableHourly;
import com.cydezo.pogodnik.api.data.Hourly;
import com.cydezo.pogodnik.api.data.Weather;
import com.cydezo.pogodnik.api.data.WeatherDesc;
import com.cydezo.pogodnik.api.data.WeatherResponse;

import icons.WeatherIconMapper;
import icons.WeatherIconPair;

import weather.WeatherDescriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Invoked with the location's local time; fills the current-conditions views and the info list,
 * then returns Unit.INSTANCE. The hourly strip's rows come from stripRows.
 */
public final class HourlyWeatherUpdater extends Lambda implements Function1 {

    /**
     * Supplies the view binding, the isInternetAvailable flag and the string resources; every view
     * that invoke writes belongs to it.
     */
    public final MainActivity activity;

    /**
     * The whole forecast response, passed to WeatherDescriptions.describe and to the new
     * InfoAdapter.
     */
    public final WeatherResponse response;

    /**
     * One day's hours in list order. Each entry examined before the first match has its getTime
     * parsed as an integer and compared with the HHmm value, so those times must be numeric, and
     * the list must not be empty.
     */
    public final List<Hourly> hourly;

    /**
     * Maps a weather code, cloud cover and daytime flag to the drawable shown as the
     * current-weather icon.
     */
    public final WeatherIconMapper iconProvider;

    public HourlyWeatherUpdater(MainActivity mainActivity, List<Hourly> list, WeatherResponse weatherResponse, WeatherIconMapper weatherIconMapper) {
        // Arity 1 for the Kotlin Lambda base, to match Function1.
        super(1);
        this.activity = mainActivity;
        this.hourly = list;
        this.response = weatherResponse;
        this.iconProvider = weatherIconMapper;
    }


    @Override
    public final Object invoke(Object value) {
        // The argument must be a String, or this cast fails before any check runs.
        String localTime = (String) value;

        // Rejects a null time before any parsing.
        Intrinsics.checkNotNullParameter(localTime, "localTime");

        // Removes colons and parses what is left, so "14:30" becomes 1430. Leading zeros
        // disappear: "07:05" becomes 705 and "00:45" becomes 45. Text that is still not a number
        // gives 0.
        Integer parsedTime = StringsKt.toIntOrNull(localTime.replace(":", ""));
        int intValue = parsedTime != null ? parsedTime.intValue() : 0;
        // Built from the integer, so it has no leading zeros; when it has more than two digits,
        // the last two are the minutes.
        String timeText = String.valueOf(intValue);
        MainActivity mainActivity = this.activity;
        // Without internet, the stored local hour stays as it was.
        if (mainActivity.isInternetAvailable) {
            if (timeText.length() > 2) {
                // Everything except the last two digits is the hour: "1430" gives 14 and "705"
                // gives 7.
                String hourText = timeText.substring(0, timeText.length() - 2);
                Intrinsics.checkNotNullExpressionValue(hourText, "substring(...)");
                int hour = Integer.parseInt(hourText);
                Prefs.setLocalHour(hour);
            } else {
                // Two digits or fewer means a time before 01:00, such as "45" from "00:45", so the
                // hour is 0.
                Prefs.setLocalHour(0);
            }
        }

        WeatherResponse weatherResponse = this.response;
        Iterable iterable = (Iterable) this.hourly;

        // Keeps hours in list order from the first whose time is at least intValue; later hours
        // stay even if their time is smaller. When no hour is at or after intValue, the last hour
        // stands in for it.
        ArrayList upcomingHours = new ArrayList();
        // Set at the first match; after that, hours are added without their time being parsed.
        boolean found = false;
        for (Object hour : iterable) {
            if (found) {
                upcomingHours.add(hour);
            } else if (Integer.parseInt(((Hourly) hour).getTime()) >= intValue) {
                upcomingHours.add(hour);
                found = true;
            }
        }
        // With times ending at 2100 and intValue 2330, the last hour is still shown. An empty
        // hourly list stays empty here, and get(0) below then throws.
        if (upcomingHours.isEmpty() && !this.hourly.isEmpty()) upcomingHours.add(this.hourly.get(this.hourly.size() - 1));

        // Index in this.hourly of the first hour at or after intValue, or of the last hour if there
        // is none. It is passed to describe alongside 0.
        Iterator it = this.hourly.iterator();
        // With times 0, 300, 600, 900, 1200, 1500 and intValue 1430, the loop stops at 1500 with
        // currentIndex 5. With intValue 2330 it runs off the end and takes size - 1. For a
        // non-empty list, this index names the same hour as upcomingHours.get(0).
        int currentIndex = 0;
        while (true) {
            if (!it.hasNext()) {
                // Replaces the running count, which equals size at this point, with the last valid
                // index.
                currentIndex = this.hourly.size() - 1;

                break;
            }

            Object next = it.next();
            // Like the first pass, this parses only entries up to the first match.
            if (Integer.parseInt(((Hourly) next).getTime()) >= intValue) {
                break;
            } else {
                currentIndex++;
            }
        }
        // The icon comes from iconProvider, using the selected hour's code, cloud cover and
        // daytime flag.
        ImageView imageView = mainActivity.getBinding().currentWeatherIcon;
        // Every current-weather value below comes from upcomingHours.get(0), the selected hour.
        // Its code and cloud cover must parse as integers.
        int weatherCode = Integer.parseInt(((Hourly) upcomingHours.get(0)).getWeatherCode());
        String isDaytime = ((Hourly) upcomingHours.get(0)).getIsdaytime();
        int cloudCover = Integer.parseInt(((Hourly) upcomingHours.get(0)).getCloudcover());
        WeatherIconMapper iconMapper = this.iconProvider;
        imageView.setImageResource(iconMapper.getIconResource(weatherCode, cloudCover, isDaytime));
        // Prefs stores a language name, which toLocale turns into a language code for describe.
        String language = WeatherDescriptions.toLocale(Prefs.getLanguage()).getLanguage();
        Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
        // The describe text is the default. It is replaced below for code 113 with some cloud, or
        // by the hour's own text when the language is English.
        String describe = WeatherDescriptions.describe(weatherResponse, language, 0, currentIndex, mainActivity);
        TextView textView = mainActivity.getBinding().currentWeatherText;
        int descriptionRes;
        // The thresholds are tested from highest to lowest and the first true branch wins: code
        // 113 with cloud cover 25 takes weather_current_122, 15 takes 119, 5 takes 116, and 0 to 2
        // falls through. Testing the > 2 case first would catch all three.
        if (Integer.parseInt(((Hourly) upcomingHours.get(0)).getCloudcover()) > 20
                && Integer.parseInt(((Hourly) upcomingHours.get(0)).getWeatherCode()) == 113) {
            descriptionRes = com.cydezo.pogodnik.R.string.weather_current_122;
            describe = mainActivity.getString(descriptionRes);
        } else if (Integer.parseInt(((Hourly) upcomingHours.get(0)).getCloudcover()) > 10
                && Integer.parseInt(((Hourly) upcomingHours.get(0)).getWeatherCode()) == 113) {
            descriptionRes = com.cydezo.pogodnik.R.string.weather_current_119;
            describe = mainActivity.getString(descriptionRes);
        } else if (Integer.parseInt(((Hourly) upcomingHours.get(0)).getCloudcover()) > 2
                && Integer.parseInt(((Hourly) upcomingHours.get(0)).getWeatherCode()) == 113) {
            descriptionRes = com.cydezo.pogodnik.R.string.weather_current_116;
            describe = mainActivity.getString(descriptionRes);
        } else if (Intrinsics.areEqual(Prefs.getLanguage(), "English")) {
            // English users see the hour's first description string instead of describe's result,
            // but code 113 with cloud cover above 2 still uses the resource strings.
            describe = ((WeatherDesc) ((Hourly) upcomingHours.get(0)).getWeatherDesc().get(0)).getValue();
        }
        textView.setText(describe);
        TextView feelsLikeView;
        String feelsLikeLabel;
        // Any value other than exactly "Celsius", null included, shows the Fahrenheit fields.
        if (Intrinsics.areEqual(Prefs.getTemperatureUnit(), "Celsius")) {
            Integer tempValue = StringsKt.toIntOrNull(((Hourly) upcomingHours.get(0)).getTempC());
            // An empty or non-numeric temperature shows as 0° instead of failing.
            int temperature = tempValue != null ? tempValue.intValue() : 0;
            Integer feelsLikeValue = StringsKt.toIntOrNull(((Hourly) upcomingHours.get(0)).getFeelsLikeC());
            int feelsLike = feelsLikeValue != null ? feelsLikeValue.intValue() : 0;
            // Both branches append only a degree sign, with no unit letter.
            mainActivity.getBinding().currentTemperatureText.setText(temperature + "°");
            feelsLikeView = mainActivity.getBinding().feelsLikeText;
            feelsLikeLabel = mainActivity.getString(com.cydezo.pogodnik.R.string.feels_like) + " " + feelsLike + "°";
        } else {
            // Same as the Celsius branch, but reading the F fields.
            Integer tempValue = StringsKt.toIntOrNull(((Hourly) upcomingHours.get(0)).getTempF());
            int temperature = tempValue != null ? tempValue.intValue() : 0;
            Integer feelsLikeValue = StringsKt.toIntOrNull(((Hourly) upcomingHours.get(0)).getFeelsLikeF());
            int feelsLike = feelsLikeValue != null ? feelsLikeValue.intValue() : 0;
            mainActivity.getBinding().currentTemperatureText.setText(temperature + "°");
            feelsLikeView = mainActivity.getBinding().feelsLikeText;
            feelsLikeLabel = mainActivity.getString(com.cydezo.pogodnik.R.string.feels_like) + " " + feelsLike + "°";
        }
        feelsLikeView.setText(feelsLikeLabel);
        HashMap map = new HashMap();

        Integer mapCode = WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d310, com.cydezo.pogodnik.R.drawable.n310, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d310, com.cydezo.pogodnik.R.drawable.n310, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d300, com.cydezo.pogodnik.R.drawable.n300, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d240, com.cydezo.pogodnik.R.drawable.n240, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d222, com.cydezo.pogodnik.R.drawable.n222, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d221, com.cydezo.pogodnik.R.drawable.n221, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d220, com.cydezo.pogodnik.R.drawable.n220, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d212, com.cydezo.pogodnik.R.drawable.n212, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d211, com.cydezo.pogodnik.R.drawable.n211, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d210, com.cydezo.pogodnik.R.drawable.n210, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d200, com.cydezo.pogodnik.R.drawable.n200, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d100, com.cydezo.pogodnik.R.drawable.n100, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d000, com.cydezo.pogodnik.R.drawable.n000, map, 113, 100),
                116), 210), 211), 212), 220), 221), 222), 240), 119), 263), 266), 311);
        Integer mapCode2 = WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d312, com.cydezo.pogodnik.R.drawable.n312, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d311, com.cydezo.pogodnik.R.drawable.n311, map, mapCode, 312), 320);
        map.put(WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d410, com.cydezo.pogodnik.R.drawable.n410, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d410, com.cydezo.pogodnik.R.drawable.n410, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d410, com.cydezo.pogodnik.R.drawable.n410, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d400, com.cydezo.pogodnik.R.drawable.n400, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d340, com.cydezo.pogodnik.R.drawable.n340, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d322, com.cydezo.pogodnik.R.drawable.n322, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d321, com.cydezo.pogodnik.R.drawable.n321, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d320, com.cydezo.pogodnik.R.drawable.n320, map, mapCode2, 321),
                322), 340), 122), 293), 296), 353), 317),
                new WeatherIconPair(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411));
        map.put(WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d420, com.cydezo.pogodnik.R.drawable.n420, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d420, com.cydezo.pogodnik.R.drawable.n420, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d420, com.cydezo.pogodnik.R.drawable.n420, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d412, com.cydezo.pogodnik.R.drawable.n412, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d412, com.cydezo.pogodnik.R.drawable.n412, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d412, com.cydezo.pogodnik.R.drawable.n412, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d412, com.cydezo.pogodnik.R.drawable.n412, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d412, com.cydezo.pogodnik.R.drawable.n412, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d411, com.cydezo.pogodnik.R.drawable.n411, map, mapCode, 362),
                350), 182), 374), 185), 281), 368), 326), 392), 323), 179), 176), 299), 302), 356),
                new WeatherIconPair(com.cydezo.pogodnik.R.drawable.d420, com.cydezo.pogodnik.R.drawable.n420));
        map.put(WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d600, com.cydezo.pogodnik.R.drawable.n600, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d600, com.cydezo.pogodnik.R.drawable.n600, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d600, com.cydezo.pogodnik.R.drawable.n600, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d500, com.cydezo.pogodnik.R.drawable.n500, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d440, com.cydezo.pogodnik.R.drawable.n440, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d440, com.cydezo.pogodnik.R.drawable.n440, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d440, com.cydezo.pogodnik.R.drawable.n440, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d432, com.cydezo.pogodnik.R.drawable.n432, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d432, com.cydezo.pogodnik.R.drawable.n432, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d432, com.cydezo.pogodnik.R.drawable.n432, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d432, com.cydezo.pogodnik.R.drawable.n432, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d432, com.cydezo.pogodnik.R.drawable.n432, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d432, com.cydezo.pogodnik.R.drawable.n432, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d431, com.cydezo.pogodnik.R.drawable.n431, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d431, com.cydezo.pogodnik.R.drawable.n431, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d430, com.cydezo.pogodnik.R.drawable.n430, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d430, com.cydezo.pogodnik.R.drawable.n430, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d430, com.cydezo.pogodnik.R.drawable.n430, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d422, com.cydezo.pogodnik.R.drawable.n422, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d422, com.cydezo.pogodnik.R.drawable.n422, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d422, com.cydezo.pogodnik.R.drawable.n422, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d421, com.cydezo.pogodnik.R.drawable.n421, map,
                WeatherIconMapper.put(com.cydezo.pogodnik.R.drawable.d421, com.cydezo.pogodnik.R.drawable.n421, map, mapCode2, 365),
                329), 332), 377), 359), 305), 308), 314), 284), 395), 371), 335), 338), 230), 227), 386), 389), 200),
                500), 143), 260), 248), 0),
                new WeatherIconPair(com.cydezo.pogodnik.R.drawable.ic_next_day, com.cydezo.pogodnik.R.drawable.ic_next_day));
        // For codes in this set, a precipitation chance replaces the feels-like line. This runs
        // after feelsLikeView.setText; if it ran earlier, the feels-like text would overwrite it.
        if (SetsKt.setOf(new Integer[]{176, 314, 311, 308, 305, 302, 296, 299, 293, 389, 386, 353, 359, 356, 284, 281, 266,
                263, 200, 185, 182, 395, 392, 377, 374, 371, 368, 365, 362, 338, 335, 329, 323, 230, 227, 179, 326, 350,
                332, 320, 317}).contains(Integer.parseInt(((Hourly) upcomingHours.get(0)).getWeatherCode()))) {
            String chanceofrain = ((Hourly) upcomingHours.get(0)).getChanceofrain();
            String chanceofsnow = ((Hourly) upcomingHours.get(0)).getChanceofsnow();
            String chanceofthunder = ((Hourly) upcomingHours.get(0)).getChanceofthunder();

            // Unlike the temperatures, these chances go through parseInt, so an empty or
            // non-numeric value throws NumberFormatException.
            int rainChance = Integer.parseInt(chanceofrain);
            int snowChance = Integer.parseInt(chanceofsnow);

            int thunderChance = Integer.parseInt(chanceofthunder);
            // Shows the largest of the three chances; rain 40, snow 0 and thunder 70 give 70%.
            int max = Math.max(rainChance, Math.max(snowChance, thunderChance));
            String precipChanceLabel = mainActivity.getString(com.cydezo.pogodnik.R.string.precip_chance);
            // Adding a char to a String appends it as text, giving something like "label 70%".
            mainActivity.getBinding().feelsLikeText.setText(precipChanceLabel + ' ' + max + '%');
        }
        // A new adapter is created on every call, so the info list follows the selected hour.
        InfoAdapter infoAdapter = new InfoAdapter(mainActivity, (Hourly) upcomingHours.get(0), weatherResponse);

        mainActivity.getBinding().infoList.setAdapter(infoAdapter);
        // Function1 needs a return value, and Unit.INSTANCE stands for none.
        return Unit.INSTANCE;
    }

    /**
     * The rows of the hourly strip: the hours from intValue (HHmm) on, a marker row for the next
     * day, then the next day's hours.
     */
    public static List stripRows(List<Hourly> hourlyList, WeatherResponse weatherResponse, int intValue) {
        // Hours from the current local time onward
        Iterable iterable = (Iterable) hourlyList;
        // Same at-or-after pass as in invoke, but with no fallback: if every hour is earlier than
        // intValue, no rows for today are added and the list starts with the day marker.
        ArrayList arrayList = new ArrayList();
        boolean found = false;
        for (Object hour : iterable) {
            if (found) {
                arrayList.add(hour);
            } else if (Integer.parseInt(((Hourly) hour).getTime()) >= intValue) {
                arrayList.add(hour);
                found = true;
            }
        }

        // Sized to the number of selected hours; each one becomes a normal row with false as its
        // fifth argument.
        ArrayList rows = new ArrayList(arrayList.size());
        for (Hourly hourly : (ArrayList<Hourly>) arrayList) {
            String time = hourly.getTime();
            String tempC = hourly.getTempC();
            String tempF = hourly.getTempF();

            String weatherCode = hourly.getWeatherCode();

            String isdaytime = hourly.getIsdaytime();

            // Cloud cover is parsed here, so one non-numeric value throws for the whole strip.
            int cloudCover = Integer.parseInt(hourly.getCloudcover());
            rows.add(new DisplayableHourly(time, tempC, tempF, weatherCode, false, isdaytime, cloudCover));
        }
        // Builds tomorrow's date for the day marker. MONTH is zero-based, hence the + 1. Adding one
        // day rolls over month and year ends.
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.DATE, 1);
        // The day of the month is padded to two digits, so 5 becomes "05"; the month below has no
        // padding.
        String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(instance.get(Calendar.DAY_OF_MONTH))}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        Calendar instance2 = Calendar.getInstance();
        instance2.add(Calendar.DATE, 1);
        // Calendar month index 1 gives "2", so when tomorrow starts a new month the day reads "01"
        // and the month reads the next month's number.
        String month = String.valueOf(instance2.get(Calendar.MONTH) + 1);
        Calendar instance3 = Calendar.getInstance();
        instance3.add(Calendar.DATE, 1);
        // The marker row puts the day in the time slot and the month in both temperature slots,
        // with code "0", true as its fifth argument, "yes" for daytime and cloud cover 0.
        List withNextDay = CollectionsKt.plus((Collection) rows, new DisplayableHourly(format, month, String.valueOf(instance3.get(Calendar.MONTH) + 1), "0", true, "yes", 0));

        // Index 1 is the forecast's second day. When this is null, its hours are left out of
        // the returned list.
        Weather weather = (Weather) CollectionsKt.getOrNull(weatherResponse.getData().getWeather(), 1);

        // A null from getHourly is handled the same way as a missing second day.
        List<Hourly> nextDayHours = weather != null ? weather.getHourly() : null;
        ArrayList nextDayHourly = null;
        if (nextDayHours != null) {
            nextDayHourly = new ArrayList(nextDayHours.size());
            for (Hourly hourly : nextDayHours) {
                String time = hourly.getTime();
                String tempC = hourly.getTempC();
                String tempF = hourly.getTempF();

                String weatherCode = hourly.getWeatherCode();

                String isdaytime = hourly.getIsdaytime();

                int cloudCover = Integer.parseInt(hourly.getCloudcover());
                // Next-day rows are built the same way as today's but with no time filter, so all
                // of that day's hours appear after the marker.
                nextDayHourly.add(new DisplayableHourly(time, tempC, tempF, weatherCode, false, isdaytime, cloudCover));
            }
        }

        // Today's hours and the marker come first, then the next day's hours.
        return CollectionsKt.plus((Collection) withNextDay, (Iterable) (nextDayHourly == null ? CollectionsKt.emptyList() : nextDayHourly));
    }
}
