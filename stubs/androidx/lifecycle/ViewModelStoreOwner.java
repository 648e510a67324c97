// Stands in for androidx.lifecycle.ViewModelStoreOwner: the owner of a view-model store.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    viewmodel.ModelStore getViewModelStore();
}
