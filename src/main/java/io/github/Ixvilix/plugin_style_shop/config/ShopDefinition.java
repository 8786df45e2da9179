/*
 * Root object of one shop JSON file: its title, GUI size and the item entries placed in slots.
 */
package io.github.Ixvilix.plugin_style_shop.config;

import java.util.List;

/**
 * JSONファイルのデータを直接格納するためのデータクラス群です。
 * これらのクラスはGsonライブラリを使用して、ショップのJSONファイルの構造と一致させています。
 * フィールドのpublicアクセスは、Gsonが直接フィールドにアクセスするためです。
 */
public class ShopDefinition {
    // ショップのタイトルを格納します
    public String title;
    // ショップのGUIサイズを格納します（例: 9, 18, 27, 36）
    public int size;
    public List<ShopItem> items;
}
