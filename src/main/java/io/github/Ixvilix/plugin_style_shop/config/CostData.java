package io.github.Ixvilix.plugin_style_shop.config;

/**
 * JSONファイルのデータを直接格納するためのデータクラス群です。
 * これらのクラスはGsonライブラリを使用して、ショップのJSONファイルの構造と一致させています。
 * フィールドのpublicアクセスは、Gsonが直接フィールドにアクセスするためです。
 */
public class CostData {
    // 支払い方法の種類を指定します（例: "SCORE"）
    public String type;
    // スコアボードの目標を指定します（例: "money"）
    public String target;
    // 固定の支払い金額
    public Integer amount;
    // スケーリング計算のベースとなる金額
    public Integer base_amount;
    // 価格スケーリングの設定
    public ScalingData scaling;
}
