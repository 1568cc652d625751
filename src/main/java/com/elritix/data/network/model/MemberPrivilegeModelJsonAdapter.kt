/*
 * Converts JSON objects with the keys desc and icon to and from MemberPrivilegeModel, with one
 * String adapter shared by both. fromJson reads the keys in any order, skips unknown names and
 * tracks in a bit mask which keys were seen. If both keys were present, it builds the model
 * directly. If either key was missing, it passes the mask to the cached default-argument
 * constructor so that the missing value becomes an empty string. toJson writes both keys every
 * time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MemberPrivilegeModelJsonAdapter(moshi: Moshi) : JsonAdapter<MemberPrivilegeModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("desc", "icon")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    @Volatile
    private var constructorRef: Constructor<MemberPrivilegeModel>? = null
    override fun fromJson(reader: JsonReader): MemberPrivilegeModel {
        var localConstructor: Constructor<MemberPrivilegeModel>?
        reader.beginObject()
        var desc: String? = null
        var icon: String? = null
        // desc clears bit 0 and icon clears bit 1, so -4 means both keys were read. For JSON with
        // only icon, the mask ends as -2, and the constructor then gives desc its default empty
        // string.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    desc = stringAdapter.fromJson(reader)
                    // A present key with a JSON null fails here with a message naming the property
                    // and the JSON key. An absent key is accepted and falls back to its default.
                    if (desc == null) {
                        throw Util.unexpectedNull(
                            "desc", "desc", reader
                        )
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    }
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read, so no defaults are needed
        if (mask == -4) {
            return MemberPrivilegeModel(desc as String, icon as String)
        } else {
            localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = MemberPrivilegeModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                )
                constructorRef = localConstructor
            }
        }
        // Only the path where a key was missing reaches this line, and by then the constructor has
        // been loaded or taken from the cache. The mask is passed boxed because reflection takes
        // its arguments as objects.
        return localConstructor!!.newInstance(desc, icon, Integer.valueOf(mask), null)
    }

    override fun toJson(writer: JsonWriter, value_: MemberPrivilegeModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MemberPrivilegeModel)"
    }
}
