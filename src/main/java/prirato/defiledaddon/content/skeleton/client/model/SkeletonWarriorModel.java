/*
 * Supplies GeckoLib with the geometry, texture and animation files for the skeleton warrior. Each
 * getter ignores the entity passed in and returns the same shared location, so all warriors look
 * alike.
 */
package prirato.defiledaddon.content.skeleton.client.model;

import prirato.defiledaddon.content.skeleton.entity.SkeletonWarriorEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletonWarriorModel extends GeoModel<SkeletonWarriorEntity> {

    /**
     * All three paths resolve inside the `defiledaddon` resource namespace; renaming an asset file
     * without updating its path here breaks loading for that resource.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("defiledaddon", "geo/skeleton_warrior.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("defiledaddon", "textures/entity/skeleton_warrior.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("defiledaddon", "animations/skeleton_warrior.animation.json");

    @Override
    public ResourceLocation getModelResource(SkeletonWarriorEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SkeletonWarriorEntity animatable) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletonWarriorEntity animatable) {
        return ANIMATION;
    }
}
