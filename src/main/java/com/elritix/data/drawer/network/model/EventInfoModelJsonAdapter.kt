/*
 * Converts EventInfoModel to and from a JSON object with the keys event_id, event_name, banner_img
 * and deep_link. While reading, each key found clears one bit in a mask. If all four keys were
 * present, the plain constructor is called. Otherwise the Kotlin defaults constructor is found by
 * reflection, cached in constructorRef, and given the mask so that absent properties take their
 * declared defaults. Unknown keys are skipped, and an explicit JSON null for any known key throws.
 * Writing always emits all four keys in a fixed order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class EventInfoModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventInfoModel>() {
    /**
     * Position in this list is the index selectName returns, so the when branches 0 to 3 in
     * fromJson must stay in the same order.
     */
    private val options: Options =
        Options.of(
            "event_id",
            "event_name",
            "banner_img",
            "deep_link",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType,
            emptySet(),
            "eventId",
        )

    /**
     * One String adapter serves eventName, bannerImg and deepLink alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "eventName",
        )

    /**
     * Volatile so that a constructor cached by one thread is seen by other threads. If two threads
     * race, both look it up and either result can be used.
     */
    @Volatile
    private var constructorRef: Constructor<EventInfoModel>? = null

    override fun fromJson(reader: JsonReader): EventInfoModel? {
        var eventId: Int? = 0
        var eventName: String? = null
        var bannerImg: String? = null
        var deepLink: String? = null
        // Bit i set means parameter i was not read and must take its default. All 32 bits start
        // set, and only the low four are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        eventId = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "eventId",
                                "event_id",
                                reader,
                            )
                        // Clears bit 0. For a payload with only event_id and deep_link, bits 0 and
                        // 3 are cleared, leaving 0xfffffff6, which sends fromJson down the
                        // reflective path.
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }

                1 ->
                    {
                        eventName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "eventName",
                                "event_name",
                                reader,
                            )
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }

                2 ->
                    {
                        bannerImg = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "bannerImg",
                                "banner_img",
                                reader,
                            )
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }

                3 ->
                    {
                        deepLink = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "deepLink",
                                "deep_link",
                                reader,
                            )
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is the start value with exactly the low four bits cleared, meaning every
        // known key appeared at least once. A repeated key just overwrites the earlier value.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are present, invoke the constructor directly.
            EventInfoModel(
                eventId!!,
                eventName as String,
                bannerImg as String,
                deepLink as String,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = this.constructorRef ?: EventInfoModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // The arguments are the four values, the mask, and then null for the marker parameter.
            // Unread strings are passed as null and replaced by their "" defaults because their
            // mask bits are still set.
            localConstructor.newInstance(
                eventId,
                eventName,
                bannerImg,
                deepLink,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: EventInfoModel?,
    ) {
        if (value == null) {
            // Only non-null values can be written. Callers that need null output wrap this adapter
            // with nullSafe(), as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value.eventName)
        writer.name("banner_img")
        stringAdapter.toJson(writer, value.bannerImg)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value.deepLink)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("EventInfoModel").append(')')
    }
}
