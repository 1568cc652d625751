/*
 * Converts EmailPasswordModel to and from a JSON object with the keys email, password and
 * nickname, using one shared string adapter for all three. Reading records in a bit mask which
 * keys appeared. A complete object goes through the plain constructor, and a partial one goes
 * through a defaults constructor that is found by reflection and then cached. Writing always emits
 * all three keys in a fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmailPasswordModelJsonAdapter(moshi: Moshi) : JsonAdapter<EmailPasswordModel>() {

    /**
     * The order of names here sets the branch numbers in fromJson: 0 is email, 1 is password and 2
     * is nickname.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "nickname")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<EmailPasswordModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EmailPasswordModel)"

    override fun fromJson(reader: JsonReader): EmailPasswordModel {
        var email: String? = null
        var password: String? = null
        var nickname: String? = null
        // Every bit starts set, and each key found clears its own bit, so a bit still set means
        // that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // With all three keys, -1 has bits 1, 2 and 4 cleared, giving -8. With only email and
        // password the mask is -4, so nickname's bit stays set and the constructor gets mask -4
        // plus a null marker.
        return if (mask0 == - 8) EmailPasswordModel(email as String, password as String, nickname as String) else run { 
            var constructorRef = this.constructorRef
            constructorRef ?: EmailPasswordModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        }.newInstance(email, password, nickname, mask0, null) as EmailPasswordModel
    }

    override fun toJson(writer: JsonWriter, value_: EmailPasswordModel?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)

        writer.name("password")
        stringAdapter.toJson(writer, value_.password)

        writer.name("nickname")
        stringAdapter.toJson(writer, value_.nickname)

        writer.endObject()
    }

}
