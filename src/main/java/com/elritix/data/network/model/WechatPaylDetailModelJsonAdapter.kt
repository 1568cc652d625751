/*
 * Reads and writes WechatPaylDetailModel as a flat JSON object of seven string keys, all through
 * one shared String adapter. fromJson matches each name against the options table, stores the
 * value in a nullable local and clears that key's bit in mask0. Unknown keys are skipped. Once the
 * object closes, the mask chooses between the primary constructor and the cached default-argument
 * constructor, which puts an empty string in place of each key that never appeared. toJson writes
 * all seven keys in a fixed order, whatever order they arrived in.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WechatPaylDetailModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WechatPaylDetailModel>() {

    /**
     * Option index n is the when branch n below and owns bit 1 shl n in mask0, so reordering these
     * names requires the branches and bits to be changed to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "appid", "partnerid", "prepayid",
        "package", "noncestr", "timestamp", "sign"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "appid")

    override fun fromJson(reader: JsonReader): WechatPaylDetailModel {
        // Starts with every bit set; a bit that is still set after the loop marks a key that was
        // not seen.
        var mask0 = -1

        var appid: String? = null
        var partnerid: String? = null
        var prepayid: String? = null
        var packageField: String? = null
        var noncestr: String? = null
        var timestamp: String? = null
        var sign: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected with a data exception naming both the property and
                    // the wire key, even though the property has a default.
                    appid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appid", "appid", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    partnerid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("partnerid", "partnerid", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    prepayid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("prepayid", "prepayid", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // The error reports the Kotlin name packageField alongside the wire key
                    // package.
                    packageField = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("packageField", "package", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    noncestr = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("noncestr", "noncestr", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    timestamp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    sign = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sign", "sign", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property was read: use the primary constructor; otherwise the synthetic one fills in defaults.
        return if (mask0 == -128) {
            // Clearing bits 0 through 6 from -1 leaves -128, so this branch is taken only when all
            // seven keys appeared; each cast holds because every local was then assigned a
            // non-null string.
            WechatPaylDetailModel(
                appid = appid as String,
                partnerid = partnerid as String,
                prepayid = prepayid as String,
                packageField = packageField as String,
                noncestr = noncestr as String,
                timestamp = timestamp as String,
                sign = sign as String
            )
        } else {
            // Example: input with only appid and sign gives mask0 = -1 and not 1 and not 0x40 =
            // -66. Bits 1 to 5 are still set, so the constructor uses empty strings for partnerid
            // through timestamp and ignores the nulls passed for them.
            val localConstructor: Constructor<WechatPaylDetailModel> = this.constructorRef ?:
            WechatPaylDetailModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments must follow the parameter list of the constructor looked up above, with
            // the mask and then a null for the marker parameter last.
            localConstructor.newInstance(
                appid, partnerid, prepayid,
                packageField, noncestr, timestamp,
                sign, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: WechatPaylDetailModel?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("appid")
        stringAdapter.toJson(writer, value.appid)
        writer.name("partnerid")
        stringAdapter.toJson(writer, value.partnerid)
        writer.name("prepayid")
        stringAdapter.toJson(writer, value.prepayid)
        writer.name("package")
        stringAdapter.toJson(writer, value.packageField)
        writer.name("noncestr")
        stringAdapter.toJson(writer, value.noncestr)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("sign")
        stringAdapter.toJson(writer, value.sign)
        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("WechatPaylDetailModel").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<WechatPaylDetailModel>? = null
}
