/*
 * Static helpers that turn ISO timestamps, compact hour-minute strings and integers into display
 * text, parse dates, and advance the stored notification hour. Time output follows
 * Prefs.is24HourTime(), read on every call. Date text uses either the locale built from the app
 * language setting or the device default. Several methods catch parse failures and return a fixed
 * fallback such as "Invalid date", "", 0 or null. formatCompactTime lets a number error escape,
 * and formatTimeFromInt rethrows its ParseException unchecked.
 */
package app.util;

import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import weather.WeatherDescriptions;

public abstract class TimeFormatUtils {
    /**
     * Tried in this order by parseDateWithPatterns; the first pattern that parses wins.
     */
    public static final List datePatterns = CollectionsKt.listOf(new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "MM/dd/yyyy", "yyyy/MM/dd"});

    public static String formatIsoDateTime(String isoString) {
        try {
            boolean is24 = Prefs.is24HourTime();
            // SimpleDateFormat's Z letter expects an offset such as +0530, so a trailing +05:30 is
            // rewritten to that form before parsing.
            Pattern offsetColon = Pattern.compile("([+-]\\d{2}):(\\d{2})$");
            Intrinsics.checkNotNullExpressionValue(offsetColon, "compile(...)");
            String withoutColon = offsetColon.matcher(isoString).replaceAll("$1$2");
            Intrinsics.checkNotNullExpressionValue(withoutColon, "replaceAll(...)");
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(withoutColon);
            Intrinsics.checkNotNull(date);
            String timePattern = is24 ? "HH:mm" : "hh:mm a";
            // Output is the time followed by weekday, month and day, e.g. "HH:mm EEE, MMM dd"; any
            // failure, including a null input, yields "Invalid date".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timePattern.concat(" EEE, MMM dd"), Locale.getDefault());
            String text = simpleDateFormat.format(date);
            Intrinsics.checkNotNull(text);
            return text;
        } catch (Exception e) {
            return "Invalid date";
        }
    }

    public static String convertAmPmTo24h(String time) {
        Intrinsics.checkNotNullParameter(time, "time");
        // A fixed English locale makes the AM/PM markers parse the same on any device; e.g. "02:30
        // PM" becomes "14:30", and unparseable text gives "".
        SimpleDateFormat amPmFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            Date parse = amPmFormat.parse(time);
            String format = parse != null ? hourFormat.format(parse) : null;
            return format == null ? "" : format;
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String formatCompactTime(String time) {
        Intrinsics.checkNotNullParameter(time, "time");
        boolean is24 = Prefs.is24HourTime();
        int length = time.length();
        // A one-character value is read as midnight, whatever the digit.
        if (length != 1) {
            // Three digits mean one hour digit plus minutes: "930" gives "09:30" or "09:30 AM".
            // The hour is 0 to 9 here, so 12-hour output is always AM, and 0 shows as 12.
            if (length == 3) {
                String hourDigit = time.substring(0, 1);
                Intrinsics.checkNotNullExpressionValue(hourDigit, "substring(...)");
                int hour = Integer.parseInt(hourDigit);
                String minutes = time.substring(1, 3);
                Intrinsics.checkNotNullExpressionValue(minutes, "substring(...)");
                if (is24) {
                    return "0" + hour + ":" + minutes;
                }
                String amPm = hour < 12 ? "AM" : "PM";
                int hour12 = hour == 0 ? 12 : hour;
                String format = String.format("%02d:%s %s", Arrays.copyOf(new Object[]{Integer.valueOf(hour12), minutes, amPm}, 3));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                return format;
            } else if (length != 4) {
                return time;
            } else {
                String hourDigits = time.substring(0, 2);
                Intrinsics.checkNotNullExpressionValue(hourDigits, "substring(...)");
                int hour = Integer.parseInt(hourDigits);
                String minutes = time.substring(2, 4);
                Intrinsics.checkNotNullExpressionValue(minutes, "substring(...)");
                if (is24) {
                    return String.format("%02d:%s", Arrays.copyOf(new Object[]{Integer.valueOf(hour), minutes}, 2));
                }
                String amPm = hour < 12 ? "AM" : "PM";
                // For example, "1545" gives hour 15, and 15 % 12 = 3, so "03:45 PM"; "0000" maps
                // hour 0 to 12 for "12:00 AM".
                int hour12 = hour % 12;
                if (hour12 == 0) {
                    hour12 = 12;
                }
                String format = String.format("%02d:%s %s", Arrays.copyOf(new Object[]{Integer.valueOf(hour12), minutes, amPm}, 3));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                return format;
            }
        } else if (is24) {
            return "00:00";
        } else {
            return "12:00 AM";
        }
    }

    public static String currentDateText() {
        Locale locale = WeatherDescriptions.toLocale(Prefs.getLanguage());
        // MMMM spells out the month name, so it follows the app language.
        String format = new SimpleDateFormat("dd MMMM yyyy", locale).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static int advanceNotificationTime() throws ParseException {
        // Increments the stored hour counter (default 1), then re-reads it; only a value of
        // exactly 25 triggers the day rollover.
        Prefs.saveNotificationTime(Prefs.getPrefs().getInt("weather_notification_time", 1) + 1);
        int i = 0;
        if (Prefs.getPrefs().getInt("weather_notification_time", 1) == 25) {
            // The stored date must be yyyy-MM-dd, or parse throws the declared ParseException
            // before the date is written; the counter increment above is already saved by then.
            String weatherNotificationDate = Prefs.getWeatherNotificationDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = simpleDateFormat.parse(weatherNotificationDate);
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Adding a day rolls over month and year ends.
            instance.add(Calendar.DATE, 1);
            String format = simpleDateFormat.format(instance.getTime());
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            SharedPreferences prefs = Prefs.getPrefs();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("weather_notification_date", format);
            edit.apply();
            // The counter restarts at 0, and the re-read value is returned.
            Prefs.saveNotificationTime(0);
            return Prefs.getPrefs().getInt("weather_notification_time", 1);
        } else if (Prefs.getPrefs().getInt("weather_notification_time", 1) - 1 != -1) {
            i = Prefs.getPrefs().getInt("weather_notification_time", 1) - 1;
        }
        return i;
    }

    public static int currentHourMinuteInt() {
        // Turning HHmm into an int drops leading zeros: 09:05 gives 905, and 00:30 gives 30.
        String format = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return Integer.parseInt(format);
    }

    public static String currentTimeFormatted() {
        String pattern = Prefs.is24HourTime() ? "HH:mm" : "hh:mm a";
        String format = new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static String tomorrowDateText() {
        Calendar instance = Calendar.getInstance();
        // Calendar.add rolls over month and year ends; the result is formatted like
        // currentDateText.
        instance.add(Calendar.DATE, 1);
        Locale locale = WeatherDescriptions.toLocale(Prefs.getLanguage());
        String format = new SimpleDateFormat("dd MMMM yyyy", locale).format(instance.getTime());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * Returns null when no pattern parses. Each pattern is strict, so a date written in another
     * order is left to the pattern that fits it instead of rolling over.
     */
    public static Date parseDateWithPatterns(String dateString) {
        Intrinsics.checkNotNullParameter(dateString, "dateString");
        for (Object pattern : datePatterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat((String) pattern, Locale.getDefault());
                format.setLenient(false);
                return format.parse(dateString);
            } catch (Exception e) {
                // not this pattern, try the next one
            }
        }
        return null;
    }

    public static long parseIsoToMillis(String isoString) {
        Date parse;
        // Null, blank or unparseable input returns 0, the same value as a real epoch-zero instant,
        // so callers cannot tell them apart.
        if (isoString != null && !StringsKt.isBlank(isoString)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                parse = simpleDateFormat.parse(isoString);
            } catch (Exception e) {
                return 0;
            }
        } else {
            parse = null;
        }
        if (parse != null) {
            return parse.getTime();
        }
        return 0;
    }

    public static String formatTimeFromInt(int time) {
        try {
            SimpleDateFormat simpleDateFormat;
            boolean is24 = Prefs.is24HourTime();
            // Pads to four digits so values from currentHourMinuteInt round-trip: 905 becomes
            // "0905", then "09:05" or "09:05 AM".
            String padded = StringsKt.padStart(String.valueOf(time), 4, '0');
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HHmm", Locale.getDefault());
            Date parse = simpleDateFormat2.parse(padded);
            if (parse == null) {
                return "00:00";
            }
            if (is24) {
                simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            } else {
                simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            }
            String format = simpleDateFormat.format(parse);
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            return format;
        } catch (ParseException e) {
            // The ParseException leaves unchecked, so this method needs no throws clause.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original exception object propagates unchanged; the RuntimeException return type only
        // lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
