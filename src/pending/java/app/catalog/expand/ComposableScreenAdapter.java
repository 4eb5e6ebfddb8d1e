/*
 * Replays one of eight composables that take two arguments, a Composer and a single changed-flags
 * word, with no second flag word. kind selects the target, and invoke casts the untyped first and
 * second fields to that branch's parameter types. Before each call, bit 0 of changedFlags is set
 * and the result passes through updateChangedFlags; for example, 2 becomes 3.
 */
package app.catalog.expand;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import com.brirero.brirero.models.License;
import com.brirero.brirero.repositories.DownloadableTour;
import com.brirero.brirero.scenes.home.catalog.expand.ExpandComposablesKt;
import com.brirero.brirero.scenes.home.my_tours.TalveRixComposablesKt;
import com.brirero.brirero.scenes.other.DiagnosticReportDialogsKt;
import com.brirero.brirero.scenes.other.more.licenseAttribution.LicensesFragmentKt;
import com.brirero.brirero.scenes.pre_tour.screens.TermsOfUseKt;
import com.brirero.brirero.scenes.profile.ProfileComposablesKt;
import com.brirero.brirero.scenes.profile.ProfileScreenListener;
import com.brirero.brirero.scenes.profile.ProfileViewModel;
import com.brirero.brirero.scenes.views.DownloadViewKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes", "MissingJavadocMethod"})
public final class ComposableScreenAdapter implements Function2 {
  public final Object first;
  public final Object second;
  public final int changedFlags;
  // 0 is ExpandScreen, 1 is MyTourDownloadState, 2 is UploadCompleteDialog, 3 is LicenseItem, 4 is
  // TermsOfUse, 5 is TermsOfUseCar, 6 is ProfileScreen, and any other value is downloadBackground.
  public final int kind;

  public ComposableScreenAdapter(Object first, Object second, int changedFlags, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.changedFlags = changedFlags;
  }
  // TermsOfUse form: fixes kind to 4 and stores onDismiss in first and onResult in second. Case 4
  // hands them back in the order second, first.
  public ComposableScreenAdapter(Function1 onResult, Function0 onDismiss, int changedFlags) {
    this.kind = 4;
    this.first = onDismiss;
    this.second = onResult;
    this.changedFlags = changedFlags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    switch (this.kind) {
      case 0: {
        int changedFlags = this.changedFlags;
        ExpandComposablesKt.ExpandScreen((List) first, (Function1) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
      case 1: {
        int changedFlags = this.changedFlags;
        // Because of the cast, first must be Modifier.Companion itself; a chained Modifier would
        // throw ClassCastException.
        TalveRixComposablesKt.MyTourDownloadState((Modifier.Companion) first, (DownloadableTour) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
      case 2: {
        int changedFlags = this.changedFlags;
        DiagnosticReportDialogsKt.UploadCompleteDialog((String) first, (Function0) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
      case 3: {
        int changedFlags = this.changedFlags;
        LicensesFragmentKt.LicenseItem((License) first, (Function1) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
      case 4: {
        int changedFlags = this.changedFlags;
        // The fields are read in reverse here, so onResult reaches TermsOfUse ahead of onDismiss.
        TermsOfUseKt.TermsOfUse((Function1) second, (Function0) first, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
      case 5: {
        int changedFlags = this.changedFlags;
        // TermsOfUseCar takes a Function2 first, unlike case 4, so a kind 5 adapter has to be
        // built with the general constructor.
        TermsOfUseKt.TermsOfUseCar((Function2) first, (Function0) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
      case 6: {
        int changedFlags = this.changedFlags;
        ProfileComposablesKt.ProfileScreen((ProfileViewModel) first, (ProfileScreenListener) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
      default: {
        int changedFlags = this.changedFlags;
        // second must be a Compose ComposableLambda, not just any Function2, or the cast fails.
        DownloadViewKt.downloadBackground((Modifier) first, (ComposableLambda) second, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x1));
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
