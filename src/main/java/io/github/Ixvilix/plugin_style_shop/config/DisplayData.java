package io.github.Ixvilix.plugin_style_shop.config;

import java.util.List;

/**
 * JSONファイルのデータを直接格納するためのデータクラス群です。
 * これらのクラスはGsonライブラリを使用して、ショップのJSONファイルの構造と一致させています。
 * フィールドのpublicアクセスは、Gsonが直接フィールドにアクセスするためです。
 */
public class DisplayData {
    // Minecraftのアイテムレジストリ名 (例: "minecraft:apple")
    public String item;
    // ショップ画面で表示するアイテムの名前
    public String name;
    // ショップ画面で表示するアイテムの説明文
    public List<String> lore;
    // アイテムに付与するNBTタグ (例: エンチャントなど)
    public String nbt;
    // 表示タイプ（例: "player_money"で所持金を表示）
    public String custom_display_type;
}
