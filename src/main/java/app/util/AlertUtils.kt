/*
 * Fetches alert feeds over HTTP, parses their XML into Alert and Info objects while dropping infos
 * whose expiry has passed, and tests whether a coordinate falls inside an area polygon; it also
 * compares dotted version strings and shows update dialogs. fetchStream returns an InputStream
 * that parseAlerts can read, and the polygon text each Area keeps is in the space-separated "a,b"
 * form parsePolygon splits into pairs for isPointInPolygon. The only shared state is the
 * "UpdatePrefs" preferences file, which showUpdateNotification both reads and writes.
 */
package app.util

import android.app.AlertDialog
import android.content.Context
import android.util.Log
import androidx.core.content.edit
import app.ui.handlers.DialogClickListener
import com.cydezo.pogodnik.R
import com.cydezo.pogodnik.api.data.Alert
import com.cydezo.pogodnik.api.data.Area
import com.cydezo.pogodnik.api.data.Info
import com.cydezo.pogodnik.api.data.Parameter
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import okhttp3.Request
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.w3c.dom.Element

object AlertUtils {
    /**
     * Splits both strings on dots, pads the shorter one with "0" parts, and lets the first
     * differing part decide, so equal versions give false; for example current "1.2" and latest
     * "1.10" tie at 1, then 10 > 2 gives true, while "1.2" against "1.2.0" pads to 0 versus 0 and
     * gives false.
     */
    fun isVersionNewer(current: String, latest: String): Boolean {
        val latestParts = latest.split(".")
        val currentParts = current.split(".")

        val maxLength = maxOf(latestParts.size, currentParts.size)

        for (i in 0 until maxLength) {
            val latestPart = latestParts.getOrNull(i) ?: "0"
            val currentPart = currentParts.getOrNull(i) ?: "0"

            // Numeric parts compare by value, anything else as text
            val latestNumber = latestPart.toIntOrNull()
            val currentNumber = currentPart.toIntOrNull()
            val comparison = if (latestNumber != null && currentNumber != null) {
                latestNumber.compareTo(currentNumber)
            } else {
                // If either part is not a plain integer, the parts compare as text: latest
                // "1.0-rc" against current "1.0" compares "0-rc" with "0", which is greater, so it
                // counts as newer.
                latestPart.compareTo(currentPart)
            }

            if (comparison > 0) return true
            if (comparison < 0) return false
        }

        return false
    }

    /**
     * Runs the request synchronously on the calling thread, so it must not be called on Android's
     * main thread. Any failure, whether network, non-2xx status or missing body, is logged and
     * turned into an empty stream rather than an exception. Closing the returned stream is left to
     * the caller.
     */
    @JvmStatic
    fun fetchStream(areaUrl: String): InputStream {
        try {
            // URLs containing this host go through a separate client from the holder; every other
            // URL uses the shared httpClient.
            val client = if (areaUrl.contains("feeds.meteoalarm.org")) {
                HttpClientHolder.converter.value
            } else {
                HttpClientHolder.httpClient
            }

            val request = Request.Builder()
                .url(areaUrl)
                .build()

            val response = client.newCall(request).execute()

            // isSuccessful covers codes 200 to 299; the response is closed before throwing, and
            // the throw is caught below.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected response code ${response.code} for $areaUrl")
            }

            val responseBody = response.body
            return responseBody?.byteStream() ?: throw IOException("Empty response body for $areaUrl")
        } catch (e: Exception) {
            Log.e("HttpClient", "Error fetching input stream from $areaUrl: ${e.message}", e)
            return ByteArrayInputStream(byteArrayOf())
        }
    }

    /**
     * The point and the vertices must use the same axis order; parsePolygon yields (first, second)
     * in the order of each "a,b" token. For the square (0,0),(0,2),(2,2),(2,0) and point (1,1),
     * exactly one edge, from (2,2) to (2,0), passes the crossing test, so the result is true.
     */
    @JvmStatic
    fun isPointInPolygon(polygon: List<Pair<Double, Double>>, point: Pair<Double, Double>): Boolean {
        Log.d("MeteoalarmDebug", "Checking if point $point is inside polygon with ${polygon.size} points")
        // Two points or fewer cannot enclose an area, so the result is false.
        if (polygon.size < 3) return false
        var inside = false
        val x = point.first
        val y = point.second
        // j trails i by one vertex, starting at the last one, so the first edge joins the last
        // vertex back to the first.
        var j = polygon.lastIndex
        for (i in polygon.indices) {
            val (xi, yi) = polygon[i]
            val (xj, yj) = polygon[j]
            // Ray casting: each edge crossed by the ray from the point flips the result;
            // the small term keeps horizontal edges from dividing by zero
            if ((yi > y) != (yj > y) &&
                x < (y - yi) * (xj - xi) / (yj - yi + 1e-8) + xi
            ) {
                inside = !inside
            }
            j = i
        }
        Log.d("MeteoalarmDebug", "Point $point is inside polygon: $inside")
        return inside
    }

    /**
     * Builds a DOM of the whole stream; input that isn't well-formed XML makes parse throw, and
     * this method lets that propagate. The "*" namespace lookups match tags by local name under
     * any namespace prefix.
     */
    @JvmStatic
    fun parseAlerts(inputStream: InputStream): ArrayList<Alert> {
        val factory = DocumentBuilderFactory.newInstance().apply {
            isNamespaceAware = true
            // Refuse DTDs where the parser supports it, so no external entities are resolved
            try {
                setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
            } catch (e: ParserConfigurationException) {
            }
        }
        val builder = factory.newDocumentBuilder()
        val doc = builder.parse(inputStream)
        // Searches all descendants in document order, so the first match at any depth wins; it
        // returns null when the tag is absent.
        fun Element.text(tag: String): String? =
            getElementsByTagNameNS("*", tag).item(0)?.textContent

        val alertNodes = doc.getElementsByTagNameNS("*", "alert")
        return ArrayList<Alert>().apply {
            for (i in 0 until alertNodes.length) {
                val alertElem = alertNodes.item(i) as Element
                val infos = mutableListOf<Info>()
                val infoNodes = alertElem.getElementsByTagNameNS("*", "info")
                for (j in 0 until infoNodes.length) {
                    val infoElem = infoNodes.item(j) as Element

                    val expiresStr = infoElem.text("expires")
                    // A missing or blank expires keeps the info, and so does a value that fails to
                    // parse, because the catch swallows it.
                    if (!expiresStr.isNullOrBlank()) {
                        try {
                            val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
                            val alertExpires = ZonedDateTime.parse(expiresStr, formatter)
                            // The current time is taken in the alert's own offset, then both are
                            // compared as epoch seconds plus nanos.
                            val nowZoned = ZonedDateTime.now(alertExpires.offset)

                            // Skip infos that have already expired
                            val expiresSecond = alertExpires.toEpochSecond()
                            val nowSecond = nowZoned.toEpochSecond()
                            if (expiresSecond < nowSecond) continue
                            // Within the same second the nanos decide: expiry at .5 s against now
                            // at .7 s is skipped, while an exactly equal instant is kept.
                            if (expiresSecond == nowSecond && alertExpires.nano < nowZoned.nano) continue
                        } catch (e: Exception) {}
                    }

                    val parameters = mutableListOf<Parameter>()
                    val parameterNodes = infoElem.getElementsByTagNameNS("*", "parameter")
                    for (k in 0 until parameterNodes.length) {
                        val paramElem = parameterNodes.item(k) as Element
                        // Missing valueName or value children become empty strings, so each
                        // parameter element yields one entry.
                        val valueName = paramElem.getElementsByTagNameNS("*", "valueName").item(0)?.textContent ?: ""
                        val value = paramElem.getElementsByTagNameNS("*", "value").item(0)?.textContent ?: ""
                        parameters.add(Parameter(valueName, value))
                    }

                    val areas = mutableListOf<Area>()
                    val areaNodes = infoElem.getElementsByTagNameNS("*", "area")
                    for (k in 0 until areaNodes.length) {
                        val areaElem = areaNodes.item(k) as Element
                        val areaDesc = areaElem.getElementsByTagNameNS("*", "areaDesc").item(0)?.textContent ?: ""
                        // Only the first polygon of each area is kept, as raw text; it stays null
                        // when there is none.
                        val polygon = areaElem.getElementsByTagNameNS("*", "polygon").item(0)?.textContent
                        areas.add(Area(areaDesc, polygon))
                    }

                    // Optional fields are null when their tag is absent, and expires keeps the raw
                    // string rather than the parsed time.
                    infos.add(
                        Info(
                            language = infoElem.text("language"),
                            category = infoElem.text("category"),
                            event = infoElem.text("event"),
                            responseType = infoElem.text("responseType"),
                            urgency = infoElem.text("urgency"),
                            severity = infoElem.text("severity"),
                            certainty = infoElem.text("certainty"),
                            effective = infoElem.text("effective"),
                            onset = infoElem.text("onset"),
                            expires = expiresStr,
                            senderName = infoElem.text("senderName"),
                            headline = infoElem.text("headline"),
                            description = infoElem.text("description"),
                            instruction = infoElem.text("instruction"),
                            web = infoElem.text("web"),
                            parameters = parameters.ifEmpty { null },
                            areas = areas.ifEmpty { null }
                        )
                    )
                }
                // The alert is added even when every one of its infos was dropped as expired,
                // leaving infoList empty.
                add(
                    Alert(
                        identifier = alertElem.text("identifier"),
                        sender = alertElem.text("sender"),
                        sent = alertElem.text("sent"),
                        status = alertElem.text("status"),
                        msgType = alertElem.text("msgType"),
                        scope = alertElem.text("scope"),
                        references = alertElem.text("references"),
                        infoList = infos
                    )
                )
            }
        }
    }

    /**
     * Splits on single spaces into "a,b" tokens and drops any token that isn't two numbers, so
     * "45.0,13.5  46.0,14.0,1" yields only (45.0, 13.5): the double space makes an empty token and
     * the last token has three parts.
     */
    @JvmStatic
    fun parsePolygon(polygonStr: String): List<Pair<Double, Double>> {
        return polygonStr.trim().split(" ").mapNotNull {
            val parts = it.split(",")
            if (parts.size == 2) {
                val lat = parts[0].toDoubleOrNull()
                val lon = parts[1].toDoubleOrNull()
                if (lat != null && lon != null) Pair(lat, lon) else null
            } else null
        }
    }

    /**
     * Shows on every call, with texts from string resources; the negative button has no listener,
     * so it only closes the dialog.
     */
    fun showUpdateDialog(context: Context, latestVersionName: String) {
        AlertDialog.Builder(context)
            .setTitle(context.getText(R.string.update_title))
            .setMessage("${context.getText(R.string.update_text)}: $latestVersionName.")
            .setPositiveButton(
                context.getText(R.string.update_positive),
                DialogClickListener(2)
            )
            .setNegativeButton(context.getText(R.string.update_negative), null)
            .show()
    }
    /**
     * Shows the dialog when the stored version differs from newVersionName or no dialog has been
     * recorded as shown. With "1.2" stored, a call for "1.3" shows it and stores "1.3", and a
     * second call for "1.3" does nothing.
     */
    fun showUpdateNotification(context: Context, newVersionName: String) {
        val prefs = context.getSharedPreferences("UpdatePrefs", Context.MODE_PRIVATE)
        val lastNotifiedVersion = prefs.getString("version", null)
        val alertShown = prefs.getBoolean("alert_shown", false)

        if (lastNotifiedVersion != newVersionName || !alertShown) {
            AlertDialog.Builder(context)
                .setTitle("New update")
                .setMessage("New update available: $newVersionName.")
                .setPositiveButton(
                    "Update",
                    DialogClickListener(1)
                )
                .setNegativeButton("Cancel", null)
                .show()

            // Saved right after show(), not on a button press, so cancelling still hides the
            // dialog for this version; edit from core-ktx writes asynchronously by default.
            context.getSharedPreferences("UpdatePrefs", Context.MODE_PRIVATE)
                .edit {
                    putString("version", newVersionName)
                    putBoolean("alert_shown", true)
                }
        }
    }
}
