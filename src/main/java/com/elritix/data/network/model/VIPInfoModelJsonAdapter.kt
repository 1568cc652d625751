/*
 * Maps VIPInfoModel to and from a six-key JSON object for Moshi. fromJson reads keys in any order
 * into locals, skips unknown ones, and records each field seen by clearing one mask bit. With all
 * six present it calls the constructor directly. Otherwise it calls the cached synthetic defaults
 * constructor, so absent properties take the model's defaults. toJson writes all six keys in the
 * order of options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VIPInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<VIPInfoModel>() {

    /**
     * Index in this list is both the selectName result and the bit number cleared for that field:
     * is_open is bit 0 and member_desc is bit 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "is_open", "desc",
            "expiry_time", "member_h5", "member_privilege_h5",
            "member_desc"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOpen")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "expiryTime")

    override fun fromJson(reader: JsonReader): VIPInfoModel {
        // These starting values matter only for absent keys, and then the defaults constructor
        // replaces them with the model's defaults: false, empty strings and 0.
        var isOpen: Boolean? = false
        var desc: String? = null
        var expiryTime: Long? = 0L
        var memberH5: String? = null
        var memberPrivilegeH5: String? = null
        var memberDesc: String? = null

        // Each bit is cleared once its field has been read; fields still set fall back to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys get -1 and are skipped along with their value; a key seen twice keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isOpen = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOpen", "is_open", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    expiryTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    memberH5 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("memberH5", "member_h5", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    memberPrivilegeH5 = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "memberPrivilegeH5",
                            "member_privilege_h5",
                            reader
                        )
                    mask = mask and 16.inv()
                }

                5 -> {
                    memberDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("memberDesc", "member_desc", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with bits 0 to 5 cleared, meaning all six keys appeared. For {"is_open": true,
        // "desc": "x"} the mask is -4, so the defaults branch fills expiryTime with 0 and the
        // three member strings with empty strings.
        if (mask == -64) {
            return VIPInfoModel(
                isOpen!!,
                desc as String,
                expiryTime!!,
                memberH5 as String,
                memberPrivilegeH5 as String,
                memberDesc as String
            )
        } else {
            // Kotlin's synthetic constructor takes the six property types, an int bitmask and a
            // DefaultConstructorMarker; primitive classes are named so the lookup matches its
            // boolean, long and int parameters.
            val constructor = this.constructorRef ?: VIPInfoModel::class.java
                .getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it }
            // Parameters whose mask bit is still set receive the declared default; the final null
            // fills the marker position.
            return constructor.newInstance(
                isOpen,
                desc,
                expiryTime,
                memberH5,
                memberPrivilegeH5,
                memberDesc,
                mask,
                null
            )
        }
    }

    @Volatile
    private var constructorRef:
            Constructor<VIPInfoModel>? = null

    override fun toJson(writer: JsonWriter, value: VIPInfoModel?) {
        // A null VIPInfoModel is rejected here rather than written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("is_open")
        booleanAdapter.toJson(
            writer, value.isOpen
        )
        writer.name("desc")
        stringAdapter.toJson(
            writer, value.desc
        )
        writer.name("expiry_time")
        longAdapter.toJson(
            writer, value.expiryTime
        )
        writer.name("member_h5")
        stringAdapter.toJson(
            writer, value.memberH5
        )
        writer.name("member_privilege_h5")
        stringAdapter.toJson(
            writer, value.memberPrivilegeH5
        )
        writer.name("member_desc")
        stringAdapter.toJson(
            writer, value.memberDesc
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VIPInfoModel)"
}
