/*
 * Renders a blood rune at four ages into a vertex consumer that records each vertex. For each age
 * it checks the vertex count, that every vertex has the expected alpha, that the pose stack ends
 * balanced and, at full opacity, the size of the quads.
 */
package prirato.defiledaddon.content.skeleton.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.StandInWorld;
import prirato.defiledaddon.content.skeleton.SkeletonRegistry;
import prirato.defiledaddon.content.skeleton.entity.BloodRuneEntity;

class BloodRuneRendererTest {
    // two 6.4-wide quads whose alpha fades in and out with age, pose stack balanced, nothing once faded
    @Test
    void drawsFadingQuads() {
        var level = StandInWorld.load();
        var rune = SkeletonRegistry.BLOOD_RUNE.get().m_20615_(level);
        var renderer = (BloodRuneRenderer) EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context())
                .get(SkeletonRegistry.BLOOD_RUNE.get());
        List<float[]> out = new ArrayList<>();
        // Records each vertex's position after the pose matrix. The alpha starts as -1 and is
        // filled in by the colour call that follows; every other vertex attribute is ignored.
        VertexConsumer vc = new VertexConsumer() {
            public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
                Vector3f p = m.transformPosition(x, y, z, new Vector3f());
                out.add(new float[] {p.x, p.y, p.z, -1});
                return this;
            }
            public VertexConsumer m_85950_(float r, float g, float b, float a) {
                out.get(out.size() - 1)[3] = a;
                return this;
            }
            public VertexConsumer m_7421_(float u, float v) { return this; }
            public VertexConsumer m_86008_(int o) { return this; }
            public VertexConsumer m_85969_(int l) { return this; }
            public VertexConsumer m_252939_(Matrix3f n, float x, float y, float z) { return this; }
            public void m_5752_() {}
        };
        PoseStack pose = new PoseStack();
        // Each pair is {age, expected alpha}. At age 70 the expected alpha is 0, which means no
        // vertices at all.
        float[][] cases = {{5, 0.5f}, {63, 7 / 15f}, {36, 1}, {70, 0}};
        for (float[] c : cases) {
            out.clear();
            // Sets the rune's f_19797_ field directly, so no ticking is needed to reach each age.
            rune.f_19797_ = (int) c[0];
            // Every render type maps to the same recording consumer; 0xF000F0 is passed as the
            // light.
            renderer.m_7392_(rune, 0, 0, pose, t -> vc, 0xF000F0);
            // clear() returning true means every push during rendering was matched by a pop.
            assertTrue(pose.clear());
            // Eight vertices make the two quads of four each.
            assertEquals(c[1] == 0 ? 0 : 8, out.size());
            for (float[] p : out) assertEquals(c[1], p[3], 1e-5);
            // At age 36, indices 0 and 2 are x and z, so the quads must span 6.4 blocks along both
            // horizontal axes. k is a final copy of i so the lambdas can use it.
            if (c[0] == 36) for (int i = 0; i < 3; i += 2) {
                final int k = i;
                assertEquals(6.4, out.stream().mapToDouble(p -> p[k]).max().getAsDouble()
                        - out.stream().mapToDouble(p -> p[k]).min().getAsDouble(), 1e-4);
            }
        }
    }
}
