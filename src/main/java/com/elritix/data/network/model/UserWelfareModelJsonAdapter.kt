/*
 * Reads and writes UserWelfareModel through Moshi. The "list" key goes to a List adapter Moshi
 * resolves for UserWelfareDetailModel elements, and "total" goes to the int adapter. fromJson
 * records which of the two keys appeared in a two-bit mask. It calls the direct constructor when
 * both appeared and the cached defaults constructor otherwise. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserWelfareModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserWelfareModel>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("list", "total")

    private val listOfUserWelfareDetailModelAdapter: JsonAdapter<List<UserWelfareDetailModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserWelfareDetailModel::class.java),
            emptySet(),
            "list"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "total"
    )

    override fun fromJson(reader: JsonReader): UserWelfareModel {
        // list starts as null and total as 0; either value only reaches the defaults constructor
        // with its bit still set, so the model's defaults, an empty list and 0, replace it.
        var list: List<UserWelfareDetailModel>? = null
        var total: Int? = 0

        // Each bit is cleared once its field has been read; fields still set fall back to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfUserWelfareDetailModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    total = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("total", "total", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // Both bits cleared turns -1 into -4. For input {"total": 5} only bit 1 is cleared and
        // mask stays -3, so the defaults constructor fills list with an empty list.
        if (mask == -0x4) {
            return UserWelfareModel(
                list as List<UserWelfareDetailModel>,
                total!!
            )
        } else {
            // The parameter types are List, the Int for total, the Int bitmask and the marker,
            // matching Kotlin's synthetic constructor for a two-parameter class with defaults.
            val constructor = this.constructorRef ?: UserWelfareModel::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            return constructor.newInstance(
                list,
                total,
                mask,
                null
            )
        }
    }

    @Volatile
    private var constructorRef:
            Constructor<UserWelfareModel>? = null

    override fun toJson(writer: JsonWriter, value: UserWelfareModel?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("list")
        listOfUserWelfareDetailModelAdapter.toJson(
            writer, value.list
        )
        writer.name("total")
        intAdapter.toJson(
            writer, value.total
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserWelfareModel)"
}
