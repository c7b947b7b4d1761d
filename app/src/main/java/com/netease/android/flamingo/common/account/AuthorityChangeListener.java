package com.netease.android.flamingo.common.account;

/**
 * Single parameterless callback for authority changes; it carries no data about what changed.
 */
public interface AuthorityChangeListener {
    void onAuthorityChanged();
}
