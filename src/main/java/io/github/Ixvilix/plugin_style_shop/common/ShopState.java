/*
 * Keeps purchase counters as world save data in three tables, all keyed by item key: per team
 * name, per player UUID string, and server-wide. get attaches one instance to the overworld's data
 * storage under DATA_NAME, building it with load when saved data exists and with the constructor
 * when it does not. The save method writes the same three-section layout that load reads back.
 * getCount and incrementCount choose a table by scope string, and incrementCount flags the data as
 * changed so the next world save writes it.
 */
package io.github.Ixvilix.plugin_style_shop.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * ゲームの状態を保存するためのクラスです。
 * 主にショップでの購入回数を記録し、Minecraftのワールドデータとして永続化します。
 * このクラスは、ワールドに保存されるSavedDataを継承しています。
 */
public class ShopState extends SavedData {

    // Minecraftのワールド内でデータを識別するための固有のID
    private static final String DATA_NAME = "pluginstyleshop_state";

    // チームごとの購入回数を記録するマップ
    // 形式: <チーム名, <アイテムキー, 購入回数>>
    private final Map<String, Map<String, Integer>> teamCounters = new HashMap<>();

    // プレイヤーごとの購入回数を記録するマップ
    // 形式: <プレイヤーUUID, <アイテムキー, 購入回数>>
    private final Map<String, Map<String, Integer>> playerCounters = new HashMap<>();

    // サーバー全体の合計購入回数を記録するマップ
    // 形式: <アイテムキー, 購入回数>
    private final Map<String, Integer> globalCounters = new HashMap<>();

    /**
     * 以前保存したデータをワールドデータから読み込みます。
     * Minecraftのデータ保存の仕組みで、保存済みのデータがある場合に自動で呼び出されます。
     * 
     * @param nbt ワールドから読み込まれたNBTデータ
     * @return 読み込んだデータをもとにした新しいShopStateオブジェクト
     */
    public static ShopState load(CompoundTag nbt) {
        // The state starts empty and each section below fills only the keys found in the tag.
        ShopState state = new ShopState();
        
        // Teamデータを読み込み
        CompoundTag teamRoot = nbt.m_128469_("team");
        teamRoot.m_128431_().forEach(teamName -> {
            CompoundTag itemData = teamRoot.m_128469_(teamName);
            Map<String, Integer> counterMap = new HashMap<>();
            // Team and player data are two levels deep, for example a team "red" that bought
            // "sword" twice is stored as team: {red: {sword: 2}}.
            itemData.m_128431_().forEach(itemKey -> counterMap.put(itemKey, itemData.m_128451_(itemKey)));
            state.teamCounters.put(teamName, counterMap);
        });

        // Playerデータを読み込み
        CompoundTag playerRoot = nbt.m_128469_("player");
        playerRoot.m_128431_().forEach(playerUUID -> {
            CompoundTag itemData = playerRoot.m_128469_(playerUUID);
            Map<String, Integer> counterMap = new HashMap<>();
            itemData.m_128431_().forEach(itemKey -> counterMap.put(itemKey, itemData.m_128451_(itemKey)));
            state.playerCounters.put(playerUUID, counterMap);
        });
        
        // Globalデータを読み込み
        CompoundTag globalRoot = nbt.m_128469_("global");
        // Global data is one level flatter, with item keys directly under "global".
        globalRoot.m_128431_().forEach(itemKey -> state.globalCounters.put(itemKey, globalRoot.m_128451_(itemKey)));

        return state;
    }

    /**
     * このクラスの状態をNBTデータに変換し、ワールドに保存します。
     * Minecraftのデータ保存の仕組みで、ワールドが保存されるたびに自動的に呼び出されます。
     * 
     * @param nbt 保存先のNBTデータ
     * @return 保存したデータを含むNBTデータ
     */
    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        // teamCountersをNBTに変換
        CompoundTag teamRoot = new CompoundTag();
        // This must produce exactly the shape load reads ("team", "player", "global" with nested
        // compounds); renaming a key on only one side makes saved counts read back as empty.
        teamCounters.forEach((teamName, counterMap) -> {
            CompoundTag itemData = new CompoundTag();
            counterMap.forEach(itemData::m_128405_);
            teamRoot.m_128365_(teamName, itemData);
        });
        nbt.m_128365_("team", teamRoot);
        
        // playerCountersをNBTに変換
        CompoundTag playerRoot = new CompoundTag();
        playerCounters.forEach((playerUUID, counterMap) -> {
            CompoundTag itemData = new CompoundTag();
            counterMap.forEach(itemData::m_128405_);
            playerRoot.m_128365_(playerUUID, itemData);
        });
        nbt.m_128365_("player", playerRoot);

        // globalCountersをNBTに変換
        CompoundTag globalRoot = new CompoundTag();
        globalCounters.forEach(globalRoot::m_128405_);
        nbt.m_128365_("global", globalRoot);

        return nbt;
    }

    /**
     * ワールドのデータストレージからこのクラスのインスタンスを取得します。
     * ショップの購入回数などのゲーム状態を読み書きするために使用します。
     * 
     * @param server 現在のMinecraftサーバーインスタンス
     * @return このMod用のShopState
     */
    public static ShopState get(MinecraftServer server) {
        // The data always lives in the overworld, so counters are shared no matter which dimension
        // a player buys from.
        ServerLevel overworld = server.m_129783_(); // データはオーバーワールドに保存されます
        DimensionDataStorage storage = overworld.m_8895_();
        
        // 指定されたIDのデータが存在すれば読み込み、なければ新しく作成します。
        return storage.m_164861_(ShopState::load, ShopState::new, DATA_NAME);
    }

    // --- カウンター管理メソッド ---

    /**
     * 指定されたスコープとキーに応じて、特定のアイテムの購入回数を取得します。
     * 
     * @param scope カウントの範囲（"TEAM", "PLAYER", "GLOBAL"）
     * @param key スコープに対応する識別子（チーム名、プレイヤーUUID、または null）
     * @param itemKey カウント対象のアイテムのキー
     * @return 購入回数を返します。カウンターが見つからない場合は0を返します。
     */
    public int getCount(String scope, String key, String itemKey) {
        // Scope is upper-cased, so "team" and "TEAM" match, and a null scope throws
        // NullPointerException. An unknown scope, team, player or item yields 0, and the Map.of()
        // fallback reads without creating entries.
        return switch (scope.toUpperCase()) {
            case "TEAM" -> teamCounters.getOrDefault(key, Map.of()).getOrDefault(itemKey, 0);
            case "PLAYER" -> playerCounters.getOrDefault(key, Map.of()).getOrDefault(itemKey, 0);
            // GLOBAL ignores key, so callers may pass null for it.
            case "GLOBAL" -> globalCounters.getOrDefault(itemKey, 0);
            default -> 0;
        };
    }

    /**
     * 指定されたスコープとキーに応じて、特定のアイテムの購入回数をインクリメント（+1）します。
     * 
     * @param scope カウントの範囲（"TEAM", "PLAYER", "GLOBAL"）
     * @param key スコープに対応する識別子（チーム名、プレイヤーUUID、または null）
     * @param itemKey カウント対象のアイテムのキー
     */
    public void incrementCount(String scope, String key, String itemKey) {
        // Each case is a read-then-write of +1, for example 0 becomes 1 on the first purchase. An
        // unrecognised scope changes no table, but the call after the switch still runs.
        switch (scope.toUpperCase()) {
            case "TEAM" -> {
                // The inner map is created on the first purchase by that team, unlike getCount,
                // which never adds entries.
                Map<String, Integer> map = teamCounters.computeIfAbsent(key, k -> new HashMap<>());
                map.put(itemKey, map.getOrDefault(itemKey, 0) + 1);
            }
            case "PLAYER" -> {
                Map<String, Integer> map = playerCounters.computeIfAbsent(key, k -> new HashMap<>());
                map.put(itemKey, map.getOrDefault(itemKey, 0) + 1);
            }
            case "GLOBAL" -> globalCounters.put(itemKey, globalCounters.getOrDefault(itemKey, 0) + 1);
        }
        // データが変更されたことをMinecraftに通知し、データの保存を促します。
        m_77762_();
    }
}
