// Stand-in for androidx.databinding: the binding-adapter component (this app declares no adapters, so it has no members).
package androidx.databinding;

public interface DataBindingComponent {
}
