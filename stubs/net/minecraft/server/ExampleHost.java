// Example host, a plain stand-in for the game that loads the mod and posts its events.
package net.minecraft.server;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.*;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import org.dramelio.modularrarity.ModularRarity;
import org.dramelio.modularrarity.event.ModularRarityEventHandler;
import org.dramelio.modularshoot.component.*;
import org.dramelio.modularshoot.plugin.event.*;
import org.dramelio.modularshoot.registry.binding.*;
import org.dramelio.raritycore.api.RarityCoreAPI;

import static org.dramelio.modularshoot.registry.ModularShootRegistries.*;

public class ExampleHost {

    public final RegistryAccess registryAccess = new RegistryAccess();
    public final MinecraftServer server = new MinecraftServer(registryAccess, Thread.currentThread());
    public final Player player = new Player(new Level(registryAccess, false), new Inventory());
    public final IEventBus bus = BusBuilder.builder().build();

    public ExampleHost() {
        ServerLifecycleHooks.handleServerStarting(server);
        new ModularRarity();
        bus.register(ModularRarityEventHandler.class);
    }

    public static void main(String[] args) {
        ExampleHost host = new ExampleHost();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.print(host.run(in.nextLine()));
        }
    }

    public String run(String line) {
        String[] w = line.trim().split("\\s+");
        try {
            switch (w[0].matches("bind|give") ? w[0] + " " + w[1] : w[0]) {
                case "gun", "plugin" -> registry(w[0].equals("gun") ? GUNS_KEY : PLUGINS_KEY).register(id(w[1]),
                    new Definition(Map.of(id("modularrarity:rarity"), Double.parseDouble(w[2]))));
                case "item" -> BuiltInRegistries.ITEM.register(id(w[1]), new Item());
                case "bind gun" -> bind(w, GunItemBindingRegistry.getJavaApiBindings(), GUN_ITEMS_KEY, new GunItemBinding(id(w[2]), id(w[3])));
                case "bind plugin" -> bind(w, PluginItemBindingRegistry.getJavaApiBindings(), PLUGIN_ITEMS_KEY,
                    new PluginItemBinding(id(w[2]), id(w[3])));
                case "give gun" -> give(w[2], ModularShootDataComponents.GUN_DATA.get(), new GunData(id(w[3]), List.of()));
                case "give plugin" -> give(w[2], ModularShootDataComponents.PLUGIN_DATA.get(), new PluginData(id(w[3])));
                case "install", "uninstall" -> {
                    ItemStack gun = player.getInventory().items.get(Integer.parseInt(w[1]));
                    GunData data = gun.get(ModularShootDataComponents.GUN_DATA.get());
                    if (data == null) {
                        return "slot " + w[1] + " holds no gun\n";
                    }
                    List<ResourceLocation> plugins = new ArrayList<>(data.pluginIds());
                    boolean install = w[0].equals("install");
                    if (install) {
                        plugins.add(id(w[2]));
                    } else {
                        plugins.remove(id(w[2]));
                    }
                    gun.set(ModularShootDataComponents.GUN_DATA.get(), new GunData(data.gunId(), plugins));
                    return post(install ? new PostPluginInstallEvent(player, gun) : new PostPluginUninstallEvent(player, gun));
                }
                case "tick" -> {
                    return post(new PlayerTickEvent.Post(player));
                }
                case "sync" -> {
                    String out = post(new OnDatapackSyncEvent(new PlayerList(server, List.of(player)), player));
                    for (Map.Entry<ResourceLocation, Item> item : BuiltInRegistries.ITEM.entrySet()) {
                        out += "item " + item.getKey() + ": rarity=" + RarityCoreAPI.getRarity(new ItemStack(item.getValue())) + "\n";
                    }
                    return out;
                }
                case "" -> { }
                default -> {
                    return "unknown command: " + line + "\n";
                }
            }
            return "";
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return "malformed line: " + line + "\n";
        }
    }

    private <T> Registry<T> registry(ResourceKey<Registry<T>> key) {
        return registryAccess.registry(key).orElseThrow();
    }

    private static ResourceLocation id(String text) {
        return ResourceLocation.parse(text);
    }

    private <T> void bind(String[] w, Map<ResourceLocation, T> javaApiBindings, ResourceKey<Registry<T>> key, T binding) {
        if (w.length > 4 && w[4].equals("api")) {
            javaApiBindings.put(id(w[2]), binding);
        } else {
            registry(key).register(id(w[2]), binding);
        }
    }

    private <T> void give(String item, DataComponentType<T> type, T data) {
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id(item)));
        stack.set(type, data);
        player.getInventory().items.add(stack);
    }

    private String post(Event event) {
        bus.post(event);
        String out = "";
        List<ItemStack> items = player.getInventory().items;
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack stack = items.get(slot);
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            int level = data == null ? 0 : data.copyTag().getCompound("raritycore").getInt("Level");
            out += "slot " + slot + ": " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " Level=" + level
                + " rarity=" + RarityCoreAPI.getRarity(stack) + "\n";
        }
        return out;
    }
}
