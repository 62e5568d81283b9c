package com.cydezo.pogodnik

import app.binding.HeaderBinding
import app.binding.SearchResultsBinding

// The views of activity_notifications_settings by their ids, as NotificationsSettingsActivity
// names them; the binding's fields keep their generic names.
internal val SearchResultsBinding.header get() = toolbar
internal val SearchResultsBinding.historyLL get() = frameTop
internal val SearchResultsBinding.historyRv get() = resultList
internal val SearchResultsBinding.home get() = frameBottom
internal val SearchResultsBinding.homeText get() = hintText
internal val SearchResultsBinding.locationBt get() = clearButton
internal val SearchResultsBinding.main get() = frameEnd
internal val SearchResultsBinding.myLocations get() = searchRow
internal val SearchResultsBinding.myLocsRv get() = suggestionList
internal val SearchResultsBinding.notificationDescription get() = countText
internal val SearchResultsBinding.notificationName get() = errorText
internal val SearchResultsBinding.preview get() = emptyLayout
internal val SearchResultsBinding.progressBar get() = loadingBar
internal val SearchResultsBinding.search get() = searchView
internal val SearchResultsBinding.suggestRv get() = historyList
internal val SearchResultsBinding.timeSettings get() = retryButton
internal val SearchResultsBinding.voiceBt get() = filterButton

// The header's views as the screen names them.
internal val HeaderBinding.title get() = cityTv
internal val HeaderBinding.subtitle get() = regionTv
internal val HeaderBinding.backButton get() = actionIb
internal val HeaderBinding.menuButton get() = searchIb
