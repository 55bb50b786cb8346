/*
 * Custom ConstraintLayout that inflates view_user_voice and shows a user's voice messages either
 * as a single text line or as an expandable timeline of rows. Callers set it up through
 * bindUserVoice, either directly or via bindUserVoice$default, which fills unspecified arguments
 * from a bit mask. Every child lookup goes through _$_findCachedViewById, which memoises
 * findViewById results in a lazily created map. In expandable mode the binding rebuilds the detail
 * rows and installs a click listener that flips the arrow, toggles the detail list, refreshes the
 * summary notice and reports the new expanded state to the caller's callback.
 */
package com.evrario.starsteward.module.home.tasklist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.tasklist.model.UserVoiceModel;
import com.evrario.starsteward.support.util.TimeUtil;
import com.evrario.starsteward.util.ViewExtKt;

import app.resources.ResourcesKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;

public final class DispatchUserVoiceView extends ConstraintLayout {

    /**
     * Lazily created id-to-View memo used by _$_findCachedViewById; it stays null until the first
     * lookup.
     */
    private HashMap _$_findViewCache;

    public DispatchUserVoiceView(Context context) {
        this(context, null, 0, 6, null);
    }

    public DispatchUserVoiceView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Mask constructor: bit 2 of i2 replaces attributeSet with null and bit 4 replaces the style
     * attribute with 0, so the one-argument constructor's mask of 6 defaults both, and the
     * two-argument constructor's mask of 4 defaults only the style.
     */
    public DispatchUserVoiceView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public DispatchUserVoiceView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflates the layout into this view itself, so every id looked up later is a descendant
        // of this view.
        View.inflate(context, R.layout.view_user_voice, this);
    }

    // Applies the default arguments selected by the mask bits
    public static void bindUserVoice$default(DispatchUserVoiceView dispatchUserVoiceView, String str, ArrayList arrayList, boolean z, Boolean bool, Function1 lVar, int i, Object obj) {
        // Bit 2 resets arrayList, bit 4 resets z, bit 8 resets bool and bit 16 resets lVar; bit 1
        // is not checked, so str always passes through. For example, mask 12 keeps the list but
        // binds with z and bool both false, which takes the non-expandable path.
        if ((i & 2) != 0) {
            arrayList = (ArrayList) null;
        }
        if ((i & 4) != 0) {
            z = false;
        }
        if ((i & 8) != 0) {
            bool = false;
        }
        if ((i & 16) != 0) {
            lVar = (Function1) null;
        }
        dispatchUserVoiceView.bindUserVoice(str, arrayList, z, bool, lVar);
    }

    /**
     * Returns the child with id i and calls findViewById only on the first request for that id; a
     * missing view is stored as null, and because get then returns null again, later calls retry
     * findViewById.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * With z true the view becomes an expandable list of arrayList entries whose initial open
     * state is bool; with z false it hides the arrow and list, disables clicks and just shows str.
     * Every branch tolerates missing child views and a null list.
     */
    public final void bindUserVoice(String str, final ArrayList<UserVoiceModel> arrayList, boolean z, Boolean bool, final Function1<? super Boolean, Unit> lVar) {
        if (z) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.detailLl);
            if (linearLayout != null) {
                // Only Boolean.TRUE opens the list; null and false both start it collapsed, and
                // the arrow's selected state follows the same value.
                ViewKt.setVisible(linearLayout, Intrinsics.areEqual((Object) bool, (Object) true));
            }
            ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.openIv);
            if (imageView != null) {
                ViewKt.setVisible(imageView, true);
                imageView.setSelected(Intrinsics.areEqual((Object) bool, (Object) true));
            }
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.userVoiceTv);
            if (textView != null) {
                // The first voice's notice is only shown while the detail list is collapsed
                String notice = "";
                // Reads the visibility set just above, so it must come after that setVisible call:
                // a collapsed or absent list shows the first entry's notice as a summary, while an
                // open list leaves the summary empty.
                if ((((LinearLayout) _$_findCachedViewById(ViewIds.detailLl)) == null || ((LinearLayout) _$_findCachedViewById(ViewIds.detailLl)).getVisibility() != View.VISIBLE) && arrayList != null) {
                    UserVoiceModel userVoiceModel = CollectionsKt.firstOrNull(arrayList);
                    if (userVoiceModel != null) {
                        String firstNotice = userVoiceModel.getNotice();
                        if (firstNotice != null) {
                            notice = firstNotice;
                        }
                    }
                }
                textView.setText(notice);
            }
            LinearLayout clearedLayout = (LinearLayout) _$_findCachedViewById(ViewIds.detailLl);
            if (clearedLayout != null) {
                // Old rows are removed first so that binding the same view again does not stack
                // duplicate rows.
                clearedLayout.removeAllViews();
            }
            if (arrayList != null) {
                int index = 0;
                for (Object next : arrayList) {
                    int nextIndex = index + 1;
                    // A negative index can only come from int overflow after more than
                    // Integer.MAX_VALUE items, and that case throws.
                    if (index >= 0) {
                        UserVoiceModel voiceModel = (UserVoiceModel) next;
                        final LinearLayout detailLayout = (LinearLayout) _$_findCachedViewById(ViewIds.detailLl);
                        if (detailLayout != null) {
                            // Inflated without a parent; the row is attached to the detail list at
                            // the end of this iteration.
                            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_user_voice_detail, null);
                            TextView timeTextView = (TextView) itemView.findViewById(R.id.timeTv);
                            if (timeTextView != null) {
                                String formatTimeWith;
                                Long time = voiceModel.getTime();
                                // Times are seconds scaled to milliseconds, so 90 becomes 90000; a
                                // null or 0 time shows an empty string instead of a formatted
                                // value.
                                if (time != null && time.longValue() != 0L) {
                                    formatTimeWith = TimeUtil.INSTANCE.formatTimeWith("yyyy年MM月dd日 HH:mm", time.longValue() * 1000L);
                                } else {
                                    formatTimeWith = "";
                                }
                                timeTextView.setText(formatTimeWith);
                            }
                            TextView timeStyleTextView = (TextView) itemView.findViewById(R.id.timeTv);
                            if (timeStyleTextView != null) {
                                // Row 0 gets the highlight style and every later row the plain
                                // one; the voice text style and the dot drawable below follow the
                                // same rule.
                                timeStyleTextView.setTextAppearance(index == 0 ? R.style.s12_ca13a0c : R.style.s12_c666);
                            }
                            TextView voiceTextView = (TextView) itemView.findViewById(R.id.voiceTv);
                            if (voiceTextView != null) {
                                String detail = voiceModel.getDetail();
                                if (detail == null) {
                                    detail = "";
                                }
                                voiceTextView.setText(detail);
                            }
                            TextView voiceStyleTextView = (TextView) itemView.findViewById(R.id.voiceTv);
                            if (voiceStyleTextView != null) {
                                voiceStyleTextView.setTextAppearance(index == 0 ? R.style.s14_ca13a0c_b : R.style.s14_c333_n);
                            }
                            TextView voicePaddingTextView = (TextView) itemView.findViewById(R.id.voiceTv);
                            if (voicePaddingTextView != null) {
                                // The last row gets 12dp of bottom padding and the others 22dp;
                                // with three entries, rows 0 and 1 get 22dp and row 2 gets 12dp.
                                voicePaddingTextView.setPadding(0, 0, 0, ResourcesKt.dp2px(index == arrayList.size() - 1 ? 12.0f : 22.0f));
                            }
                            View dotView = itemView.findViewById(R.id.dotIv);
                            if (dotView != null) {
                                dotView.setBackground(ResourcesKt.getDrawable(index == 0 ? R.drawable.shape_sa13a0c_c5 : R.drawable.shape_s66000000_c5));
                            }
                            View dashLineView = itemView.findViewById(R.id.dashLineView);
                            if (dashLineView != null) {
                                // The connecting dash line is hidden only on the last row, so a
                                // single entry shows no line.
                                ViewKt.setVisible(dashLineView, index != arrayList.size() - 1);
                            }
                            Unit unit = Unit.INSTANCE;
                            detailLayout.addView(itemView);
                        }
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
            }
            View clickView = _$_findCachedViewById(ViewIds.clickView);
            if (clickView != null) {
                // The listener captures arrayList and lVar from this bind; a later bind replaces
                // it with a new listener.
                clickView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        boolean expanded;
                        ImageView openImageView = (ImageView) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.openIv);
                        if (openImageView != null) {
                            ImageView currentOpenImageView = (ImageView) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.openIv);
                            // Flips the arrow's selected state from its current value, matching
                            // the list toggle below.
                            openImageView.setSelected(currentOpenImageView != null ? !currentOpenImageView.isSelected() : false);
                        }
                        LinearLayout detailLayout = (LinearLayout) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.detailLl);
                        if (detailLayout != null) {
                            // Toggles the detail list
                            LinearLayout currentDetailLayout = (LinearLayout) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.detailLl);
                            // Becomes visible exactly when it was not visible before, so
                            // consecutive clicks alternate between open and closed.
                            ViewKt.setVisible(detailLayout, currentDetailLayout != null && currentDetailLayout.getVisibility() != View.VISIBLE);
                        }
                        TextView textView = (TextView) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.userVoiceTv);
                        if (textView != null) {
                            String str = "";
                            // Same summary rule as during binding, evaluated after the toggle, so
                            // closing the list brings the first notice back.
                            if ((((LinearLayout) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.detailLl)) == null || ((LinearLayout) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.detailLl)).getVisibility() != View.VISIBLE) && arrayList != null) {
                                UserVoiceModel userVoiceModel = CollectionsKt.firstOrNull(arrayList);
                                if (userVoiceModel != null) {
                                    String firstNotice = userVoiceModel.getNotice();
                                    if (firstNotice != null) {
                                        str = firstNotice;
                                    }
                                }
                            }
                            textView.setText(str);
                        }
                        Function1<? super Boolean, Unit> callback = lVar;
                        if (callback != null) {
                            LinearLayout resultLayout = (LinearLayout) DispatchUserVoiceView.this._$_findCachedViewById(ViewIds.detailLl);
                            // expanded reflects the state after this click, so the callback
                            // receives true when the list has just opened.
                            if (resultLayout == null || resultLayout.getVisibility() != View.VISIBLE) {
                                expanded = false;
                            } else {
                                expanded = true;
                            }
                            callback.invoke(Boolean.valueOf(expanded));
                        }
                    }
                });
                return;
            }
            return;
        }
        // Non-expandable path: the arrow and the detail list are removed from the layout entirely.
        ImageView openImageView = (ImageView) _$_findCachedViewById(ViewIds.openIv);
        if (openImageView != null) {
            ViewExtKt.gone(openImageView);
        }
        LinearLayout detailLayout = (LinearLayout) _$_findCachedViewById(ViewIds.detailLl);
        if (detailLayout != null) {
            ViewExtKt.gone(detailLayout);
        }
        View clickView = _$_findCachedViewById(ViewIds.clickView);
        if (clickView != null) {
            // Replaces any toggle listener left from an earlier expandable bind, so clicks do
            // nothing.
            clickView.setOnClickListener(NoOpClickListener.instance);
        }
        TextView userVoiceTextView = (TextView) _$_findCachedViewById(ViewIds.userVoiceTv);
        if (userVoiceTextView != null) {
            // A null str is shown as an empty string.
            String text = str;
            if (text == null) {
                text = "";
            }
            userVoiceTextView.setText(text);
        }
    }
}
