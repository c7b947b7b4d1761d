/*
 * Holds only a kind, so its handlers receive just the clicked view, with no target or argument.
 */
package com.netease.android.flamingo;

import com.netease.android.flamingo.develop.DebugFragment;

// Forwards a click to the static handler selected by kind.
public final class ClickDispatcher implements android.view.View.OnClickListener {
    public final int kind;

    public ClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0:
            {
                BoxMenuFragment.onVipServiceClicked(v);
                break;
            }
            // Every kind except 0, such as 1 or -5, lands here and calls the DebugFragment
            // handler.
            default:
            {
                DebugFragment.noOpClickThree(v);
                break;
            }
        }
    }
}
