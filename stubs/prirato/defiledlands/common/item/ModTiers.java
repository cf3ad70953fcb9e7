// Stand-in for the base mod's ModTiers, with a stand-in value.
package prirato.defiledlands.common.item;

import net.minecraft.world.item.Tier;

public enum ModTiers implements Tier {
    RAVAGING(4.0F);

    private final float attackDamageBonus;

    ModTiers(float attackDamageBonus) {
        this.attackDamageBonus = attackDamageBonus;
    }

    @Override
    public float m_6631_() {
        return attackDamageBonus;
    }
}
