package io.github.Ixvilix.plugin_style_shop.config;

/**
 * JSONファイルのデータを直接格納するためのデータクラス群です。
 * これらのクラスはGsonライブラリを使用して、ショップのJSONファイルの構造と一致させています。
 * フィールドのpublicアクセスは、Gsonが直接フィールドにアクセスするためです。
 */
public class ShopItem {
    // ショップGUI内のスロット番号（0から）
    public int slot;
    // アイテムの表示設定を格納します
    public DisplayData display;
    // アイテムの購入コスト設定を格納します
    public CostData cost;
    // アイテムの報酬設定を格納します
    public RewardData reward;
}
