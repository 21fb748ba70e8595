/*
 * Posts a content type to the popularize endpoint and parses the reply into three static lists:
 * promoted cartoons, hot cartoons and categories. popularizeConnect sends the request and hands
 * the reply to getJsonData. Callers read the lists after a true result; any thrown exception is
 * printed and gives false.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.CartoonEntity;
import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 杂志、动漫、视频首页的推荐数据
 *
 */
public class PopularizeConnect {
    /**
     * Promoted entries, each built from the entry's nested cartoon object plus the entry's own
     * type.
     */
    public static List<CartoonEntity> popularizes;
    public static List<ResourceEntity> hotCartoons;
    public static List<CategoryEntity> categories;

    public static boolean popularizeConnect(int type) {
        boolean result = false;
        try {
            HttpConnect connect = new HttpConnect(
                    HttpUrls.GET_POPULARIZE_CARTOONS,
                    HttpUrls.POST);
            // The type is the only request parameter and is sent as a decimal string.
            connect.addParams("type", type + "");
            String json = connect.excute();
            Log.d("popularize comic video or magezine channel", json);
            getJsonData(json);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void getJsonData(String info) throws JSONException {
        // The lists are reset before the reply is parsed, so a failure partway leaves them partly
        // filled. A request that throws leaves the previous lists in place.
        popularizes = new ArrayList<CartoonEntity>();
        hotCartoons = new ArrayList<ResourceEntity>();
        categories = new ArrayList<CategoryEntity>();
        JSONObject jsonContent = new JSONObject(info);

        JSONArray array = jsonContent.getJSONArray("popularizes");
        JSONArray array2 = jsonContent.getJSONArray("hotCartoons");
        // getJSONArray throws when any of the three keys is missing, so the reply must contain all
        // three.
        JSONArray array3 = jsonContent.getJSONArray("categories");

        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) != null) {
                CartoonEntity bean = new CartoonEntity();
                JSONObject jsonObject = (JSONObject) array.get(i);

                // Each promoted entry needs a "cartoon" object, or getJSONObject throws. Its
                // listPath becomes the cover URL and its bigPath the big picture path.
                if (!jsonObject.getJSONObject("cartoon").isNull("id")
                        && jsonObject.getJSONObject("cartoon").getString("id") != null)
                    bean.setId(jsonObject.getJSONObject("cartoon").getInt("id"));
                if (!jsonObject.getJSONObject("cartoon").isNull("name")
                        && jsonObject.getJSONObject("cartoon").getString("name") != null)
                    bean.setName(jsonObject.getJSONObject("cartoon").getString("name"));
                if (!jsonObject.getJSONObject("cartoon").isNull("listPath")
                        && jsonObject.getJSONObject("cartoon").getString("listPath") != null)
                    bean.setCoverUrl(jsonObject.getJSONObject("cartoon").getString("listPath"));
                if (!jsonObject.getJSONObject("cartoon").isNull("bigPath")
                        && jsonObject.getJSONObject("cartoon").getString("bigPath") != null)
                    bean.setBigPath(jsonObject.getJSONObject("cartoon").getString("bigPath"));
                // The type is read from the outer entry, not from the nested cartoon object.
                if (!jsonObject.isNull("type")
                        && jsonObject.getString("type") != null)
                    bean.setType(jsonObject.getInt("type"));

                popularizes.add(bean);
            }
        }

        for (int i = 0; i < array2.length(); i++) {
            if (array2.get(i) != null) {
                ResourceEntity bean = new ResourceEntity();
                JSONObject jsonObject = (JSONObject) array2.get(i);
                if (!jsonObject.isNull("id") && jsonObject.getString("id") != null)
                    bean.setId(jsonObject.getInt("id"));
                if (!jsonObject.isNull("name") && jsonObject.getString("name") != null)
                    bean.setName(jsonObject.getString("name"));
                if (!jsonObject.isNull("introduction") && jsonObject.getString("introduction") != null)
                    bean.setIntroduction(jsonObject.getString("introduction"));
                // partTotalNum is stored as text through getString, while score is read with
                // getInt, so a non-numeric score throws and fails the call.
                if (!jsonObject.isNull("partTotalNum") && jsonObject.getString("partTotalNum") != null)
                    bean.setParts(jsonObject.getString("partTotalNum"));
                if (!jsonObject.isNull("score") && jsonObject.getString("score") != null)
                    bean.setHjInteger(jsonObject.getInt("score"));
                if (!jsonObject.isNull("listPath") && jsonObject.getString("listPath") != null)
                    bean.setCoverUrl(jsonObject.getString("listPath"));
                hotCartoons.add(bean);
            }
        }

        for (int i = 0; i < array3.length(); i++) {
            if (array3.get(i) != null) {
                CategoryEntity bean = new CategoryEntity();
                JSONObject jsonObject = (JSONObject) array3.get(i);
                // Unlike the loops above, there is no isNull guard here, so a missing id or name
                // throws. An id of zero or below is left unset on the bean.
                if (jsonObject.getString("id") != null
                        && jsonObject.getInt("id") > 0)
                    bean.setId(jsonObject.getInt("id"));
                if (jsonObject.getString("name") != null)
                    bean.setName(jsonObject.getString("name"));
                categories.add(bean);
            }
        }
    }
}
