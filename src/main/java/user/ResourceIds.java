/*
 * Gathers sixteen view ids as public static int constants in one holder. Prefixes such as
 * constraint_, container_, record_ and recycler_ repeat the names of layouts in LayoutIds.
 */
package user;

/**
 * The view ids the shared view bindings in app.ui.binding look up.
 */
public final class ResourceIds {
    public static final int text = R.id.text;
    public static final int checked_text_view = R.id.checked_text_view;
    public static final int constraint_fragment_container = R.id.constraint_fragment_container;
    public static final int title_view = R.id.title_view;
    public static final int subtitle_view = R.id.subtitle_view;
    public static final int detail_view = R.id.detail_view;
    public static final int constraint_compose_view = R.id.constraint_compose_view;
    public static final int container_fragment_container = R.id.container_fragment_container;
    public static final int container_compose_view = R.id.container_compose_view;
    public static final int input_field = R.id.input_field;
    public static final int label = R.id.label;
    public static final int edit_text_compose_view = R.id.edit_text_compose_view;
    public static final int record_fragment_container = R.id.record_fragment_container;
    public static final int record_compose_view = R.id.record_compose_view;
    public static final int recycler_title = R.id.recycler_title;
    public static final int recycler_view = R.id.recycler_view;

    /**
     * Private, so the holder is used only through its static fields.
     */
    private ResourceIds() {
    }
}
