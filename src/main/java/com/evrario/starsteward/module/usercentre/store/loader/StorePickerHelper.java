/*
 * Holds picker data for store editing as static state behind a single INSTANCE: a tree of
 * half-hour work-time choices and a province, city and district address tree. buildWorkTimeList
 * fills the time tree. loadAddressList fetches the address tree over the network, and
 * AddressLoadCallback stores it through setAddressList. selectWorkTime and selectAddress then mark
 * one path through the matching tree as chosen and every other node as not chosen, so pickers
 * reading the getters see a single selection. Both select methods act on whatever data is present
 * and change nothing in a tree that was never filled.
 */
package com.evrario.starsteward.module.usercentre.store.loader;

import com.evrario.starsteward.module.identity.basicinfo.model.AddressItemModel;
import com.evrario.starsteward.module.identity.basicinfo.model.AddressListModel;
import com.evrario.starsteward.module.identity.basicinfo.task.AddressItemTask;
import com.evrario.starsteward.module.usercentre.store.model.StoreWorkTimePickerModel;
import com.evrario.starsteward.support.base.page.BaseFragment;

import network.client.NetManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

public final class StorePickerHelper {
    /**
     * Null until setAddressList is called.
     */
    private static AddressListModel addressList;
    public static final StorePickerHelper INSTANCE = new StorePickerHelper();
    /**
     * Starts empty. buildWorkTimeList appends to it, and the select methods flip flags on its
     * entries in place.
     */
    private static ArrayList<StoreWorkTimePickerModel> workTimeList = new ArrayList<>();

    private StorePickerHelper() {
    }


    // For every half hour of the day, adds a start time whose children are the end times after it.
    public final void buildWorkTimeList() {
        // Each hour i adds two start entries, i:00 and i:30, so one call appends 48 entries, from
        // 00:00 to 23:30.
        for (int i = 0; i <= 23; i++) {
            ArrayList<StoreWorkTimePickerModel> fullHourTarget = workTimeList;
            StringBuilder sb = new StringBuilder();
            // Hours below 10 get a leading zero, for example 7 becomes "07:00".
            if (i < 10) {
                sb.append('0');
            }
            sb.append(i);
            sb.append(":00");
            String fullHourStart = sb.toString();
            ArrayList fullHourEnds = new ArrayList();
            // End times for i:00 run from i:30 in half-hour steps up to 24:00. For i = 9 they are
            // 09:30, then 10:00, 10:30 and so on to 23:30, then 24:00, which is 30 entries; for i
            // = 23 they are just 23:30 and 24:00.
            for (int hour = i; hour <= 24; hour++) {
                if (hour == i) {
                    StringBuilder halfSb = new StringBuilder();
                    if (hour < 10) {
                        halfSb.append('0');
                    }
                    halfSb.append(hour);
                    halfSb.append(":30");
                    fullHourEnds.add(new StoreWorkTimePickerModel(halfSb.toString(), null, false, 6, null));
                } else {
                    StringBuilder fullSb = new StringBuilder();
                    if (hour < 10) {
                        fullSb.append('0');
                    }
                    fullSb.append(hour);
                    fullSb.append(":00");
                    fullHourEnds.add(new StoreWorkTimePickerModel(fullSb.toString(), null, false, 6, null));
                    // 24:30 is skipped, so 24:00 is the last end time.
                    if (hour != 24) {
                        StringBuilder halfSb = new StringBuilder();
                        if (hour < 10) {
                            halfSb.append('0');
                        }
                        halfSb.append(hour);
                        halfSb.append(":30");
                        fullHourEnds.add(new StoreWorkTimePickerModel(halfSb.toString(), null, false, 6, null));
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
            // End entries have null children, which keeps the tree two levels deep.
            fullHourTarget.add(new StoreWorkTimePickerModel(fullHourStart, fullHourEnds, false, 4, null));
            ArrayList<StoreWorkTimePickerModel> halfHourTarget = workTimeList;
            StringBuilder halfStartSb = new StringBuilder();
            if (i < 10) {
                halfStartSb.append('0');
            }
            halfStartSb.append(i);
            halfStartSb.append(":30");
            String halfHourStart = halfStartSb.toString();
            ArrayList halfHourEnds = new ArrayList();
            // End times for i:30 start at the next full hour and also stop at 24:00. For i = 9
            // they are 10:00, then 10:30 and 11:00 for hour 10, through 23:30 and 24:00 for hour
            // 23, which is 29 entries.
            for (int hour = i; hour <= 23; hour++) {
                if (hour == i) {
                    StringBuilder nextSb = new StringBuilder();
                    int nextHour = hour + 1;
                    if (nextHour < 10) {
                        nextSb.append('0');
                    }
                    nextSb.append(nextHour);
                    nextSb.append(":00");
                    halfHourEnds.add(new StoreWorkTimePickerModel(nextSb.toString(), null, false, 6, null));
                } else {
                    StringBuilder halfSb = new StringBuilder();
                    if (hour < 10) {
                        halfSb.append('0');
                    }
                    halfSb.append(hour);
                    halfSb.append(":30");
                    halfHourEnds.add(new StoreWorkTimePickerModel(halfSb.toString(), null, false, 6, null));
                    StringBuilder nextSb = new StringBuilder();
                    int nextHour = hour + 1;
                    if (nextHour < 10) {
                        nextSb.append('0');
                    }
                    nextSb.append(nextHour);
                    nextSb.append(":00");
                    halfHourEnds.add(new StoreWorkTimePickerModel(nextSb.toString(), null, false, 6, null));
                }
            }
            Unit unit2 = Unit.INSTANCE;
            halfHourTarget.add(new StoreWorkTimePickerModel(halfHourStart, halfHourEnds, false, 4, null));
        }
    }

    /**
     * Replaces the stored tree, so chosen flags set on the previous tree are not carried over.
     */
    public final void setAddressList(AddressListModel addressListModel) {
        addressList = addressListModel;
    }


    /**
     * Shows a loading dialog that AddressLoadCallback dismisses when the request finishes.
     * successCallback runs only after that callback has stored a non-empty list.
     */
    public final void loadAddressList(BaseFragment fragment, kotlin.jvm.functions.Function0<Unit> successCallback) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(successCallback, "successCallback");
        fragment.showLoadingDialog();
        NetManager.Companion.getClient(fragment).request(new AddressItemTask.RequestParam(), AddressItemTask.class, new AddressLoadCallback(fragment, successCallback));
    }

    /**
     * First clears every flag, then marks the entry whose time equals parentTime and, under it,
     * the child equal to subTime. If parentTime matches nothing, every flag ends false. For
     * example, ("09:00", "10:30") marks 09:00 and its child 10:30 only.
     */
    public final void selectWorkTime(String parentTime, String subTime) {
        for (StoreWorkTimePickerModel model : workTimeList) {
            model.setChoose(false);
            List<StoreWorkTimePickerModel> children = model.getChildren();
            if (children != null) {
                for (StoreWorkTimePickerModel child : children) {
                    child.setChoose(false);
                }
            }
        }
        for (StoreWorkTimePickerModel model : workTimeList) {
            if (Intrinsics.areEqual(model.getTime(), parentTime)) {
                model.setChoose(true);
                List<StoreWorkTimePickerModel> children = model.getChildren();
                if (children != null) {
                    for (StoreWorkTimePickerModel child : children) {
                        child.setChoose(Intrinsics.areEqual(child.getTime(), (Object) subTime));
                    }
                }
            } else {
                model.setChoose(false);
                List<StoreWorkTimePickerModel> children = model.getChildren();
                if (children != null) {
                    for (StoreWorkTimePickerModel child : children) {
                        child.setChoose(false);
                    }
                }
            }
        }
    }

    /**
     * Uses the same two-pass scheme over three levels. It clears every province, city and district
     * flag, then marks the province with provinceCode, within it the city with cityCode, and
     * within that the district with districtCode. Codes are compared with null-safe equality. With
     * no stored tree nothing happens, and an unmatched code leaves its level and everything below
     * it unmarked.
     */
    public final void selectAddress(String provinceCode, String cityCode, String districtCode) {
        AddressListModel clearModel = addressList;
        if (clearModel != null) {
            List<AddressItemModel> list = clearModel.getList();
            if (list != null) {
                for (AddressItemModel province : list) {
                    province.setChoose(false);
                    List<AddressItemModel> cities = province.getChildren();
                    if (cities != null) {
                        for (AddressItemModel city : cities) {
                            city.setChoose(false);
                            List<AddressItemModel> districts = city.getChildren();
                            if (districts != null) {
                                for (AddressItemModel district : districts) {
                                    district.setChoose(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        AddressListModel matchModel = addressList;
        if (matchModel != null) {
            List<AddressItemModel> list = matchModel.getList();
            if (list != null) {
                for (AddressItemModel province : list) {
                    if (Intrinsics.areEqual(province.getDistCode(), (Object) provinceCode)) {
                        province.setChoose(true);
                        List<AddressItemModel> cities = province.getChildren();
                        if (cities != null) {
                            for (AddressItemModel city : cities) {
                                if (Intrinsics.areEqual(city.getDistCode(), (Object) cityCode)) {
                                    city.setChoose(true);
                                    List<AddressItemModel> districts = city.getChildren();
                                    if (districts != null) {
                                        for (AddressItemModel district : districts) {
                                            district.setChoose(Intrinsics.areEqual(district.getDistCode(), (Object) districtCode));
                                        }
                                    }
                                } else {
                                    city.setChoose(false);
                                    List<AddressItemModel> districts = city.getChildren();
                                    if (districts != null) {
                                        for (AddressItemModel district : districts) {
                                            district.setChoose(false);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        province.setChoose(false);
                        List<AddressItemModel> cities = province.getChildren();
                        if (cities != null) {
                            for (AddressItemModel city : cities) {
                                city.setChoose(false);
                                List<AddressItemModel> districts = city.getChildren();
                                if (districts != null) {
                                    for (AddressItemModel district : districts) {
                                        district.setChoose(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the stored model itself, so flag changes made by selectAddress are visible through
     * it.
     */
    public final AddressListModel getAddressList() {
        return addressList;
    }

    /**
     * Returns the shared list itself, not a copy, so changes made by callers affect the common
     * state.
     */
    public final ArrayList<StoreWorkTimePickerModel> getWorkTimeList() {
        return workTimeList;
    }
}
