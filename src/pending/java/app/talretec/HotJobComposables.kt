package app.talretec

import app.topbar.ThemeColorsProvider
import app.topbar.TopAppBarContent
import k0.f0_2
import k0.p0_2
import k0.s0_2
import k1.f_2
import t0.e2_2
import v2.g_2
import v2.s_2
import y0.i_2

object HotJobComposables {

    /**
     * Header bar of the page.
     */
    val headerContent: (i_2, Int) -> Unit =
        f1.c_2.c(-985532358, false) { composer: i_2, changed: Int ->
            if ((changed and 0b1011 xor 2) == 0 && composer.s()) {
                composer.z()
            } else {
                TopAppBarContent("", null, null, 0L, composer, 6, 14)
            }
        } as (i_2, Int) -> Unit

    val titleItem: l0.d_2.(i_2, Int) -> Unit =
        f1.c_2.c(-985537763, false, fun l0.d_2.(composer: i_2, changed: Int) {
            if ((changed and 0b1010001 xor 0b10000) == 0 && composer.s()) {
                composer.z()
            } else {
                val color = ThemeColorsProvider.getColors(composer, 6).l()
                val fontSize = s_2.c(18)
                e2_2.c(
                    "", f0_2.j(f_2.Y, g_2.h(16), g_2.h(8)), color, fontSize, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, null, null, composer, 3126, 0, 65520
                )
            }
        }) as l0.d_2.(i_2, Int) -> Unit

    val emptyItem: l0.d_2.(i_2, Int) -> Unit =
        f1.c_2.c(-985537866, false, fun l0.d_2.(composer: i_2, changed: Int) {
            if ((changed and 0b1010001 xor 0b10000) == 0 && composer.s()) {
                composer.z()
            } else {
                e2_2.c(
                    "暂无热门职位", f0_2.i(p0_2.n(f_2.Y, 0f, 1, null), g_2.h(80)), 0L, 0L,
                    null, null, null, 0L, null, s2.c_2.g(s2.c_2.b.a()), 0L, 0, false, 0, null, null,
                    composer, 54, 0, 65020
                )
            }
        }) as l0.d_2.(i_2, Int) -> Unit

    val spacerItem: l0.d_2.(i_2, Int) -> Unit =
        f1.c_2.c(-985536180, false, fun l0.d_2.(composer: i_2, changed: Int) {
            if ((changed and 0b1010001 xor 0b10000) == 0 && composer.s()) {
                composer.z()
            } else {
                s0_2.a(p0_2.o(f_2.Y, g_2.h(32)), composer, 6)
            }
        }) as l0.d_2.(i_2, Int) -> Unit
}
