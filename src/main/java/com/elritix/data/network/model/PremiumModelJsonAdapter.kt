/*
 * Reads and writes PremiumModel as a JSON object with eleven keys, several of which map to
 * differently named properties, such as action_name to buttonText and premium_create to
 * createTime. fromJson decodes each recognized key into a local through a shared Int, Long or
 * String adapter, then clears that property's bit in mask. After the object closes, the mask
 * chooses the constructor. The primary constructor runs only when all eleven keys were read;
 * otherwise the cached reflective defaults constructor fills in every missing property. toJson
 * emits all eleven keys in one fixed order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PremiumModelJsonAdapter(moshi: Moshi) : JsonAdapter<PremiumModel>() {

    /**
     * Indices 0 to 10 here are both the branch numbers in fromJson and the mask bit positions, so
     * adding or reordering a key means updating all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "premium_coin",
        "premium_remain",
        "premium_create",
        "premium_end",
        "type",
        "status",
        "desc",
        "action_name",
        "action",
        "book_name"
    )

    /**
     * Shared by id, premium_coin, premium_remain and status.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(),
        "id"
    )

    /**
     * Decodes premium_create and premium_end, whose values must be numbers that fit a Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.java, emptySet(),
        "createTime"
    )

    /**
     * Shared by all five String properties: type, desc, buttonText, action and bookName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "type"
    )

    @Volatile
    private var constructorRef: Constructor<PremiumModel>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PremiumModel {
        var id: Int? = 0
        var coin: Int? = 0
        var remain: Int? = 0
        var createTime: Long? = 0
        var endTime: Long? = 0
        // String locals start null. A null left here is passed along only when its mask bit is
        // set, and then the constructor ignores it and uses the empty-string default.
        var type: String? = null
        var status: Int? = 0
        var desc: String? = null
        var buttonText: String? = null
        var action: String? = null
        var bookName: String? = null
        // Starts with all bits set; reading keys 0 to 10 clears bits 0 to 10.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    val _tmpId = intAdapter.fromJson(reader)
                    id = _tmpId ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    val _tmpCoin = intAdapter.fromJson(reader)
                    // A present but null value throws; the message reports the local name coin
                    // together with the key premium_coin.
                    coin = _tmpCoin ?: throw Util.unexpectedNull(
                        "coin", "premium_coin", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    val _tmpRemain = intAdapter.fromJson(reader)
                    remain = _tmpRemain ?: throw Util.unexpectedNull(
                        "remain", "premium_remain", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    val _tmpCreateTime = longAdapter.fromJson(reader)
                    createTime = _tmpCreateTime ?: throw Util.unexpectedNull(
                        "createTime", "premium_create", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    val _tmpEndTime = longAdapter.fromJson(reader)
                    endTime = _tmpEndTime ?: throw Util.unexpectedNull(
                        "endTime", "premium_end", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    val _tmpType = stringAdapter.fromJson(reader)
                    type = _tmpType ?: throw Util.unexpectedNull(
                        "type", "type", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    val _tmpStatus = intAdapter.fromJson(reader)
                    status = _tmpStatus ?: throw Util.unexpectedNull(
                        "status", "status", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    val _tmpDesc = stringAdapter.fromJson(reader)
                    desc = _tmpDesc ?: throw Util.unexpectedNull(
                        "desc", "desc", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    val _tmpButtonText = stringAdapter.fromJson(reader)
                    buttonText = _tmpButtonText ?: throw Util.unexpectedNull(
                        "buttonText", "action_name", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    val _tmpAction = stringAdapter.fromJson(reader)
                    action = _tmpAction ?: throw Util.unexpectedNull(
                        "action", "action", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    val _tmpBookName = stringAdapter.fromJson(reader)
                    bookName = _tmpBookName ?: throw Util.unexpectedNull(
                        "bookName", "book_name", reader)
                    // Bit 10 (1024) is the highest, so once bits 0 to 10 are all cleared, mask
                    // equals -2048.
                    mask = mask and 1024.inv()
                }
                -1 -> {
                    // Unrecognized keys and their values are skipped, so extra fields in the
                    // payload do not fail decoding.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: call the primary constructor, else the synthetic defaults one.
        if (mask == -2048) {
            // Example: with every key present, clearing 2047 from -1 gives -2048, so no default is
            // needed, and the non-null casts hold because each local was assigned.
            return PremiumModel(
                id as Int,
                coin as Int,
                remain as Int,
                createTime as Long,
                endTime as Long,
                type as String,
                status as Int,
                desc as String,
                buttonText as String,
                action as String,
                bookName as String
            )
        } else {
            // The parameter list is the eleven property types in declaration order, then the Int
            // mask and the DefaultConstructorMarker. Any mismatch makes getDeclaredConstructor
            // throw NoSuchMethodException.
            val constructor = this.constructorRef ?: PremiumModel::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Example: JSON with only id and type clears bits 1 and 32 from -1, giving -34. Every
            // other bit stays set, so those nine properties take their declared defaults of 0, 0L
            // or an empty string.
            return constructor.newInstance(
                id,
                coin,
                remain,
                createTime,
                endTime,
                type,
                status,
                desc,
                buttonText,
                action,
                bookName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PremiumModel?) {
        // A null value throws IllegalArgumentException; to write nullable values, wrap this
        // adapter with nullSafe().
        val value = requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("id")
        // JSON keys differ from property names for premiumCoin, premiumRemain, createTime, endTime
        // and buttonText, so renaming a property must keep these key strings.
        this.intAdapter.toJson(writer, value.id)
        writer.name("premium_coin")
        this.intAdapter.toJson(writer, value.premiumCoin)
        writer.name("premium_remain")
        this.intAdapter.toJson(writer, value.premiumRemain)
        writer.name("premium_create")
        this.longAdapter.toJson(writer, value.createTime)
        writer.name("premium_end")
        this.longAdapter.toJson(writer, value.endTime)
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.name("desc")
        this.stringAdapter.toJson(writer, value.desc)
        writer.name("action_name")
        this.stringAdapter.toJson(writer, value.buttonText)
        writer.name("action")
        this.stringAdapter.toJson(writer, value.action)
        writer.name("book_name")
        this.stringAdapter.toJson(writer, value.bookName)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PremiumModel)"
    }
}
