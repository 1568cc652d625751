/*
 * Reads and writes BenefitsCardListModel with Moshi, mapping the keys not_used, used and
 * not_expire onto its three lists. One list adapter, built from the single type argument given at
 * construction, serves all three lists. fromJson records in a bit mask which keys appeared. When
 * any key is missing, it calls the class's default-filling constructor through reflection and
 * caches that constructor after the first lookup.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class BenefitsCardListModelJsonAdapter<T>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<BenefitsCardListModel<T>>() {
    /**
     * types[0] becomes the list element type below, so exactly one type argument is accepted.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    /**
     * This order sets the indexes selectName returns (0 not_used, 1 used, 2 not_expire), which the
     * when branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("not_used", "used", "not_expire")
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, types[0]), emptySet(), "unUseList")

    /**
     * This is filled by the first fromJson call that meets a missing key and is reused by later
     * calls.
     */
    @Volatile
    private var constructorRef: Constructor<BenefitsCardListModel<T>>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("BenefitsCardListModel").append(')')
    }

    override fun fromJson(reader: JsonReader): BenefitsCardListModel<T> {
        reader.beginObject()
        // A set bit marks a field that was absent, so its default value is used
        var mask = -1
        var unUseList: List<T>? = null
        var usedList: List<T>? = null
        var loseList: List<T>? = null

        // A repeated key overwrites the earlier list, and its bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in a
                    // response do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    unUseList = listOfTNullableAnyAdapter.fromJson(reader)
                    // A JSON null for a known key throws here instead of falling back to the
                    // empty-list default.
                    if (unUseList == null) {
                        throw Util.unexpectedNull("unUseList", "not_used", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    usedList = listOfTNullableAnyAdapter.fromJson(reader)
                    if (usedList == null) {
                        throw Util.unexpectedNull("usedList", "used", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    loseList = listOfTNullableAnyAdapter.fromJson(reader)
                    if (loseList == null) {
                        throw Util.unexpectedNull("loseList", "not_expire", reader)
                    }
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with its three low bits cleared, so every key was present and no reflection is
        // needed. If only "used" appears, mask is -1 and not 2, which is -3, and the else branch
        // runs.
        return if (mask == -8) {
            BenefitsCardListModel(
                unUseList = unUseList as List<T>,
                usedList = usedList as List<T>,
                loseList = loseList as List<T>
            )
        } else {
            val localConstructorRef = this.constructorRef ?:
                (BenefitsCardListModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<BenefitsCardListModel<T>>).also {
                    constructorRef = it
                }
            // With mask -3, bits 0 and 2 are set, so the unUseList and loseList passed as null
            // take their emptyList defaults. The trailing null fills the marker parameter.
            localConstructorRef.newInstance(unUseList, usedList, loseList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, model: BenefitsCardListModel<T>?) {
        if (model == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, even for empty lists.
        writer.beginObject()
        writer.name("not_used")
        listOfTNullableAnyAdapter.toJson(writer, model.unUseList)
        writer.name("used")
        listOfTNullableAnyAdapter.toJson(writer, model.usedList)
        writer.name("not_expire")
        listOfTNullableAnyAdapter.toJson(writer, model.loseList)
        writer.endObject()
    }
}
