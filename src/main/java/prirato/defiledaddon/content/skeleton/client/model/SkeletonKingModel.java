/*
 * Supplies GeckoLib with resources for the skeleton king. Model and animation are fixed, but the
 * texture is chosen on each call from the king's current phase, so a phase change alters its look
 * without touching the model.
 */
package prirato.defiledaddon.content.skeleton.client.model;

import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletonKingModel extends GeoModel<SkeletonKingEntity> {

    private static final ResourceLocation MODEL = new ResourceLocation("defiledaddon", "geo/skeleton_king.geo.json");
    private static final ResourceLocation ANIMATION = new ResourceLocation("defiledaddon", "animations/skeleton_king.animation.json");
    private static final ResourceLocation TEXTURE_P1 = new ResourceLocation("defiledaddon", "textures/entity/skeleton_king.png");
    private static final ResourceLocation TEXTURE_P2 = new ResourceLocation("defiledaddon", "textures/entity/skeleton_king_phase2.png");

    @Override
    public ResourceLocation getModelResource(SkeletonKingEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(SkeletonKingEntity animatable) {
        // Any phase of 2 or more selects the second texture; for example, phase 1 gives
        // `TEXTURE_P1` and phase 3 gives `TEXTURE_P2`, while 0 or a negative phase also falls back
        // to `TEXTURE_P1`.
        return animatable.getPhase() >= 2 ? TEXTURE_P2 : TEXTURE_P1;
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletonKingEntity animatable) {
        return ANIMATION;
    }
}
