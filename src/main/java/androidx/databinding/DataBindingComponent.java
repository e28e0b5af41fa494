package androidx.databinding;

/**
 * The binding component that the data-binding build normally generates; this app binds no
 * adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
