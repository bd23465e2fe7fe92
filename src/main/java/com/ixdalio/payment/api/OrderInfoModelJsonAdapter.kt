/*
 * Parses and writes the JSON form of OrderInfoModel with Moshi, mapping twelve JSON names onto the
 * model's properties through one shared set of delegate adapters. fromJson walks the object once
 * and matches each name against options by index. It stores the value and clears that field's bit
 * in a presence mask. After the object ends, the mask decides between the plain constructor and a
 * reflective defaults constructor, which is looked up once and cached in constructorRef. toJson
 * writes every property back under the same names, in the same order.
 */
package com.ixdalio.payment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<OrderInfoModel>() {

  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * without renumbering the branches would route values into the wrong variables; names are
   * matched exactly as written, including createdTimetamp.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "orderNo", "no", "amount",
      "createdTimetamp", "created_at", "payTime", "payType", "refundTime", "status", "statusName",
      "items")

  /**
   * One String adapter is reused for all nine string fields; the trailing name argument is what
   * Moshi uses when reporting problems with this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderId")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "amount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createdTimestamp")

  private val orderStatusAdapter: JsonAdapter<OrderStatus> =
      moshi.adapter(OrderStatus::class.java, emptySet(), "statusCode")

  private val courseListAdapter: JsonAdapter<List<OrderCourseModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderCourseModel::class.java),
      emptySet(), "courseList")

  override fun fromJson(reader: JsonReader): OrderInfoModel {
    var orderId: String? = null
    var _orderNo1: String? = null
    var _orderNo2: String? = null
    // amount and createdTimestamp start at zero rather than null because they are passed by
    // reflection to primitive double and long constructor parameters, where null could not be
    // unboxed; their mask bit still tells the constructor to use its own default.
    var amount: Double? = 0.0
    var createdTimestamp: Long? = 0L
    var createdTime: String? = null
    var payTime: String? = null
    var payType: String? = null
    var refundTime: String? = null
    var statusCode: OrderStatus? = null
    var statusName: String? = null
    var courseList: List<OrderCourseModel>? = null
    // Every bit starts set, and reading option i clears bit i, so only the low twelve bits change;
    // a body holding just id and amount clears bits 0 and 3, leaving the low bits 1111 1111 0110.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null under any known name throws instead of falling back to a default; only a
          // missing name leaves the default in play.
          orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "id",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          _orderNo1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_orderNo1",
              "orderNo", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          _orderNo2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_orderNo2", "no",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          amount = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          createdTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "createdTimestamp", "createdTimetamp", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          createdTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdTime",
              "created_at", reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          payTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payTime", "payTime",
              reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          payType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payType",
              "payType", reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          refundTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refundTime",
              "refundTime", reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          statusCode = orderStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCode",
              "status", reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          statusName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusName",
              "statusName", reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          courseList = courseListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseList",
              "items", reader)
          mask0 = mask0 and 2048.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 means all twelve low bits were cleared, so every name appeared, each variable
    // holds a parsed non-null value, and the casts match the constructor's types.
    return if (mask0 == 0xfffff000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      OrderInfoModel(
          orderId as String,
          _orderNo1 as String,
          _orderNo2 as String,
          amount as Double,
          createdTimestamp as Long,
          createdTime as String,
          payTime as String,
          payType as String,
          refundTime as String,
          statusCode as OrderStatus,
          statusName as String,
          courseList as List<OrderCourseModel>
      )
    } else {
      // When some names were missing, the Kotlin defaults constructor is used: it takes the twelve
      // values, then the int mask whose set bits mark parameters to replace with defaults, then a
      // marker argument passed as null.
      val constructorRef = this.constructorRef ?:
          OrderInfoModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Double::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, OrderStatus::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      constructorRef.newInstance(
          orderId,
          _orderNo1,
          _orderNo2,
          amount,
          createdTimestamp,
          createdTime,
          payTime,
          payType,
          refundTime,
          statusCode,
          statusName,
          courseList,
          mask0,
          null
      )
    }
  }

  /**
   * Volatile so a constructor cached by one thread is seen by others; two threads racing on the
   * first lookup each store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<OrderInfoModel>? = null

  /**
   * Writing a null model throws rather than emitting JSON null; every property is written, so
   * names missing from the input reappear on output with whatever values the model holds.
   */
  override fun toJson(writer: JsonWriter, model: OrderInfoModel?) {
    if (model == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, model.orderId)
    writer.name("orderNo")
    stringAdapter.toJson(writer, model._orderNo1)
    writer.name("no")
    stringAdapter.toJson(writer, model._orderNo2)
    writer.name("amount")
    doubleAdapter.toJson(writer, model.amount)
    writer.name("createdTimetamp")
    longAdapter.toJson(writer, model.createdTimestamp)
    writer.name("created_at")
    stringAdapter.toJson(writer, model.createdTime)
    writer.name("payTime")
    stringAdapter.toJson(writer, model.payTime)
    writer.name("payType")
    stringAdapter.toJson(writer, model.payType)
    writer.name("refundTime")
    stringAdapter.toJson(writer, model.refundTime)
    writer.name("status")
    orderStatusAdapter.toJson(writer, model.statusCode)
    writer.name("statusName")
    stringAdapter.toJson(writer, model.statusName)
    writer.name("items")
    courseListAdapter.toJson(writer, model.courseList)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OrderInfoModel").append(')')
  }
}
