/*
 * Keeps rarity levels on gun and plugin item stacks, and RarityCore rarity registrations for bound
 * item types, in step with the rarity values in the gun mod's registries. Plugin install and
 * uninstall events, each player tick and each datapack sync send stacks through applyGunRarity or
 * applyPluginRarity. These round a rarity value and pass it to applyLevel, which compares it with
 * the stored level, writes or removes it through RarityComponentService, and calls
 * RarityCoreAPI.invalidateItem when something changed. On each datapack sync, registrations for
 * item types are rebuilt: the IDs in the static set are unregistered and the set is cleared, then
 * plugin bindings and gun bindings are registered again.
 */
package org.dramelio.modularrarity.event;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;
import org.dramelio.modularrarity.ModularRarity;
import org.dramelio.modularrarity.RarityCalculator;
import org.dramelio.modularrarity.RarityComponentService;
import org.dramelio.modularshoot.ModularShootAPI;
import org.dramelio.modularshoot.component.ModularShootDataComponents;
import org.dramelio.modularshoot.component.PluginData;
import org.dramelio.modularshoot.plugin.PluginRegistry;
import org.dramelio.modularshoot.plugin.event.PostPluginInstallEvent;
import org.dramelio.modularshoot.plugin.event.PostPluginUninstallEvent;
import org.dramelio.modularshoot.registry.ModularShootRegistries;
import org.dramelio.modularshoot.registry.binding.GunItemBindingRegistry;
import org.dramelio.modularshoot.registry.binding.PluginItemBindingRegistry;
import org.dramelio.modularshoot.registry.gun.GunRegistry;
import org.dramelio.raritycore.api.RarityCoreAPI;

/**
 * 监听安装/卸载事件，把 raritycore:level 同步到实际改变的物品栈上。
 *
 * <p>数据源语义：
 * <ul>
 *   <li><b>枪械栈</b>：取 {@code ModularShootAPI.getExtraValueSums} 中
 *       {@code modularrarity:rarity} 的累加值，round 后写入枪械栈。</li>
 *   <li><b>插件栈</b>：读安装到插件栈上的插件 ID → 查 {@code PluginRegistry} 取该插件的
 *       {@code extra_values}（枪械底座的 extra_values 不参与插件栈的稀有度计算），
 *       取 {@code modularrarity:rarity} 字段 round 后写入插件栈。</li>
 * </ul>
 * </p>
 */
@EventBusSubscriber(modid = ModularRarity.MODID)
public final class ModularRarityEventHandler {

    private ModularRarityEventHandler() {
    }

    @SubscribeEvent
    public static void onPluginInstalled(PostPluginInstallEvent event) {
        // Only the gun stack that the event carries is refreshed here; plugin stacks are refreshed
        // only by the tick and sync passes.
        handle(event.getPlayer(), event.getGun());
    }

    @SubscribeEvent
    public static void onPluginUninstalled(PostPluginUninstallEvent event) {
        handle(event.getPlayer(), event.getGun());
    }

    /**
     * A client-side player uses its own level's registries; otherwise resolveRegistryAccess
     * decides, and a null result drops the update, for example when the player is null and the
     * call is off the server thread.
     */
    private static void handle(@Nullable Player player, ItemStack gun) {
        // 客户端：直接使用玩家所在世界的注册表
        if (player != null && player.level().isClientSide()) {
            applyGunRarity(gun, player.level().registryAccess());
            return;
        }
        RegistryAccess registryAccess = resolveRegistryAccess(player);
        if (registryAccess == null) {
            return;
        }
        applyGunRarity(gun, registryAccess);
    }

    /** 枪械栈：从 extra_values 累加值取稀有度 → round → 写入/回退。 */
    private static void applyGunRarity(ItemStack gun, RegistryAccess registryAccess) {
        // Stacks without gun data return early, so the tick loop can pass every inventory stack
        // here.
        if (gun.get(ModularShootDataComponents.GUN_DATA.get()) == null) {
            return;
        }
        // A missing rarity key counts as 0.0, which rounds to 0, so applyLevel removes any stored
        // level.
        double sum = ModularShootAPI.getExtraValueSums(gun, registryAccess)
            .getOrDefault(RarityCalculator.RARITY_KEY, 0.0);
        applyLevel(gun, RarityCalculator.round(sum));
    }

    /**
     * 插件栈：从插件注册表取该插件 extra_values 的稀有度字段 → round → 写入/回退。
     * 每个插件稀有度独立。
     */
    private static void applyPluginRarity(ItemStack pluginStack, RegistryAccess registryAccess) {
        PluginData pluginData = pluginStack.get(ModularShootDataComponents.PLUGIN_DATA.get());
        if (pluginData == null) {
            return;
        }
        // An unknown plugin ID also gives 0.0, and only the plugin's own extra values count; for
        // example, 2.5 rounds to 3.
        double rarityValue = PluginRegistry.getPlugin(registryAccess, pluginData.pluginId())
            .map(p -> p.extraValues().getOrDefault(RarityCalculator.RARITY_KEY, 0.0))
            .orElse(0.0);
        applyLevel(pluginStack, RarityCalculator.round(rarityValue));
    }

    private static void applyLevel(ItemStack stack, int level) {
        int current = currentLevel(stack);
        // These early exits avoid rewriting and invalidating every tick: current 3 with new 3
        // returns, current 0 with new 1 returns, and current 3 with new 1 goes on to removal.
        if (level > 1 && current == level) {
            return;
        }
        if (level <= 1 && current == 0) {
            return;
        }

        boolean changed;
        // Levels of 2 and up are written; anything lower is removed, including 0 and negative
        // rounded values.
        if (RarityCalculator.shouldWrite(level)) {
            changed = RarityComponentService.writeRarity(stack, level);
        } else {
            changed = RarityComponentService.removeRarity(stack);
        }
        // RarityCore is notified only when the service reports that it actually changed the stack.
        if (changed) {
            ModularRarity.LOGGER.debug("写入/更新稀有度组件: {} → Level {}", stack, level);
            RarityCoreAPI.invalidateItem(stack);
        }
    }

    /** 读取物品当前的 raritycore:level（无则 0）。 */
    private static int currentLevel(ItemStack stack) {
        CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
        // Reads the nested raritycore Level int from a copy of the custom data tag; a missing
        // compound or key reads as 0.
        return cd != null ? cd.copyTag().getCompound("raritycore").getInt("Level") : 0;
    }

    /**
     * 本模组向 RarityCore 注册过稀有度的绑定物品 ID，
     * 重新注册前据此逐个注销。
     */
    private static final Set<ResourceLocation> REGISTERED_BOUND_ITEMS = new HashSet<>();

    /**
     * 注销此前注册过的绑定物品稀有度，再为所有插件与枪械绑定物品重新注册。
     *
     * <p>RarityCore API 以 {@link Item} 为键存储稀有度，
     * 故这里把绑定的 {@link ResourceLocation} 解析为 Item 后注册；解析不到的 ID 跳过。</p>
     */
    private static void registerBoundItemRarities(RegistryAccess registryAccess) {
        // Unregistering works by Item, so each stored ID is resolved first; IDs that now resolve
        // to air are skipped.
        for (ResourceLocation itemId : REGISTERED_BOUND_ITEMS) {
            Item item = BuiltInRegistries.ITEM.get(itemId);
            if (item != null && item != Items.AIR) {
                RarityCoreAPI.unregisterRarity(item);
            }
        }
        // Clearing the set before registering again leaves in it only what this sync registers.
        REGISTERED_BOUND_ITEMS.clear();

        // Plugin bindings are registered before gun bindings; both take rarity from registry extra
        // values, not from stacks.
        registerPluginBindings(registryAccess);
        registerGunBindings(registryAccess);
    }

    /**
     * 插件物品：先注册 Java API 绑定，再注册数据包注册表中的绑定；
     * 稀有度取自 PluginRegistry 中该插件的 extra_values。
     */
    private static void registerPluginBindings(RegistryAccess registryAccess) {
        // Java API 注册的绑定
        for (var binding : PluginItemBindingRegistry.getJavaApiBindings().values()) {
            // Java API bindings come first, then datapack registry entries; if that registry is
            // absent, only the Java bindings apply.
            registerPluginBinding(registryAccess, binding.itemId(), binding.pluginId());
        }
        // 数据包注册表中的绑定
        registryAccess.registry(ModularShootRegistries.PLUGIN_ITEMS_KEY).ifPresent(reg ->
            reg.entrySet().forEach(e -> {
                var b = e.getValue();
                registerPluginBinding(registryAccess, b.itemId(), b.pluginId());
            })
        );
    }

    private static void registerPluginBinding(RegistryAccess registryAccess, ResourceLocation itemId, ResourceLocation pluginId) {
        // Unknown plugins count as 0.0, so their items are not registered.
        double rarityValue = PluginRegistry.getPlugin(registryAccess, pluginId)
                .map(p -> p.extraValues().getOrDefault(RarityCalculator.RARITY_KEY, 0.0))
                .orElse(0.0);
        registerBoundItem(itemId, RarityCalculator.round(rarityValue));
    }

    /** 枪械物品：从枪械底座 ExtraValues 取稀有度。*/
    private static void registerGunBindings(RegistryAccess registryAccess) {
        for (var binding : GunItemBindingRegistry.getJavaApiBindings().values()) {
            registerGunBinding(registryAccess, binding.itemId(), binding.gunId());
        }
        registryAccess.registry(ModularShootRegistries.GUN_ITEMS_KEY).ifPresent(reg ->
            reg.entrySet().forEach(e -> {
                var b = e.getValue();
                registerGunBinding(registryAccess, b.itemId(), b.gunId());
            })
        );
    }

    private static void registerGunBinding(RegistryAccess registryAccess, ResourceLocation itemId, ResourceLocation gunId) {
        // Takes the gun base extra values alone; an unknown gun ID gives 0.0 and registers
        // nothing.
        double base = GunRegistry.getGun(registryAccess, gunId)
                .map(g -> g.extraValues().getOrDefault(RarityCalculator.RARITY_KEY, 0.0))
                .orElse(0.0);
        registerBoundItem(itemId, RarityCalculator.round(base));
    }

    /**
     * 按绑定稀有度等级向 RarityCore 注册物品。
     *
     * <ul>
     *   <li>{@code level <= 1} → 通用稀有度，无需在 RarityCore 注册。</li>
     *   <li>其余 → 直接传入等级。</li>
     * </ul>
     *
     * <p>RarityCore API 以 {@link Item} 为键存储稀有度，故先把 {@link ResourceLocation}
     * 解析为 Item；解析不到（未注册物品）则跳过。</p>
     */
    private static void registerBoundItem(ResourceLocation itemId, int level) {
        // Levels of 1 or below are neither registered nor recorded, so a later sync never
        // unregisters them.
        if (!RarityCalculator.shouldWrite(level)) {
            return;
        }
        // The defaulted item registry returns air for unknown IDs, and the next check rejects
        // that.
        Item item = BuiltInRegistries.ITEM.get(itemId);
        if (item == null || item == Items.AIR) {
            // 未解析到有效物品，跳过
            return;
        }
        RarityCoreAPI.registerRarity(item, level);
        // Recording the ID lets the next sync unregister it.
        REGISTERED_BOUND_ITEMS.add(itemId);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Runs on each tick for each player and re-checks the inventory's items list, which leaves
        // out the armor and offhand slots; the early exits in applyLevel leave unchanged stacks
        // untouched.
        Player player = event.getEntity();
        RegistryAccess registryAccess = player.level().registryAccess();
        for (ItemStack stack : player.getInventory().items) {
            applyGunRarity(stack, registryAccess);
            applyPluginRarity(stack, registryAccess);
        }
    }

    @SubscribeEvent
    public static void onDatapackSync(OnDatapackSyncEvent event) {
        // Uses the server's registries, then rebuilds the item-type registrations before
        // refreshing stacks.
        RegistryAccess registryAccess = event.getPlayerList().getServer().registryAccess();
        registerBoundItemRarities(registryAccess);

        // The relevant players' stacks are refreshed here, so their levels follow changed extra
        // values without waiting for a tick.
        event.getRelevantPlayers().forEach(player -> {
            for (ItemStack stack : player.getInventory().items) {
                applyGunRarity(stack, registryAccess);
                applyPluginRarity(stack, registryAccess);
            }
        });
    }

    @Nullable
    private static RegistryAccess resolveRegistryAccess(@Nullable Player player) {
        if (player != null) {
            // Client-side players yield null here; handle deals with them before this is called.
            if (player.level().isClientSide()) {
                return null;
            }
            return player.level().registryAccess();
        }
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // With no player, registries are returned only on the server's own thread, so stack writes
        // happen on that thread.
        if (server != null && server.isSameThread()) {
            return server.registryAccess();
        }
        return null;
    }

    /** No-op; calling it loads this class. */
    public static void init() {
    }
}
