// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served): the app's layouts use no binding adapters that need one.
package androidx.databinding;

public interface DataBindingComponent {
}
