/*
 * Lets the content of a ScrollView be dragged past its top or bottom edge, and springs it back on
 * release. The overscroll moves the view itself through translationY at a third of the finger's
 * travel. A SpringAnimation on that property pulls it back to 0 on release or cancel. Pull
 * directions, spring stiffness and damping ratio come from XML attributes or setters, and the
 * setters update the spring at once.
 */
package com.evrario.upgrade.ui;

import app.upgrade.core.UpgradeStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SpringScrollView extends ScrollView {
   private float damping;
   private boolean enablePullDown;
   private boolean enablePullUp;
   private float stiffness;
   /**
    * Animates TRANSLATION_Y toward a final position of 0, undoing any overscroll offset.
    */
   private final SpringAnimation springAnim;
   /**
    * Raw screen Y where the current overscroll drag began; 0 means no drag is being tracked.
    */
   private float touchStartY;

   static {
      new Companion((DefaultConstructorMarker)null);
   }

   public SpringScrollView(Context context) {
      this(context, (AttributeSet)null, 0, 6, (DefaultConstructorMarker)null);
   }

   public SpringScrollView(Context context, AttributeSet attrs) {
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public SpringScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.springAnim = new SpringAnimation(this, DynamicAnimation.TRANSLATION_Y, 0.0F);
      this.enablePullUp = true;
      this.enablePullDown = true;
      // Stiffness 800 and damping ratio 1.0 (critically damped, so no bounce) stay in force when
      // there are no attributes or an attribute is absent.
      this.stiffness = 800.0F;
      this.damping = 1.0F;
      if(attrs != null) {
         // defStyleAttr is passed both as the default style attribute and as the default style
         // resource.
         TypedArray array = context.obtainStyledAttributes(attrs, UpgradeStyleable.SpringScrollView, defStyleAttr, defStyleAttr);
         this.enablePullUp = array.getBoolean(UpgradeStyleable.SpringScrollView_lib_upgrade_enable_pull_up, true);
         this.enablePullDown = array.getBoolean(UpgradeStyleable.SpringScrollView_lib_upgrade_enable_pull_down, true);
         this.stiffness = array.getFloat(UpgradeStyleable.SpringScrollView_lib_upgrade_stiffness, 800.0F);
         this.damping = array.getFloat(UpgradeStyleable.SpringScrollView_lib_upgrade_damping, 1.0F);
         array.recycle();
      }

      // The spring is configured only after the attributes are read, so XML values take effect.
      SpringForce spring = this.springAnim.getSpring();
      spring.setStiffness(this.stiffness);
      spring = this.springAnim.getSpring();
      spring.setDampingRatio(this.damping);
   }

   public SpringScrollView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // Mask bits mark omitted arguments: bit 2 drops attrs and bit 4 drops defStyleAttr, so the
      // one-argument constructor's mask 6 gives (context, null, 0).
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   public final float getDamping() {
      return this.damping;
   }

   public final boolean getEnablePullDown() {
      return this.enablePullDown;
   }

   public final boolean getEnablePullUp() {
      return this.enablePullUp;
   }

   public final float getStiffness() {
      return this.stiffness;
   }

   @Override
   public boolean onTouchEvent(MotionEvent e) {
      boolean handled = true;
      // Action 1 is ACTION_UP, 3 is ACTION_CANCEL and 2 is ACTION_MOVE; other actions, including
      // DOWN, go straight to ScrollView.
      switch(e.getAction()) {
      case 1:
      case 3:
         // The view springs back only if it was displaced; the start point is then cleared, so the
         // next drag records a new one.
         if(this.getTranslationY() != 0.0F) {
            this.springAnim.start();
         }

         this.touchStartY = 0.0F;
         handled = super.onTouchEvent(e);
         break;
      case 2:
         // A scrollY at or below 0 means the content is at its top edge.
         if(this.getScrollY() <= 0) {
            if(!this.enablePullDown) {
               handled = super.onTouchEvent(e);
            } else {
               // The first move at the edge records where the overscroll drag starts.
               if(this.touchStartY == 0.0F) {
                  this.touchStartY = e.getRawY();
               }

               // pulled down past the top: follow the finger at a third of the distance
               if(e.getRawY() - this.touchStartY > 0.0F) {
                  // For example, 90 px of downward travel moves the view 30 px, and ScrollView
                  // does not receive the event.
                  this.setTranslationY((e.getRawY() - this.touchStartY) / (float)3);
               } else {
                  // Moving back past the start point stops any spring, snaps to 0 and lets
                  // ScrollView scroll normally.
                  this.springAnim.cancel();
                  this.setTranslationY(0.0F);
                  handled = super.onTouchEvent(e);
               }
            }
         } else {
            int scrollY = this.getScrollY();
            int height = this.getHeight();
            View child = this.getChildAt(0);
            // The content is at its bottom when scroll position plus visible height reaches the
            // first child's measured height, for example 600 + 400 >= 1000. Before that point, or
            // with pull-up disabled, ScrollView handles the move.
            if(scrollY + height < child.getMeasuredHeight() || !this.enablePullUp) {
               handled = super.onTouchEvent(e);
            } else {
               if(this.touchStartY == 0.0F) {
                  this.touchStartY = e.getRawY();
               }

               // pulled up past the bottom: follow the finger at a third of the distance
               if(e.getRawY() - this.touchStartY < 0.0F) {
                  // Upward travel gives a negative offset that lifts the view: -60 px moves it by
                  // -20 px.
                  this.setTranslationY((e.getRawY() - this.touchStartY) / (float)3);
               } else {
                  this.springAnim.cancel();
                  this.setTranslationY(0.0F);
                  handled = super.onTouchEvent(e);
               }
            }
         }
         break;
      default:
         handled = super.onTouchEvent(e);
      }

      // A true result without calling ScrollView means the overscroll drag consumed the move.
      return handled;
   }

   public final void setDamping(float damping) {
      this.damping = damping;
      // Each spring setter stores the value and applies it to the SpringForce right away.
      this.springAnim.getSpring().setDampingRatio(damping);
   }

   public final void setEnablePullDown(boolean enablePullDown) {
      this.enablePullDown = enablePullDown;
   }

   public final void setEnablePullUp(boolean enablePullUp) {
      this.enablePullUp = enablePullUp;
   }

   public final void setStiffness(float stiffness) {
      this.stiffness = stiffness;
      this.springAnim.getSpring().setStiffness(stiffness);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
