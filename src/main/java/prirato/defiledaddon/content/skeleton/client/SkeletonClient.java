/*
 * Client-side renderer wiring for the skeleton content. It binds each registered entity type to a
 * renderer factory when the renderer registration event arrives, using the registry objects that
 * `SkeletonRegistry` created.
 */
package prirato.defiledaddon.content.skeleton.client;

import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.content.skeleton.client.render.BloodRuneRenderer;
import prirato.defiledaddon.content.skeleton.client.render.SkeletonArcherRenderer;
import prirato.defiledaddon.content.skeleton.client.render.SkeletonKingRenderer;
import prirato.defiledaddon.content.skeleton.client.render.SkeletonMageRenderer;
import prirato.defiledaddon.content.skeleton.client.render.SkeletonWarriorRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitherSkullRenderer;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraftforge.client.event.EntityRenderersEvent;

public final class SkeletonClient {

    private SkeletonClient() {
    }

    /**
     * Calls `get()` on each registry object, so it depends on the entity registrations having
     * completed before this event fires.
     */
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(SkeletonRegistry.SKELETON_WARRIOR.get(), SkeletonWarriorRenderer::new);
        event.registerEntityRenderer(SkeletonRegistry.SKELETON_ARCHER.get(), SkeletonArcherRenderer::new);
        event.registerEntityRenderer(SkeletonRegistry.SKELETON_MAGE.get(), SkeletonMageRenderer::new);
        event.registerEntityRenderer(SkeletonRegistry.SKELETON_KING.get(), SkeletonKingRenderer::new);
        event.registerEntityRenderer(SkeletonRegistry.BLOOD_RUNE.get(), BloodRuneRenderer::new);
        // Defiled skulls reuse the vanilla wither skull renderer
        EntityRendererProvider<WitherSkull> skullFactory = WitherSkullRenderer::new;
        // Declaring `skullFactory` with the `WitherSkull` type fixes the generic type, so this
        // call compiles only because the defiled skull entity is a subtype of `WitherSkull`.
        event.registerEntityRenderer(SkeletonRegistry.DEFILED_SKULL.get(), skullFactory);
    }
}
