/*
 * Routes three unrelated callback roles through one small class by delegation. It forwards HTTP
 * log lines, formats picker items, and converts objects in transform, where the kind field chooses
 * which conversion runs.
 */
package com.netease.android.core.http;

import com.netease.android.flamingo.calender.ui.views.RuleNumberPickerView;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;
import com.netease.nimlib.d.c.g.l_2;
import com.netease.nimlib.push.packet.b.c;
import com.netease.nimlib.r.e_2;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.MsgDeleteSelfOption;

public final class NimMessageAdapter implements FixedHttpLoggingInterceptor.Logger, BasePickerView.Formatter, e_2.a {
    public final int kind;

    public NimMessageAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object transform(Object obj) {
        // Only kind 2 builds a MsgDeleteSelfOption from its argument. Every other kind casts the
        // argument to MsgTypeEnum and passes it to l_2.d, so an argument of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 2:
                return new MsgDeleteSelfOption((c) obj);
            default:
                return l_2.d((MsgTypeEnum) obj);
        }
    }

    @Override
    public final void log(String str) {
        LxHttpClient.logHttpMessage(str);
    }

    @Override // com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView.Formatter
    public final CharSequence format(BasePickerView basePickerView, int index, CharSequence charSequence) {
        return RuleNumberPickerView.formatItemText(basePickerView, index, charSequence);
    }
}
