/*
 * Shows the signed-in user's team as a list and drives every team action from it: removing a
 * member, quitting or dissolving the team, adding members, and opening per-member pages for the
 * security package, contract, certification status and business license. Each network action
 * follows one pattern: show the loading dialog, send a task through NetManager, dismiss the dialog
 * in the callback, then act on Success or toast the error of a Failure. memberList is the one
 * shared state: loadTeamList refills it, refreshViews derives every visibility and title-button
 * state from it, and the adapter reads it on every bind and click. What the title button and the
 * add-member entry offer depends on whether UserInfoManager reports the user as TeamRole.LEADER.
 */
package com.evrario.starsteward.module.usercentre.team;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evrario.lib.androidx.permission.PermissionHelper;
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.core.message.Msg;
import com.evrario.starsteward.util.IntentFactory;
import com.evrario.starsteward.util.PermissionHelperKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.identity.certificate.model.BusinessLicenseUploadInfoModel;
import com.evrario.starsteward.module.identity.certificate.task.QueryBusinessLicenseUploadPathTask;
import com.evrario.starsteward.module.identity.model.VerifyStatus;
import com.evrario.starsteward.module.usercentre.deposit.DepositFragment;
import com.evrario.starsteward.module.usercentre.team.contract.ContractDetailFragment;
import com.evrario.starsteward.module.usercentre.team.model.ComboType;
import com.evrario.starsteward.module.usercentre.team.model.SecurePackageStatus;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.module.usercentre.team.task.TeamDelTask;
import com.evrario.starsteward.module.usercentre.team.task.TeamDissolveTask;
import com.evrario.starsteward.module.usercentre.team.task.TeamListTask;
import com.evrario.starsteward.module.usercentre.team.task.TeamQuitTask;
import com.evrario.starsteward.module.usercentre.team.view.SavePicDialogHelper;
import com.evrario.starsteward.module.usercentre.team.view.TeamMemberView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.PledgeStatus;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.support.util.FileUtil;
import com.evrario.starsteward.support.widget.RecyclerView;

import app.event.EventManager;
import app.resources.ResourcesKt;
import app.toast.ToastManager;
import network.client.NetManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TeamFragment extends BaseTitleFragment {
    /**
     * The shared Factory instance. Pages made through factory.create have their quit callback
     * stored before the fragment is built.
     */
    public static final Factory factory = new Factory(null);
    /**
     * This field is static, so every TeamFragment shares it. Each Factory.create or
     * setQuitCallBack call overwrites it, and after a successful quit quitTeam runs whichever
     * callback was set last, if there is one.
     */
    private static Function0<Unit> quitCallBack;
    /**
     * The adapter's data. It is cleared and refilled only on a successful load, so a failed load
     * leaves the previous members on screen.
     */
    private final ArrayList<TeamMemberModel> memberList = new ArrayList<>();
    /**
     * An id-to-View cache, created lazily by _$_findCachedViewById and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;

    public static final class Factory {
        private Factory() {
        }

        /**
         * Forwards to the private constructor. The marker argument is ignored, and the class-level
         * factory passes null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * aVar may be null; a later successful quit then runs no callback. The callback goes into
         * the static quitCallBack, not onto the returned instance.
         */
        public final TeamFragment create(Function0<Unit> aVar) {
            setQuitCallBack(aVar);
            return new TeamFragment();
        }
    }

    /**
     * attachToRoot is false, so the view returned here is not yet added to viewGroup.
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_team, viewGroup, false);
        return inflate;
    }

    /**
     * Calls loadTeamList every time this callback fires, not only once, so the team is fetched
     * again whenever the page becomes visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loadTeamList();
    }

    /**
     * The cache holds views of the hierarchy that was just destroyed. Clearing it stops
     * _$_findCachedViewById from returning them once a new view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * The order is: set the title, then initView installs the adapter, then
     * updateStatusBarVisibility registers the click listeners. initView dereferences teamListRv
     * without a null check, so fragment_team must contain it.
     */
    @Override
    public void onViewCreated(View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (baseTitleView != null) {
            String string = getString(R.string.my_team);
            baseTitleView.setTitle(string);
        }
        initView();
        updateStatusBarVisibility();
    }

    /**
     * Fetches the member list and rebuilds the page from it. The loading dialog is dismissed
     * before the result is examined, so it closes on every outcome.
     */
    private final void loadTeamList() {
        showLoadingDialog();
        NetManager.instance.getClient(this).request(new TeamListTask.RequestParam(null, null, 3, null), TeamListTask.class, new Function1<TeamListTask, Unit>() {
            @Override
            public Unit invoke(TeamListTask task) {
                BaseFragment.dismissLoadingDialog$default(TeamFragment.this, false, 1, null);
                // extStatus maps the finished task to a result. Any result that is neither Success
                // nor Failure leaves the list and the views unchanged.
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    // Clearing first makes the list mirror the server response; appending instead
                    // would duplicate members on each reload.
                    TeamFragment.access$getMemberList$p(TeamFragment.this).clear();
                    ArrayList list = TeamFragment.access$getMemberList$p(TeamFragment.this);
                    ApiResponse response = (ApiResponse) task.getResponse();
                    List data;
                    // A missing response or null data counts as an empty team, which refreshViews
                    // turns into the guide view with a blank, disabled title button.
                    if (response == null || (data = (List) response.getData()) == null) {
                        data = new ArrayList<>();
                    }
                    list.addAll(data);
                    // refreshViews also notifies the adapter, so the rows pick up the new
                    // contents.
                    TeamFragment.access$refreshViews(TeamFragment.this);
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showError$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Leaves the team. On success it pops this page, runs the static quitCallBack if one is set,
     * and posts a Msg with code 1000 through EventManager, in that order. A failure only shows the
     * error toast and keeps the page.
     */
    private final void quitTeam() {
        showLoadingDialog();
        NetManager.instance.getClient(this).request(new TeamQuitTask.RequestParam(), TeamQuitTask.class, new Function1<TeamQuitTask, Unit>() {
            @Override
            public Unit invoke(TeamQuitTask task) {
                BaseFragment.dismissLoadingDialog$default(TeamFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    TeamFragment.this.popBack();
                    Function0 callBack = TeamFragment.access$getQuitCallBack$cp();
                    if (callBack != null) {
                        callBack.invoke();
                    }
                    EventManager.post(new Msg(1000, null, 2, null));
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showError$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Derives all list-dependent UI from memberList and the current role. Example: a leader with
     * two members sees the list and the add-member entry, the guide is hidden, and the title
     * button reads dissolve_team and is enabled. With zero members only the guide is visible, and
     * the title button text is empty and disabled.
     */
    private final void refreshViews() {
        NXRecyclerView listView = (RecyclerView) _$_findCachedViewById(ViewIds.teamListRv);
        if (listView != null) {
            // notifyDataChanged makes the adapter re-read memberList after it has been replaced.
            listView.notifyDataChanged();
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.teamListRv);
        if (recyclerView != null) {
            ArrayList<TeamMemberModel> arrayList = this.memberList;
            // The list shows only when there are members, and the guide further down shows only
            // when there are none, so exactly one of the two is visible.
            ViewKt.setVisible(recyclerView, !arrayList.isEmpty());
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.addMemberCl);
        if (constraintLayout != null) {
            ArrayList<TeamMemberModel> arrayList2 = this.memberList;
            boolean z;
            if (!arrayList2.isEmpty()) {
                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                // Null user info gives a null role, which is not LEADER, so the add-member entry
                // stays hidden.
                z = (userInfo != null ? userInfo.getRoleType() : null) == TeamRole.LEADER;
            } else {
                z = false;
            }
            ViewKt.setVisible(constraintLayout, z);
        }
        View guideView = _$_findCachedViewById(ViewIds.guideXml);
        if (guideView != null) {
            ArrayList<TeamMemberModel> arrayList3 = this.memberList;
            ViewKt.setVisible(guideView, arrayList3.isEmpty());
        }
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (baseTitleView != null) {
            ArrayList<TeamMemberModel> arrayList4 = this.memberList;
            String str;
            if (arrayList4.isEmpty()) {
                // An empty team has nothing to quit or dissolve, so the right-hand text is blanked
                // here and the button is disabled below.
                str = "";
            } else {
                UserInfoModel userInfo2 = UserInfoManager.instance.getUserInfo();
                // The role is read at refresh time. A role change takes effect in the label only
                // on the next refresh.
                str = getString((userInfo2 != null ? userInfo2.getRoleType() : null) == TeamRole.LEADER ? R.string.dissolve_team : R.string.quit_team);
            }
            baseTitleView.setRightText(str);
        }
        BaseTitleView baseTitleView2 = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (baseTitleView2 != null) {
            ArrayList<TeamMemberModel> arrayList5 = this.memberList;
            baseTitleView2.setRightEnabled(!arrayList5.isEmpty());
        }
    }

    /**
     * Dissolves the team for a leader. On success it reloads the list instead of leaving the page,
     * so the page then shows whatever the server returns. A failure shows the error toast.
     */
    private final void dissolveTeam() {
        showLoadingDialog();
        NetManager.instance.getClient(this).request(new TeamDissolveTask.RequestParam(), TeamDissolveTask.class, new Function1<TeamDissolveTask, Unit>() {
            @Override
            public Unit invoke(TeamDissolveTask task) {
                BaseFragment.dismissLoadingDialog$default(TeamFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    TeamFragment.access$loadTeamList(TeamFragment.this);
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showError$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Removes the member with the given star id, an empty string when the model had none. On
     * success it reloads the whole list from the server rather than editing memberList locally.
     */
    private final void deleteMember(String str) {
        showLoadingDialog();
        NetManager.instance.getClient(this).request(new TeamDelTask.RequestParam(str), TeamDelTask.class, new Function1<TeamDelTask, Unit>() {
            @Override
            public Unit invoke(TeamDelTask task) {
                BaseFragment.dismissLoadingDialog$default(TeamFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    TeamFragment.access$loadTeamList(TeamFragment.this);
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showError$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Sets up the team list. Pull-to-refresh and load-more are off, and the list is filled only by
     * loadTeamList. The adapter and the item decoration are installed next.
     */
    private final void initView() {
        ((RecyclerView) _$_findCachedViewById(ViewIds.teamListRv)).setCanRefresh(false);
        ((RecyclerView) _$_findCachedViewById(ViewIds.teamListRv)).setCanLoadMore(false);
        ((RecyclerView) _$_findCachedViewById(ViewIds.teamListRv)).setViewAdapter(new ViewAdapter<TeamMemberView>() {
            // The count is read live from memberList, so it follows clear and addAll once
            // notifyDataChanged runs.
            @Override
            public int getItemCount() {
                return TeamFragment.access$getMemberList$p(TeamFragment.this).size();
            }



            @Override
            public TeamMemberView createView(int viewType, ViewGroup parent) {
                Context context = parent.getContext();
                // Each row is a new TeamMemberView built on the parent's context.
                return new TeamMemberView(context, null, 0, 6, null);
            }

            // Binds one member and wires its six callbacks. They are passed to TeamMemberView.bind
            // by position, in this order: remove, save picture, security package, contract,
            // certification failed, business license. Each callback captures index and re-reads
            // memberList.get(index) when it fires. It therefore acts on whichever member holds
            // that position at click time.
            @Override
            public void bindView(TeamMemberView itemView, final int index) {
                // Only the last item gets extra space below it
                app.ext.ViewExtKt.setMarginBottomDp(app.ext.ViewExtKt.wrap(itemView),
                        index == TeamFragment.access$getMemberList$p(TeamFragment.this).size() - 1 ? 10.0f : 0.0f);
                TeamMemberModel model = (TeamMemberModel) TeamFragment.access$getMemberList$p(TeamFragment.this).get(index);
                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                // The viewer's role is passed along with the member. It is null when
                // UserInfoManager has no user info.
                itemView.bind(model, userInfo != null ? userInfo.getRoleType() : null,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Remove callback: asks for confirmation before calling
                                // deleteMember. Remove uses the black style, and Cancel uses the
                                // theme color.
                                DialogHelper dialogHelper = DialogHelper.instance;
                                FragmentActivity requireActivity = TeamFragment.this.requireActivity();
                                SFMessageConfirmDialogFragment.Builder builder = dialogHelper.newMessageConfirmBuilder(requireActivity);
                                builder.setContent(TeamFragment.this.getString(R.string.team_delete_tip));
                                builder.centerContent();
                                String string = TeamFragment.this.getString(R.string.remove);
                                builder.addButton(new ButtonMessageWrapper(string, ButtonStatus.BlackStatus.instance, new Function1<DialogFragment, Unit>() {
                                    @Override
                                    public Unit invoke(DialogFragment it) {
                                        // The prompt is closed before deleteMember shows its
                                        // loading dialog.
                                        it.dismissAllowingStateLoss();
                                        TeamFragment fragment = TeamFragment.this;
                                        String starId = ((TeamMemberModel) TeamFragment.access$getMemberList$p(fragment).get(index)).getStarId();
                                        // A null star id is still sent, as an empty string; the
                                        // request is not skipped.
                                        TeamFragment.access$deleteMember(fragment, starId == null ? "" : starId);
                                        return Unit.INSTANCE;
                                    }
                                }));
                                String string2 = TeamFragment.this.getString(R.string.cancel);
                                // Cancel only dismisses; no request is made.
                                builder.addButton(new ButtonMessageWrapper(string2, ButtonStatus.ThemeColorStatus.instance, RemoveCancelDismissAction.INSTANCE));
                                builder.build().showDialog();
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Save-picture callback: SavePicDialogHelper shows a dialog and
                                // hands onSave a Bitmap together with that dialog.
                                SavePicDialogHelper savePicDialogHelper = SavePicDialogHelper.INSTANCE;
                                Context context = TeamFragment.this.requireContext();
                                savePicDialogHelper.showSavePicDialog(context, new SavePicDialogHelper.SavePicListener() {
                                    @Override
                                    public void onSave(final Bitmap bitmap, final Dialog dialog) {
                                        PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
                                        FragmentActivity requireActivity = TeamFragment.this.requireActivity();
                                        // The save runs only inside the callback given to
                                        // requestWritePermission, not directly from onSave.
                                        PermissionHelperKt.requestWritePermission(permissionHelper, requireActivity, new Function0<Unit>() {
                                            @Override
                                            public Unit invoke() {
                                                Context context1 = TeamFragment.this.getContext();
                                                // getContext is null once the fragment is detached.
                                                // In that case nothing is saved, no toast appears
                                                // and the dialog stays open.
                                                if (context1 != null) {
                                                    FileUtil.INSTANCE.saveImageToGallery(context1, bitmap);
                                                    String string = TeamFragment.this.getString(R.string.save_picture_success);
                                                    ToastManager.showSuccess$default(ToastManager.INSTANCE, string, 0, 2, null);
                                                    // The dialog is closed only after a save and the
                                                    // success toast.
                                                    dialog.dismiss();
                                                }
                                                return Unit.INSTANCE;
                                            }
                                        });
                                    }
                                }).show();
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Security-package callback: copies the member into a
                                // ComboInfoModel and replaces null fields with defaults.
                                TeamMemberModel member = (TeamMemberModel) TeamFragment.access$getMemberList$p(TeamFragment.this).get(index);
                                String starId = member.getStarId();
                                String realName = member.getRealName();
                                String phoneNum = member.getPhoneNum();
                                SecurePackageStatus packageStatues = member.getPackageStatues();
                                ComboType comboType = member.getComboType();
                                // Example: a member with no star id, no package status and no
                                // combo type becomes ComboInfoModel("", name, phone, NOT_BUY,
                                // MONTH, changePackageType). getChangePackageType is passed
                                // through unchanged.
                                ComboInfoModel comboInfoModel = new ComboInfoModel(starId != null ? starId : "",
                                        realName != null ? realName : "",
                                        phoneNum != null ? phoneNum : "",
                                        packageStatues == null ? SecurePackageStatus.NOT_BUY : packageStatues,
                                        comboType == null ? ComboType.MONTH : comboType,
                                        member.getChangePackageType());
                                // EmptyAction is handed over as the callback, so calling it does
                                // nothing here.
                                TeamFragment.this.replaceFragment(SecurityServicePackageFragment.Companion.newInstance(comboInfoModel, EmptyAction.INSTANCE));
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Contract callback: opens the contract detail page for the member
                                // at index.
                                TeamFragment fragment = TeamFragment.this;
                                Object member = TeamFragment.access$getMemberList$p(fragment).get(index);
                                TeamFragment.access$openContract(fragment, (TeamMemberModel) member);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Certification-failed callback: acts only when the member's
                                // company certification status is VerifyStatus.Failed. Any other
                                // status, null included, returns at once.
                                if (((TeamMemberModel) TeamFragment.access$getMemberList$p(TeamFragment.this).get(index))
                                        .getCompanyCertificationStatusEnum() != VerifyStatus.Failed) {
                                    return Unit.INSTANCE;
                                }
                                Context context = TeamFragment.this.getContext();
                                // The dialog builder needs a FragmentActivity. If the context is
                                // null, as on a detached fragment, or of another type, nothing is
                                // shown.
                                FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
                                if (activity != null) {
                                    SFMessageConfirmDialogFragment.Builder builder = DialogHelper.instance.newMessageConfirmBuilder(activity);
                                    String string = TeamFragment.this.getString(R.string.certificate_failed);
                                    builder.setTitle(string);
                                    CharSequence certificatedFailedMessage = ((TeamMemberModel) TeamFragment.access$getMemberList$p(TeamFragment.this)
                                            .get(index)).getCertificatedFailedMessage();
                                    // A null or empty message from the member falls back to the
                                    // generic upload-failed prompt. Otherwise the member's own
                                    // message is shown as given.
                                    builder.setContent(certificatedFailedMessage == null || certificatedFailedMessage.length() == 0
                                            ? TeamFragment.this.getString(R.string.upload_business_license_failed_prompt)
                                            : certificatedFailedMessage);
                                    builder.centerContent();
                                    builder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.ok),
                                            ButtonStatus.ThemeColorStatus.instance, CertificateFailedDismissAction.INSTANCE));
                                    builder.build().showDialog();
                                }
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Business-license callback: hands the member to
                                // viewBusinessLicense.
                                TeamFragment fragment = TeamFragment.this;
                                Object member = TeamFragment.access$getMemberList$p(fragment).get(index);
                                TeamFragment.access$viewBusinessLicense(fragment, (TeamMemberModel) member);
                                return Unit.INSTANCE;
                            }
                        });
            }

        });
        // TeamListItemDecoration insets each row by 12.5dp on both sides and 10dp above.
        NXRecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.teamListRv);
        if (recyclerView != null) {
            recyclerView.addItemDecoration2(new TeamListItemDecoration());
        }
    }

    /**
     * Queries the business license upload path. If the response carries a non-empty url, it opens
     * that url with startActivity through IntentFactory.createViewIntent. A successful response
     * with no url does nothing visible, and a failure shows the error toast.
     */
    private final void viewBusinessLicense(TeamMemberModel teamMemberModel) {
        showLoadingDialog();
        NetManager.instance.getClient(this).request(new QueryBusinessLicenseUploadPathTask.RequestParam(null, null, 3, null), QueryBusinessLicenseUploadPathTask.class, new Function1<QueryBusinessLicenseUploadPathTask, Unit>() {
            @Override
            public Unit invoke(QueryBusinessLicenseUploadPathTask it) {
                BaseFragment.dismissLoadingDialog$default(TeamFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(it);
                if (result instanceof TaskResult.Success) {
                    CharSequence url = null;
                    ApiResponse<BusinessLicenseUploadInfoModel> response = (ApiResponse) it.getResponse();
                    if (response != null) {
                        BusinessLicenseUploadInfoModel model = response.getData();
                        if (model != null) {
                            url = model.getUrl();
                        }
                    }
                    // Both reads come from the same response, so the url opened below is the one
                    // checked here as non-empty.
                    if (url != null && url.length() != 0) {
                        ApiResponse<BusinessLicenseUploadInfoModel> response2 = (ApiResponse) it.getResponse();
                        BusinessLicenseUploadInfoModel model2;
                        String licenseUrl;
                        if (response2 == null || (model2 = response2.getData()) == null || (licenseUrl = model2.getUrl()) == null) {
                            licenseUrl = "";
                        }
                        TeamFragment.this.startActivity(IntentFactory.createViewIntent(licenseUrl));
                    }
                } else if (result instanceof TaskResult.Failure) {
                    ToastManager.showError$default(ToastManager.INSTANCE, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Navigates with replaceFragment and passes the whole member model to ContractDetailFragment.
     */
    private final void openContract(TeamMemberModel teamMemberModel) {
        replaceFragment(ContractDetailFragment.FACTORY.newInstance(teamMemberModel));
    }

    /**
     * Puts adding members behind the cash pledge. Unless the pledge status is PledgeStatus.Paid,
     * it shows a pay prompt instead of opening TeamAddFragment; this includes the case where user
     * info is null. The decline button only dismisses. The pay button dismisses, calls popBack,
     * then opens DepositFragment.
     */
    private final void initTitleView() {
        UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
        if ((userInfo != null ? userInfo.getCashPledgePay() : null) != PledgeStatus.Paid) {
            DialogHelper dialogHelper = DialogHelper.instance;
            FragmentActivity requireActivity = requireActivity();
            SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = dialogHelper.newMessageConfirmBuilder(requireActivity);
            newMessageConfirmBuilder.setContent(getString(R.string.add_deposit_first));
            newMessageConfirmBuilder.centerContent();
            String string = getString(R.string.no_want_pay);
            newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string, ButtonStatus.BlackStatus.instance, NoPayDismissAction.INSTANCE));
            String string2 = getString(R.string.go_to_pay);
            newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(string2, ButtonStatus.ThemeColorStatus.instance, new Function1<DialogFragment, Unit>() {
                @Override
                public Unit invoke(DialogFragment it) {
                    it.dismissAllowingStateLoss();
                    TeamFragment.this.popBack();
                    TeamFragment.this.replaceFragment(DepositFragment.Companion.newInstance());
                    return Unit.INSTANCE;
                }
            }));
            newMessageConfirmBuilder.build().showDialog();
            // Returning here keeps the add-member page from opening while the pledge is unpaid.
            return;
        }
        replaceFragment(TeamAddFragment.factory.newInstance());
    }

    /**
     * Wires three collapsible sections (risk, resp and process), each with a header container, a
     * body and an arrow icon. It also wires the two add-member entries and the title button.
     * Tapping a header only expands: a hidden body is shown and its arrow is set to up, while a
     * visible body stays as it is. Collapsing happens only through the arrow icons.
     */
    private final void updateStatusBarVisibility() {
        ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(ViewIds.riskCl);
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextView textView = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.riskTextTv);
                    // Tapping the header while the body is already visible does nothing.
                    if (textView != null && textView.getVisibility() != View.VISIBLE) {
                        TextView textView2 = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.riskTextTv);
                        if (textView2 != null) {
                            ViewKt.setVisible(textView2, true);
                        }
                        ImageView imageView = (ImageView) TeamFragment.this._$_findCachedViewById(ViewIds.riskIv);
                        if (imageView != null) {
                            imageView.setImageDrawable(ResourcesKt.getDrawable(R.drawable.icon_audit_arrow_up));
                        }
                    }
                }
            });
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(ViewIds.respCl);
        if (constraintLayout2 != null) {
            constraintLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextView textView = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.respTextTv);
                    if (textView != null && textView.getVisibility() != View.VISIBLE) {
                        TextView textView2 = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.respTextTv);
                        if (textView2 != null) {
                            ViewKt.setVisible(textView2, true);
                        }
                        ((ImageView) TeamFragment.this._$_findCachedViewById(ViewIds.respIv))
                                .setImageDrawable(ResourcesKt.getDrawable(R.drawable.icon_audit_arrow_up));
                    }
                }
            });
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) _$_findCachedViewById(ViewIds.processCl);
        if (constraintLayout3 != null) {
            constraintLayout3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) TeamFragment.this._$_findCachedViewById(ViewIds.processTextCl);
                    if (constraintLayout4 != null && constraintLayout4.getVisibility() != View.VISIBLE) {
                        ConstraintLayout constraintLayout5 = (ConstraintLayout) TeamFragment.this._$_findCachedViewById(ViewIds.processTextCl);
                        if (constraintLayout5 != null) {
                            ViewKt.setVisible(constraintLayout5, true);
                        }
                        ImageView imageView = (ImageView) TeamFragment.this._$_findCachedViewById(ViewIds.processIv);
                        if (imageView != null) {
                            imageView.setImageDrawable(ResourcesKt.getDrawable(R.drawable.icon_audit_arrow_up));
                        }
                    }
                }
            });
        }
        // The arrow icons toggle their section and point up while it is shown
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.riskIv);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextView textView = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.riskTextTv);
                    if (textView != null) {
                        TextView textView2 = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.riskTextTv);
                        // Toggle: the new visibility is the inverse of the current one, read
                        // through a second lookup of the same view. setVisible(false) hides with
                        // GONE.
                        ViewKt.setVisible(textView, textView2 != null && textView2.getVisibility() != View.VISIBLE);
                    }
                    ImageView imageView2 = (ImageView) TeamFragment.this._$_findCachedViewById(ViewIds.riskIv);
                    if (imageView2 != null) {
                        TextView textView3 = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.riskTextTv);
                        // The arrow follows the state just set: up when the body is now visible,
                        // otherwise down. A missing body also gives the down arrow.
                        boolean z = textView3 != null && textView3.getVisibility() == View.VISIBLE;
                        imageView2.setImageDrawable(ResourcesKt.getDrawable(z ? R.drawable.icon_audit_arrow_up : R.drawable.icon_audit_arrow_down));
                    }
                }
            });
        }
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.respIv);
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TextView textView = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.respTextTv);
                    if (textView != null) {
                        TextView textView2 = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.respTextTv);
                        ViewKt.setVisible(textView, textView2 != null && textView2.getVisibility() != View.VISIBLE);
                    }
                    ImageView imageView3 = (ImageView) TeamFragment.this._$_findCachedViewById(ViewIds.respIv);
                    if (imageView3 != null) {
                        TextView textView3 = (TextView) TeamFragment.this._$_findCachedViewById(ViewIds.respTextTv);
                        boolean z = textView3 != null && textView3.getVisibility() == View.VISIBLE;
                        imageView3.setImageDrawable(ResourcesKt.getDrawable(z ? R.drawable.icon_audit_arrow_up : R.drawable.icon_audit_arrow_down));
                    }
                }
            });
        }
        ImageView imageView3 = (ImageView) _$_findCachedViewById(ViewIds.processIv);
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) TeamFragment.this._$_findCachedViewById(ViewIds.processTextCl);
                    if (constraintLayout4 != null) {
                        ConstraintLayout constraintLayout5 = (ConstraintLayout) TeamFragment.this._$_findCachedViewById(ViewIds.processTextCl);
                        // The process section uses the same toggle, applied to a ConstraintLayout
                        // body instead of a TextView.
                        ViewKt.setVisible(constraintLayout4, constraintLayout5 != null && constraintLayout5.getVisibility() != View.VISIBLE);
                    }
                    ImageView imageView4 = (ImageView) TeamFragment.this._$_findCachedViewById(ViewIds.processIv);
                    if (imageView4 != null) {
                        ConstraintLayout constraintLayout6 = (ConstraintLayout) TeamFragment.this._$_findCachedViewById(ViewIds.processTextCl);
                        boolean z = constraintLayout6 != null && constraintLayout6.getVisibility() == View.VISIBLE;
                        imageView4.setImageDrawable(ResourcesKt.getDrawable(z ? R.drawable.icon_audit_arrow_up : R.drawable.icon_audit_arrow_down));
                    }
                }
            });
        }
        ConstraintLayout constraintLayout4 = (ConstraintLayout) _$_findCachedViewById(ViewIds.addMemberCl);
        if (constraintLayout4 != null) {
            // The add-member container and the addTeamMember text both route to initTitleView, so
            // either entry gets the same pledge check.
            ViewExtKt.setOnThrottleClickListener$default(constraintLayout4, 0L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    TeamFragment.access$initTitleView(TeamFragment.this);
                    return Unit.INSTANCE;
                }
            }, 1, null);
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.addTeamMember);
        if (textView != null) {
            ViewExtKt.setOnThrottleClickListener$default(textView, 0L, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View it) {
                    TeamFragment.access$initTitleView(TeamFragment.this);
                    return Unit.INSTANCE;
                }
            }, 1, null);
        }
        BaseTitleView baseTitleView = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (baseTitleView != null) {
            // Title right button: the prompt text, the action label and the action itself all
            // depend on the role, each read from UserInfoManager at its own moment. Leaders get
            // dissolve_team_tip and dissolve, which calls dissolveTeam. Everyone else gets
            // quit_team_tip and quit, which calls quitTeam; this includes users whose user info is
            // null.
            baseTitleView.setRightClickListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    DialogHelper dialogHelper = DialogHelper.instance;
                    FragmentActivity requireActivity = TeamFragment.this.requireActivity();
                    SFMessageConfirmDialogFragment.Builder builder = dialogHelper.newMessageConfirmBuilder(requireActivity);
                    UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                    int tipRes;
                    if ((userInfo != null ? userInfo.getRoleType() : null) == TeamRole.LEADER) {
                        tipRes = R.string.dissolve_team_tip;
                    } else {
                        tipRes = R.string.quit_team_tip;
                    }
                    builder.setContent(TeamFragment.this.getString(tipRes));
                    builder.centerContent();
                    UserInfoModel userInfo2 = UserInfoManager.instance.getUserInfo();
                    int actionRes;
                    if ((userInfo2 != null ? userInfo2.getRoleType() : null) == TeamRole.LEADER) {
                        actionRes = R.string.dissolve;
                    } else {
                        actionRes = R.string.quit;
                    }
                    String string = TeamFragment.this.getString(actionRes);
                    builder.addButton(new ButtonMessageWrapper(string, ButtonStatus.BlackStatus.instance, new Function1<DialogFragment, Unit>() {
                        @Override
                        public Unit invoke(DialogFragment it) {
                            it.dismissAllowingStateLoss();
                            // The role is read again on confirm. If it changed while the dialog
                            // was open, the action follows the new role, not the label that was
                            // shown.
                            UserInfoModel userInfo3 = UserInfoManager.instance.getUserInfo();
                            if ((userInfo3 != null ? userInfo3.getRoleType() : null) == TeamRole.LEADER) {
                                TeamFragment.access$dissolveTeam(TeamFragment.this);
                            } else {
                                TeamFragment.access$quitTeam(TeamFragment.this);
                            }
                            return Unit.INSTANCE;
                        }
                    }));
                    String string2 = TeamFragment.this.getString(R.string.cancel);
                    // Cancel only dismisses; neither dissolveTeam nor quitTeam runs.
                    builder.addButton(new ButtonMessageWrapper(string2, ButtonStatus.ThemeColorStatus.instance, DissolveCancelDismissAction.INSTANCE));
                    builder.build().showDialog();
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Empties the cache but keeps the map. A null map means no lookup has been made yet.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the view with id i from this fragment's view and caches each lookup. With no view
     * present it returns null and caches nothing. A null result from findViewById is stored, but a
     * null entry reads as a miss, so that id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Static forwarders like this one give the anonymous callbacks above access to TeamFragment's
     * private members.
     */
    public static final void access$deleteMember(TeamFragment teamFragment, String str) {
        teamFragment.deleteMember(str);
    }

    /**
     * Returns the shared callback. It is null until set through Factory.create or setQuitCallBack,
     * or when it was set to null.
     */
    public static final Function0 access$getQuitCallBack$cp() {
        return quitCallBack;
    }

    public static final void access$loadTeamList(TeamFragment teamFragment) {
        teamFragment.loadTeamList();
    }

    public static final void access$openContract(TeamFragment teamFragment, TeamMemberModel teamMemberModel) {
        teamFragment.openContract(teamMemberModel);
    }

    public static final void access$refreshViews(TeamFragment teamFragment) {
        teamFragment.refreshViews();
    }

    public static final void access$viewBusinessLicense(TeamFragment teamFragment, TeamMemberModel teamMemberModel) {
        teamFragment.viewBusinessLicense(teamMemberModel);
    }

    /**
     * Public, so code other than Factory.create can also replace the callback shared by every
     * TeamFragment.
     */
    public static final void setQuitCallBack(Function0<Unit> aVar) {
        quitCallBack = aVar;
    }

    public static final void access$dissolveTeam(TeamFragment teamFragment) {
        teamFragment.dissolveTeam();
    }

    /**
     * Returns the live list rather than a copy, so callers change the adapter's data directly, as
     * loadTeamList does with clear and addAll.
     */
    public static final ArrayList access$getMemberList$p(TeamFragment teamFragment) {
        return teamFragment.memberList;
    }

    public static final void access$initTitleView(TeamFragment teamFragment) {
        teamFragment.initTitleView();
    }

    public static final void access$quitTeam(TeamFragment teamFragment) {
        teamFragment.quitTeam();
    }
}
