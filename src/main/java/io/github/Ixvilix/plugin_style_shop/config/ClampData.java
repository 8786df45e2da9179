/*
 * Optional lower and upper price bounds; Gson leaves either Integer null when it is absent from
 * the JSON.
 */
package io.github.Ixvilix.plugin_style_shop.config;

/**
 * JSONファイルのデータを直接格納するためのデータクラス群です。
 * これらのクラスはGsonライブラリを使用して、ショップのJSONファイルの構造と一致させています。
 * フィールドのpublicアクセスは、Gsonが直接フィールドにアクセスするためです。
 */
public class ClampData {
    // 価格の最小値と最大値を指定します
    public Integer min;
    public Integer max;
}
