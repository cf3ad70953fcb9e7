/*
 * Checks that the King's texture follows its phase. The texture is still the phase-1 path 30 ticks
 * after its health is halved, and it becomes the phase-2 path by 200 ticks.
 */
package prirato.defiledaddon.content.skeleton.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.StandInWorld;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;

class SkeletonKingRendererTest {
    @Test // the texture stays phase 1 through the transition and turns phase 2 once it ends
    void textureFollowsPhase() {
        ServerLevel level = StandInWorld.load();
        SkeletonKingRenderer renderer = (SkeletonKingRenderer) EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context())
                .get(SkeletonRegistry.SKELETON_KING.get());
        SkeletonKingEntity king = StandInWorld.spawn(level, SkeletonRegistry.SKELETON_KING, 0, 0);
        String p1 = "defiledaddon:textures/entity/skeleton_king.png";
        assertEquals(p1, renderer.m_5478_(king).toString());
        // Half of maximum health is the point that starts phase 2.
        king.m_21153_(king.m_21233_() / 2);
        // 30 ticks in, the phase change has not yet completed, so the texture must not have
        // switched.
        StandInWorld.tick(level, 30);
        assertEquals(p1, renderer.m_5478_(king).toString());
        // This brings the total to 200 ticks, enough to get through both the 90-tick spawn
        // cutscene and the 60-tick transition that SkeletonKingEntityTest times.
        StandInWorld.tick(level, 170);
        assertEquals("defiledaddon:textures/entity/skeleton_king_phase2.png", renderer.m_5478_(king).toString());
    }
}
