package app.talretec

import androidx.compose.ui.platform.m0_2
import b2.u_2
import com.ixdalio.app.zhihu.R
import h0.m_2
import k0.f0_2
import k0.p0_2
import k1.f_2
import v2.g_2
import y0.a2_2
import y0.g1_2
import y0.h_2
import y0.i_2

object JobQrComposables {

    /**
     * QR code image inside a fixed-size box.
     */
    val jobQrComposable: (i_2, Int) -> Unit =
        f1.c_2.c(-985531939, false) { composer: i_2, changed: Int ->
            if ((changed and 0b1011 xor 2) == 0 && composer.s()) {
                composer.z()
            } else {
                val modifier = f_2.Y
                val boxModifier = p0_2.t(modifier, g_2.h(144))
                composer.e(-1990474327)
                val measurePolicy = k0.g_2.i(k1.a_2.a.o(), false, composer, 0)
                composer.e(1376089394)
                val density = composer.q(m0_2.e())
                val layoutDirection = composer.q(m0_2.j())
                val viewConfiguration = composer.q(m0_2.n())
                val nodeCompanion = d2.a_2.W
                val nodeFactory = nodeCompanion.a()
                val materializer = u_2.a(boxModifier)
                if (composer.u() !is y0.e_2) {
                    h_2.c()
                }
                composer.r()
                if (composer.m()) {
                    composer.A(nodeFactory)
                } else {
                    composer.E()
                }
                composer.t()
                val updater = a2_2.a(composer)
                a2_2.c(updater, measurePolicy, nodeCompanion.d())
                a2_2.c(updater, density, nodeCompanion.b())
                a2_2.c(updater, layoutDirection, nodeCompanion.c())
                a2_2.c(updater, viewConfiguration, nodeCompanion.f())
                composer.i()
                materializer.invoke(g1_2.a(g1_2.b(composer)), composer, 0)
                composer.e(2058660585)
                composer.e(-1253629305)
                val boxScope = k0.i_2.a
                m_2.a(
                    g2.c_2.c(R.drawable.img_job_qr_code, composer, 0), null,
                    f0_2.i(p0_2.l(modifier, 0f, 1, null), g_2.h(16)), null, null, 0f, null, composer, 440, 120
                )
                composer.J()
                composer.J()
                composer.K()
                composer.J()
                composer.J()
            }
        } as (i_2, Int) -> Unit
}
