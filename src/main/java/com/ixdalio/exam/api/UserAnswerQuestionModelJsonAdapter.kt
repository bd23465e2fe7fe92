/*
 * Converts UserAnswerQuestionModel to and from JSON with Moshi, mapping questionId to id and
 * answer to userAnswer. fromJson tracks the keys it finds in a two-bit mask and falls back to the
 * defaults constructor for any that are missing; toJson always writes both keys.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserAnswerQuestionModelJsonAdapter(moshi: Moshi) : JsonAdapter<UserAnswerQuestionModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "userAnswer")

  /**
   * One String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionId")

  @Volatile
  private var constructorRef: Constructor<UserAnswerQuestionModel>? = null

  override fun fromJson(reader: JsonReader): UserAnswerQuestionModel {
    var questionId: String? = null
    var answer: String? = null
    // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either key throws instead of becoming an empty string.
          questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId",
              "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer",
              "userAnswer", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both keys were read. With only id present, mask0 is
    // -2 and the reflective constructor defaults answer to an empty string.
    if (mask0 == -4) {
      return UserAnswerQuestionModel(
          questionId = questionId as String,
          answer = answer as String
      )
    }
    // Resolved once and cached; takes both strings, the mask and a marker.
    val localConstructor: Constructor<UserAnswerQuestionModel> = this.constructorRef
        ?: UserAnswerQuestionModel::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(questionId, answer, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: UserAnswerQuestionModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys match the @Json names, so output read back through fromJson takes the direct
    // constructor path.
    writer.name("id")
    stringAdapter.toJson(writer, value.questionId)
    writer.name("userAnswer")
    stringAdapter.toJson(writer, value.answer)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(45)
    stringBuilder.append("GeneratedJsonAdapter(").append("UserAnswerQuestionModel").append(')')
    return stringBuilder.toString()
  }
}
