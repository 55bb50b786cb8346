/*
 * Concrete binding that finds the dialog's views by id and hands them to the abstract binding. It
 * declares no variables, so running the bindings only clears the dirty flag. The static table maps
 * each view id to its slot in the array that mapBindings fills, and slot 0 holds the root
 * LinearLayout.
 */
package com.melvozo.lib_base_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvozo.lib_base_common.ResourceIds;

public class DialogUpgradeBindingImpl extends DialogUpgradeBinding {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Nonzero means a rebind is pending. It starts as all ones, invalidateAll sets it to 1 and
	 * executeBindings sets it to 0.
	 */
	private long mDirtyFlags = -1L;
	@NonNull
	private final LinearLayout mRootLayout;

	public DialogUpgradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// Eight slots: the root at 0 plus the seven ids registered in the static block at slots 1
		// to 7.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private DialogUpgradeBindingImpl(DataBindingComponent bindingComponent, View localRoot, Object[] bindings) {
		// Arguments follow the superclass parameter order, so each index must match the slot given
		// to that id below; for example, ivClose is slot 7 and tvConfirm is slot 6.
		super(bindingComponent, localRoot, 0, (ImageView) bindings[7], (ProgressBar) bindings[5], (View) bindings[1], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4]);
		this.mDirtyFlags = -1L;
		this.mRootLayout = (LinearLayout) bindings[0];
		this.mRootLayout.setTag((Object) null);
		this.setRootTag(localRoot);
		this.invalidateAll();
	}

	public boolean hasPendingBindings() {
		synchronized (this) {
			return this.mDirtyFlags != 0L;
		}
	}

	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1L;
		}

		this.requestRebind();
	}

	/**
	 * The layout has no variables, so every id returns true and the value is ignored.
	 */
	public boolean setVariable(int variableId, @Nullable Object variable) {
		return true;
	}

	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	protected void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0L;
		}
	}

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ResourceIds.topView, 1);
		sViewsWithIds.put(ResourceIds.tvPrompt, 2);
		sViewsWithIds.put(ResourceIds.tvMessage, 3);
		sViewsWithIds.put(ResourceIds.tvUpdatePrompt, 4);
		sViewsWithIds.put(ResourceIds.pbUpgradeProgress, 5);
		sViewsWithIds.put(ResourceIds.tvConfirm, 6);
		sViewsWithIds.put(ResourceIds.ivClose, 7);
	}
}
