/*
 * Holds typed references to the views of the contact details layout, so callers reach them without
 * repeated ID lookups. The inflate overloads inflate R.layout.cb__activity_contact_details,
 * optionally add it to a parent, and pass the tree to bind. bind finds each child view by its
 * resource ID and builds the binding through the private constructor. Because bind is the only
 * caller of that constructor and builds nothing unless every lookup succeeded, each public field
 * is non-null once an instance exists. A layout missing any required ID makes bind throw instead
 * of returning a partial binding.
 */
package com.netease.android.flamingo.contact.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.liangguo.imageblur.BlurImageView;
import com.netease.android.core.views.recycleritem.QMUIRadiusImageView;
import com.netease.android.flamingo.common.ui.views.flowview.TagFlowLayout;
import com.netease.android.flamingo.contact.business.R;

/** A view binding class for the contact/business module. */
public final class CbActivityContactDetailsBinding implements ViewBinding {

  /**
   * Top-level view of the inflated layout. bind casts the view it receives to FrameLayout, so the
   * layout's root element must be a FrameLayout or that cast throws ClassCastException. It is
   * private and exposed only through getRoot.
   */
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView accountDisabled;

  @NonNull public final TextView addContact1;

  @NonNull public final TextView addCustomer;

  @NonNull public final QMUIRadiusImageView avatar;

  @NonNull public final BlurImageView avatarBg;

  @NonNull public final ImageView backArrow;

  @NonNull public final View busyDivider;

  @NonNull public final ImageView busyIv;

  @NonNull public final TextView busyTv;

  @NonNull public final TextView calendar;

  /**
   * Like the other ConstraintLayout Group fields, this draws nothing itself. Its visibility
   * setting is applied to every view it references, so toggling it shows or hides several views
   * together.
   */
  @NonNull public final Group calendarItemGroup;

  @NonNull public final Group calendarStatusGroup;

  @NonNull public final TextView calendarTitle;

  @NonNull public final TextView chat1;

  @NonNull public final TextView company;

  @NonNull public final TextView companyName;

  @NonNull public final Group companyNameGroup;

  @NonNull public final TextView compose1;

  @NonNull public final TextView createCustomer;

  @NonNull public final TextView customerDetails;

  /**
   * A ViewStub reference. Once inflate() is called on the stub, it removes itself from the
   * hierarchy and is replaced by the inflated layout, so this field keeps pointing at the detached
   * stub rather than at the new content.
   */
  @NonNull public final ViewStub customerInfo;

  @NonNull public final TextView customerLabel;

  @NonNull public final TextView email;

  @NonNull public final Space emailBottomSpace;

  @NonNull public final LinearLayout emailContainer;

  @NonNull public final Group gGroup;

  @NonNull public final TextView group;

  @NonNull public final Space groupBottomSpace;

  @NonNull public final TagFlowLayout groupLayout;

  @NonNull public final ConstraintLayout header;

  @NonNull public final ImageView intro;

  /**
   * Same ViewStub behavior as customerInfo: the content appears as the view returned by the stub's
   * inflate() call, not through this field.
   */
  @NonNull public final ViewStub mailGroup;

  @NonNull public final ImageView mask;

  @NonNull public final TextView medal;

  @NonNull public final ImageView medalIcon;

  @NonNull public final LinearLayoutCompat menuContainer;

  @NonNull public final TextView message;

  @NonNull public final TextView messageTitle;

  @NonNull public final ImageView more;

  @NonNull public final TextView nameInTitle;

  @NonNull public final TextView nickName;

  @NonNull public final TextView org;

  @NonNull public final Space orgBottomSpace;

  @NonNull public final LinearLayout orgContainer;

  @NonNull public final Group orgGroup;

  @NonNull public final TextView phone;

  @NonNull public final Space phoneBottomSpace;

  @NonNull public final LinearLayout phoneContainer;

  @NonNull public final Group phoneGroup;

  @NonNull public final TextView remark;

  @NonNull public final Space remarkBottomSpace;

  @NonNull public final TextView remarkContent;

  @NonNull public final Group remarkGroup;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final ImageView star;

  @NonNull public final LinearLayoutCompat starLayout;

  @NonNull public final TextView starTo;

  @NonNull public final RelativeLayout titleBar;

  @NonNull public final Group wanglaiGroup;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   * The parameter order must match the argument order in bind's constructor call exactly. Many
   * neighbouring parameters share a type, so a swapped pair would still compile and silently bind
   * the wrong views.
   */
  private CbActivityContactDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView accountDisabled, @NonNull TextView addContact1,
      @NonNull TextView addCustomer, @NonNull QMUIRadiusImageView avatar,
      @NonNull BlurImageView avatarBg, @NonNull ImageView backArrow, @NonNull View busyDivider,
      @NonNull ImageView busyIv, @NonNull TextView busyTv, @NonNull TextView calendar,
      @NonNull Group calendarItemGroup, @NonNull Group calendarStatusGroup,
      @NonNull TextView calendarTitle, @NonNull TextView chat1, @NonNull TextView company,
      @NonNull TextView companyName, @NonNull Group companyNameGroup,
      @NonNull TextView compose1, @NonNull TextView createCustomer,
      @NonNull TextView customerDetails, @NonNull ViewStub customerInfo,
      @NonNull TextView customerLabel, @NonNull TextView email, @NonNull Space emailBottomSpace,
      @NonNull LinearLayout emailContainer, @NonNull Group gGroup, @NonNull TextView group,
      @NonNull Space groupBottomSpace, @NonNull TagFlowLayout groupLayout,
      @NonNull ConstraintLayout header, @NonNull ImageView intro, @NonNull ViewStub mailGroup,
      @NonNull ImageView mask, @NonNull TextView medal, @NonNull ImageView medalIcon,
      @NonNull LinearLayoutCompat menuContainer, @NonNull TextView message,
      @NonNull TextView messageTitle, @NonNull ImageView more, @NonNull TextView nameInTitle,
      @NonNull TextView nickName, @NonNull TextView org, @NonNull Space orgBottomSpace,
      @NonNull LinearLayout orgContainer, @NonNull Group orgGroup, @NonNull TextView phone,
      @NonNull Space phoneBottomSpace, @NonNull LinearLayout phoneContainer,
      @NonNull Group phoneGroup, @NonNull TextView remark, @NonNull Space remarkBottomSpace,
      @NonNull TextView remarkContent, @NonNull Group remarkGroup,
      @NonNull NestedScrollView scrollView, @NonNull ImageView star,
      @NonNull LinearLayoutCompat starLayout, @NonNull TextView starTo,
      @NonNull RelativeLayout titleBar, @NonNull Group wanglaiGroup) {
    // Plain assignments with no checks. Non-nullness rests entirely on bind having verified each
    // lookup before calling here.
    this.rootView = rootView;
    this.accountDisabled = accountDisabled;
    this.addContact1 = addContact1;
    this.addCustomer = addCustomer;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.backArrow = backArrow;
    this.busyDivider = busyDivider;
    this.busyIv = busyIv;
    this.busyTv = busyTv;
    this.calendar = calendar;
    this.calendarItemGroup = calendarItemGroup;
    this.calendarStatusGroup = calendarStatusGroup;
    this.calendarTitle = calendarTitle;
    this.chat1 = chat1;
    this.company = company;
    this.companyName = companyName;
    this.companyNameGroup = companyNameGroup;
    this.compose1 = compose1;
    this.createCustomer = createCustomer;
    this.customerDetails = customerDetails;
    this.customerInfo = customerInfo;
    this.customerLabel = customerLabel;
    this.email = email;
    this.emailBottomSpace = emailBottomSpace;
    this.emailContainer = emailContainer;
    this.gGroup = gGroup;
    this.group = group;
    this.groupBottomSpace = groupBottomSpace;
    this.groupLayout = groupLayout;
    this.header = header;
    this.intro = intro;
    this.mailGroup = mailGroup;
    this.mask = mask;
    this.medal = medal;
    this.medalIcon = medalIcon;
    this.menuContainer = menuContainer;
    this.message = message;
    this.messageTitle = messageTitle;
    this.more = more;
    this.nameInTitle = nameInTitle;
    this.nickName = nickName;
    this.org = org;
    this.orgBottomSpace = orgBottomSpace;
    this.orgContainer = orgContainer;
    this.orgGroup = orgGroup;
    this.phone = phone;
    this.phoneBottomSpace = phoneBottomSpace;
    this.phoneContainer = phoneContainer;
    this.phoneGroup = phoneGroup;
    this.remark = remark;
    this.remarkBottomSpace = remarkBottomSpace;
    this.remarkContent = remarkContent;
    this.remarkGroup = remarkGroup;
    this.scrollView = scrollView;
    this.star = star;
    this.starLayout = starLayout;
    this.starTo = starTo;
    this.titleBar = titleBar;
    this.wanglaiGroup = wanglaiGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance bind received, the one stored by the constructor.
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and without attaching. With a null parent,
   * LayoutInflater cannot build layout params from the root's layout_ attributes, so the code that
   * adds this root to a container later supplies them.
   */
  @NonNull
  public static CbActivityContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, then binds. parent may be null only when
   * attachToParent is false. With attachToParent true and a null parent, parent.addView throws
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static CbActivityContactDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is still
    // passed so the root gets LayoutParams generated by that parent. With attachToRoot false,
    // inflate returns the layout's own root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.cb__activity_contact_details, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the layout's FrameLayout rather
      // than at the parent, so bind receives the right view.
      parent.addView(root);
    }
    // Any missing required view makes bind throw here, so this overload never yields a partial
    // binding.
    return bind(root);
  }

  /**
   * Builds a binding over an already inflated tree. rootView must be a FrameLayout that holds
   * every required ID. Otherwise bind throws NullPointerException naming the first absent ID in
   * lookup order, or ClassCastException if a view, or the root itself, has an unexpected type.
   */
  @NonNull
  public static CbActivityContactDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Labeled block: any failed lookup breaks out of it, skipping the return, and falls through to
    // the throw below with id still holding the ID that failed. The String variable missingId
    // declared later does not clash with this label, because Java keeps labels and variables in
    // separate namespaces.
    missingId: {
      // id is set before each lookup, not after, so that when a lookup returns null the break
      // leaves exactly that ID behind for the error message.
      id = R.id.account_disabled;
      // findChildViewById is generic in its return type, so this assignment inserts a cast. A view
      // found under this ID but of an unrelated class throws ClassCastException here instead of
      // producing null.
      TextView accountDisabled = ViewBindings.findChildViewById(rootView, id);
      if (accountDisabled == null) {
        break missingId;
      }

      id = R.id.add_contact1;
      TextView addContact1 = ViewBindings.findChildViewById(rootView, id);
      if (addContact1 == null) {
        break missingId;
      }

      id = R.id.add_customer;
      TextView addCustomer = ViewBindings.findChildViewById(rootView, id);
      if (addCustomer == null) {
        break missingId;
      }

      // Worked case: suppose the layout lacks avatar. The three lookups above succeed, id becomes
      // R.id.avatar, this lookup returns null and the break fires, so the message names the avatar
      // ID. Later IDs such as avatar_bg are never checked, so only the first gap is reported even
      // when several views are missing.
      id = R.id.avatar;
      QMUIRadiusImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      BlurImageView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      // Typed only as View, so any view class placed under this ID satisfies the lookup.
      id = R.id.busyDivider;
      View busyDivider = ViewBindings.findChildViewById(rootView, id);
      if (busyDivider == null) {
        break missingId;
      }

      id = R.id.busyIv;
      ImageView busyIv = ViewBindings.findChildViewById(rootView, id);
      if (busyIv == null) {
        break missingId;
      }

      id = R.id.busyTv;
      TextView busyTv = ViewBindings.findChildViewById(rootView, id);
      if (busyTv == null) {
        break missingId;
      }

      id = R.id.calendar;
      TextView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendarItemGroup;
      Group calendarItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarItemGroup == null) {
        break missingId;
      }

      id = R.id.calendarStatusGroup;
      Group calendarStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (calendarStatusGroup == null) {
        break missingId;
      }

      id = R.id.calendarTitle;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.chat1;
      TextView chat1 = ViewBindings.findChildViewById(rootView, id);
      if (chat1 == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_name_group;
      Group companyNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (companyNameGroup == null) {
        break missingId;
      }

      id = R.id.compose1;
      TextView compose1 = ViewBindings.findChildViewById(rootView, id);
      if (compose1 == null) {
        break missingId;
      }

      id = R.id.create_customer;
      TextView createCustomer = ViewBindings.findChildViewById(rootView, id);
      if (createCustomer == null) {
        break missingId;
      }

      id = R.id.customer_details;
      TextView customerDetails = ViewBindings.findChildViewById(rootView, id);
      if (customerDetails == null) {
        break missingId;
      }

      // Succeeds only while the stub is still in the tree. After the stub's inflate() runs it is
      // removed, so binding such a tree would not return a ViewStub here. Either nothing is found
      // and bind throws NullPointerException, or a view of another type under this ID causes
      // ClassCastException.
      id = R.id.customer_info;
      ViewStub customerInfo = ViewBindings.findChildViewById(rootView, id);
      if (customerInfo == null) {
        break missingId;
      }

      id = R.id.customer_label;
      TextView customerLabel = ViewBindings.findChildViewById(rootView, id);
      if (customerLabel == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_bottom_space;
      Space emailBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (emailBottomSpace == null) {
        break missingId;
      }

      id = R.id.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.g_group;
      Group gGroup = ViewBindings.findChildViewById(rootView, id);
      if (gGroup == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.group_bottom_space;
      Space groupBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomSpace == null) {
        break missingId;
      }

      // Typed as the imported TagFlowLayout, so the element under group_layout must be that class
      // or a subclass of it.
      id = R.id.group_layout;
      TagFlowLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.intro;
      ImageView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = R.id.mail_group;
      ViewStub mailGroup = ViewBindings.findChildViewById(rootView, id);
      if (mailGroup == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.medal;
      TextView medal = ViewBindings.findChildViewById(rootView, id);
      if (medal == null) {
        break missingId;
      }

      id = R.id.medal_icon;
      ImageView medalIcon = ViewBindings.findChildViewById(rootView, id);
      if (medalIcon == null) {
        break missingId;
      }

      id = R.id.menu_container;
      LinearLayoutCompat menuContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name_in_title;
      TextView nameInTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameInTitle == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.org;
      TextView org = ViewBindings.findChildViewById(rootView, id);
      if (org == null) {
        break missingId;
      }

      id = R.id.org_bottom_space;
      Space orgBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (orgBottomSpace == null) {
        break missingId;
      }

      id = R.id.orgContainer;
      LinearLayout orgContainer = ViewBindings.findChildViewById(rootView, id);
      if (orgContainer == null) {
        break missingId;
      }

      id = R.id.orgGroup;
      Group orgGroup = ViewBindings.findChildViewById(rootView, id);
      if (orgGroup == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_bottom_space;
      Space phoneBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (phoneBottomSpace == null) {
        break missingId;
      }

      id = R.id.phoneContainer;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      id = R.id.phoneGroup;
      Group phoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (phoneGroup == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remark_bottom_space;
      Space remarkBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (remarkBottomSpace == null) {
        break missingId;
      }

      id = R.id.remarkContent;
      TextView remarkContent = ViewBindings.findChildViewById(rootView, id);
      if (remarkContent == null) {
        break missingId;
      }

      id = R.id.remarkGroup;
      Group remarkGroup = ViewBindings.findChildViewById(rootView, id);
      if (remarkGroup == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.star;
      ImageView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star_layout;
      LinearLayoutCompat starLayout = ViewBindings.findChildViewById(rootView, id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.star_to;
      TextView starTo = ViewBindings.findChildViewById(rootView, id);
      if (starTo == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Last lookup. Reaching the return after it means all 59 required views were found.
      id = R.id.wanglaiGroup;
      Group wanglaiGroup = ViewBindings.findChildViewById(rootView, id);
      if (wanglaiGroup == null) {
        break missingId;
      }

      // Only reached when nothing broke out of the block. The cast of rootView to FrameLayout
      // happens here, after all lookups, so a root of another type fails with ClassCastException
      // only once every ID has been found.
      return new CbActivityContactDetailsBinding((FrameLayout) rootView, accountDisabled,
          addContact1, addCustomer, avatar, avatarBg, backArrow, busyDivider, busyIv, busyTv,
          calendar, calendarItemGroup, calendarStatusGroup, calendarTitle, chat1, company,
          companyName, companyNameGroup, compose1, createCustomer, customerDetails, customerInfo,
          customerLabel, email, emailBottomSpace, emailContainer, gGroup, group, groupBottomSpace,
          groupLayout, header, intro, mailGroup, mask, medal, medalIcon, menuContainer, message,
          messageTitle, more, nameInTitle, nickName, org, orgBottomSpace, orgContainer, orgGroup,
          phone, phoneBottomSpace, phoneContainer, phoneGroup, remark, remarkBottomSpace,
          remarkContent, remarkGroup, scrollView, star, starLayout, starTo, titleBar, wanglaiGroup);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/entry, so the
    // message names the missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is how bind signals an incomplete layout. Both inflate overloads let it
    // propagate, so no binding is returned for such a layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
