/*
 * Wraps a call to openWifiSettings on a stored BaseActivity as a no-argument function that returns
 * Unit.
 */
package app.talverix;

import com.brirero.brirero.scenes.BaseActivity;
import com.brirero.brirero.utilities.extensions.ContextExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenWifiSettingsAction implements Function0 {
    public final int kind;
    public final BaseActivity activity;

    public OpenWifiSettingsAction(BaseActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Both branches make the same call, so the kind value does not change what invoke does.
        switch (kind) {
            case 0:
                ContextExtensionsKt.openWifiSettings(activity);
                return Unit.INSTANCE;
            default:
                ContextExtensionsKt.openWifiSettings(activity);
                return Unit.INSTANCE;
        }
    }
}
