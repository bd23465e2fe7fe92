/*
 * Collects eight layout ids as public static int constants in one holder; the private constructor
 * keeps the class from being instantiated.
 */
package user;

/**
 * The layouts of the shared view bindings in app.ui.binding.
 */
public final class LayoutIds {
    public static final int button_layout = R.layout.button_layout;
    public static final int checked_layout = R.layout.checked_layout;
    public static final int constraint_layout = R.layout.constraint_layout;
    public static final int container_layout = R.layout.container_layout;
    public static final int edit_text_layout = R.layout.edit_text_layout;
    public static final int record_layout = R.layout.record_layout;
    public static final int recycler_layout = R.layout.recycler_layout;
    public static final int text_layout = R.layout.text_layout;

    private LayoutIds() {
    }
}
