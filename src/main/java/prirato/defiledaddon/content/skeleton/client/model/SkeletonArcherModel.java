/*
 * Supplies GeckoLib with the geometry, texture and animation files for the skeleton archer. Each
 * getter ignores the entity passed in and returns the same shared location, so every archer
 * renders alike.
 */
package prirato.defiledaddon.content.skeleton.client.model;

import prirato.defiledaddon.content.skeleton.entity.SkeletonArcherEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletonArcherModel extends GeoModel<SkeletonArcherEntity> {

    /**
     * All three paths resolve inside the `defiledaddon` resource namespace; renaming an asset file
     * without updating its path here breaks loading for that resource.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("defiledaddon", "geo/skeleton_archer.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("defiledaddon", "textures/entity/skeleton_archer.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("defiledaddon", "animations/skeleton_archer.animation.json");

    @Override
    public ResourceLocation getModelResource(SkeletonArcherEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SkeletonArcherEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletonArcherEntity animatable) {
        return ANIMATION;
    }
}
