// Stands in for androidx.lifecycle.HasDefaultViewModelProviderFactory: an owner's default creation extras.
package androidx.lifecycle;

public interface h_2 {
    creation.ViewModelExtras e();
}
