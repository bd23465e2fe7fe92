package app.course.ui

object PlaylistScaffoldContent {
    // Empty slot content; it only skips its group when nothing changed.
    val content: k0.n_2.(y0.i_2, Int) -> Unit = f1.c_2.c(-985541862, false) { rm: k0.n_2, composer: y0.i_2, snap: Int ->
        if ((snap and 81 xor 16) == 0 && composer.s()) {
            composer.z()
        }
    }
}
