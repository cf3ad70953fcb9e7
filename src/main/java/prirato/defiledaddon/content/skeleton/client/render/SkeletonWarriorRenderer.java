/*
 * Renders the skeleton warrior through GeckoLib with a SkeletonWarriorModel, and sets the
 * inherited f_114477_ field to 0.5 when constructed.
 */
package prirato.defiledaddon.content.skeleton.client.render;

import prirato.defiledaddon.content.skeleton.client.model.SkeletonWarriorModel;
import prirato.defiledaddon.content.skeleton.entity.SkeletonWarriorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Skeleton Warrior. */
public class SkeletonWarriorRenderer extends GeoEntityRenderer<SkeletonWarriorEntity> {
	public SkeletonWarriorRenderer(EntityRendererProvider.Context context) {
		super(context, new SkeletonWarriorModel());
		f_114477_ = 0.5F;
	}
}
