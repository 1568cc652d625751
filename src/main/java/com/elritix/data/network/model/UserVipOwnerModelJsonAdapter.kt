/*
 * Reads and writes UserVipOwnerModel as JSON by hand. fromJson walks the object's keys, fills
 * local variables and tracks which properties were seen in a bit mask. That mask then picks the
 * primary constructor when every key was present, or the Kotlin defaults constructor when some
 * were missing. toJson writes the properties back under their JSON keys, using one shared adapter
 * per value type.
 */
package com.elritix.data.network.model

import app.framework.common.ui.bookdetail.epoxy_models.EpoxyModelUtils
import androidx.recyclerview.widget.c0_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserVipOwnerModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserVipOwnerModel>() {

    /**
     * Each name's index here is both its when branch in fromJson and its bit in the mask, so
     * adding, removing or reordering a name means updating all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "desc", "is_open", "expiry_time", "is_auto_subscribe", "product_id",
        "purchase_token", "platform", "member_h5", "member_privilege_h5", "member_desc",
        "vip_type", "is_has_active", "subscript"
    )

    /**
     * A single String adapter serves all nine string properties; the last argument names only the
     * first property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "opening")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiryTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "autoRenewing")

    @Volatile
    private var constructorRef: Constructor<UserVipOwnerModel>? = null

    override fun fromJson(reader: JsonReader): UserVipOwnerModel {
        reader.beginObject()
        // Starts with every bit set; each property read clears bit (1 shl index), so the bits
        // still set afterwards mark absent keys.
        var mask = -1
        var desc: String? = null
        // These starting values are never used for absent keys: the defaults constructor replaces
        // them, for example vipType becomes 1, not this 0.
        var opening: Boolean? = false
        var expiryTime: Long? = 0L
        var autoRenewing: Int? = 0
        var skuId: String? = null
        var purchaseToken: String? = null
        var platform: String? = null
        var memberH5: String? = null
        var memberPrivilegeH5: String? = null
        var memberDesc: String? = null
        var vipType: Int? = 0
        var isHasActive: Boolean? = false
        var subscript: String? = null

        // selectName returns the matching index in options, or -1 for any key not listed.
        while (reader.hasNext()) when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            // An explicit JSON null throws through Util.unexpectedNull instead of falling back to
            // the default; only a missing key gets the default.
            0 -> { desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc", "desc", reader); mask = mask and (1 shl 0).inv() }
            1 -> { opening = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opening", "is_open", reader); mask = mask and (1 shl 1).inv() }
            2 -> { expiryTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiryTime", "expiry_time", reader); mask = mask and (1 shl 2).inv() }
            3 -> { autoRenewing = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoRenewing", "is_auto_subscribe", reader); mask = mask and (1 shl 3).inv() }
            4 -> { skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId", "product_id", reader); mask = mask and (1 shl 4).inv() }
            5 -> { purchaseToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseToken", "purchase_token", reader); mask = mask and (1 shl 5).inv() }
            6 -> { platform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader); mask = mask and (1 shl 6).inv() }
            7 -> { memberH5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberH5", "member_h5", reader); mask = mask and (1 shl 7).inv() }
            8 -> { memberPrivilegeH5 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberPrivilegeH5", "member_privilege_h5", reader); mask = mask and (1 shl 8).inv() }
            9 -> { memberDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberDesc", "member_desc", reader); mask = mask and (1 shl 9).inv() }
            10 -> { vipType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipType", "vip_type", reader); mask = mask and (1 shl 10).inv() }
            11 -> { isHasActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHasActive", "is_has_active", reader); mask = mask and (1 shl 11).inv() }
            12 -> { subscript = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscript", "subscript", reader); mask = mask and (1 shl 12).inv() }
        }
        reader.endObject()

        // All 13 bits cleared means every property was read; otherwise the defaults constructor fills the rest.
        return if (mask == 0xffffe000.toInt()) {
            // Reached only when all 13 bits are cleared (mask 0xffffe000), so every local is
            // non-null here and the !! checks cannot fail.
            UserVipOwnerModel(
                desc!!, opening!!, expiryTime!!, autoRenewing!!, skuId!!, purchaseToken!!,
                platform!!, memberH5!!, memberPrivilegeH5!!, memberDesc!!, vipType!!, isHasActive!!, subscript!!
            )
        } else {
            // The signature is the 13 property types plus an Int mask and the marker type, which
            // is the shape of the Kotlin-generated defaults constructor; the lookup runs only
            // while constructorRef is still null.
            val ctor = constructorRef ?: UserVipOwnerModel::class.java.getDeclaredConstructor(
                String::class.java, Boolean::class.java, Long::class.java, Int::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.java, Boolean::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Unread properties are passed as null and their set mask bits tell the constructor to
            // use the defaults; if only vip_type is missing, mask is 0xffffe400 (bit 10) and
            // vipType ends up 1.
            ctor.newInstance(desc, opening, expiryTime, autoRenewing, skuId, purchaseToken, platform, memberH5, memberPrivilegeH5, memberDesc, vipType, isHasActive, subscript, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UserVipOwnerModel?) {
        // This adapter is not null-tolerant: a null model fails here rather than being written as
        // JSON null.
        val model = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject(); writer.name("desc"); stringAdapter.toJson(writer, model.desc)
        // The keys expiry_time, is_auto_subscribe, product_id, is_has_active and subscript are
        // passed to the helper calls on this and later lines rather than to writer.name, so keep
        // the sequence of these calls unchanged when editing.
        writer.name("is_open"); c0_2.j(model.opening, booleanAdapter, writer, "expiry_time")
        EpoxyModelUtils.writeKeyedValue(model.expiryTime, longAdapter, writer, "is_auto_subscribe")
        c0_2.h(model.autoRenewing, intAdapter, writer, "product_id")
        stringAdapter.toJson(writer, model.skuId); writer.name("purchase_token"); stringAdapter.toJson(writer, model.purchaseToken)
        writer.name("platform"); stringAdapter.toJson(writer, model.platform); writer.name("member_h5"); stringAdapter.toJson(writer, model.memberH5)
        writer.name("member_privilege_h5"); stringAdapter.toJson(writer, model.memberPrivilegeH5); writer.name("member_desc"); stringAdapter.toJson(writer, model.memberDesc)
        writer.name("vip_type"); c0_2.h(model.vipType, intAdapter, writer, "is_has_active")
        // endObject must come last, after the subscript value, to close the object begun at the
        // start of toJson.
        c0_2.j(model.isHasActive, booleanAdapter, writer, "subscript"); stringAdapter.toJson(writer, model.subscript); writer.endObject()
    }

    /**
     * Fixed label for logs and debugging; it does not vary per instance.
     */
    override fun toString(): String = "GeneratedJsonAdapter(UserVipOwnerModel)"
}
