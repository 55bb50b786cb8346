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

import e.c0.c.l;
import e.c0.c.p;
import e.c0.d.o;
import e.v;

import java.util.ArrayList;

/**
 * Single shared instance with a private constructor. Each method checks only its non-nullable
 * arguments, then hands off to the matching helper INSTANCE.
 */
public final class LocatingFacade {
   public static final LocatingFacade INSTANCE = new LocatingFacade();

   private LocatingFacade() {
   }

   /**
    * Longitude comes before latitude here. Swapping the two arguments at a call site compiles
    * without error. radio may be null and is passed on unchecked.
    */
   public final void locateRegeocode(Context context, double longitude, double lantitude, Float radio, p<? super String, ? super RegeocodeResult, v> callBack) {
      o.c(context, "context");
      o.c(callBack, "callBack");
      RegeocodeHelper.INSTANCE.reverseGeocode(context, longitude, lantitude, radio, callBack);
   }

   public final void locate(Context context, l<? super Location, v> callBack) {
      o.c(context, "context");
      o.c(callBack, "callBack");
      AmapLocationHelper.INSTANCE.requestLocation(context, callBack);
   }

   /**
    * key, selectCity, cityPoiCode and the bound model may all be null. Only context and callBack
    * are checked before the search.
    */
   public final void searchPoi(Context context, String key, String selectCity, String cityPoiCode, LocatingPoiBoundModel locatingPoiBoundModel, p<? super String, ? super ArrayList<PoiItem>, v> callBack) {
      o.c(context, "context");
      o.c(callBack, "callBack");
      PoiSearchHelper.INSTANCE.searchPoi(context, key, selectCity, cityPoiCode, locatingPoiBoundModel, callBack);
   }

   public final void showNavDialog(FragmentManager fm, String applicationId, LocatingNavType navType) {
      o.c(fm, "fm");
      o.c(applicationId, "applicationId");
      o.c(navType, "navType");
      // The dialog is added under the tag "NavDialogFragment". Any lookup by tag in the same
      // FragmentManager must use this exact string.
      LocatingNavImp.NavDialogFragment.Companion.newInstance(applicationId, navType).show(fm, "NavDialogFragment");
   }
}
