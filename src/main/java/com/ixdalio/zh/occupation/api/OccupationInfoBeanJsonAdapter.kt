/*
 * Converts OccupationInfoBean to and from a JSON object with twenty named fields, using shared
 * Moshi adapters for the int, long and string values. fromJson matches each key against a fixed
 * option list and stores its value in a local. It also clears that field's bit in a mask. The mask
 * then decides between a direct constructor call and a reflective call to the defaults
 * constructor, whose lookup is cached in a volatile field. toJson writes every field in the same
 * fixed order, and a JSON null for any field, or a null bean passed to toJson, throws instead of
 * producing a value.
 */
package com.ixdalio.zh.occupation.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OccupationInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<OccupationInfoBean>() {
  /**
   * The index of each name here is the branch number selectName returns in fromJson and also the
   * mask bit that branch clears (index n clears 1 shl n), so adding or reordering names means
   * renumbering those branches and bits together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "categoryName",
      "foreground", "foregroundSharedUrl", "gradeDeclaration", "gradeDeclarationSharedUrl", "id",
      "introduction", "introductionPictureUrl", "introductionUrl", "knowledgeGraph",
      "knowledgeGraphSharedUrl", "name", "overviewUrl", "pictureUrl", "professionalStandards",
      "professionalStandardsSharedUrl", "publishTime", "status", "statusName")

  /**
   * One adapter instance serves every field of its type; the name argument only labels the field
   * for Moshi's error reporting.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "categoryId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "categoryName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      kotlin.collections.emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<OccupationInfoBean>? = null

  /**
   * Reads one JSON object; keys may come in any order, a repeated key overwrites the earlier
   * value, and an absent key leaves its bit set so the constructor falls back to the declared
   * default.
   */
  override fun fromJson(reader: JsonReader): OccupationInfoBean {
    // Starts non-null because on the reflective path it is passed to newInstance for a primitive
    // int parameter, which cannot take null; the same holds for id below.
    var categoryId: Int? = 0
    var categoryName: String? = null
    var foreground: String? = null
    var foregroundSharedUrl: String? = null
    var gradeDeclaration: String? = null
    var gradeDeclarationSharedUrl: String? = null
    var id: Long? = 0L
    var introduction: String? = null
    var introductionPictureUrl: String? = null
    var introductionUrl: String? = null
    var knowledgeGraph: String? = null
    var knowledgeGraphSharedUrl: String? = null
    var name: String? = null
    var overviewUrl: String? = null
    var pictureUrl: String? = null
    var professionalStandards: String? = null
    var professionalStandardsSharedUrl: String? = null
    var publishTime: String? = null
    var status: String? = null
    var statusName: String? = null
    reader.beginObject()
    // All 32 bits start set; each field that is read clears its own bit, so a set bit among the
    // low 20 marks a parameter that should take its default.
    var mask0 = -1
    while (reader.hasNext()) {
      // selectName returns the position of the key in options, or -1 when the key is not listed.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the whole value, including nested objects or arrays, so unknown keys are ignored
          // without breaking the parse.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with a JsonDataException naming the field and path,
          // even though an absent key is allowed; every branch below follows the same rule.
          categoryId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
              "categoryId", reader)
          // Clears bit 0 (0x01); field n clears 1 shl n, so statusName at index 19 clears 0x80000.
          mask0 = mask0 and (0x01).inv()
        }
        1 -> {
          categoryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryName",
              "categoryName", reader)
          mask0 = mask0 and (0x02).inv()
        }
        2 -> {
          foreground = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreground",
              "foreground", reader)
          mask0 = mask0 and (0x04).inv()
        }
        3 -> {
          foregroundSharedUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("foregroundSharedUrl", "foregroundSharedUrl", reader)
          mask0 = mask0 and (0x08).inv()
        }
        4 -> {
          gradeDeclaration = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("gradeDeclaration", "gradeDeclaration", reader)
          mask0 = mask0 and (0x10).inv()
        }
        5 -> {
          gradeDeclarationSharedUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("gradeDeclarationSharedUrl", "gradeDeclarationSharedUrl", reader)
          mask0 = mask0 and (0x20).inv()
        }
        6 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (0x40).inv()
        }
        7 -> {
          introduction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("introduction",
              "introduction", reader)
          mask0 = mask0 and (0x80).inv()
        }
        8 -> {
          introductionPictureUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("introductionPictureUrl", "introductionPictureUrl", reader)
          mask0 = mask0 and (0x100).inv()
        }
        9 -> {
          introductionUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("introductionUrl", "introductionUrl", reader)
          mask0 = mask0 and (0x200).inv()
        }
        10 -> {
          knowledgeGraph = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("knowledgeGraph",
              "knowledgeGraph", reader)
          mask0 = mask0 and (0x400).inv()
        }
        11 -> {
          knowledgeGraphSharedUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("knowledgeGraphSharedUrl", "knowledgeGraphSharedUrl", reader)
          mask0 = mask0 and (0x800).inv()
        }
        12 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (0x1000).inv()
        }
        13 -> {
          overviewUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overviewUrl",
              "overviewUrl", reader)
          mask0 = mask0 and (0x2000).inv()
        }
        14 -> {
          pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl",
              "pictureUrl", reader)
          mask0 = mask0 and (0x4000).inv()
        }
        15 -> {
          professionalStandards = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("professionalStandards", "professionalStandards", reader)
          mask0 = mask0 and (0x8000).inv()
        }
        16 -> {
          professionalStandardsSharedUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("professionalStandardsSharedUrl", "professionalStandardsSharedUrl",
                  reader)
          mask0 = mask0 and (0x10000).inv()
        }
        17 -> {
          publishTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime",
              "publishTime", reader)
          mask0 = mask0 and (0x20000).inv()
        }
        18 -> {
          status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (0x40000).inv()
        }
        19 -> {
          statusName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusName",
              "statusName", reader)
          mask0 = mask0 and (0x80000).inv()
        }
      }
    }
    reader.endObject()
    // 0xfff00000 has only bits 20–31 set, meaning all twenty field bits were cleared, so every
    // local holds a read value and the !! assertions cannot fail. Example: a payload missing only
    // name leaves bit 0x1000 set, the test fails, and the reflective path supplies the default
    // name.
    if (mask0 == 0xfff00000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return OccupationInfoBean(
          categoryId = categoryId!!,
          categoryName = categoryName!!,
          foreground = foreground!!,
          foregroundSharedUrl = foregroundSharedUrl!!,
          gradeDeclaration = gradeDeclaration!!,
          gradeDeclarationSharedUrl = gradeDeclarationSharedUrl!!,
          id = id!!,
          introduction = introduction!!,
          introductionPictureUrl = introductionPictureUrl!!,
          introductionUrl = introductionUrl!!,
          knowledgeGraph = knowledgeGraph!!,
          knowledgeGraphSharedUrl = knowledgeGraphSharedUrl!!,
          name = name!!,
          overviewUrl = overviewUrl!!,
          pictureUrl = pictureUrl!!,
          professionalStandards = professionalStandards!!,
          professionalStandardsSharedUrl = professionalStandardsSharedUrl!!,
          publishTime = publishTime!!,
          status = status!!,
          statusName = statusName!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OccupationInfoBean> = this.constructorRef ?:
          OccupationInfoBean::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order and must match the type list in the lookup
      // above, then the mask telling the constructor which parameters to replace with defaults,
      // then null for the marker parameter. Example: with only id and name present, mask0 = -1 and
      // ~0x40 and ~0x1000 = 0xFFFFEFBF, so the other eighteen parameters take their defaults.
      return localConstructor.newInstance(
          categoryId,
          categoryName,
          foreground,
          foregroundSharedUrl,
          gradeDeclaration,
          gradeDeclarationSharedUrl,
          id,
          introduction,
          introductionPictureUrl,
          introductionUrl,
          knowledgeGraph,
          knowledgeGraphSharedUrl,
          name,
          overviewUrl,
          pictureUrl,
          professionalStandards,
          professionalStandardsSharedUrl,
          publishTime,
          status,
          statusName,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all twenty keys every time, including values equal to their defaults, in the same order
   * as options.
   */
  override fun toJson(writer: JsonWriter, value_: OccupationInfoBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryId")
    intAdapter.toJson(writer, value_.categoryId)
    writer.name("categoryName")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("foreground")
    stringAdapter.toJson(writer, value_.foreground)
    writer.name("foregroundSharedUrl")
    stringAdapter.toJson(writer, value_.foregroundSharedUrl)
    writer.name("gradeDeclaration")
    stringAdapter.toJson(writer, value_.gradeDeclaration)
    writer.name("gradeDeclarationSharedUrl")
    stringAdapter.toJson(writer, value_.gradeDeclarationSharedUrl)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("introduction")
    stringAdapter.toJson(writer, value_.introduction)
    writer.name("introductionPictureUrl")
    stringAdapter.toJson(writer, value_.introductionPictureUrl)
    writer.name("introductionUrl")
    stringAdapter.toJson(writer, value_.introductionUrl)
    writer.name("knowledgeGraph")
    stringAdapter.toJson(writer, value_.knowledgeGraph)
    writer.name("knowledgeGraphSharedUrl")
    stringAdapter.toJson(writer, value_.knowledgeGraphSharedUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("overviewUrl")
    stringAdapter.toJson(writer, value_.overviewUrl)
    writer.name("pictureUrl")
    stringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("professionalStandards")
    stringAdapter.toJson(writer, value_.professionalStandards)
    writer.name("professionalStandardsSharedUrl")
    stringAdapter.toJson(writer, value_.professionalStandardsSharedUrl)
    writer.name("publishTime")
    stringAdapter.toJson(writer, value_.publishTime)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("statusName")
    stringAdapter.toJson(writer, value_.statusName)
    writer.endObject()
  }

  /**
   * Gives the adapter a readable label naming the bean type it handles.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("OccupationInfoBean").append(')')
    }
}
