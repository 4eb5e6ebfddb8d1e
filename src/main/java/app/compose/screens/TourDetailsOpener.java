/*
 * Click callback that passes one tour plan to a tour-details fragment: kind 0 opens highlights, 1
 * opens details, and any other value opens the plan list, each returning Unit.
 */
package app.compose.screens;

import com.brirero.brirero.models.catalog.v2.TourPlan;
import com.brirero.brirero.scenes.home.catalog.details.TourDetailsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TourDetailsOpener implements Function0 {
    public final int kind;
    public final TourDetailsFragment fragment;
    public final TourPlan plan;

    public TourDetailsOpener(TourDetailsFragment fragment, TourPlan plan, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.plan = plan;
    }

    @Override
    public final Object invoke() {
        TourDetailsFragment fragment = this.fragment;
        // Fragment, plan and kind are fixed at construction, so one instance always opens the same
        // target for the same plan.
        switch (kind) {
            case 0:
                fragment.openHighlights(plan);
                return Unit.INSTANCE;
            case 1:
                fragment.openDetails(plan);
                return Unit.INSTANCE;
            default:
                fragment.openPlanList(plan);
                return Unit.INSTANCE;
        }
    }
}
