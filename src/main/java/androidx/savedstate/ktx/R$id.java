/*
 * Declares the same view-tree resource id value for the ktx package.
 */
package androidx.savedstate.ktx;

public final class R$id {
    public static final int view_tree_saved_state_registry_owner = 2131363744;
}
