/*
 * Supplies GeckoLib with the geometry, texture and animation files for the skeleton mage. Each
 * getter returns one shared location regardless of the entity, so every mage renders alike.
 */
package prirato.defiledaddon.content.skeleton.client.model;

import prirato.defiledaddon.content.skeleton.entity.SkeletonMageEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletonMageModel extends GeoModel<SkeletonMageEntity> {

    /**
     * Paths are relative to the `defiledaddon` resource namespace and must match the asset file
     * names exactly, or that resource fails to load.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("defiledaddon", "geo/skeleton_mage.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("defiledaddon", "textures/entity/skeleton_mage.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("defiledaddon", "animations/skeleton_mage.animation.json");

    @Override
    public ResourceLocation getModelResource(SkeletonMageEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SkeletonMageEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletonMageEntity animatable) {
        return ANIMATION;
    }
}
