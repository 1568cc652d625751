/*
 * Reads a JSON object whose "cash" key holds the property money, and writes money back under
 * "cash". A one-bit mask records whether "cash" appeared. When it did, the primary constructor is
 * called. When it did not, the reflectively found defaults constructor supplies the default of 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [InvitationAwardModel].
 *
 * This class is responsible for converting JSON data to [InvitationAwardModel] objects and vice
 * versa.
 */
@Suppress("unused", "UNCHECKED_CAST")
class InvitationAwardModelJsonAdapter(moshi: Moshi) : JsonAdapter<InvitationAwardModel>() {

    private val options = JsonReader.Options.of("cash")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "money")

    @Volatile
    private var constructorRef: Constructor<InvitationAwardModel>? = null

    override fun fromJson(reader: JsonReader): InvitationAwardModel {
        // Starts at 0 so the reflective call can unbox it when cash is absent.
        var money: Int? = 0

        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // JSON null for cash throws rather than defaulting to 0.
                    money = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("money", "cash", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Every key other than cash is skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, so it means cash was read.
        return if (mask == -2) {
            InvitationAwardModel(
                    money!!
            )
        } else {
            val localConstructor = constructorRef.takeIf { it != null } ?: run {
                val constructor = InvitationAwardModel::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }
            // Example: {} or {"other":1} keeps the mask at -1, and money ends up 0 through the
            // constructor's default.
            localConstructor.newInstance(
                    money,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InvitationAwardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Always written under cash, even when money is 0.
        writer.name("cash")
        intAdapter.toJson(writer, value.money)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(InvitationAwardModel)"
    }
}
