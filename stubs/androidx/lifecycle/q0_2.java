// Stands in for androidx.lifecycle.ViewModelProvider.Factory.
package androidx.lifecycle;

public interface q0_2 {
}
