/*
 * Reads the registered blade after load, checks its m_43299_ against the tier, collects its client
 * extensions through initializeClient and checks the renderer, then runs the animation controller
 * once and checks its first stage.
 */
package prirato.defiledaddon.content.skeleton.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.StandInWorld;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.content.skeleton.client.render.SkeletonKingBladeRenderer;
import prirato.defiledlands.common.item.ModTiers;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

class SkeletonKingBladeItemTest {
    @Test // damage is tier + 9, the client renderer is made once, and the blade loops idle
    void blade() {
        // The result of load is not used; the call comes before the registry is read.
        StandInWorld.load();
        SkeletonKingBladeItem blade = (SkeletonKingBladeItem) SkeletonRegistry.SKELETON_KING_BLADE.get();
        assertEquals(ModTiers.RAVAGING.m_6631_() + 9, blade.m_43299_());
        List<IClientItemExtensions> ext = new ArrayList<>();
        // initializeClient passes its extensions to the consumer; the list collects them, and only
        // the first is checked.
        blade.initializeClient(ext::add);
        assertInstanceOf(SkeletonKingBladeRenderer.class, ext.get(0).getCustomRenderer());
        // assertSame compares identity, so a getter that builds a new renderer on each call fails
        // here.
        assertSame(ext.get(0).getCustomRenderer(), ext.get(0).getCustomRenderer());
        AnimationController<?> c = blade.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get("controller");
        // Runs the controller once before reading its current animation, whose first stage must be
        // idle with LOOP.
        c.process(false);
        assertEquals(new RawAnimation.Stage("idle", RawAnimation.LoopType.LOOP), c.getCurrentRawAnimation().getAnimationStages().get(0));
    }
}
