/*
 * Converts between JSON and OccupationCoursesResp using Moshi, covering its own data list and the
 * message and status fields inherited from BaseResp. fromJson builds the object from data alone.
 * It then copies in message and status, since those are not constructor parameters. Only data is
 * tracked in a mask; the inherited fields are tracked by whether their locals stayed null.
 */
package com.ixdalio.course.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * [OccupationCoursesResp] 的 Moshi 适配器。
 *
 * 除子类字段 `data` 外，还读写基类 [BaseResp] 的 message/status 字段。
 * [constructorRef] 缓存反射得到的默认值构造器，使用
 * [Util.DEFAULT_CONSTRUCTOR_MARKER] 兼容默认值字段。
 */
class OccupationCoursesRespJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OccupationCoursesResp>() {

  private val options: JsonReader.Options = JsonReader.Options.of(
      "data",
      "message",
      "status"
  )

  /**
   * Built from a parameterized List type, so each element is converted by Moshi's adapter for
   * CategoryCourseBean.
   */
  private val dataAdapter: JsonAdapter<List<CategoryCourseBean>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java, CategoryCourseBean::class.java),
          emptySet(),
          "data"
      )

  private val messageAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val statusAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<OccupationCoursesResp>? = null

  /**
   * 反序列化 JSON -> [OccupationCoursesResp]。
   *
   * 行为：
   *   1. 读到 `data` 时直接调用单参数主构造器；缺 `data` 时走
   *      DEFAULT_CONSTRUCTOR_MARKER 默认值构造器。
   *   2. 基类字段 `message` / `status` 在构造后单独赋值，未出现时保留原值。
   */
  override fun fromJson(reader: JsonReader): OccupationCoursesResp {
    var dataValue: List<CategoryCourseBean>? = null
    var messageValue: String? = null
    var statusValue: Int? = null
    // Only bit 0 is used, and it stays set while data is absent.
    var dataMask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> { // 未知字段
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          dataValue = dataAdapter.fromJson(reader)
          if (dataValue == null) {
            // A JSON null for data is rejected; only a missing key falls back to the empty list.
            throw unexpectedNull("data_", "data", reader)
          }
          dataMask = dataMask and 1.inv()
        }
        1 -> {
          messageValue = messageAdapter.fromJson(reader)
          if (messageValue == null) {
            throw unexpectedNull("message", "message", reader)
          }
        }
        2 -> {
          statusValue = statusAdapter.fromJson(reader)
          if (statusValue == null) {
            throw unexpectedNull("status", "status", reader)
          }
        }
      }
    }
    reader.endObject()

    // -2 is -1 with bit 0 cleared, meaning data was read. Otherwise the defaults constructor gets
    // mask -1, so data becomes emptyList().
    val resp: OccupationCoursesResp = if (dataMask == -2) {
      OccupationCoursesResp(data = dataValue as List<CategoryCourseBean>)
    } else {
      val localCtor = constructorRef
          ?: run {
            // The signature is the single List parameter, the int mask, then the marker, as in
            // Kotlin's defaults constructor for a one-property class.
            OccupationCoursesResp::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .apply { constructorRef = this }
          }
      localCtor.newInstance(dataValue, dataMask, null)
    }
    // Assigned after construction because these properties are inherited; an absent key keeps
    // whatever value the constructed object already holds.
    resp.message = messageValue ?: resp.message
    resp.status = statusValue ?: resp.status
    return resp
  }

  override fun toJson(writer: JsonWriter, value: OccupationCoursesResp?) {
    // A null bean throws; otherwise all three keys, including the inherited ones, are always
    // written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value.data)
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("status")
    statusAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OccupationCoursesResp)"
}
