/*
 * Moshi adapter between ChannelModel and a JSON object with keys app_link, channel_id,
 * channel_name and img. Each key read in fromJson stores its value and clears its own bit in
 * mask0. Unknown keys are skipped and explicit nulls fail the parse. When all four keys arrived
 * the public constructor is used. Otherwise the Kotlin defaults constructor fills the absent
 * properties with an empty string or 0; it is cached in constructorRef after one reflective
 * lookup.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ChannelModelJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelModel>() {

    /**
     * Index order here sets the branch numbers and mask bits: app_link is bit 0 and img is bit 3.
     */
    private val options = JsonReader.Options.of(
        "app_link", "channel_id", "channel_name",
        "img"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appLink")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "channelId")

    @Volatile
    private var constructorRef: Constructor<ChannelModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ChannelModel)"

    override fun fromJson(reader: JsonReader): ChannelModel {
        var localAppLink: String?
        var localChannelId: Int? = 0
        // Unlike localChannelId, which starts at 0 because it is unboxed into a primitive int
        // parameter, the String locals may stay null. A missing key keeps its mask bit set, so the
        // defaults constructor replaces the null.
        localAppLink = null
        var localChannelName: String? = null
        var localImg: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values, including whole nested objects or
                    // arrays, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    localAppLink = stringAdapter.fromJson(reader)
                    if (localAppLink == null) {
                        // A null value is an error here, not a request for the default empty
                        // string.
                        throw Util.unexpectedNull("appLink", "app_link", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    localChannelId = intAdapter.fromJson(reader)
                    if (localChannelId == null) {
                        throw Util.unexpectedNull("channelId", "channel_id", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    localChannelName = stringAdapter.fromJson(reader)
                    if (localChannelName == null) {
                        throw Util.unexpectedNull("channelName", "channel_name", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    localImg = stringAdapter.fromJson(reader)
                    if (localImg == null) {
                        throw Util.unexpectedNull("img", "img", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the defaults constructor fill the gaps.
        return if (mask0 == 0xfffffff0.toInt()) {
            // 0xfffffff0 means bits 0 to 3 were all cleared, so every key was read.
            ChannelModel(
                appLink = localAppLink as String,
                channelId = localChannelId as Int,
                channelName = localChannelName as String,
                img = localImg as String
            )
        } else {
            // Example: a body with only channel_name gives mask0 0xfffffffb, so appLink, channelId
            // and img take their defaults. The parameter list mirrors ChannelModel's four property
            // types, then the Int mask and the marker type.
            val localConstructor = constructorRef ?: ChannelModel::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            localConstructor.newInstance(
                localAppLink, localChannelId, localChannelName,
                localImg, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChannelModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All four keys are written every time, even when values equal their defaults.
        writer.beginObject()
        writer.name("app_link")
        stringAdapter.toJson(writer, value.appLink)

        writer.name("channel_id")
        intAdapter.toJson(writer, value.channelId)

        writer.name("channel_name")
        stringAdapter.toJson(writer, value.channelName)

        writer.name("img")
        stringAdapter.toJson(writer, value.img)

        writer.endObject()
    }

}
