/*
 * Requests the magazine list for a channel type and parses the reply's "magazineList" array into
 * CartoonEntity objects kept in a static list. connect returns true only when both the request and
 * the parse complete; any exception is printed and yields false.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.CartoonEntity;
import com.velmeRen.entity.HttpUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：首页的杂志类型，请传参数type；<br>
 * 结果存入 magazineList
 * 
 */
public class MagazineIndexConnect {
    public static List<CartoonEntity> magazineList;

    public static boolean connect(int type) {
        boolean result = false;
        try {
            HttpConnect connect = new HttpConnect(HttpUrls.MAGAZINE_CHANNEL,
                    HttpUrls.POST);
            // The type is sent as its decimal string, e.g. 2 becomes "2".
            connect.addParams("type", type + "");
            String json = connect.excute();
            Log.d(" magezine channel", json);

            getJsonData(json);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void getJsonData(String info) throws JSONException {
        // The list is replaced before parsing starts. A malformed reply therefore leaves it empty
        // or partly filled, while a request that throws leaves the previous list untouched.
        magazineList = new ArrayList<CartoonEntity>();
        JSONObject jsonContent = new JSONObject(info);

        JSONArray array = jsonContent.getJSONArray("magazineList");

        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) != null) {
                CartoonEntity bean = new CartoonEntity();
                JSONObject jsonObject = (JSONObject) array.get(i);

                if (!jsonObject.isNull("type")
                        && jsonObject.getString("type") != null)
                    bean.setType(jsonObject.getInt("type"));
                if (!jsonObject.isNull("id")
                        && jsonObject.getString("id") != null)
                    bean.setId(jsonObject.getInt("id"));
                if (!jsonObject.isNull("name")
                        && jsonObject.getString("name") != null)
                    bean.setName(jsonObject.getString("name"));
                // The reply's listPath is stored as the cover URL. Like every field here, it is
                // copied only when the key is present and not JSON null.
                if (!jsonObject.isNull("listPath")
                        && jsonObject.getString("listPath") != null)
                    bean.setCoverUrl(jsonObject
                            .getString("listPath"));
                if (!jsonObject.isNull("bigPath")
                        && jsonObject.getString("bigPath") != null)
                    bean.setBigPath(jsonObject.getString("bigPath"));
                magazineList.add(bean);
            }
        }
    }
}
