package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SectionBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SectionBean>() {
  /**
   * The index of each name here is the branch number in fromJson and the bit cleared in mask0, so
   * reordering breaks both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "id", "lastLearnTime",
      "name", "sort", "startTime", "studyStatus", "studyTime", "studyTimeHHmmss", "totalTime",
      "totalTimeHHmmss", "video")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "duration")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sort")

  @Volatile
  private var constructorRef: Constructor<SectionBean>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SectionBean").append(')')
    }

  public override fun fromJson(reader: JsonReader): SectionBean {
    // Primitive fields start at their defaults so that the defaults constructor always gets a
    // non-null value to unbox.
    var duration: Double? = 0.0
    var id: String? = null
    var lastLearnTime: String? = null
    var name: String? = null
    var sort: Int? = 0
    var startTime: String? = null
    var studyStatus: String? = null
    var studyTime: Double? = 0.0
    var studyTimeHHmmss: String? = null
    var totalTime: Double? = 0.0
    var totalTimeHHmmss: String? = null
    var video: String? = null
    // All twelve low bits start set; each field read clears its own bit, for example "sort" at
    // index 4 clears 0x10.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // duration was declared non-null, so fail if the adapter returns null.
          duration = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // id was declared non-null, so fail if the adapter returns null.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Index 1 clears bit 1 (0x2); bit n is always the field at index n in options.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // lastLearnTime was declared non-null, so fail if the adapter returns null.
          lastLearnTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastLearnTime",
              "lastLearnTime", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // name was declared non-null, so fail if the adapter returns null.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // sort was declared non-null, so fail if the adapter returns null.
          sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // startTime was declared non-null, so fail if the adapter returns null.
          startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          // studyStatus was declared non-null, so fail if the adapter returns null.
          studyStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyStatus",
              "studyStatus", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          // studyTime was declared non-null, so fail if the adapter returns null.
          studyTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyTime",
              "studyTime", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // studyTimeHHmmss was declared non-null, so fail if the adapter returns null.
          studyTimeHHmmss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyTimeHHmmss",
              "studyTimeHHmmss", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // totalTime was declared non-null, so fail if the adapter returns null.
          totalTime = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalTime",
              "totalTime", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // totalTimeHHmmss was declared non-null, so fail if the adapter returns null.
          totalTimeHHmmss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalTimeHHmmss",
              "totalTimeHHmmss", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // video was declared non-null, so fail if the adapter returns null.
          video = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 means all twelve bits were cleared, so every field came from the JSON and no
    // default is needed.
    if (mask0 == 0xfffff000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SectionBean(
          duration = duration!!,
          id = id!!,
          lastLearnTime = lastLearnTime!!,
          name = name!!,
          sort = sort!!,
          startTime = startTime!!,
          studyStatus = studyStatus!!,
          studyTime = studyTime!!,
          studyTimeHHmmss = studyTimeHHmmss!!,
          totalTime = totalTime!!,
          totalTimeHHmmss = totalTimeHHmmss!!,
          video = video!!
      )
    } else {
      // When some field was missing, the synthetic constructor applies defaults for the bits still
      // set; its parameter types must follow the declaration order of the data class.
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      return (this.constructorRef ?: SectionBean::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Double::class.javaPrimitiveType, String::class.java, Double::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }).newInstance(
          /* duration = */ duration,
          /* id = */ id,
          /* lastLearnTime = */ lastLearnTime,
          /* name = */ name,
          /* sort = */ sort,
          /* startTime = */ startTime,
          /* studyStatus = */ studyStatus,
          /* studyTime = */ studyTime,
          /* studyTimeHHmmss = */ studyTimeHHmmss,
          /* totalTime = */ totalTime,
          /* totalTimeHHmmss = */ totalTimeHHmmss,
          /* video = */ video,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * Every field is written, defaults included, so the output always has all twelve keys.
   */
  public override fun toJson(writer: JsonWriter, value: SectionBean?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    doubleAdapter.toJson(writer, value.duration)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("lastLearnTime")
    stringAdapter.toJson(writer, value.lastLearnTime)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("sort")
    intAdapter.toJson(writer, value.sort)
    writer.name("startTime")
    stringAdapter.toJson(writer, value.startTime)
    writer.name("studyStatus")
    stringAdapter.toJson(writer, value.studyStatus)
    writer.name("studyTime")
    doubleAdapter.toJson(writer, value.studyTime)
    writer.name("studyTimeHHmmss")
    stringAdapter.toJson(writer, value.studyTimeHHmmss)
    writer.name("totalTime")
    doubleAdapter.toJson(writer, value.totalTime)
    writer.name("totalTimeHHmmss")
    stringAdapter.toJson(writer, value.totalTimeHHmmss)
    writer.name("video")
    stringAdapter.toJson(writer, value.video)
    writer.endObject()
  }
}
