/*
 * Converts StoreNavigationModel to and from a JSON object with five string keys. fromJson clears
 * one mask bit for each key it reads. If every key was present it builds the model directly;
 * otherwise a reflective call to the synthetic defaults constructor fills the missing properties
 * with their declared empty-string defaults. That constructor is looked up once and kept in
 * constructorRef. toJson writes all five keys in the order of options.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StoreNavigationModelJsonAdapter(moshi: Moshi) : JsonAdapter<StoreNavigationModel>() {
    /**
     * The position of each name here is the index that selectName returns, and it must match the
     * when branches and the mask bit used in each one.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "url", "icon", "app_link", "action")

    /**
     * One String adapter serves all five properties; the "title" argument only labels it in Moshi
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<StoreNavigationModel>? = null

    override fun fromJson(reader: JsonReader): StoreNavigationModel {
        var title: String? = null
        var url: String? = null
        var icon: String? = null
        var appLink: String? = null
        var action: String? = null
        // Starts with all bits set; reading the key at index n clears bit 1 shl n.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are ignored, so extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a known key throws a JsonDataException instead of falling
                    // back to the default.
                    title = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "title", "title", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "url", "url", reader
                    )
                    mask = mask and 2.inv()
                }

                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "icon", "icon", reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    appLink = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "appLink", "app_link", reader
                    )
                    mask = mask and 8.inv()
                }

                4 -> {
                    action = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "action", "action", reader
                    )
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 has the five low bits cleared, meaning title, url, icon, app_link and action were
        // all read.
        if (mask == -32) {
            return StoreNavigationModel(
                title = title as String,
                url = url as String,
                icon = icon as String,
                appLink = appLink as String,
                action = action as String
            )
        } else {
            val constructor = run {
                // The parameter list is the five Strings, then the int mask, then the marker type;
                // it must match the data class's synthetic constructor exactly, or the lookup
                // throws.
                constructorRef ?: StoreNavigationModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // For example, input with only title and url gives mask -1 & ~1 & ~2 = -4, so icon,
            // appLink and action take their "" defaults; the null passes nothing in the marker
            // slot.
            return constructor.newInstance(title, url, icon, appLink, action, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: StoreNavigationModel?) {
        if (value_ == null) {
            // The adapter does not accept a null model; callers that need nulls must wrap it with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("app_link")
        stringAdapter.toJson(writer, value_.appLink)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(StoreNavigationModel)"
}
