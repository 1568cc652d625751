/*
 * Converts NewGenreGroupModel to and from a JSON object with keys item and title. item is decoded
 * as a list of NewGenreItemModel through an adapter Moshi resolves for that list type. fromJson
 * records which keys appeared in mask, then builds the model directly or through the cached
 * reflective defaults constructor.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewGenreGroupModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewGenreGroupModel>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("item", "title")

  public override fun toString(): String = "GeneratedJsonAdapter(NewGenreGroupModel)"

  /**
   * Types.newParameterizedType keeps the element type, so Moshi uses the NewGenreItemModel adapter
   * for each list entry.
   */
  private val listOfNewGenreItemModelAdapter: JsonAdapter<List<NewGenreItemModel>> = moshi.adapter(Types.newParameterizedType(List::class.java, NewGenreItemModel::class.java), setOf(), "item")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "title")

  @Volatile
  private var constructorRef: Constructor<NewGenreGroupModel>? = null

  override fun fromJson(reader: JsonReader): NewGenreGroupModel {
    var item: List<NewGenreItemModel>? = null
    var title: String? = null
    // Bit 0 stands for item and bit 1 for title, and 0xFFFFFFFC means both were read. If title is
    // missing, mask stays 0xFFFFFFFE and the reflective path lets title take its declared default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          item = listOfNewGenreItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("item", "item", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    if (mask == 0xFFFFFFFC.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return NewGenreGroupModel(
        item = item!!,
        title = title!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NewGenreGroupModel> = constructorRef ?: NewGenreGroupModel::class.java.getDeclaredConstructor(List::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // mask tells the constructor which parameters to default, and the null fills the marker
      // slot. A JSON null for item or title throws earlier and never reaches this call.
      return  localConstructor.newInstance(item, title, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NewGenreGroupModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("item")
    listOfNewGenreItemModelAdapter.toJson(writer, value.item)

    writer.name("title")
    stringAdapter.toJson(writer, value.title)

    writer.endObject()
  }
}
