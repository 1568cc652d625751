/*
 * Converts between JSON objects and BenefitsCardModel with Moshi, mapping 19 JSON keys to
 * constructor properties. fromJson walks the object once. It reads each known key through one of
 * four shared type adapters and clears that key's bit in an Int mask, and it skips unknown keys.
 * The mask then picks the path: if all 19 keys were read, it calls the constructor directly;
 * otherwise a defaults constructor, looked up by reflection once and cached in constructorRef,
 * fills the unread properties. toJson writes every property back under the same keys in the same
 * order.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BenefitsCardModelJsonAdapter(moshi: Moshi) : JsonAdapter<BenefitsCardModel>() {
    /**
     * Key order is the contract here: the index selectName returns for a key is both its when
     * branch and its bit in mask0 (index n clears bit 1 shl n). Inserting or reordering a name
     * means renumbering both the branches and the bit values.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_id", "start_time", "expiry_time", "status", "id", "prize_type", "prize_name", "reward_value", "valid_day", "reward_title", "prize_status", "desc", "img", "url", "title", "short_title", "action_name", "action", "isExpire")

    /**
     * One adapter per value type is shared by every property of that type; the name argument
     * ("userId" here) is only one property's name and does not limit the adapter to it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "userId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "startTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "prizeName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isExpire")

    /**
     * A missing key is allowed, but a key present with a JSON null throws through
     * Util.unexpectedNull, naming both the Kotlin property and the JSON key.
     */
    override fun fromJson(reader: JsonReader): BenefitsCardModel {
        var userId: Int? = 0
        var startTime: Long? = 0L
        var expiryTime: Long? = 0L
        var status: Int? = 0
        var prizeId: Int? = 0
        var prizeType: Int? = 0
        var prizeName: String? = null
        var rewardValue: Int? = 0
        var validDay: Int? = 0
        var rewardTitle: String? = null
        var prizeStatus: Int? = 0
        var desc: String? = null
        var imgUrl: String? = null
        var url: String? = null
        var title: String? = null
        var shortDesc: String? = null
        var buttonText: String? = null
        var action: String? = null
        var isExpire: Boolean? = false
        // Starts with all 32 bits set, and reading key n clears bit n. Bits 19 and up are never
        // touched, so reading every key leaves -524288, which is -(1 shl 19). Example: reading
        // only user_id and status clears bits 0 and 3, giving -1 and -2 and -9 = -10.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name not in options. The name and its whole
                    // value, even a nested object or array, are skipped, so unknown keys never
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key is read again and overwrites the earlier value; its bit is
                    // already clear, so the mask is unchanged.
                    userId = intAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "user_id", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // start_time and expiry_time go through the Long adapter, so values past the
                    // Int range are kept whole.
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "start_time", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    expiryTime = longAdapter.fromJson(reader)
                    if (expiryTime == null) {
                        throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    prizeId = intAdapter.fromJson(reader)
                    if (prizeId == null) {
                        throw Util.unexpectedNull("prizeId", "id", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    prizeType = intAdapter.fromJson(reader)
                    if (prizeType == null) {
                        throw Util.unexpectedNull("prizeType", "prize_type", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    // An empty string is accepted; only JSON null is rejected, the same for every
                    // String key.
                    prizeName = stringAdapter.fromJson(reader)
                    if (prizeName == null) {
                        throw Util.unexpectedNull("prizeName", "prize_name", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    rewardValue = intAdapter.fromJson(reader)
                    if (rewardValue == null) {
                        throw Util.unexpectedNull("rewardValue", "reward_value", reader)
                    }
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    validDay = intAdapter.fromJson(reader)
                    if (validDay == null) {
                        throw Util.unexpectedNull("validDay", "valid_day", reader)
                    }
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    rewardTitle = stringAdapter.fromJson(reader)
                    if (rewardTitle == null) {
                        throw Util.unexpectedNull("rewardTitle", "reward_title", reader)
                    }
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    prizeStatus = intAdapter.fromJson(reader)
                    if (prizeStatus == null) {
                        throw Util.unexpectedNull("prizeStatus", "prize_status", reader)
                    }
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    desc = stringAdapter.fromJson(reader)
                    if (desc == null) {
                        throw Util.unexpectedNull("desc", "desc", reader)
                    }
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    imgUrl = stringAdapter.fromJson(reader)
                    if (imgUrl == null) {
                        throw Util.unexpectedNull("img", "img", reader)
                    }
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    shortDesc = stringAdapter.fromJson(reader)
                    if (shortDesc == null) {
                        throw Util.unexpectedNull("shortDesc", "short_title", reader)
                    }
                    mask0 = mask0 and (32768.inv())
                }
                16 -> {
                    buttonText = stringAdapter.fromJson(reader)
                    if (buttonText == null) {
                        throw Util.unexpectedNull("buttonText", "action_name", reader)
                    }
                    mask0 = mask0 and (65536.inv())
                }
                17 -> {
                    action = stringAdapter.fromJson(reader)
                    if (action == null) {
                        throw Util.unexpectedNull("action", "action", reader)
                    }
                    mask0 = mask0 and (131072.inv())
                }
                18 -> {
                    isExpire = booleanAdapter.fromJson(reader)
                    if (isExpire == null) {
                        throw Util.unexpectedNull("isExpire", "isExpire", reader)
                    }
                    mask0 = mask0 and (262144.inv())
                }
            }
        }
        reader.endObject()
        // Every property was read: call the primary constructor; otherwise let the defaults constructor fill the gaps.
        return if (mask0 == -524288) {
            // The casts cannot fail here: reaching this branch means every case ran, and each one
            // rejected null.
            BenefitsCardModel(
                userId = userId as Int,
                startTime = startTime as Long,
                expiryTime = expiryTime as Long,
                status = status as Int,
                prizeId = prizeId as Int,
                prizeType = prizeType as Int,
                prizeName = prizeName as String,
                rewardValue = rewardValue as Int,
                validDay = validDay as Int,
                rewardTitle = rewardTitle as String,
                prizeStatus = prizeStatus as Int,
                desc = desc as String,
                img = imgUrl as String,
                url = url as String,
                title = title as String,
                shortDesc = shortDesc as String,
                buttonText = buttonText as String,
                action = action as String,
                isExpire = isExpire as Boolean
            )
        } else {
            // For a partial object, Kotlin's defaults constructor takes the 19 values plus the
            // mask and a marker. Each set bit tells it to ignore the value passed in that slot
            // (the 0, 0L, false or null seeded above) and use the property's declared default
            // instead. The reflective lookup runs on the first partial parse, and the result is
            // kept in constructorRef for later calls.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BenefitsCardModel> =
                this.constructorRef ?: BenefitsCardModel::class.java.getDeclaredConstructor(
                    Integer.TYPE,
                    java.lang.Long.TYPE,
                    java.lang.Long.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Boolean.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The argument order must match the parameter types listed above, which follow the
            // options index order. mask0 fills the Int slot after isExpire, and null fills the
            // marker slot.
            localConstructor.newInstance(
                userId,
                startTime,
                expiryTime,
                status,
                prizeId,
                prizeType,
                prizeName,
                rewardValue,
                validDay,
                rewardTitle,
                prizeStatus,
                desc,
                imgUrl,
                url,
                title,
                shortDesc,
                buttonText,
                action,
                isExpire,
                mask0,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<BenefitsCardModel>? = null

    /**
     * Writes all 19 keys unconditionally in options order, so the output always carries every
     * property. Property img goes out under "img", prizeId under "id", shortDesc under
     * "short_title" and buttonText under "action_name", matching what fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value: BenefitsCardModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("start_time")
        longAdapter.toJson(writer, value.startTime)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("id")
        intAdapter.toJson(writer, value.prizeId)
        writer.name("prize_type")
        intAdapter.toJson(writer, value.prizeType)
        writer.name("prize_name")
        stringAdapter.toJson(writer, value.prizeName)
        writer.name("reward_value")
        intAdapter.toJson(writer, value.rewardValue)
        writer.name("valid_day")
        intAdapter.toJson(writer, value.validDay)
        writer.name("reward_title")
        stringAdapter.toJson(writer, value.rewardTitle)
        writer.name("prize_status")
        intAdapter.toJson(writer, value.prizeStatus)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("short_title")
        stringAdapter.toJson(writer, value.shortDesc)
        writer.name("action_name")
        stringAdapter.toJson(writer, value.buttonText)
        writer.name("action")
        stringAdapter.toJson(writer, value.action)
        writer.name("isExpire")
        booleanAdapter.toJson(writer, value.isExpire)
        writer.endObject()
    }

    /**
     * Fixed text naming the model, shown when the adapter itself is printed, for example in logs.
     */
    override fun toString(): String = "GeneratedJsonAdapter(BenefitsCardModel)"
}
