/*
 * Converts between a JSON object with seventeen snake_case keys and a BenefitsListModel, in both
 * directions. fromJson walks the object once, storing each recognised value in a local and
 * clearing that field's bit in a mask. After the object closes, the mask decides between two
 * paths: the public constructor, or the constructor that fills in defaults for fields the JSON
 * left out. toJson writes every field back under the same keys, so its output reads back through
 * fromJson with every bit cleared. The reflected constructor is looked up on first need and cached
 * for later calls.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class BenefitsListModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BenefitsListModel>() {
     override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter("); append("BenefitsListModel"); append(')') }
    /**
     * Key order here is the contract with fromJson: selectName returns a key's position in this
     * list, and each when branch is numbered by that position. Reordering or inserting a key
     * without renumbering the branches sends values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "unit", "reward_value", "status_code", "task_name", "desc",
            "icon", "max", "progress", "progress_unit", "action_name", "action", "ad_type", "ad_id",
            "url", "deep_link", "task_type")
     /**
      * One adapter serves all six Int fields and the next one all eleven String fields; the name
      * passed is just the first property that uses each.
      */
     private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "id")
     private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "unit")
     /**
      * Cached defaults constructor. It is volatile so a lookup stored by one thread is seen by
      * others; if two threads race, both store an equivalent Constructor and the duplicate lookup
      * only costs time.
      */
     @Volatile
    private var constructorRef: Constructor<BenefitsListModel>? = null
     override fun fromJson(reader: JsonReader): BenefitsListModel {
        // Int locals start at 0 and String locals at null only as placeholders: a field absent
        // from the JSON keeps its mask bit set, and the defaults constructor then ignores the
        // placeholder and uses the declared default.
        var id: Int? = 0
        var unit: String? = null
        var rewardValue: Int? = 0
        var statusCode: String? = null
        var taskName: String? = null
        var desc: String? = null
        var icon: String? = null
        var max: Int? = 0
        var progress: Int? = 0
        var progressUnit: String? = null
        var actionName: String? = null
        var action: String? = null
        var adType: Int? = 0
        var adId: String? = null
        var url: String? = null
        var deepLink: String? = null
        var taskType: Int? = 0
        // Bit n stands for option n, so id is bit 0 and task_type is bit 16. The mask starts with
        // all bits set, and a bit is cleared once its key has been read, so a set bit means the
        // key was missing. A repeated key overwrites the earlier value and leaves its bit cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name matched none of the options; the name and its whole value, nested
            // objects included, are skipped so the reader stays aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected rather than stored, and the error names both the
                    // Kotlin property and the JSON key; the same holds for every branch below.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    unit = stringAdapter.fromJson(reader) ?: throw unexpectedNull("unit", "unit", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    rewardValue = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("rewardValue", "reward_value", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    statusCode = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("statusCode", "status_code", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    taskName = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("taskName", "task_name", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw unexpectedNull("desc", "desc", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    max = intAdapter.fromJson(reader) ?: throw unexpectedNull("max", "max", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    progress = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("progress", "progress", reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    progressUnit = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("progressUnit", "progress_unit", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    actionName = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("actionName", "action_name", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    action = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("action", "action", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    adType = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("adType", "ad_type", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    adId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adId", "ad_id", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    deepLink = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("deepLink", "deep_link", reader)
                    mask = mask and (32768).inv()
                }
                16 -> {
                    taskType = intAdapter.fromJson(reader)
                        ?: throw unexpectedNull("taskType", "task_type", reader)
                    mask = mask and (65536).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 is -1 with bits 0 through 16 cleared, meaning all seventeen keys were
        // present, so the casts below never meet a placeholder standing in for a missing value.
        // Example: an object lacking only "icon" leaves bit 6 set, giving mask 0xfffe0040, and
        // takes the else branch.
        if (mask == ((0xfffe0000).toInt())) {
            // Every parameter with a default was read, so the constructor can be called directly
            return BenefitsListModel(
                id as Int,
                unit as String,
                rewardValue as Int,
                statusCode as String,
                taskName as String,
                desc as String,
                icon as String,
                max as Int,
                progress as Int,
                progressUnit as String,
                actionName as String,
                action as String,
                adType as Int,
                adId as String,
                url as String,
                deepLink as String,
                taskType as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will set the defaults as well.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: BenefitsListModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments are the seventeen field values in declaration order, then the mask, whose
            // set bits tell the constructor which parameters to replace with defaults, then null
            // for the marker parameter. They must line up with the parameter types looked up just
            // above, or newInstance fails at runtime.
            return localConstructor.newInstance(
                id, unit, rewardValue, statusCode, taskName, desc, icon, max, progress, progressUnit, actionName, action,
                adType, adId, url, deepLink, taskType, mask, null
            )
        }
    }
     /**
      * Writes all seventeen keys in a fixed order, including fields that hold their default value.
      * A null model throws instead of writing JSON null; wrapping with nullSafe() is the way to
      * allow it.
      */
     override fun toJson(writer: JsonWriter, value_: BenefitsListModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("unit")
        stringAdapter.toJson(writer, value_.unit)
        writer.name("reward_value")
        intAdapter.toJson(writer, value_.rewardValue)
        writer.name("status_code")
        stringAdapter.toJson(writer, value_.statusCode)
        writer.name("task_name")
        stringAdapter.toJson(writer, value_.taskName)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("progress")
        intAdapter.toJson(writer, value_.progress)
        writer.name("progress_unit")
        stringAdapter.toJson(writer, value_.progressUnit)
        writer.name("action_name")
        stringAdapter.toJson(writer, value_.actionName)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("ad_type")
        intAdapter.toJson(writer, value_.adType)
        writer.name("ad_id")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.name("task_type")
        intAdapter.toJson(writer, value_.taskType)
        writer.endObject()
    }
}
