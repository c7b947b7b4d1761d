package android.support.v4.media;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class StoreAndTextHelpers {

  /** The view-model store of the lazily resolved owner; a null store fails naming the expression. */
  public static ViewModelStore viewModelStoreOf(Lazy<? extends ViewModelStoreOwner> owner, String expression) {
    ViewModelStore store = owner.getValue().getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(store, expression);
    return store;
  }

  /** A builder holding the three texts one after another. */
  public static StringBuilder builderOf(String first, String second, String third) {
    StringBuilder builder = new StringBuilder();
    builder.append(first);
    builder.append(second);
    builder.append(third);
    return builder;
  }
}
