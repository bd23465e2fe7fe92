package app.course.ui

import androidx.compose.ui.platform.u1_2

import app.course.Drawables

import app.topbar.getColorBlack
import app.topbar.getColorRed
import app.topbar.getColorYellow

import b2.z_2

import k0.f0_2
import k0.h0_2
import k0.m0_2
import k0.n0_2
import k0.o0_2
import k0.p0_2
import k0.s0_2

import p1.c0_2

import t0.e2_2

import y0.a2_2
import y0.e1_2
import y0.g1_2

/**
 * Bar with a consult button on the left and a gradient button showing [actionText] filling the rest.
 */
fun actionRow(
    actionText: String,
    onCSClick: () -> Unit,
    onActionClick: () -> Unit,
    composer: y0.i_2,
    changed: Int
) {
    var dirty = changed
    val restartComposer = composer.o(1742326766)
    // Each parameter has its own 3-bit slot in changed: 0xe for actionText, 0x70 for onCSClick,
    // 0x380 for onActionClick. A slot is compared only when the caller left it zero.
    if ((changed and 0xe) == 0) {
        // 4 marks the text as changed and 2 as unchanged; the same pattern repeats shifted for
        // 32/16 and 256/128.
        dirty = (if (restartComposer.M(actionText)) 4 else 2) or changed
    }

    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.M(onCSClick)) 32 else 16)
    }

    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.M(onActionClick)) 256 else 128)
    }

    // With mask 0x2db, the result equals 0x92 only when all three slots read "unchanged" and the
    // force bit is clear. Only then, and when skipping is allowed, is the body skipped.
    if ((dirty and 0x2db xor 0x92) == 0 && restartComposer.s()) {
        restartComposer.z()
    } else {
        // The bar is padded by the insets read here, so it stays clear of system areas.
        val insets: h0_2 = q9.m_2.a(
            restartComposer.q(q9.u_2.b()).a(), false, false, false, false,
            0.0f, 0.0f, 0.0f, 0.0f, restartComposer, 0, 510
        )
        val modifierCompanion = k1.f_2.Y
        val paddedModifier = f0_2.h(modifierCompanion, insets)
        val colors = c0_2.b
        val fullWidthModifier = p0_2.n(h0.b_2.d(paddedModifier, colors.f(), null, 2, null), 0.0f, 1, null)
        val barHeight = 56f
        // The bar is fixed at 56 dp high. The consult column and its padding below are sized from
        // the same value.
        val barModifier = p0_2.o(fullWidthModifier, v2.g_2.h(barHeight))

        // Outer row
        restartComposer.e(-1989997165)
        val arrangement = k0.c_2.a
        val rowArrangement = arrangement.g()
        val alignment = k1.a_2.a
        val rowPolicy: z_2 = m0_2.b(rowArrangement, alignment.l(), restartComposer, 0)
        restartComposer.e(1376089394)
        val rowDensity: v2.d_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.e())
        val rowLayoutDirection: v2.q_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.j())
        val rowViewConfiguration: u1_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.n())
        val nodeFactory = d2.a_2.W
        val rowConstructor = nodeFactory.a()
        val rowMaterializer = b2.u_2.a(barModifier)
        // Nodes can only be emitted when the applier has the expected type; any other applier
        // fails here.
        if (restartComposer.u() !is y0.e_2<*>) {
            y0.h_2.c()
        }
        restartComposer.r()
        // When inserting, the node is created; otherwise the existing node is reused and only the
        // properties set by the updater are refreshed.
        if (restartComposer.m()) {
            restartComposer.A(rowConstructor)
        } else {
            restartComposer.E()
        }
        restartComposer.t()
        val rowUpdater = a2_2.a(restartComposer)
        // Measure policy, density, layout direction and view configuration are each written
        // through the updater, so a change to any of them reaches the node.
        a2_2.c(rowUpdater, rowPolicy, nodeFactory.d())
        a2_2.c(rowUpdater, rowDensity, nodeFactory.b())
        a2_2.c(rowUpdater, rowLayoutDirection, nodeFactory.c())
        a2_2.c(rowUpdater, rowViewConfiguration, nodeFactory.f())
        restartComposer.i()
        rowMaterializer.invoke(g1_2.a(g1_2.b(restartComposer)), restartComposer, 0)
        restartComposer.e(2058660585)
        restartComposer.e(-326682362)
        val rowScope = o0_2.a

        // Consult button
        val csModifier = p0_2.t(modifierCompanion, v2.g_2.h(barHeight))
        val spacing = 8f
        val csPadded = f0_2.k(csModifier, 0.0f, v2.g_2.h(spacing), 1, null)
        restartComposer.e(-3686930)
        val csChanged = restartComposer.M(onCSClick)
        // The click lambda is remembered. It is rebuilt only when onCSClick changes or nothing has
        // been stored yet.
        var csLambda: Any? = restartComposer.f()
        if (csChanged || csLambda === y0.i_2.a.a()) {
            csLambda = { onCSClick() }
            restartComposer.F(csLambda)
        }
        // This closes the group opened for the remembered lambda just above; every e/o call needs
        // exactly one matching J/K.
        restartComposer.J()
        val csClickable = h0.h_2.e(csPadded, false, null, null, csLambda as () -> Unit, 7, null)
        val csArrangement = arrangement.b()
        val csAlignment = alignment.g()
        restartComposer.e(-1113030915)
        val csPolicy: z_2 = k0.m_2.a(csArrangement, csAlignment, restartComposer, 54)
        restartComposer.e(1376089394)
        val csDensity: v2.d_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.e())
        val csLayoutDirection: v2.q_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.j())
        val csViewConfiguration: u1_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.n())
        val csConstructor = nodeFactory.a()
        val csMaterializer = b2.u_2.a(csClickable)
        if (restartComposer.u() !is y0.e_2<*>) {
            y0.h_2.c()
        }
        restartComposer.r()
        if (restartComposer.m()) {
            restartComposer.A(csConstructor)
        } else {
            restartComposer.E()
        }
        restartComposer.t()
        val csUpdater = a2_2.a(restartComposer)
        a2_2.c(csUpdater, csPolicy, nodeFactory.d())
        a2_2.c(csUpdater, csDensity, nodeFactory.b())
        a2_2.c(csUpdater, csLayoutDirection, nodeFactory.c())
        a2_2.c(csUpdater, csViewConfiguration, nodeFactory.f())
        restartComposer.i()
        csMaterializer.invoke(g1_2.a(g1_2.b(restartComposer)), restartComposer, 0)
        restartComposer.e(2058660585)
        restartComposer.e(276693625)
        h0.m_2.a(
            g2.c_2.c(Drawables.customerService, restartComposer, 0), null,
            p0_2.u(modifierCompanion, v2.g_2.h(24f), v2.g_2.h(22f)), null, null, 0.0f, null,
            restartComposer, 440, 120
        )
        s0_2.a(p0_2.o(modifierCompanion, v2.g_2.h(5f)), restartComposer, 6)
        val labelSize = v2.s_2.c(10)
        // The label text is a fixed literal shown at 10 sp.
        e2_2.c(
            "\u54a8\u8be2", null, getColorBlack(), labelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
            restartComposer, 3078, 0, 65522
        )
        // These calls close, in reverse order, the groups and node opened for the consult column.
        // Removing or reordering any of them unbalances the composer.
        restartComposer.J()
        restartComposer.J()
        restartComposer.K()
        restartComposer.J()
        restartComposer.J()

        // Row holding the action button
        val actionModifier = n0_2.a_2.a(
            rowScope,
            f0_2.m(modifierCompanion, 0.0f, v2.g_2.h(spacing), v2.g_2.h(16f), v2.g_2.h(spacing), 1, null),
            1.0f, false, 2, null
        )
        restartComposer.e(-1989997165)
        val actionPolicy: z_2 = m0_2.b(arrangement.g(), alignment.l(), restartComposer, 0)
        restartComposer.e(1376089394)
        val actionDensity: v2.d_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.e())
        val actionLayoutDirection: v2.q_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.j())
        val actionViewConfiguration: u1_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.n())
        val actionConstructor = nodeFactory.a()
        val actionMaterializer = b2.u_2.a(actionModifier)
        if (restartComposer.u() !is y0.e_2<*>) {
            y0.h_2.c()
        }
        restartComposer.r()
        if (restartComposer.m()) {
            restartComposer.A(actionConstructor)
        } else {
            restartComposer.E()
        }
        restartComposer.t()
        val actionUpdater = a2_2.a(restartComposer)
        a2_2.c(actionUpdater, actionPolicy, nodeFactory.d())
        a2_2.c(actionUpdater, actionDensity, nodeFactory.b())
        a2_2.c(actionUpdater, actionLayoutDirection, nodeFactory.c())
        a2_2.c(actionUpdater, actionViewConfiguration, nodeFactory.f())
        restartComposer.i()
        actionMaterializer.invoke(g1_2.a(g1_2.b(restartComposer)), restartComposer, 0)
        restartComposer.e(2058660585)
        restartComposer.e(-326682362)

        // Rounded gradient action button
        val buttonModifier = n0_2.a_2.a(
            rowScope,
            p0_2.o(
                h0.b_2.b(
                    m1.d_2.a(modifierCompanion, q0.h_2.a(50)),
                    p1.u_2.a_2.c(
                        p1.u_2.b, kd.s_2.e(c0_2.g(getColorRed()), c0_2.g(getColorYellow())), 0.0f, 0.0f, 0,
                        14, null
                    ),
                    null, 0.0f, 6, null
                ),
                v2.g_2.h(40f)
            ),
            1.0f, false, 2, null
        )
        // Same caching as the consult lambda, keyed on onActionClick.
        restartComposer.e(-3686930)
        val actionChanged = restartComposer.M(onActionClick)
        var actionLambda: Any? = restartComposer.f()
        if (actionChanged || actionLambda === y0.i_2.a.a()) {
            actionLambda = { onActionClick() }
            restartComposer.F(actionLambda)
        }
        restartComposer.J()
        val buttonClickable = h0.h_2.e(buttonModifier, false, null, null, actionLambda as () -> Unit, 7, null)
        val buttonAlignment = alignment.i()
        val buttonArrangement = arrangement.b()
        restartComposer.e(-1989997165)
        val buttonPolicy: z_2 = m0_2.b(buttonArrangement, buttonAlignment, restartComposer, 54)
        restartComposer.e(1376089394)
        val buttonDensity: v2.d_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.e())
        val buttonLayoutDirection: v2.q_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.j())
        val buttonViewConfiguration: u1_2 = restartComposer.q(androidx.compose.ui.platform.m0_2.n())
        val buttonConstructor = nodeFactory.a()
        val buttonMaterializer = b2.u_2.a(buttonClickable)
        if (restartComposer.u() !is y0.e_2<*>) {
            y0.h_2.c()
        }
        restartComposer.r()
        if (restartComposer.m()) {
            restartComposer.A(buttonConstructor)
        } else {
            restartComposer.E()
        }
        restartComposer.t()
        val buttonUpdater = a2_2.a(restartComposer)
        a2_2.c(buttonUpdater, buttonPolicy, nodeFactory.d())
        a2_2.c(buttonUpdater, buttonDensity, nodeFactory.b())
        a2_2.c(buttonUpdater, buttonLayoutDirection, nodeFactory.c())
        a2_2.c(buttonUpdater, buttonViewConfiguration, nodeFactory.f())
        restartComposer.i()
        buttonMaterializer.invoke(g1_2.a(g1_2.b(restartComposer)), restartComposer, 0)
        restartComposer.e(2058660585)
        restartComposer.e(-326682362)
        // actionText's change bits (dirty and 0xe) are forwarded, so the text call can skip when
        // only the callbacks changed.
        e2_2.c(
            actionText, null, colors.f(), v2.s_2.c(14), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
            restartComposer, dirty and 0xe or 0xd80, 0, 65522
        )
        // These calls close, in reverse order, the button, its row and the outer row. Their count
        // must match the groups opened above.
        restartComposer.J()
        restartComposer.J()
        restartComposer.K()
        restartComposer.J()
        restartComposer.J()
        restartComposer.J()
        restartComposer.J()
        restartComposer.K()
        restartComposer.J()
        restartComposer.J()
        restartComposer.J()
        restartComposer.J()
        restartComposer.K()
        restartComposer.J()
        restartComposer.J()
    }

    // A restart scope is present only when this call can be recomposed on its own. It reruns with
    // the same arguments and bit 1 set in changed.
    val scope: e1_2? = restartComposer.w()
    if (scope != null) {
        scope.a { nextComposer: y0.i_2, _: Int ->
            actionRow(actionText, onCSClick, onActionClick, nextComposer, changed or 1)
        }
    }
}
