/*
 * Loads one page for a PagedListAction and merges it into that action's list. requestPage picks
 * the page number, calls loadData, and on success records the page and total, clears the list on a
 * refresh, appends the items and then calls the optional callback. On failure the state is left
 * unchanged and the callback still gets the result. requestPageWithLoading wraps the same flow in
 * a fragment's loading dialog.
 */
package com.evrario.starsteward.support.action;

import com.evrario.starsteward.support.base.page.BaseFragment;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

public final class PageRequests {
    /**
     * z means refresh; pVar may be null.
     */
    public static final <T extends PagedListAction<M>, M> void requestPage(final T requestPage, final boolean z, final Function2<? super Boolean, ? super UIPageListModel<M>, Unit> pVar) {
        final int startPage;
        Intrinsics.checkNotNullParameter(requestPage, "$this$requestPage");
        // A refresh restarts from the first page, otherwise the page after the current one is loaded
        if (z) {
            startPage = requestPage.getStartPage();
        } else {
            // For example, with current page 3 a load-more requests page 4.
            startPage = requestPage.getCurrentPage() + 1;
        }
        requestPage.loadData(startPage, new Function2<Boolean, UIPageListModel<M>, Unit>() {
            @Override
            public Unit invoke(Boolean bool, UIPageListModel<M> obj) {
                onResult(bool, obj);
                return Unit.INSTANCE;
            }

            public final void onResult(boolean z2, UIPageListModel<M> list) {
                // A failure or a null page leaves the current page, total and list as they were,
                // so the next load-more asks for the same page again.
                if (z2 && list != null) {
                    // Uses the startPage captured when the request was made, so the current page
                    // only advances once data has arrived.
                    requestPage.setCurrentPage(startPage);
                    requestPage.setTotal(list.getTotal());
                    if (z) {
                        // The list is cleared only after a successful response, so old items stay
                        // in place while a refresh is running.
                        requestPage.getList().clear();
                    }
                    List<M> list2 = list.getList();
                    if (list2 != null) {
                        requestPage.getList().addAll(list2);
                    }
                    // Runs after the list is updated, so the caller sees the merged items.
                    Function2 pVar2 = pVar;
                    if (pVar2 != null) {
                        pVar2.invoke(Boolean.valueOf(z2), list);
                    }
                    return;
                }
                Function2 pVar3 = pVar;
                if (pVar3 != null) {
                    pVar3.invoke(Boolean.valueOf(z2), list);
                }
            }
        });
    }

    /**
     * z is passed on as the refresh flag; z2 decides whether a loading dialog is shown and
     * dismissed.
     */
    public static final <T extends BaseFragment & PagedListAction<M>, M> void requestPageWithLoading(final T target, boolean z, final boolean z2, final Function2<? super Boolean, ? super UIPageListModel<M>, Unit> pVar) {
        Intrinsics.checkNotNullParameter(target, "$this$requestPage");
        if (z2) {
            target.showLoadingDialog();
        }
        requestPage(target, z, (Function2<? super Boolean, ? super UIPageListModel<M>, Unit>) new Function2<Boolean, UIPageListModel<M>, Unit>() {
            @Override
            public Unit invoke(Boolean bool, UIPageListModel<M> obj) {
                onResult(bool, obj);
                return Unit.INSTANCE;
            }

            public final void onResult(boolean z3, UIPageListModel<M> uIPageListModel) {
                if (z2) {
                    // Dismisses on both success and failure, and only when the dialog was shown.
                    BaseFragment.dismissLoadingDialog$default(target, false, 1, null);
                }
                Function2 pVar2 = pVar;
                if (pVar2 != null) {
                    pVar2.invoke(Boolean.valueOf(z3), uIPageListModel);
                }
            }
        });
    }
}
