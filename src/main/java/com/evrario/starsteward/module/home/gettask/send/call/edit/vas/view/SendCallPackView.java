/*
 * Shows one material row with a quantity control: the abbreviated name with an optional icon, an
 * exception tip, the full name, the count, and minus and plus buttons. bind fills the texts, calls
 * updateCountViews for the count widgets and wires both buttons. Each click changes num on the
 * bound model in place, refreshes the count widgets through refreshCounts, and then passes that
 * same model to the callback. Child lookups go through findCachedViewById, which is filled once
 * the constructor has inflated view_send_pack.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallMaterialModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SendCallPackView extends ConstraintLayout {
    private HashMap viewCache;

    /**
     * Each widget rereads num, treating a null model or a null num as 0. The count text shows only
     * when the value is above 0. The minus button becomes invisible below 1 but keeps its space,
     * so the row layout does not shift.
     */
    private final void updateCountViews(SendCallMaterialModel sendCallMaterialModel) {
        boolean z;
        TextView textView = (TextView) findCachedViewById(ViewIds.countTv);
        if (textView != null) {
            Integer num;
            int count;
            if (sendCallMaterialModel == null || (num = sendCallMaterialModel.getNum()) == null) {
                count = 0;
            } else {
                count = num;
            }
            textView.setText(String.valueOf(count));
        }
        TextView textView2 = (TextView) findCachedViewById(ViewIds.countTv);
        if (textView2 != null) {
            Integer num;
            int count;
            if (sendCallMaterialModel == null || (num = sendCallMaterialModel.getNum()) == null) {
                count = 0;
            } else {
                count = num;
            }
            ViewKt.setVisible(textView2, count > 0);
        }
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.reduceIv);
        if (imageView != null) {
            Integer num;
            int count;
            if (sendCallMaterialModel == null || (num = sendCallMaterialModel.getNum()) == null) {
                count = 0;
            } else {
                count = num;
            }
            if (count < 1) {
                z = true;
            } else {
                z = false;
            }
            ViewKt.setInvisible(imageView, z);
        }
    }

    /**
     * Static entry point that the click listeners use to run the private updateCountViews for a
     * given view.
     */
    public static final void refreshCounts(SendCallPackView sendCallPackView, SendCallMaterialModel sendCallMaterialModel) {
        sendCallPackView.updateCountViews(sendCallMaterialModel);
    }

    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A null result is cached but reads as a miss, so it is looked up again the next time.
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    public final void bind(SendCallMaterialModel sendCallMaterialModel, Function1<? super SendCallMaterialModel, Unit> callback) {
        boolean z;
        CharSequence charSequence;
        String str;
        // Any exception while building or setting the name is swallowed. nameTv then keeps its
        // previous text, and the rest of bind still runs.
        try {
            ResourceImageGetter resourceImageGetter = ResourceImageGetter.INSTANCE;
            TextView textView = (TextView) findCachedViewById(ViewIds.nameTv);
            if (textView != null) {
                if (sendCallMaterialModel == null || !sendCallMaterialModel.isOrigin()) {
                    if (sendCallMaterialModel == null || (charSequence = sendCallMaterialModel.getMaterialAbbrName()) == null) {
                        charSequence = "";
                    }
                } else {
                    // Appends the "user selected" icon, resolved by resource id through the image getter.
                    StringBuilder sb = new StringBuilder();
                    if (sendCallMaterialModel == null || (str = sendCallMaterialModel.getMaterialAbbrName()) == null) {
                        str = "";
                    }
                    sb.append(str);
                    // With abbreviated name "A", the markup becomes "A", two spaces and the img
                    // tag; a null name leaves only the icon.
                    sb.append("  <img src =\"");
                    sb.append(R.drawable.icon_user_select);
                    sb.append("\">");
                    charSequence = Html.fromHtml(sb.toString(), resourceImageGetter, null);
                }
                textView.setText(charSequence);
            }
        } catch (Exception ignored) {
        }
        TextView textView2 = (TextView) findCachedViewById(ViewIds.exceptionTipTv);
        if (textView2 != null) {
            if (sendCallMaterialModel == null || !sendCallMaterialModel.isShowExceptionTag()) {
                z = false;
            } else {
                z = true;
            }
            // The exception tip shows only when the model exists and isShowExceptionTag is true.
            ViewKt.setVisible(textView2, z);
        }
        TextView textView3 = (TextView) findCachedViewById(ViewIds.subNameTv);
        if (textView3 != null) {
            String materialName;
            if (sendCallMaterialModel == null || (materialName = sendCallMaterialModel.getMaterialName()) == null) {
                materialName = "";
            }
            textView3.setText(materialName);
        }
        updateCountViews(sendCallMaterialModel);
        ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.reduceIv);
        if (imageView2 != null) {
            // setOnClickListener replaces any earlier listener, so each bind points both buttons
            // at the latest model and callback.
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SendCallMaterialModel model = sendCallMaterialModel;
                    if (model != null) {
                        Integer num = model.getNum();
                        // Decrements num, taking null as 0. For example, num 1 becomes 0, after
                        // which the refresh hides the count and makes this button invisible.
                        model.setNum((num != null ? num.intValue() : 0) - 1);
                    }
                    SendCallPackView.refreshCounts(SendCallPackView.this, sendCallMaterialModel);
                    // The callback runs after the row is refreshed and receives the same model,
                    // which may be null. The callback itself must be non-null by the time a click
                    // happens.
                    callback.invoke(sendCallMaterialModel);
                }
            });
        }
        ImageView imageView3 = (ImageView) findCachedViewById(ViewIds.addIv);
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    SendCallMaterialModel model = sendCallMaterialModel;
                    if (model != null) {
                        Integer num = model.getNum();
                        // Increments num, taking null as 0, so null becomes 1 and 2 becomes 3.
                        // With a null model nothing changes, but the refresh and the callback
                        // still run.
                        model.setNum((num != null ? num.intValue() : 0) + 1);
                    }
                    SendCallPackView.refreshCounts(SendCallPackView.this, sendCallMaterialModel);
                    callback.invoke(sendCallMaterialModel);
                }
            });
        }
    }

    public SendCallPackView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflating view_send_pack into this view provides each child id that bind and
        // updateCountViews look up.
        View.inflate(context, R.layout.view_send_pack, this);
    }

    // Default-arguments constructor: bit 2 of mask drops the attribute set, bit 4 the style attribute.
    public SendCallPackView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }
}
