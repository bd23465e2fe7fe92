/*
 * Gives an ne.g_2 over a list that compute produces, passed through storageManager.c. isEmpty and
 * iterator read the list through a delegated property. Name lookups are left to the ne.g_2.b_2
 * helpers.
 */
package app.descriptors

import cg.n_2

open class LazyAnnotations(storageManager: n_2, compute: () -> List<ne.c_2>) : ne.g_2 {

    private val annotationsValue = storageManager.c(
        compute
    )

    private val annotations by annotationsValue

    override fun E(fqName: lf.c_2): Boolean {
        return ne.g_2.b_2.b(this, fqName)
    }

    override fun isEmpty(): Boolean {
        return annotations.isEmpty()
    }

    override fun iterator(): kotlin.collections.Iterator<ne.c_2> {
        return annotations.iterator()
    }

    override fun w(fqName: lf.c_2): ne.c_2? {
        return ne.g_2.b_2.a(this, fqName)
    }
}
