/*
 * Drives the rarity mod through ExampleHost's text commands and checks the printed slot lines,
 * which show each inventory stack's stored Level and the rarity RarityCoreAPI reports. The tests
 * cover plugin install and uninstall, ticking, binding sync, rounding, and which side or thread
 * may write a level.
 */
package org.dramelio.modularrarity;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.ExampleHost;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import org.dramelio.modularshoot.plugin.event.PostPluginInstallEvent;
import org.dramelio.raritycore.api.RarityCoreAPI;
import org.junit.jupiter.api.Test;

class ModularRarityTest {

    /**
     * Each test gets a new host, but the item registry, the Java API binding maps and
     * RarityCoreAPI are static, so each test keeps to its own namespace.
     */
    private final ExampleHost host = new ExampleHost();
    private final List<ItemStack> items = host.player.getInventory().items;

    private String run(String... lines) {
        String out = "";
        for (String line : lines) {
            out += host.run(line);
        }
        return out;
    }

    @Test
    void installSetsTheRoundedSumAndUninstallRemovesItKeepingOtherCustomData() {
        run("gun a:gun 1.2", "plugin a:p 1.4", "item a:i", "give gun a:i a:gun");
        CompoundTag tag = new CompoundTag();
        tag.putInt("Other", 7);
        // raritycore gets a copy of {Other:7}, so it stays non-empty once Level is removed and
        // must survive.
        tag.put("raritycore", tag.copy());
        items.get(0).set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        // The gun's 1.2 plus the plugin's 1.4 sums to 2.6, which rounds to 3.
        assertEquals("slot 0: a:i Level=3 rarity=3\n", run("install 0 a:p"));
        // Only the gun's 1.2 is left; it rounds to 1, which is not written, so Level goes and the
        // rarity falls back to 1.
        assertEquals("slot 0: a:i Level=0 rarity=1\n", run("uninstall 0 a:p"));
        tag = items.get(0).get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals(List.of(7, 7), List.of(tag.getInt("Other"), tag.getCompound("raritycore").getInt("Other")));
    }

    @Test
    void tickLevelsGunsAndPluginsByTheirOwnValues() {
        run("gun b:gun 1.6", "plugin b:p 2.6", "item b:i", "give gun b:i b:gun", "give plugin b:i b:p");
        // The gun rounds 1.6 to 2 and the plugin item 2.6 to 3; the plugin stack is slot 1 because
        // give appends in order.
        assertEquals("slot 0: b:i Level=2 rarity=2\nslot 1: b:i Level=3 rarity=3\n", run("tick"));
    }

    @Test
    void syncRegistersBoundItemsAndForgetsRemovedBindings() {
        // c:x takes the gun's 2.4, rounded to 2; c:y (Java API binding) and c:z (datapack binding)
        // take the plugin's 3.5, rounded to 4.
        run("gun c:gun 2.4", "plugin c:p 3.5", "item c:x", "item c:y", "item c:z", "bind gun c:x c:gun",
            "bind plugin c:y c:p api", "bind plugin c:z c:p", "bind gun c:unknown c:gun");
        assertTrue(run("sync").endsWith("item c:x: rarity=2\nitem c:y: rarity=4\nitem c:z: rarity=4\n"));
        // c:unknown is no registered item and the item registry lookup falls back to air, so this
        // checks air was not given the gun's level.
        assertEquals(1, RarityCoreAPI.getRarity(new ItemStack(Items.AIR)));
        // The new host has fresh datapack registries but shares the static state, so only c:y's
        // api binding survives and c:x and c:z must drop back to 1.
        ExampleHost reloaded = new ExampleHost();
        reloaded.run("plugin c:p 3.5");
        assertTrue(reloaded.run("sync").endsWith("item c:x: rarity=1\nitem c:y: rarity=4\nitem c:z: rarity=1\n"));
    }

    @Test
    void roundsHalfUpAndWritesOnlyAboveOne() {
        // -0.5 giving 0 rather than -1 shows that ties go toward positive infinity, not away from
        // zero.
        assertEquals(List.of(3, 2, 0, false, true), List.of(RarityCalculator.round(2.5), RarityCalculator.round(2.49),
            RarityCalculator.round(-0.5), RarityCalculator.shouldWrite(1), RarityCalculator.shouldWrite(2)));
    }

    @Test
    void installUsesTheClientWorldOrTheServerOnItsOwnThreadOnly() throws InterruptedException {
        run("gun d:gun 2", "item d:i", "give gun d:i d:gun", "give gun d:i d:gun", "give gun d:i d:gun");
        // Slot 0 comes with a client-side player, slot 1 with no player on the server thread, and
        // slot 2 with no player on another thread; only slot 2 must stay unwritten.
        host.bus.post(new PostPluginInstallEvent(new Player(new Level(host.registryAccess, true), new Inventory()), items.get(0)));
        host.bus.post(new PostPluginInstallEvent(null, items.get(1)));
        Thread other = new Thread(() -> host.bus.post(new PostPluginInstallEvent(null, items.get(2))));
        other.start();
        other.join();
        assertEquals(List.of(2, 2, 1), items.stream().map(RarityCoreAPI::getRarity).toList());
        // Redefining the gun as 1 and ticking rounds slot 1 to 1, which is not written, so its
        // only custom data goes and the component is removed.
        run("gun d:gun 1", "tick");
        assertNull(items.get(1).get(DataComponents.CUSTOM_DATA));
    }
}
