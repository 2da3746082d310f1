// Stand-in for the Android data-binding runtime (android.databinding), written for this project: only the members it calls.
package android.databinding;

/** Holder of instance binding adapters; the project's adapters are all static, so it has no members. */
public interface DataBindingComponent {
}
