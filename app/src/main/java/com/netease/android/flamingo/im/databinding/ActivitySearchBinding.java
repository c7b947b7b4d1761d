/*
 * Binds the views of the activity_search layout to typed fields, so callers reach each child
 * without their own findViewById calls. Both inflate overloads inflate the layout and pass its
 * root to bind. bind looks up every required child in a fixed order, wraps each included row in
 * that row's own binding class, and builds one holder through the private constructor. If any
 * child is absent, bind stops at the first gap and throws a NullPointerException that names the
 * resource id. The holder keeps no state beyond the references it was built with.
 */
package com.netease.android.flamingo.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.android.flamingo.common.databinding.CommonLayoutSearchingVerticalBinding;
import com.netease.android.flamingo.common.ui.views.SiriusSearchBar;
import com.netease.android.flamingo.im.R;
import com.netease.android.flamingo.im.ui.view.EmptyView;

/**
 * Holds 32 public final references plus the private root, each assigned once in the constructor
 * and never reassigned, so a holder stays tied to the one view tree it was bound from. The
 * constructor is private, so bind is the only way to get an instance.
 */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type narrows the interface's
     * View to RelativeLayout; bind casts the root to this type before storing it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The four container fields hold plain LinearLayouts looked up directly by id, unlike the item
     * fields below, which hold nested bindings instead of views.
     */
    @NonNull
    public final LinearLayout containerAssistant;

    @NonNull
    public final LinearLayout containerChat;

    @NonNull
    public final LinearLayout containerContact;

    @NonNull
    public final LinearLayout containerTeam;

    /**
     * Each of the three assistant rows is an included layout: bind finds the row's root view by id
     * and hands it to ItemSearchAssistantBinding.bind, so this field exposes that row's own
     * children rather than a bare View.
     */
    @NonNull
    public final ItemSearchAssistantBinding itemAssistant1;

    @NonNull
    public final ItemSearchAssistantBinding itemAssistant2;

    @NonNull
    public final ItemSearchAssistantBinding itemAssistant3;

    /**
     * Same pattern as the assistant rows, with ItemSearchHisBinding wrapping each of the three
     * itemHis rows.
     */
    @NonNull
    public final ItemSearchHisBinding itemHis1;

    @NonNull
    public final ItemSearchHisBinding itemHis2;

    @NonNull
    public final ItemSearchHisBinding itemHis3;

    /**
     * The three itemTeam rows are wrapped the same way, here by ItemTeamHorizontalBinding.
     */
    @NonNull
    public final ItemTeamHorizontalBinding itemTeam1;

    @NonNull
    public final ItemTeamHorizontalBinding itemTeam2;

    @NonNull
    public final ItemTeamHorizontalBinding itemTeam3;

    @NonNull
    public final LinearLayout llNoMore;

    /**
     * Typed as a binding from the common module rather than as a view; bind builds it from the
     * view found under ll_search_load.
     */
    @NonNull
    public final CommonLayoutSearchingVerticalBinding llSearchLoad;

    @NonNull
    public final RecyclerView rvContactSearch;

    @NonNull
    public final SiriusSearchBar searchBar;

    @NonNull
    public final ConstraintLayout searchPublicTeam;

    @NonNull
    public final ImageView searchPublicTeamIcon;

    @NonNull
    public final TextView searchPublicTeamTitle;

    @NonNull
    public final ScrollView svSearch;

    @NonNull
    public final TextView teamId;

    @NonNull
    public final TextView tvAssistantTitleSearch;

    @NonNull
    public final TextView tvContactTitleSearch;

    @NonNull
    public final TextView tvHisTitleSearch;

    @NonNull
    public final TextView tvMoreAssistantSearch;

    @NonNull
    public final TextView tvMoreContactSearch;

    @NonNull
    public final TextView tvMoreHisSearch;

    @NonNull
    public final TextView tvMoreTeamSearch;

    @NonNull
    public final TextView tvTeamTitleSearch;

    @NonNull
    public final TextView tvTryRemote;

    @NonNull
    public final EmptyView vEmptySearch;

    /**
     * Stores each argument unchanged. No argument is checked for null here, because bind only
     * reaches this call after every lookup has returned a non-null view.
     */
    private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout containerAssistant,
            @NonNull LinearLayout containerChat, @NonNull LinearLayout containerContact,
            @NonNull LinearLayout containerTeam, @NonNull ItemSearchAssistantBinding itemAssistant1,
            @NonNull ItemSearchAssistantBinding itemAssistant2, @NonNull ItemSearchAssistantBinding itemAssistant3,
            @NonNull ItemSearchHisBinding itemHis1, @NonNull ItemSearchHisBinding itemHis2,
            @NonNull ItemSearchHisBinding itemHis3, @NonNull ItemTeamHorizontalBinding itemTeam1,
            @NonNull ItemTeamHorizontalBinding itemTeam2, @NonNull ItemTeamHorizontalBinding itemTeam3,
            @NonNull LinearLayout llNoMore, @NonNull CommonLayoutSearchingVerticalBinding llSearchLoad,
            @NonNull RecyclerView rvContactSearch, @NonNull SiriusSearchBar searchBar,
            @NonNull ConstraintLayout searchPublicTeam, @NonNull ImageView searchPublicTeamIcon,
            @NonNull TextView searchPublicTeamTitle, @NonNull ScrollView svSearch, @NonNull TextView teamId,
            @NonNull TextView tvAssistantTitleSearch, @NonNull TextView tvContactTitleSearch,
            @NonNull TextView tvHisTitleSearch, @NonNull TextView tvMoreAssistantSearch,
            @NonNull TextView tvMoreContactSearch, @NonNull TextView tvMoreHisSearch,
            @NonNull TextView tvMoreTeamSearch, @NonNull TextView tvTeamTitleSearch, @NonNull TextView tvTryRemote,
            @NonNull EmptyView vEmptySearch) {
        this.rootView = rootView;
        this.containerAssistant = containerAssistant;
        this.containerChat = containerChat;
        this.containerContact = containerContact;
        this.containerTeam = containerTeam;
        this.itemAssistant1 = itemAssistant1;
        this.itemAssistant2 = itemAssistant2;
        this.itemAssistant3 = itemAssistant3;
        this.itemHis1 = itemHis1;
        this.itemHis2 = itemHis2;
        this.itemHis3 = itemHis3;
        this.itemTeam1 = itemTeam1;
        this.itemTeam2 = itemTeam2;
        this.itemTeam3 = itemTeam3;
        this.llNoMore = llNoMore;
        this.llSearchLoad = llSearchLoad;
        this.rvContactSearch = rvContactSearch;
        this.searchBar = searchBar;
        this.searchPublicTeam = searchPublicTeam;
        this.searchPublicTeamIcon = searchPublicTeamIcon;
        this.searchPublicTeamTitle = searchPublicTeamTitle;
        this.svSearch = svSearch;
        this.teamId = teamId;
        this.tvAssistantTitleSearch = tvAssistantTitleSearch;
        this.tvContactTitleSearch = tvContactTitleSearch;
        this.tvHisTitleSearch = tvHisTitleSearch;
        this.tvMoreAssistantSearch = tvMoreAssistantSearch;
        this.tvMoreContactSearch = tvMoreContactSearch;
        this.tvMoreHisSearch = tvMoreHisSearch;
        this.tvMoreTeamSearch = tvMoreTeamSearch;
        this.tvTeamTitleSearch = tvTeamTitleSearch;
        this.tvTryRemote = tvTryRemote;
        this.vEmptySearch = vEmptySearch;
    }

    /**
     * Returns the same RelativeLayout that bind received, so passing it to setContentView, for
     * example, shows the tree that all these fields point into.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching. With a null parent
     * the inflater cannot build layout params for the root from its XML attributes.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When a parent is given, the inflater uses it to build the root's layout params. The parent
     * must be non-null whenever attachToParent is true, because it is then dereferenced to add the
     * root.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attaching, so the inflater returns the layout's own root rather
        // than the parent; bind needs that root, and attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // Adding after inflation places the root in the parent while root still points at the
        // inflated layout. With attachToParent true and a null parent, this call throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree whose root is a RelativeLayout, such as one from inflate
     * above. Lookups run in the order shown and stop at the first missing id, so the exception
     * names only that first gap even when several views are absent.
     */
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labeled block gives every failed lookup a single exit. Each break leaves id holding
        // the id just searched, and the code after the block turns that id into a name; on success
        // the return inside the block means that code is never reached.
        missingId: {
            id = R.id.container_assistant;
            // ViewBindings.findChildViewById searches the views below rootView, not rootView
            // itself, and returns null when nothing there carries the id. The result reaches the
            // typed local through a generic cast, so a view with this id but another type would
            // throw ClassCastException on assignment.
            LinearLayout containerAssistant = ViewBindings.findChildViewById(rootView, id);
            if (containerAssistant == null) {
                break missingId;
            }

            id = R.id.container_chat;
            LinearLayout containerChat = ViewBindings.findChildViewById(rootView, id);
            if (containerChat == null) {
                break missingId;
            }

            id = R.id.container_contact;
            LinearLayout containerContact = ViewBindings.findChildViewById(rootView, id);
            if (containerContact == null) {
                break missingId;
            }

            id = R.id.container_team;
            LinearLayout containerTeam = ViewBindings.findChildViewById(rootView, id);
            if (containerTeam == null) {
                break missingId;
            }

            id = R.id.item_assistant_1;
            // For included rows the lookup is typed as a plain View, because the row's children
            // are resolved by the nested binding class, not here.
            View itemAssistant1 = ViewBindings.findChildViewById(rootView, id);
            if (itemAssistant1 == null) {
                break missingId;
            }
            // The row's root found above is passed to the nested class's bind, which takes over
            // the lookups for that row's children. Its result, not the raw view, is what reaches
            // the constructor.
            ItemSearchAssistantBinding binditemAssistant1 = ItemSearchAssistantBinding.bind(itemAssistant1);

            id = R.id.item_assistant_2;
            View itemAssistant2 = ViewBindings.findChildViewById(rootView, id);
            if (itemAssistant2 == null) {
                break missingId;
            }
            ItemSearchAssistantBinding binditemAssistant2 = ItemSearchAssistantBinding.bind(itemAssistant2);

            id = R.id.item_assistant_3;
            View itemAssistant3 = ViewBindings.findChildViewById(rootView, id);
            if (itemAssistant3 == null) {
                break missingId;
            }
            ItemSearchAssistantBinding binditemAssistant3 = ItemSearchAssistantBinding.bind(itemAssistant3);

            id = R.id.item_his_1;
            View itemHis1 = ViewBindings.findChildViewById(rootView, id);
            if (itemHis1 == null) {
                break missingId;
            }
            ItemSearchHisBinding binditemHis1 = ItemSearchHisBinding.bind(itemHis1);

            id = R.id.item_his_2;
            View itemHis2 = ViewBindings.findChildViewById(rootView, id);
            if (itemHis2 == null) {
                break missingId;
            }
            ItemSearchHisBinding binditemHis2 = ItemSearchHisBinding.bind(itemHis2);

            id = R.id.item_his_3;
            View itemHis3 = ViewBindings.findChildViewById(rootView, id);
            if (itemHis3 == null) {
                break missingId;
            }
            ItemSearchHisBinding binditemHis3 = ItemSearchHisBinding.bind(itemHis3);

            id = R.id.item_team_1;
            View itemTeam1 = ViewBindings.findChildViewById(rootView, id);
            if (itemTeam1 == null) {
                break missingId;
            }
            ItemTeamHorizontalBinding binditemTeam1 = ItemTeamHorizontalBinding.bind(itemTeam1);

            id = R.id.item_team_2;
            View itemTeam2 = ViewBindings.findChildViewById(rootView, id);
            if (itemTeam2 == null) {
                break missingId;
            }
            ItemTeamHorizontalBinding binditemTeam2 = ItemTeamHorizontalBinding.bind(itemTeam2);

            id = R.id.item_team_3;
            View itemTeam3 = ViewBindings.findChildViewById(rootView, id);
            if (itemTeam3 == null) {
                break missingId;
            }
            ItemTeamHorizontalBinding binditemTeam3 = ItemTeamHorizontalBinding.bind(itemTeam3);

            id = R.id.ll_no_more;
            LinearLayout llNoMore = ViewBindings.findChildViewById(rootView, id);
            if (llNoMore == null) {
                break missingId;
            }

            id = R.id.ll_search_load;
            View llSearchLoad = ViewBindings.findChildViewById(rootView, id);
            if (llSearchLoad == null) {
                break missingId;
            }
            // Same wrapping as the item rows, using the common module's binding for the loading
            // layout.
            CommonLayoutSearchingVerticalBinding bindllSearchLoad = CommonLayoutSearchingVerticalBinding.bind(llSearchLoad);

            id = R.id.rv_contact_search;
            RecyclerView rvContactSearch = ViewBindings.findChildViewById(rootView, id);
            if (rvContactSearch == null) {
                break missingId;
            }

            id = R.id.searchBar;
            SiriusSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.search_public_team;
            ConstraintLayout searchPublicTeam = ViewBindings.findChildViewById(rootView, id);
            if (searchPublicTeam == null) {
                break missingId;
            }

            id = R.id.search_public_team_icon;
            ImageView searchPublicTeamIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchPublicTeamIcon == null) {
                break missingId;
            }

            id = R.id.search_public_team_title;
            TextView searchPublicTeamTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchPublicTeamTitle == null) {
                break missingId;
            }

            id = R.id.sv_search;
            ScrollView svSearch = ViewBindings.findChildViewById(rootView, id);
            if (svSearch == null) {
                break missingId;
            }

            id = R.id.team_id;
            TextView teamId = ViewBindings.findChildViewById(rootView, id);
            if (teamId == null) {
                break missingId;
            }

            id = R.id.tv_assistant_title_search;
            TextView tvAssistantTitleSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvAssistantTitleSearch == null) {
                break missingId;
            }

            id = R.id.tv_contact_title_search;
            TextView tvContactTitleSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvContactTitleSearch == null) {
                break missingId;
            }

            id = R.id.tv_his_title_search;
            TextView tvHisTitleSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvHisTitleSearch == null) {
                break missingId;
            }

            id = R.id.tv_more_assistant_search;
            TextView tvMoreAssistantSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreAssistantSearch == null) {
                break missingId;
            }

            id = R.id.tv_more_contact_search;
            TextView tvMoreContactSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreContactSearch == null) {
                break missingId;
            }

            id = R.id.tv_more_his_search;
            TextView tvMoreHisSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreHisSearch == null) {
                break missingId;
            }

            id = R.id.tv_more_team_search;
            TextView tvMoreTeamSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreTeamSearch == null) {
                break missingId;
            }

            id = R.id.tv_team_title_search;
            TextView tvTeamTitleSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvTeamTitleSearch == null) {
                break missingId;
            }

            id = R.id.tv_try_remote;
            TextView tvTryRemote = ViewBindings.findChildViewById(rootView, id);
            if (tvTryRemote == null) {
                break missingId;
            }

            // Last lookup; reaching the return below means all 32 lookups found a view.
            id = R.id.v_empty_search;
            EmptyView vEmptySearch = ViewBindings.findChildViewById(rootView, id);
            if (vEmptySearch == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; a root of any other type
            // throws ClassCastException here instead of the NullPointerException used for missing
            // views. Arguments follow the constructor's parameter order, with nested bindings in
            // place of their raw views.
            return new ActivitySearchBinding((RelativeLayout) rootView, containerAssistant, containerChat,
                    containerContact, containerTeam, binditemAssistant1, binditemAssistant2, binditemAssistant3,
                    binditemHis1, binditemHis2, binditemHis3, binditemTeam1, binditemTeam2, binditemTeam3, llNoMore,
                    bindllSearchLoad, rvContactSearch, searchBar, searchPublicTeam, searchPublicTeamIcon,
                    searchPublicTeamTitle, svSearch, teamId, tvAssistantTitleSearch, tvContactTitleSearch,
                    tvHisTitleSearch, tvMoreAssistantSearch, tvMoreContactSearch, tvMoreHisSearch, tvMoreTeamSearch,
                    tvTeamTitleSearch, tvTryRemote, vEmptySearch);
        }
        // id still holds the last id tried, and getResourceName returns it in package:type/entry
        // form. For example, a layout without container_chat yields a name ending in
        // ":id/container_chat", with the package name in front.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller can never receive a partly filled
        // holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
