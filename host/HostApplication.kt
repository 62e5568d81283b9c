package host

import android.content.ContentProvider
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.cydezo.pogodnik.MyApplication
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.w3c.dom.Element
import java.io.File
import java.util.Properties
import javax.xml.parsers.DocumentBuilderFactory

/**
 * The host's part of starting the app under Robolectric, which creates the Application but neither registers nor creates
 * the manifest's content providers. As Android does, they are created, in initOrder, after attach and before
 * MyApplication.onCreate. With -Dhost.start=true (the start command) every provider of the merged manifest runs,
 * WorkManager's and Firebase's initialisers among them; in tests WorkManager is the test one (synchronous) and Firebase
 * is initialised from the app's resources.
 */
open class HostApplication : MyApplication() {
    override fun onCreate() {
        if (System.getProperty("host.start") == "true") {
            for (provider in manifestProviders().sortedByDescending { it.initOrder }) {
                shadowOf(packageManager).addOrUpdateProvider(provider)
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(provider.name) as Class<ContentProvider>).create(provider)
            }
        } else {
            WorkManagerTestInitHelper.initializeTestWorkManager(
                this, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
            )
            FirebaseApp.initializeApp(this)
        }
        super.onCreate()
    }

    /** The providers of the merged manifest that Robolectric was given (test_config.properties). */
    private fun manifestProviders(): List<ProviderInfo> {
        val config = Properties().apply {
            ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties")!!.use { load(it) }
        }
        val android = "http://schemas.android.com/apk/res/android"
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val doc = factory.newDocumentBuilder().parse(File(config.getProperty("android_merged_manifest")))
        val nodes = doc.getElementsByTagName("provider")
        return (0 until nodes.length).map { i ->
            val element = nodes.item(i) as Element
            ProviderInfo().apply {
                name = element.getAttributeNS(android, "name")
                authority = element.getAttributeNS(android, "authorities")
                packageName = this@HostApplication.packageName
                initOrder = element.getAttributeNS(android, "initOrder").toIntOrNull() ?: 0
                applicationInfo = this@HostApplication.applicationInfo
                metaData = Bundle().apply {
                    val metas = element.getElementsByTagName("meta-data")
                    for (j in 0 until metas.length) {
                        val meta = metas.item(j) as Element
                        putString(meta.getAttributeNS(android, "name"), meta.getAttributeNS(android, "value"))
                    }
                }
            }
        }
    }
}
