/*
 * Fetches the picture channel's index data for a resource type and a category. It parses three
 * arrays from the reply into static lists: promoted resources, hot resources and categories.
 * connect posts resType and categoryId as decimal strings, and getJsonData fills the lists that
 * callers read after a true result. Any exception from the request or the parse is printed and
 * turned into false.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.CategoryEntity;
import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.ResourceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictrueChannelConnect {
    /**
     * Promoted resources, each built from an entry's nested resource object plus the entry's own
     * type and id.
     */
    public static List<ResourceEntity> popularizes;
    public static List<ResourceEntity> hotResource;
    public static List<CategoryEntity> categories;

    /**
     * Returns true only when the request succeeds and all three arrays parse. If the request
     * throws, the lists keep their previous contents.
     */
    public static boolean connect(int type, int categoryId) {
        boolean result = false;
        try {
            HttpConnect connect = new HttpConnect(
                    HttpUrls.PICTRUE_CHANNEL,
                    HttpUrls.POST);
            connect.addParams("resType", type + "");
            connect.addParams("categoryId", categoryId + "");
            String json = connect.excute();
            // Appending "" makes a null reply log as the text "null".
            Log.d("index of  ring and image==", json + "");

            getJsonData(json);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void getJsonData(String info) throws JSONException {
        // All three lists are reset before parsing starts, so a reply that fails midway leaves
        // earlier lists partly or fully filled and later ones empty.
        popularizes = new ArrayList<ResourceEntity>();
        hotResource = new ArrayList<ResourceEntity>();
        categories = new ArrayList<CategoryEntity>();
        JSONObject jsonContent = new JSONObject(info);

        JSONArray array = jsonContent.getJSONArray("popularizeResList");
        JSONArray array2 = jsonContent.getJSONArray("hotResList");
        // All three keys are required: getJSONArray throws if any one is missing, which fails the
        // call before any entry is read.
        JSONArray array3 = jsonContent.getJSONArray("categoryList");

        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) != null) {
                ResourceEntity bean = new ResourceEntity();
                JSONObject jsonObject = (JSONObject) array.get(i);

                // Every promoted entry must contain a "resource" object, or getJSONObject throws.
                // Each field is taken from that nested object only when it is present and not JSON
                // null.
                if (!jsonObject.getJSONObject("resource").isNull("id") && jsonObject.getJSONObject("resource").getString("id") != null)
                    bean.setId(jsonObject.getJSONObject("resource").getInt("id"));
                if (!jsonObject.getJSONObject("resource").isNull("name") && jsonObject.getJSONObject("resource").getString("name") != null)
                    bean.setName(jsonObject.getJSONObject("resource").getString("name"));
                if (!jsonObject.getJSONObject("resource").isNull("path") && jsonObject.getJSONObject("resource").getString("path") != null)
                    bean.setPath(jsonObject.getJSONObject("resource").getString("path"));
                if (!jsonObject.getJSONObject("resource").isNull("bigPath") && jsonObject.getJSONObject("resource").getString("bigPath") != null)
                    bean.setBigPath(jsonObject.getJSONObject("resource").getString("bigPath"));
                if (!jsonObject.getJSONObject("resource").isNull("slPath") && jsonObject.getJSONObject("resource").getString("slPath") != null)
                    bean.setSlPath(jsonObject.getJSONObject("resource").getString("slPath"));
                if (!jsonObject.getJSONObject("resource").isNull("gameslPath") && jsonObject.getJSONObject("resource").getString("gameslPath") != null)
                    bean.setGameslPath(jsonObject.getJSONObject("resource").getString("gameslPath"));
                if (!jsonObject.getJSONObject("resource").isNull("gameslPath2") && jsonObject.getJSONObject("resource").getString("gameslPath2") != null)
                    bean.setGameslPath2(jsonObject.getJSONObject("resource").getString("gameslPath2"));
                if (!jsonObject.isNull("type") && jsonObject.getString("type") != null)
                    bean.setType(jsonObject.getInt("type"));
                // The entry's own id is the promotion record's id. It is stored apart from the
                // resource id set above.
                if (!jsonObject.isNull("id") && jsonObject.getString("id") != null)
                    bean.setResourcePopularizeId(jsonObject.getInt("id"));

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
                if (!jsonObject.isNull("score") && jsonObject.getString("score") != null)
                    bean.setHjInteger(jsonObject.getInt("score"));
                // slPath fills both the slPath and the cover URL, so for hot resources the cover
                // URL always equals slPath.
                if (!jsonObject.isNull("slPath") && jsonObject.getString("slPath") != null) {
                    bean.setSlPath(jsonObject.getString("slPath"));
                    bean.setCoverUrl(jsonObject.getString("slPath"));
                }
                // JSON keys are case-sensitive, so the reply must spell this "downLoadNum" with a
                // capital L.
                if (!jsonObject.isNull("downLoadNum") && jsonObject.getString("downLoadNum") != null)
                    bean.setDownloadNum(jsonObject.getInt("downLoadNum"));
                if (!jsonObject.isNull("clickNum") && jsonObject.getString("clickNum") != null)
                    bean.setClickNum(jsonObject.getInt("clickNum"));
                if (!jsonObject.isNull("gameslPath") && jsonObject.getString("gameslPath") != null)
                    bean.setGameslPath(jsonObject.getString("gameslPath"));
                hotResource.add(bean);
            }
        }

        for (int i = 0; i < array3.length(); i++) {
            if (array3.get(i) != null) {
                CategoryEntity bean = new CategoryEntity();
                JSONObject jsonObject = (JSONObject) array3.get(i);
                // Categories skip the isNull guard used above, so a missing id or name throws
                // JSONException and fails the call. An id of zero or less is not stored. For
                // example, {"id":0,"name":"All"} yields a category with only its name set.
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
