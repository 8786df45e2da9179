/*
 * Holds the loaded shop definitions in static shared state. init creates config/<mod>/shops,
 * writes default.json only if it is missing, records the folder and loads every shop. loadShops
 * empties the map and parses each .json file under that folder into a ShopDefinition, keyed by the
 * file name without ".json". getShop reads from the same map. init must run before loadShops,
 * because shopsDirectory is set only there. Each reload replaces the map's contents, so later
 * getShop calls see the new definitions.
 */
package io.github.Ixvilix.plugin_style_shop.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.Ixvilix.plugin_style_shop.Plugin_style_shop;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * ショップの設定ファイル（JSON形式）を管理するクラスです。
 * ファイルの読み込み、デフォルト設定の作成、そしてショップのJSONファイルの構造を定義する
 * Javaクラスへの変換（デシリアライズ）を担当します。
 */
public class ShopConfigManager {

    // JSONファイルを処理するためのGsonオブジェクトを作成します。
    private static final Gson GSON = new GsonBuilder().create();
    
    // 読み込まれたすべてのショップの定義を保持するマップ
    // ショップIDをキーとするので、複数のショップファイルに対応できます。
    private static final Map<String, ShopDefinition> SHOP_DEFINITIONS = new HashMap<>();
    
    // ショップのJSONファイルを保存するディレクトリのパス
    private static Path shopsDirectory;

    // もし「shops」フォルダにファイルがなかった場合に自動で作成される
    // デフォルトのショップ設定データ
    private static final String DEFAULT_SHOP_JSON = """
        {
          "title": "メインショップ",
          "size": 27,
          "items": [
            {
              "slot": 10,
              "display": {
                "item": "minecraft:apple",
                "name": "§c普通のリンゴ",
                "lore": ["§7100G です。", "§eNBT指定なし"]
              },
              "cost": {
                "type": "SCORE",
                "target": "money",
                "amount": 100
              },
              "reward": {
                "type": "ITEM",
                "item": "minecraft:apple",
                "count": 1
              }
            },
            {
              "slot": 13,
              "display": {
                "item": "minecraft:diamond_sword",
                "name": "§bチーム対抗・高騰ソード",
                "lore": [
                  "§7チームが買うほど高くなります。",
                  "§e現在価格: %price% G"
                ],
                "nbt": "{Enchantments:[{id:'minecraft:sharpness',lvl:5s}]}"
              },
              "cost": {
                "type": "SCORE",
                "target": "money",
                "base_amount": 1000,
                "scaling": {
                  "mode": "EXPONENTIAL",
                  "factor": 1.2,
                  "scope": "TEAM",
                  "clamp": {
                    "min": 1000,
                    "max": 50000
                  }
                }
              },
              "reward": {
                "type": "ITEM",
                "item": "minecraft:diamond_sword",
                "count": 1,
                "nbt": "{Enchantments:[{id:'minecraft:sharpness',lvl:5s}]}"
              }
            },
            {
              "slot": 25,
              "display": {
                "item": "minecraft:golden_apple",
                "name": "§e体力全回復サービス",
                "lore": ["§7体力と満腹度を全回復します。"]
              },
              "cost": {
                "type": "SCORE",
                "target": "money",
                "amount": 500
              },
              "reward": {
                "type": "COMMAND",
                "commands": [
                  "effect give %player% minecraft:instant_health 1 252 true",
                  "playsound minecraft:block.beacon.activate master %player% ~ ~ ~ 1 2"
                ]
              }
            },
            {
              "slot": 26,
              "display": {
                "item": "minecraft:player_head",
                "name": "§a所持金",
                "lore": [
                  "§7現在の所持金: %money% G"
                ],
                "custom_display_type": "player_money"
              },
              "cost": {
                "type": "NONE"
              },
              "reward": {
                "type": "NONE"
              }
            }
          ]
        }
        """;

    

    /**
     * Modの起動時に呼び出され、必要なファイルとフォルダーのセットアップを行います。
     * 例: /config/plugin_style_shop/shops/default.json が存在しない場合にデフォルトの設定を作成します。
     * 
     * @param configPath ショップ関連の設定ファイルを保存するフォルダのパス
     */
    public static void init(Path configPath) {
        try {
            // 設定ファイルがあるフォルダーを作成します（すでに存在すれば何もしません）。
            // If this call fails, shopsDirectory stays null, and every later loadShops call logs
            // an error and returns without loading anything.
            Files.createDirectories(configPath);

            // ショップのJSONファイルを保存するディレクトリパスを定義します。
            shopsDirectory = configPath.resolve("shops");

            // 「shops」フォルダーを作成します（すでに存在すれば何もしません）。
            Files.createDirectories(shopsDirectory);
            
            // 例えば "default.json" というファイル名で設定ファイルのパスを作成します。
            Path defaultShopFile = shopsDirectory.resolve("default.json");

            // 設定ファイルがまだ存在しない場合のみ、デフォルトの設定をファイルに書き込みます。
            // これにより、初回起動時やJSONファイルを削除した場合に、ファイルが自動で復元されます。
            if (!Files.exists(defaultShopFile)) {
                // The default is written as UTF-8 so the Japanese text and § colour codes survive.
                // Because the write happens only when the file is absent, a user's edits are kept.
                Files.writeString(defaultShopFile, DEFAULT_SHOP_JSON, StandardCharsets.UTF_8);
                Plugin_style_shop.LOGGER.info("Created default shop config: {}", defaultShopFile);
            }
            
            // 全てのショップ設定ファイルを読み込みます。
            loadShops();

        } catch (IOException e) {
            // ファイルやフォルダーの操作中にエラーが発生した場合、ログにエラーを出力します。
            Plugin_style_shop.LOGGER.error("Failed to initialize shop configs", e);
        }
    }

    /**
     * 指定されたディレクトリ内にあるすべての.jsonファイルを読み込み、ショップの定義を内部の「Map」に格納します。
     * Opがコマンド経由でこのメソッドを呼び出すことで、サーバーを再起動せずに設定を反映できます。
     * 
     */
    public static void loadShops() {
        // This guard covers a call made before init has set the folder.
        if (shopsDirectory == null) {
            Plugin_style_shop.LOGGER.error("Shops directory not initialized. Cannot load shops.");
            return;
        }

        // まず、既存の定義をクリアします。
        SHOP_DEFINITIONS.clear();

        // 「shops」フォルダー内のすべてのファイルを再帰的に探索します。
        try (Stream<Path> files = Files.walk(shopsDirectory)) {
            // 見つかったファイルのうち、".json"で終わるものだけをフィルタリングします。
            files.filter(p -> p.toString().endsWith(".json"))
                    .forEach(path -> {
                        // ファイル名から".json"を取り除いたものをショップのIDとして使用します。
                        // 例: "default.json" -> "default"
                        String shopId = path.getFileName().toString().replace(".json", "");
                        // Each file has its own try, so one bad file is logged and skipped while
                        // the rest still load. The map was cleared first, so a shop whose file now
                        // fails vanishes and getShop returns null for it until the file is fixed.
                        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                            // ファイル（JSON）をJavaクラス「ShopDefinition」に変換し、Mapに格納します。
                            ShopDefinition definition = GSON.fromJson(reader, ShopDefinition.class);
                            // Files.walk is recursive, so files with the same name in different
                            // subfolders get the same id and whichever is visited later overwrites
                            // the other. replace strips every ".json", so "a.json.json" becomes
                            // "a". Gson returns null for an empty file, which is stored as a null
                            // definition.
                            SHOP_DEFINITIONS.put(shopId, definition);
                            Plugin_style_shop.LOGGER.info("Loaded shop '{}' from {}", shopId, path);
                        } catch (Exception e) {
                            // ファイルの読み込み中にエラーが発生した場合（例: JSONの形式が間違っているなど）
                            Plugin_style_shop.LOGGER.error("Failed to load shop: " + path, e);
                        }
                    });
        } catch (IOException e) {
            // ディレクトリの探索中にエラーが発生した場合、ログにエラーを出力します。
            Plugin_style_shop.LOGGER.error("Failed to walk shops directory: " + shopsDirectory, e);
        }
    }

    /**
     * 指定されたショップIDに対応するショップの定義を返します。
     * 
     * @param shopId 取得したいショップのID
     * @return ショップの定義、または見つからない場合はnull
     */
    public static ShopDefinition getShop(String shopId) {
        // Returns null both for an unknown id and for a file that failed to load.
        return SHOP_DEFINITIONS.get(shopId);
    }
}
