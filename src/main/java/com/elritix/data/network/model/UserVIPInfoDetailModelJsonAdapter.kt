/*
 * Converts UserVIPInfoDetailModel to and from a JSON object with the keys data, privilege_info,
 * is_open and expiry_time, handing each value to an adapter taken from the supplied Moshi
 * instance. While reading, a bit mask records which keys were seen. When all four were seen, the
 * primary constructor is called directly; otherwise a defaults constructor, looked up by
 * reflection and cached in a volatile field, fills in the missing properties.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserVIPInfoDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserVIPInfoDetailModel>() {
    /**
     * selectName returns a key's index in this list, so this order must match the when branches in
     * fromJson and the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "privilege_info",
            "is_open", "expiry_time")

    private val listOfUserVIPRechargeModelAdapter: JsonAdapter<List<UserVIPRechargeModel>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserVIPRechargeModel::class.java),
                    emptySet(), "rechargeList")

    private val privilegeInfoModelAdapter: JsonAdapter<PrivilegeInfoModel> =
            moshi.adapter(PrivilegeInfoModel::class.java, emptySet(), "privilegeInfo")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOpen")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "expiryTime")

    /**
     * The value is cached after the first lookup. Volatile publishes it to other threads, and if
     * two threads race on the first lookup, each just repeats the same reflection.
     */
    @Volatile
    private var constructorRef: Constructor<UserVIPInfoDetailModel>? = null
    override fun fromJson(reader: JsonReader): UserVIPInfoDetailModel? {
        // All bits start set, and each recognized key clears its own bit: 0 for data, 1 for
        // privilege_info, 2 for is_open, 3 for expiry_time. A bit still set after the loop means
        // that property must take its default.
        var mask0 = -1
        var rechargeList: List<UserVIPRechargeModel>? = null
        var privilegeInfo: PrivilegeInfoModel? = null
        var isOpen: Boolean? = false
        var expiryTime: Long? = 0L

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of using the default, and a repeated key
                    // overwrites the earlier value.
                    rechargeList = listOfUserVIPRechargeModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("rechargeList", "data", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    privilegeInfo = privilegeInfoModelAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("privilegeInfo", "privilege_info", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    isOpen = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isOpen", "is_open", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    expiryTime = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("expiryTime", "expiry_time", reader)
                    mask0 = mask0 and -9
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared, which means all four keys were present. Example: if
        // only data and is_open are present, the mask is -1 & -2 & -5 = -6, so the else branch
        // runs and privilegeInfo and expiryTime take their defaults.
        if (mask0 == -16) {
            return UserVIPInfoDetailModel(
                    rechargeList = rechargeList!!,
                    privilegeInfo = privilegeInfo!!,
                    isOpen = isOpen!!,
                    expiryTime = expiryTime!!
            )
        } else {
            // This synthetic constructor takes the four properties in declaration order, then an
            // Int mask and a marker. It fills each parameter whose mask bit is set with its
            // declared default.
            val localConstructor: Constructor<UserVIPInfoDetailModel> = this.constructorRef ?:
                    UserVIPInfoDetailModel::class.java.getDeclaredConstructor(java.util.List::class.java,
                            com.elritix.data.network.model.PrivilegeInfoModel::class.java,
                            kotlin.Boolean::class.javaPrimitiveType,
                            kotlin.Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    rechargeList,
                    privilegeInfo,
                    isOpen,
                    expiryTime,
                    mask0,
                    null
            )
        }
    }

    /**
     * Always writes all four keys in this fixed order. Null is rejected unless the adapter is
     * wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: UserVIPInfoDetailModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("data")
        listOfUserVIPRechargeModelAdapter.toJson(writer, value.rechargeList)
        writer.name("privilege_info")
        privilegeInfoModelAdapter.toJson(writer, value.privilegeInfo)
        writer.name("is_open")
        booleanAdapter.toJson(writer, value.isOpen)
        writer.name("expiry_time")
        longAdapter.toJson(writer, value.expiryTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserVIPInfoDetailModel)"
    }
}
