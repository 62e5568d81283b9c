/*
 * Immutable value for one onboarding page: its texts, a progress number and an image resource id.
 */
package com.cydezo.pogodnik.api.data

data class OnboardingPageData(
    val numberText: String,
    val progress: Int,
    val title: String,
    val imageResId: Int,
    val description: String
)
