// Stand-in for the game's start: loads the mod as a client does, prints what it registered, then runs one entity beside a player.
package net.minecraft.server;

import java.util.UUID;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    private Main() {
    }

    /** Arguments: the id of the entity to add (default defiledaddon:skeleton_king) and the ticks to run (default 600). */
    public static void main(String[] args) throws Exception {
        // Unlike the game's server Main, this loads the mod for the client side, prints its
        // registries and drives one level by hand with no server.
        ModLoader.load(Dist.CLIENT);
        System.out.println("entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys());
        System.out.println("items: " + ForgeRegistries.ITEMS.getKeys());
        for (ResourceLocation id : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(id);
            System.out.println("creative tab " + id + " '" + tab.getDisplayName().getString() + "', icon "
                    + ForgeRegistries.ITEMS.getKey(tab.getIconItem().m_41720_()) + ", entries "
                    + tab.getDisplayItems().stream().map(ItemStack::m_41720_).map(ForgeRegistries.ITEMS::getKey).toList());
        }
        EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context()).forEach((type, renderer) ->
                System.out.println("renderer " + ForgeRegistries.ENTITY_TYPES.getKey(type) + " -> " + renderer.getClass().getSimpleName()));

        ServerLevel level = new ServerLevel();
        ServerPlayer player = new ServerPlayer(level);
        // A sturdy player (200 health), so that a fight lasts past the King's first summon.
        player.m_21051_(Attributes.f_22276_).m_22118_(new AttributeModifier(UUID.randomUUID(), "sturdy", 180.0, AttributeModifier.Operation.ADDITION));
        player.m_21153_(player.m_21233_());
        level.m_7967_(player);
        Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(args.length > 0 ? args[0] : "defiledaddon:skeleton_king"))
                .m_20615_(level);
        entity.m_7678_(8.0, 0.0, 0.0, 0.0F, 0.0F);
        level.m_7967_(entity);
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 600;
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            if (tick % 20 != 0) continue;
            for (Entity e : level.getEntities()) {
                System.out.printf("tick %4d  %-30s at (%7.2f, %5.2f, %7.2f)%s%n", tick, ForgeRegistries.ENTITY_TYPES.getKey(e.getType()),
                        e.m_20185_(), e.m_20186_(), e.m_20189_(), e instanceof LivingEntity living ? String.format("  health %.1f", living.m_21223_()) : "");
            }
        }
    }
}
