/*
 * Collects every asset and data path that the code names and asserts that each one is on the test
 * classpath. Paths come from the GeckoLib models, entity loot tables, the King's phase-2 texture,
 * the rune texture and item models. geo also checks that each animation the entities play is named
 * in its animation file.
 */
package prirato.defiledaddon;

import static org.junit.jupiter.api.Assertions.*;
import static prirato.defiledaddon.content.skeleton.SkeletonRegistry.*;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import prirato.defiledaddon.content.skeleton.client.model.*;
import prirato.defiledaddon.content.skeleton.client.render.BloodRuneRenderer;
import prirato.defiledaddon.content.skeleton.entity.SkeletonKingEntity;
import prirato.defiledaddon.content.skeleton.item.SkeletonKingBladeItem;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

class ModResourcesTest {
    private final List<String> paths = new ArrayList<>();

    @Test // every asset and data path the code names is on the classpath, and each played animation is in its file
    void namedResourcesExist() throws Exception {
        ServerLevel level = StandInWorld.load();
        // The King is spawned first and kept, so that it can later be driven into phase 2.
        SkeletonKingEntity king = StandInWorld.spawn(level, SKELETON_KING, 0, 0);
        geo(new SkeletonWarriorModel(), StandInWorld.spawn(level, SKELETON_WARRIOR, 0, 0), "idle", "walk", "attack");
        geo(new SkeletonArcherModel(), StandInWorld.spawn(level, SKELETON_ARCHER, 0, 0), "idle", "walk", "attack");
        geo(new SkeletonMageModel(), StandInWorld.spawn(level, SKELETON_MAGE, 0, 0), "idle", "walk", "attack");
        geo(new SkeletonKingModel(), king, "idle", "walk", "attack", "dash", "summon", "block", "spawn");
        geo(new SkeletonKingBladeModel(), (SkeletonKingBladeItem) SKELETON_KING_BLADE.get(), "idle");
        // The loot-table method is protected, so it is reached by reflection. Example:
        // defiledaddon:entities/skeleton_warrior becomes
        // data/defiledaddon/loot_tables/entities/skeleton_warrior.json.
        Method loot = LivingEntity.class.getDeclaredMethod("m_7582_");
        loot.setAccessible(true);
        for (var mob : level.getEntities()) paths.add("data/" + loot.invoke(mob).toString().replace(":", "/loot_tables/") + ".json");
        // At 1 health, 200 ticks carry the King into phase 2, so the texture read next is the
        // phase-2 one.
        king.m_21153_(1);
        StandInWorld.tick(level, 200);
        assertEquals(2, king.getPhase());
        add(new SkeletonKingModel().getTextureResource(king), "");
        // The rune renderer is asked for its texture with a null entity.
        add(new BloodRuneRenderer(new EntityRendererProvider.Context()).m_5478_(null), "");
        // Each of the mod's items needs an item model, for example
        // assets/defiledaddon/models/item/royal_skull.json.
        for (ResourceLocation item : ForgeRegistries.ITEMS.getKeys())
            if (item.toString().startsWith("defiledaddon:")) add(item, "models/item/");
        for (String p : paths) assertNotNull(getClass().getClassLoader().getResource(p), p);
        assertTrue(text(new ResourceLocation("defiledaddon", "lang/en_us.json")).contains("\"itemGroup.defiledaddon\""));
    }

    /**
     * Adds the model, texture and animation paths, then checks that each name appears quoted in
     * the animation file. This is a substring test, so a quoted name anywhere in the file passes.
     */
    private <T extends GeoAnimatable> void geo(GeoModel<T> m, T a, String... names) throws Exception {
        add(m.getModelResource(a), "");
        add(m.getTextureResource(a), "");
        add(m.getAnimationResource(a), "");
        String file = text(m.getAnimationResource(a));
        for (String n : names) assertTrue(file.contains("\"" + n + "\""), n);
    }

    /**
     * With an empty folder the location is used as given, since it already carries its extension.
     * Otherwise the folder is inserted after the namespace and ".json" is appended.
     */
    private void add(ResourceLocation r, String folder) {
        paths.add("assets/" + r.toString().replace(":", "/" + folder) + (folder.isEmpty() ? "" : ".json"));
    }

    private String text(ResourceLocation r) throws Exception {
        try (var in = getClass().getClassLoader().getResourceAsStream("assets/" + r.toString().replace(':', '/'))) {
            return new String(in.readAllBytes());
        }
    }
}
