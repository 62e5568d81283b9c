/*
 * Shows an error screen with an animated GIF, a button that closes it and a text that retries.
 * attachBaseContext applies the saved language before any resources load. onCreate then binds the
 * three required views by hand. The two click handlers are static functions in the companion
 * object.
 */
package com.cydezo.pogodnik

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import app.binding.ActivityErrorBinding
import locale.LocaleContext
import app.util.Prefs as AppSettings
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.refreshSettings

@Suppress("HardCodedStringLiteral")
class ErrorActivity : BaseActivity() {
    private lateinit var binding: ActivityErrorBinding

    /**
     * Only the part before the first underscore is used, so a stored "pt_BR" gives "pt".
     */
    override fun attachBaseContext(newBase: Context?) {
        val languageCode = AppSettings.getLanguage().split("_").first()
        super.attachBaseContext(LocaleContext.wrap((newBase ?: baseContext)!!, languageCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_error, null, false)
        // The image view is only checked to exist here; it is fetched again after setContentView
        // for Glide.
        ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView))
        val rootLayout = view as FrameLayout
        val okButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.okBtn)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.okBtn))
        val updateText = ViewBindings.findChildViewById<TextView>(view, R.id.update)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.update))
        binding = ActivityErrorBinding(rootLayout, okButton, updateText)
        setContentView(rootLayout)
        binding.actionButton.setOnClickListener { view -> onCloseClick(this, view) }
        val imageView = findViewById<ImageView>(R.id.imageView)
        // Glide decodes the drawable as an animated GIF and ties the load to this activity's
        // lifecycle.
        Glide.with(this)
            .asGif()
            .load(R.drawable.maintenance1)
            .into(imageView)
        binding.messageText.setOnClickListener { view -> onRetryClick(this, view) }

    }

    companion object {
        @JvmStatic
        fun onCloseClick(activity: ErrorActivity, view: View?) {
            activity.finish()
        }

        @JvmStatic
        fun onRetryClick(activity: ErrorActivity, view: View?) {
            // The retry runs refreshSettings in a new main-thread coroutine scope with the
            // activity passed in; this screen is not closed here.
            CoroutineScope(Dispatchers.Main).launch {
                refreshSettings(activity, true, true)
            }
        }
    }
}
