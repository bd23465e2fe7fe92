/*
 * Converts SmsCaptcha to and from a JSON object with one string field, smsCodeKey. fromJson reads
 * the field into a local and records in mask0 whether it was seen. It then builds the object
 * directly, or through a cached reflective constructor that fills in the default. toJson writes
 * the single field back.
 */
package com.ixdalio.user.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class SmsCaptchaJsonAdapter(moshi: Moshi) : JsonAdapter<SmsCaptcha>() {
  /**
   * Name order fixes the indices selectName returns, so index 0 must stay smsCodeKey.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("smsCodeKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "smsCodeKey")

  /**
   * Looked up lazily the first time the defaults path runs. Concurrent callers may at worst look
   * it up more than once and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SmsCaptcha>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SmsCaptcha").append(')')
    }

  override fun fromJson(reader: JsonReader): SmsCaptcha {
    var smsCodeKey: String? = null
    // A set bit means that parameter takes its default. It starts with every bit set, and clearing
    // bit 0 marks smsCodeKey as read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // smsCodeKey
          smsCodeKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsCodeKey",
              "smsCodeKey", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when bit 0 was cleared, so smsCodeKey was read as non-null and the cast
    // succeeds. For {} mask0 stays -1 and the reflective path runs.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SmsCaptcha(
          smsCodeKey = smsCodeKey as String
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SmsCaptcha> = this.constructorRef ?: 
          SmsCaptcha::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With bit 0 still set, the constructor ignores the null smsCodeKey and uses its default.
      localConstructor.newInstance(
          smsCodeKey,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SmsCaptcha?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("smsCodeKey")
    stringAdapter.toJson(writer, value.smsCodeKey)
    writer.endObject()
  }
}
