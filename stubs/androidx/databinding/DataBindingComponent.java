// Stand-in for the Android data binding runtime (not served here): the component bindings are made
// with.
package androidx.databinding;

public interface DataBindingComponent {
}
