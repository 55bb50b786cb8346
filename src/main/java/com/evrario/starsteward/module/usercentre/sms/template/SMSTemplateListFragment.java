/*
 * Shows the account's SMS templates in three lists, split by each template's usage status: in use,
 * set up but not in use, and not yet set up. On each onSupportVisible call, loadTemplateList
 * fetches every template in one request, clears and refills the three shared ArrayLists, refreshes
 * the three recycler views and hides the two lower sections when they are empty. The adapters
 * installed in initRecyclerViews read those same lists by index, both when binding a row and when
 * the row is tapped or toggled. A tap opens SMSTemplateSettingFragment for that template. A toggle
 * sends a start-using request and, on success, reloads the whole list so the template lands in the
 * section for its new status.
 */
package com.evrario.starsteward.module.usercentre.sms.template;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import network.client.NetManager;
import app.toast.ToastManager;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateModel;
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateTemplateModel;
import com.evrario.starsteward.module.usercentre.sms.template.model.UsingStatus;
import com.evrario.starsteward.module.usercentre.sms.template.task.SMSStartUsingTemplateTask;
import com.evrario.starsteward.module.usercentre.sms.template.task.SMSTemplateListTask;
import com.evrario.starsteward.module.usercentre.sms.template.view.SMSTemplateItemView;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.network.model.ApiResponse;
import com.evrario.starsteward.support.network.task.TaskResult;
import com.evrario.starsteward.support.network.task.TaskResultExtKt;
import com.evrario.starsteward.support.widget.RecyclerView;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment holding the three template lists; the adapters, the loader and the toggle handler all
 * work on these fields.
 */
public final class SMSTemplateListFragment extends BaseFragment {
    /**
     * Static entry point whose newInstance builds the fragment with no arguments; the list data is
     * fetched after the view appears rather than passed in.
     */
    public static final Companion Companion = new Companion();

    /** Opened by SmsManagerFragment's template row and SmsSendFragment's manage button. */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns a new fragment each call; no Bundle is attached, because all state comes from
         * the network load.
         */
        public final SMSTemplateListFragment newInstance() {
            return new SMSTemplateListFragment();
        }
    }
    
    /**
     * Templates whose status is UsingStatus.BeingUsed, in server order; backs the current-template
     * adapter, which also reads it again inside its tap and toggle callbacks.
     */
    private final ArrayList<SMSTemplateTemplateModel> currentTemplateList = new ArrayList<>();
    
    /**
     * Templates whose status is UsingStatus.NoUsing; backs the configured adapter, and its
     * emptiness controls whether the configured section is shown.
     */
    private final ArrayList<SMSTemplateTemplateModel> configuredTemplateList = new ArrayList<>();
    
    /**
     * Templates whose status is UsingStatus.NoSetup; backs the unconfigured adapter, and its
     * emptiness controls whether the unconfigured section is shown.
     */
    private final ArrayList<SMSTemplateTemplateModel> unConfiguredTemplateList = new ArrayList<>();
    
    /**
     * Maps a view id to its found View; created lazily by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    
    /**
     * Second static entry point; Factory.create returns the same kind of argument-free fragment as
     * Companion.newInstance.
     */
    public static final SMSTemplateListFragment.Factory companion = new SMSTemplateListFragment.Factory(null);
    
    public static final class Factory {
        public final SMSTemplateListFragment create() {
            return new SMSTemplateListFragment();
        }
        
        private Factory() {
        }
        
        /**
         * Public constructor that ignores its marker argument and delegates to the private one;
         * the static field above passes null.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    /**
     * Makes the back text view pop this fragment through a throttled click listener; onViewCreated
     * calls it after the lists are set up.
     */
    private final void removeChildFragments() {
        
        // The cached lookup returns null only when the fragment has no view; this runs from
        // onViewCreated, where the view exists.
        TextView backView = (TextView) this._$_findCachedViewById(ViewIds.backTv);
        ViewExtKt.setOnThrottleClickListener$default(backView, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                SMSTemplateListFragment.this.popBack();
                return Unit.INSTANCE;
            }
        }, 1, null);
    }
    
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment object can outlive its view, so cached references would otherwise point
        // into the destroyed hierarchy after the view is recreated.
        this._$_clearFindViewByIdCache();
    }
    
    /**
     * Sets up all three lists the same way: pull-to-refresh and load-more are turned off because
     * one request returns every template, and each list gets an adapter over its own backing
     * ArrayList. Only the current list gets an empty-state layout; the other two sections are
     * hidden instead when empty. Each lookup is null-checked, so a missing view is skipped.
     */
    private final void initRecyclerViews() {
        NXRecyclerView currentRefreshRv = (RecyclerView) this._$_findCachedViewById(ViewIds.currentTemplateRv);
        if (currentRefreshRv != null) {
            currentRefreshRv.setCanRefresh(false);
        }
        
        NXRecyclerView currentLoadMoreRv = (RecyclerView) this._$_findCachedViewById(ViewIds.currentTemplateRv);
        if (currentLoadMoreRv != null) {
            currentLoadMoreRv.setCanLoadMore(false);
        }
        
        NXRecyclerView currentEmptyRv = (RecyclerView) this._$_findCachedViewById(ViewIds.currentTemplateRv);
        if (currentEmptyRv != null) {
            // Shown by the current list when currentTemplateList is empty, because its section
            // stays visible even with no rows.
            currentEmptyRv.setEmptyLayoutId(R.layout.view_empty_sms_template);
        }
        
        NXRecyclerView currentAdapterRv = (RecyclerView) this._$_findCachedViewById(ViewIds.currentTemplateRv);
        if (currentAdapterRv != null) {
            // The adapter takes its item count from currentTemplateList and uses the library
            // defaults for view type and span, so every row is the same single type.
            currentAdapterRv.setViewAdapter(new ViewAdapter<SMSTemplateItemView>() {
                @Override
                public int getItemCount() {
                    return currentTemplateList.size();
                }
                
                @Override
                public int getItemViewType(int position) {
                    return ViewAdapter.Defaults.getItemViewType(this, position);
                }
                
                @Override
                public int getSpanSize(int position, int spanCount) {
                    return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
                }
                
                @Override
                public SMSTemplateItemView createView(int type, ViewGroup parent) {
                    Context ctx = parent.getContext();
                    // Each row is a new SMSTemplateItemView built from the parent's context, with
                    // no attributes and no style.
                    return new SMSTemplateItemView(ctx, null, 0, 6, null);
                }
                
                @Override
                public void bindView(SMSTemplateItemView itemView, final int index) {
                    // Example: with three items getLastIndex returns 2, so only the row at index 2
                    // loses its divider; with one item, the row at index 0 does.
                    View lineView = itemView._$_findCachedViewById(ViewIds.lineView);
                    // the divider is hidden under the last item
                    ViewExtKt.setHidden(lineView, index == CollectionsKt.getLastIndex(currentTemplateList));
                    SMSTemplateTemplateModel temItem = currentTemplateList.get(index);
                    // Binds the model along with two callbacks: a row tap and a switch change.
                    itemView.bind(temItem, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            this.onClick();
                            return Unit.INSTANCE;
                        }
                        
                        // Looks the model up again by the bound index when tapped, so it uses
                        // whatever the list holds at that index at tap time rather than the bound
                        // object.
                        public final void onClick() {
                            SMSTemplateSettingFragment.Companion settingCompanion = SMSTemplateSettingFragment.Companion;
                            SMSTemplateListFragment.this.startFragment(settingCompanion.newInstance(currentTemplateList.get(index)));
                        }
                    }, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean checked) {
                            this.invoke(checked.booleanValue());
                            return Unit.INSTANCE;
                        }
                        
                        // Maps the switch state to the operation number: checked sends 1,
                        // unchecked sends 0. A null template id is sent as an empty string.
                        public final void invoke(boolean it) {
                            String templateId = currentTemplateList.get(index).getTemplateId();
                            SMSTemplateListFragment.this.startUsingTemplate(templateId == null ? "" : templateId, it ? 1 : 0);
                        }
                    });
                }
                
                @Override
                public void notifyItemRemoved(int index) {
                    // Removal notification uses the library default; rows here are only replaced
                    // by a full reload, not removed one at a time.
                    ViewAdapter.Defaults.notifyItemRemoved(this, index);
                }
            });
        }
        
        // Configured list: same settings and adapter pattern as the current list but without an
        // empty layout, because loadTemplateList hides its whole container when it has no rows.
        NXRecyclerView configuredRefreshRv = (RecyclerView) this._$_findCachedViewById(ViewIds.configuredRv);
        if (configuredRefreshRv != null) {
            configuredRefreshRv.setCanRefresh(false);
        }
        
        NXRecyclerView configuredLoadMoreRv = (RecyclerView) this._$_findCachedViewById(ViewIds.configuredRv);
        if (configuredLoadMoreRv != null) {
            configuredLoadMoreRv.setCanLoadMore(false);
        }
        
        NXRecyclerView configuredAdapterRv = (RecyclerView) this._$_findCachedViewById(ViewIds.configuredRv);
        if (configuredAdapterRv != null) {
            configuredAdapterRv.setViewAdapter(new ViewAdapter<SMSTemplateItemView>() {
                @Override
                public int getItemCount() {
                    return configuredTemplateList.size();
                }
                
                @Override
                public int getItemViewType(int position) {
                    return ViewAdapter.Defaults.getItemViewType(this, position);
                }
                
                @Override
                public int getSpanSize(int position, int spanCount) {
                    return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
                }
                
                @Override
                public SMSTemplateItemView createView(int type, ViewGroup parent) {
                    Context ctx = parent.getContext();
                    return new SMSTemplateItemView(ctx, null, 0, 6, null);
                }
                
                @Override
                public void bindView(SMSTemplateItemView itemView, final int index) {
                    View lineView = itemView._$_findCachedViewById(ViewIds.lineView);
                    // Same divider rule as the current list, measured against
                    // configuredTemplateList.
                    ViewExtKt.setHidden(lineView, index == CollectionsKt.getLastIndex(configuredTemplateList));
                    SMSTemplateTemplateModel temItem = configuredTemplateList.get(index);
                    itemView.bind(temItem, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            this.onClick();
                            return Unit.INSTANCE;
                        }
                        
                        public final void onClick() {
                            SMSTemplateSettingFragment.Companion settingCompanion = SMSTemplateSettingFragment.Companion;
                            // Reads configuredTemplateList at tap time, as the current list does.
                            SMSTemplateListFragment.this.startFragment(settingCompanion.newInstance(configuredTemplateList.get(index)));
                        }
                    }, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean checked) {
                            this.invoke(checked.booleanValue());
                            return Unit.INSTANCE;
                        }
                        
                        public final void invoke(boolean it) {
                            // Checked sends 1 and unchecked sends 0; a null id becomes an empty
                            // string.
                            String templateId = configuredTemplateList.get(index).getTemplateId();
                            SMSTemplateListFragment.this.startUsingTemplate(templateId == null ? "" : templateId, it ? 1 : 0);
                        }
                    });
                }
                
                @Override
                public void notifyItemRemoved(int index) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, index);
                }
            });
        }
        
        // Unconfigured list: same pattern, backed by unConfiguredTemplateList and hidden as a
        // section when empty.
        NXRecyclerView unConfiguredRefreshRv = (RecyclerView) this._$_findCachedViewById(ViewIds.unConfiguredRv);
        if (unConfiguredRefreshRv != null) {
            unConfiguredRefreshRv.setCanRefresh(false);
        }
        
        NXRecyclerView unConfiguredLoadMoreRv = (RecyclerView) this._$_findCachedViewById(ViewIds.unConfiguredRv);
        if (unConfiguredLoadMoreRv != null) {
            unConfiguredLoadMoreRv.setCanLoadMore(false);
        }
        
        NXRecyclerView unConfiguredAdapterRv = (RecyclerView) this._$_findCachedViewById(ViewIds.unConfiguredRv);
        if (unConfiguredAdapterRv != null) {
            unConfiguredAdapterRv.setViewAdapter(new ViewAdapter<SMSTemplateItemView>() {
                @Override
                public int getItemCount() {
                    return unConfiguredTemplateList.size();
                }
                
                @Override
                public int getItemViewType(int position) {
                    return ViewAdapter.Defaults.getItemViewType(this, position);
                }
                
                @Override
                public int getSpanSize(int position, int spanCount) {
                    return ViewAdapter.Defaults.getSpanSize(this, position, spanCount);
                }
                
                @Override
                public SMSTemplateItemView createView(int type, ViewGroup parent) {
                    Context ctx = parent.getContext();
                    return new SMSTemplateItemView(ctx, null, 0, 6, null);
                }
                
                @Override
                public void bindView(SMSTemplateItemView itemView, final int index) {
                    View lineView = itemView._$_findCachedViewById(ViewIds.lineView);
                    // Same divider rule, measured against unConfiguredTemplateList.
                    ViewExtKt.setHidden(lineView, index == CollectionsKt.getLastIndex(unConfiguredTemplateList));
                    SMSTemplateTemplateModel temItem = unConfiguredTemplateList.get(index);
                    itemView.bind(temItem, new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            this.onClick();
                            return Unit.INSTANCE;
                        }
                        
                        public final void onClick() {
                            SMSTemplateSettingFragment.Companion settingCompanion = SMSTemplateSettingFragment.Companion;
                            SMSTemplateListFragment.this.startFragment(settingCompanion.newInstance(unConfiguredTemplateList.get(index)));
                        }
                    }, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean checked) {
                            this.invoke(checked.booleanValue());
                            return Unit.INSTANCE;
                        }
                        
                        public final void invoke(boolean it) {
                            // Same toggle mapping as the other two lists, so any row in any
                            // section can send a start-using request.
                            String templateId = unConfiguredTemplateList.get(index).getTemplateId();
                            SMSTemplateListFragment.this.startUsingTemplate(templateId == null ? "" : templateId, it ? 1 : 0);
                        }
                    });
                }
                
                @Override
                public void notifyItemRemoved(int index) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, index);
                }
            });
        }
    }
    
    /**
     * Shows the loading dialog and sends SMSStartUsingTemplateTask with the template id and
     * operation number (1 or 0). The local lists are not edited here; on success the full reload
     * regroups the templates by the status the server now reports.
     */
    private final void startUsingTemplate(String templateId, int operNum) {
        this.showLoadingDialog();
        NetManager.instance.getClient(this).execute(new SMSStartUsingTemplateTask.RequestParam(templateId, operNum), SMSStartUsingTemplateTask.class, new Function1<SMSStartUsingTemplateTask, Unit>() {
            @Override
            public Unit invoke(SMSStartUsingTemplateTask task) {
                this.onResult(task);
                return Unit.INSTANCE;
            }
            
            public final void onResult(SMSStartUsingTemplateTask task) {
                // The dialog is dismissed before the result is checked, so it closes on success,
                // on failure and on any other result type.
                BaseFragment.dismissLoadingDialog$default(SMSTemplateListFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    // A second request follows, and that request shows its own loading dialog
                    // while the lists refresh.
                    SMSTemplateListFragment.this.loadTemplateList();
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the server's error message is toasted and the lists keep their
                    // current contents; result types other than Success and Failure do nothing.
                    ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                } 
            }
        });
    }
    
    /**
     * Fetches all templates in one request and splits them into the three lists. Called from
     * onSupportVisible and after each successful toggle, so it must leave the lists in a state
     * that is complete on its own.
     */
    private final void loadTemplateList() {
        this.showLoadingDialog();
        NetManager.instance.getClient(this).execute(new SMSTemplateListTask.RequestParam(), SMSTemplateListTask.class, new Function1<SMSTemplateListTask, Unit>() {
            @Override
            public Unit invoke(SMSTemplateListTask task) {
                this.onResult(task);
                return Unit.INSTANCE;
            }
            
            public final void onResult(SMSTemplateListTask task) {
                BaseFragment.dismissLoadingDialog$default(SMSTemplateListFragment.this, false, 1, null);
                TaskResult result = TaskResultExtKt.extStatus(task);
                if (result instanceof TaskResult.Success) {
                    // All three lists are cleared before refilling so repeated loads do not add
                    // duplicate rows; the clearing happens only in the success branch.
                    currentTemplateList.clear();
                    configuredTemplateList.clear();
                    unConfiguredTemplateList.clear();
                    
                    // templates in use
                    ApiResponse<SMSTemplateModel> currentResponse = task.getResponse();
                    SMSTemplateModel currentModel;
                    Iterable<SMSTemplateTemplateModel> currentTemplates;
                    ArrayList<SMSTemplateTemplateModel> currentFiltered = new ArrayList<>();
                    // A null response, null data or null template list leaves this filtered list
                    // empty, so the section ends up with no rows rather than failing.
                    if (currentResponse != null && (currentModel = currentResponse.getData()) != null
                            && (currentTemplates = currentModel.getTemplate()) != null) {
                        for (SMSTemplateTemplateModel item : currentTemplates) {
                            if (item.getUsingStatus() == UsingStatus.BeingUsed) {
                                currentFiltered.add(item);
                            }
                        }
                    }
                    // Filtered into a temporary list first, then added in one step to the backing
                    // list the adapter reads.
                    currentTemplateList.addAll(currentFiltered);
                    
                    // configured but not in use
                    ApiResponse<SMSTemplateModel> configuredResponse = task.getResponse();
                    SMSTemplateModel configuredModel;
                    Iterable<SMSTemplateTemplateModel> configuredTemplates;
                    ArrayList<SMSTemplateTemplateModel> configuredFiltered = new ArrayList<>();
                    if (configuredResponse != null && (configuredModel = configuredResponse.getData()) != null
                            && (configuredTemplates = configuredModel.getTemplate()) != null) {
                        for (SMSTemplateTemplateModel item : configuredTemplates) {
                            if (item.getUsingStatus() == UsingStatus.NoUsing) {
                                configuredFiltered.add(item);
                            }
                        }
                    }
                    // Configured section: same null handling as above, keeping only NoUsing
                    // templates.
                    configuredTemplateList.addAll(configuredFiltered);
                    
                    // not yet configured
                    ApiResponse<SMSTemplateModel> unConfiguredResponse = task.getResponse();
                    SMSTemplateModel unConfiguredModel;
                    Iterable<SMSTemplateTemplateModel> unConfiguredTemplates;
                    ArrayList<SMSTemplateTemplateModel> unConfiguredFiltered = new ArrayList<>();
                    if (unConfiguredResponse != null && (unConfiguredModel = unConfiguredResponse.getData()) != null
                            && (unConfiguredTemplates = unConfiguredModel.getTemplate()) != null) {
                        for (SMSTemplateTemplateModel item : unConfiguredTemplates) {
                            if (item.getUsingStatus() == UsingStatus.NoSetup) {
                                unConfiguredFiltered.add(item);
                            }
                        }
                    }
                    // Unconfigured section: same null handling, keeping only NoSetup templates.
                    unConfiguredTemplateList.addAll(unConfiguredFiltered);
                    
                    ((RecyclerView) SMSTemplateListFragment.this._$_findCachedViewById(ViewIds.currentTemplateRv)).notifyDataChanged();
                    ((RecyclerView) SMSTemplateListFragment.this._$_findCachedViewById(ViewIds.configuredRv)).notifyDataChanged();
                    ((RecyclerView) SMSTemplateListFragment.this._$_findCachedViewById(ViewIds.unConfiguredRv)).notifyDataChanged();
                    // Unlike initRecyclerViews, these lookups are used without a null check, so
                    // the view hierarchy must still exist when the callback runs.
                    ConstraintLayout configuredLayout = (ConstraintLayout) SMSTemplateListFragment.this._$_findCachedViewById(ViewIds.configuredCl);
                    // Hides the configured container when it has no rows. The current section is
                    // never hidden and shows its empty layout instead.
                    ViewExtKt.setHidden(configuredLayout, configuredTemplateList.isEmpty());
                    ConstraintLayout unConfiguredLayout = (ConstraintLayout) SMSTemplateListFragment.this._$_findCachedViewById(ViewIds.unConfiguredCl);
                    ViewExtKt.setHidden(unConfiguredLayout, unConfiguredTemplateList.isEmpty());
                } else if (result instanceof TaskResult.Failure) {
                    // On failure the error is toasted and the previous lists stay on screen,
                    // because the clear calls sit inside the success branch.
                    ToastManager.show$default(ToastManager.instance, ((TaskResult.Failure) result).getErrMsg(), 0, 2, null);
                } 
            }
        });
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; attachToRoot must stay false because the
        // fragment system adds the returned view itself.
        return inflater.inflate(R.layout.fragment_template_list, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Call super first so the base fragment finishes its own view setup before the cached
        // lookups below run.
        super.onViewCreated(view, savedInstanceState);
        View statusBarView = this._$_findCachedViewById(ViewIds.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        FragmentActivity requireActivity = this.requireActivity();
        // Sets the status-bar placeholder's height to the activity's status bar height, so the
        // page content starts below the system bar.
        layoutParams.height = ContextUtilsKt.getStatusBarHeight((Context) requireActivity);
        View statusBarView2 = this._$_findCachedViewById(ViewIds.statusBarView);
        // The changed LayoutParams are set back on the view so the new height takes effect on the
        // next layout.
        statusBarView2.setLayoutParams(layoutParams);
        // Installs the adapters that the later notifyDataChanged calls in loadTemplateList
        // refresh; the back button is wired after that.
        this.initRecyclerViews();
        this.removeChildFragments();
    }
    
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads on every onSupportVisible call, so the three sections show the server's current
        // statuses each time this fires.
        this.loadTemplateList();
    }
    
    /**
     * Looks up a view by id and caches it. The map is created on first use, and the int id is
     * boxed as the key. On a miss, the view is found under getView() and stored. If the fragment
     * has no view, null is returned and nothing is cached. A stored null counts as a miss, so the
     * next call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        
        View view = (View) this.viewCache.get(id);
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
    
    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
