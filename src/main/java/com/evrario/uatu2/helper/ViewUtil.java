/*
 * Derives tracking details for a view: the resource entry name of its id, its adapter position
 * inside a RecyclerView, its tag, its text, and the name of the page showing it. For the page,
 * pageForView unwraps the view's context to an Activity, searches that activity's fragments
 * depth-first for the innermost one whose view contains the target, and falls back to the activity
 * itself when its decor view contains the target. Page names are the class name, with a
 * Uatu2PageName value appended after '^' when one is present. No state is kept between calls.
 */
package com.evrario.uatu2.helper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.util.Iterator;
import java.util.List;

public final class ViewUtil {

    public static final ViewUtil INSTANCE = new ViewUtil();

    private ViewUtil() {}

    /**
     * Wrappers such as themed contexts can sit between a view and its Activity, so base contexts
     * are unwrapped until an Activity appears; a context that is neither an Activity nor a
     * ContextWrapper ends the loop and gives null, as does any exception.
     */
    private final Activity findActivityForView(View view) {
        try {
            Context context = view.getContext();
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (context instanceof ContextWrapper) {
                while (!(context instanceof Activity) && (context instanceof ContextWrapper)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                return null;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Climbs the parent chain to the first RecyclerView and pairs it with its direct child that
     * contains the original view, since adapter positions exist only for direct children; for a
     * TextView inside a LinearLayout row inside a RecyclerView the result is (RecyclerView, row).
     * Null means the view is detached or in no RecyclerView.
     */
    private final Pair<RecyclerView, View> findFirstRecyclerViewParentOrNull(View view) {
        ViewParent parent = view.getParent();
        // The window root is a ViewParent but not a View, so the climb stops there.
        if (parent == null || Intrinsics.areEqual(parent.getClass().getName(), "android.view.ViewRootImpl")) {
            return null;
        }
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup == null) {
            return null;
        }
        if (!(viewGroup instanceof RecyclerView)) {
            // Recursing with the ViewGroup as the new view is how the pair's second element ends
            // up being the RecyclerView's direct child.
            return findFirstRecyclerViewParentOrNull(viewGroup);
        }
        return new Pair<>((RecyclerView) viewGroup, view);
    }

    /**
     * Returns the first fragment, in the manager's list order, for which performFragmentTravels
     * succeeds; an empty manager gives null.
     */
    private final Fragment performFragmentManagerTravels(FragmentManager fragmentManager, View view) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
        if (fragments.isEmpty()) {
            return null;
        }
        Iterator<Fragment> it2 = fragments.iterator();
        while (it2.hasNext()) {
            Fragment fragment = it2.next();
            Intrinsics.checkNotNullExpressionValue(fragment, "fragment");
            Fragment performFragmentTravels = performFragmentTravels(fragment, view);
            if (performFragmentTravels != null) {
                return performFragmentTravels;
            }
        }
        return null;
    }

    /**
     * Child fragments are searched before this fragment's own view, so when a nested fragment's
     * view holds the target, the nested fragment wins over its parent, whose view contains it too.
     */
    private final Fragment performFragmentTravels(Fragment fragment, View view) {
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "fragment.childFragmentManager");
        Fragment performFragmentManagerTravels = performFragmentManagerTravels(childFragmentManager, view);
        if (performFragmentManagerTravels != null) {
            return performFragmentManagerTravels;
        }
        View view2 = fragment.getView();
        // A fragment without a view can still have matched through its children above, but cannot
        // match itself.
        if (view2 == null) {
            return null;
        }
        Intrinsics.checkNotNullExpressionValue(view2, "fragment.view ?: return null");
        return !performViewTravels(view2, view) ? null : fragment;
    }

    /**
     * Depth-first search of the tree under view for view2, compared with equals; in the worst case
     * every descendant is visited.
     */
    private final boolean performViewTravels(View view, View view2) {
        if (Intrinsics.areEqual(view, view2)) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        int childCount = ((ViewGroup) view).getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ((ViewGroup) view).getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "child");
            if (performViewTravels(childAt, view2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An activity that is not a FragmentActivity has no support fragments to search, so null is
     * returned and pageForView falls back to the decor-view check.
     */
    private final Fragment travelsActivity(Activity activity, View view) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        return performFragmentManagerTravels(supportFragmentManager, view);
    }

    public final String idStringForView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Resources resources = view.getResources();
        int id = view.getId();
        // No resource lookup is attempted for a view without an id.
        if (id == View.NO_ID) {
            return "NO_ID";
        }
        // Both lookups throw Resources.NotFoundException for an id with no resource entry, such as
        // one from View.generateViewId; the message is logged and the result is the same "NO_ID"
        // as for a view without an id.
        try {
            resources.getResourceTypeName(id);
            String resourceEntryName = resources.getResourceEntryName(id);
            Intrinsics.checkNotNullExpressionValue(resourceEntryName, "entryName");
            return resourceEntryName;
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) {
                message = "";
            }
            Log.e("UatuTrackViewOnClick", message);
            return "NO_ID";
        }
    }

    /**
     * Returns -1 when the view is in no RecyclerView; otherwise RecyclerView's own answer, which
     * is also -1 (NO_POSITION) when the row currently has no adapter position.
     */
    public final int indexForViewInList(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Pair<RecyclerView, View> findFirstRecyclerViewParentOrNull = findFirstRecyclerViewParentOrNull(view);
        if (findFirstRecyclerViewParentOrNull == null) {
            return -1;
        }
        return findFirstRecyclerViewParentOrNull.getFirst().getChildAdapterPosition(findFirstRecyclerViewParentOrNull.getSecond());
    }

    /**
     * Returns null, after logging one of two fixed markers, when no Activity is found or the view
     * lies in neither a fragment nor the decor view. Otherwise a fragment class MyFragment
     * annotated with name "home" gives "MyFragment^home", and without the annotation just
     * "MyFragment".
     */
    public final String pageForView(View view) {
        String str;
        String str2;
        Intrinsics.checkNotNullParameter(view, "view");
        Activity findActivityForView = findActivityForView(view);
        if (findActivityForView == null) {
            str2 = "没找到1";
        } else {
            Fragment travelsActivity = travelsActivity(findActivityForView, view);
            // z ends up true only when the page name is empty, which selects the bare class name.
            boolean z = true;
            if (travelsActivity != null) {
                Log.e("UATU", Intrinsics.stringPlus("找到了Fragment, ", travelsActivity));
                Uatu2PageName.Companion companion = Uatu2PageName.COMPANION;
                Annotation[] annotations = travelsActivity.getClass().getAnnotations();
                Intrinsics.checkNotNullExpressionValue(annotations, "fragment.javaClass.annotations");
                String uatu2PageName = companion.getUatu2PageName(annotations);
                if (uatu2PageName.length() != 0) {
                    z = false;
                }
                if (z) {
                    str = travelsActivity.getClass().getSimpleName();
                } else {
                    str = travelsActivity.getClass().getSimpleName() + '^' + uatu2PageName;
                }
                return str;
            }
            // Reached when no fragment's view contains the target, for example a view placed
            // directly in the activity layout or an activity that is not a FragmentActivity.
            Window window = findActivityForView.getWindow();
            Intrinsics.checkNotNullExpressionValue(window, "activity.window");
            View decorView = window.getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "activity.window.decorView");
            if (performViewTravels(decorView, view)) {
                Log.e("UATU", Intrinsics.stringPlus("找到了Activity, ", findActivityForView));
                Uatu2PageName.Companion companion2 = Uatu2PageName.COMPANION;
                Annotation[] annotations2 = findActivityForView.getClass().getAnnotations();
                Intrinsics.checkNotNullExpressionValue(annotations2, "activity.javaClass.annotations");
                String uatu2PageName2 = companion2.getUatu2PageName(annotations2);
                if (uatu2PageName2.length() != 0) {
                    z = false;
                }
                if (z) {
                    // getLocalClassName drops the app's package prefix, so an activity in a
                    // subpackage keeps that subpackage in its name, unlike the simple name used
                    // for fragments.
                    str = findActivityForView.getLocalClassName();
                } else {
                    str = findActivityForView.getLocalClassName() + '^' + uatu2PageName2;
                }
                return str;
            }
            str2 = "没找到2";
        }
        Log.e("UATU", str2);
        return null;
    }

    /**
     * A null tag becomes ""; any other tag is rendered by its toString.
     */
    public final String tagStringForView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag();
        if (tag == null) {
            return "";
        }
        return tag.toString();
    }

    /**
     * CheckBox is tested before TextView because it is a TextView subclass, so a checkbox reports
     * its class simple name instead of its label. Other TextViews, including subclasses such as
     * Button, return their current text, and every other view returns its class simple name, which
     * is "" for an anonymous class.
     */
    public final String textForView(View view) {
        String str;
        Intrinsics.checkNotNullParameter(view, "view");
        String str2 = "EMPTY_TEXT";
        if (view instanceof CheckBox) {
            String simpleName = view.getClass().getSimpleName();
            if (simpleName != null) {
                str = simpleName;
                return str;
            }
        } else if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        } else {
            String simpleName2 = view.getClass().getSimpleName();
            if (simpleName2 != null) {
                str = simpleName2;
                return str;
            }
        }
        str = str2;
        return str;
    }
}
