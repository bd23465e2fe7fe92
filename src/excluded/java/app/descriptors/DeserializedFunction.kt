/*
 * Wraps the descriptor base f_2 so it also acts as a ProtoDescriptor. proto, nameResolver,
 * typeTable and containerSource are stored as overrides. The remaining constructor arguments go to
 * f_2, with y0_2.a substituted when source is null. E, X, w and H0 always return false. T0 makes a
 * copy that shares the same proto tables.
 */
package app.descriptors

import gf.d_2
import if_.c_2
import if_.g_2
import if_.h_2
import me.b_2
import me.e_2
import me.l_2
import me.m_2
import me.x_2
import me.y0_2
import pe.f_2

/**
 * Because source defaults to null and falls back to y0_2.a, f_2 never gets a null source from this
 * constructor.
 */
class DeserializedFunction(
    containingDeclaration: e_2,
    original: l_2?,
    annotations: ne.g_2,
    isPrimary: Boolean,
    kind: b_2.a_2,
    override val proto: d_2,
    override val nameResolver: c_2,
    override val typeTable: g_2,
    val versionRequirementTable: h_2,
    override val containerSource: NamedDescriptor?,
    source: y0_2? = null
) : f_2(
    containingDeclaration,
    original,
    annotations,
    isPrimary,
    kind,
    source ?: y0_2.a
), ProtoDescriptor {
    override fun E(): Boolean {
        return false
    }

    override fun X(): Boolean {
        return false
    }

    override fun w(): Boolean {
        return false
    }

    override fun H0(): Boolean {
        return false
    }

    /**
     * newOwner must be an e_2 and original an l_2 or null, or the casts throw ClassCastException.
     * isPrimary comes from this.D instead of a parameter, and versionRequirementTable is passed
     * through unchanged.
     */
    override fun T0(
        newOwner: m_2,
        original: x_2?,
        kind: b_2.a_2,
        newName: lf.f_2?,
        annotations: ne.g_2,
        source: y0_2
    ): DeserializedFunction {
        // Once the copy is built, g1 is called on it with this instance's Y0() result.
        return DeserializedFunction(
            newOwner as e_2,
            original as l_2?,
            annotations,
            this.D,
            kind,
            proto, nameResolver, typeTable,
            this.versionRequirementTable, containerSource,
            source
        )
            .apply { g1(this@DeserializedFunction.Y0()) }
    }
}
