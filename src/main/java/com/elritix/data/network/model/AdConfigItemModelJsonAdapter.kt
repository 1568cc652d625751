/*
 * Converts AdConfigItemModel to and from a JSON object for Moshi. fromJson reads keys in any
 * order, matches them through options, and records which of the five properties appeared in a bit
 * mask. When all five appeared it calls the constructor directly; otherwise it passes the mask to
 * Kotlin's synthetic defaults constructor so that absent properties take the model's defaults.
 * toJson writes the fields in declaration order through the shared per-type adapters.
 */
package com.elritix.data.network.model

import androidx.appcompat.widget.h_2
import androidx.recyclerview.widget.c0_2
import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdConfigItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigItemModel>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for "id"
     * through 4 for "type", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
                "id",
                "display",
                "refresh_time",
                "ad_id",
                "type",
    )

    /**
     * Used for both id and adId, just as intAdapter serves both display and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "display",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "refreshTime",
    )

    /**
     * Cached after the first reflective lookup; concurrent first calls may each look it up, and
     * the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AdConfigItemModel>? = null

    public override fun fromJson(reader: JsonReader): AdConfigItemModel? {
        var id: String? = null
        var display: Int? = 0
        var refreshTime: Long? = 0
        var adId: String? = null
        var type: Int? = 0
        // Starts with all bits set, and each property read clears its own bit (bit 0 for id
        // through bit 4 for type), so a bit still set marks a property to be defaulted.
        var _mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws through Util.unexpectedNull rather than falling back to the
                // default, and a repeated key overwrites the earlier value.
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    _mask = _mask and 0xfffffffe.toInt()
                }
                1 -> {
                    display = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
                            "display", reader)
                    _mask = _mask and 0xfffffffd.toInt()
                }
                2 -> {
                    refreshTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshTime",
                            "refresh_time", reader)
                    _mask = _mask and 0xfffffffb.toInt()
                }
                3 -> {
                    adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "ad_id",
                            reader)
                    _mask = _mask and 0xfffffff7.toInt()
                }
                4 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    _mask = _mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
          // This value is -1 with the low five bits cleared, so it matches only when every key
          // appeared; with only id and type present, bits 1 to 3 stay set, giving 0xffffffee and
          // the fallback branch.
          if (_mask == 0xffffffe0.toInt()) {
              // Single-pass construction
              return AdConfigItemModel(
                  id as String,
                  display as Int,
                  refreshTime as Long,
                  adId as String,
                  type as Int
              )
          } else {
              // Reflection fallback for defaults
              val localConstructor: Constructor<AdConfigItemModel> = this.constructorRef ?:
                      AdConfigItemModel::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
              }
              // The defaults constructor ignores the placeholder locals for masked bits, so a
              // missing type becomes 1 rather than the local 0; the trailing null fills the marker
              // parameter.
              return localConstructor.newInstance(
                  id,
                  display,
                  refreshTime,
                  adId,
                  type,
                  _mask,
                  null
              )
          }
    }

    public override fun toJson(writer: JsonWriter, value_: AdConfigItemModel?): Unit {
        requireNotNull(value_) {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("display")
        c0_2.h(value_.display, intAdapter, writer, "refresh_time")
        EpoxyModelUtils.writeKeyedValue(value_.refreshTime, longAdapter, writer, "ad_id")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("type")
        h_2.h(value_.type, intAdapter, writer)
    }

    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AdConfigItemModel").append(')')
        }
}
