/*
 * Hands a new SkeletonKingBladeModel to GeckoLib's item renderer; the class adds no behaviour
 * beyond that choice of model.
 */
package prirato.defiledaddon.content.skeleton.client.render;

import prirato.defiledaddon.content.skeleton.client.model.SkeletonKingBladeModel;
import prirato.defiledaddon.content.skeleton.item.SkeletonKingBladeItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/** GeckoLib renderer for the Skeleton King's Blade. */
public class SkeletonKingBladeRenderer extends GeoItemRenderer<SkeletonKingBladeItem> {
	public SkeletonKingBladeRenderer() {
		super(new SkeletonKingBladeModel());
	}
}
