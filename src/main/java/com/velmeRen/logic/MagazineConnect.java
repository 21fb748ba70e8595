/*
 * Fetches one page of magazine pages from the server and parses the JSON reply into MagazinePage
 * objects. connect sends the request parameters taken from a PageModel, then getJsonData reads the
 * reply. It writes the item list into the static datas field, and the paging totals and the list
 * into the static model field. Callers read those fields after connect returns true. Any failure
 * in the request or the parse is caught, printed and reported as false.
 */
package com.velmeRen.logic;

import android.util.Log;

import com.velmeRen.entity.HttpUrls;
import com.velmeRen.entity.MagazinePage;
import com.velmeRen.entity.PageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineConnect {
    /**
     * Pages parsed by the latest call. A new list is put here at the start of each parse, so after
     * a failed parse it may hold only the entries read before the error.
     */
    public static List<MagazinePage> datas;

    /**
     * Receives totalRecords, currentPage and the page list. It must be set before connect is
     * called, because the parse writes here rather than to the connect argument. If it is null,
     * the resulting NullPointerException is caught and connect returns false.
     */
    public static PageModel model;

    /**
     * Returns true only when both the request and the whole parse finish without throwing. The
     * argument supplies only the request parameters.
     */
    public static boolean connect(PageModel model){
        boolean result = false;
        try {
            HttpConnect connect = new HttpConnect(HttpUrls.GET_MAGAZINE_FOR_PAGE,HttpUrls.POST);
            connect.addParams(model.getParams());
            String json = connect.excute();
            Log.d("info",json);
            getJsonData(json);
            result = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static void getJsonData(String info) throws JSONException {
        datas = new ArrayList<MagazinePage>();
        JSONObject jsonContent = new JSONObject(info);

        // getJSONArray throws JSONException when "pages" is absent or is not an array, so such a
        // reply fails the call before any paging value is copied.
        JSONArray array = jsonContent.getJSONArray("pages");

        // Paging values are copied only when present and not JSON null, so a reply without them
        // leaves the model's previous totals and page number in place.
        if (!jsonContent.isNull("totalRecords"))
            model.setTotalRecords(jsonContent.getInt("totalRecords"));
        if (!jsonContent.isNull("currentPage"))
            model.setPage(jsonContent.getInt("currentPage"));

        for (int i = 0; i < array.length(); i++) {
            if (array.get(i) != null) {
                MagazinePage bean = new MagazinePage();
                // The cast assumes every element is a JSON object. Any other element throws
                // ClassCastException, which connect's catch-all turns into false.
                JSONObject jsonObject = (JSONObject) array.get(i);

                // Each field is copied only when its key exists and is not JSON null; otherwise
                // the bean keeps its default. pageNum is read with getLong and the other numbers
                // with getInt. A value that cannot be read as a number throws and ends the parse.
                if (!jsonObject.isNull("id") && jsonObject.getString("id") != null)
                    bean.setId(jsonObject.getInt("id"));
                if (!jsonObject.isNull("pageNum") && jsonObject.getString("pageNum") != null)
                    bean.setPageNum(jsonObject.getLong("pageNum"));
                if (!jsonObject.isNull("partId") && jsonObject.getString("partId") != null)
                    bean.setPartId(jsonObject.getInt("partId"));
                if (!jsonObject.isNull("cartoonId") && jsonObject.getString("cartoonId") != null)
                    bean.setCartoonId(jsonObject.getInt("cartoonId"));
                // Text parts that equal "noPara" after trimming are treated as absent; the value
                // stored is the untrimmed string.
                if (!jsonObject.isNull("partFirst") && jsonObject.getString("partFirst") != null && !"noPara".equals(jsonObject.getString("partFirst").trim()))
                    bean.setPartFirst(jsonObject.getString("partFirst"));
                if (!jsonObject.isNull("partSecond") && jsonObject.getString("partSecond") != null && !"noPara".equals(jsonObject.getString("partSecond").trim()))
                    bean.setPartSecond(jsonObject.getString("partSecond"));
                if (!jsonObject.isNull("partThird") && jsonObject.getString("partThird") != null && !"noPara".equals(jsonObject.getString("partThird").trim()))
                    bean.setPartThird(jsonObject.getString("partThird"));
                if (!jsonObject.isNull("partFourth") && jsonObject.getString("partFourth") != null && !"noPara".equals(jsonObject.getString("partFourth").trim()))
                    bean.setPartFourth(jsonObject.getString("partFourth"));
                if (!jsonObject.isNull("partFifth") && jsonObject.getString("partFifth") != null && !"noPara".equals(jsonObject.getString("partFifth").trim()))
                    bean.setPartFifth(jsonObject.getString("partFifth"));
                // Pictures follow the same rule with "noPic". For example, {"bigPicFirst":" noPic
                // ","smallPicFirst":"s1.jpg"} leaves bigPicFirst unset and sets smallPicFirst to
                // "s1.jpg".
                if (!jsonObject.isNull("bigPicFirst") && jsonObject.getString("bigPicFirst") != null && !"noPic".equals(jsonObject.getString("bigPicFirst").trim()))
                    bean.setBigPicFirst(jsonObject.getString("bigPicFirst"));
                if (!jsonObject.isNull("smallPicFirst") && jsonObject.getString("smallPicFirst") != null && !"noPic".equals(jsonObject.getString("smallPicFirst").trim()))
                    bean.setSmallPicFirst(jsonObject.getString("smallPicFirst"));
                if (!jsonObject.isNull("bigPicSecond") && jsonObject.getString("bigPicSecond") != null && !"noPic".equals(jsonObject.getString("bigPicSecond").trim()))
                    bean.setBigPicSecond(jsonObject.getString("bigPicSecond"));
                if (!jsonObject.isNull("smallPicSecond") && jsonObject.getString("smallPicSecond") != null && !"noPic".equals(jsonObject.getString("smallPicSecond").trim()))
                    bean.setSmallPicSecond(jsonObject.getString("smallPicSecond"));
                if (!jsonObject.isNull("bigPicThird") && jsonObject.getString("bigPicThird") != null && !"noPic".equals(jsonObject.getString("bigPicThird").trim()))
                    bean.setBigPicThird(jsonObject.getString("bigPicThird"));
                if (!jsonObject.isNull("smallPicThird") && jsonObject.getString("smallPicThird") != null && !"noPic".equals(jsonObject.getString("smallPicThird").trim()))
                    bean.setSmallPicThird(jsonObject.getString("smallPicThird"));
                if (!jsonObject.isNull("bigPicFourth") && jsonObject.getString("bigPicFourth") != null && !"noPic".equals(jsonObject.getString("bigPicFourth").trim()))
                    bean.setBigPicFourth(jsonObject.getString("bigPicFourth"));
                if (!jsonObject.isNull("smallPicFourth") && jsonObject.getString("smallPicFourth") != null && !"noPic".equals(jsonObject.getString("smallPicFourth").trim()))
                    bean.setSmallPicFourth(jsonObject.getString("smallPicFourth"));
                if (!jsonObject.isNull("bigPicFifth") && jsonObject.getString("bigPicFifth") != null && !"noPic".equals(jsonObject.getString("bigPicFifth").trim()))
                    bean.setBigPicFifth(jsonObject.getString("bigPicFifth"));
                if (!jsonObject.isNull("smallPicFifth") && jsonObject.getString("smallPicFifth") != null && !"noPic".equals(jsonObject.getString("smallPicFifth").trim()))
                    bean.setSmallPicFifth(jsonObject.getString("smallPicFifth"));
                datas.add(bean);
            }
        }
        // This is reached only after every element has parsed, so a failed parse never hands a
        // partial list to the model.
        model.setList(datas);
    }
}
