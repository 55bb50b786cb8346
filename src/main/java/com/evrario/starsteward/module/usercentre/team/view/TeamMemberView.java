/*
 * Renders one team member as a rounded card row in a RecyclerView list and wires its buttons to
 * callbacks supplied by the caller. The caller passes the member model, the viewer's own team role
 * and several Kotlin Function0 callbacks to bind, which fills in name and phone, then calls
 * updateCompanyCertification, then sets visibility, text and colors by the member's role. Both
 * methods look up child views through findCachedView, which memoizes findViewById results in one
 * map per view. Visibility also depends on the signed-in user read from UserInfoManager, so the
 * same member can render differently for different viewers.
 */
package com.evrario.starsteward.module.usercentre.team.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import app.ext.ImageViewExtKt;
import app.ext.TextViewExtKt;
import app.resources.ResourcesKt;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.identity.model.VerifyStatus;
import com.evrario.starsteward.module.usercentre.team.model.ComboType;
import com.evrario.starsteward.module.usercentre.team.model.CompanyCertificationKt;
import com.evrario.starsteward.module.usercentre.team.model.ContractSignStatus;
import com.evrario.starsteward.module.usercentre.team.model.SecurePackageStatus;
import com.evrario.starsteward.module.usercentre.team.model.TeamMemberModel;
import com.evrario.starsteward.module.usercentre.team.model.TeamRole;
import com.evrario.starsteward.support.pass.UserInfoManager;
import com.evrario.starsteward.support.pass.model.UserInfoModel;
import com.evrario.starsteward.util.ContextUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeamMemberView extends ConstraintLayout {
   /**
    * Lazily created map from a view id (boxed Integer) to the view found for it; only
    * findCachedView reads or writes it.
    */
   private HashMap viewCache;

   /**
    * Inflates view_team_member into this layout, so its children live directly under this card.
    * The RecyclerView.LayoutParams let the card be an item root that fills the list width and
    * wraps its height, and the 16dp bottom padding is converted to pixels.
    */
   public TeamMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      inflate(context, R.layout.view_team_member, this);
      this.setBackgroundResource(R.drawable.shape_sfff_c8);
      this.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
      this.setPadding(0, 0, 0, ResourcesKt.dp2px(16.0F));
   }

   // Default-argument constructor: mask bit 2 defaults attrs to null, bit 4 defaults the style to 0.
   public TeamMemberView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   /**
    * Shows the certification status block only when the member is a leader, the viewer is a
    * leader, showCompanyCertification accepts the member and the signed-in user is out-source.
    * Every other case ends in the hide branch at the bottom. The two click handlers are attached
    * first in every case, so hidden views still hold the latest callbacks.
    */
   private final void updateCompanyCertification(
      final TeamMemberModel teamMember,
      TeamRole teamRole,
      final Function0<Unit> onClickCompanyCertificationHelpCallback,
      final Function0<Unit> onClickGotoCertificationCallback
   ) {
      // Only these two lookups are null-checked; the visible branch below uses the certification
      // views directly, so the inflated layout must contain them.
      ImageView helpView = (ImageView)this.findCachedView(ViewIds.companyCertificationHelpIv);
      if (helpView != null) {
         ViewExtKt.setOnThrottleClickListener$default(helpView, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
               onClickCompanyCertificationHelpCallback.invoke();
               return Unit.INSTANCE;
            }
         }, 1, null);
      }

      TextView entranceView = (TextView)this.findCachedView(ViewIds.companyCertificationEntrance);
      if (entranceView != null) {
         ViewExtKt.setOnThrottleClickListener$default(entranceView, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
               onClickGotoCertificationCallback.invoke();
               return Unit.INSTANCE;
            }
         }, 1, null);
      }

      // A null member leaves memberRole null, so it fails the leader test and falls through to the
      // hide branch; this is why teamMember can be dereferenced inside the branch.
      TeamRole memberRole = null;
      if (teamMember != null) {
         memberRole = teamMember.getRoleType();
      }

      // The && chain short-circuits, so showCompanyCertification runs only when both roles are
      // LEADER.
      if (memberRole == TeamRole.LEADER && teamRole == TeamRole.LEADER && CompanyCertificationKt.showCompanyCertification(teamMember)) {
         UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
         // A null user info counts as not out-source and hides the block.
         if (userInfo != null && userInfo.isOutSource()) {
            Group statusGroup = (Group)this.findCachedView(ViewIds.companyCertificationStatusGroup);
            app.ext.ViewExtKt.makeVisible(app.ext.ViewExtKt.wrap(statusGroup));
            ImageView certificationHelpIv = (ImageView)this.findCachedView(ViewIds.companyCertificationHelpIv);
            boolean failed;
            if (teamMember.getCompanyCertificationStatusEnum() == VerifyStatus.Failed) {
               failed = true;
            } else {
               failed = false;
            }

            // The help icon shows only for a Failed certification.
            certificationHelpIv.setVisibility(failed ? View.VISIBLE : View.GONE);
            TextView certificationEntrance = (TextView)this.findCachedView(ViewIds.companyCertificationEntrance);
            // The entrance is hidden once certification has succeeded; for any other status, null
            // included, it stays visible.
            ViewExtKt.setHidden(certificationEntrance, teamMember.getCompanyCertificationStatusEnum() == VerifyStatus.Successful);
            // Re-fetching returns the same cached instance, not a new view.
            certificationEntrance = (TextView)this.findCachedView(ViewIds.companyCertificationEntrance);
            int entranceText;
            // Only Failed reads "certificate again"; Authenticating, Successful, other values and
            // null all read "go to certificate" (hidden anyway for Successful).
            if (teamMember.getCompanyCertificationStatusEnum() == VerifyStatus.Failed) {
               entranceText = R.string.certificate_again;
            } else {
               entranceText = R.string.go_to_certificate;
            }

            certificationEntrance.setText(ResourcesKt.getString(entranceText));
            VerifyStatus certificationStatus = teamMember.getCompanyCertificationStatusEnum();
            TextView statusTv;
            // Each listed status sets text, background and text color together and returns at
            // once, so the fallback below never overwrites them. A null status skips the switch.
            // For example, Authenticating yields in_certification on shape_s245783f6_c4 with
            // color_597ac7.
            if (certificationStatus != null) {
               switch (certificationStatus) {
               case Authenticating:
                  statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
                  statusTv.setText(ResourcesKt.getString(R.string.in_certification));
                  statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
                  statusTv.setBackground(ResourcesKt.getDrawable(R.drawable.shape_s245783f6_c4));
                  ((TextView)this.findCachedView(ViewIds.companyCertificationStatusTv)).setTextColor(ResourcesKt.getColor(R.color.color_597ac7));
                  return;
               case Successful:
                  statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
                  statusTv.setText(ResourcesKt.getString(R.string.certificate_successful));
                  statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
                  statusTv.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff1eb_c4));
                  ((TextView)this.findCachedView(ViewIds.companyCertificationStatusTv)).setTextColor(ResourcesKt.getColor(R.color.color_ff773f));
                  return;
               case Failed:
                  statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
                  statusTv.setText(ResourcesKt.getString(R.string.certificate_failed));
                  statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
                  statusTv.setBackground(ResourcesKt.getDrawable(R.drawable.shape_s1fff3b30_c4));
                  ((TextView)this.findCachedView(ViewIds.companyCertificationStatusTv)).setTextColor(ResourcesKt.getColor(R.color.color_ff3b30));
                  return;
               default:
                  break;
               }
            }

            // Reached for a null status or one not listed in the switch: shows to_be_certified
            // with the grey shape_sf2f2f2_c4 background.
            statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
            statusTv.setText(ResourcesKt.getString(R.string.to_be_certified));
            statusTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
            statusTv.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sf2f2f2_c4));
            ((TextView)this.findCachedView(ViewIds.companyCertificationStatusTv)).setTextColor(ResourcesKt.getColor(R.color.color_666666));
            return;
         }
      }

      // Hide branch: the group, help icon, status text and entrance are each made gone, so a
      // recycled card that earlier showed the block does not keep it.
      Group statusGroup = (Group)this.findCachedView(ViewIds.companyCertificationStatusGroup);
      app.ext.ViewExtKt.makeGone(app.ext.ViewExtKt.wrap(statusGroup));
      ImageView certificationHelpIv = (ImageView)this.findCachedView(ViewIds.companyCertificationHelpIv);
      app.ext.ViewExtKt.makeGone(ImageViewExtKt.wrap(certificationHelpIv));
      TextView hiddenTv = (TextView)this.findCachedView(ViewIds.companyCertificationStatusTv);
      app.ext.ViewExtKt.makeGone(TextViewExtKt.wrap(hiddenTv));
      hiddenTv = (TextView)this.findCachedView(ViewIds.companyCertificationEntrance);
      app.ext.ViewExtKt.makeGone(TextViewExtKt.wrap(hiddenTv));
   }

   /**
    * Returns the child view for id, querying findViewById only on a cache miss. A null result is
    * stored but reads back as a miss, so an id absent from the layout is searched again on every
    * call. Callers cast the result to the expected widget type.
    */
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cached = (View)this.viewCache.get(id);
      View view = cached;
      if (cached == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Fills the card for one member; removeCallBack, helpCallBack, comboCallback and
    * onClickContractManagerCallback are attached only in the MEMBER branch. Only roles LEADER and
    * MEMBER change visibility, so for a null member or any other role the pin, status, call,
    * delete and row views keep the state from the previous bind.
    */
   public final void bind(
      final TeamMemberModel teamMember,
      TeamRole teamRole,
      final Function0<Unit> removeCallBack,
      final Function0<Unit> helpCallBack,
      final Function0<Unit> comboCallback,
      final Function0<Unit> onClickContractManagerCallback,
      final Function0<Unit> onClickCompanyCertificationHelpCallback,
      final Function0<Unit> onClickGotoCertificationCallback
   ) {
      TextView textView = (TextView)this.findCachedView(ViewIds.nameTv);
      if (textView != null) {
         String realName;
         // A null member clears the name and phone text instead of leaving stale values.
         if (teamMember != null) {
            realName = teamMember.getRealName();
         } else {
            realName = null;
         }

         textView.setText(realName);
      }

      textView = (TextView)this.findCachedView(ViewIds.phoneTv);
      if (textView != null) {
         String phone;
         if (teamMember != null) {
            phone = teamMember.getPhoneNum();
         } else {
            phone = null;
         }

         textView.setText(phone);
      }

      TeamRole memberRole = null;
      // Certification is handled before the role branches and touches only its own views, so their
      // order does not affect each other.
      this.updateCompanyCertification(teamMember, teamRole, onClickCompanyCertificationHelpCallback, onClickGotoCertificationCallback);
      if (teamMember != null) {
         memberRole = teamMember.getRoleType();
      }

      // A leader row shows the pin and hides every member-only control, including call and delete,
      // so a leader cannot be called or removed from this card.
      if (memberRole == TeamRole.LEADER) {
         ImageView leaderPinIv = (ImageView)this.findCachedView(ViewIds.teamLeaderPinIv);
         if (leaderPinIv != null) {
            ViewExtKt.visible(leaderPinIv);
         }

         TextView workTypeTv = (TextView)this.findCachedView(ViewIds.workTypeTv);
         if (workTypeTv != null) {
            ViewExtKt.gone(workTypeTv);
         }

         ImageView helpIv = (ImageView)this.findCachedView(ViewIds.helpIv);
         if (helpIv != null) {
            ViewExtKt.gone(helpIv);
         }

         TextView comboTypeTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
         if (comboTypeTv != null) {
            ViewExtKt.gone(comboTypeTv);
         }

         ConstraintLayout layout = (ConstraintLayout)this.findCachedView(ViewIds.securityServiceCl);
         if (layout != null) {
            ViewExtKt.gone(layout);
         }

         layout = (ConstraintLayout)this.findCachedView(ViewIds.contractCl);
         if (layout != null) {
            ViewExtKt.gone(layout);
         }

         ImageView imageView = (ImageView)this.findCachedView(ViewIds.callIv);
         if (imageView != null) {
            ViewExtKt.gone(imageView);
         }

         imageView = (ImageView)this.findCachedView(ViewIds.deleteIv);
         if (imageView != null) {
            ViewExtKt.gone(imageView);
         }
      }

      // The null check here guarantees teamMember is non-null for every getter used in this
      // branch.
      if (teamMember != null && teamMember.getRoleType() == TeamRole.MEMBER) {
         ImageView leaderPinIv = (ImageView)this.findCachedView(ViewIds.teamLeaderPinIv);
         if (leaderPinIv != null) {
            ViewExtKt.gone(leaderPinIv);
         }

         TextView workTypeTv = (TextView)this.findCachedView(ViewIds.workTypeTv);
         if (workTypeTv != null) {
            ViewExtKt.visible(workTypeTv);
         }

         TextView comboTypeTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
         if (comboTypeTv != null) {
            boolean showCombo;
            // The package label shows only to an out-source leader. For example, a leader viewer
            // with null user info gets showCombo false.
            if (teamRole == TeamRole.LEADER) {
               UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
               showCombo = userInfo != null && userInfo.isOutSource();
            } else {
               showCombo = false;
            }

            ViewKt.setVisible(comboTypeTv, showCombo);
         }

         // Security service and contract rows need an out-source leader viewer, while call and
         // delete need only a leader viewer.
         if (teamRole == TeamRole.LEADER) {
            UserInfoModel userInfo = UserInfoManager.instance.getUserInfo();
            if (userInfo != null && userInfo.isOutSource()) {
               ConstraintLayout layout = (ConstraintLayout)this.findCachedView(ViewIds.securityServiceCl);
               if (layout != null) {
                  ViewExtKt.visible(layout);
               }

               layout = (ConstraintLayout)this.findCachedView(ViewIds.contractCl);
               if (layout != null) {
                  ViewExtKt.visible(layout);
               }
            } else {
               ConstraintLayout layout = (ConstraintLayout)this.findCachedView(ViewIds.securityServiceCl);
               if (layout != null) {
                  ViewExtKt.gone(layout);
               }

               layout = (ConstraintLayout)this.findCachedView(ViewIds.contractCl);
               if (layout != null) {
                  ViewExtKt.gone(layout);
               }
            }

            ImageView imageView = (ImageView)this.findCachedView(ViewIds.callIv);
            if (imageView != null) {
               ViewExtKt.visible(imageView);
            }

            imageView = (ImageView)this.findCachedView(ViewIds.deleteIv);
            if (imageView != null) {
               ViewExtKt.visible(imageView);
            }
         } else {
            // A viewer who is not a leader sees none of the management rows or buttons.
            ConstraintLayout layout = (ConstraintLayout)this.findCachedView(ViewIds.securityServiceCl);
            if (layout != null) {
               ViewExtKt.gone(layout);
            }

            layout = (ConstraintLayout)this.findCachedView(ViewIds.contractCl);
            if (layout != null) {
               ViewExtKt.gone(layout);
            }

            ImageView imageView = (ImageView)this.findCachedView(ViewIds.callIv);
            if (imageView != null) {
               ViewExtKt.gone(imageView);
            }

            imageView = (ImageView)this.findCachedView(ViewIds.deleteIv);
            if (imageView != null) {
               ViewExtKt.gone(imageView);
            }
         }

         // Status is compared against localized string resources; areEqual is null-safe. A status
         // matching neither work_on nor no_work_on keeps the background and color from the
         // previous bind.
         if (Intrinsics.areEqual(teamMember.getStatus(), ResourcesKt.getString(R.string.work_on))) {
            workTypeTv = (TextView)this.findCachedView(ViewIds.workTypeTv);
            if (workTypeTv != null) {
               workTypeTv.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sfff1eb_c4));
            }

            workTypeTv = (TextView)this.findCachedView(ViewIds.workTypeTv);
            if (workTypeTv != null) {
               workTypeTv.setTextColor(Color.parseColor("#FF773F"));
            }
         }

         if (Intrinsics.areEqual(teamMember.getStatus(), ResourcesKt.getString(R.string.no_work_on))) {
            workTypeTv = (TextView)this.findCachedView(ViewIds.workTypeTv);
            if (workTypeTv != null) {
               workTypeTv.setBackground(ResourcesKt.getDrawable(R.drawable.shape_sf2f2f2_c4));
            }

            workTypeTv = (TextView)this.findCachedView(ViewIds.workTypeTv);
            if (workTypeTv != null) {
               workTypeTv.setTextColor(Color.parseColor("#666666"));
            }
         }

         // The text is set for any status, including null, unlike the styling above.
         workTypeTv = (TextView)this.findCachedView(ViewIds.workTypeTv);
         if (workTypeTv != null) {
            workTypeTv.setText(teamMember.getStatus());
         }

         // The help icon appears only when the member is not working and the viewer is a leader.
         ImageView helpIv = (ImageView)this.findCachedView(ViewIds.helpIv);
         if (helpIv != null) {
            ViewKt.setVisible(helpIv,
               Intrinsics.areEqual(teamMember.getStatus(), ResourcesKt.getString(R.string.no_work_on))
                  && teamRole == TeamRole.LEADER
            );
         }

         // A null or unlisted package status leaves the package text empty and the color untouched.
         ((TextView)this.findCachedView(ViewIds.comboTypeTv)).setText("");
         // Switch on the package status; only the three listed values set text and color.
         SecurePackageStatus packageStatus = teamMember.getPackageStatues();
         if (packageStatus != null) {
            TextView packageTv;
            switch (packageStatus) {
            case FINISHED: {
               // A FINISHED package with a null or unlisted combo type shows no text but
               // still turns grey.
               ComboType comboType = teamMember.getComboType();
               if (comboType != null) {
                  switch (comboType) {
                  case DAY:
                     packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
                     packageTv.setText(ResourcesKt.getString(R.string.day_combo));
                     break;
                  case MONTH:
                     packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
                     packageTv.setText(ResourcesKt.getString(R.string.month_combo));
                     break;
                  case YEAR:
                     packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
                     packageTv.setText(ResourcesKt.getString(R.string.year_combo));
                     break;
                  default:
                     break;
                  }
               }

               // The grey color is applied for every FINISHED package, after any combo label.
               packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
               Context context = this.getContext();
               packageTv.setTextColor(ImageUtils.getColor(context, R.color.color_999999));
               break;
            }
            // NOT_BUY and WAITING both use the orange color_ff773f and differ only in text.
            case NOT_BUY: {
               packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
               packageTv.setText(ResourcesKt.getString(R.string.config_safe_package));
               packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
               Context context = this.getContext();
               packageTv.setTextColor(ImageUtils.getColor(context, R.color.color_ff773f));
               break;
            }
            case WAITING: {
               packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
               packageTv.setText(ResourcesKt.getString(R.string.safe_service_to_take_effect));
               packageTv = (TextView)this.findCachedView(ViewIds.comboTypeTv);
               Context context = this.getContext();
               packageTv.setTextColor(ImageUtils.getColor(context, R.color.color_ff773f));
               break;
            }
            default:
               break;
            }
         }

         // The dialing handler is attached only when a phone number exists. A member without one
         // gets a handler that places no call.
         final String phoneNum = teamMember.getPhoneNum();
         // Both branches replace the call handler, so a recycled card never dials the previous
         // member's number. The number is captured in a final local at bind time.
         if (phoneNum != null) {
            ImageView callIv = (ImageView)this.findCachedView(ViewIds.callIv);
            if (callIv != null) {
               ViewExtKt.setOnThrottleClickListener$default(callIv, 0L, new Function1<View, Unit>() {
                  @Override
                  public Unit invoke(View it) {
                     // The handler uses the view's context at click time and skips the call if it
                     // is null.
                     Context context = TeamMemberView.this.getContext();
                     if (context != null) {
                        ContextUtilsKt.call(context, phoneNum);
                     }
                     return Unit.INSTANCE;
                  }
               }, 1, null);
            }
         } else {
            ImageView callIv = (ImageView)this.findCachedView(ViewIds.callIv);
            if (callIv != null) {
               ViewExtKt.setOnThrottleClickListener$default(callIv, 0L, new Function1<View, Unit>() {
                  @Override
                  public Unit invoke(View it) {
                     return Unit.INSTANCE;
                  }
               }, 1, null);
            }
         }

         // The description falls back to an empty string when the contract status or its desc is
         // null.
         TextView contractStatusTv = (TextView)this.findCachedView(ViewIds.contractStatusTv);
         ContractSignStatus contractStatus = teamMember.getContractStatus();
         String desc = "";
         if (contractStatus != null) {
            String statusDesc = contractStatus.getDesc();
            if (statusDesc != null) {
               desc = statusDesc;
            }
         }

         contractStatusTv.setText(desc);
         contractStatusTv = (TextView)this.findCachedView(ViewIds.contractStatusTv);
         contractStatus = teamMember.getContractStatus();
         // Grey color_999999 is the default for null and every status other than Unsigned
         // (color_ff773f) and SignFailed (color_ff3535).
         int contractColor = R.color.color_999999;
         if (contractStatus != null) {
            switch (contractStatus) {
            case Unsigned:
               contractColor = R.color.color_ff773f;
               break;
            case SignFailed:
               contractColor = R.color.color_ff3535;
               break;
            default:
               break;
            }
         }

         contractStatusTv.setTextColor(ResourcesKt.getColor(contractColor));
         // Delete only forwards to removeCallBack; the card itself does not remove anything.
         ImageView deleteIv = (ImageView)this.findCachedView(ViewIds.deleteIv);
         if (deleteIv != null) {
            ViewExtKt.setOnThrottleClickListener$default(deleteIv, 0L, new Function1<View, Unit>() {
               @Override
               public Unit invoke(View it) {
                  removeCallBack.invoke();
                  return Unit.INSTANCE;
               }
            }, 1, null);
         }

         // The help handler is attached even when the icon is hidden by the visibility rule above.
         helpIv = (ImageView)this.findCachedView(ViewIds.helpIv);
         if (helpIv != null) {
            ViewExtKt.setOnThrottleClickListener$default(helpIv, 0L, new Function1<View, Unit>() {
               @Override
               public Unit invoke(View it) {
                  helpCallBack.invoke();
                  return Unit.INSTANCE;
               }
            }, 1, null);
         }

         // These two lookups are not null-checked, so the layout must contain both rows. Their
         // handlers are attached whether or not the rows are visible for this viewer.
         ConstraintLayout clickLayout = (ConstraintLayout)this.findCachedView(ViewIds.securityServiceCl);
         ViewExtKt.setOnThrottleClickListener$default(clickLayout, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
               comboCallback.invoke();
               return Unit.INSTANCE;
            }
         }, 1, null);
         clickLayout = (ConstraintLayout)this.findCachedView(ViewIds.contractCl);
         ViewExtKt.setOnThrottleClickListener$default(clickLayout, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
               onClickContractManagerCallback.invoke();
               return Unit.INSTANCE;
            }
         }, 1, null);
      }

   }
}
