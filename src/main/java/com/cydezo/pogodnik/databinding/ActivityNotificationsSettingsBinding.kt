package com.cydezo.pogodnik.databinding

import app.binding.SearchResultsBinding

/** The binding of activity_notifications_settings under its generated name. */
typealias ActivityNotificationsSettingsBinding = SearchResultsBinding
