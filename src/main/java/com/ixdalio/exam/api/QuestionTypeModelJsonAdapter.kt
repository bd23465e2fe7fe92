/*
 * Converts QuestionTypeModel to and from JSON with Moshi, reading the six keys description,
 * questions, score, totalNumbers, totalScores and type. Field adapters are obtained once from the
 * Moshi instance at construction. fromJson records in a bitmask which keys were present and picks
 * a constructor from it: when every key was read the model is built directly, otherwise a cached
 * reflective constructor fills the missing ones with their Kotlin defaults. toJson always writes
 * all six keys in the same order.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionTypeModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionTypeModel>() {
  /**
   * Option indexes 0 to 5 follow this key order and match the cases in fromJson's when block;
   * reordering one without the other sends values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "questions",
      "score", "totalNumbers", "totalScores", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val questionsAdapter: JsonAdapter<List<QuestionModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionModel::class.java),
      emptySet(), "questions")

  /**
   * Used for both score and totalScores.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "score")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "totalNumbers")

  private val questionTypeAdapter: JsonAdapter<QuestionType> = moshi.adapter(QuestionType::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<QuestionTypeModel>? = null

  override fun fromJson(reader: JsonReader): QuestionTypeModel {
    var description: String? = null
    var questions: List<QuestionModel>? = null
    var score: Double = 0.0
    var totalNumbers: Int = 0
    var totalScores: Double = 0.0
    var type: QuestionType? = null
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
          // An explicit JSON null is rejected with an error naming the property and the key,
          // rather than falling back to a default.
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          questions = questionsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questions", "questions", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          totalNumbers = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalNumbers", "totalNumbers", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          totalScores = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("totalScores", "totalScores", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          type = questionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // -64 is -1 with the low six bits cleared, meaning all six keys were read, so the casts below
    // see assigned values. If score is missing, its 4 bit stays set, mask0 is -60 and the
    // reflective path runs.
    if (mask0 == -64) {
      return QuestionTypeModel(
          description = description as String,
          questions = questions as List<QuestionModel>,
          score = score,
          totalNumbers = totalNumbers,
          totalScores = totalScores,
          type = type as QuestionType
      )
    }
    // The Kotlin defaults constructor takes the six values, the mask and a marker; each set mask
    // bit tells it to use that property's default instead of the passed zero or null.
    val localConstructor: Constructor<QuestionTypeModel> = this.constructorRef
        ?: QuestionTypeModel::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Double::class.javaPrimitiveType, QuestionType::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(description, questions, score, totalNumbers, totalScores,
        type, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: QuestionTypeModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("questions")
    questionsAdapter.toJson(writer, value.questions)
    writer.name("score")
    doubleAdapter.toJson(writer, value.score)
    writer.name("totalNumbers")
    intAdapter.toJson(writer, value.totalNumbers)
    writer.name("totalScores")
    doubleAdapter.toJson(writer, value.totalScores)
    writer.name("type")
    questionTypeAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  override fun toString(): String {
    val stringBuilder = StringBuilder(39)
    stringBuilder.append("GeneratedJsonAdapter(").append("QuestionTypeModel").append(')')
    return stringBuilder.toString()
  }
}
