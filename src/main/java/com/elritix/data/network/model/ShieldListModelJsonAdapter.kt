/*
 * Converts between ShieldListModel and a JSON object holding a single shield_list array, passing
 * the array to a Moshi list adapter built once in the constructor. fromJson walks the object's
 * keys, keeps only shield_list, and records in a bit mask whether it was seen. The mask then
 * chooses between the plain constructor and a reflective default-argument constructor cached in
 * constructorRef. toJson always writes the one key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * 屏蔽书籍列表 模型json转接器
 */
class ShieldListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ShieldListModel>() {

    /**
     * Key table for selectName; a name's index here is its branch number in fromJson, so this
     * order must match the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("shield_list")

    private val listOfShieldChapterListModelAdapter: JsonAdapter<List<ShieldChapterListModel>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ShieldChapterListModel::class.java
            ),
            emptySet(), "shieldList"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ShieldListModel)"

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ShieldListModel {
        var shieldList: List<ShieldChapterListModel>? = null

        reader.beginObject()
        // All bits set means nothing has been read yet; reading shield_list clears bit 0, so a
        // complete object leaves -1 and 0xFFFFFFFE, which is -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    shieldList = listOfShieldChapterListModelAdapter.fromJson(reader)
                    if (shieldList == null) {
                        // A shield_list that is present but JSON null is rejected rather than
                        // replaced by a default; only a missing key reaches the
                        // default-constructor path.
                        throw unexpectedNull("shieldList", "shield_list", reader)
                    }
                    mask0 = mask0 and 0x00000001.inv()
                }
            }
        }
        reader.endObject()

        return if (mask0 == -2) {
            ShieldListModel(
                shieldList as List<ShieldChapterListModel>
            )
        } else {
            val localConstructor: Constructor<ShieldListModel> = this.constructorRef
                ?: ShieldListModel::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                shieldList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShieldListModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("shield_list")
        listOfShieldChapterListModelAdapter.toJson(writer, value.shieldList)

        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<ShieldListModel>? = null
}
