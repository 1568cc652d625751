/*
 * Converts AccountListModel to and from a JSON object with the keys other_user_nick and
 * other_site, both strings. fromJson looks up each key in options and parses its value with one
 * String adapter that serves both fields. For each key it sees, it clears one bit in mask, and it
 * skips unknown keys. The mask then decides between the primary constructor and a reflective call
 * that fills missing fields with their declared defaults. toJson always writes both keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountListModelJsonAdapter(moshi: Moshi) : JsonAdapter<AccountListModel>() {

    /**
     * The position of each name here is the index selectName returns in fromJson, and it picks the
     * mask bit that key clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "other_user_nick",
            "other_site"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "nick"
    )

    @Volatile
    private var constructorRef: Constructor<AccountListModel>? = null

    override fun fromJson(reader: JsonReader): AccountListModel {
        var nick: String? = null
        var site: String? = null
        // A cleared bit marks a field that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a key that is present throws an error; it does not fall back
                    // to the default.
                    nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nick", "other_user_nick", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    site = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "site", "other_site", reader
                    )
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only other_user_nick is present, only bit 0 of mask is cleared, so mask is
        // not equal to ~3. The reflective path runs, and site gets "" because its bit is still
        // set.
        if (mask == 3.inv()) {
            return AccountListModel(nick as String, site as String)
        } else {
            val localConstructor: Constructor<AccountListModel> =
                this.constructorRef ?: AccountListModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(nick, site, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AccountListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("other_user_nick")
        stringAdapter.toJson(writer, value_.nick)
        writer.name("other_site")
        stringAdapter.toJson(writer, value_.site)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountListModel)"
    }
}
