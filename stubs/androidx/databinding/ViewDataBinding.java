// Stand-in for the Android data binding runtime (not served here): base of generated bindings; none
// exist here.
package androidx.databinding;

public abstract class ViewDataBinding {
}
