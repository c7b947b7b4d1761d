/*
 * Routes callbacks from six interfaces to static methods on other classes, casting target to
 * whatever the chosen branch expects. Only attachCompleter, onLoadMore and transform switch on
 * kind. onClose, onResponse and onSelected ignore it and each call one fixed class. Both fields
 * are set once in the constructor, so an instance serves a single target and kind for its whole
 * life, and the pair must match the interface it is registered under.
 */
package androidx.camera.camera2.internal.compat.workaround;

import android.util.Pair;

import androidx.camera.core.CameraX;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.netease.android.flamingo.calender.ui.views.RuleLimitCountPickerView;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudDocListFragment;
import com.netease.android.flamingo.clouddisk.ui.fragment.CloudItemDirFragment;
import com.netease.android.flamingo.common.export.SchedulerLayoutInterface;
import com.netease.android.flamingo.common.ui.views.pickerview.widget.BasePickerView;
import com.netease.android.flamingo.mail.export.clientwanglai.ClientContractMailsFragment;
import com.netease.android.flamingo.mail.message.contacmessage.ContactMailListActivity;
import com.netease.android.flamingo.mail.message.writemessage.MessageComposeActivity;
import com.netease.nimlib.m.j_2;
import com.netease.nimlib.net.a.d.b_2;
import com.netease.nimlib.r.e_2;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SessionAckInfo;

import java.util.List;
import java.util.Set;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * One callback object for several interfaces; target holds the object called and kind picks among
 * targets, with each interface numbering its kinds on its own.
 */
public final class TargetCallbackAdapter implements CallbackToFutureAdapter.Resolver, BasePickerView.OnSelectedListener, SchedulerLayoutInterface.CloseListener, b_2.a, e_2.a, OnLoadMoreListener {

  /**
   * Read only by the three switching callbacks. A value with no case of its own falls into that
   * callback's default branch, so a wrong kind sends the call down the wrong route and fails only
   * when that branch casts target.
   */
  public final int kind;
  /**
   * Cast on every call to the class the selected branch needs. A mismatch throws
   * ClassCastException when the callback fires, not at construction.
   */
  public final Object target;

  /**
   * Argument order is target first and kind last, the reverse of the field declarations.
   */
  public TargetCallbackAdapter(Object target, int callbackType) {
    this.kind = callbackType;
    this.target = target;
  }

  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
    // Kind 0 resolves through WaitForRepeatingRequestStart. Every other kind, for example 1, goes
    // to CameraX, and the object returned by either is handed back unchanged.
    switch (kind) {
      case 0:
        return WaitForRepeatingRequestStart.a((WaitForRepeatingRequestStart) target, completer);
      default:
        return CameraX.a((CameraX) target, completer);
    }
  }

  @Override
  public void onClose() {
    // Kind is not consulted, so any instance registered as a close listener must hold a
    // MessageComposeActivity.
    MessageComposeActivity.onDealSchedulerAction((MessageComposeActivity) target);
  }

  @Override
  public void onLoadMore(RefreshLayout handle) {
    // Example: kind 2 sends the refresh handle to ClientContractMailsFragment, while kind 3, or
    // any value above 2, reaches ContactMailListActivity.
    switch (kind) {
      case 0:
        CloudDocListFragment.onLoadMoreRefresh((CloudDocListFragment) target, handle);
        break;
      case 1:
        CloudItemDirFragment.handleLoadMore((CloudItemDirFragment) target, handle);
        break;
      case 2:
        ClientContractMailsFragment.onLoadMore((ClientContractMailsFragment) target, handle);
        break;
      default:
        ContactMailListActivity.loadMoreBridge((ContactMailListActivity) target, handle);
        break;
    }
  }

  @Override
  public void onResponse(String broadcastKey, int broadcastPosition, Throwable error) {
    // Kind is ignored here as well, so this listener's target must always be an instance of the
    // class named in the cast.
    com.netease.nimlib.c.b_2.a((com.netease.nimlib.c.b_2) target, broadcastKey, broadcastPosition, error);
  }

  @Override
  public void onSelected(BasePickerView pickerView, int position) {
    // The picker that fired is forwarded along with the position, so the target can tell which
    // picker changed.
    RuleLimitCountPickerView.notifySelected((RuleLimitCountPickerView) target, pickerView, position);
  }

  @Override
  public Object transform(Object value) {
    // Kinds 5 to 7 forward to their targets; any other value treats target as a Set and returns the
    // boxed result of contains.
    switch (kind) {
      case 5:
        return com.netease.nimlib.d.c.g.a.d((com.netease.nimlib.d.c.g.a) target, (Pair) value);
      case 6:
        return com.netease.nimlib.m.b_2.c((com.netease.nimlib.m.b_2) target, (SessionAckInfo) value);
      case 7:
        return j_2.c((List) target, (IMMessage) value);
      default:
        // Kinds 0 to 4 land here too, because this switch starts at 5. Example: kind 0 with value
        // "x" returns Boolean.TRUE only if the set holds "x". A non-String value fails the cast.
        return ((Set) target).contains((String) value);
    }
  }
}
