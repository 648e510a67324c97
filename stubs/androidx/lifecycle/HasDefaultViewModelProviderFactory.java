// Stands in for androidx.lifecycle.HasDefaultViewModelProviderFactory: an owner's default creation extras.
package androidx.lifecycle;

public interface HasDefaultViewModelProviderFactory {
    creation.ViewModelExtras getDefaultViewModelCreationExtras();
}
