// Stand-in for GeckoLib's AnimationState.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final boolean isMoving;
    private final AnimationController<T> controller;

    /**
     * The animatable is dropped; GeckoLib's state keeps it for getAnimatable().
     */
    public AnimationState(T animatable, boolean isMoving, AnimationController<T> controller) {
        this.isMoving = isMoving;
        this.controller = controller;
    }

    public boolean isMoving() {
        return isMoving;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
