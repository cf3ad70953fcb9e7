/*
 * Renders the skeleton archer through GeckoLib with a SkeletonArcherModel, and sets the inherited
 * f_114477_ field to 0.5 when constructed.
 */
package prirato.defiledaddon.content.skeleton.client.render;

import prirato.defiledaddon.content.skeleton.client.model.SkeletonArcherModel;
import prirato.defiledaddon.content.skeleton.entity.SkeletonArcherEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Skeleton Archer. */
public class SkeletonArcherRenderer extends GeoEntityRenderer<SkeletonArcherEntity> {
	public SkeletonArcherRenderer(EntityRendererProvider.Context context) {
		super(context, new SkeletonArcherModel());
		f_114477_ = 0.5F;
	}
}
