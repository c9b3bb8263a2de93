/*
 * Exercises WebViewCompatHelper, whose behaviour depends on the kind number or engine given to its
 * constructor, along with its static helpers. Covered are scheduler-config building, settings
 * defaults, stack trimming, list serialization, package signatures, the TOTP message handlers, the
 * WebSettings flag and several small members. The Engine double keeps one handler per channel and
 * runs a call through the shared PigeonCodec, so replies can be decoded and checked. Tests that
 * change static state (TOTP secrets, feature names, the converter holder, the receiver map) reset
 * it in finally blocks.
 */
package app.webkit.compat

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import android.webkit.WebView
import androidx.glance.appwidget.UnmanagedSessionReceiver
import authapi.PigeonCodec
import authapi.TotpHandler
import com.google.android.gms.internal.play_billing.w1_2
import com.google.firebase.auth.TotpSecret
import com.google.firebase.perf.session.SessionManager
import core.ComponentHolder
import engine.EngineMessenger
import java.io.NotSerializableException
import java.io.ObjectInputStream
import java.lang.reflect.InvocationHandler
import java.nio.ByteBuffer
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import priority.Priority
import scheduling.Flag
import scheduling.SchedulerConfig
import webcompat.CompatFactory
import webcompat.Features

@RunWith(RobolectricTestRunner::class)
class WebViewCompatHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Plays the engine: keeps one handler per channel and hands messages to it. */
    private class Engine : EngineMessenger {
        val handlers = HashMap<String, (ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit>()
        // Outgoing sends are dropped; only incoming handlers matter here.
        override fun send(channel: String, message: ByteBuffer?, reply: ((ByteBuffer?) -> Unit)?) {}
        override fun setMessageHandler(channel: String, handler: ((ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit)?) {
            if (handler == null) handlers.remove(channel) else handlers[channel] = handler
        }
        fun call(channel: String, args: Any?): Any? {
            var answer: Any? = "none"
            // The result stays "none" if the handler never replies.
            handlers[channel]!!(PigeonCodec.instance.encodeMessage(args)) { answer = PigeonCodec.instance.decodeMessage(it) }
            return answer
        }
    }

    @Test fun getBuildsSchedulerConfigOrSessionManager() {
        // Kind 2 builds a SchedulerConfig whose clock is the helper itself.
        val config = WebViewCompatHelper(2).get() as SchedulerConfig
        assertTrue(config.clock is WebViewCompatHelper)
        val d = config.values[Priority.DEFAULT]!!
        val h = config.values[Priority.HIGHEST]!!
        val v = config.values[Priority.VERY_LOW]!!
        // DEFAULT waits 30000 ms, HIGHEST 1000 ms and VERY_LOW a full day, 86400000 ms; every
        // priority allows at most a day's delay.
        assertEquals(listOf(30000L, 86400000L, 1000L, 86400000L, 86400000L, 86400000L),
            listOf(d.delta, d.maxAllowedDelay, h.delta, h.maxAllowedDelay, v.delta, v.maxAllowedDelay))
        // Only VERY_LOW requires the device to be idle.
        assertEquals(listOf(emptySet(), emptySet(), setOf(Flag.DEVICE_IDLE)), listOf(d.flags, h.flags, v.flags))
        // Kind 0 returns the SessionManager singleton.
        assertSame(SessionManager.getInstance(), WebViewCompatHelper(0).get())
    }

    @Test fun parseSettingsGivesDefaults() {
        val before = System.currentTimeMillis()
        // Only cache_duration is supplied, yet the expiry lands one hour (3600000 ms) after the
        // call, bracketed by the clock read before and after.
        val s = WebViewCompatHelper(0).parseSettings(null, JSONObject("{\"cache_duration\":5}"))
        assertTrue(s.expiresAtMillis in before + 3600000..System.currentTimeMillis() + 3600000)
        assertEquals(listOf(8, 0), listOf(s.sessionLimits.maxCustomExceptionEvents, s.sessionLimits.maxCompleteSessionsCount))
        assertEquals(listOf(true, false, false), listOf(s.featureFlags.collectReports, s.featureFlags.collectAnrs, s.featureFlags.collectBuildIds))
        assertEquals(listOf(10.0, 1.2, 60), listOf(s.onDemandUploadRatePerMinute, s.onDemandBackoffBase, s.onDemandBackoffStepDurationSeconds))
    }

    @Test fun trimStackTraceKeepsTenCopies() {
        val a = StackTraceElement("C", "a", "F", 1)
        val b = StackTraceElement("C", "b", "F", 2)
        // Sixty frames alternate a and b, so the two-frame cycle repeats 30 times; trimming keeps
        // 10 copies, which is 20 frames.
        val trimmed = WebViewCompatHelper(0).trimStackTrace(Array<StackTraceElement?>(60) { if (it % 2 == 0) a else b })
        assertEquals(List(20) { if (it % 2 == 0) a else b }, trimmed.toList())
        val plain = arrayOf<StackTraceElement?>(a, b, StackTraceElement("C", "c", "F", 3))
        // A trace with no repetition comes back as the same array.
        assertSame(plain, WebViewCompatHelper(0).trimStackTrace(plain))
    }

    @Test fun encodeListSerializesToBase64() {
        // The list is Java-serialized and Base64-encoded, so decoding and reading the object
        // returns it.
        val s = WebViewCompatHelper(0).encodeList(arrayListOf("x", 1))
        assertEquals(listOf("x", 1), ObjectInputStream(Base64.decode(s, 0).inputStream()).readObject())
        // An element that cannot be serialized makes encoding throw.
        assertThrows(NotSerializableException::class.java) { WebViewCompatHelper(0).encodeList(listOf(Any())) }
    }

    @Test fun getSignaturesOfInstalledPackage() {
        val pm = app.packageManager
        shadowOf(pm).installPackage(PackageInfo().apply {
            packageName = "com.ex.sig"; applicationInfo = ApplicationInfo().apply { packageName = "com.ex.sig" }
            signatures = arrayOf(Signature("0102"))
        })
        // The installed package's one signature is returned, and an unknown package throws
        // NameNotFoundException.
        assertArrayEquals(arrayOf(Signature("0102")), WebViewCompatHelper(0).getSignatures(pm, "com.ex.sig"))
        assertThrows(PackageManager.NameNotFoundException::class.java) { WebViewCompatHelper(0).getSignatures(pm, "no.such.pkg") }
    }

    @Test fun totpHandlersAnswerOnTheirChannels() {
        val engine = Engine()
        val prefix = "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi."
        // Secrets are looked up by key in a static map, which is cleared in finally so other tests
        // start empty.
        TotpHandler.secrets["KEY"] = TotpSecret("KEY", "SHA1", 6, app)
        try {
            WebViewCompatHelper.registerTotpHandlers(engine, WebViewCompatHelper(0))
            val url = "otpauth://totp/Acme:a@b.c?secret=KEY&issuer=Acme&algorithm=SHA1&digits=6"
            // generateQrCodeUrl builds the otpauth URL from the secret's key, algorithm and digits
            // together with the account and issuer.
            assertEquals(listOf(url), engine.call(prefix + "generateQrCodeUrl", listOf("KEY", "a@b.c", "Acme")))
            assertEquals(listOf(null), engine.call(prefix + "openInOtpApp", listOf("KEY", url)))
            // openInOtpApp replies [null] and starts an activity viewing that URL.
            assertEquals(url, shadowOf(app).nextStartedActivity.dataString)
            // An unknown key replies an error list led by "IllegalArgumentException".
            val error = engine.call(prefix + "generateQrCodeUrl", listOf("NOPE", "a", "b")) as List<*>
            assertEquals("IllegalArgumentException", error[0])
            // Registering with a null helper removes every handler under the prefix.
            WebViewCompatHelper.registerTotpHandlers(engine, null)
            assertTrue(engine.handlers.isEmpty())
        } finally {
            TotpHandler.secrets.clear()
        }
    }

    @Test fun engineConstructorInstallsDeferredComponentHandler() {
        val engine = Engine()
        // The engine constructor sets kind 9 and installs a handler on the deferred-component
        // channel that leaves a null message unanswered.
        assertEquals(9, WebViewCompatHelper(engine).kind)
        assertEquals("none", engine.call("flutter/deferredcomponent", null))
    }

    @Test fun applyWebSettingsFlagNeedsTheFeature() {
        val settings = WebView(app).settings
        // Without the feature, the flag throws UnsupportedOperationException.
        val e = assertThrows(UnsupportedOperationException::class.java) { WebViewCompatHelper.applyWebSettingsFlag(settings, true) }
        assertEquals("This method is not supported by the current version of the framework and the current WebView APK", e.message)
        val calls = ArrayList<Any?>()
        // Listing the settings feature and installing a converter that records proxy calls lets
        // the flag reach setPaymentRequestEnabled.
        Features.webViewFeatures.add(Features.settingsFeature.name)
        CompatFactory.converterHolder = ComponentHolder(object : WebkitToCompatConverterBoundaryInterface {
            override fun convertSettings(s: android.webkit.WebSettings) = InvocationHandler { _, m, args -> calls.add(m.name to args[0]); null }
        })
        try {
            WebViewCompatHelper.applyWebSettingsFlag(settings, true)
            assertEquals(listOf("setPaymentRequestEnabled" to true), calls)
        } finally {
            Features.webViewFeatures.clear()
            CompatFactory.converterHolder = null
        }
    }

    @Test fun smallMembers() {
        val sb = StringBuilder("ab")
        // A CharSequence comes back as the same object, any other value as its toString, and null
        // throws.
        assertSame(sb, WebViewCompatHelper.copyFromString(sb))
        assertEquals("42", WebViewCompatHelper.copyFromString(42))
        assertThrows(NullPointerException::class.java) { WebViewCompatHelper.copyFromString(null) }
        // Passes while key 4 is absent from UnmanagedSessionReceiver.b and throws
        // ClassCastException once an entry is stored there.
        WebViewCompatHelper.ensureNotRegistered(4)
        UnmanagedSessionReceiver.b[4] = Any()
        try {
            assertThrows(ClassCastException::class.java) { WebViewCompatHelper.ensureNotRegistered(4) }
        } finally {
            UnmanagedSessionReceiver.b.clear()
        }
        // then(null) returns a task already completed with true.
        val task = WebViewCompatHelper(0).then(null)
        assertTrue(task.complete && task.result == true)
        // apply returns the bytes produced by the object's a().
        assertArrayEquals(byteArrayOf(1, 2), WebViewCompatHelper(0).apply(object : w1_2() { override fun a() = byteArrayOf(1, 2) }) as ByteArray)
        val before = System.currentTimeMillis()
        assertTrue(WebViewCompatHelper(0).currentTime() in before..System.currentTimeMillis())
    }
}
