/*
 * Sets visibility, margins and height on a View held in a Wrapper, taking sizes in dp. Each margin
 * setter reads the view's current layout params and requires them to be MarginLayoutParams. It
 * writes one field converted by ContextExtKt.dpToPx with the view's own Context, then hands the
 * same params back through setLayoutParams so the view is laid out again. setHeightDp passes the
 * WRAP_CONTENT and MATCH_PARENT markers through unconverted.
 */
package app.ext;

import android.view.View;
import android.view.ViewGroup;

/**
 * View扩展
 */
@SuppressWarnings("ClassName")
public final class ViewExtKt {
    public static final Wrapper<View> wrap(View receiver) {
        return new Wrapper<>(receiver);
    }

    public static final void makeGone(Wrapper<? extends View> receiver) {
        // GONE also removes the view's space from layout, unlike INVISIBLE.
        receiver.getOrigin().setVisibility(View.GONE);
    }

    public static final void makeVisible(Wrapper<? extends View> receiver) {
        receiver.getOrigin().setVisibility(View.VISIBLE);
    }

    public static final void setMarginTopDp(Wrapper<? extends View> receiver, float dp) {
        ViewGroup.LayoutParams layoutParams = receiver.getOrigin().getLayoutParams();
        // Params of a type without margins are folded into the null case, so they fail the same
        // way as missing params.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }

        if (layoutParams == null) {
            String msg = "LayoutParams is null";
            // The margin is never silently skipped; the caller gets an exception.
            throw new NullPointerException(msg);
        } else {
            ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = ContextExtKt.dpToPx(ContextExtKt.wrap(receiver.getOrigin().getContext()), dp);
            // Handing the params back through setLayoutParams requests a new layout; changing the
            // field alone would not re-measure the view.
            receiver.getOrigin().setLayoutParams(layoutParams);
        }
    }

    public static final void setMarginStartDp(Wrapper<? extends View> receiver, float dp) {
        ViewGroup.LayoutParams layoutParams = receiver.getOrigin().getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }

        if (layoutParams == null) {
            String msg = "LayoutParams is null";
            throw new NullPointerException(msg);
        } else {
            ((ViewGroup.MarginLayoutParams)layoutParams).setMarginStart(ContextExtKt.dpToPx(ContextExtKt.wrap(receiver.getOrigin().getContext()), dp));
            receiver.getOrigin().setLayoutParams(layoutParams);
        }
    }

    public static final void setMarginEndDp(Wrapper<? extends View> receiver, float dp) {
        ViewGroup.LayoutParams layoutParams = receiver.getOrigin().getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }

        if (layoutParams == null) {
            String msg = "LayoutParams is null";
            throw new NullPointerException(msg);
        } else {
            ((ViewGroup.MarginLayoutParams)layoutParams).setMarginEnd(ContextExtKt.dpToPx(ContextExtKt.wrap(receiver.getOrigin().getContext()), dp));
            receiver.getOrigin().setLayoutParams(layoutParams);
        }
    }

    public static final void setMarginBottomDp(Wrapper<? extends View> receiver, float dp) {
        ViewGroup.LayoutParams layoutParams = receiver.getOrigin().getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            layoutParams = null;
        }

        if (layoutParams == null) {
            String msg = "LayoutParams is null";
            throw new NullPointerException(msg);
        } else {
            ((ViewGroup.MarginLayoutParams)layoutParams).bottomMargin = ContextExtKt.dpToPx(ContextExtKt.wrap(receiver.getOrigin().getContext()), dp);
            // The same setLayoutParams step as the other setters makes the new bottom margin take
            // effect.
            receiver.getOrigin().setLayoutParams(layoutParams);
        }
    }

    public static final void setHeightDp(Wrapper<? extends View> receiver, float dp) {
        ViewGroup.LayoutParams layoutParams = receiver.getOrigin().getLayoutParams();
        // Only null is rejected here, because height lives on the base LayoutParams and so any
        // params type works.
        if (layoutParams == null) {
            String msg = "LayoutParams is null";
            throw new NullPointerException(msg);
        } else {
            // -2 and -1 are WRAP_CONTENT and MATCH_PARENT and are stored as they are; any other
            // value is converted, for example 48 dp at density 2.0 becomes 96 px.
            layoutParams.height = dp == (float)-2 ? -2 : (dp == (float)-1 ? -1 : ContextExtKt.dpToPx(ContextExtKt.wrap(receiver.getOrigin().getContext()), dp));
            receiver.getOrigin().setLayoutParams(layoutParams);
        }
    }
}
