/*
 * Short-lived entity that BloodRuneRenderer draws from its tick count and lifetime. The lifetime
 * defaults to 70 ticks, can be changed with setLifetime, and ends with the entity removed on the
 * server.
 */
package prirato.defiledaddon.content.skeleton.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BloodRuneEntity extends Entity {

	public static final int DEFAULT_LIFETIME = 70;

	private int lifetime = DEFAULT_LIFETIME;

	public BloodRuneEntity(EntityType<?> type, Level level) {
		super(type, level);
		f_19794_ = true;
	}

	public void setLifetime(int lifetime) {
		this.lifetime = lifetime;
	}

	public int getLifetime() {
		return lifetime;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Removal runs only when f_46443_ is false. With the default 70, the entity goes on the
		// tick its counter reaches 71, one tick after the renderer's alpha has reached 0.
		if (!m_9236_().f_46443_ && f_19797_ > lifetime) m_146870_();
	}

	@Override
	protected void m_8097_() {}
	@Override
	public boolean m_142391_() {
		return false;
	}
	@Override
	protected void m_7378_(CompoundTag tag) {}
	@Override
	protected void m_7380_(CompoundTag tag) {}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return new ClientboundAddEntityPacket(this);
	}
}
