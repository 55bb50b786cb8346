/*
 * Renders one express task as a padded card in a history list, filling text and visibility from an
 * ExpressModel. bindModel chooses recipient or sender fields by whether the task type is Dispatch.
 * It highlights the last four characters of the express id or phone when they equal a search
 * string. It then sets a status label and color from a switch that depends on the task type, and
 * finally toggles the comment-related views. Every view lookup goes through findViewCached, which
 * memoizes findViewById in a map. The two match flags are fields and are recomputed only when a
 * non-empty search string is passed, so a bind without one reuses the earlier result.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.StringUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.HomeFragment;
import com.evrario.starsteward.module.home.gettask.send.call.pay.task.SendPayMode;
import com.evrario.starsteward.module.home.tasklist.model.CommentStatus;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;
import com.evrario.starsteward.module.home.tasklist.model.TaskState;
import com.evrario.starsteward.module.home.tasklist.model.TaskTag;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;

import app.resources.ResourcesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class HistoryTaskCardView extends ConstraintLayout {
    /**
     * True when the last four characters of the express id equalled the search text in the latest
     * bind that had a non-empty search string; it starts false and otherwise keeps its old value.
     */
    private boolean expressIdMatched;
    /**
     * Same rule as expressIdMatched, applied to the displayed phone number.
     */
    private boolean phoneMatched;
    /**
     * Maps a view id (boxed Integer) to its View and is created on first use. A null result from
     * findViewById is stored too, but get returns null for it, so that id is looked up again on
     * every call.
     */
    private HashMap viewCache;

    /**
     * Inflates the card layout with this view as its parent, then sets the background drawable. It
     * applies the same 16dp padding, converted to pixels for the device density, on all four
     * sides.
     */
    public HistoryTaskCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_history_task_card, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        int dpToPx = ImageUtils.dpToPx(context, 16.0f);
        setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
    }

    /**
     * Code-only construction: no attributes and a default style attribute of 0.
     */
    public HistoryTaskCardView(Context context) {
        this(context, null, 0);
    }

    /**
     * The bitmask i2 chooses defaults. Bit 2 replaces attributeSet with null and bit 4 replaces i
     * with 0; for example i2 = 6 ends up as this(context, null, 0).
     */
    public HistoryTaskCardView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker hVar) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Returns str as a SpannableString, coloring only its last four characters when it has at
     * least four; shorter text comes back unstyled. Example: "SF12345678" has length 10, so the
     * span covers indexes 6 to 10, that is "5678".
     */
    private final SpannableString highlightLastFour(String str) {
        SpannableString spannableString = new SpannableString(str);
        if ((str != null ? str.length() : 0) >= 4) {
            String str2 = str;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourcesKt.getColor(R.color.color_ff5c19));
            Intrinsics.checkNotNull(str2);
            int length = str2.length() - 4;
            int length2 = str2.length();
            // With inclusive-exclusive, text inserted at the start of the span takes the color and
            // text inserted at its end does not.
            int i = Spanned.SPAN_INCLUSIVE_EXCLUSIVE;
            spannableString.setSpan(foregroundColorSpan, length, length2, i);
        }
        return spannableString;
    }

    /**
     * Bit 2 of i means the caller left out the search text, so it becomes null before delegating;
     * obj is not read.
     */
    public static void bindModel$default(HistoryTaskCardView historyTaskCardView, ExpressModel expressModel, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        historyTaskCardView.bindModel(expressModel, str);
    }

    /**
     * Returns the cached view for id i, calling findViewById on a miss and storing the result.
     * Later binds reuse the same View objects instead of searching the hierarchy again.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Binds with no search text, so expressIdMatched and phoneMatched keep whatever the previous
     * search-based bind set.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    public final void bindModel(ExpressModel expressModel) {
        bindModel(expressModel, null);
    }

    /**
     * Fills every card view from expressModel. str is search text that is compared with the last
     * four characters of the express id and of the shown phone. Steps run in order: ids and
     * contacts, the time, owner and operator rows, tags, status, then comment views. The divider
     * step reads visibility set by earlier steps.
     */
    public final void bindModel(ExpressModel expressModel, String str) {
        String str2;
        List<TaskTag> actionTags;
        Intrinsics.checkNotNullParameter(expressModel, "model");
        String expressId = expressModel.getExpressId();
        String str3 = expressId;
        // Recomputes the id match only for non-empty search text. Example: expressId "SF12345678"
        // and str "5678" compares the substring from length - 4 to length, "5678", with "5678",
        // giving true.
        if (!(str == null || str.length() == 0)) {
            this.expressIdMatched = Intrinsics.areEqual((Object) (str3 != null ? StringUtilsKt.substringOrNull(expressId, expressId.length() - 4, expressId.length()) : null), (Object) str);
        }
        TextView textView = (TextView) findViewCached(ViewIds.expressIdTv);
        if (textView != null) {
            // Highlighted text when matched, plain express id otherwise.
            textView.setText(this.expressIdMatched ? highlightLastFour(expressId) : str3);
        }
        // Dispatch cards show the consignee's phone and all other types show the consignor's.
        // String.valueOf turns a null object into the text "null".
        if (expressModel.getTaskType() == HomeFragment.TabType.Dispatch) {
            str2 = String.valueOf(expressModel.getConsigneePhone());
        } else {
            str2 = String.valueOf(expressModel.getConsignorPhone());
        }
        String str5 = str2;
        // Same last-four comparison as for the express id, but against the phone string chosen
        // above.
        if (!(str == null || str.length() == 0)) {
            this.phoneMatched = Intrinsics.areEqual((Object) (str5 != null ? StringUtilsKt.substringOrNull(str2, str2.length() - 4, str2.length()) : null), (Object) str);
        }
        TextView textView2 = (TextView) findViewCached(ViewIds.phoneTv);
        if (textView2 != null) {
            textView2.setText(this.phoneMatched ? highlightLastFour(str2) : str5);
        }
        // Name follows the same Dispatch rule as the phone, so the name and phone always belong to
        // the same party.
        TextView textView3 = (TextView) findViewCached(ViewIds.nameTv);
        if (textView3 != null) {
            textView3.setText(String.valueOf(expressModel.getTaskType() == HomeFragment.TabType.Dispatch ? expressModel.getConsigneeName() : expressModel.getConsignorName()));
        }
        // Dispatch cards use the end-time, owner and divider row and hide send time and operator.
        // The else branch does the reverse, so each bind resets every one of these views.
        if (expressModel.getTaskType() == HomeFragment.TabType.Dispatch) {
            TextView textView4 = (TextView) findViewCached(ViewIds.sendTimeTv);
            Intrinsics.checkNotNullExpressionValue(textView4, "sendTimeTv");
            ViewExtKt.gone(textView4);
            TextView textView5 = (TextView) findViewCached(ViewIds.operatorTv);
            Intrinsics.checkNotNullExpressionValue(textView5, "operatorTv");
            ViewExtKt.gone(textView5);
            TextView textView6 = (TextView) findViewCached(ViewIds.endTimeTv);
            if (textView6 != null) {
                // The end time is hidden while the task is still Processing or CallSend and shown
                // for other states.
                ViewExtKt.setHidden(textView6, expressModel.getStatus() == TaskState.Processing || expressModel.getStatus() == TaskState.CallSend);
            }
            TextView textView7 = (TextView) findViewCached(ViewIds.endTimeTv);
            if (textView7 != null) {
                textView7.setText(expressModel.getShortEndTime());
            }
            // The owner text must be set before the visibility check below, because that check
            // reads the view's current text.
            TextView textView8 = (TextView) findViewCached(ViewIds.ownerTv);
            if (textView8 != null) {
                textView8.setText(expressModel.getOwner());
            }
            TextView textView9 = (TextView) findViewCached(ViewIds.ownerTv);
            // The owner line appears only when the logged-in user's role is LEADER and the owner
            // text just set is non-empty. With no user info the role reads as null, so the line is
            // hidden.
            if (textView9 != null) {
                boolean z = false;
                UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
                if ((userInfo != null ? userInfo.getRoleType() : null) == TeamRole.LEADER) {
                    TextView textView10 = (TextView) findViewCached(ViewIds.ownerTv);
                    Intrinsics.checkNotNullExpressionValue(textView10, "ownerTv");
                    CharSequence text = textView10.getText();
                    if (!(text == null || text.length() == 0)) {
                        z = true;
                    }
                }
                ViewKt.setVisible(textView9, z);
            }
            // Must run after the owner and end-time visibility have been set above, since it reads
            // their current visibility rather than the model.
            View findViewCached = findViewCached(ViewIds.dividerView);
            if (findViewCached != null) {
                // The divider only shows when both the owner and the end time are visible
                boolean showDivider = false;
                TextView ownerView = (TextView) findViewCached(ViewIds.ownerTv);
                if (ownerView != null && ownerView.getVisibility() == View.VISIBLE) {
                    TextView endTimeView = (TextView) findViewCached(ViewIds.endTimeTv);
                    showDivider = endTimeView != null && endTimeView.getVisibility() == View.VISIBLE;
                }
                ViewKt.setVisible(findViewCached, showDivider);
            }
        } else {
            // Non-Dispatch cards hide the end time, owner and divider, and show the send-time and
            // operator row instead.
            TextView textView11 = (TextView) findViewCached(ViewIds.endTimeTv);
            if (textView11 != null) {
                ViewExtKt.gone(textView11);
            }
            TextView textView12 = (TextView) findViewCached(ViewIds.ownerTv);
            if (textView12 != null) {
                ViewExtKt.gone(textView12);
            }
            View findViewCached2 = findViewCached(ViewIds.dividerView);
            if (findViewCached2 != null) {
                ViewExtKt.gone(findViewCached2);
            }
            TextView textView13 = (TextView) findViewCached(ViewIds.sendTimeTv);
            if (textView13 != null) {
                ViewExtKt.visible(textView13);
            }
            // The send-time view shows the model's short end time.
            TextView textView14 = (TextView) findViewCached(ViewIds.sendTimeTv);
            if (textView14 != null) {
                textView14.setText(expressModel.getShortEndTime());
            }
            TextView textView15 = (TextView) findViewCached(ViewIds.operatorTv);
            if (textView15 != null) {
                // Operator line: a string resource, one separator character, then the operator
                // name.
                textView15.setText(ResourcesKt.getString(R.string.collector) + (char) 65306 + expressModel.getOperatorStarName());
            }
            // Visibility follows whether the text just assigned is empty.
            TextView textView16 = (TextView) findViewCached(ViewIds.operatorTv);
            if (textView16 != null) {
                TextView textView17 = (TextView) findViewCached(ViewIds.operatorTv);
                Intrinsics.checkNotNullExpressionValue(textView17, "operatorTv");
                CharSequence text2 = textView17.getText();
                ViewKt.setVisible(textView16, !(text2 == null || text2.length() == 0));
            }
        }
        // The red tag appears only for Send tasks. Its text is the collect type's description, or
        // null when the model has no collect type.
        TextView textView18 = (TextView) findViewCached(ViewIds.redTagTv);
        if (textView18 != null) {
            ViewKt.setVisible(textView18, expressModel.getTaskType() == HomeFragment.TabType.Send);
        }
        TextView textView19 = (TextView) findViewCached(ViewIds.redTagTv);
        if (textView19 != null) {
            SendPayMode collectType = expressModel.getCollectType();
            textView19.setText(collectType != null ? collectType.getDesc() : null);
        }
        // The FY tag shows only for Dispatch tasks whose action tags include FY_SIGN. A null tag
        // list leaves it hidden.
        TextView textView20 = (TextView) findViewCached(ViewIds.fyTv);
        if (textView20 != null) {
            boolean z2 = false;
            if (expressModel.getTaskType() == HomeFragment.TabType.Dispatch && (actionTags = expressModel.getActionTags()) != null && actionTags.contains(TaskTag.FY_SIGN)) {
                z2 = true;
            }
            ViewKt.setVisible(textView20, z2);
        }
        // 0 means the status has no label; the status view is hidden then
        int statusColorRes = 0;
        // Dispatch labels exist only for Return, Processing, AbnormalEnd and SignOrDone. Any other
        // state, or a null status, leaves statusColorRes at 0 and hides the view below.
        if (expressModel.getTaskType() == HomeFragment.TabType.Dispatch) {
            TaskState status = expressModel.getStatus();
            if (status != null) {
                switch (status) {
                    case Return: {
                        TextView textView21 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView21 != null) {
                            // Each labelled case shows the view again, because an earlier bind on
                            // the same card may have hidden it.
                            ViewExtKt.visible(textView21);
                        }
                        TextView textView22 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView22 != null) {
                            textView22.setText(ResourcesKt.getString(R.string.step_return));
                        }
                        statusColorRes = R.color.color_ff5c19;
                        break;
                    }
                    case Processing: {
                        TextView textView23 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView23 != null) {
                            ViewExtKt.visible(textView23);
                        }
                        TextView textView24 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView24 != null) {
                            textView24.setText(ResourcesKt.getString(R.string.step_processing));
                        }
                        statusColorRes = R.color.color_008df0;
                        break;
                    }
                    case AbnormalEnd: {
                        TextView textView25 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView25 != null) {
                            ViewExtKt.visible(textView25);
                        }
                        TextView textView26 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView26 != null) {
                            textView26.setText(ResourcesKt.getString(R.string.step_abnormal_end));
                        }
                        statusColorRes = R.color.color_fa5151;
                        break;
                    }
                    case SignOrDone: {
                        TextView textView27 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView27 != null) {
                            ViewExtKt.visible(textView27);
                        }
                        TextView textView28 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView28 != null) {
                            textView28.setText(ResourcesKt.getString(R.string.step_finish));
                        }
                        statusColorRes = R.color.color_666666;
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
            // Other task types map pairs of states to one label. Return and CallReturn share one
            // label, and SignOrDone, Processing and CallSend all show the sent-out label. States
            // not listed here keep statusColorRes at 0.
            TaskState status2 = expressModel.getStatus();
            if (status2 != null) {
                switch (status2) {
                    case SignOrDone:
                    case Processing:
                    case CallSend: {
                        TextView textView30 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView30 != null) {
                            ViewExtKt.visible(textView30);
                        }
                        TextView textView31 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView31 != null) {
                            textView31.setText(ResourcesKt.getString(R.string.have_send_out));
                        }
                        statusColorRes = R.color.color_666666;
                        break;
                    }
                    case Return:
                    case CallReturn: {
                        TextView textView32 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView32 != null) {
                            ViewExtKt.visible(textView32);
                        }
                        TextView textView33 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView33 != null) {
                            textView33.setText(ResourcesKt.getString(R.string.step_return));
                        }
                        statusColorRes = R.color.color_ff5c19;
                        break;
                    }
                    case AbnormalEnd:
                    case CallDone: {
                        TextView textView34 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView34 != null) {
                            ViewExtKt.visible(textView34);
                        }
                        TextView textView35 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView35 != null) {
                            textView35.setText(ResourcesKt.getString(R.string.have_sign));
                        }
                        statusColorRes = R.color.color_666666;
                        break;
                    }
                    // ExceptionEnd and CallException share the cancelled label and the same color
                    // as AbnormalEnd on Dispatch cards.
                    case ExceptionEnd:
                    case CallException: {
                        TextView textView36 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView36 != null) {
                            ViewExtKt.visible(textView36);
                        }
                        TextView textView37 = (TextView) findViewCached(ViewIds.statusTv);
                        if (textView37 != null) {
                            textView37.setText(ResourcesKt.getString(R.string.have_cancel));
                        }
                        statusColorRes = R.color.color_fa5151;
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        // The color is applied after the switch so each case only picks a resource id. 0 stands
        // for no label, and then the view is gone instead of recolored.
        TextView textView39 = (TextView) findViewCached(ViewIds.statusTv);
        if (statusColorRes == 0) {
            if (textView39 != null) {
                ViewExtKt.gone(textView39);
            }
        } else if (textView39 != null) {
            textView39.setTextColor(ResourcesKt.getColor(statusColorRes));
        }
        // Comment views are handled last. WAITING_COMMENT shows the line and QR prompt and hides
        // the status text. COMMENTED and TIMEOUT show only the status text with the enum's
        // description. Both cases return at once, while NO_NEED breaks out so it can share the
        // code at the end.
        CommentStatus commentStatus = expressModel.getCommentStatus();
        if (commentStatus != null) {
            switch (commentStatus) {
                case WAITING_COMMENT: {
                    ImageView imageView = (ImageView) findViewCached(ViewIds.lineIv);
                    if (imageView != null) {
                        ViewExtKt.visible(imageView);
                    }
                    TextView textView40 = (TextView) findViewCached(ViewIds.commentQRTv);
                    if (textView40 != null) {
                        ViewExtKt.visible(textView40);
                    }
                    TextView textView41 = (TextView) findViewCached(ViewIds.commentStatusTv);
                    if (textView41 != null) {
                        ViewExtKt.gone(textView41);
                    }
                    return;
                }
                case COMMENTED:
                case TIMEOUT: {
                    ImageView imageView2 = (ImageView) findViewCached(ViewIds.lineIv);
                    if (imageView2 != null) {
                        ViewExtKt.gone(imageView2);
                    }
                    TextView textView42 = (TextView) findViewCached(ViewIds.commentQRTv);
                    if (textView42 != null) {
                        ViewExtKt.gone(textView42);
                    }
                    TextView textView43 = (TextView) findViewCached(ViewIds.commentStatusTv);
                    if (textView43 != null) {
                        ViewExtKt.visible(textView43);
                    }
                    TextView textView44 = (TextView) findViewCached(ViewIds.commentStatusTv);
                    if (textView44 != null) {
                        textView44.setText(expressModel.getCommentStatus().getDesc());
                    }
                    return;
                }
                case NO_NEED:
                    break;
                // Any other comment status returns without touching the three comment views, so
                // they keep their state from the previous bind.
                default:
                    return;
            }
        }
        // Reached only for a null comment status or NO_NEED, and hides all three comment views.
        ImageView imageView3 = (ImageView) findViewCached(ViewIds.lineIv);
        if (imageView3 != null) {
            ViewExtKt.gone(imageView3);
        }
        TextView textView45 = (TextView) findViewCached(ViewIds.commentQRTv);
        if (textView45 != null) {
            ViewExtKt.gone(textView45);
        }
        TextView textView46 = (TextView) findViewCached(ViewIds.commentStatusTv);
        if (textView46 != null) {
            ViewExtKt.gone(textView46);
        }
    }
}
