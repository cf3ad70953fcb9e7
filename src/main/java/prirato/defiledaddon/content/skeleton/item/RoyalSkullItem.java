/*
 * Item that spawns a Skeleton King beside the clicked block face, on the server side only, and
 * uses up one item unless the player has the f_35937_ ability.
 */
package prirato.defiledaddon.content.skeleton.item;

import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.registries.RegistryObject;

/** Used on a block, summons the Skeleton King, which has no natural spawn. */
public class RoyalSkullItem extends Item {

	private final RegistryObject<EntityType<SkeletonKingEntity>> kingType;

	public RoyalSkullItem(RegistryObject<EntityType<SkeletonKingEntity>> kingType, Properties properties) {
		super(properties);
		this.kingType = kingType;
	}

	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		// On a client-side level it returns without spawning anything; the spawn only happens when
		// the level is a ServerLevel.
		if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.m_19078_(true);

		// The King stands at the centre of the block space on the clicked face.
		BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
		SkeletonKingEntity king = kingType.get().m_20615_(level);
		king.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
		// Spawn setup is finalized with MOB_SUMMONED before the King is added to the level.
		king.m_6518_(level, level.m_6436_(pos), MobSpawnType.MOB_SUMMONED, null, null);
		level.m_7967_(king);

		Player player = context.m_43723_();
		// A use with no player always consumes one item.
		if (player == null || !player.m_150110_().f_35937_) context.m_43722_().m_41774_(1);
		return InteractionResult.m_19078_(false);
	}
}
