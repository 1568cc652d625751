/*
 * Converts PointWallModel to and from a JSON object with five snake_case keys mapped onto
 * camelCase properties. One String adapter serves the four string fields, and one Int adapter
 * serves points_type. fromJson clears a mask bit for each key it reads. It then uses the direct
 * constructor when all five keys were present, or otherwise the cached defaults constructor, so
 * absent keys take the class defaults. toJson always writes all five keys in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PointWallModelJsonAdapter(moshi: Moshi) : JsonAdapter<PointWallModel>() {
    /**
     * The index order fixes the bits: desc is 0, img_url is 1, points_ads_id is 2, points_type is
     * 3 and title is 4.
     */
    private val options = JsonReader.Options.of(
        "desc",
        "img_url",
        "points_ads_id", "points_type", "title"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "desc"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "pointsType"
    )

    @Volatile
    private var constructorRef: Constructor<PointWallModel>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(PointWallModel)"
    }

    override fun fromJson(reader: JsonReader): PointWallModel {
        var desc: String? = null
        var imgUrl: String? = null
        var pointsAdsId: String? = null
        // Starts at 0 so the int slot of the defaults constructor receives a value when
        // points_type is missing, and its mask bit keeps that value unused.
        var pointsType: Int? = 0
        var title: String? = null
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "desc", "desc", reader
                    )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imgUrl", "img_url", reader
                    )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pointsAdsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pointsAdsId", "points_ads_id", reader
                    )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Any JSON null, here or for a string key, throws instead of falling back to
                    // the default.
                    pointsType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pointsType", "points_type", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title", "title", reader
                    )
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning all keys arrived; for example,
        // {"title":"a","points_type":2} clears bits 4 and 3 to give 0xffffffe7, so the reflective
        // path runs and desc, imgUrl and pointsAdsId take their defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            PointWallModel(
                desc = desc!!,
                imgUrl = imgUrl!!,
                pointsAdsId = pointsAdsId!!,
                pointsType = pointsType!!,
                title = title!!
            )
        } else {
            // The lookup lists the five parameter types, then the int mask and the marker, and the
            // result is kept in constructorRef so later calls skip the reflection.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<PointWallModel> =
                this.constructorRef ?: PointWallModel::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                desc,
                imgUrl,
                pointsAdsId,
                pointsType,
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PointWallModel?) {
        // Null input throws, and every property is written even when it holds its default.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("img_url")
        stringAdapter.toJson(writer, value.imgUrl)
        writer.name("points_ads_id")
        stringAdapter.toJson(writer, value.pointsAdsId)
        writer.name("points_type")
        intAdapter.toJson(writer, value.pointsType)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
