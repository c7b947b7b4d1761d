package androidx.window.embedding;

import android.view.WindowMetrics;

import paths.PathMatcher;

import java.nio.file.Path;
import java.util.function.Predicate;

public final class c implements Predicate {
    public final Object b;
    public final int a_4;

    public c(Object obj, int i) {
        this.a_4 = i;
        this.b = obj;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 0 applies the held SplitRule to window metrics; any other kind matches a Path
        // against the held pattern string.
        if (this.a_4 != 0) {
            return PathMatcher.matches((Path) obj, (String) this.b);
        }
        return EmbeddingAdapter.b((SplitRule) this.b, (WindowMetrics) obj);
    }
}
