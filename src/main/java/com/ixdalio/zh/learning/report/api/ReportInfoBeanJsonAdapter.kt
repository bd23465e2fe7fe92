/*
 * Converts a ReportInfoBean to and from a JSON object with nine keys, using Moshi adapters fetched
 * once from the Moshi instance for strings, integers, string lists and ReportDayInfoBean lists.
 * Reading matches each key against a fixed option table, stores the value in a local and clears
 * one mask bit per key seen. When all nine keys were seen, it calls the constructor directly.
 * Otherwise it calls the Kotlin defaults constructor with the mask, so missing fields take their
 * declared defaults; that constructor is found by reflection on first need and cached. Writing
 * emits every field in a fixed order.
 */
package com.ixdalio.zh.learning.report.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReportInfoBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ReportInfoBean>() {
  /**
   * The order of these names fixes the indices that selectName returns in fromJson, so index 0 is
   * endDate and index 8 is userStudyRecords; reordering them means renumbering the when branches
   * and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endDate", "goodsNames", "id",
      "keyword", "sectionCount", "startDate", "studyTime", "userId", "userStudyRecords")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "endDate")

  private val goodsNamesAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "goodsNames")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val userStudyRecordsAdapter: JsonAdapter<List<ReportDayInfoBean>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReportDayInfoBean::class.java),
      emptySet(), "userStudyRecords")

  /**
   * Holds the cached defaults constructor, and is volatile so a reference written by one thread is
   * seen by others; concurrent first reads may each look it up, and either result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ReportInfoBean>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReportInfoBean").append(')') }

  override fun fromJson(reader: JsonReader): ReportInfoBean {
    reader.beginObject()

    var endDate: String? = null
    var goodsNames: List<String>? = null
    // The integer locals start at 0 rather than null so the defaults constructor gets a value for
    // its primitive parameters; that value is ignored while the field's mask bit is still set.
    var id: Int? = 0
    var keyword: Int? = 0
    var sectionCount: Int? = 0
    var startDate: String? = null
    var studyTime: Int? = 0
    var userId: String? = null
    var userStudyRecords: List<ReportDayInfoBean>? = null
    // Bit n stays 1 until the key at option index n is read; for example, reading only endDate and
    // id clears bits 0 and 2, which leaves 0xfffffffa.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is consumed together with its value, so the reader stays positioned on
          // the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a known key throws instead of falling back to the default,
          // and every branch below does the same.
          endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
              "endDate", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          goodsNames = goodsNamesAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("goodsNames", "goodsNames", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          keyword = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
              "keyword", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sectionCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sectionCount", "sectionCount", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          startDate = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("startDate", "startDate", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          studyTime = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("studyTime", "studyTime", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "userId", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          userStudyRecords = userStudyRecordsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userStudyRecords", "userStudyRecords", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with its low nine bits cleared, meaning every key appeared; a repeated key
    // clears the same bit again, and its later value wins.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ReportInfoBean(
          endDate = endDate as String,
          goodsNames = goodsNames as List<String>,
          id = id!!,
          keyword = keyword!!,
          sectionCount = sectionCount!!,
          startDate = startDate as String,
          studyTime = studyTime!!,
          userId = userId as String,
          userStudyRecords = userStudyRecords as List<ReportDayInfoBean>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          ReportInfoBean::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          Int::class.java, Int::class.java, Int::class.java, String::class.java, Int::class.java,
          String::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The trailing mask tells the constructor which parameters to replace with their defaults,
      // and the final null fills the marker parameter.
      localConstructor.newInstance(
          endDate,
          goodsNames,
          id,
          keyword,
          sectionCount,
          startDate,
          studyTime,
          userId,
          userStudyRecords,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportInfoBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All nine keys are written on every call, even when their values equal the defaults.
    writer.beginObject()
    writer.name("endDate")
    stringAdapter.toJson(writer, value_.endDate)
    writer.name("goodsNames")
    goodsNamesAdapter.toJson(writer, value_.goodsNames)
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("keyword")
    intAdapter.toJson(writer, value_.keyword)
    writer.name("sectionCount")
    intAdapter.toJson(writer, value_.sectionCount)
    writer.name("startDate")
    stringAdapter.toJson(writer, value_.startDate)
    writer.name("studyTime")
    intAdapter.toJson(writer, value_.studyTime)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("userStudyRecords")
    userStudyRecordsAdapter.toJson(writer, value_.userStudyRecords)
    writer.endObject()
  }
}
