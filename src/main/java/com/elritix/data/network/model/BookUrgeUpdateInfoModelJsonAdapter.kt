/*
 * Moshi adapter mapping BookUrgeUpdateInfoModel to and from a JSON object with the keys number and
 * user_urge_update_status. fromJson clears one mask bit per key it reads. It then uses the public
 * constructor when both keys arrived. When either key is missing, it uses the Kotlin defaults
 * constructor, found once by reflection and cached. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class BookUrgeUpdateInfoModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookUrgeUpdateInfoModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "number",
        "user_urge_update_status"
    )

    /**
     * Used for both properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "number")

    @Volatile
    private var constructorRef: Constructor<BookUrgeUpdateInfoModel>? =
        null

    override fun toString(): String =
        "GeneratedJsonAdapter(BookUrgeUpdateInfoModel)"

    override fun fromJson(reader: JsonReader): BookUrgeUpdateInfoModel {
        var mask0 = -1
        // Seeded with 0, not null, because a missing key still passes this value into a primitive
        // int parameter of the defaults constructor.
        var number: Int? = 0
        var userUrgeUpdateStatus: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (
                reader.selectName(options)
            ) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails the parse with a JsonDataException rather than becoming 0.
                    number = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "number",
                            "number",
                            reader
                        )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    userUrgeUpdateStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "userUrgeUpdateStatus",
                            "user_urge_update_status",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: use the primary constructor, otherwise let the defaults constructor fill the gaps.
        return if (mask0 == 0xfffffffc.toInt()) {
            // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were present and the !!
            // cannot throw.
            BookUrgeUpdateInfoModel(
                number = number!!,
                userUrgeUpdateStatus = userUrgeUpdateStatus!!
            )
        } else {
            // Example: {"number": 3} leaves mask0 at 0xfffffffe; bit 1 stays set, so the
            // constructor uses the declared default 0 for userUrgeUpdateStatus. The signature is
            // two ints, then the Int mask and the marker type.
            val localConstructor: Constructor<BookUrgeUpdateInfoModel> =
                constructorRef
                    ?: BookUrgeUpdateInfoModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
        number, userUrgeUpdateStatus, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookUrgeUpdateInfoModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("number")
        this.intAdapter.toJson(writer, value.number)
        writer.name("user_urge_update_status")
        this.intAdapter.toJson(writer, value.userUrgeUpdateStatus)
        writer.endObject()
    }
}
