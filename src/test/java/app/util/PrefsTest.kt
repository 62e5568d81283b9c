/*
 * Checks Prefs under Robolectric: what the location loaders give back when nothing is saved, and
 * how the saved-places and history lists reorder when a place is picked.
 */
package app.util

import com.cydezo.pogodnik.api.data.Suggestion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    private fun place(city: String) = Suggestion(city = city, region = "R", center = "1.0, 2.0")

    @Test
    fun withNothingSavedTheMainPlaceIsTheLondonDefault() {
        // With nothing saved, both loaders fall back to a place whose center is the text London,
        // not a coordinate pair.
        assertEquals("London", Prefs.loadMainLocation().center)
        assertEquals("London", Prefs.loadLastLocation().center)
    }

    @Test
    fun aPickedPlaceMovesToTheEndOfTheListsOnce() {
        Prefs.saveMyLocations(listOf(place("Kyiv"), place("Lviv"), place("Odesa")))
        // Removing a place that is in the list does not drop it. It moves to the end, so Kyiv goes
        // from first to last.
        Prefs.removeMyLocation(place("Kyiv"))
        assertEquals(listOf("Lviv", "Odesa", "Kyiv"), Prefs.loadMyLocations().map { it.city })

        Prefs.removeHistoryLocation(place("Paris"))
        Prefs.removeHistoryLocation(place("Berlin"))
        // Picking Paris a second time leaves a single Paris, now after Berlin, so the history
        // holds no duplicates.
        Prefs.removeHistoryLocation(place("Paris"))
        assertEquals(listOf("Berlin", "Paris"), Prefs.loadHistoryLocations().map { it.city })
    }
}
