/*
 * Fills in a y_2 style: a rebuilds it attribute by attribute, swapping each failing or null
 * attribute for a default, and calls b to turn the style's direction and a layout direction into a
 * concrete direction. The values a through e are computed once at class initialization and serve
 * as the defaults for the five attributes not checked with ?:.
 */
@file:JvmName("z_2")

package j2

import p1.c0_2
import p1.e1_2

@JvmField
val a: Long = v2.s_2.c(14)

@JvmField
val b: Long = v2.s_2.c(0)

@JvmField
val c: Long = c0_2.b.d()

@JvmField
val d: Long = v2.r_2.b.a()

@JvmField
val e: Long = c0_2.b.a()

/**
 * Replaces every unset attribute of [style] with its default and resolves the text direction for [direction].
 */
fun a(
    style: y_2,
    direction: v2.q_2
): y_2 {
    // f() and d() are compared with c0_2.b.e(), while i(), n() and m() are tested by v2.s_2.d. The
    // other attributes fall back with ?:.
    val resop = if (style.f() == c0_2.b.e()) e else style.f()
    val resfontSize = if (v2.s_2.d(style.i())) a else style.i()
    val resfontWeight = style.l() ?: n2.j_2.b.d()
    // A null j() still sends its fallback through n2.h_2.c, so both paths give the same type. Font
    // synthesis, text direction and baseline shift work the same way.
    val resfontStyle = n2.h_2.c(style.j()?.i() ?: n2.h_2.b.b())
    val resfontSynthesis = n2.i_2.e(style.k()?.m() ?: n2.i_2.b.a())
    val resfontFamily = style.g() ?: n2.e_2.b.a()
    val resLocaleList = style.o() ?: p2.f_2.c.a()
    val resBackground = if (style.d() == c0_2.b.e()) c else style.d()
    val resTextDecoration = style.r() ?: s2.d_2.b.c()
    val resTextAlign = style.p() ?: e1_2.d.a()
    val resTextDirection = s2.c_2.g(style.q()?.m() ?: s2.c_2.b.f())
    val resLineHeight = if (v2.s_2.d(style.n())) d else style.n()
    val resHyphens = style.u() ?: s2.g_2.c.a()
    val resletterSpacing = if (v2.s_2.d(style.m())) b else style.m()
    val resbaselineShift = s2.a_2.b(style.e()?.h() ?: s2.a_2.b.a())
    val restextGeometricTransform = style.t() ?: s2.f_2.c.a()
    val whichtextDirectionIsLeft = b(direction, style.s())
    // Arguments are positional, so their order must match y_2's constructor.
    return y_2(
        resop,
        resfontSize,
        resfontWeight,
        resfontStyle,
        resfontSynthesis,
        resfontFamily,
        style.h() ?: "",
        resletterSpacing,
        resbaselineShift,
        restextGeometricTransform,
        resLocaleList,
        resBackground,
        resTextDecoration,
        resTextAlign,
        resTextDirection,
        s2.e_2.f(whichtextDirectionIsLeft),
        resLineHeight,
        resHyphens,
        null
    )
}

/**
 * Resolves [textDirection] for [layoutDirection]; an unset or content-dependent direction follows the layout.
 */
fun b(
    layoutDirection: v2.q_2,
    textDirection: s2.e_2?
): Int {
    // A null textDirection makes the safe call yield null, which never equals a()'s Int, so null
    // reaches the second branch. For example, Rtl with null returns s2.e_2.b.e().
    return if (textDirection?.l() == s2.e_2.b.a()) {
        when (layoutDirection) {
            v2.q_2.Ltr -> s2.e_2.b.b()
            v2.q_2.Rtl -> s2.e_2.b.c()
        }
    } else if (textDirection == null) {
        when (layoutDirection) {
            v2.q_2.Ltr -> s2.e_2.b.d()
            v2.q_2.Rtl -> s2.e_2.b.e()
        }
    } else {
        // Any other explicit direction is returned whatever the layout.
        textDirection.l()
    }
}
