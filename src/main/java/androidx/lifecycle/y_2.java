package androidx.lifecycle;

import android.util.Log;

import kotlin.collections.MapsKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import androidx.room.migration.Migration;

import kotlin.jvm.internal.Intrinsics;

public final class y_2 {
    public final Map a;

    /** A language code and its name, as one row of the mode-2 table. */
    static final class ClassUpdatePair extends android.util.Pair<String, String> {
        ClassUpdatePair(String code, String name) {
            super(code, name);
        }
    }

    /**
     * Mode 1 keeps insertion order, mode 2 fills a fixed language table, and any other mode gives
     * an empty HashMap.
     */
    public y_2(int i) {
        switch (i) {
            case 1:
                a = new LinkedHashMap();
                break;
            case 2: {
                // Language code to language name
                ClassUpdatePair[] languages = new ClassUpdatePair[41];
                languages[0] = new ClassUpdatePair("en-gb", "English");
                languages[1] = new ClassUpdatePair("uk-ua", "Ukrainian");
                languages[2] = new ClassUpdatePair("nl-nl", "Dutch");
                languages[3] = new ClassUpdatePair("nl-be", "Dutch");
                languages[4] = new ClassUpdatePair("en", "English");
                languages[5] = new ClassUpdatePair("de", "German");
                languages[6] = new ClassUpdatePair("fr", "French");
                languages[7] = new ClassUpdatePair("fr-be", "French");
                languages[8] = new ClassUpdatePair("it", "Italian");
                languages[9] = new ClassUpdatePair("rm", "Romansh");
                languages[10] = new ClassUpdatePair("es-es", "Spanish");
                languages[11] = new ClassUpdatePair("sl", "Slovenian");
                languages[12] = new ClassUpdatePair("sk", "Slovak");
                languages[13] = new ClassUpdatePair("sr", "Serbian");
                languages[14] = new ClassUpdatePair("sr-latn", "Serbian");
                languages[15] = new ClassUpdatePair("ro-ro", "Romanian");
                languages[16] = new ClassUpdatePair("pl-pl", "Polish");
                languages[17] = new ClassUpdatePair("de-de", "German");
                languages[18] = new ClassUpdatePair("bs", "Bosnian");
                languages[19] = new ClassUpdatePair("hr-hr", "Croatian");
                languages[20] = new ClassUpdatePair("cs", "Czech");
                languages[21] = new ClassUpdatePair("da-dk", "Danish");
                languages[22] = new ClassUpdatePair("kl-gl", "Greenlandic");
                languages[23] = new ClassUpdatePair("et-et", "Estonian");
                languages[24] = new ClassUpdatePair("ru-ru", "Russian");
                languages[25] = new ClassUpdatePair("fi-fi", "Finnish");
                languages[26] = new ClassUpdatePair("sv-se", "Swedish");
                languages[27] = new ClassUpdatePair("fr-fr", "French");
                languages[28] = new ClassUpdatePair("no", "Norwegian");
                languages[29] = new ClassUpdatePair("es", "Spanish");
                languages[30] = new ClassUpdatePair("el-gr", "Greek");
                languages[31] = new ClassUpdatePair("hu-hu", "Hungarian");
                languages[32] = new ClassUpdatePair("he-il", "Hebrew");
                languages[33] = new ClassUpdatePair("it-it", "Italian");
                languages[34] = new ClassUpdatePair("lv", "Latvian");
                languages[35] = new ClassUpdatePair("lt-lt", "Lithuanian");
                languages[36] = new ClassUpdatePair("mk-mkd", "Macedonian");
                languages[37] = new ClassUpdatePair("pt-pt", "Portuguese");
                languages[38] = new ClassUpdatePair("bg", "Bulgarian");
                languages[39] = new ClassUpdatePair("sv-se", "Swedish");
                languages[40] = new ClassUpdatePair("is-is", "Icelandic");
                // Keys repeated in the table collapse into one entry, with the later put winning.
                // For example, "sv-se" appears twice, so the map ends up with 40 keys, not 41.
                Map map = new LinkedHashMap(MapsKt.mapCapacity(41));
                for (int index = 0; index < 41; index++) {
                    ClassUpdatePair pair = languages[index];
                    map.put(pair.first, pair.second);
                }
                a = map;
                break;
            }
            case 3:
                a = new HashMap();
                break;
            default:
                a = new HashMap();
                break;
        }
    }

    /**
     * Migrations are grouped by their a value, then keyed by their b value in a TreeMap, so the b
     * values for one a stay in ascending order.
     */
    public final void a(Migration... migrations) {
        Intrinsics.checkNotNullParameter(migrations, "migrations");
        for (Migration migration : migrations) {
            Integer start = migration.startVersion;
            Map map = this.a;
            Object obj = map.get(start);
            if (obj == null) {
                obj = new TreeMap();
                map.put(start, obj);
            }
            // The cast assumes every value in this map was put here as a TreeMap.
            TreeMap treeMap = (TreeMap) obj;
            int i = migration.endVersion;
            // A second migration with the same a and b replaces the first, and only a warning is
            // logged.
            if (treeMap.containsKey(Integer.valueOf(i))) {
                Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(i)) + " with " + migration);
            }
            treeMap.put(Integer.valueOf(i), migration);
        }
    }

    /**
     * Takes a snapshot. Later changes to the other map do not show here, and this copy cannot be
     * modified.
     */
    public y_2(y_2 other) {
        this.a = Collections.unmodifiableMap(new HashMap(other.a));
    }
}
