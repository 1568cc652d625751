/*
 * Converts between JSON objects and ChapterDetailNewModel for Moshi. fromJson matches each key
 * against the options table, reads its value with a per-type delegate adapter, and clears a bit in
 * mask for each property with a default that it reads. If all seven were read, it calls the
 * primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor, found by
 * reflection once and cached in constructorRef, so absent properties take their declared defaults.
 * toJson writes the eight keys back in a fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterDetailNewModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChapterDetailNewModel>() {

    @Volatile
    private var constructorRef: Constructor<ChapterDetailNewModel>? = null

    /**
     * A name's position here is the index selectName returns, so the when branches 0 to 7 in
     * fromJson must keep this order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "success",
            "code",
            "desc",
            "chapter",
            "balance",
            "this_subscribe",
            "subscribe_price",
            "hint"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "success")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "desc")

    private val chapterDetailModelAdapter: JsonAdapter<ChapterDetailModel> =
        moshi.adapter(ChapterDetailModel::class.java, emptySet(), "chapter")

    /**
     * fromJson stores this adapter's result, and the hint adapter's, without a null check, so
     * balance and hint may end up null.
     */
    private val nullableBalanceModelAdapter: JsonAdapter<BalanceModel> =
        moshi.adapter(BalanceModel::class.java, emptySet(), "balance")

    private val nullableChapterUnlockHintModelAdapter: JsonAdapter<ChapterUnlockHintModel> =
        moshi.adapter(ChapterUnlockHintModel::class.java, emptySet(), "hint")

    /**
     * Locals start as placeholders that are only used once their mask bit is cleared. A key
     * repeated in the input overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): ChapterDetailNewModel {
        var success: Int = 0
        var code: Int = 0
        var desc: String? = null
        var chapterDetailModel: ChapterDetailModel? = null
        var balanceModel: BalanceModel? = null
        var actual: Int = 0
        var realUnlockPrice: Int = 0
        var unlockHint: ChapterUnlockHintModel? = null
        // A cleared bit marks a property read from JSON; set bits make the constructor use its default
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("success", "success", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    desc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 4.inv()
                }

                // chapter clears no bit, so bit 3 always stays set. A missing chapter throws
                // missingProperty after the loop, on either construction path.
                3 -> chapterDetailModel = chapterDetailModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("chapter", "chapter", reader)

                4 -> {
                    // A null result is kept and still clears bit 4, so an explicit JSON null
                    // replaces the default instead of falling back to it.
                    balanceModel = nullableBalanceModelAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    actual = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("actual_", "this_subscribe", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    realUnlockPrice = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("realUnlockPrice", "subscribe_price", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    unlockHint = nullableChapterUnlockHintModelAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used
        if (mask == -248) {
            // -248 is 0xFFFFFF08. Starting from -1 and clearing bits 0, 1, 2, 4, 5, 6 and 7 (0xF7)
            // leaves only bit 3 and the upper bits set. With bit 2 clear, desc holds a non-null
            // string, so the cast cannot fail. Example: if hint is absent, bit 7 stays set, mask
            // is -120, and this branch is skipped.
            return ChapterDetailNewModel(
                success = success,
                code = code,
                desc = desc as String,
                chapter = chapterDetailModel
                    ?: throw Util.missingProperty("chapter", "chapter", reader),
                balance = balanceModel,
                actual = actual,
                realUnlockPrice = realUnlockPrice,
                hint = unlockHint,
            )
        }

        // The parameters are the eight property types, followed by the Int mask and the
        // DefaultConstructorMarker that Kotlin appends to a constructor with default arguments;
        // the trailing null below fills the marker.
        val localConstructor: Constructor<ChapterDetailNewModel> = this.constructorRef
            ?: ChapterDetailNewModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                ChapterDetailModel::class.java,
                BalanceModel::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                ChapterUnlockHintModel::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            success,
            code,
            desc,
            chapterDetailModel ?: throw Util.missingProperty("chapter", "chapter", reader),
            balanceModel,
            actual,
            realUnlockPrice,
            unlockHint,
            mask,
            null
        )
    }

    /**
     * Writes balance and hint even when they are null, using the same adapters fromJson reads
     * with. A null model throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ChapterDetailNewModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        intAdapter.toJson(writer, value.success)

        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)

        writer.name("chapter")
        chapterDetailModelAdapter.toJson(writer, value.chapter)

        writer.name("balance")
        nullableBalanceModelAdapter.toJson(writer, value.balance)

        writer.name("this_subscribe")
        intAdapter.toJson(writer, value.actual)

        writer.name("subscribe_price")
        intAdapter.toJson(writer, value.realUnlockPrice)

        writer.name("hint")
        nullableChapterUnlockHintModelAdapter.toJson(writer, value.hint)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChapterDetailNewModel)"
}
