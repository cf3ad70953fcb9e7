package prirato.defiledaddon.content.skeleton.client.render;

import prirato.defiledaddon.content.skeleton.client.model.SkeletonKingModel;
import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Skeleton King. */
public class SkeletonKingRenderer extends GeoEntityRenderer<SkeletonKingEntity> {
	/**
	 * Every King drawn by this renderer shares the one model instance created here.
	 */
	public SkeletonKingRenderer(EntityRendererProvider.Context context) {
		super(context, new SkeletonKingModel());
		// Shadow radius of one block, twice the other skeletons' for a hitbox twice as wide.
		f_114477_ = 1.0F;
	}
}
