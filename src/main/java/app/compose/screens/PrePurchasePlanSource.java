/*
 * Supplies three lazy computations for a pre-purchase tour-plan list fragment, and kind chooses
 * which one runs. Kind 0 asks the catalog repository for the tour whose id is in the fragment's
 * navigation args. Kind 1 reads that tour's plans through fragment.getLoader(). Any other kind
 * turns the plans, read through fragment.getPresenter(), into list rows. A null at either of the
 * later stages gives a null plan list and then a list with no rows, not an exception.
 */
package app.compose.screens;

import com.brirero.brirero.models.HtmlSource;
import com.brirero.brirero.models.ImageSource;
import com.brirero.brirero.models.ListElement;
import com.brirero.brirero.models.StringSource;
import com.brirero.brirero.models.catalog.v2.PlanTripModel;
import com.brirero.brirero.models.catalog.v2.TourModel;
import com.brirero.brirero.models.catalog.v2.TourPlanModel;
import com.brirero.brirero.repositories.CatalogRepository;
import com.brirero.brirero.scenes.home.catalog.details.PrePurchaseTourPlanListFragment;
import com.brirero.brirero.scenes.home.catalog.details.PrePurchaseTourPlanListFragmentArgs;
import com.brirero.brirero.scenes.other.ListType;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

// Lazy initializers of the pre-purchase plan list: the tour, its plans, and the list built from them.
public final class PrePurchasePlanSource implements Function0 {
    public final int kind;
    public final PrePurchaseTourPlanListFragment fragment;

    public PrePurchasePlanSource(PrePurchaseTourPlanListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        PrePurchaseTourPlanListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                return fragment.getCatalogRepository()
                        .getTour(fragment.getPlanArgs().getTour().getId());
            case 1:
                {
                    // A null tour, or a tour without a plan-trip, returns null here instead of
                    // throwing.
                    TourModel tour = (TourModel) fragment.getLoader();
                    if (tour != null) {
                        PlanTripModel planTrip = tour.getPlanTrip();
                        if (planTrip != null) {
                            return planTrip.getTourPlans();
                        }
                    }
                    return null;
                }
            default:
                {
                    // The plural resource comes from the tour plan in the args, not from the
                    // loaded plans, so it is passed on even when there are no rows.
                    Integer pluralRes = fragment.getPlanArgs().getTourPlan().getPluralRes();
                    List tourPlans = (List) fragment.getPresenter();
                    // Rows keep the order of the plans; a null plan list leaves this empty, and a
                    // ListType.html is still returned.
                    ArrayList list = new ArrayList<>();
                    if (tourPlans != null) {
                        for (TourPlanModel model : (List<TourPlanModel>) tourPlans) {
                            StringSource.string title = new StringSource.string(model.getTourPlanTitle());
                            HtmlSource.Url content = new HtmlSource.Url(model.getContentFullPath());
                            ImageSource.assets thumbnail = new ImageSource.assets(model.getThumbnailFullPath());
                            String description = model.getDescription();
                            // Each plan becomes one row: its title as a plain string, its full
                            // content path as an HTML URL and its thumbnail path as an asset
                            // image, with false and 99 passed the same for every row.
                            list.add(new ListElement(title, description, thumbnail, content, false, 99));
                        }
                    }
                    return new ListType.html("", pluralRes, list);
                }
        }
    }
}
