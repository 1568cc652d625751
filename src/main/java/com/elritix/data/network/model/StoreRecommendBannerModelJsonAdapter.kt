/*
 * Converts StoreRecommendBannerModel to and from a JSON object with nine string keys. While
 * reading, fromJson stores each value in a local variable and clears the mask bit that matches the
 * key's index in options. When all nine keys arrive it calls the primary constructor directly.
 * Otherwise it calls the synthetic defaults constructor through a reflective lookup cached in
 * constructorRef, so the missing properties become "". toJson writes all nine keys in options
 * order, including any empty strings.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StoreRecommendBannerModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreRecommendBannerModel>() {
    /**
     * The order of names here defines the indices 0 to 8 used by the when branches and by the mask
     * bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "data_type", "title", "desc", "app_link", "img",
                "pop_position", "event_id", "group_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<StoreRecommendBannerModel>? = null

    override fun fromJson(reader: JsonReader): StoreRecommendBannerModel {
        var id: String? = null
        var dataType: String? = null
        var title: String? = null
        var desc: String? = null
        var appLink: String? = null
        var img: String? = null
        var popPosition: String? = null
        var eventId: String? = null
        var groupId: String? = null
        // All bits start set; each branch clears its own bit, and any bit still set at the end
        // means that property was absent.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    // The negative literals are ~(1 shl index): -2 clears bit 1, -3 clears bit 2,
                    // and so on up to -257, which clears bit 256 for group_id.
                    mask = mask and (-2)
                }
                1 -> {
                    dataType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("dataType", "data_type", reader)
                    mask = mask and (-3)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                    mask = mask and (-5)
                }
                3 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw unexpectedNull("desc", "desc", reader)
                    mask = mask and (-9)
                }
                4 -> {
                    appLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull("appLink",
                            "app_link", reader)
                    mask = mask and (-17)
                }
                5 -> {
                    img = stringAdapter.fromJson(reader) ?: throw unexpectedNull("img", "img",
                            reader)
                    mask = mask and (-33)
                }
                6 -> {
                    popPosition = stringAdapter.fromJson(reader) ?: throw unexpectedNull("popPosition",
                            "pop_position", reader)
                    mask = mask and (-65)
                }
                7 -> {
                    eventId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("eventId",
                            "event_id", reader)
                    mask = mask and (-129)
                }
                8 -> {
                    groupId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("groupId",
                            "group_id", reader)
                    mask = mask and (-257)
                }
            }
        }
        reader.endObject()
        // -512 is -1 with the nine low bits cleared, so every key was present and no defaults are
        // needed.
        if (mask == -512) {
            return StoreRecommendBannerModel(id = id as String, dataType = dataType as String,
                    title = title as String, desc = desc as String, appLink = appLink as String,
                    img = img as String, popPosition = popPosition as String,
                    eventId = eventId as String, groupId = groupId as String)
        } else {
            // There are nine String parameters, then the int mask and the marker type; if the data
            // class ever changes, this list must change with it, or getDeclaredConstructor throws.
            val constructor = constructorRef ?:
                    StoreRecommendBannerModel::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // For example, input holding only id and img gives -1 & -2 & -33 = -34, so the other
            // seven properties default to ""; the final null fills the marker parameter.
            return constructor.newInstance(id, dataType, title, desc, appLink, img, popPosition,
                    eventId, groupId, mask, null)
        }
    }

    /**
     * Every property is written even when it is empty, so the output always has nine keys.
     */
    override fun toJson(writer: JsonWriter, value_: StoreRecommendBannerModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("data_type")
        stringAdapter.toJson(writer, value_.dataType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("app_link")
        stringAdapter.toJson(writer, value_.appLink)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("pop_position")
        stringAdapter.toJson(writer, value_.popPosition)
        writer.name("event_id")
        stringAdapter.toJson(writer, value_.eventId)
        writer.name("group_id")
        stringAdapter.toJson(writer, value_.groupId)
        writer.endObject()
    }

    /**
     * 59 is only the builder's initial capacity; the returned text is the same constant on every
     * call.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("StoreRecommendBannerModel").append(')')
    }
}
