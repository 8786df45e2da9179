package io.github.Ixvilix.plugin_style_shop.config;

/**
 * JSONファイルのデータを直接格納するためのデータクラス群です。
 * これらのクラスはGsonライブラリを使用して、ショップのJSONファイルの構造と一致させています。
 * フィールドのpublicアクセスは、Gsonが直接フィールドにアクセスするためです。
 */
public class ScalingData {
    // スケーリングの計算モード（例: "EXPONENTIAL"）
    public String mode;
    // 計算に使用する係数（例: 1.2）
    public double factor;
    // カウントの範囲（例: "TEAM", "PLAYER", "GLOBAL"）
    public String scope;
    // 価格が変動する範囲の最小値と最大値
    public ClampData clamp;
}
