package com.cydezo.pogodnik

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.mail.Transport
import javax.mail.internet.MimeMessage

/**
 * Sends the feedback message off the main thread, then on the main thread stops the spinner,
 * enables the send button again and tells the result.
 */
class FeedbackSendTask(
    private val message: MimeMessage,
    private val activity: Activity,
    private val spinner: SwipeRefreshLayout,
    private val context: Context,
    private val sendButton: AppCompatButton
) : Runnable {
    override fun run() {
        val error = try {
            Transport.send(message)
            Log.d("EmailSender", "Email sent")
            null
        } catch (e: Exception) {
            Log.e("EmailError", "Sending error: ${e.message}")
            e
        }
        activity.runOnUiThread {
            spinner.isRefreshing = false
            sendButton.isEnabled = true
            val text = if (error == null) context.getString(R.string.feedback_sent) else "Unexpected error: ${error.message}"
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }
}
