// Stand-in for the AMap search SDK: a keyword search over the places in amap-pois.json (on the class path),
// run off the main thread and answered on it with AMap's result code 1000 for success.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    static final int CODE_SUCCESS = 1000;
    static final int CODE_DATA_ERROR = 1900;

    private static List<PoiItem> places;

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        // The context is ignored because nothing goes over the network, while AMap's search uses
        // it to reach its online service.
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener target = listener;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = CODE_SUCCESS;
                try {
                    result = new PoiResult(query, search(query));
                } catch (IOException | JSONException e) {
                    code = CODE_DATA_ERROR;
                }
                final PoiResult answer = result;
                final int answerCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            target.onPoiSearched(answer, answerCode);
                        }
                    }
                });
            }
        }).start();
    }

    /** Places whose name or address holds the keyword, inside the query's city, one page of them. */
    private static ArrayList<PoiItem> search(Query query) throws IOException, JSONException {
        String keyword = query.keyword.toLowerCase(Locale.ROOT);
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : places()) {
            if ((place.getTitle().toLowerCase(Locale.ROOT).contains(keyword) || place.getSnippet().toLowerCase(Locale.ROOT).contains(keyword))
                    && inCity(place, query.city)) {
                found.add(place);
            }
        }
        int from = Math.min(found.size(), query.pageNum * query.pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)));
    }

    /**
     * An empty city is the whole country. A numeric one is an administrative code, where trailing "00" pairs
     * widen it: 320104 is a district, 320100 its city, 320000 its province. Otherwise it is a place name.
     */
    private static boolean inCity(PoiItem place, String city) {
        // Here a query city always filters the results, while AMap's search only favours that city
        // unless the query turns on its city limit; AMap also accepts a city code or a pinyin
        // name, which this match does not read as such.
        if (city == null || city.isEmpty()) {
            return true;
        }
        if (city.matches("\\d+")) {
            String prefix = city;
            while (prefix.length() > 2 && prefix.endsWith("00")) {
                prefix = prefix.substring(0, prefix.length() - 2);
            }
            return place.getAdCode().startsWith(prefix);
        }
        return place.getCityName().contains(city) || place.getAdName().contains(city) || place.getProvinceName().contains(city);
    }

    private static synchronized List<PoiItem> places() throws IOException, JSONException {
        if (places == null) {
            InputStream in = PoiSearch.class.getClassLoader().getResourceAsStream("amap-pois.json");
            if (in == null) {
                throw new IOException("amap-pois.json is not on the class path");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONArray rows = new JSONArray(bytes.toString("UTF-8"));
            List<PoiItem> loaded = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                loaded.add(new PoiItem(row.getString("title"), row.getString("address"), row.getString("province"),
                        row.getString("city"), row.getString("district"), row.getString("adcode"),
                        new LatLonPoint(row.getDouble("lat"), row.getDouble("lon"))));
            }
            places = loaded;
        }
        return places;
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        /** The type filter is not used: the data file has no place types. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0, as the caller does. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }
}
