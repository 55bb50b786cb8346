/*
 * Shows one configured printer, chosen by the MAC address in the fragment arguments, and offers
 * removal, disconnection and renaming. onViewCreated first observes the PrinterManager printer
 * list; each emission finds the matching device and, through setDevice, redraws the title, remove
 * action text and name row from the stored alias or the device name. It then attaches throttled
 * clicks: the title view opens a confirm dialog whose OK removes the printer, the offline button
 * disconnects it, and both then pop the page; the name row opens PrinterAliasFragment for the same
 * address. The device field links the observer to these handlers.
 */
package com.evrario.starsteward.module.usercentre.printer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.printer.PrinterManager;
import app.device2.ConfiguredDevice;
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper;
import com.evrario.lib.nxdesign.dialog.ButtonStatus;
import com.evrario.lib.nxdesign.dialog.DialogHelper;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.printer.model.PrinterConfig;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PrinterDetailFragment extends BaseTitleFragment {
    /**
     * Single shared Factory; create pages through newInstance so the address argument is present.
     */
    public static final PrinterDetailFragment.Factory factory = new PrinterDetailFragment.Factory(null);
    /**
     * Device shown, or null before the first list emission or when no printer has the address;
     * each handler checks it before acting.
     */
    private ConfiguredDevice device;
    /**
     * Per-id view cache, created lazily and cleared in onDestroyView.
     */
    private HashMap viewCache61;

    /**
     * Static read of the private device for the nested handlers.
     */
    public static final ConfiguredDevice access$getDevice$p(PrinterDetailFragment fragment) {
        return fragment.device;
    }

    /**
     * Routing every assignment here keeps the title and name row in step with the device, null
     * included.
     */
    private final void setDevice(ConfiguredDevice device) {
        this.device = device;
        updateStatusBarVisibility();
    }

    public static final void access$setDevice(PrinterDetailFragment fragment, ConfiguredDevice device) {
        fragment.setDevice(device);
    }

    /**
     * Attaches three throttled click handlers; a view missing from the layout simply gets none.
     * The remove handler sits on the whole title view.
     */
    private final void initStatusBar() {
        BaseTitleView view = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        if (view != null) {
            final class RemoveClickAction extends Lambda implements Function1 {
                RemoveClickAction() {
                    super(1);
                }

                /**
                 * Builds a centred confirm dialog, adding cancel before OK, each as a label, a
                 * button style and a callback that receives the dialog.
                 */
                public final void onClick(View it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    DialogHelper helper = DialogHelper.INSTANCE;
                    FragmentActivity activity = PrinterDetailFragment.this.requireActivity();
                    Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                    SFMessageConfirmDialogFragment.Builder builder = helper.newMessageConfirmBuilder(activity);
                    builder.setContent((CharSequence) PrinterDetailFragment.this.getString(R.string.ensure_remove_current_device));
                    builder.centerContent();
                    String cancelText = PrinterDetailFragment.this.getString(R.string.cancel);
                    Intrinsics.checkExpressionValueIsNotNull(cancelText, "getString(R.string.cancel)");
                    ButtonStatus.BlackStatus cancelStatus = ButtonStatus.BlackStatus.instance;
                    // Cancel only dismisses; nothing is removed.
                    DismissDialogAction cancelAction = DismissDialogAction.INSTANCE;
                    builder.addButton(new ButtonMessageWrapper(cancelText, cancelStatus, cancelAction));
                    String okText = PrinterDetailFragment.this.getString(R.string.ok);
                    Intrinsics.checkExpressionValueIsNotNull(okText, "getString(R.string.ok)");
                    ButtonStatus.ThemeColorStatus okStatus = ButtonStatus.ThemeColorStatus.instance;
                    final class ConfirmRemoveAction extends Lambda implements Function1 {
                        ConfirmRemoveAction() {
                            super(1);
                        }

                        /**
                         * Removes the printer when one is known, then dismisses the dialog and
                         * pops this page; with no device it still closes both.
                         */
                        public final void onConfirm(DialogFragment it) {
                            Intrinsics.checkParameterIsNotNull(it, "it");
                            ConfiguredDevice device = PrinterDetailFragment.access$getDevice$p(PrinterDetailFragment.this);
                            if (device != null) {
                                PrinterManager.INSTANCE.removePrinter(device);
                            }
                            // State loss is allowed so the dismissal goes through even after the
                            // host has saved its state.
                            it.dismissAllowingStateLoss();
                            PrinterDetailFragment.this.popChildFragment();
                        }

                        @Override
                        public Object invoke(Object arg) {
                            onConfirm((DialogFragment) arg);
                            return Unit.INSTANCE;
                        }
                    }
                    ConfirmRemoveAction okAction = new ConfirmRemoveAction();
                    builder.addButton(new ButtonMessageWrapper(okText, okStatus, okAction));
                    // Nothing keeps the built dialog; its buttons close it through the
                    // DialogFragment they receive.
                    builder.build().showDialog();
                }

                @Override
                public Object invoke(Object arg) {
                    onClick((View) arg);
                    return Unit.INSTANCE;
                }
            }
            // Mask 1 makes the helper use its default throttle interval in place of 0L.
            ViewExtKt.setOnThrottleClickListener$default(view, 0L, new RemoveClickAction(), 1, null);
        }
        TextView view1 = (TextView) _$_findCachedViewById(ViewIds.offConnTv);
        if (view1 != null) {
            final class OfflineClickAction extends Lambda implements Function1 {
                OfflineClickAction() {
                    super(1);
                }

                /**
                 * Disconnects the printer if known, then leaves the page either way.
                 */
                public final void onClick(View it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    ConfiguredDevice device = PrinterDetailFragment.access$getDevice$p(PrinterDetailFragment.this);
                    if (device != null) {
                        PrinterManager.INSTANCE.disconnectPrinter(device);
                    }
                    PrinterDetailFragment.this.popChildFragment();
                }

                @Override
                public Object invoke(Object arg) {
                    onClick((View) arg);
                    return Unit.INSTANCE;
                }
            }
            ViewExtKt.setOnThrottleClickListener$default(view1, 0L, new OfflineClickAction(), 1, null);
        }
        ConstraintLayout layout = (ConstraintLayout) _$_findCachedViewById(ViewIds.deviceNameCl);
        if (layout != null) {
            final class DeviceNameClickAction extends Lambda implements Function1 {
                DeviceNameClickAction() {
                    super(1);
                }

                /**
                 * Opens the rename page for this device's address, or a null address when no
                 * device matched, in which case the rename page finds no device unless one has a
                 * null address.
                 */
                public final void onClick(View it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    PrinterDetailFragment fragment = PrinterDetailFragment.this;
                    PrinterAliasFragment.Factory aliasFactory = PrinterAliasFragment.factory;
                    ConfiguredDevice device = PrinterDetailFragment.access$getDevice$p(fragment);
                    fragment.replaceFragment(aliasFactory.newInstance(device != null ? device.getAddress() : null));
                }

                @Override
                public Object invoke(Object arg) {
                    onClick((View) arg);
                    return Unit.INSTANCE;
                }
            }
            ViewExtKt.setOnThrottleClickListener$default(layout, 0L, new DeviceNameClickAction(), 1, null);
        }
    }

    /**
     * Observes the printer list tied to the view lifecycle, so observation ends with the view.
     */
    private final void initTitleView() {
        Bundle arguments = getArguments();
        // Missing arguments or key leave the address null.
        String dataPrinterMacAddress = arguments != null ? arguments.getString("dataPrinterMacAddress") : null;
        PrinterManager.INSTANCE.getPrinters().observe(getViewLifecycleOwner(), new Observer() {
            public final void onChanged(List<ConfiguredDevice> printers) {
                PrinterDetailFragment fragment = PrinterDetailFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(printers, "it");
                // First device with an equal address wins, so duplicates after it are ignored;
                // areEqual is null-safe, so a null address only matches a null one.
                Iterator<ConfiguredDevice> iterator = printers.iterator();
                ConfiguredDevice found = null;
                while (iterator.hasNext()) {
                    ConfiguredDevice candidate = iterator.next();
                    if (Intrinsics.areEqual((Object) candidate.getAddress(), (Object) dataPrinterMacAddress)) {
                        found = candidate;
                        break;
                    }
                }
                // A miss passes null, which blanks the title and name row.
                PrinterDetailFragment.access$setDevice(fragment, found);
            }

            @Override
            public void onChanged(Object arg) {
                onChanged((List) arg);
            }
        });
    }

    /**
     * Sets the right-hand title text to the remove label, then the title and name row to the
     * resolved name.
     */
    private final void updateStatusBarVisibility() {
        BaseTitleView view = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.remove_device);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.remove_device)");
        view.setRightText(string);
        BaseTitleView view1 = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        ConfiguredDevice device = this.device;
        String name = null;
        PrinterConfig config;
        String alias;
        // Resolution order: PrinterConfig alias, then device name, then empty text. E.g. alias
        // "Kitchen" on a device named "Printer-01" shows Kitchen; without an alias it shows
        // Printer-01.
        if (device == null || (config = device.parseConfig(PrinterConfig.class)) == null || (alias = config.getAlias()) == null) {
            ConfiguredDevice device1 = this.device;
            if (device1 != null) {
                alias = device1.getName();
            } else {
                alias = null;
            }
        }
        view1.setTitle(alias == null ? "" : alias);
        TextView view2 = (TextView) _$_findCachedViewById(ViewIds.nameTv);
        // The name row repeats the same resolution with the config parsed again, and unlike the
        // title it is skipped when the view is absent.
        if (view2 != null) {
            ConfiguredDevice device1 = this.device;
            PrinterConfig config1;
            String alias1;
            if (device1 != null && (config1 = device1.parseConfig(PrinterConfig.class)) != null && (alias1 = config1.getAlias()) != null) {
                name = alias1;
            } else {
                ConfiguredDevice device2 = this.device;
                if (device2 != null) {
                    name = device2.getName();
                }
            }
            view2.setText(name == null ? "" : name);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache61;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null before the view exists or after it is gone. A failed lookup is stored as null,
     * which reads as a miss, so it is retried on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache61 == null) {
            viewCache61 = new HashMap<>();
        }
        View view = (View) viewCache61.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache61.put(id, view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The view is inflated without attaching to the container and returned to the base class.
        View view = inflater.inflate(R.layout.fragment_printer_detail, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026detail, container, false)");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops views of the destroyed hierarchy so a new view is looked up
        // afresh.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // super runs first, and both initialisers need the view present for the cached lookups.
        initTitleView();
        initStatusBar();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Public constructor with an ignored marker, through which the static field builds the
         * factory.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the address under the key initTitleView reads; null is kept and later matches
         * only a device with a null address.
         */
        public final PrinterDetailFragment newInstance(String dataPrinterMacAddress) {
            PrinterDetailFragment fragment = new PrinterDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dataPrinterMacAddress", dataPrinterMacAddress);
            Unit unit = Unit.INSTANCE;
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
