/*
 * Converts BindAccountModel to and from a JSON object with one key, "accounts". fromJson tracks in
 * one mask bit whether that key was seen. If it was, the list goes straight to the constructor;
 * otherwise the cached reflected defaults constructor supplies the empty-list default. Unknown
 * keys are skipped, and an explicit null list is rejected.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class BindAccountModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<BindAccountModel>() {
     override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter("); append("BindAccountModel"); append(')') }
    private val options: JsonReader.Options = JsonReader.Options.of("accounts")
     private val listOfAccountListModelAdapter: JsonAdapter<List<AccountListModel>> =
        moshi.adapter<List<AccountListModel>>(Types.newParameterizedType(List::class.java,
        AccountListModel::class.java), emptySet(), "accounts")
     /**
      * Looked up on the first object that lacks "accounts" and reused after that; volatile so
      * other threads see the stored reference.
      */
     @Volatile
    private var constructorRef: Constructor<BindAccountModel>? = null
     override fun fromJson(reader: JsonReader): BindAccountModel {
        var accounts: List<AccountListModel>? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accounts = listOfAccountListModelAdapter.fromJson(reader) ?: throw
                        unexpectedNull("accounts", "accounts", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, meaning "accounts" was read. Example: {} leaves mask at -1,
        // so the defaults constructor runs and accounts becomes an empty list.
        if (mask == -2) {
            // Every parameter with a default was read, so the constructor can be called directly
            return BindAccountModel(accounts = accounts as List<AccountListModel>)
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will set the defaults as well.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef ?: BindAccountModel::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The list is null exactly when bit 0 is still set, so the constructor ignores it and
            // uses the default.
            return localConstructor.newInstance(accounts, mask, null)
        }
    }
     /**
      * Always writes the "accounts" key, even for an empty list; a null model throws unless the
      * adapter is wrapped with nullSafe().
      */
     override fun toJson(writer: JsonWriter, value_: BindAccountModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accounts")
        listOfAccountListModelAdapter.toJson(writer, value_.accounts)
        writer.endObject()
    }
}
