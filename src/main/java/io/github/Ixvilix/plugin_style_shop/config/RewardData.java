package io.github.Ixvilix.plugin_style_shop.config;

import java.util.List;

/**
 * JSONファイルのデータを直接格納するためのデータクラス群です。
 * これらのクラスはGsonライブラリを使用して、ショップのJSONファイルの構造と一致させています。
 * フィールドのpublicアクセスは、Gsonが直接フィールドにアクセスするためです。
 */
public class RewardData {
    // 報酬の種類を指定します（例: "ITEM", "COMMAND"）
    public String type;
    /**
     * This is the registry name of the item given by an ITEM reward. count is a primitive, so it
     * is 0 when omitted.
     */
    public String item;
    // アイテムの数量
    public int count;
    // アイテムに付与するNBT
    public String nbt;
    // 単一のコマンド実行
    public String command;
    // 報酬の種類が "COMMAND" の場合にのみ使用される、複数コマンドのリスト
    public List<String> commands; 
}
