/*
 * Presents a feedback form where the user fills in a subject, a body and an optional contact
 * address, attaches up to five images and sends everything as one email. onCreate binds the
 * inflated layout by hand and wires the back, attach and send buttons. Picked images come back
 * through onActivityResult, where getImagePathFromUri copies each one into the cache directory.
 * Their paths collect in selectedImages, which ImagesAdapter shows in a horizontal list.
 * onSendClick appends the contact address and a getDeviceInfo report to the body, builds a
 * multipart MIME message with one part per image path and hands it to FeedbackSendTask on a new
 * thread.
 */
package com.cydezo.pogodnik

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import databinding.FeedbackBinding
import app.util.Prefs as AppPrefs
import util.PasswordAuthenticator
import util.StringCipher
import com.cydezo.pogodnik.adapters.ImagesAdapter
import com.google.android.material.textfield.TextInputEditText
import locale.LocaleContext
import java.io.File
import java.io.FileOutputStream
import java.net.NetworkInterface
import java.util.Locale
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.Message
import javax.mail.Session
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import core.Checks

class FeedbackActivity : BaseActivity() {
    /**
     * Assigned in onCreate; every click handler reads it, so none of them may run before onCreate
     * has finished.
     */
    private lateinit var binding : FeedbackBinding
    private lateinit var adapter: ImagesAdapter
    /**
     * onActivityResult only handles results that carry this code, so results from any other
     * request are ignored.
     */
    private val PICK_IMAGES_REQUEST_CODE = 100
    /**
     * Checked both before opening the picker and while adding returned items, because a single
     * multi-select can return more images than there are free slots.
     */
    private val MAX_IMAGE_COUNT = 5
    /**
     * Holds absolute paths of cache copies, not content URIs. ImagesAdapter gets this same list
     * instance, so a change shows only after notifyDataSetChanged.
     */
    private val selectedImages = mutableListOf<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root must be a SwipeRefreshLayout, or the cast below
        // throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.activity_feedback, null, false)
        // Each required child view must be present; a missing one is reported by its resource name
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val attachBt = ViewBindings.findChildViewById<View>(view, R.id.attachBt) as ImageButton? ?: throw missingView(R.id.attachBt)
        val attachedRV = ViewBindings.findChildViewById<View>(view, R.id.attachedRV) as RecyclerView? ?: throw missingView(R.id.attachedRV)
        val backBt = ViewBindings.findChildViewById<View>(view, R.id.backBt) as ImageView? ?: throw missingView(R.id.backBt)
        val bodyET = ViewBindings.findChildViewById<View>(view, R.id.bodyET) as TextInputEditText? ?: throw missingView(R.id.bodyET)
        val confirmBt = ViewBindings.findChildViewById<View>(view, R.id.confirmBt) as AppCompatButton? ?: throw missingView(R.id.confirmBt)
        val contactET = ViewBindings.findChildViewById<View>(view, R.id.contactET) as TextInputEditText? ?: throw missingView(R.id.contactET)
        val main = view as SwipeRefreshLayout
        val subjectET = ViewBindings.findChildViewById<View>(view, R.id.subjectET) as TextInputEditText? ?: throw missingView(R.id.subjectET)
        // The root view fills two argument positions, so binding.root and binding.main refer to
        // the same SwipeRefreshLayout.
        binding = FeedbackBinding(main, attachBt, attachedRV, backBt, bodyET, confirmBt, contactET, main, subjectET)
        setContentView(binding.root)
        binding.backBt.setOnClickListener { onBackClick(it) }
        // Checks.prepare runs only when Checks.isReady reports false.
        if(!Checks.isReady(this)) {
            Checks.prepare(this) }
        binding.attachBt.setOnClickListener { onAttachClick(it) }
        binding.confirmBt.setOnClickListener { onSendClick(it) }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.attachedRV.layoutManager = layoutManager
        // The adapter reads the same list that onActivityResult appends to.
        adapter =  ImagesAdapter(
                selectedImages,
            )
        binding.attachedRV.adapter = adapter
    }
    /**
     * Returns true only when both subject and body hold at least one character; a body of only
     * spaces counts as filled, and the contact field is never checked.
     */
    private fun checkAllFill() = ( (binding.subjectET.text?.isNotEmpty() == true) && (binding.bodyET.text?.isNotEmpty()==true) )
    /**
     * Builds one "Label: value" line per field, joined by newlines. Any exception is rethrown to
     * the caller; onSendClick calls this before its own try block, so that block does not catch
     * such an exception.
     */
    private fun getDeviceInfo(context: Context): String? {
        return try {
            val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"
            val osVersion = "Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT})"
            val locale = Locale.getDefault().toString()

            // Network type of the active connection
            val networkType = when (context.getSystemService(Context.CONNECTIVITY_SERVICE)
                .let { it as android.net.ConnectivityManager }
                .activeNetworkInfo?.type) {
                android.net.ConnectivityManager.TYPE_WIFI -> "Wi-Fi"
                android.net.ConnectivityManager.TYPE_MOBILE -> "Mobile"
                else -> "Unknown"
            }

            val powerSaveMode =
                (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isPowerSaveMode.let {
                    if (it) "Enabled" else "Disabled"
                }

            // When versionName is null, the string template writes the text "null".
            val appVersion =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName

            // Retrieve screen dimensions (Resolution)
            val screenSize = getScreenSize(context)

            // Retrieve IP address
            val ipAddress = getIPAddress()

            // loadLastLocation is read twice, and city and region are joined by one space, e.g.
            // city "Sofia" and region "Sofia-grad" give "Sofia Sofia-grad".
            val cityAndRegion = AppPrefs.loadLastLocation().city+" "+AppPrefs.loadLastLocation().region
            "Device Name: $deviceName\nOS Version: $osVersion\nNetwork Type: $networkType\nPower Save Mode: $powerSaveMode" +
                "\nLocale: $locale\nScreen Size: $screenSize\nIP Address: $ipAddress\nApp Version: $appVersion" +
                "\nCity: $cityAndRegion"
        } catch (e: Exception) {
            throw e
        }

    }
    /**
     * Walks every interface and its addresses and returns the first non-loopback address of the
     * requested family. It returns null when none matches or when enumeration throws.
     * getDeviceInfo uses the default, so only IPv4 is reported.
     */
    private fun getIPAddress(useIPv4: Boolean = true): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (intf in interfaces) {
                val addrs = intf.inetAddresses
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4) return sAddr
                        } else {
                            if (!isIPv4) {
                                // The zone suffix after '%' is removed before uppercasing, e.g.
                                // "fe80::a1%wlan0" becomes "FE80::A1".
                                val delim = sAddr.indexOf('%')
                                return if (delim < 0) sAddr.uppercase(Locale.getDefault()) else sAddr.substring(
                                    0,
                                    delim
                                ).uppercase(Locale.getDefault())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Formats the default display's pixel width and height as "WIDTHxHEIGHT", e.g. "1080x2340".
     */
    private fun getScreenSize(context: Context): String {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        return "${screenWidth}x${screenHeight}"
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onAttachClick(view: View) {
        // Only checks that one slot is free; the picker may still return several images, and
        // onActivityResult trims them to the limit.
        if (selectedImages.size < MAX_IMAGE_COUNT) {
            pickImages()
        } else {
            Toast.makeText(this, getString(R.string.image_limit), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Nothing is sent when subject or body is empty; a toast asks the user to fill them in
     * instead.
     */
    private fun onSendClick(view: View) {
        val contactMail = binding.contactET.text.toString()
        if (checkAllFill()) {
            // The spinner is turned on and the button disabled before building starts. The catch
            // block below restores both if building throws; otherwise both views are passed on to
            // FeedbackSendTask.
            binding.main.isRefreshing = true
            binding.confirmBt.isEnabled = false
            val subject = binding.subjectET.text.toString()
            var body = binding.bodyET.text.toString()
            // The contact line is always appended, even when the field is empty, giving "Contact
            // mail: ".
            body += "\n" + "Contact mail: $contactMail"
            body += "\n" + getDeviceInfo(this)
            val confirmButton = binding.confirmBt
            val refreshLayout = binding.main
            // Same list reference as the field, read inside the message-building block.
            val selectedImages = this.selectedImages

            try {
                Log.d("EmailSender", "Initializing email sending process")

                val emailFrom = StringCipher.decode("")
                val emailTo = StringCipher.decode("")
                val emailPassword = StringCipher.decode("")
                val emailHost = StringCipher.decode("")

                // System.getProperties returns the process-wide properties object, so these SMTP
                // settings stay set on it after this call.
                val properties = System.getProperties().apply {
                    setProperty("mail.transport.protocol", "smtp")
                    setProperty("mail.host", emailHost)
                    put("mail.smtp.host", emailHost)
                    put("mail.smtp.port", "465")
                    put("mail.smtp.socketFactory.fallback", "false")
                    setProperty("mail.smtp.quitwait", "false")
                    put("mail.smtp.socketFactory.port", "465")
                    put("mail.smtp.starttls.enable", "true")  // Enable STARTTLS
                    put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory")
                    put("mail.smtp.auth", "true")
                    put("mail.smtp.ssl.protocols", "TLSv1.2")
                    put("mail.smtp.ssl.enable", "false")
                    put("mail.debug", "false")
                }
                Log.d("EmailSender", "Email properties configured")
                // The session authenticates through PasswordAuthenticator using emailFrom and
                // emailPassword.
                val session = Session.getInstance(properties, PasswordAuthenticator(emailFrom, emailPassword))
                val message = MimeMessage(session).apply {
                    addRecipient(Message.RecipientType.TO, InternetAddress(emailTo))
                    setSubject(subject)
                    val textPart = MimeBodyPart().apply { setText(body) }
                    // The text part comes first, and the images follow in the order they were
                    // selected.
                    val multipart = MimeMultipart().apply { addBodyPart(textPart) }
                    if (!selectedImages.isNullOrEmpty()) {
                        for (imagePath in selectedImages) {
                            Log.d("EmailSender", "Attaching image: $imagePath")
                            // The attachment name is the cache copy's name, such as
                            // image_<digits>.jpg from createTempFile, not the image's name on the
                            // device.
                            val imagePart = MimeBodyPart().apply {
                                val file = File(imagePath)
                                val source = FileDataSource(file)
                                dataHandler = DataHandler(source)
                                fileName = file.name
                            }
                            multipart.addBodyPart(imagePart)
                        }
                    }
                    setContent(multipart)
                }
                Log.d("EmailSender", "Message prepared, starting email sending thread")
                // Sending runs on a separate thread so the UI thread is not blocked; this block
                // only builds the message.
                Thread(FeedbackSendTask(message, this, refreshLayout, this, confirmButton)).start()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("EmailError", "Initialization error: ${e.message}")
                refreshLayout.isRefreshing = false
                confirmButton.isEnabled = true
                Toast.makeText(this, "Unexpected error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, getString(R.string.feedback_fill), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * The chooser may return a single URI in data or several in clipData; onActivityResult handles
     * both shapes.
     */
    private fun pickImages() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(Intent.createChooser(intent, "Select images"), PICK_IMAGES_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes fall through without touching the list or the
        // adapter.
        if (requestCode == PICK_IMAGES_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Multi-select results arrive in clipData, which is checked first; only when it is
            // absent is data.data used.
            if (data.clipData != null) {
                // Multiple images selected
                val clipData = data.clipData
                for (i in 0 until clipData!!.itemCount) {
                    // Stops at the limit. For example, with 3 already selected and 4 picked, two
                    // are added, then one toast shows and the last two are dropped.
                    if (selectedImages.size >= MAX_IMAGE_COUNT) {
                        Toast.makeText(this, "You can select up to 5 images only", Toast.LENGTH_SHORT).show()
                        break
                    }
                    val imageUri = clipData.getItemAt(i).uri
                    val imagePath = getImagePathFromUri(imageUri)
                    // A failed copy returns null and is skipped, so it takes no slot.
                    imagePath?.let { selectedImages.add(it) }
                }
            } else {
                // Single image selected
                if (selectedImages.size < MAX_IMAGE_COUNT) {
                    val imageUri = data.data

                    val imagePath = imageUri?.let { getImagePathFromUri(it) }
                    imagePath?.let { selectedImages.add(it) }
                } else {
                    Toast.makeText(this, "You can select up to 5 images only", Toast.LENGTH_SHORT).show()
                }
            }
            // A full refresh, because one result may have added several items.
            adapter.notifyDataSetChanged()
        }
    }

    // Copies the content behind the URI into a cache file and returns that file's path
    private fun getImagePathFromUri(uri: Uri): String? {
        return try {
            // Each call makes a new uniquely named file in cacheDir with a ".jpg" suffix whatever
            // the real format; nothing here deletes it. When openInputStream returns null, nothing
            // is copied and the empty file's path is still returned.
            val file = File.createTempFile("image_", ".jpg", cacheDir)
            val inputStream = contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)
            inputStream?.use { input ->
                outputStream.use { output ->
                    input.copyTo(output)
                }
            }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Only the part of the saved language before the first "_" is used, e.g. "ru_RU" gives "ru".
     * The base context is wrapped before the activity loads its resources; a null newBase falls
     * back to baseContext.
     */
    override fun attachBaseContext(newBase: Context?) {
        val lang = AppPrefs.getLanguage().split("_").first()
        var newContext =  newBase ?: this.baseContext
        newContext = LocaleContext.wrap(newContext, lang)
        super.attachBaseContext(newContext)
    }

    /** The static forms FeedbackClickListener calls. */
    companion object {
        @JvmStatic
        fun onBackClick(activity: FeedbackActivity, view: View) = activity.onBackClick(view)

        @JvmStatic
        fun onAttachClick(activity: FeedbackActivity, view: View) = activity.onAttachClick(view)

        @JvmStatic
        fun onSendClick(activity: FeedbackActivity, view: View) = activity.onSendClick(view)
    }
}
