/*
 * Converts RegisterModel to and from a JSON object with the keys "mobile", "password", "smscode"
 * and "nickname", all non-null strings. fromJson reads them in any order, throws on a JSON null,
 * and clears one bit of the mask per key read. When all four were seen it calls the plain
 * constructor. Otherwise it calls the cached synthetic default-argument constructor, so absent
 * keys become "". toJson writes all four keys in that order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class RegisterModelJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterModel>() {

   /**
    * The branch indexes 0 to 3 below follow this order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("mobile", "password", "smscode",
      "nickname")

   /**
    * One non-null String adapter is shared by all four fields.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobile")

   @Volatile
   private var constructorRef: Constructor<RegisterModel>? = null

   override fun toString(): String = buildString(37) {
         append("GeneratedJsonAdapter(").append("RegisterModel").append(')')
      }

   override fun fromJson(reader: JsonReader): RegisterModel {
      var mobile: String? = null
      var password: String? = null
      var smsCode: String? = null
      var nickName: String? = null
      // Bits 0 to 3 stand for mobile, password, smsCode and nickName. A bit still set at the end
      // makes the constructor use that field's default.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            0 -> {
               mobile = stringAdapter.fromJson(reader)
                  ?: throw unexpectedNull("mobile", "mobile", reader)
               mask = mask and (1 shl 0).inv()
            }
            1 -> {
               password = stringAdapter.fromJson(reader)
                  ?: throw unexpectedNull("password", "password", reader)
               mask = mask and (1 shl 1).inv()
            }
            2 -> {
               // Here smscode goes through the non-null adapter, so a JSON null throws instead of
               // being kept as in PasswordModelJsonAdapter.
               smsCode = stringAdapter.fromJson(reader)
                  ?: throw unexpectedNull("smsCode", "smscode", reader)
               mask = mask and (1 shl 2).inv()
            }
            3 -> {
               nickName = stringAdapter.fromJson(reader)
                  ?: throw unexpectedNull("nickName", "nickname", reader)
               mask = mask and (1 shl 3).inv()
            }
            -1 -> {
               // Unknown keys are skipped together with their values.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // 0xfffffff0 is -16, meaning all four bits are cleared. Without a nickname key the mask is
      // -1 & ~1 & ~2 & ~4 = -8, so the reflective path runs and nickName becomes "".
      val result: RegisterModel = if (mask == 0xfffffff0.toInt()) {
         RegisterModel(
            mobile = mobile as String,
            password = password as String,
            smsCode = smsCode as String,
            nickName = nickName as String
         )
      } else {
         // The type list must match RegisterModel's four String parameters, followed by the Int
         // mask and the marker. The constructor is looked up once, then reused.
         val localConstructor: Constructor<RegisterModel> = this.constructorRef ?:
         RegisterModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
             String::class.java, String::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
         // Null locals for absent keys are passed but ignored, since their mask bits select the
         // defaults. The trailing null fills the marker slot.
         localConstructor.newInstance(
             mobile,
            password,
            smsCode,
            nickName,
            mask,
             null
         )
      }
      return result
   }

   override fun toJson(writer: JsonWriter, value: RegisterModel?) {
      // Null values are refused; wrap the adapter with nullSafe to write them.
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // All four keys are always written, since the fields are non-null.
      writer.beginObject()
      writer.name("mobile")
      stringAdapter.toJson(writer, value.mobile)
      writer.name("password")
      stringAdapter.toJson(writer, value.password)
      writer.name("smscode")
      stringAdapter.toJson(writer, value.smsCode)
      writer.name("nickname")
      stringAdapter.toJson(writer, value.nickName)
      writer.endObject()
   }
}
