/*
 * One class that implements many small interfaces and constructors, with kind choosing the
 * behaviour of get(). The EngineMessenger constructor registers a wrapped instance as handler of
 * the "flutter/deferredcomponent" channel. Most interface methods return fixed values: the wall
 * clock, a completed true task, default settings, or nothing. The companion holds static helpers:
 * default Settings, a guarded WebSettings flag setter, TOTP Pigeon channel registration, and a
 * slot check done under a lock.
 */
package app.webkit.compat

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.text.format.DateUtils
import android.util.Base64
import android.util.Log
import android.webkit.WebSettings
import androidx.glance.appwidget.UnmanagedSessionReceiver
import authapi.PigeonCodec
import authapi.TotpHandler
import clocks.ClockSource
import com.google.android.gms.internal.play_billing.s0_2
import com.google.android.gms.internal.play_billing.w1_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.perf.session.SessionManager
import config.ConfigRegistry
import core.ComponentHolder
import engine.EngineMessenger
import inject.ProviderFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import messaging.BinaryMessenger
import messaging.Channel
import messaging.Codec
import model.ProviderHolder
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONObject
import proxy.BoundaryProxies
import scheduling.ConfigValue
import scheduling.Flag
import scheduling.ProviderConfig
import scheduling.SchedulerConfig
import scroll.ScrollFeedbackListener
import settings.FeatureFlags
import settings.SessionLimits
import settings.Settings
import settings.SettingsParser
import stacktrace.TrimmingStrategy
import support.DelegatingAdapter
import timing.Clock
import transport.PayloadTransformer
import transport.Priority
import webcompat.CompatFactory
import webcompat.Features
import webcompat.NoOpAdapter

public open class WebViewCompatHelper(kind: Int) : SuccessContinuation<Void?, Boolean>, Clock, ClockSource, ScrollFeedbackListener, SettingsParser, TrimmingStrategy, ProviderFactory, PayloadTransformer {

    val kind: Int = kind

    /**
     * The config argument is not read; the instance always gets kind 13.
     */
    constructor(config: ProviderConfig) : this(13)

    /**
     * Messages arriving on the deferred-component channel are passed to this instance through a
     * DelegatingAdapter with tag 8.
     */
    constructor(engine: EngineMessenger) : this(9) {
        val g = DelegatingAdapter(
    this,
    8,
)

        Channel(
    engine,
    "flutter/deferredcomponent",
    Codec.instance,
).setHandler(g)

        var cacheConfig = ConfigRegistry.getInstance()

        HashMap<Any, Any>()
    }

    open override fun apply(o: Any?): Any? {
        return (o as w1_2).a()
    }

    /**
     * Every element of the list must be Serializable, or writeObject throws an IOException.
     * Base64.DEFAULT inserts line breaks into the encoded text.
     */
    @Throws(IOException::class)
    public open fun encodeList(list: List<*>?): String {
        val stream = ByteArrayOutputStream()
        val objectStream = ObjectOutputStream(stream)
        objectStream.writeObject(list)
        objectStream.flush()
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }

    open override fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * holder is passed on, but the JSON is never read, so every call returns the same default
     * values.
     */
    open override fun parseSettings(holder: ProviderHolder?, json: JSONObject?): Settings {
        return Companion.createDefaultConfig(holder)
    }

    // Collapses long runs of repeated frame sequences.
    open override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        // map keeps the last index where each frame was seen. A frame seen again gives a candidate
        // repeat period of i4 minus that index.
        val map = HashMap<StackTraceElement?, Int>()
        val elements1 = arrayOfNulls<StackTraceElement>(elements.size)
        var i1 = 0
        var i2 = 1
        // i2 counts the copies kept of the block now repeating, and i3 is the last input index
        // already consumed.
        var i3 = 0
        var i4 = 0
        while (i4 < elements.size) {
            val element = elements[i4]
            val integer = map[element]
            run l@{
                if (integer != null) {
                    val intValue = integer.toInt()
                    val i5 = i4 - intValue
                    // A repeat is checked only when a full period fits before the end of the
                    // array.
                    if (i4 + i5 <= elements.size) {
                        var i6 = 0
                        while (true) {
                            if (i6 >= i5) {
                                var i7 = i4 - integer
                                // Copies are kept only while i2 is below 10, so a block appears at
                                // most ten times in the output. For a two-frame block repeated 15
                                // times (30 frames), 20 frames are kept.
                                if (i2 < 10) {
                                    System.arraycopy(elements, i4, elements1, i1, i7)
                                    i1 += i7
                                    i2++
                                }
                                i7 -= 1
                                i3 = i7 + i4 // then skips past the repeated sequence
                                return@l
                            }
                            if (elements[intValue + i6] != elements[i4 + i6]) {
                                break
                            }
                            i6++
                        }
                    }
                }
                // A frame that does not start a confirmed repeat is copied singly and resets the
                // copy count.
                elements1[i1] = elements[i4]
                i1 += 1
                i2 = 1
                i3 = i4
            }
            // Storing i4, which is the start of the block just skipped, makes the next repeat
            // compare against that block, so a long run is consumed block by block.
            map[element] = i4
            i4 = i3 + 1
        }
        val elements2 = arrayOfNulls<StackTraceElement>(i1)
        System.arraycopy(elements1, 0, elements2, 0, i1)
        // When nothing was dropped, the input array itself is returned.
        return if (i1 < elements.size) elements2 else elements
    }

    @Throws(PackageManager.NameNotFoundException::class)
    public open fun getSignatures(manager: PackageManager, s: String): Array<Signature>? {
        // Throws NameNotFoundException when no package with that name is installed.
        return manager.getPackageInfo(s, PackageManager.GET_SIGNATURES).signatures
    }

    open override fun get(): Any {
        return when (this.kind) {
            2 -> {
                // The scheduler's clock is a fresh instance whose currentTime reads the wall
                // clock.
                val clock = WebViewCompatHelper(3)
                val map = HashMap<Priority, ConfigValue>()
                val set = Collections.emptySet<Flag>()
                if (set == null) {
                    throw NullPointerException("Null flags")
                }
                // DEFAULT and HIGHEST get empty flag sets and differ only in the first value
                // (30000 against 1000). VERY_LOW uses 86400000 for both values and requires
                // DEVICE_IDLE.
                map[Priority.DEFAULT] = ConfigValue(
    30000L,
    86400000L,
    set,
)
                if (set == null) {
                    throw NullPointerException("Null flags")
                }
                map[Priority.HIGHEST] = ConfigValue(
    1000L,
    86400000L,
    set,
)
                if (set == null) {
                    throw NullPointerException("Null flags")
                }
                val flagArray = arrayOf<Flag>(Flag.DEVICE_IDLE)
                val set1 = Collections.unmodifiableSet(HashSet(Arrays.asList<Flag>(*flagArray)))
                if (set1 == null) {
                    throw NullPointerException("Null flags")
                }
                map[Priority.VERY_LOW] = ConfigValue(
    86400000L,
    86400000L,
    set1,
)
                // Every Priority constant must have an entry, so adding a constant to Priority
                // requires adding its ConfigValue here.
                if (map.keys.size < Priority.values().size) {
                    throw IllegalStateException("Not all priorities have been configured")
                }
                HashMap<Any, Any>()
                SchedulerConfig(clock, map)
            }
            else -> {
                // Any kind other than 2 returns the process-wide SessionManager instance.
                val instance = SessionManager.getInstance()
                s0_2.a(instance)
                instance
            }
        }
    }

    /**
     * No sequence is ever reported as unsupported.
     */
    open fun isUnsupported(sequence: CharSequence?): Boolean {
        return false
    }

    open override fun onScrollLimit(i1: Int, i2: Int, i3: Int, z: Boolean) {
    }

    open override fun onScrollProgress(i1: Int, i2: Int, i3: Int, i4: Int) {
    }

    /**
     * The input is ignored; the continuation always completes with true.
     */
    open override fun then(o: Void?): Task<Boolean> {
        return Tasks.forResult<Boolean>(true)
    }

    public companion object {
        @JvmField
        public var sharedInstance: WebViewCompatHelper? = null

        @JvmStatic
        public fun createDefaultConfig(holder: ProviderHolder?): Settings {
            // The limits, flags and numbers are the same on every call, and holder is not read.
            val limits = SessionLimits(8, 0)
            val flags = FeatureFlags(true, false, false)
            // The settings expire one hour after they are created.
            val l = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS
            return Settings(
    l,
    limits,
    flags,
    10.0,
    1.2,
    60,
)
        }

        @JvmStatic
        public fun ensureNotRegistered(i: Int) {
            // Slot i is read while holding the monitor of UnmanagedSessionReceiver.a, and a
            // ClassCastException is thrown if the slot is already filled.
            synchronized(UnmanagedSessionReceiver.a) {
                if (UnmanagedSessionReceiver.b[i] != null) {
                    throw ClassCastException()
                }
                return@synchronized
            }
        }

        @JvmStatic
        public fun applyWebSettingsFlag(settings: WebSettings, enabled: Boolean) {
            // The feature check runs first, so an unsupported WebView throws before any conversion
            // is tried.
            if (!Features.settingsFeature.isSupported()) {
                throw UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
            } else {
                var adapter: DelegatingAdapter
                try {
                    val boundaryClass = WebSettingsBoundaryInterface::class.java
                    val holder: ComponentHolder = CompatFactory.converterHolder
                    // The platform WebSettings is converted through the compat converter and cast
                    // to the boundary interface, then wrapped with tag 5.
                    adapter = DelegatingAdapter(
    BoundaryProxies.castTo(boundaryClass, (holder.delegate as WebkitToCompatConverterBoundaryInterface).convertSettings(settings)) as WebSettingsBoundaryInterface,
    5,
)
                } catch (e: ClassCastException) {
                    // A failed cast is tolerated only on API level R and only when the settings
                    // class is android.webkit.WebSettingsWrapper. In every other case it is
                    // rethrown.
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R || "android.webkit.WebSettingsWrapper" != settings.javaClass.canonicalName) {
                        throw e
                    }

                    Log.e("WebSettingsCompat", "Error converting WebSettings to Chrome implementation. All AndroidX method calls on this WebSettings instance will be no-op calls. See https://crbug.com/388824130 for more info.", e)
                    // In the tolerated case, a NoOpAdapter takes the place of the converted
                    // settings, so the flag call below makes no change.
                    adapter = NoOpAdapter(null, 5)
                }

                adapter.applyFlag(enabled)
            }
        }

        @JvmStatic
        public fun registerTotpHandlers(messenger: BinaryMessenger, api: WebViewCompatHelper?) {
            val codec = PigeonCodec.instance
            val qrCodeChannel = ProviderConfig(
    messenger,
    "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi.generateQrCodeUrl",
    codec,
    null,
    3,
    false,
)

            if (api != null) qrCodeChannel.setHandler(TotpHandler(api, 0)) else qrCodeChannel.setHandler(null)

            val otpChannel = ProviderConfig(
    messenger,
    "dev.flutter.pigeon.firebase_auth_platform_interface.MultiFactorTotpSecretHostApi.openInOtpApp",
    codec,
    null,
    3,
    false,
)

            if (api != null) otpChannel.setHandler(TotpHandler(api, 1)) else otpChannel.setHandler(null)
        }

        @JvmStatic
        public fun copyFromString(o: Any?): CharSequence {
            // A null argument throws NullPointerException. A CharSequence is returned as the same
            // object, and anything else goes through toString.
            Objects.requireNonNull(o)

            if (o is CharSequence) return o
            else return o.toString()
        }
    }
}
