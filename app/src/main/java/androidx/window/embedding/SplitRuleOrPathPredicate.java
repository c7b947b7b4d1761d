/*
 * Wraps one of two tests in a java.util.function.Predicate, chosen by the kind fixed at
 * construction. Kind 0 checks a WindowMetrics against the stored SplitRule through
 * EmbeddingAdapter.b. Every other kind checks a Path against the stored pattern string through
 * PathMatcher.matches.
 */
package androidx.window.embedding;

import android.view.WindowMetrics;

import paths.PathMatcher;

import java.nio.file.Path;
import java.util.function.Predicate;

public final class SplitRuleOrPathPredicate implements Predicate {
    public final Object ruleOrPattern;
    public final int kind;

    public SplitRuleOrPathPredicate(Object obj, int i) {
        this.kind = i;
        this.ruleOrPattern = obj;
    }

    @Override
    public final boolean test(Object obj) {
        if (this.kind != 0) {
            return PathMatcher.matches((Path) obj, (String) this.ruleOrPattern);
        }
        return EmbeddingAdapter.b((SplitRule) this.ruleOrPattern, (WindowMetrics) obj);
    }
}
