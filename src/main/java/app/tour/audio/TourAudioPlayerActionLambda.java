/*
 * Turns one audio player control into a no-argument callback: kind picks stop, pause, play or
 * start of touch tracking, and invoke runs that callback of the player.
 */
package app.tour.audio;

import com.brirero.brirero.scenes.tour.composables.TourAudioPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TourAudioPlayerActionLambda implements Function0 {
    public final int kind;
    public final TourAudioPlayer player;

    public TourAudioPlayerActionLambda(TourAudioPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Each branch asks the player for its callback at call time rather than at construction.
        // kind 3, or any other value outside 0 to 2, reaches onStartTrackingTouch.
        switch (this.kind) {
            case 0:
                this.player.getStopAudioPlayback().invoke();
                return Unit.INSTANCE;
            case 1:
                this.player.getPauseAudioService().invoke();
                return Unit.INSTANCE;
            case 2:
                this.player.getPlayAudioService().invoke();
                return Unit.INSTANCE;
            default:
                this.player.getOnStartTrackingTouch().invoke();
                return Unit.INSTANCE;
        }
    }
}
