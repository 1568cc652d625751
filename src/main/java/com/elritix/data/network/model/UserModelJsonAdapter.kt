/*
 * Converts between JSON objects and UserModel using Moshi's streaming reader and writer. fromJson
 * matches each key against the options table and reads the value with one of four shared adapters.
 * It then clears that key's bit in a presence mask, and the finished mask picks either the plain
 * constructor or a default-filling constructor found by reflection and cached in constructorRef.
 * toJson writes all eighteen keys in the same order. For every property, the option index, the
 * mask bit, the local variable and the constructor argument position must stay aligned.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "RedundantVisibilityModifier",
    "UNNECESSARY_LATEINIT",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "DEPRECATION_ERROR",
    "FunctionName",
    "UnusedImport",
    "FunctionName",
    "REDUNDANT_PROJECTION",
    "LocalVariableName",
    "RemoveExplicitTypeArguments",
    "PropertyName"
)
/**
 * Resolves its value adapters from the given Moshi once, at construction, and reuses them for
 * every read and write.
 */
internal class UserModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserModel>() {

    /**
     * The position of each name here is the value selectName returns and also the mask bit cleared
     * for it, so user_id is index and bit 0 and user_identity is 17; reordering this list without
     * the when branches and constructor arguments would put values in the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user_id", "user_nick", "user_avatar", "user_mobile", "user_email", "user_email_verify", "user_reg_time", "user_vip_level", "user_vip_time", "user_vip_expiry", "user_coin", "user_premium", "dedicated_premium", "sign_in", "vip_state", "follow_author_number", "first_login", "user_identity")

    /**
     * Shared by all eight Int properties, so the last argument only names one of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    /**
     * Shared by nick, avatar, mobile and email.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nick")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "regTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "checkIn")


    /**
     * Caches the reflective constructor so the lookup normally happens once; two threads reaching
     * the else branch together may each look it up, and either result can be stored.
     */
    @Volatile
    private var constructorRef: Constructor<UserModel>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserModel)"
    }

    /**
     * Reads one JSON object with keys in any order and builds the model only after the whole
     * object has been consumed.
     */
    override fun fromJson(reader: JsonReader): UserModel {
        // These starting values are only placeholders; when a key is missing, its set mask bit
        // makes the default-filling constructor below use the model's own default instead.
        var userId: Int = 0
        var nick: String? = null
        var avatar: String? = null
        var mobile: String? = null
        var email: String? = null
        var emailVerify: Int = 0
        var regTime: Long = 0L
        var vipLevel: Int = 0
        var vipTime: Long = 0L
        var vipExpiry: Long = 0L
        var coin: Int = 0
        var premium: Int = 0
        var dedicatedPremium: Int = 0
        var checkIn: Boolean = false
        var vipState: Boolean = false
        var followAuthorNumber: Int = 0
        var firstLogin: Boolean = false
        var userIdentity: Int = 0
        reader.beginObject()
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so extra server fields do
                    // not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any known key throws here rather than falling back to a
                    // default.
                    userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "user_id", reader)
                    // 0xfffffffe has every bit but the lowest set, so the first user_id turns -1
                    // into 0xfffffffe; a repeated key overwrites userId and leaves the mask as it
                    // was.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nick", "user_nick", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "user_avatar", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "user_mobile", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "user_email", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    emailVerify = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailVerify", "user_email_verify", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    regTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regTime", "user_reg_time", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    vipLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipLevel", "user_vip_level", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    vipTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipTime", "user_vip_time", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    vipExpiry = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipExpiry", "user_vip_expiry", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "user_coin", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    premium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium", "user_premium", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    dedicatedPremium = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dedicatedPremium", "dedicated_premium", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    checkIn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkIn", "sign_in", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    vipState = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipState", "vip_state", reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    followAuthorNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followAuthorNumber", "follow_author_number", reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    firstLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstLogin", "first_login", reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    userIdentity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userIdentity", "user_identity", reader)
                    // Clears bit 17, the highest of the eighteen bits used.
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
            }
        }
        // Must run before building the result so the reader is left positioned after this object.
        reader.endObject()
        // With all eighteen keys present, bits 0 to 17 are cleared and -1 becomes 0xfffc0000; for
        // example, a body with only user_id and user_nick gives 0xfffffffc and takes the else
        // branch.
        return if (mask0 == 0xfffc0000.toInt()) {
            // The String casts hold on this branch because every key, including the four string
            // keys, was read as non-null.
            return UserModel(userId, nick as String, avatar as String, mobile as String, email as String, emailVerify, regTime, vipLevel, vipTime, vipExpiry, coin, premium, dedicatedPremium, checkIn, vipState, followAuthorNumber, firstLogin, userIdentity)
        } else {
            // Looks up the constructor taking the eighteen property types, then an Int mask and
            // the marker type, which is Kotlin's form for a constructor that fills in defaults.
            val localConstructor: Constructor<UserModel>? = this.constructorRef ?: UserModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }

            // Each set bit in mask0 tells the constructor to ignore the passed argument and use
            // the declared default, so nulls for missing strings are not stored; the final null
            // fills the marker slot.
            localConstructor!!.newInstance(userId, nick, avatar, mobile, email, emailVerify, regTime, vipLevel, vipTime, vipExpiry, coin, premium, dedicatedPremium, checkIn, vipState, followAuthorNumber, firstLogin, userIdentity, mask0, null)
        }
    }

    /**
     * Writes every property with no check for defaults, so the output always has all eighteen
     * keys.
     */
    override fun toJson(writer: JsonWriter, value: UserModel?) {
        if (value == null) {
            // A null model is rejected rather than written as JSON null; callers that need null
            // must wrap this adapter in nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        intAdapter.toJson(writer, value.userId)
        writer.name("user_nick")
        stringAdapter.toJson(writer, value.nick)
        writer.name("user_avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("user_mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("user_email")
        stringAdapter.toJson(writer, value.email)
        writer.name("user_email_verify")
        intAdapter.toJson(writer, value.emailVerify)
        writer.name("user_reg_time")
        longAdapter.toJson(writer, value.regTime)
        writer.name("user_vip_level")
        intAdapter.toJson(writer, value.vipLevel)
        writer.name("user_vip_time")
        longAdapter.toJson(writer, value.vipTime)
        writer.name("user_vip_expiry")
        longAdapter.toJson(writer, value.vipExpiry)
        writer.name("user_coin")
        intAdapter.toJson(writer, value.coin)
        writer.name("user_premium")
        intAdapter.toJson(writer, value.premium)
        writer.name("dedicated_premium")
        intAdapter.toJson(writer, value.dedicatedPremium)
        writer.name("sign_in")
        // Written under sign_in, the key that fromJson reads into the fourteenth constructor
        // argument.
        booleanAdapter.toJson(writer, value.signIn)
        writer.name("vip_state")
        booleanAdapter.toJson(writer, value.vipState)
        writer.name("follow_author_number")
        intAdapter.toJson(writer, value.followAuthorNumber)
        writer.name("first_login")
        booleanAdapter.toJson(writer, value.firstLogin)
        writer.name("user_identity")
        intAdapter.toJson(writer, value.identity)
        writer.endObject()
    }
}
