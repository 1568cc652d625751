/*
 * Converts RetainPaymentModel to and from a JSON object with the keys charge_info, content,
 * is_show and title, using Moshi. Reading matches each key against a fixed options list and passes
 * the value to a delegate adapter. It then clears the bit whose position equals that key's index
 * in the list, so the final mask shows which keys arrived. With all four present the public
 * constructor runs; otherwise a reflected default-argument constructor, cached in a volatile
 * field, receives the mask. Writing emits all four keys in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class RetainPaymentModelJsonAdapter(moshi: Moshi) : JsonAdapter<RetainPaymentModel>() {
    /**
     * The index selectName returns for a key, 0 to 3, is the bit cleared for it, so reordering
     * this list without renumbering the when branches and masks would mix up fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("charge_info", "content", "is_show", "title")

    private val nullableRetainChargeInfoModelAdapter: JsonAdapter<RetainChargeInfoModel?> =
        moshi.adapter(RetainChargeInfoModel::class.java, emptySet(), "retainChargeInfoModel")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShow")

    /**
     * Filled lazily; if two threads race, each may look up the constructor and store it, and
     * either result works, so no lock is taken.
     */
    @Volatile
    private var constructorRef: Constructor<RetainPaymentModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RetainPaymentModel)"

    override fun fromJson(reader: JsonReader): RetainPaymentModel {
        var retainChargeInfoModel: RetainChargeInfoModel? = null
        var content: String? = null
        var isShow: Boolean? = false
        var title: String? = null
        reader.beginObject()
        // Each bit that is cleared marks a property read from the JSON
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value and leave the mask
                    // untouched.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // This is the only field that accepts an explicit JSON null; that still clears
                    // bit 0, so the model gets null rather than its default.
                    retainChargeInfoModel = nullableRetainChargeInfoModelAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    // A JSON null throws the exception built by unexpectedNull instead of being
                    // stored; a repeated key overwrites the earlier value, and its bit is already
                    // cleared.
                    content =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "content",
                            "content",
                            reader
                        )
                    mask = mask and 2.inv()
                }

                2 -> {
                    isShow = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "isShow",
                        "is_show",
                        reader
                    )
                    mask = mask and 4.inv()
                }

                3 -> {
                    title =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "title",
                            "title",
                            reader
                        )
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // All properties present: no defaults are needed
        return if (mask == 0xfffffff0.toInt()) {
            // 0xfffffff0 is -1 with its low four bits cleared, which only happens after all four
            // keys were read, so every non-null variable was assigned and the casts hold.
            RetainPaymentModel(
                retainChargeInfoModel = retainChargeInfoModel,
                content = content as String,
                isShow = isShow as Boolean,
                title = title as String
            )
        } else {
            // Missing properties: the synthetic constructor fills in their defaults
            val localConstructor: Constructor<RetainPaymentModel> =
                this.constructorRef ?: RetainPaymentModel::class.java.getDeclaredConstructor(
                    RetainChargeInfoModel::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // Bits still set tell the Kotlin-generated constructor which arguments to replace with
            // defaults: JSON holding only title leaves mask 0xfffffff7, so the values passed for
            // the other three are ignored. The trailing null fills the DefaultConstructorMarker
            // slot.
            localConstructor.newInstance(
                retainChargeInfoModel,
                content,
                isShow,
                title,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RetainPaymentModel?) {
        // A null model is rejected here rather than written as JSON null.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("charge_info")
        nullableRetainChargeInfoModelAdapter.toJson(writer, value_.retainChargeInfoModel)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("is_show")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
