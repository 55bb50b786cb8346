/*
 * Bottom sheet that lists people in a three-column grid, lets the user pick one, and on save hands
 * the picked person to a callback before closing. The list and the callback are set by
 * Factory.newInstance. onViewCreated then runs setupViews, which wires the grid adapter and the
 * save and close buttons. Tapping a row runs selectPerson, which rewrites every model's selected
 * flag and redraws the grid, and save then reads those flags.
 */
package com.evrario.starsteward.module.usercentre.security.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrario.lib.nxdesignx.recyclerview.LayoutType;
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.usercentre.security.model.SecurityStarModel;
import com.evrario.starsteward.support.base.page.BaseBtmPopFragment;
import com.evrario.starsteward.support.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SecurityEmployeeDialogFragment extends BaseBtmPopFragment {
    /**
     * Single shared Factory instance; callers create the dialog through its newInstance.
     */
    public static final Factory factory = new Factory(null);
    private Function1<? super SecurityStarModel, Unit> refreshCallBack;
    private HashMap viewCache68;
    /**
     * Starts empty, so a dialog built without the factory shows an empty grid.
     */
    private ArrayList<SecurityStarModel> personList = new ArrayList<>();

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final SecurityEmployeeDialogFragment newInstance(ArrayList<SecurityStarModel> personList, Function1<? super SecurityStarModel, Unit> refreshCallBack) {
            SecurityEmployeeDialogFragment securityEmployeeDialogFragment = new SecurityEmployeeDialogFragment();
            securityEmployeeDialogFragment.refreshCallBack = refreshCallBack;
            // The caller's list is stored as is, not copied, so the selected flags changed by taps
            // are set on the caller's own model objects.
            securityEmployeeDialogFragment.personList = personList;
            return securityEmployeeDialogFragment;
        }
    }

    /**
     * Returns null without caching while the fragment has no view, so a lookup before the view
     * exists or after it is gone yields null.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache68 == null) {
            this.viewCache68 = new HashMap();
        }
        View view = (View) this.viewCache68.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache68.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        // Emptied in onDestroyView so views from a destroyed hierarchy are not handed out after a
        // new view is created.
        HashMap hashMap = this.viewCache68;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Marks only the person at index i as selected and clears every other flag, so at most one
     * person stays selected. With four people and i = 2, only the third ends up selected; an index
     * outside the list leaves none selected.
     */
    private final void selectPerson(int i) {
        int i2 = 0;
        Iterator<SecurityStarModel> it = this.personList.iterator();
        while (it.hasNext()) {
            // The iterator only drives the loop; the counter i2 is the index that is compared and
            // written.
            it.next();
            int i3 = i2 + 1;
            this.personList.get(i2).setSelected(i == i2);
            i2 = i3;
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.employeeRv);
        if (recyclerView != null) {
            recyclerView.notifyDataChanged();
        }
    }

    private final void setupViews() {
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.employeeRv);
        if (recyclerView != null) {
            recyclerView.setCanRefresh(false);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(ViewIds.employeeRv);
        if (recyclerView2 != null) {
            // Three columns per row.
            recyclerView2.setLayoutType(new LayoutType.GridLayoutType(3));
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(ViewIds.employeeRv);
        if (recyclerView3 != null) {
            recyclerView3.setViewAdapter(new ViewAdapter<SecurityMemberView>() {
                @Override
                public int getItemCount() {
                    return personList.size();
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
                public SecurityMemberView createView(int viewType, ViewGroup parent) {
                    Context context = parent.getContext();
                    // Mask 6 leaves the attribute set null and the style attribute 0.
                    return new SecurityMemberView(context, null, 0, 6, null);
                }

                @Override
                @SuppressLint("SetTextI18n")
                public void bindView(SecurityMemberView itemView, int index) {
                    // Each bind replaces the row's click listener with one that captures this
                    // row's index, so a reused view selects the person it now shows.
                    itemView.bind(personList.get(index));
                    ViewExtKt.setOnThrottleClickListener$default(itemView, 0L, new Function1<View, Unit>() {
                        @Override
                        public Unit invoke(View it) {
                            selectPerson(index);
                            return Unit.INSTANCE;
                        }
                    }, 1, null);
                }

                @Override
                public void notifyItemRemoved(int position) {
                    ViewAdapter.Defaults.notifyItemRemoved(this, position);
                }
            });
        }
        ((TextView) _$_findCachedViewById(ViewIds.saveTv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Without a callback the dialog just closes. With one, the first selected person is
                // passed to it. If nobody is selected the callback is skipped and the dialog just
                // closes.
                Function1<? super SecurityStarModel, Unit> lVar = SecurityEmployeeDialogFragment.this.refreshCallBack;
                if (lVar != null) {
                    // hand the first selected person to the callback
                    Iterator<SecurityStarModel> iterator = personList.iterator();
                    SecurityStarModel selected;
                    // The do-while reads a model before testing its flag, and the end-of-list
                    // branch sets null before breaking out, so the null check below tells the two
                    // cases apart.
                    do {
                        if (!iterator.hasNext()) {
                            selected = null;
                            break;
                        }
                        selected = iterator.next();
                    } while (!selected.getSelected());
                    if (selected != null) {
                        lVar.invoke(selected);
                    }
                }
                // Dismissal follows in every case, after the callback if it ran.
                SecurityEmployeeDialogFragment.this.dismiss();
            }
        });
        ((ImageView) _$_findCachedViewById(ViewIds.closeIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SecurityEmployeeDialogFragment.this.dismiss();
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated against the container without attaching, leaving the caller of this method to
        // add the returned view.
        View inflate = layoutInflater.inflate(R.layout.fragment_dialog_security_employee, viewGroup, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The wiring runs only after the view exists, since setupViews finds every widget through
        // getView().
        setupViews();
    }
}
