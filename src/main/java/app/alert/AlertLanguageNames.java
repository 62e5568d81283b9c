/*
 * Builds, once per instance, a map filled from a fixed table of code and name pairs, kept in table
 * order.
 */
package app.alert;

import android.util.Pair;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

/** The names of the languages an alert's text comes in, by lower-case language code. */
public final class AlertLanguageNames {
    /**
     * Keys are matched exactly, and an absent code gives null. A region code such as "en-us" finds
     * nothing, since only "en" and "en-gb" are listed, and upper-case codes miss too.
     */
    public final Map names;

    public AlertLanguageNames() {
        // Language code to language name
        Pair[] languages = new Pair[41];
        // Several names sit under more than one code, such as "English" for "en-gb" and "en" and
        // "German" for "de" and "de-de", so the map cannot be inverted name to code without losing
        // entries.
        languages[0] = new Pair("en-gb", "English");
        languages[1] = new Pair("uk-ua", "Ukrainian");
        languages[2] = new Pair("nl-nl", "Dutch");
        languages[3] = new Pair("nl-be", "Dutch");
        languages[4] = new Pair("en", "English");
        languages[5] = new Pair("de", "German");
        languages[6] = new Pair("fr", "French");
        languages[7] = new Pair("fr-be", "French");
        languages[8] = new Pair("it", "Italian");
        languages[9] = new Pair("rm", "Romansh");
        languages[10] = new Pair("es-es", "Spanish");
        languages[11] = new Pair("sl", "Slovenian");
        languages[12] = new Pair("sk", "Slovak");
        languages[13] = new Pair("sr", "Serbian");
        languages[14] = new Pair("sr-latn", "Serbian");
        languages[15] = new Pair("ro-ro", "Romanian");
        languages[16] = new Pair("pl-pl", "Polish");
        languages[17] = new Pair("de-de", "German");
        languages[18] = new Pair("bs", "Bosnian");
        languages[19] = new Pair("hr-hr", "Croatian");
        languages[20] = new Pair("cs", "Czech");
        languages[21] = new Pair("da-dk", "Danish");
        languages[22] = new Pair("kl-gl", "Greenlandic");
        languages[23] = new Pair("et-et", "Estonian");
        languages[24] = new Pair("ru-ru", "Russian");
        languages[25] = new Pair("fi-fi", "Finnish");
        languages[26] = new Pair("sv-se", "Swedish");
        languages[27] = new Pair("fr-fr", "French");
        languages[28] = new Pair("no", "Norwegian");
        languages[29] = new Pair("es", "Spanish");
        languages[30] = new Pair("el-gr", "Greek");
        languages[31] = new Pair("hu-hu", "Hungarian");
        languages[32] = new Pair("he-il", "Hebrew");
        languages[33] = new Pair("it-it", "Italian");
        languages[34] = new Pair("lv", "Latvian");
        languages[35] = new Pair("lt-lt", "Lithuanian");
        languages[36] = new Pair("mk-mkd", "Macedonian");
        languages[37] = new Pair("pt-pt", "Portuguese");
        languages[38] = new Pair("bg", "Bulgarian");
        languages[39] = new Pair("sv-se", "Swedish");
        languages[40] = new Pair("is-is", "Icelandic");
        // Keys repeated in the table collapse into one entry, with the later put winning.
        // For example, "sv-se" appears twice, so the map ends up with 40 keys, not 41.
        Map map = new LinkedHashMap(MapsKt.mapCapacity(41));
        // The bound 41 must match the array length: a smaller bound drops the last pairs and a
        // larger one throws on reading past the end. mapCapacity(41) sizes the map so that 41 puts
        // need no resize.
        for (int index = 0; index < 41; index++) {
            Pair pair = languages[index];
            // Re-putting an existing key in a LinkedHashMap keeps its first position. The second
            // "sv-se" therefore changes no order, and iteration follows first occurrence.
            map.put(pair.first, pair.second);
        }
        names = map;
    }
}
