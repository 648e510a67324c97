// Stands in for a ViewModelProvider.Factory implementation of androidx.lifecycle.
package androidx.lifecycle;

public interface r0_2 extends ViewModelProvider.Factory {
}
