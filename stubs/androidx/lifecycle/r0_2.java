// Stands in for a ViewModelProvider.Factory implementation of androidx.lifecycle (a q0_2).
package androidx.lifecycle;

public interface r0_2 extends q0_2 {
}
