/*
 * Holds one resource id constant, set in a static initializer rather than where it is declared.
 */
package androidx.savedstate;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner;

    static {
        view_tree_saved_state_registry_owner = 2131363744;
    }
}
