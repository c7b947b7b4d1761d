/*
 * Carries an integration, a scope and a new transaction into Scope.withTransaction. When Sentry
 * supplies the scope's current transaction, it forwards all four to bindTransactionToScope, which
 * binds the new transaction only if none is current.
 */
package com.netease.android.core.apm.activityload;

import io.sentry.ITransaction;
import io.sentry.Scope;

public final class TransactionScopeAction implements Scope.IWithTransaction {

    public final ActivityLoadLifecycleIntegration integration;
    public final Scope scope;
    public final ITransaction transaction;

    public TransactionScopeAction(ActivityLoadLifecycleIntegration integration, ITransaction transaction, Scope scope) {
        this.integration = integration;
        this.scope = scope;
        this.transaction = transaction;
    }

    @Override
    public final void accept(final ITransaction currentTransaction) {
        ActivityLoadLifecycleIntegration.bindTransactionToScope(integration, scope, transaction, currentTransaction);
    }
}
