/*
 * Abstract view binding for the upgrade dialog layout. It keeps the close icon, the progress bar
 * and three text views as final fields, which the generated subclass passes up from its mapped
 * view array.
 */
package com.melvozo.lib_base_common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogUpgradeBinding extends ViewDataBinding {
	@NonNull
	public final ImageView ivClose;
	@NonNull
	public final ProgressBar pbUpgradeProgress;
	@NonNull
	public final TextView tvConfirm;
	@NonNull
	public final TextView tvMessage;
	@NonNull
	public final TextView tvUpdatePrompt;

	/**
	 * topView and tvPrompt are accepted but not stored, so only five views can be reached through
	 * this type.
	 */
	protected DialogUpgradeBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivClose, ProgressBar pbUpgradeProgress, View topView, TextView tvConfirm, TextView tvMessage, TextView tvPrompt, TextView tvUpdatePrompt) {
		super(bindingComponent, root, localFieldCount);
		this.ivClose = ivClose;
		this.pbUpgradeProgress = pbUpgradeProgress;
		this.tvConfirm = tvConfirm;
		this.tvMessage = tvMessage;
		this.tvUpdatePrompt = tvUpdatePrompt;
	}
}
