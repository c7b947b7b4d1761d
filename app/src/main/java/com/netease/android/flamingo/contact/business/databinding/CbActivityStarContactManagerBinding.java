/*
 * Binds the star-contact manager screen layout to typed fields for its title-bar buttons,
 * select-all check and its container, the list, a divider and three containers. inflate builds the
 * tree and passes the root to bind. bind looks up fourteen children by id in declaration order and
 * gives up at the first one missing. One of them, container_empty, is found like the others and
 * then bound by CbLayoutStarManagerContactEmptyBinding, so that field holds a nested binding
 * rather than a view.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.contact.business.R;

public final class CbActivityStarContactManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btAdd;

  @NonNull
  public final ImageButton btBack;

  @NonNull
  public final TextView btClose;

  @NonNull
  public final TextView btDelete;

  @NonNull
  public final TextView btManager;

  @NonNull
  public final TextView btSave;

  @NonNull
  public final CheckedTextView ckAll;

  @NonNull
  public final LinearLayout containerCkAll;

  /**
   * Nested binding built from the container_empty view. Its views are reached through that
   * binding, not through a View field in this class.
   */
  @NonNull
  public final CbLayoutStarManagerContactEmptyBinding containerEmpty;

  @NonNull
  public final LinearLayout containerNormal;

  @NonNull
  public final RelativeLayout containerOperate;

  /**
   * Typed as a plain View, so any widget type under the id line is accepted by bind without a cast
   * failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvStarList;

  @NonNull
  public final TextView tvTitle;

  private CbActivityStarContactManagerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btAdd, @NonNull ImageButton btBack, @NonNull TextView btClose,
      @NonNull TextView btDelete, @NonNull TextView btManager, @NonNull TextView btSave,
      @NonNull CheckedTextView ckAll, @NonNull LinearLayout containerCkAll,
      @NonNull CbLayoutStarManagerContactEmptyBinding containerEmpty,
      @NonNull LinearLayout containerNormal, @NonNull RelativeLayout containerOperate,
      @NonNull View line, @NonNull RecyclerView rvStarList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btAdd = btAdd;
    this.btBack = btBack;
    this.btClose = btClose;
    this.btDelete = btDelete;
    this.btManager = btManager;
    this.btSave = btSave;
    this.ckAll = ckAll;
    this.containerCkAll = containerCkAll;
    this.containerEmpty = containerEmpty;
    this.containerNormal = containerNormal;
    this.containerOperate = containerOperate;
    this.line = line;
    this.rvStarList = rvStarList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbActivityStarContactManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbActivityStarContactManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's root, which bind needs. A true attachToParent adds
    // the root afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.cb__activity_star_contact_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbActivityStarContactManagerBinding bind(@NonNull View rootView) {
    // The id is recorded before each lookup so the error can name the missing view.
    int id;
    missingId: {
      // Fourteen lookups follow in this order. The first null ends the block, and later ids are
      // never checked.
      id = R.id.bt_add;
      TextView btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.bt_back;
      ImageButton btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_close;
      TextView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      TextView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_manager;
      TextView btManager = ViewBindings.findChildViewById(rootView, id);
      if (btManager == null) {
        break missingId;
      }

      id = R.id.bt_save;
      TextView btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.ck_all;
      CheckedTextView ckAll = ViewBindings.findChildViewById(rootView, id);
      if (ckAll == null) {
        break missingId;
      }

      id = R.id.container_ck_all;
      LinearLayout containerCkAll = ViewBindings.findChildViewById(rootView, id);
      if (containerCkAll == null) {
        break missingId;
      }

      id = R.id.container_empty;
      // Held as a plain View because it is passed straight to the nested binding rather than
      // stored.
      View containerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (containerEmpty == null) {
        break missingId;
      }
      // Runs before container_normal and the later lookups, so any exception thrown by the nested
      // bind stops this bind at that point.
      CbLayoutStarManagerContactEmptyBinding binding_containerEmpty = CbLayoutStarManagerContactEmptyBinding.bind(containerEmpty);

      id = R.id.container_normal;
      LinearLayout containerNormal = ViewBindings.findChildViewById(rootView, id);
      if (containerNormal == null) {
        break missingId;
      }

      id = R.id.container_operate;
      RelativeLayout containerOperate = ViewBindings.findChildViewById(rootView, id);
      if (containerOperate == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_star_list;
      RecyclerView rvStarList = ViewBindings.findChildViewById(rootView, id);
      if (rvStarList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every lookup has succeeded. The nested binding
      // is stored in place of the container_empty view.
      return new CbActivityStarContactManagerBinding((LinearLayout) rootView, btAdd, btBack,
          btClose, btDelete, btManager, btSave, ckAll, containerCkAll, binding_containerEmpty,
          containerNormal, containerOperate, line, rvStarList, tvTitle);
    }
    // Uses whichever id was set last. For example, if rv_star_list returned null, the message
    // names rv_star_list and tv_title was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
