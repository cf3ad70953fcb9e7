/*
 * Renders the skeleton mage through GeckoLib with a SkeletonMageModel, and sets the inherited
 * f_114477_ field to 0.5 when constructed.
 */
package prirato.defiledaddon.content.skeleton.client.render;

import prirato.defiledaddon.content.skeleton.client.model.SkeletonMageModel;
import prirato.defiledaddon.content.skeleton.entity.SkeletonMageEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Skeleton Mage. */
public class SkeletonMageRenderer extends GeoEntityRenderer<SkeletonMageEntity> {
	public SkeletonMageRenderer(EntityRendererProvider.Context context) {
		super(context, new SkeletonMageModel());
		f_114477_ = 0.5F;
	}
}
