/*
 * A stateless singleton that forwards location work to helper singletons: a location request,
 * reverse geocoding of a coordinate, a point-of-interest search, and showing a navigation dialog.
 * Each method throws if a required argument is null, then makes a single call to a helper. Results
 * come back only through the callbacks passed in, and nothing is kept between calls.
 */
package app.locating;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evrario.locating.impl.AmapLocationHelper;
import com.evrario.locating.impl.LocatingNavImp;
import com.evrario.locating.impl.PoiSearchHelper;
import com.evrario.locating.impl.RegeocodeHelper;
import com.evrario.locating.model.LocatingNavType;
import com.evrario.locating.model.LocatingPoiBoundModel;
import com.evrario.locating.model.Location;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.ArrayList;

public final class LocatingFacade {
   /**
    * The single shared instance; the private constructor keeps other code from creating more.
    */
   public static final LocatingFacade INSTANCE = new LocatingFacade();

   private LocatingFacade() {
   }

   /**
    * Latitude comes before longitude, as the helper takes them. radio may be null and is passed on
    * unchecked.
    */
   public final void locateRegeocode(Context context, double latitude, double longitude, Float radio, Function2<? super String, ? super RegeocodeResult, Unit> callBack) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(callBack, "callBack");
      RegeocodeHelper.INSTANCE.reverseGeocode(context, latitude, longitude, radio, callBack);
   }

   public final void locate(Context context, Function1<? super Location, Unit> callBack) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(callBack, "callBack");
      // Only the context and callback are passed; no request options are set here.
      AmapLocationHelper.INSTANCE.requestLocation(context, callBack);
   }

   /**
    * key, selectCity, cityPoiCode and locatingPoiBoundModel are not null-checked and go to the
    * helper as given; the callback receives a String and an ArrayList of PoiItem.
    */
   public final void searchPoi(Context context, String key, String selectCity, String cityPoiCode, LocatingPoiBoundModel locatingPoiBoundModel, Function2<? super String, ? super ArrayList<PoiItem>, Unit> callBack) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(callBack, "callBack");
      PoiSearchHelper.INSTANCE.searchPoi(context, key, selectCity, cityPoiCode, locatingPoiBoundModel, callBack);
   }

   public final void showNavDialog(FragmentManager fm, String applicationId, LocatingNavType navType) {
      Intrinsics.checkParameterIsNotNull(fm, "fm");
      Intrinsics.checkParameterIsNotNull(applicationId, "applicationId");
      Intrinsics.checkParameterIsNotNull(navType, "navType");
      // Each call builds a new dialog fragment from applicationId and navType and shows it under
      // the tag NavDialogFragment.
      LocatingNavImp.NavDialogFragment.Companion.newInstance(applicationId, navType).show(fm, "NavDialogFragment");
   }
}
