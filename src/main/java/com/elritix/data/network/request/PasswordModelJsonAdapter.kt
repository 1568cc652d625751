/*
 * Converts PasswordModel to and from a JSON object with the keys "mobile", "password" and
 * "smscode". fromJson reads the keys in any order into locals and records in a bit mask which ones
 * it saw. It then builds the model with the plain constructor when all three were present.
 * Otherwise it uses Kotlin's synthetic default-argument constructor, found by reflection and
 * cached in constructorRef. toJson writes the three keys back in a fixed order.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class PasswordModelJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordModel>() {

   /**
    * selectName returns the index of a name in this list, so the when branches 0, 1 and 2 depend
    * on this exact order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("mobile", "password", "smscode")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mobile")

   /**
    * A separate nullable adapter lets a JSON null for smscode through instead of throwing, as the
    * non-null adapter does for mobile and password.
    */
   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "smsCode")

   /**
    * Holds the reflective constructor after the first partial object is read. Concurrent first
    * calls may each look it up, and whichever writes last is kept.
    */
   @Volatile
   private var constructorRef: Constructor<PasswordModel>? = null

   override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PasswordModel").append(')')
   }

   override fun fromJson(reader: JsonReader): PasswordModel {
      var mobile: String? = null
      var password: String? = null
      var smsCode: String? = null
      // The mask starts with every bit set, and reading key i clears bit i. In the synthetic
      // constructor, a bit still set means the parameter's default is used.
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
               // An explicit null still clears bit 2, so the model gets null rather than the
               // parameter's default.
               smsCode = nullableStringAdapter.fromJson(reader)
               mask = mask and (1 shl 2).inv()
            }
            -1 -> {
               // Keys not in options are skipped along with their values, so unknown fields never
               // fail parsing.
               reader.skipName()
               reader.skipValue()
            }
         }
      }
      reader.endObject()
      // 0xfffffff8 is -8, meaning all three low bits are cleared and every key appeared. For
      // example, reading only mobile and password gives -1 & ~1 & ~2 = -4, so the else branch runs
      // with bit 2 still set.
      val result: PasswordModel = if (mask == 0xfffffff8.toInt()) {
         PasswordModel(
            mobile = mobile as String,
            password = password as String,
            smsCode = smsCode
         )
      } else {
         val localConstructor: Constructor<PasswordModel> = this.constructorRef ?:
         PasswordModel::class.java.getDeclaredConstructor(
             String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
         // The trailing null fills the DefaultConstructorMarker slot. Null locals for absent keys
         // are passed too, but their set mask bits make the constructor use defaults instead.
         localConstructor.newInstance(
             mobile,
            password,
            smsCode,
            mask,
             null
         )
      }
      return result
   }

   override fun toJson(writer: JsonWriter, value: PasswordModel?) {
      if (value == null) {
         // Passing null throws here; a caller that needs to write null must use the nullSafe
         // wrapper.
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("mobile")
      stringAdapter.toJson(writer, value.mobile)
      writer.name("password")
      stringAdapter.toJson(writer, value.password)
      writer.name("smscode")
      // Whether a null smsCode comes out as "smscode": null or is left out depends on the writer's
      // serializeNulls setting.
      nullableStringAdapter.toJson(writer, value.smsCode)
      writer.endObject()
   }
}
