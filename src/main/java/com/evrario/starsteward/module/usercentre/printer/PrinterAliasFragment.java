/*
 * Lets the user rename one configured printer, picked out by the MAC address in the fragment
 * arguments. onViewCreated first observes the PrinterManager printer list; each emission finds the
 * matching device and, through setDevice, refreshes the title and refills the name editor. It then
 * wires the editor, clear icon and save button, whose state follows whether the text is empty;
 * save stores the typed alias in a new PrinterConfig and pops the page. The device field is shared
 * between the observer and the save handler, and views come from an id cache emptied in
 * onDestroyView.
 */
package com.evrario.starsteward.module.usercentre.printer;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.printer.PrinterManager;
import app.device2.ConfiguredDevice;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.printer.model.PrinterConfig;
import com.evrario.starsteward.support.base.page.BaseTitleFragment;
import com.evrario.starsteward.support.base.view.BaseTitleView;
import com.evrario.starsteward.util.EditTextUtils;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PrinterAliasFragment extends BaseTitleFragment {
    /**
     * Single shared Factory; build pages through its newInstance so the address argument that
     * initTitleView reads is present.
     */
    public static final PrinterAliasFragment.Factory factory = new PrinterAliasFragment.Factory(null);
    /**
     * Printer being renamed, or null until the first list emission and whenever no configured
     * device has the requested address; the save handler reads it.
     */
    private ConfiguredDevice device;
    /**
     * Views found by id, keyed by the boxed id; created on first lookup and cleared when the view
     * is destroyed.
     */
    private HashMap viewCache60;

    /**
     * Static accessor through which the nested listeners read the private device field.
     */
    public static final ConfiguredDevice access$getDevice$p(PrinterAliasFragment fragment) {
        return fragment.device;
    }

    /**
     * Every assignment goes through here so the title and editor are redrawn from the new device,
     * including when it becomes null.
     */
    private final void setDevice(ConfiguredDevice device) {
        this.device = device;
        updateStatusBarVisibility();
    }

    public static final void access$setDevice(PrinterAliasFragment fragment, ConfiguredDevice device) {
        fragment.setDevice(device);
    }

    /**
     * Wires the editor, clear icon and save button; it runs after initTitleView in onViewCreated,
     * and each view is skipped if it is missing from the layout.
     */
    private final void initStatusBar() {
        EditText text = (EditText) _$_findCachedViewById(ViewIds.nameEt);
        if (text != null) {
            // Shows the delete icon and enables saving only while the name is not empty
            final class NameTextWatcher extends Lambda implements Function4 {
                /**
                 * Arity 4: the callback receives the text and three int positions.
                 */
                NameTextWatcher() {
                    super(4);
                }

                @Override
                public Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
                    invoke((CharSequence) arg1, ((Number) arg2).intValue(), ((Number) arg3).intValue(),
                            ((Number) arg4).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * Ignores its arguments and rereads the editor, so the result reflects the
                 * editor's content at call time; the checks throw if the delete icon or editor is
                 * absent.
                 */
                public final void invoke(CharSequence sequence, int start, int before, int count) {
                    ImageView deleteView = (ImageView) PrinterAliasFragment.this._$_findCachedViewById(ViewIds.deleteIv);
                    Intrinsics.checkExpressionValueIsNotNull(deleteView, "deleteIv");
                    EditText nameText = (EditText) PrinterAliasFragment.this._$_findCachedViewById(ViewIds.nameEt);
                    Intrinsics.checkExpressionValueIsNotNull(nameText, "nameEt");
                    CharSequence currentName = nameText.getText();
                    // Empty text hides the clear icon.
                    deleteView.setVisibility(!(currentName == null || currentName.length() == 0) ? View.VISIBLE : View.GONE);
                    // Save is enabled for any non-empty text; nothing is trimmed, so a single
                    // space enables it.
                    TextView saveView = (TextView) PrinterAliasFragment.this._$_findCachedViewById(ViewIds.saveTv);
                    if (saveView != null) {
                        EditText nameText2 = (EditText) PrinterAliasFragment.this._$_findCachedViewById(ViewIds.nameEt);
                        Intrinsics.checkExpressionValueIsNotNull(nameText2, "nameEt");
                        CharSequence currentName2 = nameText2.getText();
                        saveView.setEnabled(!(currentName2 == null || currentName2.length() == 0));
                    }
                }
            }
            EditTextUtils.addTextChangedListener(text, new NameTextWatcher());
        }
        // Empties the editor's text in place instead of replacing it; does nothing when the editor
        // or its text is null.
        ImageView view = (ImageView) _$_findCachedViewById(ViewIds.deleteIv);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EditText nameText = (EditText) PrinterAliasFragment.this._$_findCachedViewById(ViewIds.nameEt);
                    if (nameText != null) {
                        Editable editable = nameText.getText();
                        if (editable != null) {
                            editable.clear();
                        }
                    }
                }
            });
        }
        TextView view1 = (TextView) _$_findCachedViewById(ViewIds.saveTv);
        if (view1 != null) {
            final class SaveClickAction extends Lambda implements Function1 {
                SaveClickAction() {
                    super(1);
                }

                /**
                 * Does nothing when the name is empty. Otherwise, if a device is known, stores the
                 * text as its alias in a fresh PrinterConfig, then pops the page even when no
                 * device matched, in which case the typed name is dropped.
                 */
                public final void onClick(View it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    EditText nameText = (EditText) PrinterAliasFragment.this._$_findCachedViewById(ViewIds.nameEt);
                    Intrinsics.checkExpressionValueIsNotNull(nameText, "nameEt");
                    CharSequence currentName = nameText.getText();
                    if (!(currentName == null || currentName.length() == 0)) {
                        ConfiguredDevice device = PrinterAliasFragment.access$getDevice$p(PrinterAliasFragment.this);
                        if (device != null) {
                            EditText nameText2 = (EditText) PrinterAliasFragment.this._$_findCachedViewById(ViewIds.nameEt);
                            Object newName;
                            // Null-safe reread; an absent editor or text yields an empty alias.
                            if (nameText2 == null || (newName = nameText2.getText()) == null) {
                                newName = "";
                            }
                            String alias = newName.toString();
                            device.updateConfig(new PrinterConfig(alias));
                        }
                        PrinterAliasFragment.this.popChildFragment();
                    }
                }

                @Override
                public Object invoke(Object arg) {
                    onClick((View) arg);
                    return Unit.INSTANCE;
                }
            }
            // With mask 1 the helper's default throttle interval is used instead of the 0L given.
            ViewExtKt.setOnThrottleClickListener$default(view1, 0L, new SaveClickAction(), 1, null);
        }
    }

    /**
     * Observes the printer list tied to the view lifecycle, so observation ends with the view and
     * a recreated view registers a fresh observer.
     */
    private final void initTitleView() {
        Bundle arguments = getArguments();
        // A null Bundle or missing key leaves the address null.
        String macAddress = arguments != null ? arguments.getString("dataPrinterMacAddress") : null;
        PrinterManager.INSTANCE.getPrinters().observe(getViewLifecycleOwner(), new Observer() {
            public final void onChanged(List<ConfiguredDevice> list) {
                PrinterAliasFragment fragment = PrinterAliasFragment.this;
                Intrinsics.checkExpressionValueIsNotNull(list, "it");
                // Linear search; the first device whose address equals the argument wins, and
                // areEqual is null-safe, so a null address matches only a device with a null
                // address.
                Iterator<ConfiguredDevice> iterator = list.iterator();
                ConfiguredDevice found = null;
                while (iterator.hasNext()) {
                    ConfiguredDevice candidate = iterator.next();
                    if (Intrinsics.areEqual((Object) candidate.getAddress(), (Object) macAddress)) {
                        found = candidate;
                        break;
                    }
                }
                // A miss passes null, which empties the editor and disables save.
                PrinterAliasFragment.access$setDevice(fragment, found);
            }

            @Override
            public void onChanged(Object arg) {
                onChanged((List) arg);
            }
        });
    }

    /**
     * Sets the title to the device-name string, fills the editor, then syncs save's enabled state;
     * filling replaces whatever was typed, on every list emission.
     */
    private final void updateStatusBarVisibility() {
        BaseTitleView view = (BaseTitleView) _$_findCachedViewById(ViewIds.titleView);
        String string = getString(R.string.device_name);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.device_name)");
        view.setTitle(string);
        EditText text = (EditText) _$_findCachedViewById(ViewIds.nameEt);
        if (text != null) {
            ConfiguredDevice device = this.device;
            PrinterConfig config;
            String alias;
            // Alias resolution: stored PrinterConfig alias, else device name, else empty. E.g.
            // alias "Kitchen" shows Kitchen; no config and name "Printer-01" shows Printer-01; no
            // device shows an empty field.
            if (device == null || (config = device.parseConfig(PrinterConfig.class)) == null || (alias = config.getAlias()) == null) {
                ConfiguredDevice device1 = this.device;
                if (device1 != null) {
                    alias = device1.getName();
                } else {
                    alias = null;
                }
            }
            text.setText(alias == null ? "" : alias);
        }
        // Recomputes save's enabled flag from the text just set, e.g. empty after a miss means
        // disabled.
        TextView view1 = (TextView) _$_findCachedViewById(ViewIds.saveTv);
        if (view1 != null) {
            EditText text1 = (EditText) _$_findCachedViewById(ViewIds.nameEt);
            Intrinsics.checkExpressionValueIsNotNull(text1, "nameEt");
            CharSequence text2 = text1.getText();
            view1.setEnabled(!(text2 == null || text2.length() == 0));
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache60;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns null with no root view, before creation or after destruction. A view not found is
     * stored as null, and since a null entry counts as a miss it is searched again on the next
     * call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache60 == null) {
            viewCache60 = new HashMap<>();
        }
        View view = (View) viewCache60.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache60.put(id, view);
        }
        return view;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false, so the inflated view is returned unattached to the container.
        View view = inflater.inflate(R.layout.fragment_printer_alias, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026_alias, container, false)");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references into the destroyed hierarchy, so a recreated view
        // is looked up afresh rather than reusing stale views.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initTitleView();
        initStatusBar();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Public constructor taking an ignored marker, used by the static factory field to reach
         * the private one.
         */
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the page with the address under the key initTitleView reads; null is stored as is
         * and later matches only a device with a null address.
         */
        public final PrinterAliasFragment newInstance(String dataPrinterMacAddress) {
            PrinterAliasFragment fragment = new PrinterAliasFragment();
            Bundle bundle = new Bundle();
            bundle.putString("dataPrinterMacAddress", dataPrinterMacAddress);
            Unit unit = Unit.INSTANCE;
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
