/*
 * Converts MonTicketModel to and from a JSON object with the single key month_ticket_number.
 * fromJson clears bit 0 of a mask when it reads the key. If the key was absent, the cached
 * default-argument constructor supplies zero; otherwise the plain constructor is used.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MonTicketModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MonTicketModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("month_ticket_number")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "monthTicketNumber")

    @Volatile
    private var constructorRef: Constructor<MonTicketModel>? = null

    override fun fromJson(reader: JsonReader): MonTicketModel? {
        var monthTicketNumber: Int? = 0
        // Starts at -1; reading the key clears bit 0 and leaves -2, the only value that selects
        // the plain constructor.
        var localMask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    monthTicketNumber = this.intAdapter.fromJson(reader)
                    if (monthTicketNumber == null) {
                        // A JSON null throws instead of falling back to zero.
                        throw Util.unexpectedNull("monthTicketNumber", "month_ticket_number", reader)
                    }

                    localMask = localMask and 0xfffffffe.toInt()
                }
            }
        }

        reader.endObject()
        var localConstructor: Constructor<MonTicketModel>?

        // A missing property keeps its bit set and falls back to its default through the synthetic constructor.
        if (localMask != -2) {
            // Example: for {} the mask stays -1, so the synthetic constructor receives 0, mask -1
            // and null for the marker, and returns monthTicketNumber 0.
            localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = MonTicketModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }

            return localConstructor.newInstance(monthTicketNumber, localMask, null)
        }
        else {
            return MonTicketModel(monthTicketNumber!!)
        }
    }

    override fun toJson(writer: JsonWriter, value: MonTicketModel?) {
        // A null value throws; wrap the adapter with nullSafe() to write JSON null.
        val localValue = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("month_ticket_number")
        this.intAdapter.toJson(writer, localValue.monthTicketNumber)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MonTicketModel)"
    }
}
