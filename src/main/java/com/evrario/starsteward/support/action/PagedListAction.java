/*
 * A contract for a paged list holder: it supplies page numbers and the list, loads a page through
 * a callback, and stores the page and total.
 */
package com.evrario.starsteward.support.action;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.List;

public interface PagedListAction<M> {

    public static final class PageActionDefaults {
        /**
         * Returns 1 whatever is passed in.
         */
        public static <M> int getDefaultPage(PagedListAction<M> pagedListAction) {
            return 1;
        }
    }

    int getCurrentPage();

    List<M> getList();

    int getStartPage();

    void loadData(int i, Function2<? super Boolean, ? super UIPageListModel<M>, Unit> pVar);

    void setCurrentPage(int i);

    void setTotal(int i);
}
