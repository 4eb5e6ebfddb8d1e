/*
 * Reruns one of two tour composables with arguments captured earlier: kind 0 calls TourScreen and
 * any other kind calls TourBottomSheet. The same four object fields hold different types for each
 * kind and are cast only at call time, so a kind that does not match its contents fails with
 * ClassCastException.
 */
package app.tour;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import com.brirero.brirero.scenes.tour.LocationViewModel;
import com.brirero.brirero.scenes.tour.TourScreenKt;
import com.brirero.brirero.scenes.tour.TourViewModel;
import com.brirero.brirero.scenes.tour.composables.SwipeableBottomSheetState;
import com.brirero.brirero.utilities.map.carto.CartoMapView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TourScreenContent implements Function2 {

    public final int kind;

    /**
     * Holds a LocationViewModel for kind 0 and a ComposableLambda for other kinds.
     */
    public final Object locationViewModel;

    /**
     * Holds a CartoMapView for kind 0 and a SwipeableBottomSheetState.List for other kinds.
     */
    public final Object mapView;

    public final Function1 onSelect;

    /**
     * Changed flags captured from the original call.
     */
    public final int changed;

    /**
     * Holds a TourViewModel for kind 0 and a ComposableLambda for other kinds.
     */
    public final Object tourViewModel;

    /**
     * Holds a String for kind 0 and a List for other kinds.
     */
    public final Object payload;

    public TourScreenContent(Object obj, Object obj2, Object obj3, Object obj4, Function1 function1, int i, int i2) {
        this.kind = i2;
        this.tourViewModel = obj;
        this.locationViewModel = obj2;
        this.mapView = obj3;
        this.payload = obj4;
        this.onSelect = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The saved flags get their lowest bit set and pass through updateChangedFlags
                // before being handed back to the composable.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TourScreenKt.TourScreen((TourViewModel) this.tourViewModel, (LocationViewModel) this.locationViewModel, (CartoMapView) this.mapView, (String) this.payload, this.onSelect, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TourScreenKt.TourBottomSheet((ComposableLambda) this.tourViewModel, (ComposableLambda) this.locationViewModel, (SwipeableBottomSheetState.List) this.mapView, (List) this.payload, this.onSelect, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
