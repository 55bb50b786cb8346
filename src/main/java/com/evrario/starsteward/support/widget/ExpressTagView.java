/*
 * Shows one inflated text tag whose text, text color, background and end icon are chosen by
 * comparing the tag string with a fixed set of string resources. The constructor reads the tag
 * text from XML and applies it through updateTag$default, which fills in the default override and
 * flag before calling updateTag. updateTag styles the inner tagTv view, which it looks up through
 * a per-instance id cache. It also installs a click listener that, for six of the tag strings,
 * opens a confirm dialog with the tag as the title and a matching notice as the content.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.resources.ResourcesKt;

import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.TextViewKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ExpressTagView extends ConstraintLayout {
    /**
     * Maps view ids to child views found under this layout. It is created on the first lookup, so
     * it stays null until then.
     */
    private HashMap _$_findViewCache;

    public ExpressTagView(Context context) {
        // Mask 6 sets bits 2 and 4, so the masked constructor passes a null attribute set and a
        // zero default style.
        this(context, null, 0, 6, null);
    }

    public ExpressTagView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attribute set is kept and the default style becomes
        // 0.
        this(context, attributeSet, 0, 4, null);
    }

    public ExpressTagView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation has to come before updateTag below, because updateTag looks up tagTv among the
        // children added here.
        View.inflate(context, R.layout.view_express_tag, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.ExpressTagView);
        // Index 0 of the ExpressTagView styleable array holds the tag text. A missing attribute
        // gives null, which becomes an empty string so toString is safe to call.
        CharSequence text = obtainStyledAttributes.getText(0);
        if (text == null) {
            text = "";
        }
        // Mask 6 makes the override null and the flag FALSE. XML text that matches none of the
        // resource strings therefore gets the non-highlighted fallback style.
        updateTag$default(this, text.toString(), null, null, 6, null);
        // The TypedArray is recycled only after its text has been read and applied.
        obtainStyledAttributes.recycle();
    }

    public ExpressTagView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces the matching argument with its default: bit 2 gives a null
        // attribute set and bit 4 gives a style of 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final void showConfirmDialog(Context context, String str, String str2) {
        // A dialog needs a FragmentActivity. With any other context type, including a wrapper
        // around an activity, the method does nothing and shows no error.
        FragmentActivity fragmentActivity = !(context instanceof FragmentActivity) ? null : (FragmentActivity) context;
        FragmentActivity fragmentActivity2 = fragmentActivity;
        if (fragmentActivity2 != null) {
            SFMessageConfirmDialogFragment.Builder newMessageConfirmBuilder = DialogHelper.instance.newMessageConfirmBuilder(fragmentActivity2);
            newMessageConfirmBuilder.setTitle(str);
            newMessageConfirmBuilder.setContent((CharSequence) str2);
            newMessageConfirmBuilder.centerContent();
            // The dialog's only button uses the shared DismissDialogAction, so pressing OK just
            // dismisses the dialog.
            newMessageConfirmBuilder.addButton(new ButtonMessageWrapper(ResourcesKt.getString(R.string.ok), ButtonStatus.ThemeColorStatus.instance, DismissDialogAction.INSTANCE));
            newMessageConfirmBuilder.build().showDialog();
        }
    }

    /**
     * A static entry point that lets the anonymous click listener in updateTag reach the private
     * showConfirmDialog.
     */
    public static final void showConfirmDialogFor(ExpressTagView expressTagView, Context context, String str, String str2) {
        expressTagView.showConfirmDialog(context, str, str2);
    }

    // Applies the default arguments selected by the bit mask.
    public static void updateTag$default(ExpressTagView expressTagView, String str, String str2, Boolean bool, int mask, Object obj) {
        if ((mask & 2) != 0) {
            str2 = null;
        }
        if ((mask & 4) != 0) {
            // With the flag defaulting to FALSE rather than null, the fallback branch of updateTag
            // picks the same plain style either way.
            bool = Boolean.FALSE;
        }
        expressTagView.updateTag(str, str2, bool);
    }

    /**
     * Each id is looked up with findViewById once and then served from the map.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // A missing view is stored as null, and null reads back as a miss, so findViewById runs
        // again on the next call for that id.
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    /**
     * Picks one style branch by exact string equality against resource strings, then replaces the
     * click listener. For example, updateTag("A", "", null) keeps "A" because the override is
     * empty. If "A" matches no resource, it falls to the last inner else, and the null flag fails
     * the TRUE check, giving the plain style. Every branch rereads tagTv through the cache and
     * skips a step if the view is absent.
     */
    public final void updateTag(String str, String str2, Boolean bool) {
        // A non-empty override text replaces the tag text.
        if (!(str2 == null || str2.length() == 0)) {
            str = str2;
        }
        // These five strings are the only ones that get the red arrow. Together with
        // fresh_express, they are exactly the six strings the click listener turns into a dialog.
        if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.important_customer)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.need_to_door)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.mother_child_express)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.need_to_phone)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.need_to_take_photos))) {
            TextView textView = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView != null) {
                textView.setText(str);
            }
            TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView2 != null) {
                textView2.setTextColor(Color.parseColor("#FF5C19"));
            }
            TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView3 != null) {
                textView3.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sffeee7_c4));
            }
            TextView textView4 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView4 != null) {
                int iconRes = R.drawable.icon_tag_arrow_red;
                TextViewKt.setEndDrawable(textView4, iconRes);
            }
        } else if (!Intrinsics.areEqual(str, ResourcesKt.getString(R.string.fresh_express))) {
            // user_voice and need_fy also skip this block and go to the else branch further down.
            if (!Intrinsics.areEqual(str, ResourcesKt.getString(R.string.user_voice)) && !Intrinsics.areEqual(str, ResourcesKt.getString(R.string.need_fy))) {
                // These five tags share one color and background, and setEndDrawable is called
                // with 0 instead of an icon resource.
                if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_sfbk)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_lydd)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_fwsy)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_lyth)) || Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_gdg))) {
                    TextView textView5 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView5 != null) {
                        textView5.setText(str);
                    }
                    TextView textView6 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView6 != null) {
                        textView6.setTextColor(Color.parseColor("#B8CBF7"));
                    }
                    TextView textView7 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView7 != null) {
                        textView7.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff_c4_b8cbf7));
                    }
                    TextView textView8 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView8 != null) {
                        TextViewKt.setEndDrawable(textView8, 0);
                    }
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_klj))) {
                    TextView textView9 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView9 != null) {
                        textView9.setText(ResourcesKt.getString(R.string.tag_klj));
                    }
                    TextView textView10 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView10 != null) {
                        textView10.setTextColor(Color.parseColor("#999999"));
                    }
                    TextView textView11 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView11 != null) {
                        textView11.setBackground(ResourcesKt.getDrawable(R.drawable.shape_fff_c4_999));
                    }
                    TextView textView12 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView12 != null) {
                        TextViewKt.setEndDrawable(textView12, 0);
                    }
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_dshk))) {
                    TextView textView13 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView13 != null) {
                        textView13.setText(ResourcesKt.getString(R.string.tag_dshk));
                    }
                    TextView textView14 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView14 != null) {
                        textView14.setTextColor(Color.parseColor("#89775B"));
                    }
                    TextView textView15 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView15 != null) {
                        textView15.setBackground(ResourcesKt.getDrawable(R.drawable.shape_s1a775d39_c4));
                    }
                    TextView textView16 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView16 != null) {
                        TextViewKt.setEndDrawable(textView16, 0);
                    }
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.tag_df))) {
                    TextView textView17 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView17 != null) {
                        textView17.setText(ResourcesKt.getString(R.string.tag_df));
                    }
                    TextView textView18 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView18 != null) {
                        textView18.setTextColor(Color.parseColor("#89775B"));
                    }
                    TextView textView19 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView19 != null) {
                        textView19.setBackground(ResourcesKt.getDrawable(R.drawable.shape_s1a775d39_c4));
                    }
                    TextView textView20 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView20 != null) {
                        TextViewKt.setEndDrawable(textView20, 0);
                    }
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.red_case))) {
                    TextView textView21 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView21 != null) {
                        textView21.setText(ResourcesKt.getString(R.string.red_case));
                    }
                    TextView textView22 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView22 != null) {
                        textView22.setTextColor(Color.parseColor("#FF5C10"));
                    }
                    TextView textView23 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView23 != null) {
                        textView23.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff_c4_sff8750));
                    }
                    TextView textView24 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView24 != null) {
                        TextViewKt.setEndDrawable(textView24, 0);
                    }
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.self_way))) {
                    TextView textView25 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView25 != null) {
                        textView25.setText(ResourcesKt.getString(R.string.self_way));
                    }
                    TextView textView26 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView26 != null) {
                        textView26.setTextColor(Color.parseColor("#FF5C19"));
                    }
                    TextView textView27 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView27 != null) {
                        textView27.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sffeee7_c4));
                    }
                    TextView textView28 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView28 != null) {
                        TextViewKt.setEndDrawable(textView28, 0);
                    }
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.wph_return_exchange))) {
                    TextView textView29 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView29 != null) {
                        textView29.setText(ResourcesKt.getString(R.string.wph_return_exchange));
                    }
                    TextView textView30 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView30 != null) {
                        textView30.setTextColor(Color.parseColor("#FF5C19"));
                    }
                    TextView textView31 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView31 != null) {
                        textView31.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sffeee7_c4));
                    }
                    TextView textView32 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView32 != null) {
                        TextViewKt.setEndDrawable(textView32, 0);
                    }
                } else {
                    TextView textView33 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView33 != null) {
                        textView33.setText(str);
                    }
                    if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        TextView textView34 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                        if (textView34 != null) {
                            textView34.setTextColor(Color.parseColor("#FF5C19"));
                        }
                        TextView textView35 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                        if (textView35 != null) {
                            textView35.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sffeee7_c4));
                        }
                        TextView textView36 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                        if (textView36 != null) {
                            // maxEms is set only here, and no other branch resets it, so the limit
                            // of 20 stays on the view through later updateTag calls.
                            textView36.setMaxEms(20);
                        }
                    } else {
                        TextView textView37 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                        if (textView37 != null) {
                            textView37.setTextColor(Color.parseColor("#B8CBF7"));
                        }
                        TextView textView38 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                        if (textView38 != null) {
                            textView38.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff_c4_b8cbf7));
                        }
                    }
                    TextView textView39 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                    if (textView39 != null) {
                        TextViewKt.setEndDrawable(textView39, 0);
                    }
                }
            } else {
                // This branch sets text, color and background but never calls setEndDrawable, so
                // any end icon set by an earlier updateTag call is left in place.
                TextView textView44 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                if (textView44 != null) {
                    textView44.setText(str);
                }
                TextView textView45 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                if (textView45 != null) {
                    textView45.setTextColor(Color.parseColor("#FF5C19"));
                }
                TextView textView46 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
                if (textView46 != null) {
                    textView46.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sffeee7_c4));
                }
            }
        } else {
            // fresh_express gets its own color, background and a yellow arrow. It is the sixth
            // string that opens a dialog on click.
            TextView textView40 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView40 != null) {
                textView40.setText(str);
            }
            TextView textView41 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView41 != null) {
                textView41.setTextColor(Color.parseColor("#E59603"));
            }
            TextView textView42 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView42 != null) {
                textView42.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff4e0_c4));
            }
            TextView textView43 = (TextView) _$_findCachedViewById(ViewIds.tagTv);
            if (textView43 != null) {
                int iconRes = R.drawable.icon_tag_arrow_yellow;
                TextViewKt.setEndDrawable(textView43, iconRes);
            }
        }
        // The final tag text is copied into an effectively final local so the anonymous listener
        // can capture it.
        final String tagText = str;
        // Each call replaces the previous listener. setOnClickListener also makes the view
        // clickable, even when the tag matches none of the strings the listener handles, so such
        // clicks do nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String str = tagText;
                int noticeRes = R.string.fresh_express_notice;
                // Only these six strings open a dialog. In each case the title is the tag text and
                // the content is that tag's own notice string.
                if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.important_customer))) {
                    ExpressTagView expressTagView = ExpressTagView.this;
                    Context context2 = expressTagView.getContext();
                    String str2 = tagText;
                    ExpressTagView.showConfirmDialogFor(expressTagView, context2, str2, ResourcesKt.getString(R.string.important_express_notice));
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.need_to_door))) {
                    ExpressTagView expressTagView2 = ExpressTagView.this;
                    Context context3 = expressTagView2.getContext();
                    String str3 = tagText;
                    ExpressTagView.showConfirmDialogFor(expressTagView2, context3, str3, ResourcesKt.getString(R.string.need_to_door_notice));
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.mother_child_express))) {
                    ExpressTagView expressTagView3 = ExpressTagView.this;
                    Context context4 = expressTagView3.getContext();
                    String str4 = tagText;
                    ExpressTagView.showConfirmDialogFor(expressTagView3, context4, str4, ResourcesKt.getString(R.string.mother_child_express_notice));
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.need_to_phone))) {
                    ExpressTagView expressTagView4 = ExpressTagView.this;
                    Context context5 = expressTagView4.getContext();
                    String str5 = tagText;
                    ExpressTagView.showConfirmDialogFor(expressTagView4, context5, str5, ResourcesKt.getString(R.string.need_to_phone_notice));
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.fresh_express))) {
                    ExpressTagView expressTagView5 = ExpressTagView.this;
                    Context context6 = expressTagView5.getContext();
                    String str6 = tagText;
                    // fresh_express is the one case that reads its notice through the noticeRes
                    // local set above.
                    ExpressTagView.showConfirmDialogFor(expressTagView5, context6, str6, ResourcesKt.getString(noticeRes));
                } else if (Intrinsics.areEqual(str, ResourcesKt.getString(R.string.need_to_take_photos))) {
                    ExpressTagView expressTagView6 = ExpressTagView.this;
                    Context context7 = expressTagView6.getContext();
                    String str7 = tagText;
                    ExpressTagView.showConfirmDialogFor(expressTagView6, context7, str7, ResourcesKt.getString(R.string.need_to_take_photos_notice));
                }
            }
        });
    }
}
