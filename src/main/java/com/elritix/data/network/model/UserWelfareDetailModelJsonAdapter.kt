/*
 * Converts JSON objects to and from UserWelfareDetailModel for Moshi, mapping twelve snake_case
 * keys to the model's properties. fromJson walks the object once, skipping unknown keys, keeping
 * each recognised value in a local and clearing one mask bit per field. With every field present
 * it calls the model's constructor directly. Otherwise it reflects into the Kotlin synthetic
 * defaults constructor and caches it in constructorRef. toJson writes all twelve keys back in the
 * same order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserWelfareDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserWelfareDetailModel>() {

    /**
     * Position in this list is both the index selectName returns and the bit number cleared for
     * that field, from "id" at 0 to "comfirm_rect" at 11. Reordering keys here also requires
     * changing the when branches and the mask values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "title", "desc", "url", "image", "icon", "group_id",
            "start_time", "end_time", "pop_position", "cancel_rect", "comfirm_rect"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startTime")

    /**
     * Elements use the boxed Float class because a generic List cannot hold primitive floats; this
     * adapter is shared by cancel_rect and comfirm_rect.
     */
    private val listOfFloatAdapter: JsonAdapter<List<Float>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType), emptySet(), "cancelRect")

    override fun fromJson(reader: JsonReader): UserWelfareDetailModel {
        // These starting values only reach the model through the defaults constructor, where the
        // field's bit is still set, so the model's own default replaces them.
        var id: Int? = 0
        var title: String? = null
        var desc: String? = null
        var url: String? = null
        var image: String? = null
        var icon: String? = null
        var groupId: Int? = 0
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var popPosition: Int? = 0
        var cancelRect: List<Float>? = null
        var confirmRect: List<Float>? = null

        // Each bit is cleared once its field has been read; fields still set fall back to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognised key is consumed with its whole value, nested objects or
                    // arrays included, which keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null from the field adapter ends parsing via Util.unexpectedNull, naming
                    // the property and the JSON key; a repeated key overwrites the earlier value.
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    // Field n clears bit n, so id clears 1 and comfirm_rect clears 2048; a
                    // duplicate key clears an already cleared bit and changes nothing.
                    mask = mask and 1.inv()
                }

                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    groupId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("groupId", "group_id", reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    startTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "start_time", reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    endTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTime", "end_time", reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    popPosition = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("popPosition", "pop_position", reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    cancelRect = listOfFloatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cancelRect", "cancel_rect", reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    // The key is spelled "comfirm_rect" while the property is confirmRect; reading
                    // and writing both use the key as spelled.
                    confirmRect = listOfFloatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "confirmRect",
                            "comfirm_rect",
                            reader
                        )
                    mask = mask and 2048.inv()
                }
            }
        }
        reader.endObject()

        // Reading all twelve fields zeroes bits 0 to 11, turning -1 into -4096 (-0x1000); any
        // other value means at least one key was absent.
        if (mask == -0x1000) {
            // Each local was set to a non-null value on this path, so the !! and as casts cannot
            // fail.
            return UserWelfareDetailModel(
                id!!,
                title as String,
                desc as String,
                url as String,
                image as String,
                icon as String,
                groupId!!,
                startTime!!,
                endTime!!,
                popPosition!!,
                cancelRect as List<Float>,
                confirmRect as List<Float>
            )
        } else {
            // Looks up the synthetic constructor Kotlin emits for defaulted parameters: the twelve
            // property types, then an Int mask, then a DefaultConstructorMarker.
            val constructor = this.constructorRef ?: UserWelfareDetailModel::class.java
                .getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Long::class.java,
                    Long::class.java,
                    Int::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            // Each parameter whose mask bit is still set gets the model's default; the trailing
            // null fills the marker position.
            return constructor.newInstance(
                id,
                title,
                desc,
                url,
                image,
                icon,
                groupId,
                startTime,
                endTime,
                popPosition,
                cancelRect,
                confirmRect,
                mask,
                null
            )
        }
    }

    @Volatile
    private var constructorRef:
            Constructor<UserWelfareDetailModel>? = null

    override fun toJson(writer: JsonWriter, value: UserWelfareDetailModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every property is written unconditionally, under the same keys fromJson reads, so
        // reading this output back takes the direct-constructor branch.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(
            writer, value.id
        )
        writer.name("title")
        stringAdapter.toJson(
            writer, value.title
        )
        writer.name("desc")
        stringAdapter.toJson(
            writer, value.desc
        )
        writer.name("url")
        stringAdapter.toJson(
            writer, value.url
        )
        writer.name("image")
        stringAdapter.toJson(
            writer, value.image
        )
        writer.name("icon")
        stringAdapter.toJson(
            writer, value.icon
        )
        writer.name("group_id")
        intAdapter.toJson(
            writer, value.groupId
        )
        writer.name("start_time")
        longAdapter.toJson(
            writer, value.startTime
        )
        writer.name("end_time")
        longAdapter.toJson(
            writer, value.endTime
        )
        writer.name("pop_position")
        intAdapter.toJson(
            writer, value.popPosition
        )
        writer.name("cancel_rect")
        listOfFloatAdapter.toJson(
            writer, value.cancelRect
        )
        writer.name("comfirm_rect")
        listOfFloatAdapter.toJson(
            writer, value.confirmRect
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserWelfareDetailModel)"
}
