package easeui.domain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods/order card of a chat message. It travels in the message's "msgtype" attribute as
 * {"order": {...}} or {"track": {...}} with the keys title, order_title, price, desc, img_url and
 * item_url.
 */
public class OrderMessageEntity {

    private String title;
    @SerializedName("order_title")
    private String orderTitle;
    private String price;
    private String desc;
    @SerializedName("img_url")
    private String imgUrl;
    @SerializedName("item_url")
    private String itemUrl;

    /**
     * The card of a "msgtype" object: its "order" entry, else its "track" entry; null when it has
     * neither or cannot be read.
     */
    public static OrderMessageEntity getEntityFromJSONObject(JSONObject msgType) {
        if (msgType == null) {
            return null;
        }
        try {
            TrackBean bean = new Gson().fromJson(msgType.toString(), TrackBean.class);
            if (bean == null) {
                return null;
            }
            return bean.order != null ? bean.order : bean.track;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The "msgtype" object carrying this card under the key type ("order" or "track"); null when
     * it cannot be built.
     */
    public JSONObject getJSONObject(String type) {
        if (type == null) {
            return null;
        }
        try {
            JSONObject msgType = new JSONObject();
            msgType.put(type, new JSONObject(new Gson().toJson(this)));
            return msgType;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemUrl() {
        return itemUrl;
    }
}
