/*
 * Gives the notifications settings screen's views, and those of its header, the names the screen's
 * code uses, as read-only extension properties on the generated bindings. Each getter returns the
 * binding's field on every read, so it holds no state of its own.
 */
package com.cydezo.pogodnik

import app.binding.HeaderBinding
import app.binding.ActivityNotificationsSettingsBinding

// The views of activity_notifications_settings by their ids, as NotificationsSettingsActivity
// names them; the binding's fields keep their generic names.
internal val ActivityNotificationsSettingsBinding.header get() = toolbar
/**
 * Every alias below reads a different binding field, so changing one mapping moves no other name.
 */
internal val ActivityNotificationsSettingsBinding.historyLL get() = frameTop
internal val ActivityNotificationsSettingsBinding.historyRv get() = resultList
internal val ActivityNotificationsSettingsBinding.home get() = frameBottom
internal val ActivityNotificationsSettingsBinding.homeText get() = hintText
internal val ActivityNotificationsSettingsBinding.locationBt get() = clearButton
internal val ActivityNotificationsSettingsBinding.main get() = frameEnd
internal val ActivityNotificationsSettingsBinding.myLocations get() = searchRow
internal val ActivityNotificationsSettingsBinding.myLocsRv get() = suggestionList
internal val ActivityNotificationsSettingsBinding.notificationDescription get() = countText
internal val ActivityNotificationsSettingsBinding.notificationName get() = errorText
internal val ActivityNotificationsSettingsBinding.preview get() = emptyLayout
internal val ActivityNotificationsSettingsBinding.progressBar get() = loadingBar
internal val ActivityNotificationsSettingsBinding.search get() = searchView
internal val ActivityNotificationsSettingsBinding.suggestRv get() = historyList
internal val ActivityNotificationsSettingsBinding.timeSettings get() = retryButton
internal val ActivityNotificationsSettingsBinding.voiceBt get() = filterButton

// The header's views as the screen names them.
internal val HeaderBinding.title get() = cityTv
/**
 * These extend every HeaderBinding, not only the one this screen holds, so they apply wherever
 * that header layout is bound.
 */
internal val HeaderBinding.subtitle get() = regionTv
internal val HeaderBinding.backButton get() = actionIb
internal val HeaderBinding.menuButton get() = searchIb
