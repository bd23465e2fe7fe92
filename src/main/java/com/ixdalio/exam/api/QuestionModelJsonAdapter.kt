/*
 * Converts QuestionModel to and from JSON objects with Moshi, handing each property to a per-type
 * adapter that is resolved once in the constructor. fromJson matches keys against the options
 * table and records in a bitmask which of the thirteen constructor parameters it read. It then
 * builds the model either directly or through the Kotlin defaults constructor, so missing keys get
 * their declared defaults. The two remaining properties, isReadAnalyze and questionNumber, are
 * assigned after construction. toJson writes all fifteen properties in a fixed order.
 */
package com.ixdalio.exam.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionModel>() {

  /**
   * Order matters here: selectName returns the position of a key in this list, and both the when
   * branches in fromJson and the mask bits (bit n for index n, up to 12) depend on that position.
   * A new key therefore has to be appended and given its own branch.
   */
  val options: JsonReader.Options = JsonReader.Options.of(
      "analysis", "answer", "blanksNumber", "checkResult", 
      "choices", "content", "id", "inCollection", 
      "score", "signed", "type", "userAnswer", 
      "userScore", "isReadAnalyze", "questionNumber")

  /**
   * There is one adapter per value type, and every property of that type reuses it for both
   * reading and writing.
   */
  val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(), "analysis")

  val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
      Int::class.java, emptySet(), "blanksNumber")

  val choicesAdapter: JsonAdapter<List<ChoiceModel>> = moshi.adapter<List<ChoiceModel>>(
      Types.newParameterizedType(List::class.java, ChoiceModel::class.java),
      emptySet(), "choices")

  val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(
      Double::class.java, emptySet(), "score")

  val typeAdapter: JsonAdapter<QuestionType> = moshi.adapter<QuestionType>(
      QuestionType::class.java, emptySet(), "type")

  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
      Boolean::class.java, emptySet(), "isReadAnalyze")

  @Volatile
  var constructorRef: Constructor<QuestionModel>? = null

  override fun fromJson(reader: JsonReader): QuestionModel {
    var analysis: String? = null
    var answer: String? = null
    // Int and Double locals start at 0 rather than null so that newInstance can unbox them into
    // primitive parameters when their keys are absent.
    var blanksNumber: Int? = 0
    var checkResult: Int? = 0
    var choices: List<ChoiceModel>? = null
    var content: String? = null
    var id: String? = null
    var inCollection: Int? = 0
    var score: Double? = 0.0
    var signed: Int? = 0
    var type: QuestionType? = null
    var userAnswer: String? = null
    var userScore: String? = null
    // Left null so that an absent key keeps whatever value the constructed model already holds.
    var isReadAnalyze: Boolean? = null
    var questionNumber: Int? = null
    // Starts with all 32 bits set. Each of the first thirteen keys clears its own bit when read
    // (analysis is bit 0, userScore is bit 12), so a bit that is still set marks a parameter that
    // should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a known key throws through unexpectedNull instead of being treated
          // like an absent key.
          analysis = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analysis", 
              "analysis", reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          answer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer", 
              reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          blanksNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blanksNumber", 
              "blanksNumber", reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          checkResult = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkResult", 
              "checkResult", reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        4 -> {
          choices = choicesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("choices", 
              "choices", reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
        5 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", 
              "content", reader)
          mask0 = mask0 and 0x0000_0020.inv()
        }
        6 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x0000_0040.inv()
        }
        7 -> {
          inCollection = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inCollection", 
              "inCollection", reader)
          mask0 = mask0 and 0x0000_0080.inv()
        }
        8 -> {
          score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", 
              reader)
          mask0 = mask0 and 0x0000_0100.inv()
        }
        9 -> {
          signed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signed", "signed", 
              reader)
          mask0 = mask0 and 0x0000_0200.inv()
        }
        10 -> {
          type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x0000_0400.inv()
        }
        11 -> {
          userAnswer = stringAdapter.fromJson(reader) ?: 
              throw Util.unexpectedNull("userAnswer", "userAnswer", reader)
          mask0 = mask0 and 0x0000_0800.inv()
        }
        12 -> {
          userScore = stringAdapter.fromJson(reader) ?: 
              throw Util.unexpectedNull("userScore", "userScore", reader)
          mask0 = mask0 and 0x0000_1000.inv()
        }
        // These two keys touch no mask bit because they are not constructor parameters; they are
        // set on the result after construction.
        13 -> isReadAnalyze = booleanAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("isReadAnalyze", "isReadAnalyze", reader)
        14 -> questionNumber = intAdapter.fromJson(reader) ?: 
            throw Util.unexpectedNull("questionNumber", "questionNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff_e000 is -1 with bits 0 to 12 cleared, which means every constructor key was present.
    // For example, a body containing only analysis and id leaves mask0 at 0xffff_ffbe, so the
    // reflective branch runs and the other eleven parameters take their defaults.
    @Suppress("UNCHECKED_CAST") val result = if (mask0 == 0xffff_e000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      QuestionModel(
          analysis = analysis as String,
          answer = answer as String,
          blanksNumber = blanksNumber as Int,
          checkResult = checkResult as Int,
          choices = choices as List<ChoiceModel>,
          content = content as String,
          id = id as String,
          inCollection = inCollection as Int,
          score = score as Double,
          signed = signed as Int,
          type = type as QuestionType,
          userAnswer = userAnswer as String,
          userScore = userScore as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<QuestionModel> = this.constructorRef ?:
          QuestionModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, QuestionType::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes the thirteen values, then the mask, then a
      // DefaultConstructorMarker slot that is passed as null, and it uses the default for every
      // parameter whose bit is still set. The lookup just above runs only while constructorRef is
      // empty.
      localConstructor.newInstance(
          analysis,
          answer,
          blanksNumber,
          checkResult,
          choices,
          content,
          id,
          inCollection,
          score,
          signed,
          type,
          userAnswer,
          userScore,
          mask0,
          null
      )
    }
    // The elvis keeps the value from construction when the key was missing, which relies on both
    // properties being assignable on QuestionModel.
    result.isReadAnalyze = isReadAnalyze ?: result.isReadAnalyze
    result.questionNumber = questionNumber ?: result.questionNumber
    return result
  }

  /**
   * A null value throws, so callers that need null output wrap this adapter with nullSafe(). Every
   * property is written, so the output contains all fifteen keys, and values go through the same
   * adapters that fromJson uses.
   */
  override fun toJson(writer: JsonWriter, value: QuestionModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("analysis")
    stringAdapter.toJson(writer, value.analysis)
    writer.name("answer")
    stringAdapter.toJson(writer, value.answer)
    writer.name("blanksNumber")
    intAdapter.toJson(writer, value.blanksNumber)
    writer.name("checkResult")
    intAdapter.toJson(writer, value.checkResult)
    writer.name("choices")
    choicesAdapter.toJson(writer, value.choices)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("inCollection")
    intAdapter.toJson(writer, value.inCollection)
    writer.name("score")
    doubleAdapter.toJson(writer, value.score)
    writer.name("signed")
    intAdapter.toJson(writer, value.signed)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("userAnswer")
    stringAdapter.toJson(writer, value.userAnswer)
    writer.name("userScore")
    stringAdapter.toJson(writer, value.userScore)
    writer.name("isReadAnalyze")
    booleanAdapter.toJson(writer, value.isReadAnalyze)
    writer.name("questionNumber")
    intAdapter.toJson(writer, value.questionNumber)
    writer.endObject()
  }

  /**
   * The capacity of 35 is the exact length of "GeneratedJsonAdapter(QuestionModel)": 21 + 13 + 1
   * characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("QuestionModel").append(')')
    }
}
