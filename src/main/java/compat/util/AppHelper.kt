/*
 * A single class implements many framework interfaces, and most of its members return a fixed
 * value or pass their input through, with an id set by the constructor chosen. getId does real
 * work by calling a method found through IdentifierReflection. The static helpers provide a lazily
 * created float table, conversion of OkHttp protocol lists into names and a length-prefixed byte
 * form, a mobile or Wi-Fi network type lookup, and a VM name check. sharedFloatArray keeps its
 * array in FloatTableHolder.table, so every caller gets the same array.
 */
package compat.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log

import availability.AvailabilityCheck
import cache.FloatTableHolder
import components.InstanceContainer
import components.InstanceFactory
import deviceid.DeviceIdSource
import enums.EnumOrdinals
import events.EventSink
import feature.FeatureEntry
import geometry.Rects
import host.HostHandle
import idreflect.IdentifierReflection
import layout.DensityInfo
import layout.LayoutDir
import mapping.ValueMapper
import mediabuffer.InputBuffer
import mediaformat.FormatSlot
import mediastream.SampleInput
import okhttp3.Protocol
import okio.Buffer
import options.OptionDefaults
import options.OptionsBuilder
import options.OptionsState
import plugins.Plugin
import plugins.PluginRegistry
import shape.OutlineShape
import shape.RectOutline
import shape.ShapeOutline
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqlitecallback.HelperCallback
import sqliteconfig.HelperConfig
import sqliteimpl.PlatformOpenHelper
import taskhandler.ResultHandler
import taskrunner.NetworkInfoTask
import taskrunner.TaskRunner
import tasks.FailureListener
import timing.TimeMapper
import typeregistry.TypeRegistry

import java.io.Serializable
import java.util.concurrent.TimeUnit

class AppHelper(val id: Int) : ValueMapper, DeviceIdSource, SampleInput, OutlineShape, OpenHelperFactory, TimeMapper,
    AvailabilityCheck, FailureListener, InstanceFactory, EventSink {

    /**
     * Each secondary constructor fixes id: 16 here, 14 with no arguments, 18 with a host handle.
     */
    constructor(registry: TypeRegistry) : this(16) {
        registry.get(FeatureEntry::class.java)
    }

    constructor() : this(14) {
        OptionsBuilder()
        OptionsState().apply {
            primary = OptionDefaults.primary
            secondary = OptionDefaults.secondary
            flags = 0
        }
    }

    constructor(handle: HostHandle) : this(18) {
    }

    /**
     * Whatever is passed, this sets buffer.flags to 4 and returns -4 without reading any data.
     */
    override fun read(formatSlot: FormatSlot, buffer: InputBuffer, readFlags: Int): Int {
        buffer.flags = 4
        return -4
    }

    /**
     * Returns input unchanged; mapTime below does the same for times.
     */
    override fun apply(input: Any?): Any? {
        return input
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun checkError() {

    }

    override fun mapTime(l: Long): Long {
        return l
    }

    override fun skip(position: Long): Int {
        return 0
    }

    override fun create(container: InstanceContainer): Any {
        return PluginRegistry(container.setOf(Plugin::class.java))
    }

    /**
     * The casts throw when config.name is null or not a String, or when the callback is not a
     * HelperCallback; the other fields pass through as given.
     */
    override fun create(config: HelperConfig): OpenHelper {
        return PlatformOpenHelper(
            config.context,
            config.name as String,
            config.callback as HelperCallback,
            config.noBackup,
            config.allowDataLoss
        )
    }

    /**
     * The outline is a rectangle from offset 0 spanning size, the same for any layout direction or
     * density.
     */
    override fun createOutline(size: Long, layoutDirection: LayoutDir, density: DensityInfo): ShapeOutline {
        return RectOutline(Rects.fromOffsetAndSize(0L, size))
    }

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Returns null when context is null, when IdentifierReflection lacks its target class or
     * instance, or when getIdMethod is null. An exception from the call, including a non-String
     * result failing the cast, is logged and also gives null.
     */
    override fun getId(context: Context?): String? {
        var result: String? = null
        if (context == null) {
            return null
        }
        if (!(IdentifierReflection.targetClass != null && IdentifierReflection.instance != null)) {
            return null
        }
        val target = IdentifierReflection.instance
        if (target != null) {
            val method = IdentifierReflection.getIdMethod
            if (method != null) {
                try {
                    val value = method.invoke(target, context)
                    if (value != null) {
                        result = value as String
                    }
                } catch (e: Exception) {
                    Log.e("IdentifierManager", "invoke exception!", e)
                }
            }
        }
        return result
    }

    override fun onEvent(type: Int, data: Serializable?) {

    }

    /**
     * Only logs the failure; nothing is retried or rethrown.
     */
    override fun onFailure(e: Exception) {
        Log.e("OptionalModuleUtils", "Failed to request modules install request", e)
    }

    override fun shutdown() {

    }

    override fun toString(): String {
        // Only an id of 5 gives RectangleShape; any other id uses the default object string.
        return if (id == 5) "RectangleShape" else super.toString()
    }

    override fun dispose() {

    }

    companion object {

        @JvmField
        var instance: AppHelper? = null

        @JvmStatic
        fun sharedFloatArray(): FloatArray {
            var sharedFloatArray: FloatArray? = FloatTableHolder.table
            if (sharedFloatArray == null) {
                sharedFloatArray = FloatArray(91)
                FloatTableHolder.table = sharedFloatArray
            }
            return sharedFloatArray
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): ArrayList<String> {
            // HTTP_1_0 is dropped, and each remaining protocol becomes its identifier string, such
            // as http/1.1 or h2.
            return protocols.filterNot { it == Protocol.HTTP_1_0 }.mapTo(ArrayList()) { it.toString() }
        }

        @JvmStatic
        fun serializeProtocols(protocols: List<Protocol>): ByteArray {
            // Each name is written after a one-byte length: [HTTP_1_1, HTTP_2] gives 8, http/1.1,
            // 2, h2, twelve bytes in all.
            val result = Buffer()
            for (protocol in toProtocolNames(protocols)) {
                result.writeByte(protocol.length)
                result.writeUtf8(protocol)
            }
            return result.readByteArray(result.size)
        }

        @JvmStatic
        fun currentNetworkType(c: Context?): Int {
            return try {
                val appContext = c?.applicationContext
                val unit = TimeUnit.SECONDS
                // The TaskRunner result is cast to NetworkInfo; a null result or any exception
                // makes the method return 16.
                val info = TaskRunner.run(2, 10L, unit, ResultHandler(), NetworkInfoTask(appContext, 1), false, 10L,
                    unit, null, false) as NetworkInfo?
                if (info != null && info.type == ConnectivityManager.TYPE_MOBILE) {
                    val subType = info.subtype
                    // The first type whose code equals the subtype is returned; 12, for instance,
                    // belongs only to type 7. No match falls through to 16, and a type outside 1
                    // to 16 throws, which the catch also turns into 16.
                    for (type in EnumOrdinals.values(16)) {
                        // Network subtype code belonging to each mobile network class
                        val typeSubtype = when (type) {
                            1 -> 0
                            2 -> 1
                            3 -> 2
                            4 -> 4
                            5 -> 5
                            6 -> 6
                            7 -> 12
                            8 -> 8
                            9 -> 3
                            10 -> 13
                            11 -> 11
                            12 -> 9
                            13 -> 10
                            14 -> 15
                            15 -> 20
                            16 -> -1
                            else -> throw NullPointerException()
                        }
                        if (typeSubtype == subType) {
                            return type
                        }
                    }
                } else if (info != null && info.type == ConnectivityManager.TYPE_WIFI) {
                    // Wi-Fi always yields 1; any other connection type yields 16.
                    return 1
                }
                16
            } catch (e: Exception) {
                16
            }
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // True only when the java.vm.name property is exactly Dalvik; a missing property gives
            // false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}
