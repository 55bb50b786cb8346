/*
 * Card view that shows one sent-SMS record. The constructor inflates the card layout into the view
 * itself, then sets a background and 16dp padding on every side. bindModel fills five text views
 * from a model. Child lookups go through findCachedViewById, which memoizes each findViewById
 * result by id. The status text gets the status description, and its selected state is true for
 * every status except SendFail, including a null status.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.sms.manager.model.SmsSendModel;
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SmsCardView extends ConstraintLayout {
   /**
    * Created on the first lookup; nothing in this class clears it.
    */
   private HashMap viewCache;

   public SmsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      View.inflate(context, R.layout.view_sms_send_card, this);
      this.setBackgroundResource(R.drawable.shape_sfff_c10);
      // Padding is set after setBackgroundResource because setting a background can replace the
      // view's padding with the drawable's own padding.
      this.setPadding(ImageUtils.dpToPx(context, 16.0F), ImageUtils.dpToPx(context, 16.0F), ImageUtils.dpToPx(context, 16.0F), ImageUtils.dpToPx(context, 16.0F));
   }

   // Applies the defaults for the arguments flagged in mask.
   public SmsCardView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Bit 2 swaps attrs for null and bit 4 swaps defStyleAttr for 0; for example, mask 6 gives
      // this(context, null, 0).
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A null result from findViewById is also stored, but a stored null reads as a miss, so that
      // id is searched again on the next call.
      View cached = (View)this.viewCache.get(Integer.valueOf(id));
      View view = cached;
      if(cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
   public final void bindModel(SmsSendModel model) {
      // Each cast assumes the id resolves to a TextView in this card's layout; a missing id gives
      // null and a NullPointerException on setText.
      TextView textView = (TextView)this.findCachedViewById(ViewIds.expressIdTv);
      textView.setText(model.getExpressId());
      textView = (TextView)this.findCachedViewById(ViewIds.phoneTv);
      textView.setText(model.getReceiverPhone());
      textView = (TextView)this.findCachedViewById(ViewIds.ownerTv);
      textView.setText(model.getReceiverName());
      textView = (TextView)this.findCachedViewById(ViewIds.timeTv);
      textView.setText(model.getSendTime());
      textView = (TextView)this.findCachedViewById(ViewIds.statusTv);
      SmsSendStatus status = model.getStatus();
      String desc;
      // A null status passes null to setText, which leaves the status text empty.
      if(status != null) {
         desc = status.getDesc();
      } else {
         desc = null;
      }

      textView.setText(desc);
      textView = (TextView)this.findCachedViewById(ViewIds.statusTv);
      boolean notFailed;
      // The check is a reference comparison, and a null status counts as not failed.
      if(model.getStatus() != SmsSendStatus.SendFail) {
         notFailed = true;
      } else {
         notFailed = false;
      }

      textView.setSelected(notFailed);
   }
}
