/*
 * Turns the server's JSON array into AppInfo objects in array order, passing the four string
 * fields to the constructor in its order. A missing key or a body that is not an array throws, and
 * RequestTask then delivers null for the whole list. An empty array gives an empty list.
 */
package hello.mylauncher.business.impl.parser;

import hello.mylauncher.model.AppInfo;
import hello.mylauncher.model.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the answer of zhuangji.php: a JSON array of apps, each with "name", "package", "icon"
 * (its icon's URL) and "url" (its download URL).
 */
public class RecommendParser implements HttpRequest.Parser<List<AppInfo>> {
    @Override
    public List<AppInfo> parse(String body) throws Exception {
        JSONArray array = new JSONArray(body);
        List<AppInfo> apps = new ArrayList<AppInfo>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject app = array.getJSONObject(i);
            apps.add(new AppInfo(app.getString("name"), app.getString("package"),
                    app.getString("icon"), app.getString("url")));
        }
        return apps;
    }
}
