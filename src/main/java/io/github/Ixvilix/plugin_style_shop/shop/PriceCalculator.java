/*
 * Computes an item's integer price from its cost settings, either as a fixed amount or scaled by
 * how many times the item has been counted in a scope. Unscaled items return amount, then
 * base_amount, then 0. Scaled items read a count from ShopState keyed by scope name, scope id and
 * item id, apply the chosen curve, then clamp and round.
 */
package io.github.Ixvilix.plugin_style_shop.shop;

import io.github.Ixvilix.plugin_style_shop.common.ShopState;
import io.github.Ixvilix.plugin_style_shop.config.CostData;
import io.github.Ixvilix.plugin_style_shop.config.ShopItem;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Team;

public class PriceCalculator {
    public static int calculate(ShopItem shopItem, String shopItemId, ServerPlayer player) {
        CostData cost = shopItem.cost;
        // An item with no cost section is free.
        if (cost == null) return 0;
        // If any scaling field is missing, scaling is off and amount takes precedence over
        // base_amount.
        if (cost.scaling == null || cost.scaling.mode == null || cost.scaling.scope == null) {
            return cost.amount != null ? cost.amount : (cost.base_amount != null ? cost.base_amount : 0);
        }

        ShopState state = ShopState.get(player.m_20194_());
        // The uppercased scope is also the getCount key, so "player" and "PLAYER" share one count.
        String scope = cost.scaling.scope.toUpperCase();
        String scopeId;
        switch (scope) {
            case "PLAYER":
                scopeId = player.m_20148_().toString();
                break;
            case "TEAM": {
                Team team = player.m_5647_();
                // Players without a team all share the "no_team" count.
                scopeId = team != null ? team.m_5758_() : "no_team";
                break;
            }
            case "GLOBAL":
                scopeId = "global";
                break;
            default:
                // An unknown scope ignores amount and charges base_amount unscaled.
                return cost.base_amount != null ? cost.base_amount : 0;
        }

        int count = state.getCount(scope, scopeId, shopItemId);
        double basePrice = cost.base_amount != null ? cost.base_amount : 0.0;
        double factor = cost.scaling.factor;

        double result;
        // With base 100, factor 2, count 3: LINEAR 106, EXPONENTIAL 800, POWER 109.
        switch (cost.scaling.mode.toUpperCase()) {
            case "LINEAR":
                result = basePrice + factor * count;
                break;
            case "EXPONENTIAL":
                result = basePrice * Math.pow(factor, count);
                break;
            case "POWER":
                result = basePrice + Math.pow(count, factor);
                break;
            default:
                return cost.base_amount != null ? cost.base_amount : 0;
        }

        // Min is applied before max, so if min exceeds max the result is max.
        if (cost.scaling.clamp != null) {
            if (cost.scaling.clamp.min != null) result = Math.max(cost.scaling.clamp.min, result);
            if (cost.scaling.clamp.max != null) result = Math.min(cost.scaling.clamp.max, result);
        }

        // Math.round yields a long, so a huge exponential result such as 1e12 is capped at
        // 2147483647 instead of wrapping.
        return (int) Math.min(Math.round(result), Integer.MAX_VALUE);
    }
}
