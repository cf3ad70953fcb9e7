/*
 * Draws the blood rune as a flat, two-sided square texture that turns about the vertical axis and
 * fades in and out over the entity's lifetime. The entity method works out an alpha from age and
 * lifetime, skips drawing when it is nearly zero, then emits one quad per winding through the quad
 * and vertex helpers at a constant light value.
 */
package prirato.defiledaddon.content.skeleton.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import prirato.defiledaddon.content.skeleton.entity.BloodRuneEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Textured quad laying flat under the rune that spins and fades in/out of existence.
 */
public class BloodRuneRenderer extends EntityRenderer<BloodRuneEntity> {

	private static final ResourceLocation TEXTURE =
			new ResourceLocation("defiledaddon", "textures/entity/blood_rune.png");
	/**
	 * Half the side of the square: corners run from -3.2 to 3.2 on X and Z, so the quad is 6.4
	 * units wide.
	 */
	private static final float RADIUS = 3.2F;
	/**
	 * Passed to every vertex in place of the packedLight argument, so the rune's light doesn't
	 * vary with its surroundings.
	 */
	private static final int FULL_BRIGHT = 0xF000F0;

	public BloodRuneRenderer(EntityRendererProvider.Context context) {
		super(context);
	}

	@Override
	public void m_7392_(BloodRuneEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight) {
		// Adding the partial tick lets the fade and rotation move smoothly between whole ticks.
		float age = entity.f_19797_ + partialTick;
		int life = entity.getLifetime();
		// Fades in over the first 10 ticks and out over the last 15. With lifetime 70: age 5 gives
		// 0.5, age 40 gives 1, age 64 gives 6/15 = 0.4, and from age 70 on it is 0.
		float alpha = Mth.m_14036_(age / 10.0F, 0.0F, 1.0F) * Mth.m_14036_((life - age) / 15.0F, 0.0F, 1.0F);
		if (alpha <= 0.01F) return;

		poseStack.m_85836_();
		poseStack.m_85837_(0.0, 0.05, 0.0); // just above the ground to avoid z-fighting
		poseStack.m_252781_(Axis.f_252436_.m_252977_(age * 2.5F)); // spin

		VertexConsumer vc = buffer.m_6299_(RenderType.m_234338_(TEXTURE));
		PoseStack.Pose pose = poseStack.m_85850_();
		quad(vc, pose, -RADIUS, RADIUS, alpha, false);
		quad(vc, pose, -RADIUS, RADIUS, alpha, true);
		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	/** Emits one full quad; {@code flip} reverses the winding so the back face is visible too. */
	private static void quad(VertexConsumer vc, PoseStack.Pose pose, float min, float max, float alpha, boolean flip) {
		// Normal points up (+Y) on the front face, down (-Y) on the back face.
		float ny = flip ? -1.0F : 1.0F;
		// Both windings give each corner the same UV, (min, max) to (0, 1) and so on; only the
		// order in which the corners are listed is reversed.
		if (!flip) {
			vertex(vc, pose, min, max, 0, 1, alpha, ny);
			vertex(vc, pose, max, max, 1, 1, alpha, ny);
			vertex(vc, pose, max, min, 1, 0, alpha, ny);
			vertex(vc, pose, min, min, 0, 0, alpha, ny);
		}
		else {
			vertex(vc, pose, min, min, 0, 0, alpha, ny);
			vertex(vc, pose, max, min, 1, 0, alpha, ny);
			vertex(vc, pose, max, max, 1, 1, alpha, ny);
			vertex(vc, pose, min, max, 0, 1, alpha, ny);
		}
	}

	/**
	 * One corner at height 0 in the pose's local plane: white tint carrying the fade alpha, the
	 * default overlay, the constant light and a normal of ±1 on Y.
	 */
	private static void vertex(VertexConsumer vc, PoseStack.Pose pose, float x, float z, float u, float v, float alpha, float ny) {
		vc.m_252986_(pose.m_252922_(), x, 0.0F, z)
			.m_85950_(1.0F, 1.0F, 1.0F, alpha)
			.m_7421_(u, v)
			.m_86008_(OverlayTexture.f_118083_)
			.m_85969_(FULL_BRIGHT)
			.m_252939_(pose.m_252943_(), 0.0F, ny, 0.0F)
			.m_5752_();
	}

	@Override
	public ResourceLocation m_5478_(BloodRuneEntity entity) {
		return TEXTURE;
	}
}
