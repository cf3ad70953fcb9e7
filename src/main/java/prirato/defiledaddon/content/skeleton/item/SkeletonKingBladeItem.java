/*
 * A sword item animated by GeckoLib with a single looping idle animation. Its client renderer is
 * handed over through initializeClient and built on first request.
 */
package prirato.defiledaddon.content.skeleton.item;

import java.util.function.Consumer;

import prirato.defiledaddon.content.skeleton.client.render.SkeletonKingBladeRenderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/** The King's sword, drawn by GeckoLib. */
public class SkeletonKingBladeItem extends SwordItem implements GeoItem {

	/**
	 * "idle" must be a key in the blade's animation file; ModResourcesTest asserts this.
	 */
	private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public SkeletonKingBladeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}

	/** Hands the client the blade's renderer, made once, when first asked for. */
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		// The renderer field lives in this anonymous extension, so each call to initializeClient
		// gets its own lazily made renderer, which is reused on every later request.
		consumer.accept(new IClientItemExtensions() {
			private SkeletonKingBladeRenderer renderer;

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				if (renderer == null) renderer = new SkeletonKingBladeRenderer();
				return renderer;
			}
		});
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
		// A transition of 0 ticks and a predicate that always answers IDLE, so the blade only ever
		// plays its idle loop.
		controllers.add(new AnimationController<>(this, "controller", 0, state -> state.setAndContinue(IDLE)));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
