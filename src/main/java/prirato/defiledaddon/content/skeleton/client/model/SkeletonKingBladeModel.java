/*
 * Points GeckoLib at fixed geometry, texture and animation files for the skeleton king blade item.
 * Every getter ignores the item argument, so all blades share the same three resources.
 */
package prirato.defiledaddon.content.skeleton.client.model;

import prirato.defiledaddon.content.skeleton.item.SkeletonKingBladeItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletonKingBladeModel extends GeoModel<SkeletonKingBladeItem> {

    private static final ResourceLocation MODEL = new ResourceLocation("defiledaddon", "geo/skeleton_king_blade.geo.json");
    /**
     * The texture sits under the item texture folder, unlike the entity models that use the entity
     * texture folder; the three paths must match the asset files exactly.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("defiledaddon", "textures/item/skeleton_king_blade.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("defiledaddon", "animations/skeleton_king_blade.animation.json");

    @Override
    public ResourceLocation getModelResource(SkeletonKingBladeItem animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SkeletonKingBladeItem animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletonKingBladeItem animatable) {
        return ANIMATION;
    }
}
