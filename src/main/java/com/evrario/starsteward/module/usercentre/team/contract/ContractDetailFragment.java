/*
 * Shows the contract state of one team member and lets the user start signing. The member arrives
 * as JSON in the arguments and is decoded lazily; onViewCreated titles the page, wires both sign
 * buttons to createContract, then either queries the contract address (any status but Unsigned) or
 * renders at once. createContract runs a create task and, on success, marks the member as Signing
 * and queries the address. requestContractUrl stores the address in contractUrl and always ends in
 * updateSignView, which rebuilds prompt text, images and button visibility from contractUrl, the
 * member's contract status and the work-on flag.
 */
package com.evrario.starsteward.module.usercentre.team.contract;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.ext.TextViewExtKt;
import app.ext.ViewExtKt;
import app.resources.ResourcesKt;
import app.task.base.AbstractTaskLauncher;
import app.toast.ToastManager;
import network.client.NetManager;

import com.google.gson.Gson;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.IntentFactory;
import com.evrario.starsteward.module.usercentre.team.model.ContractSignStatus;
import com.evrario.starsteward.module.usercentre.team.model.ContractUrlModel;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.module.usercentre.team.task.ContractCreateTask;
import com.evrario.starsteward.module.usercentre.team.task.QueryContractUrlTask;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class ContractDetailFragment extends BaseTitleFragment {
    /**
     * Address of the contract document; it starts empty and is never set to null, so
     * updateSignView can test its length, and empty means no link is offered.
     */
    private String contractUrl;
    private HashMap viewCache;
    /**
     * True only when the member's status text equals the work_on string resource; a missing member
     * gives false.
     */
    private final Lazy workOnLazy;
    /**
     * Member decoded once from the arg_team_member_info JSON, or null when the arguments or key
     * are missing. Later changes, such as the status set in createContract, live only on this
     * decoded object, not in the arguments.
     */
    private final Lazy teamMemberLazy;

    public static final ContractDetailFragment.Factory FACTORY = new ContractDetailFragment.Factory((DefaultConstructorMarker)null);

    /**
     * Asks the server to create a contract for the member's starId, sending an empty id when
     * member or id is missing. The loading dialog shown here is dismissed first thing in the
     * callback, whatever the result.
     */
    private final void createContract() {
        this.showLoadingDialog();
        AbstractTaskLauncher launcher = NetManager.instance.getClient(this);
        TeamMemberModel member = this.initTitleView();
        String starId;
        if (member == null || (starId = member.getStarId()) == null) {
            starId = "";
        }
        launcher.runWithCallback(new ContractCreateTask.RequestParam(starId), ContractCreateTask.class, (Function1)(new Function1() {
            public final void invoke(@NotNull ContractCreateTask it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseFragment.dismissLoadingDialog$default(ContractDetailFragment.this, false, 1, (Object)null);
                TaskResult result = TaskResultExtKt.extStatus(it);
                // Success flips the local status to Signing before requestContractUrl runs, so the
                // refreshed view shows the sign group and SMS prompt.
                if (result instanceof TaskResult.Success) {
                    TeamMemberModel teamMember = ContractDetailFragment.this.initTitleView();
                    if (teamMember != null) {
                        teamMember.setContractStatus(ContractSignStatus.Signing);
                    }
                    ToastManager toastManager = ToastManager.instance;
                    String message = ContractDetailFragment.this.getString(R.string.operate_successful);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.operate_successful)");
                    ToastManager.showWarning$default(toastManager, message, 0, 2, (Object)null);
                    ContractDetailFragment.this.requestContractUrl();
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure)result).getErrMsg(), 0, 2, (Object)null);
                }

            }

            public Object invoke(Object arg) {
                this.invoke((ContractCreateTask)arg);
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Returns the cached work-on flag, which updateSignView uses to choose between a sign button
     * and the cannot-sign message for an Unsigned member.
     */
    private final boolean updateTitleVisibility() {
        return (Boolean)this.workOnLazy.getValue();
    }

    /**
     * Sets the page title to the member's real name followed by a fixed suffix.
     */
    private final void initStatusBar() {
        BaseTitleView titleView = this.getTitleView();
        StringBuilder builder = new StringBuilder();
        TeamMemberModel member = this.initTitleView();
        titleView.setTitle(builder.append(member != null ? member.getRealName() : null).append("的合同").toString());
    }

    /**
     * Returns the lazily decoded member; each caller allows for null.
     */
    private final TeamMemberModel initTitleView() {
        return (TeamMemberModel)this.teamMemberLazy.getValue();
    }

    /**
     * Queries the contract address for the member's starId, empty when unknown, and then
     * re-renders through updateSignView.
     */
    private final void requestContractUrl() {
        this.showLoadingDialog();
        AbstractTaskLauncher launcher = NetManager.instance.getClient(this);
        TeamMemberModel member = this.initTitleView();
        String starId;
        if (member == null || (starId = member.getStarId()) == null) {
            starId = "";
        }
        launcher.runWithCallback(new QueryContractUrlTask.RequestParam(starId), QueryContractUrlTask.class, (Function1)(new Function1() {
            public final void invoke(@NotNull QueryContractUrlTask it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseFragment.dismissLoadingDialog$default(ContractDetailFragment.this, false, 1, (Object)null);
                TaskResult result = TaskResultExtKt.extStatus(it);
                if (result instanceof TaskResult.Success) {
                    ApiResponse<ContractUrlModel> response = (ApiResponse)it.getResponse();
                    ContractUrlModel urlModel;
                    String url;
                    // Any missing level of the response collapses to an empty address, which
                    // updateSignView treats as no contract.
                    if (response == null || (urlModel = response.getData()) == null || (url = urlModel.getContractUrl()) == null) {
                        url = "";
                    }
                    ContractDetailFragment.this.contractUrl = url;
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showNormal$default(ToastManager.instance, ((TaskResult.Failure)result).getErrMsg(), 0, 2, (Object)null);
                }

                // Runs after success and failure alike, so the view is rendered even when the
                // query fails.
                ContractDetailFragment.this.updateSignView();
            }

            public Object invoke(Object arg) {
                this.invoke((QueryContractUrlTask)arg);
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Rebuilds the contract area in two passes. First the prompt: with a non-empty address and any
     * status but Unsigned it becomes the preview string with a tappable end, otherwise the
     * no-contract text. Then the status-specific parts are reset (sign buttons and SMS prompt
     * hidden, no-contract image) and the switch shows what applies. Example: Signing with an
     * address gives the preview link, the visible sign group and the SMS prompt.
     */
    private final void updateSignView() {
        CharSequence text;
        TextView textView;
        label77: {
            boolean isUrlEmpty;
            if (this.contractUrl.length() == 0) {
                isUrlEmpty = true;
            } else {
                isUrlEmpty = false;
            }

            if (!isUrlEmpty) {
                TeamMemberModel member = this.initTitleView();
                ContractSignStatus status;
                if (member != null) {
                    status = member.getContractStatus();
                } else {
                    status = null;
                }

                // A null status also takes this branch, so a missing member with an address still
                // gets the link.
                if (!Intrinsics.areEqual(status, ContractSignStatus.Unsigned)) {
                    TextView promptView = (TextView)this._$_findCachedViewById(ViewIds.promptTv);
                    Intrinsics.checkNotNullExpressionValue(promptView, "promptTv");
                    // LinkMovementMethod lets taps on the ClickableSpan reach onClick; the
                    // transparent highlight colour hides the press background.
                    promptView.setMovementMethod(LinkMovementMethod.getInstance());
                    TextView highlightView = (TextView)this._$_findCachedViewById(ViewIds.promptTv);
                    Intrinsics.checkNotNullExpressionValue(highlightView, "promptTv");
                    highlightView.setHighlightColor(ResourcesKt.getColor(R.color.color_transparent));
                    textView = (TextView)this._$_findCachedViewById(ViewIds.promptTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "promptTv");
                    SpannableString preview = new SpannableString(this.getString(R.string.contract_preview));
                    text = preview;
                    // The last six characters of the preview text act as a link to the contract
                    preview.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NotNull View widget) {
                            Intrinsics.checkNotNullParameter(widget, "widget");
                            ContractDetailFragment fragment = ContractDetailFragment.this;
                            // Reads contractUrl at click time, so the address from the latest
                            // successful query is the one opened.
                            fragment.startActivity(IntentFactory.createUrlIntent(fragment.contractUrl));
                        }

                        @Override
                        public void updateDrawState(@NotNull TextPaint ds) {
                            Intrinsics.checkNotNullParameter(ds, "ds");
                            super.updateDrawState(ds);
                            // Drawn in the accent colour without underline instead of the default
                            // link look.
                            ds.setUnderlineText(false);
                            ds.setColor(ResourcesKt.getColor(R.color.color_ff5c19));
                        }
                    }, preview.length() - 6, preview.length(), 17);
                    Unit unit = Unit.INSTANCE;
                    // Skips the no-contract fallback below, since text and textView are already
                    // set.
                    break label77;
                }
            }

            // Reached for an empty address or an Unsigned member.
            textView = (TextView)this._$_findCachedViewById(ViewIds.promptTv);
            Intrinsics.checkNotNullExpressionValue(textView, "promptTv");
            text = this.getString(R.string.has_no_contract);
        }

        // State is reset before the switch so nothing from an earlier render stays visible, since
        // this method can run more than once, for example after the initial query and again after
        // createContract.
        textView.setText(text);
        TextView noContractSignView = (TextView)this._$_findCachedViewById(ViewIds.initiateSignWhenNoContractTv);
        Intrinsics.checkNotNullExpressionValue(noContractSignView, "initiateSignWhenNoContractTv");
        ViewExtKt.makeGone(TextViewExtKt.wrap(noContractSignView));
        Group signGroup = (Group)this._$_findCachedViewById(ViewIds.initiateSignContractGroup);
        Intrinsics.checkNotNullExpressionValue(signGroup, "initiateSignContractGroup");
        ViewExtKt.makeGone(ViewExtKt.wrap(signGroup));
        ((ImageView)this._$_findCachedViewById(ViewIds.backgroundIv)).setImageResource(R.drawable.icon_has_no_contract);
        TextView smsPromptView = (TextView)this._$_findCachedViewById(ViewIds.sendSmsPromptTv);
        Intrinsics.checkNotNullExpressionValue(smsPromptView, "sendSmsPromptTv");
        ViewExtKt.makeGone(TextViewExtKt.wrap(smsPromptView));
        TeamMemberModel member = this.initTitleView();
        ContractSignStatus contractStatus;
        if (member != null) {
            contractStatus = member.getContractStatus();
        } else {
            contractStatus = null;
        }

        // With no status, the reset state above stays as it is.
        if (contractStatus != null) {
            switch(contractStatus) {
                case Unsigned:
                    // A working member gets the sign button; otherwise the image and prompt switch
                    // to the cannot-sign message.
                    if (this.updateTitleVisibility()) {
                        TextView signView = (TextView)this._$_findCachedViewById(ViewIds.initiateSignWhenNoContractTv);
                        Intrinsics.checkNotNullExpressionValue(signView, "initiateSignWhenNoContractTv");
                        ViewExtKt.makeVisible(TextViewExtKt.wrap(signView));
                        return;
                    }

                    ((ImageView)this._$_findCachedViewById(ViewIds.backgroundIv)).setImageResource(R.drawable.icon_can_not_sign_contract);
                    textView = (TextView)this._$_findCachedViewById(ViewIds.promptTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "promptTv");
                    text = this.getString(R.string.can_not_initiate_contract_signing);
                    break;
                // Signing sets the button text itself and returns, keeping the prompt chosen in
                // the first pass.
                case Signing:
                    Group signingGroup = (Group)this._$_findCachedViewById(ViewIds.initiateSignContractGroup);
                    Intrinsics.checkNotNullExpressionValue(signingGroup, "initiateSignContractGroup");
                    ViewExtKt.makeVisible(ViewExtKt.wrap(signingGroup));
                    textView = (TextView)this._$_findCachedViewById(ViewIds.initiateSignContractTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "initiateSignContractTv");
                    textView.setText((CharSequence)this.getString(R.string.initiate_contract_signing));
                    TextView smsView = (TextView)this._$_findCachedViewById(ViewIds.sendSmsPromptTv);
                    Intrinsics.checkNotNullExpressionValue(smsView, "sendSmsPromptTv");
                    ViewExtKt.makeVisible(TextViewExtKt.wrap(smsView));
                    return;
                // SignFailed shows the same sign button so signing can be started again, then
                // falls through to the shared setText below.
                case SignFailed:
                    Group failedGroup = (Group)this._$_findCachedViewById(ViewIds.initiateSignContractGroup);
                    Intrinsics.checkNotNullExpressionValue(failedGroup, "initiateSignContractGroup");
                    ViewExtKt.makeVisible(ViewExtKt.wrap(failedGroup));
                    textView = (TextView)this._$_findCachedViewById(ViewIds.initiateSignContractTv);
                    Intrinsics.checkNotNullExpressionValue(textView, "initiateSignContractTv");
                    text = this.getString(R.string.initiate_contract_signing);
                    break;
                // The group was already hidden by the reset, so the prompt and the no-contract
                // image are what remain.
                case SignSuccessful:
                    Group successGroup = (Group)this._$_findCachedViewById(ViewIds.initiateSignContractGroup);
                    Intrinsics.checkNotNullExpressionValue(successGroup, "initiateSignContractGroup");
                    ViewExtKt.makeGone(ViewExtKt.wrap(successGroup));
                    return;
                default:
                    return;
            }

            // Applies the text chosen by the cannot-sign Unsigned case or the SignFailed case.
            textView.setText(text);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Same id-to-view cache as in the other fragments: a miss searches the root view and stores
     * the result, and before the view exists it returns null.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @NotNull
    @Override
    public View createContentView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View contentView = inflater.inflate(R.layout.fragment_contract_detail, container, false);
        Intrinsics.checkNotNullExpressionValue(contentView, "inflater.inflate(R.layou…detail, container, false)");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so a recreated view is looked up afresh.
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TextView signView = (TextView)this._$_findCachedViewById(ViewIds.initiateSignWhenNoContractTv);
        View.OnClickListener listener;
        // One listener is shared by both sign buttons; each tap starts createContract.
        signView.setOnClickListener(listener = (View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ContractDetailFragment.this.createContract();
            }
        }));
        signView = (TextView)this._$_findCachedViewById(ViewIds.initiateSignContractTv);
        signView.setOnClickListener(listener);
        this.initStatusBar();
        TeamMemberModel member = this.initTitleView();
        ContractSignStatus status;
        if (member != null) {
            status = member.getContractStatus();
        } else {
            status = null;
        }

        // A null member also queries the address; only Unsigned skips the query and renders at
        // once with the empty address, which yields the no-contract prompt.
        if (!Intrinsics.areEqual(status, ContractSignStatus.Unsigned)) {
            this.requestContractUrl();
        } else {
            this.updateSignView();
        }

    }

    /**
     * Packs the member into the arguments as Gson JSON under arg_team_member_info, the key
     * teamMemberLazy reads back.
     */
    public static final class Factory {
        @NotNull
        public final ContractDetailFragment newInstance(@NotNull TeamMemberModel teamMemberModel) {
            Intrinsics.checkNotNullParameter(teamMemberModel, "teamMemberModel");
            ContractDetailFragment fragment = new ContractDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("arg_team_member_info", (new Gson()).toJson(teamMemberModel));
            fragment.setArguments(bundle);
            return fragment;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Only sets up the lazy values and the empty address; nothing reads the arguments until first
     * access, after newInstance has attached them.
     */
    public ContractDetailFragment() {
        this.workOnLazy = LazyKt.lazy((Function0)(new Function0() {
            public final boolean isWorkingOn() {
                TeamMemberModel member = ContractDetailFragment.this.initTitleView();
                // Compares the member's status text with the localized work_on string resource.
                return Intrinsics.areEqual(member != null ? member.getStatus() : null, ContractDetailFragment.this.getString(R.string.work_on));
            }

            public Object invoke() {
                return this.isWorkingOn();
            }
        }));
        this.teamMemberLazy = LazyKt.lazy((Function0)(new Function0() {
            public final TeamMemberModel invoke() {
                Gson gson = new Gson();
                Bundle args = ContractDetailFragment.this.getArguments();
                String json;
                if (args != null) {
                    json = args.getString("arg_team_member_info");
                } else {
                    json = null;
                }

                // Gson returns null for null JSON, so a fragment without arguments yields a null
                // member rather than an exception.
                return gson.fromJson(json, TeamMemberModel.class);
            }
        }));
        // Starts empty so updateSignView shows the no-contract prompt until a query supplies an
        // address.
        this.contractUrl = "";
    }
}
