/*
 * Converts VoteMonTicketModel to and from JSON with the keys book_month_ticket and
 * user_month_ticket. fromJson records the keys it read in a bit mask. It uses the plain
 * constructor when both keys arrived, and otherwise a cached reflective constructor that applies
 * defaults. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VoteMonTicketModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoteMonTicketModel>() {

    /**
     * Cached synthetic constructor, found on the first call that misses a key and reused after
     * that.
     */
    @Volatile
    private var constructorRef: Constructor<VoteMonTicketModel>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("book_month_ticket",
        "user_month_ticket")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "bookMonthTicket")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "userMonthTicket")

    override fun fromJson(reader: JsonReader): VoteMonTicketModel {
        // Starts at 0 so the primitive int parameter of the reflective constructor never receives
        // null.
        var userMonthTicket: Int? = 0
        reader.beginObject()
        // Each property read clears its bit; properties left set take their default values.
        var mask = -1
        var bookMonthTicket: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookMonthTicket = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("bookMonthTicket", "book_month_ticket", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null throws rather than falling back to the default 0.
                    userMonthTicket = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userMonthTicket", "user_month_ticket", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both low bits were cleared, so both keys were read. If only book_month_ticket
        // came, the mask is -2, and the bit still set for the second key tells the reflective
        // constructor to use userMonthTicket's default 0.
        if (mask == -4) {
            return VoteMonTicketModel(
                bookMonthTicket = bookMonthTicket as String,
                userMonthTicket = userMonthTicket!!
            )
        } else {
            // The parameters are the two values, the mask as a primitive int and the defaults
            // marker, in the same order as the newInstance call below.
            val localConstructor: Constructor<VoteMonTicketModel> = this.constructorRef
                ?: VoteMonTicketModel::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                bookMonthTicket,
                userMonthTicket,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: VoteMonTicketModel?) {
        // Throws on null input; wrap with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("book_month_ticket")
        stringAdapter.toJson(writer, value.bookMonthTicket)
        writer.name("user_month_ticket")
        intAdapter.toJson(writer, value.userMonthTicket)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VoteMonTicketModel)"
}
