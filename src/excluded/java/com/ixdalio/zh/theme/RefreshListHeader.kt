/*
 * Fills the inherited text fields of a header view with one phrase drawn at random from a fixed
 * list that all instances share.
 */
package com.ixdalio.zh.theme

import android.content.Context
import android.util.AttributeSet
import e.e.a.b.c.a

class RefreshListHeader(
    context: Context,
    attrs: AttributeSet?
) : a(context, attrs) {

  // Shuffles the phrase list and shows its first entry in every header state.
  fun pickRandomPhrase() {
    // The in-place reorder changes the array for every instance; each of the 20 entries has a
    // one-in-20 chance of landing at index 0.
    PHRASES.shuffle()
    val phrase = PHRASES[0]
    I = phrase
    J = phrase
    K = phrase
    L = phrase
    M = ""
    N = phrase
    O = phrase
    P = phrase
  }

  private companion object {
    private val PHRASES = arrayOf(
        "少年易学老难成", "一寸光阴不可轻", "拳不离手，曲不离口", "带奋斗一起飞", "相信.未来不止是未知~", "努力才是硬道理",
        "天空越黑，星星越亮", "学习是人类进步的阶梯", "学如逆水行舟",
        "蓄势待发，有备无患", "把握机会，拥抱成功", "读书使人明辩", "书香更能致远", "一分耕耘，一分收获",
        "才华是血汗的结晶", "读书千遍，其义自见", "没有比脚更长的路", "没有比人更高的山", "水滴集多成大海",
        "聪明在于勤奋"
    )
  }
}
