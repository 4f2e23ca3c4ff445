/*
 * Builds and fetches lottery result page addresses for a state's DrawInfo. getUrl picks the stored
 * path for the pick type and draw time, then shapes the full address according to the DrawInfo
 * version and state code. query downloads and parses the page with Jsoup, and largeLog prints long
 * text in pieces.
 */
package lottery.engine.utils.drawresult;

import android.util.Log;

import java.io.IOException;

import lottery.engine.entity.DrawInfo;
import lottery.engine.enums.DrawTime;
import lottery.engine.enums.Limit;
import lottery.engine.enums.PickType;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ResultFinder {
    public static final String ADDRESS = "https://www.lotteryusa.com/lottery/";
    public static final String WEBPAGE_TYPE = ".html";

    /**
     * Uses a 60-second timeout and a browser User-Agent header. Network failures surface as
     * IOException, and a null document is turned into one as well.
     */
    public static Document query(String url) throws IOException {
        Log.d("Uri", url);

        Document doc = Jsoup.connect(url)
                .timeout(60 * 1000)
                .header("User-Agent", "Mozilla/5.0 (X11; Ubuntu; Linux i686; rv:21.0) Gecko/20100101 Firefox/22.0")
                .get();
        if (doc == null) throw new IOException();
        return doc;
    }

    /**
     * Returns null when DrawInfo has no path for this pick type and draw time. Limit.ten asks for
     * the recent-draws page, and any other limit asks for the year page.
     */
    public static String getUrl(DrawInfo drawInfo, final PickType type,
                                final DrawTime drawTime, final Limit limit) {
        String url = null;
        if (type == PickType.pick3 && drawTime == DrawTime.midday)
            url = drawInfo.getMiddayUrl3();
        else if (type == PickType.pick4 && drawTime == DrawTime.midday)
            url = drawInfo.getMiddayUrl4();
        else if (type == PickType.pick3 && drawTime == DrawTime.evening)
            url = drawInfo.getEveningUrl3();
        else if (type == PickType.pick4 && drawTime == DrawTime.evening)
            url = drawInfo.getEveningUrl4();

        if (url == null) return null;

        // Version 1: suffix is the stored path followed by "10" or "YEAR", plus ".html" where
        // used.
        if (drawInfo.getVersion() == 1) {
            String suffix;
            if (limit == Limit.ten) suffix = url + "10";
            else suffix = url + "YEAR";
            // State code "-1" puts the page directly under the site root with no state segment.
            if (drawInfo.getStateCode().equals("-1")) {
                url = "http://www.lotteryusa.com/" + suffix + WEBPAGE_TYPE;
            } else {
                // Here the state code becomes the directory, and the stored path is followed by
                // "/" or "/year".
                if (drawInfo.getStateCode().equalsIgnoreCase("new-hampshire") || drawInfo.getStateCode().equalsIgnoreCase("texas")) {
                    url = "";
                    if (type == PickType.pick3 && drawTime == DrawTime.midday) url = drawInfo.getMiddayUrl3();
                    else if (type == PickType.pick4 && drawTime == DrawTime.midday) url = drawInfo.getMiddayUrl4();
                    else if (type == PickType.pick3 && drawTime == DrawTime.evening) url = drawInfo.getEveningUrl3();
                    else if (type == PickType.pick4 && drawTime == DrawTime.evening) url = drawInfo.getEveningUrl4();
                    if (limit == Limit.ten) url = url + "/";
                    else url = url + "/year";
                    url = "http://www.lotteryusa.com/" + drawInfo.getStateCode() + "/" + url;
                } else if (drawInfo.getStateCode().equalsIgnoreCase("texas")) {
                    url = "";
                    if (type == PickType.pick3 && drawTime == DrawTime.midday) url = drawInfo.getMiddayUrl3();
                    else if (type == PickType.pick4 && drawTime == DrawTime.midday) url = drawInfo.getMiddayUrl4();
                    else if (type == PickType.pick3 && drawTime == DrawTime.evening) url = drawInfo.getEveningUrl3();
                    else if (type == PickType.pick4 && drawTime == DrawTime.evening) url = drawInfo.getEveningUrl4();
                    if (limit == Limit.ten) url = url + "/";
                    else url = url + "/year";
                    url = "http://www.lotteryusa.com/" + drawInfo.getStateCode() + "/" + "year";
                } else if (drawInfo.getStateCode().equalsIgnoreCase("WI")) {
                    url = "";
                    if (type == PickType.pick3 && drawTime == DrawTime.midday) url = "daily-pick-3";
                    else if (type == PickType.pick4 && drawTime == DrawTime.midday) url = "daily-pick-4";
                    else if (type == PickType.pick3 && drawTime == DrawTime.evening) url = "daily-pick-3-evening";
                    else if (type == PickType.pick4 && drawTime == DrawTime.evening) url = "daily-pick-4-evening";
                    if (limit == Limit.ten) url = url + "/";
                    else url = url + "/year";
                    url = "https://www.lotteryusa.com/wisconsin/" + url + "/";
                } else if (drawInfo.getStateCode().equalsIgnoreCase("NM")) {
                    url = "";
                    if (type == PickType.pick3 && drawTime == DrawTime.midday) url = "midday-pick-3";
                    else if (type == PickType.pick4 && drawTime == DrawTime.midday) url = "midday-pick-4";
                    else if (type == PickType.pick3 && drawTime == DrawTime.evening) url = "pick-3";
                    else if (type == PickType.pick4 && drawTime == DrawTime.evening) url = "pick-4";
                    if (limit == Limit.ten) url = url + "/";
                    else url = url + "/year";
                    url = "https://www.lotteryusa.com/new-mexico/" + url + "/";
                } else url = ADDRESS + drawInfo.getStateCode() + "/" + suffix + WEBPAGE_TYPE;
            }
        } else if (drawInfo.getVersion() == 2) {
            if (limit == Limit.year) url = url + "/year";
            url = "http://www.lotteryusa.com/" + drawInfo.getStateCode() + "/" + url;
        }
        return url;
    }

    /**
     * Splits the text into 4000-character pieces by recursion, so 9000 characters log as 4000,
     * 4000 and 1000.
     */
    public static void largeLog(String tag, String content) {
        if (content.length() > 4000) {
            Log.d(tag, content.substring(0, 4000));
            largeLog(tag, content.substring(4000));
        } else {
            Log.d(tag, content);
        }
    }
}
