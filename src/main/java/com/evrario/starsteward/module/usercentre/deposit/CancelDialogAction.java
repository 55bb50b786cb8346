/*
 * A single shared instance, used as a dialog button callback, that dismisses the given
 * DialogFragment with dismissAllowingStateLoss and returns Unit. Because it keeps no state, one
 * instance can serve any number of dialogs.
 */
package com.evrario.starsteward.module.usercentre.deposit;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CancelDialogAction extends Lambda<Unit>
  implements Function1<DialogFragment, Unit>
{
  public static final CancelDialogAction INSTANCE = new CancelDialogAction();

  CancelDialogAction()
  {
    super(1);
  }

  public final void dismissDialog(DialogFragment paramDialogFragment) {
    paramDialogFragment.dismissAllowingStateLoss();
  }

  @Override
  public Unit invoke(DialogFragment paramDialogFragment) {
    dismissDialog(paramDialogFragment);
    return Unit.INSTANCE;
  }
}
