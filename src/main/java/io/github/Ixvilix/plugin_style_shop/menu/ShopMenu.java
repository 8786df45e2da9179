/*
 * Shows a configured shop grid above the player's inventory and turns clicks on that grid into
 * purchases. Filling the grid and each purchase look up the ShopDefinition for shopId through
 * ShopConfigManager, and they build display stacks whose lore carries the current %price% and
 * %money%. A purchase click from a ServerPlayer is rate-limited, checked against a scoreboard
 * cost, charged, and rewarded with an item or commands. It is then counted in ShopState under a
 * player, team or global key, after which all shop slots are rebuilt. Clicks on other slots keep
 * the default handling.
 */
package io.github.Ixvilix.plugin_style_shop.menu;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.Ixvilix.plugin_style_shop.Plugin_style_shop;
import io.github.Ixvilix.plugin_style_shop.common.ShopState;
import io.github.Ixvilix.plugin_style_shop.config.ShopConfigManager;
import io.github.Ixvilix.plugin_style_shop.config.ShopDefinition;
import io.github.Ixvilix.plugin_style_shop.config.ShopItem;
import io.github.Ixvilix.plugin_style_shop.shop.PriceCalculator;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Score;
import net.minecraft.world.scores.Scoreboard;
import net.minecraft.world.scores.Team;
import net.minecraftforge.registries.ForgeRegistries;

public class ShopMenu extends AbstractContainerMenu {

    /**
     * Key for ShopConfigManager lookups and the prefix of each per-slot ID "shopId:slot" used for
     * prices and purchase counts.
     */
    private final String shopId;
    private final SimpleContainer shopInventory;
    private final Player player;
    /**
     * Rows are size / 9 with integer division, so 27 gives 3 rows of slots, while with 30 the last
     * 3 container indices get no slot.
     */
    private final int containerSize;

    /**
     * Kept per menu instance: a shop click within 100 ms of the last accepted one is dropped.
     */
    private long lastTransactionTime = 0;
    private static final long TRANSACTION_COOLDOWN_MS = 100;

    /**
     * Rebuilds the menu from the buffer, reading two strings and an int in the order
     * ShopMenuProvider.openMenu writes shopId, title and size; changing either side alone
     * misaligns the values. The player is taken from the inventory.
     */
    public ShopMenu(int windowId, Inventory playerInventory, FriendlyByteBuf data) {
        this(windowId, playerInventory,
                data.m_130277_(),
                data.m_130277_(),
                data.readInt(),
                playerInventory.f_35978_);
    }

    public ShopMenu(int windowId, Inventory playerInventory, String shopId, String title, int size, Player player) {
        super(MenuRegistry.SHOP_MENU.get(), windowId);
        this.shopId = shopId;
        this.containerSize = size;
        this.shopInventory = new SimpleContainer(this.containerSize);
        this.player = player;

        // Shop slots are added before the player slots, so their menu indices equal their
        // container indices 0 to rows*9-1; updateAllSlots relies on this when it uses the
        // configured slot number as a menu index.
        int rows = this.containerSize / 9;
        // ショップのスロット
        for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Each slot sits at x = 8 + 18*column, y = 18 + 18*row, so index 10 is row 1,
                // column 1, at (26, 36).
                this.m_38897_(new ShopSlot(this.shopInventory, j + i * 9, 8 + j * 18, 18 + i * 18));
            }
        }

        // プレイヤーインベントリのスロット
        int playerInvY = 18 + rows * 18 + 14;
        // The main inventory starts 14 pixels below the shop rows. With 3 rows it begins at y = 86
        // and uses inventory indices 9 to 35, and the hotbar (indices 0 to 8) follows at y = 144.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.m_38897_(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, playerInvY + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.m_38897_(new Slot(playerInventory, i, 8 + i * 18, playerInvY + 58));
        }

        // The grid is only filled when this level check is false; otherwise the container starts
        // empty.
        if(!player.m_9236_().m_5776_()) {
            populateShop();
        }
    }

    /**
     * Shop slots are recognized by their container rather than by index, and in this method they
     * never reach the default click handling; every other slot does.
     */
    @Override
    public void m_150399_(int slotId, int dragType, ClickType clickType, Player player) {
        // IDs outside the slot list, including negative ones, are passed straight to the default
        // handling.
        if (slotId < 0 || slotId >= this.f_38839_.size()) {
            super.m_150399_(slotId, dragType, clickType, player);
            return;
        }

        Slot clickedSlot = this.m_38853_(slotId);

        // クリックされたのがショップスロットかどうかを確認
        if (clickedSlot.f_40218_ == this.shopInventory) {
            // サーバーサイドでのみ処理
            if (!(player instanceof ServerPlayer serverPlayer)) {
                return;
            }

            // シンプルな購入処理（PICKUPやQUICK_MOVE）以外はキャンセル
            if (clickType != ClickType.PICKUP && clickType != ClickType.QUICK_MOVE) {
                this.updateAllSlots(); // 不正なクリックで変わったかもしれないのでUIを同期
                return;
            }

            // The timestamp is updated before the slot is checked, so a click on an empty shop
            // slot also starts the cooldown. For example, after a click accepted at 1000 ms, a
            // click at 1050 is dropped and one at 1100 passes, because 100 is not below the limit.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastTransactionTime < TRANSACTION_COOLDOWN_MS) {
                return;
            }
            lastTransactionTime = currentTime;

            ShopItem shopItem = getShopItemAt(clickedSlot.getSlotIndex());
            if (shopItem != null) {
                handlePurchase(serverPlayer, shopItem, clickedSlot.getSlotIndex());
            }
        } else {
            // ショップスロット以外のクリックは通常通り処理
            super.m_150399_(slotId, dragType, clickType, player);
        }
    }

    /**
     * Places a display stack for each configured entry whose slot lies in 0 to containerSize-1.
     * Out-of-range entries, and a missing definition or item list, leave slots empty.
     */
    private void populateShop() {
        ShopDefinition currentShopDef = ShopConfigManager.getShop(this.shopId);
        if (currentShopDef == null || currentShopDef.items == null) {
            return;
        }

        for (ShopItem shopItem : currentShopDef.items) {
            if (shopItem.slot >= 0 && shopItem.slot < this.containerSize) {
                this.shopInventory.m_6836_(shopItem.slot, createDisplayStack(shopItem));
            }
        }
    }

    /**
     * Rebuilds every configured stack in the shop rows so %price% and %money% in lore show the
     * values after a purchase.
     */
    public void updateAllSlots() {
        ShopDefinition currentShopDef = ShopConfigManager.getShop(this.shopId);
        if (currentShopDef == null || currentShopDef.items == null) {
            return;
        }

        for (ShopItem shopItem : currentShopDef.items) {
            // The bound is rows*9, not containerSize: with size 30, entries at 27 to 29 are
            // skipped here because they have no menu slot.
            if (shopItem.slot >= 0 && shopItem.slot < this.containerSize / 9 * 9) {
                Slot slot = this.m_38853_(shopItem.slot);
                slot.m_5852_(createDisplayStack(shopItem));
            }
        }
        this.m_38946_();
    }

    /* チームの色コードから対応する色の名前を取得する */
    private String getColorNameFromTeam(ChatFormatting color) {
        if (color == null) return "white";
        return switch (color) {
            case BLACK -> "black";
            case DARK_BLUE, BLUE -> "blue";
            case DARK_GREEN, GREEN -> "lime";
            case DARK_AQUA, AQUA -> "light_blue";
            case DARK_RED, RED -> "red";
            case DARK_PURPLE -> "purple";
            case GOLD -> "orange";
            case GRAY, DARK_GRAY -> "gray";
            case YELLOW -> "yellow";
            case LIGHT_PURPLE -> "magenta";
            default -> "white"; // WHITE や書式コードなど色以外の場合は白をデフォルトに
        };
    }

    /**
     * Builds the stack shown for one entry: custom_display_type, compared ignoring case, picks the
     * base item, and then name, lore and extra NBT are layered on. An unregistered item yields an
     * empty stack, so the slot appears empty.
     */
    private ItemStack createDisplayStack(ShopItem shopItem) {
        ItemStack stack;

        if ("player_money".equalsIgnoreCase(shopItem.display.custom_display_type)) {
            stack = new ItemStack(Items.f_42680_);
            // Only a ServerPlayer viewer gets a "SkullOwner" compound, written by NbtUtils from
            // that player; otherwise the item stays plain.
            if (this.player instanceof ServerPlayer serverPlayer) {
                CompoundTag skullOwnerTag = new CompoundTag();
                NbtUtils.m_129230_(skullOwnerTag, serverPlayer.m_36316_());
                stack.m_41784_().m_128365_("SkullOwner", skullOwnerTag);
            }
        } else if ("team_color_item".equalsIgnoreCase(shopItem.display.custom_display_type)) {
            String baseItemId = shopItem.display.item;
            String colorName = "white";
            if (this.player instanceof ServerPlayer serverPlayer) {
                Team team = serverPlayer.m_5647_();
                if (team != null && team.m_7414_() != null) {
                    colorName = getColorNameFromTeam(team.m_7414_());
                }
            }
            // Every "white" in the ID is replaced: with a RED team, "minecraft:white_wool" becomes
            // "minecraft:red_wool", while no team or no color keeps "white".
            String teamItemId = baseItemId.replace("white", colorName);

            ResourceLocation itemLocation = ResourceLocation.m_135820_(teamItemId);
            Item item = ForgeRegistries.ITEMS.getValue(itemLocation);

            // If the colored ID gives null or Items.f_41852_, the base ID is tried before giving
            // up.
            if (item == null || item == Items.f_41852_) {
                item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(baseItemId));
            }

            if (item == null || item == Items.f_41852_) return ItemStack.f_41583_;
            stack = new ItemStack(item);
        }
        else {
            ResourceLocation itemLocation = ResourceLocation.m_135820_(shopItem.display.item);
            Item item = ForgeRegistries.ITEMS.getValue(itemLocation);
            if (item == null || item == Items.f_41852_) return ItemStack.f_41583_;
            stack = new ItemStack(item);
        }

        if (shopItem.display.name != null && !shopItem.display.name.isEmpty()) {
            stack.m_41714_(Component.m_237113_(shopItem.display.name));
        }

        if (shopItem.display.lore != null && !shopItem.display.lore.isEmpty()) {
            // The price uses the same "shopId:slot" key as handlePurchase and is only computed for
            // a ServerPlayer; -1 renders as "???".
            int price = (this.player instanceof ServerPlayer sp) ? PriceCalculator.calculate(shopItem, shopId + ":" + shopItem.slot, sp) : -1;

            // %money% always reads the "money" objective, independent of the cost target, and is 0
            // when that objective is missing.
            int money = 0;
            if (this.player instanceof ServerPlayer serverPlayer) {
                Scoreboard scoreboard = serverPlayer.m_36329_();
                Objective moneyObjective = scoreboard.m_83477_("money");
                if (moneyObjective != null) {
                    money = scoreboard.m_83471_(serverPlayer.m_6302_(), moneyObjective).m_83400_();
                }
            }

            CompoundTag displayTag = stack.m_41698_("display");
            ListTag loreList = new ListTag();

            // Each processed line is wrapped as a literal component and stored as its JSON string.
            for (String line : shopItem.display.lore) {
                String processedLine = line
                        .replace("%price%", price >= 0 ? String.valueOf(price) : "???")
                        .replace("%money%", String.valueOf(money));

                loreList.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(processedLine))));
            }
            displayTag.m_128365_("Lore", loreList);
        }

        if (shopItem.display.nbt != null && !shopItem.display.nbt.isEmpty()) {
            try {
                // The parsed compound is combined with the stack's current tag through m_128391_,
                // after name and lore were set. A parse error is logged, and the stack keeps its
                // other settings.
                stack.m_41751_(stack.m_41784_().m_128391_(TagParser.m_129359_(shopItem.display.nbt)));
            } catch (CommandSyntaxException e) {
                Plugin_style_shop.LOGGER.error("Failed to parse NBT for item in slot " + shopItem.slot, e);
            }
        }

        return stack;
    }

    /**
     * Prices with the same key as the lore and rejects with a message and sound when the cost
     * can't be met. Otherwise it charges, rewards, counts the purchase and refreshes every slot so
     * the lore shows the new values.
     */
    private void handlePurchase(ServerPlayer player, ShopItem shopItem, int slot) {
        String shopItemId = this.shopId + ":" + slot;
        int price = PriceCalculator.calculate(shopItem, shopItemId, player);

        if (!hasEnoughCost(player, shopItem, price)) {
            player.m_213846_(Component.m_237113_("§cコストが足りません！"));
            player.m_6330_(SoundEvents.f_11797_, SoundSource.MASTER, 1.0f, 1.2f);
            return;
        }

        consumeCost(player, shopItem, price);
        giveReward(player, shopItem);

        // Without scaling config or scope the purchase counts per player. TEAM counts under the team key,
        // or "no_team" when the player has no team. GLOBAL counts under "global". Any other scope
        // uses a per-player key.
        String scope = shopItem.cost != null && shopItem.cost.scaling != null && shopItem.cost.scaling.scope != null ? shopItem.cost.scaling.scope.toUpperCase() : "PLAYER";
        // The scope passed to ShopState is upper-cased, so "team" and "TEAM" share counts; an
        // unknown scope such as "shop" is stored as "SHOP" with the player key from m_20148_.
        String key = switch (scope) {
            case "TEAM" -> player.m_5647_() != null ? player.m_5647_().m_5758_() : "no_team";
            case "GLOBAL" -> "global";
            default -> player.m_20148_().toString();
        };
        ShopState.get(player.m_20194_()).incrementCount(scope, key, shopItemId);

        player.m_213846_(Component.m_237113_("§a購入しました！"));
        player.m_6330_(SoundEvents.f_12216_.get(), SoundSource.MASTER, 1.0f, 2.0f);

        this.updateAllSlots();
    }

    /**
     * A missing cost or cost type means free. The type is matched ignoring case and only SCORE can
     * succeed: any other type returns false, and so does a missing objective. The check is
     * inclusive, so a score of 50 pays a price of 50.
     */
    private boolean hasEnoughCost(ServerPlayer player, ShopItem shopItem, int price) {
        if (shopItem.cost == null || shopItem.cost.type == null) return true;

        return switch (shopItem.cost.type.toUpperCase()) {
            case "SCORE" -> {
                Scoreboard scoreboard = player.m_36329_();
                Objective objective = scoreboard.m_83477_(shopItem.cost.target);
                if (objective == null) {
                    Plugin_style_shop.LOGGER.warn("Scoreboard objective '{}' not found.", shopItem.cost.target);
                    yield false;
                }
                Score score = scoreboard.m_83471_(player.m_6302_(), objective);
                yield score.m_83400_() >= price;
            }
            default -> false;
        };
    }

    /**
     * Subtracts the price from the cost objective's score, so 120 - 50 leaves 70. It relies on
     * hasEnoughCost having run first and does nothing for other types or a missing objective.
     */
    private void consumeCost(ServerPlayer player, ShopItem shopItem, int price) {
        if (shopItem.cost == null || shopItem.cost.type == null) return;

        if ("SCORE".equalsIgnoreCase(shopItem.cost.type)) {
            Scoreboard scoreboard = player.m_36329_();
            Objective objective = scoreboard.m_83477_(shopItem.cost.target);
            if (objective != null) {
                Score score = scoreboard.m_83471_(player.m_6302_(), objective);
                score.m_83402_(score.m_83400_() - price);
            }
        }
    }

    /**
     * Hands out the reward by type, ignoring case: ITEM gives a stack, COMMAND runs commands, and
     * any other type or a missing type gives nothing.
     */
    private void giveReward(ServerPlayer player, ShopItem shopItem) {
        if (shopItem.reward == null || shopItem.reward.type == null) return;

        switch (shopItem.reward.type.toUpperCase()) {
            case "ITEM" -> {
                String itemIdString = shopItem.reward.item;
                // The color swap follows the display's custom_display_type, not a reward setting,
                // so a team-colored display also gets a team-colored reward.
                if ("team_color_item".equalsIgnoreCase(shopItem.display.custom_display_type)) {
                    String colorName = "white";
                    Team team = player.m_5647_();
                    if (team != null && team.m_7414_() != null) {
                        colorName = getColorNameFromTeam(team.m_7414_());
                    }
                    itemIdString = itemIdString.replace("white", colorName);
                }

                ResourceLocation itemLocation = ResourceLocation.m_135820_(itemIdString);
                Item item = ForgeRegistries.ITEMS.getValue(itemLocation);

                if (item == null || item == Items.f_41852_) {
                    item = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(shopItem.reward.item));
                }

                // If neither the colored nor the configured ID is registered, nothing is given.
                if (item == null || item == Items.f_41852_) {
                    return;
                }

                ItemStack itemStack = new ItemStack(item, shopItem.reward.count);

                // Reward NBT that fails to parse is logged, and the stack is given without it.
                if (shopItem.reward.nbt != null && !shopItem.reward.nbt.isEmpty()) {
                    try {
                        itemStack.m_41751_(TagParser.m_129359_(shopItem.reward.nbt).m_6426_());
                    } catch (CommandSyntaxException e) {
                        Plugin_style_shop.LOGGER.error("Failed to parse NBT for reward item", e);
                    }
                }

                if (!player.m_150109_().m_36054_(itemStack)) {
                    player.m_36176_(itemStack, false);
                }
            }
            case "COMMAND" -> {
                // One command source is built before the loop and shared by every command.
                CommandSourceStack commandSource = player.m_20203_().m_81325_(4).m_81324_();
                // A non-empty commands list takes precedence over the single command field. Each
                // non-empty entry has every %player% replaced by the m_6302_ value, so "give
                // %player% apple" runs with that value in place.
                if (shopItem.reward.commands != null && !shopItem.reward.commands.isEmpty()) {
                    for (String cmd : shopItem.reward.commands) {
                        if (cmd != null && !cmd.isEmpty()) {
                            String processedCmd = cmd.replace("%player%", player.m_6302_());
                            player.m_20194_().m_129892_().m_230957_(commandSource, processedCmd);
                        }
                    }
                } else if (shopItem.reward.command != null && !shopItem.reward.command.isEmpty()) {
                    String processedCmd = shopItem.reward.command.replace("%player%", player.m_6302_());
                    player.m_20194_().m_129892_().m_230957_(commandSource, processedCmd);
                } else {
                    Plugin_style_shop.LOGGER.warn("Reward type is COMMAND but no command is specified for slot {}", shopItem.slot);
                }
            }
        }
    }

    public SimpleContainer getShopInventory() { return this.shopInventory; }
    @Override public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
    @Override public boolean m_6875_(Player player) { return true; }
    public String getShopId() { return this.shopId; }

    /**
     * Returns the first entry whose slot equals the given index, or null when the definition, its
     * item list or a match is missing; the definition is fetched again on every call.
     */
    public ShopItem getShopItemAt(int slot) {
        ShopDefinition currentShopDef = ShopConfigManager.getShop(this.shopId);
        if (currentShopDef == null || currentShopDef.items == null) {
            return null;
        }

        for (ShopItem item : currentShopDef.items) {
            if (item.slot == slot) {
                return item;
            }
        }
        return null;
    }
}
